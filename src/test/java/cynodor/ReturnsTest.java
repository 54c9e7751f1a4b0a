/*
 * Drives the sales-return screens through Robolectric the way a visitor would: log in, pick the
 * buyer and optionally his factor, change line quantities, pull the promotion lines, save, then
 * list, send and delete the return. The static helpers chain activities by clicking a button and
 * starting the activity that click requested. They also feed each finished child's result back to
 * its parent and idle the main looper, so each step sees the previous screen's outcome. Assertions
 * check the totals on screen, the rows ActiveAndroid stored locally and the rows the back office
 * received.
 */
package cynodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.db.visionw.models.CynoDorDetailDao;
import com.db.visionw.models.CynoDorMasterDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import buyer.pages.BuyerDetailActivity;
import buyer.pages.BuyerFactorListActivity;
import buyer.pages.BuyerListActivity;
import cynodor.pages.CynoDorListActivity;
import cynodor.pages.CynoDorNewActivity;
import cynodor.pages.CynoDorProductQuickAddActivity;
import main.pages.MainMenuActivity;
import net.teltator.model.entity.ProductListEntity;
import product.pages.ProductListActivity;
import product.pages.ProductQuickAddDialog;
import testsupport.App;
import testsupport.AppCase;
import vision.pocketpconline.R;

/**
 * Sales returns of the hot-sale visitor 103 against his delivered factor 5009: 24 milk, 15 water and the
 * chips that the milk earned (promotion 301: one per 24).
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnsTest extends AppCase {

    @Test
    public void partReturnOfTwoProductsIsSavedListedSentAndDeleted() throws Exception {
        MainMenuActivity menu = App.mainMenu("09121110103", "4444");
        // Starts with both factor lines at full quantity and a sum total of 1,373,400, as
        // newReturnOf5009 asserts before returning.
        CynoDorNewActivity screen = newReturnOf5009(menu);
        ListView lines = screen.findViewById(R.id.lstReturnLines);

        // milk: 2 cartons on the factor; 3 cartons are refused, 1 carton taken back
        shadowOf(lines).performItemClick(0);
        // Tapping a return line opens the quick-add screen for that line; App.start brings up the
        // activity the tap requested.
        CynoDorProductQuickAddActivity quick = App.start(CynoDorProductQuickAddActivity.class);
        App.click(quick, R.id.btnUpMaster);
        App.click(quick, R.id.quickSave);
        // Raising the milk one step above what the factor sold is refused with a dialog, and the
        // screen stays open so the quantity can still be changed.
        assertEquals(quick.getString(R.string.alertForReturn), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(quick.isFinishing());
        // Two steps down from the refused value leave one carton, which the screen accepts and
        // closes on.
        App.click(quick, R.id.btnDownMaster);
        App.click(quick, R.id.btnDownMaster);
        App.click(quick, R.id.quickSave);
        // Hands the quick-add result to the return screen; without it the line list and totals
        // would not refresh.
        back(quick, screen);
        // The total of the part return before the gift; it equals the PriceP checked after saving.
        waitText(screen, R.id.txtSumTotal, "784,800");
        // the chips earned by the 24 milk go back with half of them
        App.click(screen, R.id.btnPromotion);
        // The promotion lookup finishes asynchronously, and the third row is the gift brought
        // back.
        App.waitFor(() -> lines.getCount() == 3, "the gift to come back");
        waitText(screen, R.id.txtSumDiscount, "24,000");
        App.click(screen, R.id.btnSave);
        // Saving closes the screen, and only then are the stored rows read.
        assertTrue(screen.isFinishing());

        CynoDorMasterDao saved = new Select().from(CynoDorMasterDao.class).executeSingle();
        assertEquals("1009", saved.BuyerCode);
        // Vaz is 1 for this part return, and 0 for the whole-factor return in the next test.
        assertEquals(1, (int) saved.Vaz);
        assertEquals("744000", saved.Price);
        assertEquals("64800", saved.PriceM);
        // PriceP is Price plus PriceM: 744000 + 64800 = 784800.
        assertEquals("784800", saved.PriceP);
        assertEquals(5009L, (long) saved.MSNO);
        // Ordering by Kala gives stable indices, which the loop below pairs with the back office's
        // lines ordered by Code.
        List<CynoDorDetailDao> savedLines = new Select().from(CynoDorDetailDao.class).orderBy("Kala").execute();
        assertEquals(3, savedLines.size());
        assertEquals(12.0, savedLines.get(0).AllT, 0);
        assertEquals(15.0, savedLines.get(1).AllT, 0);
        assertEquals(1.0, savedLines.get(2).AllT, 0);

        // Reopening the list from the main menu makes it load the saved return from the database.
        CynoDorListActivity list = open(menu, R.id.salesreturns, CynoDorListActivity.class);
        ListView rows = list.findViewById(R.id.listviewOrders);
        assertEquals(1, rows.getCount());
        assertEquals("784,800", text(list, R.id.txtPrice));
        App.click(list, R.id.checkSelectAllBox);
        App.click(list, R.id.sendSelected);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Sending finishes asynchronously; the wait ends once the master row's Send column reads
        // 12.
        App.waitFor(() -> new Select().from(CynoDorMasterDao.class).where("Send=12").count() == 1, "the return to be sent");
        List<Map<String, Object>> sent = App.backOffice().rows("select Id, Price, PriceM, PriceP, MSNO from ReturnM where BuyerCode='1009'");
        assertEquals(1, sent.size());
        assertEquals(784800L, ((Number) sent.get(0).get("PriceP")).longValue());
        // The back office's detail rows are looked up by the Id of the master row it stored.
        List<Map<String, Object>> sentLines = App.backOffice().rows("select * from ReturnD where ReturnId=? order by Code", sent.get(0).get("Id"));
        assertEquals(3, sentLines.size());
        for (int i = 0; i < 3; i++) // each line's own price
            assertEquals(savedLines.get(i).Price.doubleValue(), ((Number) sentLines.get(i).get("Price")).doubleValue(), 0);
        assertEquals("", sentLines.get(0).get("PromotionNo")); // a line without a promotion

        // a sent return opens read-only with its lines
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // A row tap shows a popup of actions instead of opening the return; its first entry opens
        // the return in the edit screen.
        ViewGroup actions = (ViewGroup) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        actions.getChildAt(0).performClick();
        CynoDorNewActivity opened = App.start(CynoDorNewActivity.class);
        // Because the return was sent, saving is disabled, though the lines and total still load.
        assertFalse(opened.findViewById(R.id.btnSave).isEnabled());
        assertEquals(3, ((ListView) opened.findViewById(R.id.lstReturnLines)).getCount());
        waitText(opened, R.id.txtSumTotal, "784,800");

        // Selecting all and deleting removes the master and detail rows alike.
        App.click(list, R.id.checkSelectAllBox);
        App.click(list, R.id.deleteSelected);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows.getCount());
        assertEquals(0, new Select().from(CynoDorMasterDao.class).count());
        assertEquals(0, new Select().from(CynoDorDetailDao.class).count());
    }

    @Test
    public void wholeFactorGoesBackWithItsPromotion() throws Exception {
        CynoDorNewActivity screen = newReturnOf5009(App.mainMenu("09121110103", "4444"));
        // With no quantity changed the whole factor goes back, so the promotion brings back the
        // factor's own gift line.
        App.click(screen, R.id.btnPromotion);
        App.waitFor(() -> ((ListView) screen.findViewById(R.id.lstReturnLines)).getCount() == 3, "the factor's gift line");
        App.click(screen, R.id.btnSave);
        CynoDorMasterDao saved = new Select().from(CynoDorMasterDao.class).executeSingle();
        assertEquals(0, (int) saved.Vaz);
        // PriceP equals the full factor total shown when the factor was picked.
        assertEquals("1373400", saved.PriceP);
        // The factor's single chip comes back in full as the KindJ=1 line.
        assertEquals(1.0, new Select().from(CynoDorDetailDao.class).where("Kala=7 and KindJ=1").<CynoDorDetailDao>executeSingle().AllT, 0);
    }

    @Test
    public void typedPartReturnTakesBackOnlyThePartsGift() throws Exception {
        CynoDorNewActivity screen = newReturnOf5009(App.mainMenu("09121110103", "4444"));
        // no milk typed back: the water alone earned no chips, so the factor's chip stays with the buyer
        shadowOf((ListView) screen.findViewById(R.id.lstReturnLines)).performItemClick(0);
        CynoDorProductQuickAddActivity quick = App.start(CynoDorProductQuickAddActivity.class);
        App.type(quick, R.id.txtMasterQuick, "0");
        App.click(quick, R.id.quickSave);
        back(quick, screen);
        App.click(screen, R.id.btnPromotion);
        // No gift row appears here, so the wait is on the promotion button being disabled once the
        // lookup is done.
        App.waitFor(() -> !screen.findViewById(R.id.btnPromotion).isEnabled(), "the promotions");
        App.click(screen, R.id.btnSave);
        // Vaz is 1, as for the part return in the first test.
        assertEquals(1, (int) new Select().from(CynoDorMasterDao.class).<CynoDorMasterDao>executeSingle().Vaz);
        assertEquals(0, new Select().from(CynoDorDetailDao.class).where("KindJ=1").count());
    }

    @Test
    public void returnWithoutFactorTakesProductsFromTheProductList() throws Exception {
        CynoDorNewActivity screen = newReturn(App.mainMenu("09121110103", "4444"));
        ((CheckBox) screen.findViewById(R.id.chkBedooneMabna)).setChecked(true);
        assertFalse(screen.findViewById(R.id.btnSelectFactor).isEnabled());
        ProductListActivity products = open(screen, R.id.btnAddProduct, ProductListActivity.class);
        ListView lv = products.findViewById(R.id.lstvProduct);
        // Waits until the adapter holds ProductListEntity items; before that the list may have no
        // adapter or other item types.
        App.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && lv.getAdapter().getItem(0) instanceof ProductListEntity, "the products");
        lv.performItemClick(null, 0, 0);
        ProductQuickAddDialog quick = App.start(ProductQuickAddDialog.class);
        App.type(quick, R.id.txtMasterQuick, "1");
        App.click(quick, R.id.quickSave);
        // The product list stays open after a quick add, so it is finished here so that back can
        // pass its result on.
        products.finish();
        back(products, screen);
        assertEquals(1, ((ListView) screen.findViewById(R.id.lstReturnLines)).getCount());
        App.click(screen, R.id.btnSave);
        CynoDorMasterDao saved = new Select().from(CynoDorMasterDao.class).executeSingle();
        assertTrue(saved.BedooneMabna);
        // With no factor picked, MSNO is saved as 0 and BedooneMabna as true.
        assertEquals(0L, (long) saved.MSNO);
        assertEquals(1, new Select().from(CynoDorDetailDao.class).count());
    }

    /** From the returns list: a new return and the buyer 1009 picked in the buyer list. */
    static CynoDorNewActivity newReturn(MainMenuActivity menu) throws Exception {
        CynoDorListActivity list = open(menu, R.id.salesreturns, CynoDorListActivity.class);
        CynoDorNewActivity screen = open(list, R.id.btnNewOrder, CynoDorNewActivity.class);
        BuyerListActivity buyers = open(screen, R.id.btnSelectBuyer, BuyerListActivity.class);
        // Tapping a buyer opens his detail card, and the choice is made there with select_button.
        shadowOf((ListView) buyers.findViewById(R.id.lstBuyer)).performItemClick(0);
        BuyerDetailActivity card = App.start(BuyerDetailActivity.class);
        App.click(card, R.id.select_button);
        // Results pass back in stack order: card to buyer list, then buyer list to return screen.
        back(card, buyers);
        back(buyers, screen);
        assertEquals("امير نادري", text(screen, R.id.txtBuyerName));
        return screen;
    }

    /** {@link #newReturn}, then his factor 5009 picked: its lines at their full quantities. */
    static CynoDorNewActivity newReturnOf5009(MainMenuActivity menu) throws Exception {
        CynoDorNewActivity screen = newReturn(menu);
        BuyerFactorListActivity factors = open(screen, R.id.btnSelectFactor, BuyerFactorListActivity.class);
        shadowOf((ListView) factors.findViewById(R.id.lstFactor)).performItemClick(0);
        back(factors, screen);
        // Two lines before any promotion; the gift line comes only through btnPromotion.
        assertEquals(2, ((ListView) screen.findViewById(R.id.lstReturnLines)).getCount());
        waitText(screen, R.id.txtSumTotal, "1,373,400");
        return screen;
    }

    /**
     * Pairs a click with App.start on the expected class, so callers get the new activity without
     * handling intents.
     */
    static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        App.click(from, id);
        return App.start(cls);
    }

    /** The child finished: its result goes to the activity that started it. */
    static void back(Activity child, Activity parent) {
        // The wait ensures finish() was called. receiveResult then replays the child's result code
        // and data on the parent, and idling runs whatever the parent posted while handling them.
        App.waitFor(child::isFinishing, child.getLocalClassName() + " to finish");
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits on a substring, so a formatted total such as 1,373,400 matches whatever text surrounds
     * it; the failure message names the view's resource entry.
     */
    static void waitText(Activity a, int id, String part) {
        App.waitFor(() -> text(a, id).contains(part), "'" + part + "' in " + a.getResources().getResourceEntryName(id));
    }
}
