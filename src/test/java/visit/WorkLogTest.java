package visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import net.teltator.model.VisitPoint;
import order.adapter.DB.VisitPointAdapter;
import testsupport.App;
import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.ReportItem;
import vision.pocketpconline.R;
import visit.pages.VisitReportListActivity;

/** The work log (J28): visits since the last update listed, sent to the back office, sent ones deleted. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogTest {

    @Test
    public void visitsAreListedSentAndDeleted() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        visit("1001", 1);
        visit("1002", 2);
        VisitReportListActivity log = open(menu);
        ListView rows = log.findViewById(R.id.visit_report_list);
        assertEquals(2, rows.getCount());
        assertEquals(0, ((ReportItem) rows.getItemAtPosition(0)).getStatus());

        App.click(log, R.id.btnSendVisits);
        App.waitFor(() -> rows.getCount() == 2 && ((ReportItem) rows.getItemAtPosition(1)).getStatus() == 1, "the visits to be sent");
        assertEquals(2, App.backOffice().rows("select * from Visit where NOF=101 and Json<>'' and BuyerCode in ('1001','1002')").size());

        App.click(log, R.id.btnDeleteVisits);
        assertEquals(0, rows.getCount());
        assertEquals(0, new Select().from(VisitPointsDao.class).count());
    }

    @Test
    public void withMustVisitAllSentVisitsStayUntilEveryOrderIsVisited() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        MyApplication.getActiveAndroid().execSQL("update Sys set Value='1' where SysDesc='MustVisitAll'");
        new SysDBAdaptor(App.app()).clear();
        order(1);
        order(2);
        visit("1001", 1);
        VisitReportListActivity log = open(menu);
        ListView rows = log.findViewById(R.id.visit_report_list);
        App.click(log, R.id.btnSendVisits);
        App.waitFor(() -> ((ReportItem) rows.getItemAtPosition(0)).getStatus() == 1, "the visit to be sent");

        App.click(log, R.id.btnDeleteVisits);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows.getCount());
        assertEquals(1, new Select().from(VisitPointsDao.class).count());

        ShadowDialog.getLatestDialog().dismiss();
        visit("1002", 2);
        App.click(log, R.id.btnSendVisits);
        App.waitFor(() -> rows.getCount() == 2 && ((ReportItem) rows.getItemAtPosition(1)).getStatus() == 1, "the second visit to be sent");
        App.click(log, R.id.btnDeleteVisits);
        assertEquals(0, new Select().from(VisitPointsDao.class).count());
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
        v.SetUserCode("101");
        v.SetOrder_Num(orderNum);
        v.SetStartTime("10:0" + orderNum + ":00");
        v.SetEndTime("10:1" + orderNum + ":00");
        new VisitPointAdapter(App.app()).insert(v);
    }

    private static void order(long orderNum) {
        OrdersMasterDao order = new OrdersMasterDao();
        order.OrderNum = orderNum;
        order.BuyerCode = "100" + orderNum;
        order.save();
    }
}
