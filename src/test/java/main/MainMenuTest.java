/*
 * Tests the main menu activity through the App helpers: each test reaches the menu, clicks entries
 * and checks which activity starts, which dialogs show and what the badges read. The started
 * helper clicks one entry and reads the next started intent, so it returns null when the menu
 * blocks that click. The badge and location tests change state between firstTimeLogin and
 * userLogin, so the state is already in place when userLogin hands back the menu.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.solnotec.LocationUpdatesService;

import main.pages.LoginActivity_;
import main.pages.MainMenuActivity;
import net.teltator.Utils.DateConverter;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.pocketpconline.R;

/** The main menu's badges, entries, gates, history dialog and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppCase {

    /**
     * Clicks one entry and returns the started activity's class name in the form the tests expect,
     * or null when the click started nothing.
     */
    private static String started(MainMenuActivity menu, int entry) {
        App.click(menu, entry);
        // Consumes the intent, so each call sees only what its own click started.
        Intent next = shadowOf(menu).getNextStartedActivity();
        // getShortClassName returns a leading dot when the class sits under the component's
        // package; dropping it lets the result match a plain name such as
        // "main.pages.UpdateActivity".
        return next == null ? null : next.getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        // Each pair is a menu view id and the activity it must open, as the started helper returns
        // it.
        Object[][] entries = {{R.id.ordering, "order.pages.OrderPathListActivity"}, {R.id.manage, "order.pages.OrderListActivity"},
                {R.id.salesreturns, "cynodor.pages.CynoDorListActivity"}, {R.id.buyerlist, "buyer.pages.BuyerListActivity"},
                {R.id.send_customer_info, "buyer.pages.BuyerLocationListActivity"}, {R.id.rlNewBuyerList, "buyer.pages.BuyerNewListActivity"},
                {R.id.rlNewChequeList, "pay.pages.PayChequeNewListActivity"}, {R.id.productlist, "product.pages.ProductListActivity"},
                {R.id.salereport, "report.pages.ReportActivity"}, {R.id.check_work, "visit.pages.VisitReportListActivity"},
                {R.id.settings, "setting.pages.SettingBaseActivity"}, {R.id.update, "main.pages.UpdateActivity"}};
        // Every entry must be visible and open its screen; the clicks run in array order on the
        // same menu instance.
        for (Object[] e : entries) {
            assertEquals(View.VISIBLE, menu.findViewById((int) e[0]).getVisibility());
            assertEquals(e[1], started(menu, (int) e[0]));
        }
        // The last-update label must show the current date as DateConverter formats it.
        assertEquals(DateConverter.getCurrentShamsidate(), ((TextView) menu.findViewById(R.id.txtLastUpdateValue)).getText().toString());
        // Checked only after all twelve clicks, so any one of them may have finished the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void badgesCountWhatIsUnsent() throws Exception {
        LoginActivity_ login = App.firstTimeLogin(App.USER, App.PASSWORD);
        // Six rows are seeded but only five badges are checked. The Orders row with Sent 12 must
        // not count, which leaves each badge at exactly one; 12 is also the value OrdersTest waits
        // for once an order is sent.
        String[] unsent = {"insert into Orders(OrderNum, Sent) values(1, 0)", "insert into Orders(OrderNum, Sent) values(2, 12)",
                "insert into CynoDor(Number, Send) values(1, 0)", "insert into BuyerW(BuyerCode, Send) values('1', 0)",
                "insert into NewCustomer(sent) values(0)", "insert into VisitPoints(Send, Date) values(0, '" + DateClass.getDate(true) + "')"};
        for (String sql : unsent)
            MyApplication.getActiveAndroid().execSQL(sql);
        MainMenuActivity menu = App.userLogin(login, App.USER, App.PASSWORD);
        for (int badge : new int[]{R.id.orderUnsentCount, R.id.backUnsentCount, R.id.locationUnsentCount, R.id.buyerUnsentCount, R.id.unsentVisitCount}) {
            TextView count = menu.findViewById(badge);
            // A badge must be shown and must read "1", not merely be non-empty.
            assertEquals(View.VISIBLE, count.getVisibility());
            assertEquals("1", count.getText().toString());
        }
    }

    @Test
    public void historyDialogAndExitToLogin() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        App.click(menu, R.id.history);
        Dialog history = ShadowDialog.getLatestDialog();
        assertTrue(history.isShowing());
        // button1 is the history dialog's own close button; clicking it must dismiss the dialog.
        history.findViewById(R.id.button1).performClick();
        assertFalse(history.isShowing());
        // Back does not leave at once; it first asks for confirmation with the sure_exit text.
        menu.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.sure_exit), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(menu.isFinishing());
        // Confirming both finishes the menu and starts the login screen.
        assertEquals(LoginActivity_.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gatesHoldForAdminDistributorAndSupervisor() throws Exception {
        // The admin logs in with an empty user name and the admin password.
        MainMenuActivity admin = App.userLogin(App.firstTimeLogin(App.USER, App.PASSWORD), "", App.ADMIN_PASSWORD);
        // The manage entry starts nothing for the admin and instead shows the OnlyVisitor message.
        assertNull(started(admin, R.id.manage));
        assertEquals(admin.getString(R.string.OnlyVisitor), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // A second user whose menu hides ordering and offers the Khoroj entry, which opens the
        // exit list.
        MainMenuActivity distributor = App.mainMenu("09121110201", "2222");
        assertEquals(View.GONE, distributor.findViewById(R.id.ordering).getVisibility());
        assertEquals("order.pages.OrderExitListActivity", started(distributor, R.id.Khoroj));

        // A third user with ordering hidden but direction shown; add_order_supervisor still
        // reaches the route list.
        MainMenuActivity supervisor = App.mainMenu("09121110301", "3333");
        assertEquals(View.GONE, supervisor.findViewById(R.id.ordering).getVisibility());
        assertEquals(View.VISIBLE, supervisor.findViewById(R.id.direction).getVisibility());
        assertEquals("direction.pages.PersonnelActivity_", started(supervisor, R.id.direction));
        assertEquals("order.pages.OrderPathListActivity", started(supervisor, R.id.add_order_supervisor));
    }

    @Test
    public void locationUpdatesStartOnceHighAccuracyIsTurnedOnFromThePrompt() throws Exception {
        LoginActivity_ login = App.firstTimeLogin(App.USER, App.PASSWORD);
        LocationManager lm = login.getSystemService(LocationManager.class);
        // Location is off before userLogin, so the menu asks for high accuracy as it opens.
        shadowOf(lm).setLocationEnabled(false);
        MainMenuActivity menu = App.userLogin(login, App.USER, App.PASSWORD);
        // Several dialogs may be shown at this point, so the prompt is picked by its message.
        // get() throws if no such prompt was shown, which fails the test.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && menu.getString(R.string.select_hight_accuracy).equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                .findFirst().get();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(menu).getNextStartedActivityForResult().intent;
        // Other activities may have been started for a result first; the loop skips them until it
        // reaches the location-source settings intent.
        while (!Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction()))
            settings = shadowOf(menu).getNextStartedActivityForResult().intent;

        // Location is turned on before the result is delivered, so the menu sees it enabled
        // whatever the result code is.
        shadowOf(lm).setLocationEnabled(true);
        // The result is delivered as RESULT_CANCELED, as when the user comes back from settings
        // with the back key.
        shadowOf(menu).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Passes only if the menu registered a LocationUpdatesService as a GPS update listener.
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).stream()
                .anyMatch(l -> l instanceof LocationUpdatesService));
    }
}
