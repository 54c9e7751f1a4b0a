/*
 * Checks that rows saved through the app's models are read back correctly by its database
 * adapters, which use raw SQL and query builders on the schema the app creates. Each test seeds
 * rows through the models, directly or through the small order, buyer and visit helpers. It then
 * compares adapter results with the counts, sums and joins those rows imply. The last two tests
 * drive the login's database update, reached by reflection, and VisionDatabase's file copy. They
 * check the warning about an exit sheet that is not fully sent, and that a failed copy doesn't
 * block the next one.
 */
package com.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.db.visionr.models.BuyerDao;
import com.db.visionr.models.BuyerOutStandingDao;
import com.db.visionr.models.KalaDao;
import com.db.visionr.models.MasirDao;
import com.db.visionw.models.NewCustomerDao;
import com.db.visionw.models.OrdersDetailDao;
import com.db.visionw.models.OrdersMasterDao;
import com.db.visionw.models.VisitPointsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import main.pages.LoginActivity;
import main.pages.LoginActivity_;
import vision.pocketpconline.R;

import buyer.adapter.DB.BuyerDBAdapter2;
import buyer.adapter.DB.NewCustomerDBAdaptor;
import main.adapter.DB.VisitorDBAdapter;
import net.teltator.Utils.DateConverter;
import net.teltator.model.entity.Buyer;
import net.teltator.model.entity.ProductListEntity;
import order.adapter.DB.FactorF_DB_Adapter;
import order.adapter.DB.OrdersDBAdapter;
import product.adapter.DB.ProductDBAdapter;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.classes.DateClass;
import visit.adapter.DB.VisitDbAdapter;

/** What the models save, the app's adapters (raw SQL and queries) read back, on the schema the app makes. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppCase {

    @Test
    public void buyerProductAndOrderSavedThroughTheModelsAreListedByTheAdapters() throws Exception {
        App.firstTimeLogin(App.USER, App.PASSWORD); // the schema from MyApplication.getActiveAndroid(), then the server's data
        Context app = App.app();
        // The schema the app creates is pinned at version 70.
        assertEquals(70, MyApplication.getActiveAndroid().getVersion());
        MasirDao route = new MasirDao();
        route.CodeM = "90";
        route.NameM = "مسیر آزمون";
        route.save();
        BuyerDao buyer = buyer("9001", "90");
        assertTrue(buyer.save() > 0);
        assertEquals(buyer.Id, buyer.save()); // saved again: the same row
        // Buyer 9002 is on route 91, which has no MasirDao row.
        buyer("9002", "91").save(); // a route the device does not have
        KalaDao kala = new KalaDao();
        kala.Code = "9901";
        kala.Name = "کالای آزمون";
        kala.AllT = 100;
        kala.Mbna = 12;
        kala.save();
        OrdersMasterDao order = new OrdersMasterDao();
        order.OrderNum = 7001L;
        order.BuyerCode = "9001";
        order.Masir = "90";
        order.PriceP = 60000L;
        order.DateF = DateConverter.getCurrentShamsidate();
        order.save();
        OrdersDetailDao line = new OrdersDetailDao();
        line.OrderNum = 7001L;
        line.KalaCode = 9901L;
        line.AllT = 30.0;
        line.save();

        Buyer query = new Buyer();
        query.setName("آزمون"); // a search word without the letters the search rewrites (ی, ک)
        List<Buyer> found = new BuyerDBAdapter2(app).search(query, 0, 20);
        // Both buyers' names contain the word, and 9001 comes first.
        assertEquals(2, found.size());
        assertEquals("9001", found.get(0).getBuyerCode());
        assertEquals("02144556677", found.get(0).getTel());
        assertEquals("90", found.get(0).getMasir());
        // Two debts for the same buyer 9001.
        for (long owed : new long[]{500, 700}) {
            BuyerOutStandingDao debt = new BuyerOutStandingDao();
            debt.BuyerCode = "9001";
            debt.MD = owed;
            debt.save();
        }
        Buyer debtor = new Buyer();
        debtor.setBuyerCode("9001");
        debtor.setName("");
        // Both debts belong to one buyer, so the count is 1, not 2.
        assertEquals(1, new BuyerDBAdapter2(app).searchCountMande(debtor, 0, 0, false, "", 2)); // rows loaded without an id
        VisitorDBAdapter visitors = new VisitorDBAdapter(app);
        assertEquals(List.of(buyer), visitors.getAllBuyerForUserbyMasir("90")); // join on Masir
        // 9002's route has no row, so the join on Masir leaves that buyer out.
        assertFalse(visitors.getAllBuyerForUser().stream().anyMatch(b -> "9002".equals(b.BuyerCode)));

        ProductListEntity product = new ProductDBAdapter(app).getProduct("9901", "0", "1", true, false, false, false);
        assertEquals("کالای آزمون", product.getName());
        assertEquals(5, product.getMasterT()); // (100 on hand - 30 on the order) = 5 cartons of 12 + 10
        assertEquals(10, product.getSlaveT());

        OrdersDBAdapter orders = new OrdersDBAdapter(app);
        assertEquals(7001, orders.getOrderNumWithBuyerCode("9001"));
        // The sum is PriceP of order 7001, the only order of the buyer.
        assertEquals(60000, orders.sumPriceTmpGrOrders(9001, false));
        // The ordered quantity of kala 9901 is its one detail line's AllT.
        assertEquals(30, orders.getAllTSum("9901"));
        assertEquals("9001", new FactorF_DB_Adapter(app).FetchAllColumn("7001").getBuyerCode());
        assertArrayEquals(new String[]{"0", "0"}, orders.getOrderMandeAllCount()); // NHF, CheckD, BankD are there
        assertArrayEquals(new String[]{"0", "0"}, orders.getOrderReturnCount()); // and CynoDor
        // Order 7001 was saved with Sent at 0, so it counts as unsent.
        assertEquals(1, orders.getUnsentCount("0"));
        OrdersMasterDao loaded = orders.FetchOrders("7001");
        loaded.Sent = 12;
        loaded.save(); // a loaded model updates its row
        // With Sent at 12 the same query no longer counts the order.
        assertEquals(0, orders.getUnsentCount("0"));
        assertEquals("1", orders.getOrderCount()[0]);

        visitors.updateTel("09120000000"); // Update: set argument, then the where argument
        assertEquals("09120000000", visitors.getTelOfUser());
    }

    @Test
    public void visitsAndNewCustomersAreCountedAndDeletedByTheirAdapters() throws Exception {
        App.launch();
        String today = DateClass.getDate(true);
        // Two visits today for 9001, one of them sent, and an old unsent one for 9002.
        visit("9001", today, 0, "10:00:00");
        visit("9001", today, 1, "09:00:00");
        visit("9002", "2000-01-01", 0, "08:00:00");
        VisitDbAdapter visits = new VisitDbAdapter(App.app());
        assertEquals(1, visits.CountUnsentVisits()); // Send!=1 and today
        // The earliest start today is that of the sent visit, 09:00.
        assertEquals("09:00:00", visits.getFirstVisitTime());
        visits.deleteSent();
        // deleteSent removed the 09:00 row; the 2000 visit is not today, so the unsent count stays
        // 1.
        assertEquals("10:00:00", visits.getFirstVisitTime());
        assertEquals(1, visits.CountUnsentVisits());
        assertTrue(new BuyerDBAdapter2(App.app()).GetVisitStatus("9001", ""));
        // 9001 has visits and 9003 has none.
        assertFalse(new BuyerDBAdapter2(App.app()).GetVisitStatus("9003", ""));

        NewCustomerDBAdaptor customers = new NewCustomerDBAdaptor(App.app());
        // Three customers, two of them unsent.
        for (int sent : new int[]{0, 1, 0}) {
            NewCustomerDao c = new NewCustomerDao();
            c.Sent = sent;
            c.save();
        }
        assertEquals(2, customers.unsentCount()); // count() on a Delete
        assertEquals(2, customers.getUnsentCount()); // the raw-SQL count agrees
        customers.deleteCustomers();
        assertEquals(0, customers.unsentCount());
    }

    @Test
    public void distributorWithAnExitSheetNotFullySentIsToldToCloseItBeforeAnUpdate() throws Exception {
        LoginActivity_ login = App.firstTimeLogin("09121110201", "2222"); // the user list makes the distributor the user type
        // Sheet 5 holds orders 1 and 2, and only order 1 is sent; sheet 6 is fully sent.
        order(1, 5, 1);
        order(2, 5, 0); // sheet 5: one order not sent
        order(3, 6, 1);
        // LoginActivity's update step checks each sheet with begin()/or()/end(); no login route reaches it for a
        // distributor (the sign-in clears CHANGE_USER_NAME, a forced update is for visitors), so it is called here.
        Method update = LoginActivity.class.getDeclaredMethod("CopyDatabase", boolean.class, String.class);
        // CopyDatabase is not public, hence reflection; it is called with true and "all".
        update.setAccessible(true);
        update.invoke(login, true, "all");
        assertEquals(login.getString(R.string.please_close_exit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCopyThatFailsLeavesTheNextCopyWorking() throws Exception {
        LoginActivity_ login = App.firstTimeLogin(App.USER, App.PASSWORD);
        // The server database file is moved aside and kept under a ".kept" name.
        File server = new File(VisionDatabase.newVisionDbFilePath), kept = new File(server.getPath() + ".kept");
        assertTrue(server.renameTo(kept));
        new FileOutputStream(server).close(); // a server file without its tables
        new VisionDatabase(login).CopyBase("all", null, null);
        // The copy from the table-less file fails and shows a dialog starting with "error: ".
        App.waitFor(() -> App.lastDialog() != null && App.lastDialog().startsWith("error: "), "the copy to fail");
        // The real file is restored before the second copy.
        assertTrue(server.delete() && kept.renameTo(server));
        boolean[] copied = {false};
        // The success callback only sets the flag, so the wait passes only if the failed copy left
        // nothing that blocks this one.
        new VisionDatabase(login).CopyBase("all", () -> copied[0] = true, null);
        App.waitFor(() -> copied[0], "the copy of the whole file");
    }

    /**
     * Sets only the order number, its sheet in MSNO and Sent.
     */
    private static void order(long number, long sheet, int sent) {
        OrdersMasterDao o = new OrdersMasterDao();
        o.OrderNum = number;
        o.MSNO = sheet;
        o.Sent = sent;
        o.save();
    }

    /**
     * Every buyer gets the same name prefix and Tel, so a search for the shared word finds all of
     * them.
     */
    private static BuyerDao buyer(String code, String route) {
        BuyerDao b = new BuyerDao();
        b.BuyerCode = code;
        b.Name = "فروشگاه آزمون " + code;
        b.Masir = route;
        b.Tel = "02144556677";
        b.Atbar = "1000";
        return b;
    }

    /**
     * A visit point with only its buyer, date, Send flag and start time set.
     */
    private static void visit(String buyer, String date, int send, String start) {
        VisitPointsDao v = new VisitPointsDao();
        v.BuyerCode = buyer;
        v.Date = date;
        v.Send = send;
        v.StartTime = start;
        v.save();
    }
}
