/*
 * Robolectric tests of ordering: routes fetched from the server, an order built from a route row
 * through the product list and quick-add dialog, the promotion step, saving, and then the order
 * list's view, send and delete. Others check the visit's distance control against simulated fixes,
 * the rounding of tax on a discounted line, discount promotions that mark only their own product's
 * lines, and a distributor's loads and invoice after a data update. Helpers build each step:
 * newOrder opens the order screen from a route row, addLine adds one product, and yes confirms the
 * latest alert and idles the main looper.
 */
package order.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.db.visionw.models.OrdersMasterDao;
import com.db.visionw.models.VisitPointsDao;

import java.util.Map;

import main.adapter.DB.SysDBAdaptor;
import main.pages.MainMenuActivity;
import main.pages.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.OrdersDBAdapter;

import product.pages.ProductListActivity;
import product.pages.ProductQuickAddDialog;
import net.teltator.model.VisitPoint;
import net.teltator.model.entity.Path;
import net.teltator.model.entity.ProductListEntity;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.Master;
import vision.pocketpconline.R;

/** Routes, distributor loads, a new order, the order list and the visit distance control. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppCase {

    static void yes() {
        // Confirms the latest alert, then runs the work queued by the click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the route list, filtered by the buyer's code: the row's new-order button; the order screen. */
    static OrderNewActivity newOrder(OrderPathListActivity paths, String buyerCode) {
        App.type(paths, R.id.editSearchPathCode, buyerCode);
        ListView lv = paths.findViewById(R.id.lstPath);
        // Waits until the filtered list's first row is a Path for this buyer, so the button
        // pressed belongs to the right row.
        App.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && lv.getAdapter().getItem(0) instanceof Path
                && buyerCode.equals(((Path) lv.getAdapter().getItem(0)).getBuyerCode()), "the buyer's row");
        // The row view is built through getView and its button found in it, since the list itself
        // is not laid out.
        App.button(lv.getAdapter().getView(0, null, lv)).performClick();
        return App.start(OrderNewActivity.class);
    }

    /** Through the product list and the quick-add dialog: cartons and units of one product. */
    static void addLine(OrderNewActivity order, String code, String cartons, String units) {
        App.click(order, R.id.btnAddProduct);
        ProductListActivity list = App.start(ProductListActivity.class);
        ListView lv = list.findViewById(R.id.lstvProduct);
        // A one-element array, so the lambda can record the index; the last row with the code
        // wins.
        int[] at = {-1};
        App.until(() -> {
            ListAdapter a = lv.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++)
                if (a.getItem(i) instanceof ProductListEntity && code.equals("" + ((ProductListEntity) a.getItem(i)).getCode()))
                    at[0] = i;
            return at[0] >= 0;
        }, "product " + code);
        lv.performItemClick(null, at[0], 0);
        ProductQuickAddDialog quick = App.start(ProductQuickAddDialog.class);
        App.type(quick, R.id.txtMasterQuick, cartons);
        App.type(quick, R.id.txtSlaveQuick, units);
        App.click(quick, R.id.quickSave);
        // The product list is closed after the quick save, so the test returns to the order
        // screen.
        list.finish();
    }

    @Test
    public void orderFromRouteSavedListedSentDeleted() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        // Routes 1 and 2 are put on the tour on the server, and the update button fetches them.
        App.backOffice().rows("update Masir set IsTour='1' where CodeM in ('1','2') returning CodeM");
        OrderPathListActivity paths = App.open(menu, R.id.ordering);
        App.click(paths, R.id.btnUpdateMasir);
        ListView lv = paths.findViewById(R.id.lstPath);
        App.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2 && lv.getAdapter().getItem(1) != null, "routes 1 and 2");

        OrderNewActivity order = newOrder(paths, "1003");
        App.until(() -> order.visitStarted, "the visit start");
        addLine(order, "1", "2", "0");
        addLine(order, "5", "2", "0");
        App.until(() -> Master.getInstance().getGrOrderList().size() == 2, "two lines");
        App.click(order, R.id.btnPromotion);
        // The promotion step adds a free gift line as a third line.
        App.until(() -> Master.getInstance().getGrOrderList().size() == 3, "the gift line");
        // 24 milk 1,080,000 + 12 water 144,000 less 5% (7,200) + a free chips (25,000 less 25,000); tax 9% of the net lines
        App.until(() -> "1,326,312".equals(text(order, R.id.lblSumTotal)), "the totals");
        App.click(order, R.id.btnSave);
        App.until(order::isFinishing, "the save");
        OrdersMasterDao saved = new Select().from(OrdersMasterDao.class).executeSingle();
        assertEquals("1003", saved.BuyerCode);
        assertEquals(DateClass.getPersianDate(), saved.DateF); // Persian, as the work log and receipts read it
        // Price is the gross of all three lines, 1,080,000 + 144,000 + 25,000 = 1,249,000; PriceP
        // takes off 7,200 and 25,000 and adds 109,512 tax, giving 1,326,312.
        assertEquals(1249000L, (long) saved.Price);
        assertEquals(109512L, (long) saved.Maliat);
        assertEquals(1326312L, (long) saved.PriceP);
        // The gift line is saved with the two ordered lines.
        assertEquals(3, new FactorReqeustDBAdapter(menu).getDetail(saved.OrderNum).size());
        // The save records one visit point for the order.
        assertEquals(1, new Select().from(VisitPointsDao.class).where("Order_Num=?", saved.OrderNum).count());

        // While an order is unsent and MustSendOrder is on, no new order starts
        MyApplication.getActiveAndroid().execSQL("update Sys set Value='1' where SysDesc='MustSendOrder'");
        new SysDBAdaptor().clear();
        OrderPathListActivity paths2 = App.open(menu, R.id.ordering);
        App.type(paths2, R.id.editSearchPathCode, "1003");
        ListView lv2 = paths2.findViewById(R.id.lstPath);
        App.until(() -> lv2.getAdapter() != null && lv2.getAdapter().getItem(0) instanceof Path && ((Path) lv2.getAdapter().getItem(0)).getBuyerCode() != null, "the row");
        App.button(lv2.getAdapter().getView(0, null, lv2)).performClick();
        // The row's button only shows the unsent-order refusal and starts nothing.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("ارسال نشده"));
        assertNull(shadowOf(paths2).getNextStartedActivity());

        // The order list shows it; view it, send it, delete it
        OrderListActivity list = App.open(menu, R.id.orderlist);
        ListView rows = list.findViewById(R.id.listviewOrders);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(saved.OrderNum, ((OrdersMasterDao) rows.getAdapter().getItem(0)).OrderNum);
        rows.performItemClick(null, 0, 0);
        // Confirms the prompt that opens the order for viewing.
        yes();
        OrderNewActivity view = App.start(OrderNewActivity.class);
        assertEquals(3, ((ListView) view.findViewById(R.id.lstOrderLines)).getAdapter().getCount());
        App.click(list, R.id.checkSelectAllBox);
        App.click(list, R.id.sendSelected);
        yes();
        // The order's Sent field reads 12 once the send finishes.
        App.until(() -> new OrdersDBAdapter(list).getOrder(saved.OrderNum).Sent == 12, "the send");
        assertEquals(3, App.backOffice().rows("select * from OrderD where Number=?", saved.OrderNum).size());
        Map<String, Object> stored = App.backOffice().rows("select * from OrderM where Number=?", saved.OrderNum).get(0);
        assertEquals(saved.BuyerCode, stored.get("BuyerCode"));
        // The order's Visitor is stored in NOF on the server, and numbers return as doubles.
        assertEquals(saved.Visitor.doubleValue(), stored.get("NOF"));
        assertEquals(saved.PriceP.doubleValue(), stored.get("PriceP"));
        App.click(list, R.id.checkSelectAllBox);
        App.click(list, R.id.deleteSelected);
        yes();
        assertEquals(0, rows.getAdapter().getCount());
        assertNull(new OrdersDBAdapter(list).getOrder(saved.OrderNum));
        assertEquals(0, new FactorReqeustDBAdapter(list).getDetail(saved.OrderNum).size());
    }

    @Test
    public void visitRefusedOutsideTheRouteRadius() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        for (String sql : new String[]{"update Masir set IsTour='1' where CodeM in ('1','2')",
                "update Sys set Value='1' where SysDesc in ('PDADistanceControl','PDAIsBuyerLocation')"})
            MyApplication.getActiveAndroid().execSQL(sql);
        new SysDBAdaptor().clear();
        LocationManager lm = App.app().getSystemService(LocationManager.class);
        // buyer 1001 is 5.5 km from the device; the route's radius is 200 m
        OrderNewActivity far = newOrder(App.open(menu, R.id.ordering), "1001");
        // The fix is far from buyer 1001, so the distance check refuses the visit.
        shadowOf(lm).simulateLocation(fix(35.7219, 51.3347));
        App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the refusal");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("در محدوده مجاز قرار ندارید"));
        // With no visit started, adding a product opens nothing.
        assertFalse(far.visitStarted);
        App.click(far, R.id.btnAddProduct);
        assertNull(shadowOf(far).getNextStartedActivity());
        // at buyer 1003's door the visit starts on the server's clock
        OrderNewActivity near = newOrder(App.open(menu, R.id.ordering), "1003");
        shadowOf(lm).simulateLocation(fix(35.7200, 51.3350));
        App.until(() -> near.visitStarted, "the visit start");
        assertNotNull(VisitInfo.getInstance().serverStartTime);
        // the network drops before the save: the visit keeps the server's start and the device's end
        addLine(near, "5", "1", "0");
        ConnectivityManager cm = App.app().getSystemService(ConnectivityManager.class);
        // Both networks are removed, so the end time cannot come from the server.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        VisitPoint.getInstance().clearPoints(); // the saved times are this visit's, not an earlier test's
        App.click(near, R.id.btnSave);
        App.until(near::isFinishing, "the save");
        VisitPointsDao visit = new Select().from(VisitPointsDao.class).executeSingle();
        assertNotNull(visit.StartTime);
        assertNotNull(visit.EndTime);
    }

    @Test
    public void taxOfADiscountedLineIsRounded() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        MyApplication.getActiveAndroid().execSQL("update Masir set IsTour='1' where CodeM in ('1','2')");
        App.backOffice().rows("update Promotion set DT=7 where CodeT=302 returning CodeT");
        OrderNewActivity order = newOrder(App.open(menu, R.id.ordering), "1003");
        App.until(() -> order.visitStarted, "the visit start");
        addLine(order, "5", "2", "0");
        App.click(order, R.id.btnPromotion);
        // The discount shows as MTF on the first line.
        App.until(() -> Master.getInstance().getGrOrderList().get(0).MTF > 0, "the discount");
        App.click(order, R.id.btnSave);
        App.until(order::isFinishing, "the save");
        // 12 water 144,000 less 7% (10,080): 9% tax of 133,920 is 12,052.8
        OrdersMasterDao saved = new Select().from(OrdersMasterDao.class).executeSingle();
        assertEquals(12053L, (long) saved.Maliat);
        // 144,000 less 10,080 plus the rounded 12,053 tax is 145,973.
        assertEquals(145973L, (long) saved.PriceP);
    }

    @Test
    public void eachDiscountPromotionMarksOnlyTheLinesOfItsOwnProduct() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        MyApplication.getActiveAndroid().execSQL("update Masir set IsTour='1' where CodeM in ('1','2')");
        // A second discount promotion, 3% for product 1 from 24 units on, next to the 5% one on
        // the water.
        App.backOffice().rows("insert into Promotion (CodeT, Kind, Code, MinAllT, DT) values (303, 2, '1', 24, 3) returning CodeT");
        OrderNewActivity order = newOrder(App.open(menu, R.id.ordering), "1003");
        App.until(() -> order.visitStarted, "the visit start");
        addLine(order, "1", "2", "0");
        addLine(order, "5", "2", "0");
        App.click(order, R.id.btnPromotion);
        App.until(() -> Master.getInstance().getGrOrderList().size() == 3, "the gift line");
        // 302 is 5% off the water, 303 3% off the milk
        assertEquals("0,303", Master.getInstance().getGrOrderList().get(0).promotionnNo);
        assertEquals("0,302", Master.getInstance().getGrOrderList().get(1).promotionnNo);
    }

    @Test
    public void distributorOpensALoadAndItsInvoice() throws Exception {
        MainMenuActivity menu = App.mainMenu("09121110201", "2222");
        // the data update copies the factors out for delivery into the orders
        UpdateActivity update = App.open(menu, R.id.update);
        App.click(update, R.id.btnUpdate);
        String done = update.getString(R.string.update_data_successfully);
        App.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && done.equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())), "the update");
        OrderExitListActivity loads = App.open(menu, R.id.ordering);
        ListView lv = loads.findViewById(R.id.lstPath);
        App.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2 && lv.getAdapter().getItem(1) instanceof Path, "the loads");
        // The first load in the list has code 7007.
        assertEquals("7007", ((Path) lv.getAdapter().getItem(0)).getCodeM());
        lv.performItemClick(null, 0, 0);
        OrderListActivity orders = App.start(OrderListActivity.class);
        ListView rows = orders.findViewById(R.id.listviewOrders);
        assertEquals(1, rows.getAdapter().getCount());
        // Tapping the load lists its one order, 5007.
        assertEquals(5007L, (long) ((OrdersMasterDao) rows.getAdapter().getItem(0)).OrderNum);
        App.type(loads, R.id.editSearchPathCode, "1007");
        App.until(() -> lv.getAdapter().getCount() > 0 && lv.getAdapter().getItem(0) instanceof Path
                && "1007".equals(((Path) lv.getAdapter().getItem(0)).getBuyerCode()), "the factor's row");
        // The row's button opens the factor as an invoice.
        App.button(lv.getAdapter().getView(0, null, lv)).performClick();
        OrderNewActivity invoice = App.start(OrderNewActivity.class);
        assertEquals("5007", text(invoice, R.id.value));
        assertEquals(3, ((ListView) invoice.findViewById(R.id.lstOrderLines)).getAdapter().getCount());
        // the copied lines carry their gross in Price: 1,458,000 and 131,220 tax, as the factor's PriceP
        App.until(() -> "1,589,220".equals(text(invoice, R.id.lblSumTotal)), "the factor's total");
        assertEquals("35.7219", VisitPoint.getInstance().getStartVisitLat());
    }

    static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix gets the current time, so it is not treated as older than the device's last one.
        l.setTime(System.currentTimeMillis());
        return l;
    }
}
