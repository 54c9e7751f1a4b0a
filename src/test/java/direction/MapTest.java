/*
 * Exercises the map screen reached two ways: from the personnel tree and from a route in the order
 * path list. From the tree, a chosen person's GPS points for a picked date range become markers,
 * with optional route lines and buyer markers. From a route, that route's buyers become markers.
 * The map's markers, polylines, map object and progress dialog are read by reflection. Dialogs and
 * view trees are driven by walking them for NumberPickers or for TextViews with a given text.
 * Waits poll until the asynchronous loads show their results.
 */
package direction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import buyer.BuyerTest;
import direction.pages.MapBoxMapActivity;
import direction.pages.MapBoxMapActivity_;
import direction.pages.PersonnelActivity_;
import main.pages.MainMenuActivity;
import net.teltator.model.entity.Path;
import order.pages.OrderPathListActivity;
import testsupport.App;
import testsupport.AppCase;
import vision.pocketpconline.R;

/** The personnel tree, a person's GPS track and a route's buyers on the map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppCase {

    @Test
    public void personnelTrackBecomesMarkersAndAnAirRoute() throws Exception {
        MainMenuActivity menu = App.mainMenu("09121110301", "3333");
        PersonnelActivity_ tree = App.open(menu, R.id.directionBoss);
        // Tree nodes are found by their visible name, and the first child of the name's parent
        // toggles the node.
        View boss = find(tree.findViewById(R.id.container), "سارا محمدي");
        ((ViewGroup) boss.getParent()).getChildAt(0).performClick(); // opens the supervisor's node
        // tap climbs from the name label to a clickable ancestor, which opens the map for that
        // person.
        tap(find(tree.findViewById(R.id.container), "علي رضايي"));
        MapBoxMapActivity_ map = App.start(MapBoxMapActivity_.class);
        // today has no points: the stand-in sends none, the app says so and asks for a range again
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, "the date range");
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply is a new dialog, so the wait compares it against the range dialog and also
        // needs it showing.
        App.waitFor(() -> ShadowDialog.getLatestDialog() != range && ShadowDialog.getLatestDialog().isShowing(), "the answer");
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        // An empty result shows result_zero and draws no markers.
        assertEquals(map.getString(R.string.result_zero), shadowOf(none).getMessage().toString());
        assertEquals(0, markers(map).size());
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the reply reopens the range dialog, again as a different instance.
        App.waitFor(() -> ShadowDialog.getLatestDialog() != none, "the date range again");
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both ends are set to the same day, so the range covers one day.
        pickDate(again, R.id.fromDateDialog, 1404, 2, 15);
        pickDate(again, R.id.toDateDialog, 1404, 2, 15);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The five points of that day become five markers in track order, so index 0 is the first
        // point and index 4 the last.
        App.waitFor(() -> markers(map).size() == 5, "the track's markers");
        assertEquals("1404/02/15", ((TextView) map.findViewById(R.id.fromDate)).getText().toString());
        assertEquals(35.7005, markers(map).get(0).getPosition().latitude, 1e-9);
        assertEquals(51.3300, markers(map).get(4).getPosition().longitude, 1e-9);
        // Marker titles join the point's date and time.
        assertEquals("1404/02/15 12:05:00", markers(map).get(3).getTitle());
        App.click(map, R.id.setting);
        ListView menuList = map.findViewById(R.id.list_slidermenu);
        menuList.performItemClick(null, 1, 1); // air route, 300 ms after the drawer closes
        // Only idling across that span runs the delayed action; a plain idle would leave it
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Five points give four legs, one polyline each.
        App.waitFor(() -> field(map, "polylines").size() == 4, "the air route");
        List<Polyline> lines = field(map, "polylines");
        assertEquals(51.3980, lines.get(0).getPoints().get(0).longitude, 1e-9);
        // The first leg ends at the first marker's latitude, 35.7005.
        assertEquals(35.7005, lines.get(0).getPoints().get(1).latitude, 1e-9);
        assertEquals(4, field(map, "arrowMarkers").size()); // a bearing arrow at the end of each leg
        menuList.performItemClick(null, 6, 6); // the person's buyers in the area the map shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Buyers load asynchronously, so the wait is only for a non-empty list before the first is
        // read.
        App.waitFor(() -> field(map, "buyerMarkers").size() > 0, "the buyers in the area");
        List<Marker> buyers = field(map, "buyerMarkers");
        assertEquals("1001 محمد حسيني", buyers.get(0).getTitle());
    }

    @Test
    public void routeBuyersBecomeMarkers() throws Exception {
        MainMenuActivity menu = BuyerTest.menu(App.USER, App.PASSWORD, BuyerTest.TOUR);
        OrderPathListActivity paths = App.open(menu, R.id.Khoroj);
        ListView list = paths.findViewById(R.id.lstPath);
        // The adapter's count includes footer views, so data rows exist only once the count
        // exceeds them.
        App.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount(), "the routes");
        int route1 = 0;
        // Finds the position of the route whose CodeM is "1".
        while (!"1".equals(((Path) list.getAdapter().getItem(route1)).getCodeM()))
            route1++;
        // getView builds a fresh row for that position, and its map button has view id 1.
        list.getAdapter().getView(route1, null, list).findViewById(1).performClick(); // the row's map button
        MapBoxMapActivity_ map = App.start(MapBoxMapActivity_.class);
        // That route has two buyers, so two markers.
        App.waitFor(() -> markers(map).size() == 2, "the route's buyers");
        assertEquals(35.7150, markers(map).get(1).getPosition().latitude, 1e-9);
        assertTrue(markers(map).get(0).getTitle().startsWith("سوپر حسيني"));
        // Opened from a route, the map hides its period view, so there is no date range step.
        assertEquals(View.GONE, map.findViewById(R.id.period_view).getVisibility());
    }

    @Test
    public void eachRangeShowsItsOwnTrackWithItsStartAndEndMarks() throws Exception {
        MainMenuActivity menu = App.mainMenu("09121110301", "3333");
        // Adds two points for code 101 on the next day directly to the back-office table, so the
        // second range has a track of its own.
        App.backOffice().rows("insert into GpsPoint (CodeV, Lat, Lng, DateF, Time) values (101, '35.7300', '51.4100', '1404/02/16',"
                + " '09:00:00'), (101, '35.7400', '51.4200', '1404/02/16', '11:00:00') returning Id");
        PersonnelActivity_ tree = App.open(menu, R.id.directionBoss);
        View boss = find(tree.findViewById(R.id.container), "سارا محمدي");
        ((ViewGroup) boss.getParent()).getChildAt(0).performClick();
        tap(find(tree.findViewById(R.id.container), "علي رضايي"));
        MapBoxMapActivity_ map = App.start(MapBoxMapActivity_.class);
        // showRange waits on the activity's own list of five, while shown counts the markers the
        // GoogleMap draws.
        showRange(map, "1404/02/15", 5);
        assertEquals(7, shown(map).size()); // the five points, the start and the end drawn over them
        // showDialog reopens the range dialog for the second day.
        App.click(map, R.id.showDialog);
        showRange(map, "1404/02/16", 2);
        List<Marker> shown = shown(map);
        assertEquals(4, shown.size()); // the marks of the first range are gone
        // With four drawn markers, the two new points sit at indices 2 and 3, after the two marks.
        assertEquals(35.7300, shown.get(2).getPosition().latitude, 1e-9);
        assertEquals(35.7400, shown.get(3).getPosition().latitude, 1e-9);
    }

    /** Picks one day in the range dialog that shows and waits until its points are on the map. */
    private static void showRange(MapBoxMapActivity map, String day, int points) {
        // Waits for a showing AlertDialog, since the latest dialog may be a different or already
        // dismissed one.
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), "the date range");
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        // The day is split on '/' into year, month and day, which are set on both pickers.
        String[] d = day.split("/");
        pickDate(range, R.id.fromDateDialog, Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
        pickDate(range, R.id.toDateDialog, Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ends only when the label shows the day, the marker count matches and the progress dialog
        // has closed, so no load is still running.
        App.waitFor(() -> day.equals(((TextView) map.findViewById(R.id.fromDate)).getText().toString()) && markers(map).size() == points
                && !((Dialog) read(map, MapBoxMapActivity.class, "progressBar")).isShowing(), "the track's markers");
    }

    /** The markers the map draws. */
    @SuppressWarnings("unchecked")
    static List<Marker> shown(MapBoxMapActivity map) {
        // Reads googleMap from the activity, then the markers list from that GoogleMap, both by
        // reflection.
        return (List<Marker>) read(read(map, MapBoxMapActivity.class, "googleMap"), GoogleMap.class, "markers");
    }

    /**
     * Looks up the field on the given class, not on owner's runtime class, so a superclass field
     * is reached by naming that class. Reflection failures become AssertionError, which fails the
     * test without a checked exception.
     */
    static Object read(Object owner, Class<?> type, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the date picker of a range dialog's button and sets the Jalali date. */
    public static void pickDate(AlertDialog range, int button, int year, int month, int day) {
        // The date button opens a picker dialog, and idling lets it show before it is fetched.
        range.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The first three wheels in view-tree order are set as year, month and day.
        views(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Marker> markers(MapBoxMapActivity map) {
        return field(map, "markers");
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> field(MapBoxMapActivity map, String name) {
        try {
            java.lang.reflect.Field f = MapBoxMapActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return (List<T>) f.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; a missing
     * match fails the test.
     */
    static View find(View root, String text) {
        List<TextView> all = new ArrayList<>();
        views(root, TextView.class, all);
        for (TextView t : all)
            if (text.equals(t.getText().toString()))
                return t;
        throw new AssertionError("no " + text);
    }

    static void tap(View v) {
        // Climbs to the view itself or the nearest ancestor that has a click listener.
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Pre-order walk that adds a view before its children, so results keep tree order.
     */
    static <T> void views(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v))
            out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                views(((ViewGroup) v).getChildAt(i), type, out);
    }
}
