/*
 * Keeps one shared visit record per app process and turns it into a Visitinfo snapshot. The record
 * holds start and end locations, start and end times from the server or the device clock, the last
 * known device location and several settings read from SysDBAdaptor. Callers first call set with
 * the activity, buyer and path code, then one of the Start methods and later one of the End
 * methods, or AllVisit. Each of these first runs a location check (checkLocation,
 * checkLocationForDistribution or checkLocationForExpect), which may compare a GPS fix or
 * Lastlocation with the buyer's stored coordinates against the path's allowed distance. Only an
 * accepted location is stored; getTime then fetches server time with a fall back to device time,
 * and getInfo builds the snapshot for the caller's GetInfo. A rejected check shows a toast or
 * dialog and never reaches the caller's callback.
 */
package order.pages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import buyer.adapter.DB.BuyerDBAdapter;

import com.db.visionr.models.BuyerDao;
import com.getlocationwithservice.GetLocationWithService;
import com.getlocationwithservice.ManualLocation;
import com.google.gson.reflect.TypeToken;

import connection.SendRequestSoap;
import connection.SingleShotLocationProvider;

import hold.SysFields;

import java.util.HashMap;

import main.adapter.DB.SysDBAdaptor;

import map.pages.MapActivity;

import net.teltator.Utils.VisionUtil;

import order.adapter.DB.PathSelectDBAdabter;

import vision.application.MyActivity;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.ToastClass;
import vision.pocketpconline.R;
import vision.service.Classes.DateTime;
import vision.service.TimeService;

public class VisitInfo {
    /**
     * Lazily created by getInstance and never cleared, so visit state outlives activities; only
     * set resets the times.
     */
    private static VisitInfo visitInfo;
    /**
     * Location accepted by the first check of a visit; AllVisit fills it only while it is null,
     * while the Start methods overwrite it.
     */
    private Location Startlocation = null;
    /**
     * Location accepted at an end check; AllVisit and the End methods overwrite it on every
     * accepted call.
     */
    private Location Endlocation = null;
    /**
     * Device-clock times from TimeService, filled when getTime falls back through onError; set
     * clears all four time fields to null.
     */
    public Long localStartTime;
    public Long localEndTime;
    /**
     * Times returned by the CheckDateTimeServer request; getInfo prefers this pair when both
     * values are present.
     */
    public Long serverStartTime;
    public Long serverEndTime;
    /**
     * Raw setting strings from SysDBAdaptor, read again on every getInstance call; the checks
     * compare them with "0" or "1".
     */
    public String PDABuyerLocaltion;
    public String PDADistanceControl;
    public String PdaGpsOrderControl;
    public String ControlDistanceExpect;
    public String PdaMinVisitTime;
    /**
     * Starts as an empty Location with latitude and longitude 0, which the checks treat as no
     * usable fix; StartGetLocation and the GPS callbacks replace it with a real fix.
     */
    public Location Lastlocation = new Location("Lastlocation");
    /**
     * Key for PathSelectDBAdabter.get_dis; the parsed value is the allowed distance in meters
     * passed to checkDistance, and -1 turns distance control off.
     */
    private String pathCode = "";
    /**
     * Set to true by each End method once its time has been stored.
     */
    private boolean Ended;
    /**
     * Activity used for the database adapters, the dialogs and the buyer-location check; set and
     * AllVisit assign it.
     */
    public MyActivity context;
    /**
     * Buyer whose Lat and Long strings are parsed as the target point, and whose BuyerCode and
     * PdaMinVisitTime are read directly; set must supply it before any check with distance control
     * runs.
     */
    public BuyerDao buyerDao;
    /**
     * Built in set and used only by checkLocationForExpect to report a missing fix.
     */
    public ToastClass toastClass;

    /**
     * Context for toasts and dialogs raised inside GPS callbacks; StartVisit, StartVisitForExpect,
     * EndVisit and EndVisitForExpert assign it, while AllVisit, StartDistribution and
     * EndDistributaio leave it unchanged.
     */
    public  static Context myContext;


    //---------------------------------------------------------
    public VisitInfo() {
        // Reads the five settings once; getInstance reads them again right after construction, so
        // both reads come from the same store.
        SysDBAdaptor adaptor1 = new SysDBAdaptor();
        PDABuyerLocaltion = adaptor1.fetchValue(SysFields.PDAIsBuyerLocation);
        PDADistanceControl = adaptor1.fetchValue(SysFields.PDADistanceControl);
        PdaGpsOrderControl = adaptor1.fetchValue(SysFields.PdaGpsOrderControl);
        ControlDistanceExpect = adaptor1.fetchValue(SysFields.ControlDistanceExpect);
        PdaMinVisitTime = adaptor1.fetchValue(SysFields.PdaMinVisitTime);
    }
    //---------------------------------------------------------

    public static VisitInfo.Visitinfo getVisitInfo() {
        // Builds a snapshot from the current state without running any location check and without
        // a callback.
        return getInfo(null);
    }

    /**
     * Reads the same five settings as the constructor, so changes in the system table take effect
     * on the next getInstance call.
     */
    public void reloadVisitInfo() {
        SysDBAdaptor adaptor1 = new SysDBAdaptor();
        PDABuyerLocaltion = adaptor1.fetchValue(SysFields.PDAIsBuyerLocation);
        PDADistanceControl = adaptor1.fetchValue(SysFields.PDADistanceControl);
        PdaGpsOrderControl = adaptor1.fetchValue(SysFields.PdaGpsOrderControl);
        ControlDistanceExpect = adaptor1.fetchValue(SysFields.ControlDistanceExpect);
        PdaMinVisitTime = adaptor1.fetchValue(SysFields.PdaMinVisitTime);

    }


    /**
     * Running variant that can be called many times during a visit: the first accepted location
     * and time become the start, and each later one moves only the end. It uses checkLocation with
     * isStart false, so a GPS fix is requested only when hasVisit also holds.
     */
    public static void AllVisit(final boolean keepLast, final Context context, final GetInfo getInfo) {
        getInstance().context = (MyActivity) context;
        checkLocation(keepLast, false, new getLocationInterFace() {
            @Override
            public void onSuccess(Location location) {
                // Only the first accepted location of a visit is kept as the start; later calls
                // leave it alone.
                if (getInstance().Startlocation == null)
                    getInstance().Startlocation = location;

                getInstance().Endlocation = location;

                getTime(context, new getTimeInterFace() {
                    @Override
                    public void onError(long time) {
                        // Device-time path: the start is filled only once and the end on every
                        // call. Example: calls at 1000 and then 4000 leave localStartTime 1000 and
                        // localEndTime 4000.
                        if (getInstance().localStartTime == null)
                            getInstance().localStartTime = time;
                        getInstance().localEndTime = time;
                        getInfo(getInfo);
                    }

                    @Override
                    public void onSuccess(long time) {
                        // Same rule for server times; the server and device fields are tracked
                        // separately so that getInfo can pick one complete pair.
                        if (getInstance().serverStartTime == null)
                            getInstance().serverStartTime = time;
                        getInstance().serverEndTime = time;
                        getInfo(getInfo);
                    }
                });

            }
        });
    }

    /**
     * Stores the context used for dialogs in GPS callbacks, then runs checkLocation as a start
     * check. An accepted location replaces Startlocation, and the start time is taken from the
     * server or the device clock.
     */
    public static void StartVisit(final boolean keepLast, final Context context, final GetInfo getInfo) {
        myContext=context;
        checkLocation(keepLast, true, new getLocationInterFace() {
            @Override
            public void onSuccess(Location location) {
                getInstance().Startlocation = location;

                getTime(context, new getTimeInterFace() {
                    @Override
                    public void onError(long time) {

                        // Only the local start field changes here, so a server start from earlier
                        // in the same visit stays until set clears it.
                        getInstance().localStartTime = time;
                        getInfo(getInfo);
                    }

                    @Override
                    public void onSuccess(long time) {

                        getInstance().serverStartTime = time;
                        getInfo(getInfo);

                    }
                });

            }
        });
    }
    /**
     * Same flow as StartVisit, but through checkLocationForDistribution, which never asks GPS for
     * a new fix and judges Lastlocation alone.
     */
    public static void StartDistribution(final boolean keepLast, final Context context, final GetInfo getInfo) {
        checkLocationForDistribution(keepLast, true, new getLocationInterFace() {
            @Override
            public void onSuccess(Location location) {
                getInstance().Startlocation = location;

                getTime(context, new getTimeInterFace() {
                    @Override
                    public void onError(long time) {

                        getInstance().localStartTime = time;
                        getInfo(getInfo);
                    }

                    @Override
                    public void onSuccess(long time) {

                        getInstance().serverStartTime = time;
                        getInfo(getInfo);

                    }
                });

            }
        });
    }
    /**
     * Start check for the expect flow: distance control depends on ControlDistanceExpect instead
     * of the buyer-location and distance-control settings, and supervisors are held to the range
     * as well as visitors.
     */
    public static void StartVisitForExpect(final boolean keepLast, final Context context, final GetInfo getInfo) {
        myContext=context;
        checkLocationForExpect(keepLast, true, new getLocationInterFace() {
            @Override
            public void onSuccess(Location location) {
                getInstance().Startlocation = location;

                getTime(context, new getTimeInterFace() {
                    @Override
                    public void onError(long time) {

                        getInstance().localStartTime = time;
                        getInfo(getInfo);
                    }

                    @Override
                    public void onSuccess(long time) {

                        getInstance().serverStartTime = time;
                        getInfo(getInfo);

                    }
                });

            }
        });
    }


    /**
     * Must run before a visit's checks, because it supplies the activity, buyer and path code they
     * read. It also clears all four times so getInfo cannot mix them with a previous visit;
     * locations and Ended keep their values.
     */
    public static void set(MyActivity myActivity, BuyerDao buyerDao, String pathCode) {
        getInstance().context = myActivity;
        getInstance().buyerDao = buyerDao;
        getInstance().pathCode = pathCode;
        getInstance().toastClass = new ToastClass(myActivity);
        getInstance().localStartTime = null;
        getInstance().localEndTime = null;
        getInstance().serverStartTime = null;
        getInstance().serverEndTime = null;
    }

    /**
     * Requests one location update; the result only lands in Lastlocation, where later checks use
     * it.
     */
    public static void StartLocation(Context context) {
        getInstance().StartGetLocation(context);
    }

    /**
     * Creates the instance on first use and reloads the settings on every call, so each
     * getInstance() in a method is also a database read.
     */
    public static VisitInfo getInstance() {
        if (visitInfo == null) {
            visitInfo = new VisitInfo();
        }
        visitInfo.reloadVisitInfo();
        return visitInfo;
    }

    /**
     * Haversine distance in meters, truncated to an int. Example: two points one degree of
     * latitude apart on the equator give c ≈ 0.017453 radians and d ≈ 111.3195 km, so the result
     * is 111319.
     */
    public static int measure(double lat1, double lon1, double lat2, double lon2) { // generally used geo measurement function
        double R = 6378.137; // Radius of earth in KM
        double dLat = (lat2 - lat1) * Math.PI / 180;
        double dLon = (lon2 - lon1) * Math.PI / 180;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(lat1 * Math.PI / 180) * Math.cos(lat2 * Math.PI / 180) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c;
        return (int) (d * 1000); // meters
    }

    /**
     * Returns the distance in meters when it is strictly below maxDistance and the target has a
     * positive latitude and longitude; otherwise it returns the distance negated. Example: 120 m
     * with a limit of 200 gives 120, exactly 200 m gives -200, and a target with a negative
     * longitude always gives zero or below.
     */
    public static int checkDistance(Location locationFrom, Location locationTo, int maxDistance) {



        float result[] = new float[1];
        Location.distanceBetween(locationFrom.getLatitude(), locationFrom.getLongitude(), locationTo.getLatitude(), locationTo.getLongitude(), result);

        // Truncated to whole meters before the comparison, so 199.9 m counts as 199.
        int dis = (int) result[0];

        if (dis < maxDistance && locationTo.getLatitude() > 0 && locationTo.getLongitude() > 0)
            return dis;
        return -1 * dis;
    }

    /**
     * Expects the negative value from checkDistance and negates it back to a positive number of
     * meters for the message.
     */
    private static void showOutOfRange(Context context, int result) {
        Toast.makeText(context, "فاصله شما تا مشتری:" + result * -1 + " متر "
                + "\n شما در محدوده مجاز قرار ندارید", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the map screen with request code 22000; the context must be a MyActivity, or the cast
     * throws ClassCastException.
     */
    public static void SendCustomerSpec(final Context context) {

        Intent map = new Intent(context, MapActivity.class);
        ((MyActivity) context).startActivityForResult(map, 22000);

    }

    /**
     * Confirmation step before opening the map: Cancel only dismisses the dialog, and the second
     * button calls SendCustomerSpec.
     */
    public static void callsendspec(final Context context) {
        final AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();

        alertDialog1.setMessage(context.getString(R.string.getBuyerLocationNow));
        alertDialog1.setTitle(context.getString(R.string.alert));
        alertDialog1.setIcon(R.drawable.unsent);

        alertDialog1.setButton2(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog1.dismiss();
            }
        });

        alertDialog1.setButton(context.getString(R.string.go), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                SendCustomerSpec(context);

            }
        });

        alertDialog1.show();

    }

    /**
     * Returns true at once for distributers. Otherwise it asks BuyerDBAdapter whether the buyer
     * has a stored location. When the buyer has none, a dialog is shown and false is returned
     * right away, since show does not wait for a choice; the dialog's second button leads through
     * callsendspec to the map screen.
     */
    public static boolean checkLocationBuyer(final Context context, String buyerCode) {
        boolean good = false;
        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(context);
        if (!VisionUtil.isCouldDistributer(context)) {
            good = buyerDBAdapter.hasLocation(buyerCode);
            if (!good) {
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setTitle(context.getString(R.string.alert));
                dialog.setIcon(R.drawable.unsent);
                dialog.setMessage(context.getString(R.string.canNotAddOrderBecauseNotLocation));
                dialog.setButton2(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setButton(context.getString(R.string.getBuyerLocation), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callsendspec(context);
                    }
                });
                dialog.show();
            } else {
                good = true;
            }
        } else {
            good = true;
        }
        return good;
    }


    /**
     * Decides which location a visit start or end may use, and calls locationInterFace only when
     * that location is accepted. control needs PDABuyerLocaltion other than "0",
     * PDADistanceControl equal to "1" and a path distance other than -1; hasVisit additionally
     * needs a buyer with PdaMinVisitTime above 0. Distributers skip every test and get a copy of
     * Lastlocation.
     */
    public static void checkLocation(final boolean keepLast, final boolean isStart, final getLocationInterFace locationInterFace) {
        getInstance().reloadVisitInfo();
        PathSelectDBAdabter adabter = new PathSelectDBAdabter(getInstance().context);
        // The path distance is looked up by the path code from set; a parsed value of -1 turns off
        // both control and hasVisit.
        int path_dis = RegxClass.parseInt(adabter.get_dis(getInstance().pathCode));

        final boolean control = !getInstance().PDABuyerLocaltion.equals("0") && getInstance().PDADistanceControl.equals("1") && path_dis != -1;
        boolean hasVisit = !getInstance().PDABuyerLocaltion.equals("0") && getInstance().PDADistanceControl.equals("1") &&
                path_dis != -1 && getInstance().buyerDao != null && getInstance().buyerDao.PdaMinVisitTime > 0;

        // The buyer must have a stored location before any distance can be measured; otherwise
        // checkLocationBuyer's dialog is shown and the caller's callback is never called.
        if (control && !VisionUtil.isCouldDistributer(getInstance().context)) {
            if (!checkLocationBuyer(getInstance().context, getInstance().buyerDao.BuyerCode)) {
                return;
            }
        }


        final int dis = path_dis;

        final GetLocationWithService gps =
                new GetLocationWithService(getInstance().context, control);
        if (!VisionUtil.isCouldDistributer(getInstance().context)) {
            // && binds tighter than ||, so this reads (control && isStart) || (control && !isStart
            // && hasVisit): a start asks GPS whenever control is on, and an end asks only if the
            // buyer also has a minimum visit time. When canGetLocation is false, this branch calls
            // nothing back.
            if ((control && isStart) || (control && !isStart) && hasVisit) {
                // check for GPS coordinates
                if (gps.canGetLocation()) {

                    if (!control) {
                        locationInterFace.onSuccess(getInstance().Lastlocation);
                    }
                    // Copied into a final local so the anonymous callback can read it after
                    // checkLocation has returned.
                    final boolean force = control;
                    gps.setCallback(new GetLocationWithService.Callback() {
                        @Override
                        public void onDownloadFinished(ManualLocation mCurrentLocation) {

                            // A fix of exactly 0,0 counts as no fix; with control on, the user
                            // gets a toast and the caller is not called back.
                            if (mCurrentLocation.getLatDouble() == 0 && mCurrentLocation.getLngDouble() == 0 && force) {

                                Toast.makeText(myContext, R.string.cannotGetLocation, Toast.LENGTH_LONG).show();

                            } else {
                                if (force) {
                                    // visitorLocation holds the buyer's stored coordinates and
                                    // getBuyerLocation the device fix; Double.parseDouble throws
                                    // NumberFormatException if the buyer's Lat or Long is not a
                                    // number.
                                    Location visitorLocation = new Location("locationFrom");
                                    Location getBuyerLocation = new Location("locationTo");
                                    visitorLocation.setLatitude(Double.parseDouble(getInstance().buyerDao.Lat));
                                    visitorLocation.setLongitude(Double.parseDouble(getInstance().buyerDao.Long));

                                    getBuyerLocation.setLatitude(mCurrentLocation.getLatDouble());
                                    getBuyerLocation.setLongitude(mCurrentLocation.getLngDouble());
                                    // The fix is stored as Lastlocation before the range test, so
                                    // even a rejected fix becomes the fallback for later checks.
                                    getInstance().Lastlocation = getBuyerLocation;
                                    int result = checkDistance(visitorLocation, getBuyerLocation, dis);
                                    // Only visitor users are held to the range; other users are
                                    // called back with the fix at any distance.
                                    if (VisionUtil.isUserVisitor()) {

                                        if (result >= 0) {

                                            locationInterFace.onSuccess(getBuyerLocation);


                                        } else {
                                            // Shows the distance as a positive number of meters;
                                            // the dialog's only button closes it, so a rejected
                                            // check ends without a callback.
                                            String messages = "فاصله شما تا مشتری:" + result * -1 + " متر "
                                                    + "\n شما در محدوده مجاز قرار ندارید";
                                            final AlertDialog dialog = new AlertDialog.Builder(getInstance().context).create();
                                            dialog.setTitle("خطا !!!");
                                            dialog.setIcon(R.drawable.unsent);
                                            dialog.setMessage(messages);
                                            dialog.setButton("تایید", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    } else {
                                        // A fresh Location with the fix's coordinates is passed
                                        // on, separate from the object stored in Lastlocation.
                                        Location temp = new Location("LastLocation");
                                        temp.setLatitude(mCurrentLocation.getLatDouble());
                                        temp.setLongitude(mCurrentLocation.getLngDouble());
                                        locationInterFace.onSuccess(temp);

                                    }
                                } else {
                                    Location getBuyerLocation = new Location("locationTo");
                                    getBuyerLocation.setLatitude(mCurrentLocation.getLatDouble());
                                    getBuyerLocation.setLongitude(mCurrentLocation.getLngDouble());
                                    getInstance().Lastlocation = getBuyerLocation;

                                }


                            }
                        }
                    });
                    // The callback above runs when the service delivers a fix; until then the
                    // caller has not received a location from this branch.
                    gps.execute();


                }
            } else if (keepLast) {
                // No usable last fix means either coordinate is not above zero; the buyer's stored
                // coordinates are then returned in place of a device location.
                if (getInstance().Lastlocation == null || (!(getInstance().Lastlocation.getLongitude() > 0) || !(getInstance().Lastlocation.getLatitude() > 0))) {
                    Location temp = new Location("LastLocation");
                    temp.setLatitude(Double.parseDouble(getInstance().buyerDao.Lat));
                    temp.setLongitude(Double.parseDouble(getInstance().buyerDao.Long));
                    locationInterFace.onSuccess(temp);
                } else {
                    if (VisionUtil.isUserVisitor() && hasVisit) {

                        // Callers receive a new Location with Lastlocation's coordinates, so
                        // storing it as Startlocation or Endlocation does not share the
                        // Lastlocation object.
                        Location temp = new Location("LastLocation");
                        temp.setLatitude(getInstance().Lastlocation.getLatitude());
                        temp.setLongitude(getInstance().Lastlocation.getLongitude());
                        locationInterFace.onSuccess(temp);


                    } else {
                        Location temp = new Location("LastLocation");
                        temp.setLatitude(getInstance().Lastlocation.getLatitude());
                        temp.setLongitude(getInstance().Lastlocation.getLongitude());
                        locationInterFace.onSuccess(temp);

                    }
                }
            } else {
                // With keepLast false and no GPS request, the last fix is passed on even when it
                // is still the empty 0,0 location.
                Location temp = new Location("LastLocation");
                temp.setLatitude(getInstance().Lastlocation.getLatitude());
                temp.setLongitude(getInstance().Lastlocation.getLongitude());
                locationInterFace.onSuccess(temp);

            }
        } else {

            // Distributers are never range-checked in this method.
            Location temp = new Location("LastLocation");
            temp.setLatitude(getInstance().Lastlocation.getLatitude());
            temp.setLongitude(getInstance().Lastlocation.getLongitude());
            locationInterFace.onSuccess(temp);

        }
    }

    /**
     * Distribution check that judges only Lastlocation and never requests GPS. Each of the three
     * branches on isStart and keepLast applies the same test: with control on, visitor users must
     * be within the path distance of the buyer, or showOutOfRange shows a toast and no callback
     * follows.
     */
    public static void checkLocationForDistribution(final boolean keepLast, final boolean isStart, final getLocationInterFace locationInterFace) {
        getInstance().reloadVisitInfo();
        PathSelectDBAdabter adabter = new PathSelectDBAdabter(getInstance().context);
        int path_dis = RegxClass.parseInt(adabter.get_dis(getInstance().pathCode));

        final boolean control = !getInstance().PDABuyerLocaltion.equals("0") && getInstance().PDADistanceControl.equals("1") && path_dis != -1;


        if (control && !VisionUtil.isCouldDistributer(getInstance().context)) {
            if (!checkLocationBuyer(getInstance().context, getInstance().buyerDao.BuyerCode)) {
                return;
            }
        }

        if (isStart && !keepLast) {
            // Here both coordinates must be zero or below to skip the test; a single positive
            // coordinate is enough to go on to the distance check, unlike the || test in
            // checkLocation.
            if (getInstance().Lastlocation == null || (getInstance().Lastlocation.getLongitude() <= 0 && getInstance().Lastlocation.getLatitude() <= 0)) {
                Location temp = new Location("LastLocation");
                temp.setLatitude(getInstance().Lastlocation.getLatitude());
                temp.setLongitude(getInstance().Lastlocation.getLongitude());
                locationInterFace.onSuccess(temp);
            } else {
                if (control) {


                    if (VisionUtil.isUserVisitor()) {
                        Location visitorLocation = new Location("locationFrom");
                        Location getBuyerLocation = new Location("locationTo");
                        visitorLocation.setLatitude(Double.parseDouble(getInstance().buyerDao.Lat));
                        visitorLocation.setLongitude(Double.parseDouble(getInstance().buyerDao.Long));

                        getBuyerLocation.setLatitude(getInstance().Lastlocation.getLatitude());
                        getBuyerLocation.setLongitude(getInstance().Lastlocation.getLongitude());
                        // Example: with a path distance of 150, a last fix 90 m from the buyer
                        // gives 90 and is accepted, while 400 m gives -400 and a toast showing 400
                        // meters.
                        int result = checkDistance(visitorLocation, getBuyerLocation, path_dis);
                        if (result >= 0)
                            locationInterFace.onSuccess(getBuyerLocation);
                        else
                            showOutOfRange(getInstance().context, result);

                    } else {
                        Location temp = new Location("LastLocation");
                        temp.setLatitude(getInstance().Lastlocation.getLatitude());
                        temp.setLongitude(getInstance().Lastlocation.getLongitude());
                        locationInterFace.onSuccess(temp);

                    }

                } else {
                    Location temp = new Location("LastLocation");
                    temp.setLatitude(getInstance().Lastlocation.getLatitude());
                    temp.setLongitude(getInstance().Lastlocation.getLongitude());
                    locationInterFace.onSuccess(temp);

                }
            }
        } else if (isStart) {
            {
                if (getInstance().Lastlocation == null || (getInstance().Lastlocation.getLongitude() <= 0 && getInstance().Lastlocation.getLatitude() <= 0)) {
                    Location temp = new Location("LastLocation");
                    temp.setLatitude(getInstance().Lastlocation.getLatitude());
                    temp.setLongitude(getInstance().Lastlocation.getLongitude());
                    locationInterFace.onSuccess(temp);
                } else {
                    if (control) {
                        if (VisionUtil.isUserVisitor()) {
                            Location visitorLocation = new Location("locationFrom");
                            Location getBuyerLocation = new Location("locationTo");
                            visitorLocation.setLatitude(Double.parseDouble(getInstance().buyerDao.Lat));
                            visitorLocation.setLongitude(Double.parseDouble(getInstance().buyerDao.Long));
                            getBuyerLocation.setLatitude(getInstance().Lastlocation.getLatitude());
                            getBuyerLocation.setLongitude(getInstance().Lastlocation.getLongitude());
                            int result = checkDistance(visitorLocation, getBuyerLocation, path_dis);
                            if (result >= 0)
                                locationInterFace.onSuccess(getBuyerLocation);
                            else
                                showOutOfRange(getInstance().context, result);

                        } else {
                            Location temp = new Location("LastLocation");
                            temp.setLatitude(getInstance().Lastlocation.getLatitude());
                            temp.setLongitude(getInstance().Lastlocation.getLongitude());
                            locationInterFace.onSuccess(temp);

                        }

                    } else {
                        Location temp = new Location("LastLocation");
                        temp.setLatitude(getInstance().Lastlocation.getLatitude());
                        temp.setLongitude(getInstance().Lastlocation.getLongitude());
                        locationInterFace.onSuccess(temp);

                    }
                }

            }
        } else {
            if (getInstance().Lastlocation == null || (getInstance().Lastlocation.getLongitude() <= 0 && getInstance().Lastlocation.getLatitude() <= 0)) {
                Location temp = new Location("LastLocation");
                temp.setLatitude(getInstance().Lastlocation.getLatitude());
                temp.setLongitude(getInstance().Lastlocation.getLongitude());
                locationInterFace.onSuccess(temp);
            } else {
                if (control) {

                    // Non-visitors get Lastlocation's coordinates even when the distance test
                    // would fail.
                    if (VisionUtil.isUserVisitor()) {

                        Location visitorLocation = new Location("locationFrom");
                        Location getBuyerLocation = new Location("locationTo");
                        visitorLocation.setLatitude(Double.parseDouble(getInstance().buyerDao.Lat));
                        visitorLocation.setLongitude(Double.parseDouble(getInstance().buyerDao.Long));

                        getBuyerLocation.setLatitude(getInstance().Lastlocation.getLatitude());
                        getBuyerLocation.setLongitude(getInstance().Lastlocation.getLongitude());
                        int result = checkDistance(visitorLocation, getBuyerLocation, path_dis);
                        if (result >= 0)
                            locationInterFace.onSuccess(getBuyerLocation);
                        else
                            showOutOfRange(getInstance().context, result);


                    } else {
                        Location temp = new Location("LastLocation");
                        temp.setLatitude(getInstance().Lastlocation.getLatitude());
                        temp.setLongitude(getInstance().Lastlocation.getLongitude());
                        locationInterFace.onSuccess(temp);

                    }


                } else {
                    Location temp = new Location("LastLocation");
                    temp.setLatitude(getInstance().Lastlocation.getLatitude());
                    temp.setLongitude(getInstance().Lastlocation.getLongitude());
                    locationInterFace.onSuccess(temp);

                }
            }
        }
    }

    /**
     * Start and end checks for the expect flow. control needs ControlDistanceExpect other than "0"
     * and a path distance other than -1. A start with keepLast false asks GPS for a fresh fix;
     * every other call judges Lastlocation against the buyer's stored coordinates.
     */
    public static void checkLocationForExpect(final boolean keepLast, final boolean isStart, final getLocationInterFace locationInterFace) {

        PathSelectDBAdabter adabter = new PathSelectDBAdabter(getInstance().context);
        int path_dis = RegxClass.parseInt(adabter.get_dis(getInstance().pathCode));

        // The settings are current because getInstance reloads them, even though this method makes
        // no explicit reload call as the other checks do.
        final boolean control = (!getInstance().ControlDistanceExpect.equals("0") && path_dis != -1);

        if (control && !VisionUtil.isCouldDistributer(getInstance().context)) {
            if (!checkLocationBuyer(getInstance().context, getInstance().buyerDao.BuyerCode)) {
                return;
            }
        }


        final int dis = path_dis;


        if (isStart && !keepLast) {
            // Distributers starting with keepLast false get no callback from this method.
            if (!VisionUtil.isCouldDistributer(getInstance().context)) {
                // check for GPS coordinates
                final GetLocationWithService gps =
                        new GetLocationWithService(getInstance().context, control);
                if (gps.canGetLocation()) {

                    final boolean force = control;
                    gps.setCallback(new GetLocationWithService.Callback() {
                        @Override
                        public void onDownloadFinished(ManualLocation mCurrentLocation) {

                            // A 0,0 fix with control on is reported through toastClass, which set
                            // must have created beforehand.
                            if (mCurrentLocation.getLatDouble() == 0 && mCurrentLocation.getLngDouble() == 0 && force) {

                                getInstance().toastClass.Show(R.string.cannotGetLocation);

                            } else {
                                if (force) {
                                    Location visitorLocation = new Location("locationFrom");
                                    Location getBuyerLocation = new Location("locationTo");
                                    visitorLocation.setLatitude(Double.parseDouble(getInstance().buyerDao.Lat));
                                    visitorLocation.setLongitude(Double.parseDouble(getInstance().buyerDao.Long));

                                    getBuyerLocation.setLatitude(mCurrentLocation.getLatDouble());
                                    getBuyerLocation.setLongitude(mCurrentLocation.getLngDouble());
                                    getInstance().Lastlocation = getBuyerLocation;
                                    // dis is the path distance captured before the asynchronous
                                    // callback, and the fix is stored as Lastlocation even when it
                                    // is rejected.
                                    int result = checkDistance(visitorLocation, getBuyerLocation, dis);

                                    // Visitors and supervisors must be in range; every other role
                                    // is called back with the fix at any distance.
                                    if (VisionUtil.isUserVisitor() || VisionUtil.isSuperVisor()) {
                                        if (result >= 0) {

                                            locationInterFace.onSuccess(getBuyerLocation);


                                        } else {
                                            // The rejection dialog is built on myContext, so a
                                            // Start or End method for the expect flow must have
                                            // stored it first.
                                            String messages = "فاصله شما تا مشتری:" + result * -1 + " متر "
                                                    + "\n شما در محدوده مجاز قرار ندارید";
                                            final AlertDialog dialog = new AlertDialog.Builder(myContext).create();
                                            dialog.setTitle("خطا !!!");
                                            dialog.setIcon(R.drawable.unsent);
                                            dialog.setMessage(messages);
                                            dialog.setButton("تایید", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });

                                            dialog.show();

                                        }
                                    } else {
                                        Location temp = new Location("LastLocation");
                                        temp.setLatitude(mCurrentLocation.getLatDouble());
                                        temp.setLongitude(mCurrentLocation.getLngDouble());
                                        locationInterFace.onSuccess(temp);

                                    }
                                } else {
                                    // With control off, the fix is only stored for later checks;
                                    // the caller was already answered after execute.
                                    Location getBuyerLocation = new Location("locationTo");
                                    getBuyerLocation.setLatitude(mCurrentLocation.getLatDouble());
                                    getBuyerLocation.setLongitude(mCurrentLocation.getLngDouble());
                                    getInstance().Lastlocation = getBuyerLocation;

                                }


                            }
                        }
                    });

                    gps.execute();
                    // With control off, the caller is answered at once with the current
                    // Lastlocation, so this call does not pass on the fix from the GPS callback.
                    if (!control) {
                        locationInterFace.onSuccess(getInstance().Lastlocation);
                    }

                } else {
                    // Without GPS, a start is blocked when distance control or PdaGpsOrderControl
                    // "1" is in force; the settings alert is shown and no callback follows.
                    if (control || getInstance().PdaGpsOrderControl.equals("1")) {
                        gps.showSettingsAlert(myContext);
                        return;
                    } else {
                        Location temp = new Location("LastLocation");
                        temp.setLatitude(getInstance().Lastlocation.getLatitude());
                        temp.setLongitude(getInstance().Lastlocation.getLongitude());
                        locationInterFace.onSuccess(temp);
                    }
                }

            }
        } else {
            // With no usable last fix, the buyer's stored coordinates are accepted without a range
            // test.
            if (getInstance().Lastlocation == null || (!(getInstance().Lastlocation.getLongitude() > 0) || !(getInstance().Lastlocation.getLatitude() > 0))) {
                Location temp = new Location("LastLocation");
                temp.setLatitude(Double.parseDouble(getInstance().buyerDao.Lat));
                temp.setLongitude(Double.parseDouble(getInstance().buyerDao.Long));
                locationInterFace.onSuccess(temp);
            } else {
                if (control) {


                    Location visitorLocation = new Location("locationFrom");
                    Location getBuyerLocation = new Location("locationTo");
                    visitorLocation.setLatitude(Double.parseDouble(getInstance().buyerDao.Lat));
                    visitorLocation.setLongitude(Double.parseDouble(getInstance().buyerDao.Long));

                    getBuyerLocation.setLatitude(getInstance().Lastlocation.getLatitude());
                    getBuyerLocation.setLongitude(getInstance().Lastlocation.getLongitude());
                    int result = checkDistance(visitorLocation, getBuyerLocation, path_dis);
                    // Accepts when in range, or when the user is neither a visitor nor a
                    // supervisor. Example: with a limit of 100, a fix 60 m away gives 60 and is
                    // accepted; 130 m gives -130, accepted for other roles but rejected with a
                    // toast for visitors and supervisors.
                    if (result >= 0 || !(VisionUtil.isUserVisitor() || VisionUtil.isSuperVisor())) {
                        Location temp = new Location("LastLocation");
                        temp.setLatitude(getInstance().Lastlocation.getLatitude());
                        temp.setLongitude(getInstance().Lastlocation.getLongitude());
                        locationInterFace.onSuccess(temp);

                    } else {
                        showOutOfRange(myContext, result);
                    }
                } else {
                    Location temp = new Location("LastLocation");
                    temp.setLatitude(getInstance().Lastlocation.getLatitude());
                    temp.setLongitude(getInstance().Lastlocation.getLongitude());
                    locationInterFace.onSuccess(temp);

                }
            }
        }
    }

    /**
     * Builds a fresh snapshot from the instance state, passes it to getInfo when that is non-null,
     * and also returns it.
     */
    public static Visitinfo getInfo(GetInfo getInfo) {
        Visitinfo visitinfo = new Visitinfo();
        // A complete server pair wins. Local times are used only when one of the server times is
        // missing. If neither pair is complete, a start and an end from different clocks are
        // paired; with no start or no end both times stay null.
        if (getInstance().serverEndTime != null && getInstance().serverStartTime != null) {

            // A start later than the end is replaced by a window of 1000 that ends at the start.
            // Example: start 5000 and end 3000 give StartTime 4000 and EndTime 5000.
            if (getInstance().serverStartTime > getInstance().serverEndTime) {
                visitinfo.StartTime = getInstance().serverStartTime - 1000;
                visitinfo.EndTime = getInstance().serverStartTime;
            } else {
                visitinfo.StartTime = getInstance().serverStartTime;
                visitinfo.EndTime = getInstance().serverEndTime;

            }

        } else if (getInstance().localStartTime != null && getInstance().localEndTime != null) {

            if (getInstance().localStartTime > getInstance().localEndTime) {
                visitinfo.StartTime = getInstance().localStartTime - 1000;
                visitinfo.EndTime = getInstance().localStartTime;
            } else {
                visitinfo.StartTime = getInstance().localStartTime;
                visitinfo.EndTime = getInstance().localEndTime;

            }

        } else {
            Long start = getInstance().serverStartTime != null ? getInstance().serverStartTime : getInstance().localStartTime;
            Long end = getInstance().serverEndTime != null ? getInstance().serverEndTime : getInstance().localEndTime;
            if (start != null && end != null) {
                // Same rule for a mixed pair. Example: server start 2000 and local end 1500 give
                // StartTime 1000 and EndTime 2000.
                visitinfo.StartTime = start > end ? start - 1000 : start;
                visitinfo.EndTime = start > end ? start : end;
            }
        }

        // Each location falls back to Lastlocation and then to an empty Location when its
        // coordinates are not both above zero, so callers always receive a non-null object.
        if (getInstance().Startlocation != null && getInstance().Startlocation.getLatitude() > 0 && getInstance().Startlocation.getLongitude() > 0)
            visitinfo.Startlocation = getInstance().Startlocation;
        else if (getInstance().Lastlocation != null && getInstance().Lastlocation.getLatitude() > 0 && getInstance().Lastlocation.getLongitude() > 0)
            visitinfo.Startlocation = getInstance().Lastlocation;
        else
            visitinfo.Startlocation = new Location("Startlocation");


        if (getInstance().Endlocation != null && getInstance().Endlocation.getLatitude() > 0 && getInstance().Endlocation.getLongitude() > 0)

            visitinfo.Endlocation = getInstance().Endlocation;
        else if (getInstance().Lastlocation != null && getInstance().Lastlocation.getLatitude() > 0 && getInstance().Lastlocation.getLongitude() > 0)
            visitinfo.Endlocation = getInstance().Lastlocation;
        else
            visitinfo.Endlocation = new Location("Endlocation");
        if (getInfo != null)
            getInfo.onSuccess(visitinfo);
        return visitinfo;
    }

    /**
     * End check through checkLocation with isStart false, so GPS is asked only when control and
     * hasVisit both hold. The accepted location becomes Endlocation, the time goes to
     * serverEndTime or localEndTime, and Ended is set.
     */
    public static void EndVisit(final boolean keepLast, final Context context, final GetInfo getInfo) {
        myContext=context;
        checkLocation(keepLast, false, new getLocationInterFace() {
            @Override
            public void onSuccess(Location location) {
                getInstance().Endlocation = location;
                getTime(context, new getTimeInterFace() {
                    @Override
                    public void onError(long time) {
                        getInstance().Ended = true;
                        getInstance().localEndTime = time;
                        getInfo(getInfo);
                    }

                    @Override
                    public void onSuccess(long time) {
                        getInstance().Ended = true;
                        getInstance().serverEndTime = time;

                        getInfo(getInfo);
                    }
                });
            }
        });
    }

    /**
     * Same flow as EndVisit but through checkLocationForExpect, which with isStart false never
     * asks GPS and judges Lastlocation.
     */
    public static void EndVisitForExpert(final boolean keepLast, final Context context, final GetInfo getInfo) {
        myContext=context;
        checkLocationForExpect(keepLast, false, new getLocationInterFace() {
            @Override
            public void onSuccess(Location location) {
                getInstance().Endlocation = location;
                getTime(context, new getTimeInterFace() {
                    @Override
                    public void onError(long time) {
                        getInstance().Ended = true;
                        getInstance().localEndTime = time;
                        getInfo(getInfo);
                    }

                    @Override
                    public void onSuccess(long time) {
                        getInstance().Ended = true;
                        getInstance().serverEndTime = time;
                        getInfo(getInfo);
                    }
                });
            }
        });
    }
    /**
     * End of a distribution: checkLocationForDistribution judges Lastlocation, then the end time
     * and Ended are stored as in EndVisit; myContext keeps its previous value.
     */
    public static void EndDistributaio(final boolean keepLast, final Context context, final GetInfo getInfo) {
        checkLocationForDistribution(keepLast, false, new getLocationInterFace() {
            @Override
            public void onSuccess(Location location) {
                getInstance().Endlocation = location;
                getTime(context, new getTimeInterFace() {
                    @Override
                    public void onError(long time) {
                        getInstance().Ended = true;
                        getInstance().localEndTime = time;
                        getInfo(getInfo);
                    }

                    @Override
                    public void onSuccess(long time) {
                        getInstance().Ended = true;
                        getInstance().serverEndTime = time;
                        getInfo(getInfo);
                    }
                });
            }
        });
    }


    /**
     * Accepts the update only when latitude and longitude are both above zero, so a 0,0 answer
     * leaves the previous Lastlocation in place.
     */
    private void StartGetLocation(Context context) {
        SingleShotLocationProvider.requestSingleUpdate(context,
                new SingleShotLocationProvider.LocationCallback() {

                    @Override
                    public void onNewLocationAvailable(SingleShotLocationProvider.GPSCoordinates location) {
                        if (location.latitude > 0 && location.longitude > 0) {
                            Location temp = new Location("LastLocation");
                            temp.setLatitude(location.latitude);
                            temp.setLongitude(location.longitude);
                            getInstance().Lastlocation = temp;
                        }
                    }
                });
    }

    /**
     * Reads the device time first and keeps it as the fallback. When online, it sends a
     * CheckDateTimeServer SOAP request and delivers the reply's DateTime through onSuccess. Being
     * offline, or a failed request, server error or unreadable reply, delivers the device time
     * through onError instead.
     */
    public static void getTime(Context context, final getTimeInterFace timeInterFace) {

        final long time = TimeService.getTime(context);
        Network network = new Network(context.getApplicationContext());
        if (network.isOnline()) {
            final SendRequestSoap sendRequestSoap = SendRequestSoap.newInstance(context, "CheckDateTimeServer", (new TypeToken<DateTime>() {
            }).getType(), new HashMap<String, Object>());
            sendRequestSoap.setListener(new SendRequestSoap.RunnableAfterRun() {
                @Override
                public void AfterRun() {
                    try {
                        // A failed cast or a null response lands in the catch block and falls back
                        // to the device time.
                        DateTime response = (DateTime) sendRequestSoap.getResponse();
                        timeInterFace.onSuccess(response.DateTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                        timeInterFace.onError(time);
                    }
                }

                @Override
                public void ErrorRun() {
                    timeInterFace.onError(time);
                }

                @Override
                public void ServerErrorRun() {
                    timeInterFace.onError(time);
                }
            });
            sendRequestSoap.execute();
        } else {
            timeInterFace.onError(time);
        }


    }


    /**
     * Times stay null when no start or no end time exists. Locations are never null when built by
     * getInfo.
     */
    public static class Visitinfo {
        /**
         * Whenever getInfo sets the times, StartTime is at or before EndTime.
         */
        public Long StartTime = null;
        public Long EndTime = null;
        public Location Startlocation = null;
        public Location Endlocation = null;


    }

    //region Interfaces
    public interface GetInfo {
        /**
         * Called synchronously at the end of getInfo with the same object that getInfo returns.
         */
        void onSuccess(Visitinfo visitinfo);
    }

    /**
     * Called only when a check accepts a location; rejected checks end with a toast or dialog and
     * never call it.
     */
    public interface getLocationInterFace {
        void onSuccess(Location location);
    }

    public interface getTimeInterFace {
        /**
         * Carries the device time, not an error code; callers store it in the local time fields.
         */
        void onError(long time);

        /**
         * Server time from the CheckDateTimeServer reply; callers store it in the server time
         * fields.
         */
        void onSuccess(long time);
    }
    //endregion
}
