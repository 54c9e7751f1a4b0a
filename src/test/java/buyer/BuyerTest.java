/*
 * Robolectric tests that drive the buyer screens the way a user would, through the App helpers:
 * they change server rows, log in, click views and check both the screen and the server's and
 * device's tables. Helpers chain the screens. card filters the buyer list down to one row and
 * opens its card, capture returns a map point to a card, and newCustomer fills the new-customer
 * form. Activities are not created for started intents on their own: App.start builds the next
 * one, and back or receiveResult hands a finished child's result to its parent, followed by a
 * main-looper idle so the parent's handlers run.
 */
package buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.db.visionw.models.BuyerWDao;
import com.db.visionw.models.NewCustomerDao;
import com.paging.listview.PagingListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import buyer.pages.BuyerDetailActivity;
import buyer.pages.BuyerFactorListActivity;
import buyer.pages.BuyerListActivity;
import buyer.pages.BuyerLocationListActivity;
import buyer.pages.BuyerNewActivity;
import buyer.pages.BuyerNewListActivity;
import buyer.pages.UpdateNewCustomerDialog_;
import cynodor.pages.CynoDorNewActivity;
import direction.MapTest;
import main.pages.LoginActivity_;
import main.pages.MainMenuActivity;
import map.pages.MapActivity;
import net.teltator.Utils.convert;
import order.pages.OrderNewActivity;
import order.pages.VisitInfo;
import testsupport.App;
import testsupport.AppCase;
import vision.classes.DateClass;
import vision.pocketpconline.R;

/** Buyer list, buyer card, new customers, captured locations, factor pick. */
@RunWith(RobolectricTestRunner.class)
public class BuyerTest extends AppCase {
    public static final String TOUR = "update Masir set IsTour='1' where CodeM='1'"; // route 1 is on today's tour

    /** A fresh install whose server data the statements change first, then the user's login: the main menu. */
    public static MainMenuActivity menu(String tel, String password, String... serverChanges) throws Exception {
        // The server changes run after launch but before the first sign-in, so the data that
        // sign-in fetches already carries them.
        LoginActivity_ login = App.launch();
        for (String sql : serverChanges)
            App.backOffice().rows(sql + " returning 1");
        App.signInFirstTime(login, tel, password, App.ADMIN_PASSWORD);
        return App.userLogin(App.start(LoginActivity_.class), tel, password);
    }

    static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // A null adapter counts as 0 so waitFor can poll before the list loads. The adapter's
        // count includes footer views, e.g. 5 buyers plus a paging footer give 6, so the footers
        // are subtracted.
        return a == null ? 0 : a.getCount() - lv.getFooterViewsCount();
    }

    static String text(Object screen, int id) {
        // Only a Dialog or an Activity works as the screen, and the view must be a TextView;
        // anything else throws ClassCastException.
        return ((TextView) (screen instanceof Dialog ? ((Dialog) screen).findViewById(id)
                : ((android.app.Activity) screen).findViewById(id))).getText().toString();
    }

    /** Waits until the app starts an activity of this class; its intent (the activity itself is not created). */
    static Intent started(Class<?> cls) {
        // A one-element array, so the lambda can set it.
        Intent[] found = new Intent[1];
        App.waitFor(() -> {
            // Each poll drains every started intent and keeps the last one for this class. Intents
            // of other classes are consumed and are no longer there for a later check.
            for (Intent i = shadowOf(App.app()).getNextStartedActivity(); i != null; i = shadowOf(App.app()).getNextStartedActivity())
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))
                    found[0] = i;
            return found[0] != null;
        }, cls.getSimpleName() + " to start");
        return found[0];
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as clicks' posted work and delivered
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The buyer list from the main menu, filtered by code (or a part of the name) down to one buyer, whose card opens. */
    static BuyerDetailActivity card(MainMenuActivity menu, String filter) throws Exception {
        return card((BuyerListActivity) App.open(menu, R.id.buyerlist), filter);
    }

    static BuyerDetailActivity card(BuyerListActivity list, String filter) {
        PagingListView lv = list.findViewById(R.id.lstBuyer);
        App.waitFor(() -> rows(lv) > 0, "the buyers");
        // An all-digit filter goes to the code field and anything else to the name field, e.g.
        // "1001" by code and a surname by name.
        App.type(list, filter.matches("\\d+") ? R.id.txtBuyerCode : R.id.txtBuyerName, filter);
        // Waiting for exactly one row makes the click at position 0 open the intended buyer.
        App.waitFor(() -> rows(lv) == 1, "the filtered list");
        lv.performItemClick(null, 0, 0);
        return App.start(BuyerDetailActivity.class);
    }

    /** The child finished: its result goes to the activity that started it. */
    static void back(Activity child, Activity parent) {
        // The child must have finished, or its result code would not be final yet.
        assertTrue(child.isFinishing());
        // The child's own intent stands in as the request intent the parent receives back.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    @Test
    public void listOpensTheCardWithTheServersAccountAndLastFactors() throws Exception {
        BuyerDetailActivity card = card(App.mainMenu(), "حسینی"); // typed with the Persian yeh
        assertEquals("1001", text(card, R.id.customercode_field));
        assertEquals("محمد حسيني", text(card, R.id.customer_field));
        App.click(card, R.id.imageView2);
        Dialog trans = ShadowDialog.getLatestDialog();
        ListView account = trans.findViewById(R.id.listview_trans);
        // Kept so the wait below can tell when the server's answer has replaced this adapter.
        ListAdapter local = account.getAdapter(); // the account as the device has it
        assertEquals(App.backOffice().rows("select * from BuyerAccount where BuyerCode='1001'").size(), local.getCount());
        trans.findViewById(R.id.btn_get_from_server).performClick();
        idle();
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        MapTest.pickDate(range, R.id.fromDateDialog, 1404, 1, 1);
        MapTest.pickDate(range, R.id.toDateDialog, 1404, 12, 29);
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter object changes when the server's account arrives; polling its count alone
        // could pass on the local one.
        App.waitFor(() -> account.getAdapter() != local, "the account");
        Map<String, Object> server = App.backOffice().rows("select count(*) n, sum(Bedahkar) d from BuyerAccount where BuyerCode='1001'").get(0);
        long cheques = App.backOffice().rows("select * from Cheque where Tafsily='1001' and datein between '1404/01/01' and '1404/12/29'").size();
        // The server account lists its rows plus the cheques dated in the picked range, so the
        // expected count adds the two queries.
        assertEquals(((Number) server.get("n")).longValue() + cheques, account.getAdapter().getCount());
        // The debit total is compared in the app's own rial formatting of the server's sum.
        assertEquals(convert.stToRial("" + ((Number) server.get("d")).longValue()), text(trans, R.id.clmnSumBed));
        trans.findViewById(R.id.imageView5).performClick();
        idle();
        Dialog last = ShadowDialog.getLatestDialog();
        last.findViewById(R.id.get_last_factor_btn).performClick();
        ListView lines = last.findViewById(R.id.listview_lastfactor);
        App.waitFor(() -> lines.getAdapter() != null, "the last factors");
        assertEquals(3, lines.getAdapter().getCount()); // the newest factor, 5003
        assertTrue(text(last, R.id.txtcustomername).endsWith(":5003"));
        assertEquals("علي رضايي", text(last, R.id.VisitorName));
    }

    @Test
    public void selectStartsAVisitAndAnOrderUnlessTheServerHasOneToday() throws Exception {
        MainMenuActivity menu = menu(App.USER, App.PASSWORD, TOUR, "update Sys set Value='0' where SysDesc='PdaSaveOrderMoreOne'",
                "update OrderM set DateF='" + DateClass.getPersianDate() + "' where Number=8001"); // 1001 ordered today
        BuyerDetailActivity card = card(menu, "1001");
        App.click(card, R.id.select_button);
        // Buyer 1001 already has an order dated today and a second one is off, so Select only
        // shows the refusal.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(card.getString(R.string.buyer_more_one_not_valid), shadowOf(refused).getMessage().toString());
        card = card(menu, "1002");
        App.click(card, R.id.select_button);
        // Only the intent is checked; the order screen is not created.
        assertEquals("1002", started(OrderNewActivity.class).getStringExtra("buyerCode"));
        VisitInfo visit = VisitInfo.getInstance(); // the visit started for the buyer, at the server's time
        assertEquals("1002", visit.buyerDao.BuyerCode);
        assertTrue(visit.serverStartTime != null);
    }

    @Test
    public void supervisorEditsTheBuyerAndSendsTheEdit() throws Exception {
        BuyerDetailActivity card = card(App.mainMenu("09121110301", "3333"), "1003");
        App.click(card, R.id.edit_customer);
        // The request intent is kept so the form's result can be delivered to the card once the
        // form finishes.
        Intent edit = shadowOf(card).peekNextStartedActivityForResult().intent;
        BuyerNewActivity form = App.start(BuyerNewActivity.class);
        assertEquals("کاظمي", text(form, R.id.editSurname));
        assertEquals("35.7200", text(form, R.id.txtLatitude));
        assertEquals("51.3350", text(form, R.id.txtLongitude));
        App.type(form, R.id.editTel, "02144009999");
        App.click(form, R.id.btnSave);
        assertTrue(form.isFinishing());
        // The form returns only a result code; no data intent is passed.
        shadowOf(card).receiveResult(edit, shadowOf(form).getResultCode(), null);
        idle();
        // After the edit the card offers to send it, and the latest dialog asks whether to send
        // now.
        assertEquals(View.VISIBLE, card.findViewById(R.id.send_customer).getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button hides once the send finishes, which is what the wait keys on.
        App.waitFor(() -> card.findViewById(R.id.send_customer).getVisibility() == View.GONE, "the edit to be sent");
        assertEquals("02144009999", App.backOffice().rows("select Tel from Buyer where BuyerCode='1003'").get(0).get("Tel"));
        // The send also leaves one change record for this buyer under the supervisor's user code.
        assertEquals(1, App.backOffice().rows("select * from BuyerChange where BuyerCode='1003' and Codekarbar='301'").size());
    }

    @Test
    public void editFormShowsTheBuyersBankAccount() throws Exception {
        BuyerDetailActivity card = card(App.mainMenu("09121110301", "3333"), "1001");
        App.click(card, R.id.edit_customer);
        BuyerNewActivity form = App.start(BuyerNewActivity.class);
        // The form's account-row fields take ids computed as String.hashCode of names like "etx0",
        // so the test finds them the same way.
        assertEquals("0101010101", text(form, "etx0".hashCode()));
    }

    /** From the card's Spec, the map picker, tapped a little east of the device's fix, returns that point to the card. */
    static void capture(BuyerDetailActivity card) {
        App.click(card, R.id.spec_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent pick = shadowOf(card).peekNextStartedActivityForResult().intent;
        MapActivity map = App.start(MapActivity.class);
        // The map's lat stays -1 until it has a device fix.
        App.waitFor(() -> map.lat != -1, "the device's fix on the map");
        LocationManager lm = App.app().getSystemService(LocationManager.class);
        Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        shadowOf(lm).simulateLocation(fix); // the device reports its fix and its accuracy
        idle();
        View view = ((ViewGroup) map.findViewById(R.id.map)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f + 30, view.getHeight() / 2f, 0));
        // The tapped point lies east of the fix by less than 0.0001 degrees of longitude.
        assertTrue(map.lng > fix.getLongitude() && map.lng - fix.getLongitude() < 0.0001);
        App.click(map, R.id.btn_select);
        // 22000 is the result code the map sets on select; it is passed on unchanged to the card.
        assertEquals(22000, shadowOf(map).getResultCode());
        Intent point = shadowOf(map).getResultIntent();
        // An exact match: the point returned is the one the tap set.
        assertEquals(map.lng, point.getDoubleExtra("Lng", 0), 0);
        shadowOf(card).receiveResult(pick, 22000, point);
        idle();
    }

    @Test
    public void locationsArePickedOnTheMapSentAndDeleted() throws Exception {
        // With no coordinates on the server, the cards of 1002 and 1003 show the Spec button
        // instead of the map.
        MainMenuActivity menu = menu(App.USER, App.PASSWORD, "update Buyer set Lat='', Long='' where BuyerCode in ('1002','1003')");
        BuyerDetailActivity card = card(menu, "1002");
        assertEquals(View.VISIBLE, card.findViewById(R.id.spec_button).getVisibility());
        capture(card);
        assertEquals(View.VISIBLE, card.findViewById(R.id.map_button).getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // send it now
        App.waitFor(() -> sentLocations("1002") == 1, "the location on the server");
        capture(card(menu, "1003")); // not sent from the card
        // The captured locations, sent and deleted from their list
        BuyerLocationListActivity places = App.open(menu, R.id.send_customer_info);
        ListView list = places.findViewById(R.id.lstBuyer);
        // Both captures are listed, the one already sent and the one not sent.
        assertEquals(2, list.getAdapter().getCount());
        App.click(places, R.id.selectAllCheckbox);
        App.click(places, R.id.btnsendselect);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, sentLocations("1002")); // sent before: not again
        assertEquals(1, sentLocations("1003"));
        Map<String, Object> buyer = App.backOffice().rows("select Lat, Long from Buyer where BuyerCode='1003'").get(0);
        // After the send, the server's coordinates for 1003 equal the ones stored on the device.
        assertEquals(buyer.get("Lat"), new Select().from(BuyerWDao.class).where("BuyerCode='1003'").<BuyerWDao>executeSingle().Lat);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        App.click(places, R.id.selectAllCheckbox); // the reloaded list: off, then all again
        App.click(places, R.id.selectAllCheckbox);
        App.click(places, R.id.btndelselect);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting clears both the shown list and the device table.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new Select().from(BuyerWDao.class).count());
    }

    static int sentLocations(String buyerCode) {
        // Counts the server's location rows for the buyer with Code '101', with the buyer code
        // bound as a parameter.
        return App.backOfficeRows("select * from BuyerLocation where BuyerCode=? and Code='101'", buyerCode);
    }

    /** The new-customer form from the list's New button, filled in. */
    static BuyerNewActivity newCustomer(MainMenuActivity menu, String nationalCode) throws Exception {
        App.click(App.open(menu, R.id.rlNewBuyerList), R.id.btnNew);
        BuyerNewActivity form = App.start(BuyerNewActivity.class);
        App.type(form, R.id.editName, "کاوه");
        App.type(form, R.id.editSurname, "نیکزاد");
        App.type(form, R.id.editTablo, "سوپر کاوه");
        // An empty national code leaves that field blank, as the must-field test needs.
        App.type(form, R.id.editIdentifierNo, nationalCode);
        return form;
    }

    @Test
    public void newCustomerIsSavedListedAndSent() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        // A national code that the form accepts, unlike the one with a wrong check digit in the
        // refusal test.
        BuyerNewActivity form = newCustomer(menu, "0010000003");
        App.click(form, R.id.btnSave);
        assertTrue(form.isFinishing());
        BuyerNewListActivity list = App.open(menu, R.id.rlNewBuyerList);
        ListView lv = list.findViewById(R.id.lstNewBuyer);
        assertEquals(1, lv.getAdapter().getCount());
        App.click(list, R.id.chkbSelectAll);
        App.click(list, R.id.btnSend);
        // The send is done when the last toast is the Sent string.
        App.waitFor(() -> list.getString(R.string.Sent).equals(App.lastToast()), "the customer to be sent");
        Map<String, Object> sent = App.backOffice().rows("select FirstName, TBLO, CodeF from NewBuyer where SurName='نیکزاد'").get(0);
        assertEquals("کاوه", sent.get("FirstName"));
        // Numbers come back from the server query as doubles.
        assertEquals(101.0, sent.get("CodeF"));
        // The device marks its copy sent.
        assertEquals(1, new Select().from(NewCustomerDao.class).where("Sent=1").count());
    }

    @Test
    public void newCustomerKeepsItsAccountRowsWhenTheLocationIsPicked() throws Exception {
        BuyerNewActivity form = newCustomer(App.mainMenu(), "0010000003");
        for (int row = 0; row < 2; row++) {
            App.click(form, R.id.btn_add_account_number);
            ((TextView) form.findViewById(("etxb" + row).hashCode())).setText("بانک " + row); // the row's ids
            ((TextView) form.findViewById(("etx" + row).hashCode())).setText("020202020" + row);
        }
        form.findViewById("img0".hashCode()).performClick(); // the first row deleted
        App.click(form, R.id.btnFindCoordinate); // away to the map and back with a point
        Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // The form is paused and stopped before the result arrives and restarted after it, as when
        // the map screen has been on top, so the save shows whether the rows outlive that cycle.
        device.callActivityOnPause(form);
        device.callActivityOnStop(form);
        shadowOf(form).receiveResult(pick, 22000, new Intent().putExtra("Lat", 35.7).putExtra("Lng", 51.4));
        device.callActivityOnRestart(form);
        device.callActivityOnStart(form);
        device.callActivityOnResume(form);
        App.click(form, R.id.btnSave);
        assertTrue(form.isFinishing());
        NewCustomerDao saved = new Select().from(NewCustomerDao.class).executeSingle();
        // Row 0 was deleted, so only row 1 remains in the stored JSON.
        assertEquals("[{\"Name\":\"بانک 1\",\"Number\":\"0202020201\"}]", saved.AccountNumber);
        // The double extra 35.7 is kept as the text "35.7".
        assertEquals("35.7", saved.Latitude);
    }

    @Test
    public void newCustomerIsRefusedWithoutAMustFieldOrWithABadNationalCode() throws Exception {
        MainMenuActivity menu = menu(App.USER, App.PASSWORD, "update Sys set Value='7' where SysDesc='BuyerMustFields'"); // mobile
        BuyerNewActivity form = newCustomer(menu, "");
        // The mobile label carries the star of a must field.
        assertTrue(text(form, R.id.txtMobileNumber).startsWith("*"));
        App.click(form, R.id.btnSave);
        // The message is trimmed before comparing, unlike the national-code message below.
        assertEquals("فیلدهای ستاره دار باید پر شوند", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().trim());
        App.type(form, R.id.editMobileNumber, "09350002002");
        App.type(form, R.id.editIdentifierNo, "0010000001"); // wrong check digit
        App.click(form, R.id.btnSave);
        assertEquals("کد ملی را بصورت صحیح وارد نمایید", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Both refusals keep the form open, and nothing is saved.
        assertTrue(!form.isFinishing());
        assertEquals(0, new Select().from(NewCustomerDao.class).count());
    }

    @Test
    public void supervisorReloadsNewCustomersAcceptsOneAndSendsIt() throws Exception {
        MainMenuActivity menu = App.mainMenu("09121110301", "3333");
        BuyerNewListActivity list = App.open(menu, R.id.rlNewBuyerList);
        App.click(list, R.id.btnUpdate);
        ListView lv = list.findViewById(R.id.lstNewBuyer);
        // Update brings the server's new customers; the list holds one of them.
        App.waitFor(() -> lv.getAdapter().getCount() == 1, "the server's new customers");
        App.click(list, R.id.chkbSelectAll);
        App.click(list, R.id.btnChangeStatus);
        Intent ask = shadowOf(list).peekNextStartedActivityForResult().intent;
        UpdateNewCustomerDialog_ status = App.start(UpdateNewCustomerDialog_.class);
        for (int id : new int[]{R.id.vaz_spinner, R.id.city_spinner, R.id.masir_spinner})
            ((Spinner) status.findViewById(id)).setSelection(1);
        idle();
        App.click(status, R.id.quickSave);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status screen's code and data go back to the list, which then asks whether to send.
        shadowOf(list).receiveResult(ask, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // send now
        App.waitFor(() -> list.getString(R.string.Sent).equals(App.lastToast()), "the status to be sent");
        Map<String, Object> accepted = App.backOffice().rows("select Vaz, MasirCode from NewBuyer where ServerId=1").get(0);
        // The server now has the chosen status and route, read back as doubles.
        assertEquals(2.0, accepted.get("Vaz"));
        assertEquals(1.0, accepted.get("MasirCode"));
    }

    @Test
    public void factorPickReturnsTheChosenFactorToTheReturnScreen() throws Exception {
        MainMenuActivity menu = App.mainMenu("09121110103", "4444"); // the hot visitor, whose buyer 1009 has factor 5009
        App.click(App.open(menu, R.id.salesreturns), R.id.btnNewOrder);
        CynoDorNewActivity screen = App.start(CynoDorNewActivity.class);
        App.click(screen, R.id.btnSelectBuyer);
        BuyerListActivity buyers = App.start(BuyerListActivity.class);
        BuyerDetailActivity card = card(buyers, "1009");
        // Select on the card returns the buyer, so its result goes to the list and then from the
        // list to the return screen, in that order.
        App.click(card, R.id.select_button); // returns the buyer to the return screen
        back(card, buyers);
        back(buyers, screen);
        App.click(screen, R.id.btnSelectFactor);
        BuyerFactorListActivity factors = App.start(BuyerFactorListActivity.class);
        ListView list = factors.findViewById(R.id.lstFactor);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // The factor list answers with result code 202 and the factor number as an int extra.
        assertEquals(202, shadowOf(factors).getResultCode());
        assertEquals(5009, shadowOf(factors).getResultIntent().getIntExtra("factorNumber", 0));
        back(factors, screen);
        assertEquals("5009", text(screen, R.id.txtFactorNumber));
    }
}
