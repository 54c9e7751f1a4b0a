/*
 * Shows one person's or one buyer's points on a Google map and draws routes between them, in one
 * of three modes chosen by the extras. In buyer mode the buyer's stored location is shown and the
 * device location can be added. In path mode the stored points of a path are shown. Otherwise
 * points for a personnel id and date range come from a SOAP request. after() builds the drawer and
 * requests the map, onMapReady loads points per mode, AsyncTaskaddMarkers turns points into the
 * shared markers list, and drawer entries call displayView to draw straight lines (RouteAir) or
 * road routes fetched in chunks of ten (RouteEarth, ParserTask, AsyncTaskaddPolylines), marked
 * with direction arrows.
 */
package direction.pages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import buyer.adapter.DB.SanfDBAdaptor;

import com.activeandroid.query.Select;
import com.db.visionr.models.PersonnelDao;
import com.getlocationwithservice.GetLocationWithService;
import com.getlocationwithservice.ManualLocation;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;
import com.telnoria.mydialog.MyDialog;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import connection.SendRequestSoap;

import direction.adapter.NavDrawerListAdapter;
import direction.classes.BuyerPoints;
import direction.classes.HttpConnection;
import direction.classes.NavDrawerItem;
import direction.classes.PersonnelPoints;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.teltator.Utils.NumberConverter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import vision.application.MyApplication;
import vision.application.MyFragmentActivity;
import vision.classes.CallSoap;
import vision.classes.DateClass;
import vision.classes.DirectionsJSONParser;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

@EActivity(R.layout.main_map_window)
public class MapBoxMapActivity extends MyFragmentActivity implements DatePickerDialog.OnDateSetListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    public static String BASE_OPEN_ROUTE_SERVICE_URL = "https://api.openrouteservice.org/v2/directions/driving-car/geojson";
    /**
     * A buyer code whose parsed value is above zero takes priority over a path code above zero.
     * With neither, the activity asks for a date range and queries the server for PersonnelId.
     */
    @Extra
    protected String ByBuyerCode;
    @Extra
    protected int ByPathCode;
    /**
     * Personnel whose points and buyers are requested; it is also the key for the local
     * PersonnelDao row that supplies ServerName and UserTypeId.
     */
    @Extra
    protected long PersonnelId;
    private NavDrawerListAdapter adapter;
    /**
     * Only one polyline task is tracked, and addPolylines cancels the previous one before starting
     * another.
     */
    private AsyncTaskaddPolylines asyncTaskaddPolylines;
    private CallSoap callSoap;
    /**
     * Null until onMapReady; showDialog and displayView check it before touching the map.
     */
    private GoogleMap googleMap;
    @ViewById(R.id.layout_wait)
    protected View layoutWait;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private LinearLayout mLiearLayout;
    private SupportMapFragment mapView;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private String[] navMenuTitles;
    private Network network;
    /**
     * Previous marker while RouteAir walks the markers. displayView position 1 resets it to null
     * so the first segment does not start from an older route.
     */
    private Marker oldmarker;
    /**
     * Latest directions parse; RouteEarth cancels it before starting the next chunk.
     */
    private ParserTask parserTask;
    @ViewById(R.id.period_view)
    protected View periodView;
    /**
     * Shared spinner for both marker and route tasks. It is not cancelable, so every route path
     * must dismiss it when it ends, including on error.
     */
    private ProgressDialog progressBar;
    private SettingData sd;
    private SendRequestSoap sendRequestSoap;
    private ToastClass toastClass;
    /**
     * Track points in load order. Index 0 is the route start and the last index is its end;
     * routes, arrows and directions chunks all read this order.
     */
    private List<Marker> markers = new ArrayList();
    /**
     * Direction arrows from DrawArrowHead; cleared together with polylines when a new route is
     * drawn.
     */
    private List<Marker> arrowMarkers = new ArrayList();
    /**
     * Buyer markers from displayView position 6. They are kept apart from markers so they never
     * join a route, and only clearBuyers removes them.
     */
    private List<Marker> buyerMarkers = new ArrayList();
    private List<Polyline> polylines = new ArrayList();
    /**
     * Extra markers drawn at the first and last track point. clearPoints and clearPoins remove
     * them with the track, and AsyncTaskaddPolylines redraws them after each chunk.
     */
    private List<Marker> routeEndMarkers = new ArrayList();
    /**
     * Number of markers already put into directions requests. getMapsApiDirectionsUrl adds one per
     * marker it uses, and AsyncTaskaddPolylines compares it with markers.size() to decide whether
     * another chunk is needed.
     */
    private int drawCount = 0;
    /**
     * Upper bound on the markers RouteAir walks. The count includes the first marker, which draws
     * nothing, so at most 999 segments are drawn.
     */
    private int MAX_AIR_ROUTE = 1000;
    /**
     * Directions chunks continue only while drawCount is below this.
     */
    private int MAX_Earth_ROUTE = 100;
    /**
     * Equals 180 / π; GetBearing multiplies its radian result by it.
     */
    private final double degreesPerRadian;
    /**
     * Which date the picker edits: 1 for the start date, 2 for the end date, 0 before either
     * button has been tapped.
     */
    private int tapDate = 0;
    /**
     * Bound by ButterKnife in getFromToDateView rather than from the activity layout, so it refers
     * to the button in the most recently built date dialog.
     */
    @BindView(R.id.fromDateDialog)
    protected Button txtDialogFromDate;
    @ViewById(R.id.fromDate)
    protected TextView txtFromDate;
    @BindView(R.id.toDateDialog)
    protected Button txtDialogToDate;
    @ViewById(R.id.toDate)
    protected TextView txtToDate;
    /**
     * Persian-calendar dates in year/month/day form. after() sets both to today, and they are sent
     * with converted digits as fromDate and toDate.
     */
    private String fromDateTxt = "";
    private String toDateTxt = "";
    /**
     * True until the first marker batch moves the camera; later batches keep the current view.
     */
    private boolean FirstLoad = true;
    /**
     * Marker whose info window is open; onMarkerClick uses it to close that window or switch to
     * another.
     */
    public Marker lastOpened = null;

    public MapBoxMapActivity() {
        this.degreesPerRadian = 57.29577951308232d;
    }

    /**
     * Runs once the annotated views are bound. Without Google Play services only the period view
     * is hidden, and the dialog from checkGooglePlayServicesAvailable ends the activity; no drawer
     * or map is set up.
     */
    @AfterViews
    protected void after() {
        this.network = new Network(this);
        this.toastClass = new ToastClass(this);
        this.sd = new SettingData(this);
        if (!checkGooglePlayServicesAvailable()) {
            this.periodView.setVisibility(View.GONE);
        } else {
            // The period bar only matters for the server query, so it is hidden in path and buyer
            // modes.
            if (this.ByPathCode > 0 || RegxClass.parseInt(this.ByBuyerCode) > 0) {
                this.periodView.setVisibility(View.GONE);
            }
            new DateClass();
            // Both dates default to today, so the first query covers a single day.
            this.fromDateTxt = DateClass.getPersianDate();
            this.toDateTxt = DateClass.getPersianDate();
            this.progressBar = new ProgressDialog(this);
            this.progressBar.setMessage(getString(R.string.please_wait));
            this.progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressBar.setCancelable(false);
            this.progressBar.setCanceledOnTouchOutside(false);
            // Drawer entries differ by mode. Their positions are the numbers that displayView and
            // displayViewForBuyerAndMe switch on, so changing these arrays means changing those
            // switches too.
            if (RegxClass.parseInt(this.ByBuyerCode) > 0) {
                this.navMenuTitles = getResources().getStringArray(R.array.map_nav_drawer_items_buyer_and_me);
            } else if (this.ByPathCode > 0) {
                this.navMenuTitles = getResources().getStringArray(R.array.map_nav_drawer_items_buyer);
            } else {
                this.navMenuTitles = getResources().getStringArray(R.array.map_nav_drawer_items);
            }
            this.mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            this.mLiearLayout = (LinearLayout) findViewById(R.id.drawer_view);
            this.mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
            this.navDrawerItems = new ArrayList();
            for (int i = 0; i < this.navMenuTitles.length; i++) {
                this.navDrawerItems.add(new NavDrawerItem(this.navMenuTitles[i]));
            }
            this.mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
            this.adapter = new NavDrawerListAdapter(getApplicationContext(), this.navDrawerItems);
            this.mDrawerList.setAdapter(this.adapter);
            // The map loads asynchronously, and all point loading waits for onMapReady.
            initilizeMap();
        }
    }

    /**
     * Stored points of the path ByPathCode, read from the local database.
     */
    public List<PersonnelPoints> getLocalBuyerData() {
        return new SanfDBAdaptor(this).getPointsOfBuyer(this.ByPathCode);
    }

    /**
     * Stored location of the buyer ByBuyerCode. displayViewForBuyerAndMe reads element 0, so it
     * needs at least one entry.
     */
    public List<PersonnelPoints> getLocalBuyerPoint() {
        return new SanfDBAdaptor(this).getPointsOfBuyerOne(this.ByBuyerCode);
    }

    /**
     * Toggles info windows by hand. Tapping the open marker closes it and clears lastOpened;
     * tapping another marker closes the old window and opens the new one. Markers with a null or
     * blank title, such as arrows, never open. Returning true consumes every tap, so the map's
     * default marker-click behaviour is not used.
     */
    public boolean onMarkerClick(Marker marker) {
        if (this.lastOpened != null) {
            this.lastOpened.hideInfoWindow();
            if (this.lastOpened.equals(marker)) {
                this.lastOpened = null;
                return true;
            }
        }
        if (marker == null || marker.getTitle() == null || marker.getTitle().trim().length() <= 0) {
            return true;
        }
        marker.showInfoWindow();
        this.lastOpened = marker;
        return true;
    }

    /**
     * Reads the local PersonnelDao row for the id and returns its ServerName. The row must exist,
     * because the field is read directly from the query result.
     */
    private String FetchServerName(long personnelId) {
        return ((PersonnelDao) new Select().from(PersonnelDao.class).where("PersonnelId = " + personnelId).executeSingle()).ServerName;
    }

    /**
     * An empty list shows a message whose OK or cancel calls showDialog. In path mode that closes
     * the activity; otherwise it reopens the date dialog for a new query. A non-empty list goes to
     * addMarkers with nothing to run afterward.
     */
    private void loadPoints(List<PersonnelPoints> information) {
        if (information.size() <= 0) {
            new MyDialog.Builder(this).setTitle(R.string.system_message).setContent(R.string.result_zero).setPositiveText(R.string.OK).setCancelable(false).onCancel(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    MapBoxMapActivity.this.showDialog();
                }
            }).onPositive(new MyDialog.ButtonCallback() {
                public void onClick(@NonNull MyDialog dialog) {
                    MapBoxMapActivity.this.showDialog();
                }
            }).show();
        } else {
            addMarkers(information, null);
        }
    }

    /**
     * Same flow as loadPoints, but the message says the buyer has no location. In buyer mode
     * showDialog then ends the activity.
     */
    private void loadBuyerPoint(List<PersonnelPoints> information) {
        if (information.size() <= 0) {
            new MyDialog.Builder(this).setTitle(R.string.system_message).setContent(R.string.buyer_not_location).setPositiveText(R.string.OK).setCancelable(false).onCancel(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    MapBoxMapActivity.this.showDialog();
                }
            }).onPositive(new MyDialog.ButtonCallback() {
                public void onClick(@NonNull MyDialog dialog) {
                    MapBoxMapActivity.this.showDialog();
                }
            }).show();
        } else {
            addMarkers(information, null);
        }
    }

    /**
     * In path or buyer mode there is nothing to query, so this closes the activity. Otherwise it
     * needs a ready map and shows the date range dialog.
     */
    @Click
    protected void showDialog() {
        if (this.ByPathCode > 0 || RegxClass.parseInt(this.ByBuyerCode) > 0) {
            finish();
        } else if (this.googleMap != null) {
            // ManualDissMiss keeps the dialog open after the positive button, so an offline tap
            // only shows a toast and the user can try again.
            new MyDialog.Builder(this).setTitle(R.string.please_select).setCustomView(getFromToDateView()).setPositiveText(R.string.view).ManualDissMiss(true).onPositive(new MyDialog.ButtonCallback() {
                public void onClick(MyDialog dialog) {
                    if (MapBoxMapActivity.this.network.isOnline()) {
                        dialog.dismiss();
                        MapBoxMapActivity.this.txtFromDate.setText(MapBoxMapActivity.this.fromDateTxt);
                        MapBoxMapActivity.this.txtToDate.setText(MapBoxMapActivity.this.toDateTxt);
                        // Only one SOAP request runs at a time. A pending one is cancelled so an
                        // older response cannot redraw the map.
                        if (MapBoxMapActivity.this.sendRequestSoap != null) {
                            MapBoxMapActivity.this.sendRequestSoap.cancel(true);
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("personnelId", "" + MapBoxMapActivity.this.PersonnelId);
                        // Dates are sent with Arabic-Indic digits converted to English digits.
                        params.put("fromDate", NumberConverter.convertArabicToEnglish(MapBoxMapActivity.this.fromDateTxt));
                        params.put("toDate", NumberConverter.convertArabicToEnglish(MapBoxMapActivity.this.toDateTxt));
                        String ServerName = MapBoxMapActivity.this.FetchServerName(MapBoxMapActivity.this.PersonnelId);
                        // The server name is added to the request only when the local row has a
                        // non-empty one.
                        if (!(ServerName == null || ServerName.equals(""))) {
                            params.put("ServerNameIp", MapBoxMapActivity.this.FetchServerName(MapBoxMapActivity.this.PersonnelId));
                        }
                        // TypeToken carries the generic list type so the response is decoded as
                        // ArrayList<PersonnelPoints>.
                        Type objectType = new TypeToken<ArrayList<PersonnelPoints>>() {
                        }.getType();
                        params.put("isChildPosition", "0");
                        MapBoxMapActivity.this.sendRequestSoap = SendRequestSoap.newInstance(MapBoxMapActivity.this, "GetPersonnelPoints", new SendRequestSoap.RunnableAfterRun() {
                            public void AfterRun() {
                                // Old track markers and their end markers are removed before the
                                // new ones are added. Polylines and arrows stay until a route view
                                // clears them.
                                MapBoxMapActivity.this.clearPoins();
                                List<PersonnelPoints> information = (List) MapBoxMapActivity.this.sendRequestSoap.getResponse();
                                // A null response is treated as empty, which shows the zero-result
                                // message.
                                if (information == null) {
                                    information = new ArrayList();
                                }
                                MapBoxMapActivity.this.loadPoints(information);
                            }

                            // Server and network errors leave the map unchanged.
                            public void ServerErrorRun() {
                            }

                            public void ErrorRun() {
                            }
                        }, objectType, params);
                        MapBoxMapActivity.this.sendRequestSoap.setGprs(true);
                        MapBoxMapActivity.this.sendRequestSoap.execute(new Void[0]);
                        return;
                    }
                    MapBoxMapActivity.this.toastClass.Show(R.string.please_check_internet_connection);
                }
            }).show();
        } else {
            this.toastClass.Show(R.string.google_map_notready);
        }
    }

    @OnClick({2131362379})
    protected void DialogFromDate() {
        // Makes the start date the target of the next onDateSet.
        this.tapDate = 1;
        openDatePicker();
    }

    @OnClick({2131363217})
    protected void DialogToDate() {
        // Makes the end date the target of the next onDateSet.
        this.tapDate = 2;
        openDatePicker();
    }

    /**
     * Seeds the picker with the date being edited, parsed from its text. With tapDate 0 the picker
     * starts on today.
     */
    private void openDatePicker() {
        PersianCalendar now = new PersianCalendar();
        if (this.tapDate == 1) {
            now = DateClass.getPersianDate(this.fromDateTxt);
        } else if (this.tapDate == 2) {
            now = DateClass.getPersianDate(this.toDateTxt);
        }
        DatePickerDialog.newInstance(this, now.getPersianYear(), now.getPersianMonth(), now.getPersianDay()).show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * monthOfYear is zero-based, so one is added, and a month or day below 10 gets a leading zero.
     * For example, month index 2 and day 7 give Y/03/07 for year Y.
     */
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = (year + "/") + ((monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : Integer.valueOf(monthOfYear + 1)) + "/") + (dayOfMonth < 10 ? "0" + dayOfMonth : Integer.valueOf(dayOfMonth));
        // The new date goes to both the date dialog's button and the period bar's text.
        if (this.tapDate == 1) {
            this.fromDateTxt = date;
            this.txtFromDate.setText(this.fromDateTxt);
            this.txtDialogFromDate.setText(this.fromDateTxt);
        } else if (this.tapDate == 2) {
            this.toDateTxt = date;
            this.txtToDate.setText(this.toDateTxt);
            this.txtDialogToDate.setText(this.toDateTxt);
        }
    }

    /**
     * Inflates the date dialog with the app's theme and binds its two buttons to this activity,
     * replacing any earlier binding. Both buttons then show the current dates.
     */
    private View getFromToDateView() {
        View view = View.inflate(new ContextThemeWrapper(this, MyApplication.getDefaultTheme(this)), R.layout.from_to_date_dialog, null);
        ButterKnife.bind((Object) this, view);
        this.txtDialogFromDate.setText(this.fromDateTxt);
        this.txtDialogToDate.setText(this.toDateTxt);
        return view;
    }

    /**
     * AsyncTaskaddMarkers adds the markers. The runnable, when not null, runs after that task ends
     * whether it succeeded or failed, so callers use it to start a route once markers exist.
     */
    public void addMarkers(List<PersonnelPoints> information, Runnable runnable) {
        new AsyncTaskaddMarkers(this, information, runnable).execute();
    }

    /**
     * Removes track markers and their end markers from the map and empties both lists. Polylines,
     * arrows and buyer markers are left in place.
     */
    private void clearPoins() {
        clearRouteEndMarkers();
        for (Marker marker : this.markers) {
            marker.remove();
        }
        this.markers.clear();
    }

    /**
     * Runs only while no map is held. It asks the map fragment for its map, and onMapReady
     * continues the setup.
     */
    private void initilizeMap() {
        if (this.googleMap == null) {
            this.mapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            this.mapView.getMapAsync(this);
        }
    }

    /**
     * Starts drawing parsed directions paths, cancelling any polyline task still pending.
     */
    public void addPolylines(List<List<HashMap<String, String>>> result) {
        if (this.asyncTaskaddPolylines != null) {
            this.asyncTaskaddPolylines.cancel(true);
            this.asyncTaskaddPolylines = null;
        }
        this.asyncTaskaddPolylines = new AsyncTaskaddPolylines(this, result);
        this.asyncTaskaddPolylines.execute();
    }

    /**
     * Stores and configures the map, then loads points for the mode: the buyer's stored location,
     * the path's stored points, or the date dialog for a server query.
     */
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (this.googleMap == null) {
            this.toastClass.Show("Sorry! unable to create maps");
            return;
        }
        // Type 1 is the normal road map.
        this.googleMap.setMapType(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without fine-location permission on API 23 and above, the my-location layer stays
            // off.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                this.googleMap.setMyLocationEnabled(true);
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                this.googleMap.setMyLocationEnabled(true);
            }
        } else {
            this.googleMap.setMyLocationEnabled(true);
        }
        // Zoom buttons, the my-location button, the compass, and the rotate and zoom gestures are
        // all enabled.
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        this.googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
        // The activity handles marker taps itself through onMarkerClick.
        this.googleMap.setOnMarkerClickListener(this);
        // Starts at a fixed position at zoom 12 until markers move the camera.
        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(35.685424d, 51.3886d)).zoom(12.0f).build()));
        // The waiting layout is hidden once the map can be used.
        this.layoutWait.setVisibility(View.GONE);
        if (RegxClass.parseInt(this.ByBuyerCode) > 0) {
            loadBuyerPoint(getLocalBuyerPoint());
        } else if (this.ByPathCode > 0) {
            loadPoints(getLocalBuyerData());
        } else {
            showDialog();
        }
    }

    /**
     * Drawer actions in buyer mode. Positions 0 and 1 add the device location as a marker before
     * the buyer, then draw an air route or a road route. Position 2 zooms to the buyer and
     * position 3 to the device location; any other position does nothing.
     */
    private void displayViewForBuyerAndMe(int position) {
        switch (position) {
            case 0:
                // getMyLocation is null until the my-location layer has a fix, and then only a
                // toast is shown.
                Location myLocation = this.googleMap.getMyLocation();
                if (myLocation != null) {
                    // Clears earlier track markers so only the device and the buyer remain.
                    clearPoints();
                    List<PersonnelPoints> information = getLocalBuyerPoint();
                    float[] results = new float[1];
                    // distanceBetween writes the distance in metres into results[0].
                    Location.distanceBetween(myLocation.getLatitude(), myLocation.getLongitude(), information.get(0).getLatDouble(), information.get(0).getLngDouble(), results);
                    PersonnelPoints point = new PersonnelPoints();
                    // The device point's title, which the info window shows, states the distance
                    // to the buyer in metres. Hue 240 is blue, and a non-null Color bypasses the
                    // first/last colouring in AsyncTaskaddMarkers.
                    point.Date = "فاصله تا مشتری " + RegxClass.parseInt("" + results[0]) + " متر میباشد";
                    point.Time = "";
                    point.Color = "240.0";
                    point.Lat = "" + myLocation.getLatitude();
                    point.Lng = "" + myLocation.getLongitude();
                    // Inserted at index 0, so the device is the route start and the buyer is its
                    // end.
                    information.add(0, point);
                    // Once markers exist, displayView position 1 draws a straight line from the
                    // device to the buyer, and the device marker's info window opens to show the
                    // distance.
                    addMarkers(information, new Runnable() {
                        public void run() {
                            MapBoxMapActivity.this.displayView(1);
                            if (MapBoxMapActivity.this.markers.size() > 1) {
                                MapBoxMapActivity.this.markers.get(0).showInfoWindow();
                            }
                        }
                    });
                    return;
                }
                this.toastClass.Show(R.string.YourLocationNotFound);
                return;
            // Same as position 0, but the road route is drawn through displayView position 2.
            case 1:
                Location location = this.googleMap.getMyLocation();
                if (location != null) {
                    clearPoints();
                    List<PersonnelPoints> buyerPoints = getLocalBuyerPoint();
                    float[] result = new float[1];
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(), buyerPoints.get(0).getLatDouble(), buyerPoints.get(0).getLngDouble(), result);
                    PersonnelPoints marker = new PersonnelPoints();
                    marker.Date = "فاصله تا مشتری " + RegxClass.parseInt("" + result[0]) + " متر میباشد";
                    marker.Time = "";
                    marker.Color = "240.0";
                    marker.Lat = "" + location.getLatitude();
                    marker.Lng = "" + location.getLongitude();
                    buyerPoints.add(0, marker);
                    addMarkers(buyerPoints, new Runnable() {
                        public void run() {
                            MapBoxMapActivity.this.displayView(2);
                            if (MapBoxMapActivity.this.markers.size() > 1) {
                                MapBoxMapActivity.this.markers.get(0).showInfoWindow();
                            }
                        }
                    });
                    return;
                }
                this.toastClass.Show(R.string.YourLocationNotFound);
                return;
            case 2:
                // With the device and the buyer both on the map, the buyer is the last marker;
                // otherwise the only marker is the buyer at index 0.
                if (this.markers.size() > 1) {
                    displayView(4);
                    return;
                } else {
                    displayView(3);
                    return;
                }
            case 3:
                // Moves the camera to the device location.
                displayView(5);
                return;
            default:
                return;
        }
    }

    private void displayView(int position) {
        // Drawer actions outside buyer mode, which buyer mode also reuses with fixed positions.
        // Every case returns, so the toast after the switch shows only when the map is not ready.
        if (this.googleMap != null) {
            Iterator it;
            switch (position) {
                case 0:
                    // Position 0 removes route lines and arrows and recentres on the first marker
                    // at zoom 12.
                    it = this.polylines.iterator();
                    while (it.hasNext()) {
                        ((Polyline) it.next()).remove();
                    }
                    this.polylines.clear();
                    it = this.arrowMarkers.iterator();
                    while (it.hasNext()) {
                        ((Marker) it.next()).remove();
                    }
                    this.arrowMarkers.clear();
                    if (this.markers.size() > 0) {
                        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(this.markers.get(0).getPosition().latitude, this.markers.get(0).getPosition().longitude)).zoom(12.0f).build()));
                        return;
                    } else {
                        this.toastClass.Show(R.string.result_zero);
                        return;
                    }
                // Air route: the previous route is cleared, then RouteAir joins consecutive
                // markers with straight geodesic lines and dismisses the spinner itself.
                case 1:
                    it = this.polylines.iterator();
                    while (it.hasNext()) {
                        ((Polyline) it.next()).remove();
                    }
                    this.polylines.clear();
                    it = this.arrowMarkers.iterator();
                    while (it.hasNext()) {
                        ((Marker) it.next()).remove();
                    }
                    this.arrowMarkers.clear();
                    this.oldmarker = null;
                    // A segment needs at least two markers.
                    if (this.markers.size() > 1) {
                        if (this.progressBar != null) {
                            this.progressBar.show();
                        }
                        new RouteAir().execute(new String[0]);
                        return;
                    }
                    this.toastClass.Show(R.string.result_zero);
                    return;
                // Road route: the previous route is cleared, and AsyncTaskaddPolylines chains the
                // later chunks after this first request.
                case 2:
                    it = this.polylines.iterator();
                    while (it.hasNext()) {
                        ((Polyline) it.next()).remove();
                    }
                    this.polylines.clear();
                    it = this.arrowMarkers.iterator();
                    while (it.hasNext()) {
                        ((Marker) it.next()).remove();
                    }
                    this.arrowMarkers.clear();
                    // A directions request needs an origin and a destination, so at least two
                    // markers are required.
                    if (this.markers.size() > 1) {
                        if (this.progressBar != null) {
                            this.progressBar.show();
                        }
                        // drawCount restarts at 0, so the first chunk begins at marker 0.
                        this.drawCount = 0;
                        new RouteEarth().execute(new String[]{getMapsApiDirectionsUrl(0)});
                        return;
                    }
                    this.toastClass.Show(R.string.result_zero);
                    return;
                // Zooms to 18 on the first marker with its info window open.
                case 3:
                    if (this.markers.size() > 0) {
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(this.markers.get(0).getPosition()).zoom(18.0f).build();
                        this.markers.get(0).showInfoWindow();
                        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        return;
                    }
                    this.toastClass.Show(R.string.result_zero);
                    return;
                // Zooms to 18 on the last marker, which requires at least two markers.
                case 4:
                    if (this.markers.size() > 1) {
                        CameraPosition lastPosition = new CameraPosition.Builder().target(this.markers.get(this.markers.size() - 1).getPosition()).zoom(18.0f).build();
                        this.markers.get(this.markers.size() - 1).showInfoWindow();
                        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(lastPosition));
                        return;
                    }
                    this.toastClass.Show(R.string.result_zero);
                    return;
                // Shows the device location. The layer is enabled where permission allows, as in
                // onMapReady, and the map's own fix is used when it has one.
                case 5:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                            this.googleMap.setMyLocationEnabled(true);
                        } else if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                            this.googleMap.setMyLocationEnabled(true);
                        }
                    } else {
                        this.googleMap.setMyLocationEnabled(true);
                    }
                    Location myLocation = this.googleMap.getMyLocation();
                    if (myLocation != null) {
                        CameraPosition myPosition = new CameraPosition.Builder().target(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())).zoom(18.0f).build();
                        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(myPosition));
                        return;
                    }
                    // Used when the map has no fix; the camera moves at zoom 14 once the service
                    // reports a location.
                    final GetLocationWithService getLocation = new GetLocationWithService(this, true);
                    if (getLocation.canGetLocation()) {
                        getLocation.setCallback(new GetLocationWithService.Callback() {
                            public void onDownloadFinished(ManualLocation result) {
                                // A result of 0,0 is treated as no location found.
                                if (result.getLatDouble().doubleValue() == 0.0d && result.getLngDouble().doubleValue() == 0.0d) {
                                    MapBoxMapActivity.this.toastClass.Show(R.string.cannotGetLocation);
                                } else {
                                    MapBoxMapActivity.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(result.getLatDouble(), result.getLngDouble())).zoom(14.0f).build()));
                                }
                            }
                        });
                        getLocation.execute();
                        return;
                    }
                    // With location unavailable, the settings alert is shown instead.
                    getLocation.showSettingsAlert(this);
                    return;
                // Loads buyers in view. The camera first zooms to 14 around the current centre,
                // and the visible region is read only when that animation finishes, so the query
                // area matches zoom 14.
                case 6:
                    this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(this.googleMap.getCameraPosition().target).zoom(14.0f).build()), new GoogleMap.CancelableCallback() {
                        public void onFinish() {
                            // farRight and nearLeft are opposite corners of the visible area and
                            // give the bounding box sent as fromLat/fromLng and toLat/toLng.
                            LatLng Max = MapBoxMapActivity.this.googleMap.getProjection().getVisibleRegion().farRight;
                            LatLng Min = MapBoxMapActivity.this.googleMap.getProjection().getVisibleRegion().nearLeft;
                            if (MapBoxMapActivity.this.sendRequestSoap != null) {
                                MapBoxMapActivity.this.sendRequestSoap.cancel(true);
                            }
                            HashMap<String, Object> params = new HashMap<>();
                            // For this call the personnel id is sent under the key nof, with the
                            // same date range as the point query.
                            params.put("nof", "" + MapBoxMapActivity.this.PersonnelId);
                            params.put("fromDate", "" + NumberConverter.convertArabicToEnglish(MapBoxMapActivity.this.fromDateTxt));
                            params.put("toDate", "" + NumberConverter.convertArabicToEnglish(MapBoxMapActivity.this.toDateTxt));
                            params.put("fromLat", "" + Min.latitude);
                            params.put("fromLng", "" + Min.longitude);
                            params.put("toLat", "" + Max.latitude);
                            params.put("toLng", "" + Max.longitude);
                            String ServerName = MapBoxMapActivity.this.FetchServerName(MapBoxMapActivity.this.PersonnelId);
                            if (!(ServerName == null || ServerName.equals(""))) {
                                params.put("ServerNameIp", MapBoxMapActivity.this.FetchServerName(MapBoxMapActivity.this.PersonnelId));
                            }
                            // UserTypeId comes from the same local PersonnelDao row as the server
                            // name, so that row must exist.
                            params.put("UserTypeId", "" + ((PersonnelDao) new Select().from(PersonnelDao.class).where("PersonnelId=" + MapBoxMapActivity.this.PersonnelId).executeSingle()).UserTypeId);
                            Type objectType = new TypeToken<ArrayList<BuyerPoints>>() {
                            }.getType();
                            MapBoxMapActivity.this.sendRequestSoap = SendRequestSoap.newInstance(MapBoxMapActivity.this, "GetBuyerPoints", new SendRequestSoap.RunnableAfterRun() {
                                public void AfterRun() {
                                    // Previous buyer markers are replaced; track markers and
                                    // routes are untouched.
                                    MapBoxMapActivity.this.clearBuyers();
                                    new GsonBuilder().setLenient().create();
                                    List<BuyerPoints> information = (List) MapBoxMapActivity.this.sendRequestSoap.getResponse();
                                    if (information == null) {
                                        information = new ArrayList();
                                    }
                                    // An empty answer only shows a message; it does not close the
                                    // activity.
                                    if (information.size() <= 0) {
                                        new MyDialog.Builder(MapBoxMapActivity.this).setTitle(R.string.system_message).setContent(R.string.result_zero).setPositiveText(R.string.OK).show();
                                    } else {
                                        MapBoxMapActivity.this.addBuyerMarkers(information);
                                    }
                                }

                                public void ServerErrorRun() {
                                }

                                public void ErrorRun() {
                                }
                            }, objectType, params);
                            MapBoxMapActivity.this.sendRequestSoap.setGprs(true);
                            MapBoxMapActivity.this.sendRequestSoap.execute(new Void[0]);
                        }

                        // If the zoom animation is cancelled, no buyer request is sent.
                        public void onCancel() {
                        }
                    });
                    return;
                default:
                    return;
            }
        }
        this.toastClass.Show(R.string.google_map_notready);
    }

    // Builds a directions request for up to ten markers starting at drawIndex; the markers in between become waypoints.
    private String getMapsApiDirectionsUrl(int drawIndex) {
        // The origin and destination parameters go into str, and intermediate markers go into
        // waypoints, each with a leading pipe.
        String str = "";
        String waypoints = "";
        // Example: with 4 markers and drawIndex 0, marker 0 is the origin, markers 1 and 2 are
        // waypoints, marker 3 is the destination, and drawCount grows by 4. With more markers,
        // marker drawIndex + 9 ends the chunk after ten markers.
        for (int i = drawIndex; this.markers.size() > i; i++) {
            if (i > drawIndex + 9) {
                break;
            }
            if (i == drawIndex) {
                str = str + "origin=" + this.markers.get(i).getPosition().latitude + "," + this.markers.get(i).getPosition().longitude;
            } else if (i == drawIndex + 9 || i == this.markers.size() - 1) {
                str = str + "&destination=" + this.markers.get(i).getPosition().latitude + "," + this.markers.get(i).getPosition().longitude;
            } else {
                waypoints = waypoints + "|" + this.markers.get(i).getPosition().latitude + "," + this.markers.get(i).getPosition().longitude;
            }
            this.drawCount++;
        }
        // The waypoints follow optimize:true, and a lone pipe is appended when there are none. The
        // key parameter is attached last.
        return ("https://maps.googleapis.com/maps/api/directions/json?" + (str + "&" + ("waypoints=optimize:true" + (TextUtils.isEmpty(waypoints) ? "|" : waypoints)) + "&sensor=false")) + "&key=YOUR_GOOGLE_MAPS_API_KEY";
    }

    @Click({2131363071})
    protected void settingClicked() {
        // Opens the drawer from the end edge.
        this.mDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * Adds a half-transparent arrow marker at latLng2, choosing its image by the bearing from
     * latLng1, and records it in arrowMarkers.
     */
    private void DrawArrowHead(GoogleMap mMap, LatLng latLng1, LatLng latLng2) {
        double bearing = GetBearing(latLng1, latLng2);
        // Arrow images are named by the bearing rounded to 3 degrees and folded below 120
        double offset = (double) (Math.round(bearing / 3.0d) * 3L);
        // Example: bearing 95 rounds to 96 and stays below 120, giving dir_96. Bearing 250 rounds
        // to 249 and folds to 9, giving dir_9. Bearing 359 rounds to 360 and folds to 0.
        while (offset >= 120.0d) {
            offset -= 120.0d;
        }
        // Allows all StrictMode operations on the calling thread before the image is decoded.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        Bitmap bitmap = null;
        // An unknown name or a failed decode leaves bitmap null, and then this segment gets no
        // arrow.
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), getFromResource(("dir_" + String.valueOf((int) offset))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            int shiftY;
            int shiftX;
            // Shift the arrow inside a doubled canvas depending on the direction it points to
            if (bearing >= 292.5d && bearing < 335.5d) {
                shiftY = 24;
                shiftX = 24;
            } else if (bearing >= 247.5d && bearing < 292.5d) {
                shiftY = 12;
                shiftX = 24;
            } else if (bearing >= 202.5d && bearing < 247.5d) {
                shiftY = 0;
                shiftX = 24;
            } else if (bearing >= 157.5d && bearing < 202.5d) {
                shiftY = 0;
                shiftX = 12;
            } else if (bearing >= 112.5d && bearing < 157.5d) {
                shiftY = 0;
                shiftX = 0;
            } else if (bearing >= 67.5d && bearing < 112.5d) {
                shiftY = 12;
                shiftX = 0;
            } else if (bearing >= 22.5d && bearing < 67.5d) {
                shiftY = 24;
                shiftX = 0;
            } else {
                // The remaining bearings, from 335.5 up to 360 and below 22.5, use this shift.
                shiftY = 24;
                shiftX = 12;
            }
            // The canvas is twice the image size and the marker is anchored at its centre. shiftX
            // shifts the image across and shiftY shifts it down, toward the side the segment came
            // from. A bearing near 90 puts the arrow on the left; a bearing near 0 puts it at the
            // bottom.
            Bitmap dest = Bitmap.createBitmap(bitmap.getWidth() * 2, bitmap.getHeight() * 2, bitmap.getConfig());
            Canvas cv = new Canvas(dest);
            Rect srcR = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect destR = new Rect(srcR);
            destR.offset(shiftX, shiftY);
            cv.drawBitmap(bitmap, srcR, destR, null);
            // anchor(0.5, 0.5) centres the doubled canvas on latLng2, so the offset inside it
            // places the arrow beside the point. Alpha 0.5 keeps the track visible underneath.
            this.arrowMarkers.add(mMap.addMarker(new MarkerOptions().position(latLng2).alpha(0.5f).icon(BitmapDescriptorFactory.fromBitmap(dest)).anchor(0.5f, 0.5f)));
        }
    }

    /**
     * Returns the drawable id for the name in this package, or 0 when there is none.
     */
    private int getFromResource(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    /**
     * Initial great-circle bearing from start to end in degrees, clockwise from north. Negating
     * atan2 of sin(g1 - g2) equals atan2 of sin(g2 - g1), the usual form. Example: from 0,0 to 0,1
     * the first term is positive and the second zero, giving π/2, which is 90, due east.
     */
    private double GetBearing(LatLng start, LatLng end) {
        double l1 = (start.latitude * Math.PI) / 180.0d;
        double g1 = (start.longitude * Math.PI) / 180.0d;
        double l2 = (end.latitude * Math.PI) / 180.0d;
        double g2 = (end.longitude * Math.PI) / 180.0d;
        double d = -Math.atan2(Math.sin(g1 - g2) * Math.cos(l2), (Math.cos(l1) * Math.sin(l2)) - ((Math.sin(l1) * Math.cos(l2)) * Math.cos(g1 - g2)));
        // Negative angles are shifted by 2π, so a bearing to the west, −π/2, becomes 3π/2, which
        // is 270.
        if (d < 0.0d) {
            d += 6.283185307179586d;
        }
        return this.degreesPerRadian * d;
    }

    /**
     * Adds one marker per buyer, titled with its code and name, at hue 30 (orange) and alpha 0.8.
     * An exception stops the loop, and markers added before it stay on the map and in
     * buyerMarkers.
     */
    public void addBuyerMarkers(List<BuyerPoints> information) {
        try {
            for (BuyerPoints value : information) {
                MarkerOptions marker = new MarkerOptions().position(new LatLng(value.getLatDouble(), value.getLngDouble())).title(value.BuyerCode + " " + value.Name);
                marker.icon(BitmapDescriptorFactory.defaultMarker(30.0f));
                marker.alpha(0.8f);
                this.buyerMarkers.add(this.googleMap.addMarker(marker));
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    /**
     * Removes every buyer marker from the map and empties the list.
     */
    private void clearBuyers() {
        for (Marker marker : this.buyerMarkers) {
            marker.remove();
        }
        this.buyerMarkers.clear();
    }

    /**
     * Removes the start and end markers drawn over the track and empties the list.
     */
    private void clearRouteEndMarkers() {
        for (Marker marker : this.routeEndMarkers) {
            marker.remove();
        }
        this.routeEndMarkers.clear();
    }

    /**
     * Removes track markers together with their end markers, as clearPoins does; the buyer-mode
     * actions use this one.
     */
    private void clearPoints() {
        clearRouteEndMarkers();
        for (Marker marker : this.markers) {
            marker.remove();
        }
        this.markers.clear();
    }

    /**
     * Status 0 means available. Any other status is logged and reported in a dialog whose OK or
     * cancel finishes the activity, so the caller skips the map setup.
     */
    private boolean checkGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (status == 0) {
            return true;
        }
        AppendLog.appendLogForce("Google Play Services not available: " + GooglePlayServicesUtil.getErrorString(status));
        new MyDialog.Builder(this).setTitle(R.string.system_message).setContent((getString(R.string.common_google_play_services_invalid) + "\n") + "Google Play Services not available: " + GooglePlayServicesUtil.getErrorString(status)).setPositiveText(R.string.OK).onPositive(new MyDialog.ButtonCallback() {
            public void onClick(@NonNull MyDialog dialog) {
                MapBoxMapActivity.this.finish();
            }
        }).onCancel(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                MapBoxMapActivity.this.finish();
            }
        }).show();
        return false;
    }

    /**
     * Places a list of points as track markers. All map work is posted to the UI thread, and the
     * marker runnable is posted before the end-marker runnable, so the end markers see the full
     * list.
     */
    private class AsyncTaskaddMarkers extends SafeAsyncTask<Boolean> {
        private Context context;
        private List<PersonnelPoints> pointList;
        private Runnable runnable;

        public AsyncTaskaddMarkers(Context context, List<PersonnelPoints> pointList, Runnable runnable) {
            this.context = context;
            this.pointList = pointList;
            this.runnable = runnable;
        }

        protected void onPreExecute() throws Exception {
            // The spinner shown here is dismissed in onSuccess.
            MapBoxMapActivity.this.progressBar.show();
        }

        public Boolean call() throws Exception {
            try {
                MapBoxMapActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        int index = 0;
                        // A point with Color uses that hue. Otherwise the first point is green
                        // (120), the last red (0) and the rest yellow (60) at alpha 0.8. A single
                        // point without Color is index 0, so it is green.
                        for (PersonnelPoints point : AsyncTaskaddMarkers.this.pointList) {
                            MarkerOptions marker = new MarkerOptions().position(new LatLng(point.getLatDouble(), point.getLngDouble())).title(point.Date + " " + point.Time);
                            if (point.Color != null) {
                                marker.icon(BitmapDescriptorFactory.defaultMarker(RegxClass.parseFloat(point.Color)));
                                marker.alpha(1.0f);
                            } else if (index == 0) {
                                marker.icon(BitmapDescriptorFactory.defaultMarker(120.0f));
                                marker.alpha(1.0f);
                            } else if (index == AsyncTaskaddMarkers.this.pointList.size() - 1) {
                                marker.icon(BitmapDescriptorFactory.defaultMarker(0.0f));
                                marker.alpha(1.0f);
                            } else {
                                marker.icon(BitmapDescriptorFactory.defaultMarker(60.0f));
                                marker.alpha(0.8f);
                            }
                            MapBoxMapActivity.this.markers.add(MapBoxMapActivity.this.googleMap.addMarker(marker));
                            // Only the first point of the first batch moves the camera, to zoom
                            // 18.
                            if (index == 0 && MapBoxMapActivity.this.FirstLoad) {
                                MapBoxMapActivity.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(point.getLatDouble(), point.getLngDouble())).zoom(18.0f).build()));
                                MapBoxMapActivity.this.FirstLoad = false;
                            }
                            index++;
                        }
                    }
                });
                // Buyer mode skips the route end markers.
                if (RegxClass.parseInt(MapBoxMapActivity.this.ByBuyerCode) > 0) {
                    return Boolean.valueOf(true);
                }
                // End markers repeat the first marker in green and, with two or more markers, the
                // last one in yellow.
                MapBoxMapActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MarkerOptions marker;
                        if (MapBoxMapActivity.this.markers.size() > 0) {
                            marker = new MarkerOptions().position(MapBoxMapActivity.this.markers.get(0).getPosition()).title(MapBoxMapActivity.this.markers.get(0).getTitle());
                            marker.icon(BitmapDescriptorFactory.defaultMarker(120.0f));
                            MapBoxMapActivity.this.routeEndMarkers.add(MapBoxMapActivity.this.googleMap.addMarker(marker));
                        }
                        if (MapBoxMapActivity.this.markers.size() > 1) {
                            marker = new MarkerOptions().position(MapBoxMapActivity.this.markers.get(MapBoxMapActivity.this.markers.size() - 1).getPosition()).title(MapBoxMapActivity.this.markers.get(MapBoxMapActivity.this.markers.size() - 1).getTitle());
                            marker.icon(BitmapDescriptorFactory.defaultMarker(60.0f));
                            MapBoxMapActivity.this.routeEndMarkers.add(MapBoxMapActivity.this.googleMap.addMarker(marker));
                        }
                    }
                });
                return Boolean.valueOf(true);
            } catch (Exception exception) {
                exception.getMessage();
                return Boolean.valueOf(false);
            }
        }

        /**
         * Dismisses the spinner and runs the follow-up runnable whatever the result. The
         * internal-error dialog appears only when call() returned false.
         */
        protected void onSuccess(Boolean t) throws Exception {
            super.onSuccess(t);
            MapBoxMapActivity.this.progressBar.dismiss();
            if (this.runnable != null) {
                this.runnable.run();
            }
            if (!t.booleanValue()) {
                new MyDialog.Builder(this.context).setTitle(R.string.error).setContent(R.string.error_internal).setPositiveText(R.string.OK).show();
            }
        }
    }

    /**
     * Draws one parsed directions chunk, then either requests the next chunk or finishes the road
     * route with arrows.
     */
    private class AsyncTaskaddPolylines extends SafeAsyncTask<Boolean> {
        private Context context;
        private List<List<HashMap<String, String>>> pointLists;

        public AsyncTaskaddPolylines(Context context, List<List<HashMap<String, String>>> pointLists) {
            this.context = context;
            this.pointLists = pointLists;
        }

        protected void onPreExecute() throws Exception {
            MapBoxMapActivity.this.progressBar.show();
        }

        public Boolean call() throws Exception {
            try {
                MapBoxMapActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        PolylineOptions polylineOptions = null;
                        // Each inner list is a path of points keyed lat and lng, as parsed from
                        // the directions response; the options use width 4 in blue.
                        for (int i = 0; i < AsyncTaskaddPolylines.this.pointLists.size(); i++) {
                            ArrayList<LatLng> points = new ArrayList();
                            polylineOptions = new PolylineOptions();
                            List<HashMap<String, String>> path = (List) AsyncTaskaddPolylines.this.pointLists.get(i);
                            for (int j = 0; j < path.size(); j++) {
                                HashMap<String, String> point = (HashMap) path.get(j);
                                points.add(new LatLng(RegxClass.parseDouble(point.get("lat")), RegxClass.parseDouble(point.get("lng"))));
                            }
                            polylineOptions.addAll(points);
                            polylineOptions.width(4.0f);
                            polylineOptions.color(Color.BLUE);
                        }
                        // The polyline is kept in polylines so the next route view removes it.
                        MapBoxMapActivity.this.polylines.add(MapBoxMapActivity.this.googleMap.addPolyline(polylineOptions));
                    }
                });
                return Boolean.valueOf(true);
            } catch (Exception exception) {
                exception.getMessage();
                return Boolean.valueOf(false);
            }
        }

        protected void onSuccess(Boolean t) throws Exception {
            super.onSuccess(t);
            if (t.booleanValue()) {
                // End markers are rebuilt after each chunk, with the first marker in green and the
                // last in yellow.
                MapBoxMapActivity.this.clearRouteEndMarkers();
                MarkerOptions marker;
                if (MapBoxMapActivity.this.markers.size() > 0) {
                    marker = new MarkerOptions().position(MapBoxMapActivity.this.markers.get(0).getPosition()).title(MapBoxMapActivity.this.markers.get(0).getTitle());
                    marker.icon(BitmapDescriptorFactory.defaultMarker(120.0f));
                    MapBoxMapActivity.this.routeEndMarkers.add(MapBoxMapActivity.this.googleMap.addMarker(marker));
                }
                if (MapBoxMapActivity.this.markers.size() > 1) {
                    marker = new MarkerOptions().position(MapBoxMapActivity.this.markers.get(MapBoxMapActivity.this.markers.size() - 1).getPosition()).title(MapBoxMapActivity.this.markers.get(MapBoxMapActivity.this.markers.size() - 1).getTitle());
                    marker.icon(BitmapDescriptorFactory.defaultMarker(60.0f));
                    MapBoxMapActivity.this.routeEndMarkers.add(MapBoxMapActivity.this.googleMap.addMarker(marker));
                }
                // Request the next part of the route while markers remain, then draw the arrows
                if (MapBoxMapActivity.this.markers.size() > MapBoxMapActivity.this.drawCount && MapBoxMapActivity.this.MAX_Earth_ROUTE > MapBoxMapActivity.this.drawCount) {
                    // Steps back one marker so the next chunk starts at this chunk's destination
                    // and the road stays connected. Example with 25 markers: chunk 0–9 leaves
                    // drawCount 10; chunk 9–18 leaves 19; chunk 18–24 leaves 25, which is not
                    // below 25, so arrows are drawn. Because markers.size() exceeded drawCount,
                    // the restart index leaves at least two markers.
                    MapBoxMapActivity.this.drawCount = MapBoxMapActivity.this.drawCount - 1;
                    new RouteEarth().execute(new String[]{MapBoxMapActivity.this.getMapsApiDirectionsUrl(MapBoxMapActivity.this.drawCount)});
                    return;
                } else {
                    LatLng old = null;
                    // An arrow is drawn for each pair of consecutive markers, pointing from the
                    // earlier one to the later one.
                    for (int i = 0; i < MapBoxMapActivity.this.markers.size(); i++) {
                        LatLng current = MapBoxMapActivity.this.markers.get(i).getPosition();
                        if (old != null) {
                            MapBoxMapActivity.this.DrawArrowHead(MapBoxMapActivity.this.googleMap, old, current);
                        }
                        old = current;
                    }
                    if (MapBoxMapActivity.this.progressBar != null) {
                        MapBoxMapActivity.this.progressBar.dismiss();
                    }
                    // Finishes by zooming to the first marker at 18.
                    if (MapBoxMapActivity.this.markers.size() > 0) {
                        MapBoxMapActivity.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(MapBoxMapActivity.this.markers.get(0).getPosition().latitude, MapBoxMapActivity.this.markers.get(0).getPosition().longitude)).zoom(18.0f).build()));
                        return;
                    }
                    return;
                }
            } else if (MapBoxMapActivity.this.progressBar != null) {
                MapBoxMapActivity.this.progressBar.dismiss();
            }
            // Reached only when call() returned false.
            new MyDialog.Builder(this.context).setTitle(R.string.error).setContent(R.string.error_internal).setPositiveText(R.string.OK).show();
        }
    }

    /**
     * Returning null from getInfoWindow keeps the map's default frame, and getInfoContents fills
     * it. One inflated view is reused for every marker, with only its title text replaced.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView;

        MyInfoWindowAdapter() {
            this.myContentsView = MapBoxMapActivity.this.getLayoutInflater().inflate(R.layout.direction_custom_info_window, null);
        }

        public View getInfoWindow(Marker marker) {
            return null;
        }

        public View getInfoContents(Marker marker) {
            ((TextView) this.myContentsView.findViewById(R.id.title)).setText(marker.getTitle());
            return this.myContentsView;
        }
    }

    /**
     * Parses a directions JSON response in the background. Any failure, including the empty string
     * RouteEarth returns after a network error, yields null.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        private ParserTask() {
        }

        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            try {
                return new DirectionsJSONParser().parse(new JSONObject(jsonData[0]));
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // With no paths, the spinner is dismissed and the user is asked to retry; the chunk
            // chain stops here.
            if (result == null || result.size() <= 0) {
                if (MapBoxMapActivity.this.progressBar != null) {
                    MapBoxMapActivity.this.progressBar.dismiss();
                }
                new MyDialog.Builder(MapBoxMapActivity.this).setTitle(R.string.system_message).setContent(R.string.error_to_direction_please_try_again).setPositiveText(R.string.OK).show();
            } else {
                MapBoxMapActivity.this.addPolylines(result);
            }
        }
    }

    /**
     * doInBackground only posts the drawing to the UI thread, where map objects must be used.
     * onPostExecute then dismisses the spinner and zooms to the first marker, so markers must not
     * be empty.
     */
    private class RouteAir extends AsyncTask<String, Void, String> {
        private RouteAir() {
        }

        protected String doInBackground(String... url) {
            MapBoxMapActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int count = 0;
                    for (Marker marker : MapBoxMapActivity.this.markers) {
                        if (MapBoxMapActivity.this.oldmarker != null) {
                            // Each segment runs from the previous marker to the current one as a
                            // 3-wide blue geodesic line, with an arrow at the current marker.
                            Polyline polyline = MapBoxMapActivity.this.googleMap.addPolyline(new PolylineOptions().geodesic(true).width(3.0f).color(Color.BLUE));
                            polyline.setPoints(Arrays.asList(new LatLng[]{marker.getPosition(), MapBoxMapActivity.this.oldmarker.getPosition()}));
                            MapBoxMapActivity.this.polylines.add(polyline);
                            MapBoxMapActivity.this.DrawArrowHead(MapBoxMapActivity.this.googleMap, MapBoxMapActivity.this.oldmarker.getPosition(), marker.getPosition());
                        }
                        MapBoxMapActivity.this.oldmarker = marker;
                        count++;
                        // The walk stops after MAX_AIR_ROUTE markers.
                        if (count >= MapBoxMapActivity.this.MAX_AIR_ROUTE) {
                            return;
                        }
                    }
                }
            });
            return "";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (MapBoxMapActivity.this.progressBar != null) {
                MapBoxMapActivity.this.progressBar.dismiss();
            }
            MapBoxMapActivity.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(MapBoxMapActivity.this.markers.get(0).getPosition().latitude, MapBoxMapActivity.this.markers.get(0).getPosition().longitude)).zoom(18.0f).build()));
        }
    }

    /**
     * Downloads one directions URL in the background, returning the body or an empty string on
     * failure, and hands it to a new ParserTask.
     */
    private class RouteEarth extends AsyncTask<String, Void, String> {
        private RouteEarth() {
        }

        protected String doInBackground(String... url) {
            try {
                return new HttpConnection().readUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
                return "";
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (MapBoxMapActivity.this.parserTask != null) {
                MapBoxMapActivity.this.parserTask.cancel(true);
                MapBoxMapActivity.this.parserTask = null;
            }
            // Only the newest ParserTask is kept; the previous one was cancelled just above.
            MapBoxMapActivity.this.parserTask = new ParserTask();
            MapBoxMapActivity.this.parserTask.execute(new String[]{result});
        }
    }

    private class SlideMenuClickListener implements AdapterView.OnItemClickListener {
        private SlideMenuClickListener() {
        }

        /**
         * Closes the drawer and runs the chosen entry 300 ms later. The position indexes the menu
         * array picked in after(), and buyer mode sends it to displayViewForBuyerAndMe.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
            MapBoxMapActivity.this.mDrawerLayout.closeDrawer(MapBoxMapActivity.this.mLiearLayout);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (RegxClass.parseInt(MapBoxMapActivity.this.ByBuyerCode) > 0) {
                        MapBoxMapActivity.this.displayViewForBuyerAndMe(position);
                    } else {
                        MapBoxMapActivity.this.displayView(position);
                    }
                }
            }, 300);
        }
    }
}
