/*
 * Drives the report hub through its real screens as different logins and checks each report's rows
 * and totals against seeded data. Each test reaches the hub from the main menu and opens a report
 * with App.open. It fills the report's filter dialog through view and pick, then polls with
 * App.waitFor or loaded until the asynchronous load finishes. Rows are read by building each row
 * view from the list's adapter and collecting its shown texts, so checks compare the strings a
 * user would see. Local reports read rows inserted into the synced database, while server reports
 * wait for figures returned by the back-office process.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.telnoria.mydialog.MyDialog;

import net.teltator.Utils.UnicodeConvertor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import report.pages.ReportActivity;
import report.pages.ReportSuperVisorVisitorActivity_;
import report.pages.ReportVisiotrActivity;
import report.pages.SelectBuyerListActivity;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.pocketpconline.R;

/** The report hub, local reports from the synced data and server reports from the back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppCase {

    /**
     * Text shaping must keep digits intact. Digits in the middle must come out as the same two
     * digits in order, and digits glued to the end of a word must stay last.
     */
    @Test
    public void shapedNamesKeepTheirNumbersInOrderAtTheEndToo() {
        // The shaping switch is a static flag, so it is set only for this test and put back in the
        // finally block; otherwise later tests would see shaped text.
        UnicodeConvertor.isShapingSelected = true;
        try {
            assertTrue(UnicodeConvertor.convertToUtfString("کالا 12 کالا").contains("12"));
            assertTrue(UnicodeConvertor.convertToUtfString("کالا12").endsWith("12"));
        } finally {
            UnicodeConvertor.isShapingSelected = false;
        }
    }

    /**
     * The order-taker hub offers the local balance, demand, route, sales and returned-cheque
     * reports, and each footer total is checked against its rows.
     */
    @Test
    public void orderTakerLocalReportsShowRowsAndTotals() throws Exception {
        ReportActivity hub = App.open(App.mainMenu(), R.id.salereport);
        // Entries of other roles must be GONE for the order-taker; assertVisible fails on
        // INVISIBLE too.
        assertVisible(hub, true, R.id.moavaghereport, R.id.motalebatreport, R.id.pathmoavaghereport, R.id.returncheckeport,
                R.id.report, R.id.report_visitor, R.id.report_supplier, R.id.report_customer_order_in_date);
        assertVisible(hub, false, R.id.report_distributer, R.id.report_supervisor_visitor_F, R.id.reportkala, R.id.report_visitor_bf);

        // Two buyers with a balance: 1,250,000 plus 430,000 gives the 1,680,000 total, and
        // sumcount holds the row count.
        Activity mande = App.open(hub, R.id.moavaghereport);
        ListView list = loaded(mande, R.id.lstBuyer, 2);
        assertEquals(Arrays.asList("۱", "۱۰۰۱", "محمد حسيني", "مسير مرکز شهر", "1,250,000"), row(list, 0));
        assertEquals(Arrays.asList("۲", "۱۰۰۳", "نرگس کاظمي", "مسير غرب", "430,000"), row(list, 1));
        assertEquals("2", text(mande, R.id.sumcount));
        assertEquals("1,680,000", text(mande, R.id.sumprice));

        // The demands list has a third row but the same money total as the balance list.
        Activity demands = App.open(hub, R.id.motalebatreport);
        list = loaded(demands, R.id.lstBuyer, 3);
        assertTrue(row(list, 2).contains("430,000"));
        assertEquals("3", text(demands, R.id.sumcount));
        assertEquals("1,680,000", text(demands, R.id.sumprice));

        // One row per route with that route's summed balance; the footer again matches the buyer
        // lists.
        Activity routes = App.open(hub, R.id.pathmoavaghereport);
        list = loaded(routes, R.id.lstMasirMandeh, 2);
        assertEquals(Arrays.asList("۱", "مسير مرکز شهر", "1,250,000"), row(list, 0));
        assertEquals("1,680,000", text(routes, R.id.sumprice));

        // local orders as the order screens save them; the 'F' one is left out of the sales summary
        MyApplication.getActiveAndroid().execSQL("insert into Orders (OrderNum, BuyerCode, ApplicationType) values (1, '1001', null),"
                + " (2, '1002', 'O'), (3, '1003', 'F')");
        MyApplication.getActiveAndroid().execSQL("insert into GrOrders (OrderNum, Kala, KalaName, Price, MasterT, SlaveT) values"
                + " (1, 1, 'شیر کم چرب ۱ لیتری', 540000, 1, 0), (1, 6, 'آبمیوه پرتقال ۱ لیتری', 110000, 0, 2),"
                + " (2, 1, 'شیر کم چرب ۱ لیتری', 45000, 0, 1), (3, 6, 'آبمیوه پرتقال ۱ لیتری', 55000, 0, 1)");
        // Worked sum: orders 1 and 2 both hold product 1, so its row shows 540,000 + 45,000 =
        // 585,000 with counts 1:1 (MasterT 1, SlaveT 1). The grand total is 585,000 + 110,000 =
        // 695,000 with counts 1:3 (masters 1, slaves 0+2+1), and order 3's 55,000 line reaches no
        // figure.
        Activity sales = App.open(hub, R.id.report);
        list = loaded(sales, R.id.listviewReport, 2);
        assertEquals(Arrays.asList("1", "شیر کم چرب ۱ لیتری", "1:1", "585,000"), row(list, 0));
        assertEquals(Arrays.asList("695,000", "1:3"), Arrays.asList(text(sales, R.id.sumprice), text(sales, R.id.sumcount)));
        ((Spinner) sales.findViewById(R.id.cmbReport)).setSelection(1);
        // Choosing the spinner's second entry regroups the list asynchronously, so the test waits
        // for row 1 to carry a producer name instead of asserting at once.
        App.waitFor(() -> row(sales.findViewById(R.id.listviewReport), 1).contains("صنايع غذايي پارس"), "the producers");

        // One returned cheque: the row lists the buyer, the names, the cheque number and its date,
        // the amount and what is still due, and the footer repeats the count, amount and
        // remainder.
        Activity cheques = App.open(hub, R.id.returncheckeport);
        list = loaded(cheques, R.id.lstBuyer, 1);
        assertEquals(Arrays.asList("۱۰۰۲", "رضا موسوي", "علي رضايي", "۹۹۰۰۱۱", "1404/02/10", "400,000", "250,000"), row(list, 0));
        assertEquals(Arrays.asList("1", "400,000", "250,000"), Arrays.asList(text(cheques, R.id.Txtcheckcount),
                text(cheques, R.id.Txtchecksumm), text(cheques, R.id.Txtchecksummande)));
    }

    /**
     * These figures come from the back-office process, so each screen is driven through its filter
     * dialog and then polled until the reply lands.
     */
    @Test
    public void orderTakerServerReportsShowWhatTheServerComputed() throws Exception {
        ReportActivity hub = App.open(App.mainMenu(), R.id.salereport);

        Activity orders = App.open(hub, R.id.report_customer_order_in_date);
        // The orders screen shows one order at a time; img_next steps from the range's first order
        // to the second.
        view(orders, 1404, 2, 1, 1404, 2, 30);
        App.waitFor(() -> text(orders, R.id.txtOrderNum).endsWith("۸۰۰۱"), "the first order");
        assertEquals("قابل پرداخت: 1,194,640", text(orders, R.id.txtPayablePrice));
        RecyclerView lines = orders.findViewById(R.id.lay_recycler);
        assertEquals(1, lines.getAdapter().getItemCount());
        App.click(orders, R.id.img_next);
        assertTrue(text(orders, R.id.txtOrderNum).endsWith("۸۰۰۲"));
        assertEquals("وضعیت: تأیید شده", text(orders, R.id.txtOrderState));

        Activity supplier = App.open(hub, R.id.report_supplier);
        // The supplier summary over a three-month range lists four buyers, and the amount and
        // master, slave and total counts are taken as the server returned them.
        view(supplier, 1404, 1, 1, 1404, 3, 29);
        RecyclerView buyers = supplier.findViewById(R.id.recycler_content);
        App.waitFor(() -> buyers.getAdapter() != null, "the supplier report");
        assertEquals(4, buyers.getAdapter().getItemCount());
        assertEquals(Arrays.asList("6,162,000", "15", "26", "146"), Arrays.asList(text(supplier, R.id.tv_sales_amount),
                text(supplier, R.id.tv_sales_master_count), text(supplier, R.id.tv_sales_slave_count), text(supplier, R.id.tv_sales_allt_count)));

        ReportVisiotrActivity day = App.open(hub, R.id.report_visitor);
        // The day report opens its filter dialog on start; only the from-date is picked here.
        AlertDialog filter = dialog();
        pick(day, filter.findViewById(R.id.fromDateDialog), 1404, 2, 15);
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.waitFor(() -> day.viewPager.getAdapter().getCount() == 3, "the total page and two routes");
        // texts walks the first page's view tree in order, so the list alternates label and value;
        // only the first 21 entries are pinned.
        List<String> total = texts(day.fragmentPagerAdapter.getItem(0).getView());
        assertEquals(Arrays.asList("جمع کل", "مشتریان مسیر", "4", "تعداد سفارش", "3", "مشتریان ویزیت شده", "4", "درصد پوشش", "100",
                "درصد موفقیت", "75", "کارتن سفارش", "6", "مبلغ سفارش", "2,112,000", "شروع", "09:30:00", "پایان", "13:10:00",
                "مدت توقف", "1:0:0"), total.subList(0, 21));

        // Average-age report: a buyer is chosen through a picker launched for a result, three
        // factors of the range are ticked, then two averages are computed.
        Activity age = App.open(hub, R.id.rl_moadel_seni_report);
        App.click(age, R.id.btn_select_customer);
        Intent pickBuyer = shadowOf(age).getNextStartedActivityForResult().intent;
        // The picker is built from the captured intent rather than through App.open, because its
        // result must be handed back to the report by hand.
        SelectBuyerListActivity select = Robolectric.buildActivity(SelectBuyerListActivity.class, pickBuyer).setup().get();
        // Tapping row 0 makes the picker finish with that buyer, and receiveResult delivers that
        // result to the report as Android would.
        loaded(select, R.id.lstBuyer, 4).performItemClick(null, 0, 0);
        shadowOf(age).receiveResult(pickBuyer, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        pick(age, age.findViewById(R.id.fromDate), 1404, 1, 1);
        pick(age, age.findViewById(R.id.toDate), 1404, 3, 29);
        App.click(age, R.id.btn_get_facturs);
        RecyclerView factors = age.findViewById(R.id.rv_facturs_list);
        // The wait needs three child rows, not just an adapter, because the checkboxes are clicked
        // on the row views themselves.
        App.waitFor(() -> factors.getAdapter() != null && factors.getChildCount() == 3, "the buyer's three factors");
        for (int i = 0; i < 3; i++)
            factors.getChildAt(i).findViewById(R.id.chk_select_factur).performClick();
        assertEquals("3", text(age, R.id.tv_sum_count));
        App.click(age, R.id.btn_calc_age_avg);
        assertEquals("1404/03/06", text(age, R.id.tv_age_avg));
        assertEquals("1404/02/02", text(age, R.id.tv_age_avg2));
    }

    /**
     * With the supervisor login the test runs visitor sales with chart and visitor dialog, then a
     * range with no data, then the product sales of one chosen visitor.
     */
    @Test
    public void supervisorReportsChartTheVisitorsAndReopenTheFilterOnAnEmptyRange() throws Exception {
        ReportActivity hub = App.open(App.mainMenu("09121110301", "3333"), R.id.salereport);
        assertVisible(hub, true, R.id.report_supervisor_visitor_F, R.id.report_supervisor_visitor_6, R.id.rl_moadel_seni_report);
        assertVisible(hub, false, R.id.moavaghereport, R.id.report_distributer);

        Activity sales = App.open(hub, R.id.report_supervisor_visitor_F);
        view(sales, 1404, 1, 1, 1404, 3, 29);
        ListView list = loaded(sales, R.id.listView, 2);
        // Worked totals: 6,162,000 + 1,752,000 = 7,914,000 is read from sumcount. 15/26 + 2/20 =
        // 17/46 is read from sumprice, the master and slave counts each added on their own.
        assertEquals(Arrays.asList("۱۰۱", "علي رضايي", "15/26", "۶", "6,162,000"), row(list, 0));
        assertEquals(Arrays.asList("۱۰۲", "مريم احمدي", "2/20", "۲", "1,752,000"), row(list, 1));
        assertEquals("7,914,000", text(sales, R.id.sumcount));
        assertEquals("17/46", text(sales, R.id.sumprice));
        App.click(sales, R.id.btn_chart);
        assertTrue(((ViewGroup) sales.findViewById(R.id.frame_chart)).getChildAt(0) instanceof BarChart);
        // The visitor dialog is a DialogFragment found by its tag, and it lists both visitors.
        App.click(sales, R.id.btn_select_vizitors);
        DialogFragment choose = (DialogFragment) ((FragmentActivity) sales).getSupportFragmentManager().findFragmentByTag("DialogSelectVisitor");
        assertEquals(2, ((RecyclerView) choose.getDialog().findViewById(R.id.recycler)).getAdapter().getItemCount());
        choose.dismiss();
        sales.onBackPressed();

        App.click(sales, R.id.showDialog);
        // A two-day range with no data replaces the filter dialog with a MyDialog carrying
        // result_zero; having no fromDateDialog view tells it apart.
        view(sales, 1403, 1, 1, 1403, 1, 2);
        App.waitFor(() -> dialog() instanceof MyDialog && dialog().findViewById(R.id.fromDateDialog) == null, "the no-result message");
        assertEquals(sales.getString(R.string.result_zero), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // Confirming that message brings the filter dialog back and leaves the chart button GONE.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog().isShowing());
        assertTrue(dialog().findViewById(R.id.fromDateDialog) != null);
        assertEquals(View.GONE, sales.findViewById(R.id.btn_chart).getVisibility());

        // The products report needs a visitor: fromNofDialog starts a chooser for a result, which
        // is answered here with a visitor id and name.
        Activity products = App.open(hub, R.id.report_supervisor_visitor_1);
        AlertDialog filter = dialog();
        filter.findViewById(R.id.fromNofDialog).performClick();
        // Idling lets the click start the chooser before its intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(products).getNextStartedActivityForResult().intent;
        shadowOf(products).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("id", 100102L).putExtra("name", "مريم احمدي"));
        view(products, 1404, 1, 1, 1404, 3, 29);
        list = loaded(products, R.id.listView, 3);
        // Three product rows for that visitor; their total equals the 1,752,000 the sales report
        // showed for the same visitor, and no toast was raised.
        assertEquals(Arrays.asList("۶", "آبميوه پرتقال ۱ ليتري", "2/0", "1,320,000", "1,320,000"), row(list, 0));
        assertEquals("1,752,000", text(products, R.id.sumcount));
        assertNull(App.lastToast());
    }

    /**
     * A search code with no match blanks the order number to its format with an empty argument.
     * Emptying the search returns to the first order, not to the one img_next had reached.
     */
    @Test
    public void anOrderSearchThatFindsNothingBlanksTheOrderAndClearingItBringsTheFirstBack() throws Exception {
        ReportActivity hub = App.open(App.mainMenu(), R.id.salereport);
        Activity orders = App.open(hub, R.id.report_customer_order_in_date);
        view(orders, 1404, 2, 1, 1404, 2, 30);
        App.waitFor(() -> text(orders, R.id.txtOrderNum).endsWith("۸۰۰۱"), "the first order");
        App.click(orders, R.id.img_next);
        App.type(orders, R.id.et_search_code, "9999");
        assertEquals(orders.getString(R.string.txtOrderNum, ""), text(orders, R.id.txtOrderNum));
        App.type(orders, R.id.et_search_code, "");
        assertTrue(text(orders, R.id.txtOrderNum).endsWith("۸۰۰۱"));
    }

    /**
     * Login 102 has a single route, so there is one page and both arrows are INVISIBLE rather than
     * GONE.
     */
    @Test
    public void aDayReportOfOneRouteOffersNoOtherPage() throws Exception {
        ReportVisiotrActivity day = App.open(App.open(App.mainMenu("09121110102", "5678"), R.id.salereport), R.id.report_visitor);
        AlertDialog filter = dialog();
        pick(day, filter.findViewById(R.id.fromDateDialog), 1404, 2, 15);
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.waitFor(() -> day.viewPager.getAdapter().getCount() == 1, "the one route");
        assertEquals(View.INVISIBLE, day.findViewById(R.id.img_next).getVisibility());
        assertEquals(View.INVISIBLE, day.findViewById(R.id.img_previous).getVisibility());
    }

    @Test
    public void theVisitorChartAndItsChoiceSurviveARotation() throws Exception {
        ReportActivity hub = App.open(App.mainMenu("09121110301", "3333"), R.id.salereport);
        App.click(hub, R.id.report_supervisor_visitor_F);
        // The screen is built through an ActivityController so recreate() can stand for a
        // rotation.
        ActivityController<ReportSuperVisorVisitorActivity_> screen = Robolectric.buildActivity(ReportSuperVisorVisitorActivity_.class,
                shadowOf(hub).getNextStartedActivity()).setup();
        view(screen.get(), 1404, 1, 1, 1404, 3, 29);
        loaded(screen.get(), R.id.listView, 2);
        App.click(screen.get(), R.id.btn_chart);
        App.click(screen.get(), R.id.btn_select_vizitors);
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity sales = screen.get();
        // After recreation the chart is back in frame_chart, and the fragment manager restores the
        // visitor dialog.
        assertTrue(((ViewGroup) sales.findViewById(R.id.frame_chart)).getChildAt(0) instanceof BarChart);
        DialogFragment choose = (DialogFragment) sales.getSupportFragmentManager().findFragmentByTag("DialogSelectVisitor");
        // The restored dialog's list holds no items, and reopening it after a dismiss shows none
        // either.
        assertEquals(0, ((RecyclerView) choose.getDialog().findViewById(R.id.recycler)).getAdapter().getItemCount());
        choose.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        App.click(sales, R.id.btn_select_vizitors);
        choose = (DialogFragment) sales.getSupportFragmentManager().findFragmentByTag("DialogSelectVisitor");
        assertEquals(0, ((RecyclerView) choose.getDialog().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** Picks the range in the report's filter dialog (the latest dialog) and taps its view button. */
    private static void view(Activity a, int fy, int fm, int fd, int ty, int tm, int td) {
        // dialog() returns the latest dialog, so the filter must be captured before pick opens
        // date pickers above it.
        AlertDialog filter = dialog();
        pick(a, filter.findViewById(R.id.fromDateDialog), fy, fm, fd);
        pick(a, filter.findViewById(R.id.toDateDialog), ty, tm, td);
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the view button posted before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date button and sets the Persian date picker's wheels (month 1-12), then OK. */
    private static void pick(Activity a, View button, int y, int m, int d) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a platform fragment tagged Datepickerdialog, so it is reached through
        // getFragmentManager, not the support manager.
        AlertDialog picker = (AlertDialog) ((DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog")).getDialog();
        // find returns the first NumberPicker depth first, and its parent holds the three wheels,
        // set here in year, month, day order.
        ViewGroup wheels = (ViewGroup) ((NumberPicker) find(picker.getWindow().getDecorView())).getParent();
        int[] value = {y, m, d};
        for (int i = 0; i < 3; i++)
            ((NumberPicker) wheels.getChildAt(i)).setValue(value[i]);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first NumberPicker in the tree; returns null if there is none.
     */
    private static View find(View v) {
        if (v instanceof NumberPicker)
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i));
            if (f != null)
                return f;
        }
        return null;
    }

    private static AlertDialog dialog() {
        // A ClassCastException here means the latest shown dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the list's own adapter holds exactly this many rows; fewer or more keep waiting
     * until App.waitFor times out.
     */
    private static ListView loaded(Activity a, int id, int rows) {
        ListView list = a.findViewById(id);
        App.waitFor(() -> items(list) != null && items(list).getCount() == rows, rows + " rows");
        return list;
    }

    private static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Unwrapping a HeaderViewListAdapter makes counts and positions skip header and footer
        // views; the result is null while no adapter is set.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static List<String> row(ListView list, int i) {
        // Builds a fresh row view for position i, so rows not on screen can still be read.
        return texts(items(list).getView(i, null, list));
    }

    /**
     * Collects, depth first, the text of every VISIBLE TextView with at least one character;
     * hidden or empty fields drop out, so row lists hold only shown values.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0)
            out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Expects VISIBLE or GONE; an INVISIBLE view fails either way, and the failure message is the
     * view's resource entry name.
     */
    private static void assertVisible(Activity a, boolean visible, int... ids) {
        for (int id : ids)
            assertEquals(a.getResources().getResourceEntryName(id), visible ? View.VISIBLE : View.GONE,
                    a.findViewById(id).getVisibility());
    }
}
