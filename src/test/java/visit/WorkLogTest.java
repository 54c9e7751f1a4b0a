package visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.db.visionw.models.OrdersMasterDao;
import com.db.visionw.models.VisitPointsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import main.adapter.DB.SysDBAdaptor;
import main.pages.MainMenuActivity;
import net.teltator.model.entity.Path;
import net.teltator.model.VisitPoint;
import net.teltator.model.entity.ProductListEntity;
import order.adapter.DB.VisitPointAdapter;
import order.pages.OrderNewActivity;
import order.pages.OrderPathListActivity;
import product.pages.ProductListActivity;
import product.pages.ProductQuickAddDialog;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.ReportItem;
import vision.pocketpconline.R;
import visit.pages.VisitReportListActivity;

/** The work log: visits since the last update listed, sent to the back office, sent ones deleted. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogTest extends AppCase {

    @Test
    public void visitsAreListedSentAndDeleted() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        orderInVisit(menu, "1003");
        VisitReportListActivity log = open(menu);
        ListView rows = log.findViewById(R.id.visit_report_list);
        // Exactly one row is expected: the visit recorded when orderInVisit saved its order.
        assertEquals(1, rows.getCount());
        ReportItem item = (ReportItem) rows.getItemAtPosition(0);
        // The row's type text ends with the buyer code, so the row is matched to buyer 1003 by its
        // suffix.
        assertTrue(item.getType().endsWith("1003"));
        // Status 0 is the state before sending; the wait below expects it to turn to 1 once the
        // send completes.
        assertEquals(0, item.getStatus());

        App.click(log, R.id.btnSendVisits);
        App.waitFor(() -> rows.getCount() == 1 && ((ReportItem) rows.getItemAtPosition(0)).getStatus() == 1, "the visit to be sent");
        assertEquals(1, App.backOffice().rows("select * from Visit where NOF=101 and Json<>'' and BuyerCode='1003'").size());

        App.click(log, R.id.btnDeleteVisits);
        assertEquals(0, rows.getCount());
        // Deleting must empty the local VisitPointsDao table as well as the list.
        assertEquals(0, new Select().from(VisitPointsDao.class).count());
    }

    @Test
    public void withMustVisitAllSentVisitsStayUntilEveryOrderIsVisited() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        // Sets MustVisitAll to '1' directly in the app's Sys table, after the main menu is already
        // up.
        MyApplication.getActiveAndroid().execSQL("update Sys set Value='1' where SysDesc='MustVisitAll'");
        new SysDBAdaptor(App.app()).clear();
        // Two orders (buyers 1001 and 1002) but, at first, a visit only for order 1, so one order
        // stays unvisited.
        order(1);
        order(2);
        visit("1001", 1);
        VisitReportListActivity log = open(menu);
        ListView rows = log.findViewById(R.id.visit_report_list);
        App.click(log, R.id.btnSendVisits);
        App.waitFor(() -> ((ReportItem) rows.getItemAtPosition(0)).getStatus() == 1, "the visit to be sent");

        App.click(log, R.id.btnDeleteVisits);
        // With order 2 still unvisited, delete shows a dialog, and the sent row stays both in the
        // list and in the table.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows.getCount());
        assertEquals(1, new Select().from(VisitPointsDao.class).count());

        // The dialog is dismissed before the second visit is added and sent.
        ShadowDialog.getLatestDialog().dismiss();
        visit("1002", 2);
        App.click(log, R.id.btnSendVisits);
        // Waits for two rows, with the new one at position 1 sent (status 1), before deleting
        // again.
        App.waitFor(() -> rows.getCount() == 2 && ((ReportItem) rows.getItemAtPosition(1)).getStatus() == 1, "the second visit to be sent");
        App.click(log, R.id.btnDeleteVisits);
        // Once both orders have sent visits, delete clears the table.
        assertEquals(0, new Select().from(VisitPointsDao.class).count());
    }

    /** From the route list, an order of one milk carton for the buyer, saved: the visit it was taken in is recorded. */
    private static void orderInVisit(MainMenuActivity menu, String buyer) throws Exception {
        App.backOffice().rows("update Masir set IsTour='1' where CodeM in ('1','2') returning CodeM");
        App.click(menu, R.id.ordering);
        OrderPathListActivity paths = App.start(OrderPathListActivity.class);
        App.click(paths, R.id.btnUpdateMasir);
        ListView lv = paths.findViewById(R.id.lstPath);
        // Waits for at least two routes, with the item at position 1 loaded, after the route
        // update.
        App.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2 && lv.getAdapter().getItem(1) != null, "the routes");
        App.type(paths, R.id.editSearchPathCode, buyer);
        // Typing the buyer code filters the list; the wait holds until row 0 is a Path with
        // exactly that buyer code.
        App.until(() -> lv.getAdapter().getItem(0) instanceof Path && buyer.equals(((Path) lv.getAdapter().getItem(0)).getBuyerCode()), "the buyer");
        App.button(lv.getAdapter().getView(0, null, lv)).performClick();
        OrderNewActivity order = App.start(OrderNewActivity.class);
        // Add product is clicked again on each check until an activity start is pending, which
        // marks the visit as started.
        App.until(() -> {
            App.click(order, R.id.btnAddProduct);
            return shadowOf(App.app()).peekNextStartedActivity() != null;
        }, "the visit to start");
        ProductListActivity products = App.start(ProductListActivity.class);
        ListView pl = products.findViewById(R.id.lstvProduct);
        App.until(() -> pl.getAdapter() != null && pl.getAdapter().getCount() > 0 && pl.getAdapter().getItem(0) instanceof ProductListEntity, "the products");
        // Picks the first product, which opens the quick-add dialog started next.
        pl.performItemClick(null, 0, 0);
        ProductQuickAddDialog quick = App.start(ProductQuickAddDialog.class);
        // A quantity of 1 in txtMasterQuick, the single carton named above.
        App.type(quick, R.id.txtMasterQuick, "1");
        App.click(quick, R.id.quickSave);
        products.finish();
        App.click(order, R.id.btnSave);
        // The order screen finishing is taken as the sign that the order was saved.
        App.until(order::isFinishing, "the order to be saved");
    }

    private static VisitReportListActivity open(Activity menu) {
        App.click(menu, R.id.check_work);
        return App.start(VisitReportListActivity.class);
    }

    /** The visit the order screen records when an order is saved. */
    private static void visit(String buyer, long orderNum) {
        VisitPoint v = new VisitPoint();
        v.SetDate(DateClass.getDate(true));
        v.SetDateF(DateClass.getPersianDate());
        v.SetBuyerCode(buyer);
        // Every visit built here has user code 101.
        v.SetUserCode("101");
        v.SetOrder_Num(orderNum);
        // Times come from the order number: order 1 gives 10:01:00 to 10:11:00, order 2 gives
        // 10:02:00 to 10:12:00. Only one-digit numbers give valid times; 10 would give
        // "10:010:00".
        v.SetStartTime("10:0" + orderNum + ":00");
        v.SetEndTime("10:1" + orderNum + ":00");
        new VisitPointAdapter(App.app()).insert(v);
    }

    private static void order(long orderNum) {
        OrdersMasterDao order = new OrdersMasterDao();
        order.OrderNum = orderNum;
        // Buyer code is "100" plus the number, so order 1 belongs to buyer 1001, matching
        // visit("1001", 1).
        order.BuyerCode = "100" + orderNum;
        order.save();
    }
}
