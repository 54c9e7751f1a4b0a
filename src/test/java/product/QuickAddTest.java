/*
 * Covers quick add from the product list of a new order: the dialog's price, discount, tax and
 * payable amounts, the OrdersDetailDao line it saves into Master's order list, the totals the list
 * then shows, and the PDAStock setting that refuses or confirms a quantity above the stock.
 * Products.mainMenu clears Master's instance first, so each test's order list starts empty and
 * get(0) is the line just saved.
 */
package product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static product.Products.codes;
import static product.Products.text;

import android.app.AlertDialog;
import android.widget.ListView;

import com.db.visionw.models.OrdersDetailDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import main.adapter.DB.SysDBAdaptor;
import main.pages.MainMenuActivity;
import product.pages.ProductListActivity;
import product.pages.ProductQuickAddDialog;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.classes.Master;
import vision.pocketpconline.R;

/** Quick add of a product line from the product list of a new order (buyer 1001, price group 2). */
@RunWith(RobolectricTestRunner.class)
public class QuickAddTest extends AppCase {

    @Test
    public void quickAddSavesTheLineWithItsDiscountAndTaxAndTheListShowsTheTotals() throws Exception {
        MainMenuActivity menu = Products.mainMenu();
        ProductListActivity list = Products.orderProducts(menu, "1001");
        App.waitFor(() -> codes(list).size() == 8, "the products");
        // the device's stock is out of date; the dialog brings the online stock of product 1
        MyApplication.getActiveAndroid().execSQL("update Kala set AllT=0, MasterT=0, SlaveT=0 where Code='1'");
        ProductQuickAddDialog dialog = open(list, 0);
        // The dialog first shows the stock held on the device, which is 0:0 after the update
        // above.
        assertEquals("0:0", text(dialog, R.id.txtProductmojodi));
        App.click(dialog, R.id.btnrfresh);
        App.waitFor(() -> "50:0".equals(text(dialog, R.id.txtProductmojodi)), "the online stock");
        // The carton field shows the refreshed stock in whole cartons: 50.
        assertEquals("50", text(dialog, R.id.txtKarton));
        // One press takes the discount from 0 to 1%, which the 10,320 below confirms.
        App.click(dialog, R.id.btnUpPercentQuick);
        // Each press adds one carton, so two presses make 24 units at the price group 2 price of
        // 43,000.
        App.click(dialog, R.id.btnUpMaster);
        App.click(dialog, R.id.btnUpMaster);
        // 2 cartons of 12 at 43,000 = 1,032,000; 1% off = 10,320; tax 9% of 1,021,680 = 91,951
        assertEquals(Arrays.asList("1,032,000", "10,320", "91,951", "1,113,631"), Arrays.asList(text(dialog, R.id.lblPriceQuick),
                text(dialog, R.id.txtPercentView), text(dialog, R.id.lblPricemQuick), text(dialog, R.id.txtpayable)));
        App.click(dialog, R.id.quickSave);
        assertTrue(dialog.isFinishing());
        OrdersDetailDao line = Master.getInstance().getGrOrderList().get(0);
        // The line keeps the full price in Price, the percent in TF, the discount amount in MTF
        // and the tax in Maliat.
        assertEquals(Arrays.asList(1L, 2.0, 24.0, 1032000L, 1.0, 10320, 91951, 0), Arrays.asList(line.KalaCode, line.MasterT, line.AllT,
                line.Price, line.TF, line.MTF, line.Maliat, line.Avarez));

        App.answer(list, dialog);
        // The list's order total is the amount after the discount, 1,032,000 minus 10,320.
        App.waitFor(() -> "1,021,680".equals(text(list, R.id.lblfactorCost)), "the order's totals");
        assertEquals("91,951", text(list, R.id.lblMoliatCost));
        // The list also marks product 1's row as selected once the line is saved.
        App.waitFor(() -> codes(list).size() == 8 && list.ProductListAdapter().getItem(0).selected, "the line marked in the list");
    }

    @Test
    public void aTypedDiscountIsSavedOnTheFullPriceWithTheTaxOfTheDiscountedOne() throws Exception {
        MainMenuActivity menu = Products.mainMenu();
        ProductListActivity list = Products.orderProducts(menu, "1001");
        App.waitFor(() -> codes(list).size() == 8, "the products");
        ProductQuickAddDialog dialog = open(list, 0);
        // an emptied percent field is no discount
        App.type(dialog, R.id.txtPercentQuick, "");
        App.click(dialog, R.id.btnUpMaster);
        App.click(dialog, R.id.btnUpMaster);
        // With no discount the tax is 9% of the full 1,032,000, that is 92,880, and payable is
        // 1,124,880.
        assertEquals(Arrays.asList("1,032,000", "92,880", "1,124,880"), Arrays.asList(text(dialog, R.id.lblPriceQuick),
                text(dialog, R.id.lblPricemQuick), text(dialog, R.id.txtpayable)));
        // 1% typed: tax 9% of 1,021,680
        App.type(dialog, R.id.txtPercentQuick, "1");
        assertEquals("91,951", text(dialog, R.id.lblPricemQuick));
        App.click(dialog, R.id.quickSave);
        OrdersDetailDao line = Master.getInstance().getGrOrderList().get(0);
        // The typed percent gives the same saved line as the button: the full price in Price with
        // the discount and tax beside it.
        assertEquals(Arrays.asList(2.0, 1032000L, 1.0, 10320, 91951), Arrays.asList(line.MasterT, line.Price, line.TF, line.MTF, line.Maliat));
    }

    @Test
    public void aQuantityAboveTheStockIsRefusedOrConfirmedAsTheBackOfficeSays() throws Exception {
        MainMenuActivity menu = Products.mainMenu();
        ProductListActivity list = Products.orderProducts(menu, "1001");
        App.waitFor(() -> codes(list).size() == 8, "the products");
        // PDAStock 0: no line above the stock
        pdaStock("0");
        // Position 7 is product 8, which has no stock, so a single carton is already above it.
        ProductQuickAddDialog dialog = open(list, 7);
        assertEquals("0:0", text(dialog, R.id.txtProductmojodi));
        App.click(dialog, R.id.btnUpMaster);
        App.click(dialog, R.id.quickSave);
        // Under setting 0 the save shows the notice toast and adds nothing to the order.
        assertEquals(dialog.getString(R.string.productList_order_notice1), App.lastToast());
        assertTrue(Master.getInstance().getGrOrderList().isEmpty());
        // PDAStock 2: the user confirms it
        pdaStock("2");
        dialog = open(list, 7);
        App.click(dialog, R.id.btnUpMaster);
        App.click(dialog, R.id.quickSave);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Under setting 2 the save asks first, and the line is added only after the positive
        // button.
        assertEquals(dialog.getString(R.string.productList_order_dialog), Products.message(ask));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.waitFor(() -> Master.getInstance().getGrOrderList().size() == 1, "the confirmed line");
        // The confirmed line is product 8, the product opened at position 7.
        assertEquals(Long.valueOf(8), Master.getInstance().getGrOrderList().get(0).KalaCode);
    }

    /** The back office's stock rule for orders, as a data update brings it. */
    private static void pdaStock(String value) {
        // The value is bound as a parameter, and only the row whose SysDesc is PDAStock changes.
        MyApplication.getActiveAndroid().execSQL("update Sys set Value=? where SysDesc='PDAStock'", new Object[]{value});
        // The clear comes after the update, so that the adaptor's next reads follow the new value.
        new SysDBAdaptor().clear();
    }

    private static ProductQuickAddDialog open(ProductListActivity list, int position) throws Exception {
        ListView lv = list.findViewById(R.id.lstvProduct);
        // A click with no row view is enough, because the list uses only the position to open the
        // product.
        lv.performItemClick(null, position, 0);
        // The dialog is an activity started by the click, so it is fetched from the list like any
        // started activity.
        return App.started(list);
    }
}
