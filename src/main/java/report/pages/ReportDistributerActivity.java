/*
 * Builds a distributor report screen of label and value rows from order and visit statistics.
 * After the views are injected, `after` sets the title and calls `initValues`, which reads every
 * statistic once from `OrdersDBAdapter` and `VisitDbAdapter` into fields. It then inflates one row
 * per entry of a string array and asks `setValue` for that row's text by index. `initValues` must
 * run before the loop because `setValue` only reads the cached fields. `label` and `value` are
 * rebound to each new row, so they are valid only for the row being filled.
 */
package report.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.teltator.Utils.convert;

import order.adapter.DB.OrdersDBAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

import vision.application.MyActivity;
import vision.classes.RegxClass;
import vision.pocketpconline.R;

import visit.adapter.DB.VisitDbAdapter;

@EActivity(R.layout.report_distributer_list_dialog)
public class ReportDistributerActivity extends MyActivity {

    /**
     * Row labels; an entry's position is the index passed to `setValue`, so the array order must
     * match the switch cases.
     */
    @StringArrayRes(R.array.distributer_report_items)
    protected String[] visitorReportItems;

    /**
     * Reassigned by `ButterKnife.bind` for each inflated row; after the loop it points at the last
     * row's view.
     */
    @BindView(R.id.label)
    protected TextView label;
    @BindView(R.id.value)
    protected TextView value;
    @ViewById(butterknife.R.id.title)
    protected TextView toolbar_title;
    @ViewById
    protected ViewGroup container;
    /**
     * Two-element results: element 0 is shown as is or parsed as a count, and element 1 is
     * formatted with `convert.stToRial` or parsed as an amount.
     */
    private String[] factorCount;
    private String firstVisitTime, lastVisitTime;
    /**
     * Elements 0 to 2 are joined with colons for one row, and element 3 is divided by the
     * delivered count for another.
     */
    private int[] diffVisitTime;
    private String[] factorOrderReturnCount;
    private String[] factorDeliverdCount;
    private int factorNotDeliverdCount;
    private String[] factorRecivedCashDiscountCount;
    private String[] factorReceivedCashAndCount;
    private String[] factorReceivedCheckAndCount;
    private String[] factorReceivedBankAndCount;
    private int factorOrderDeliverdMasterT;
    private String[] factorOrderMandeCount;
    private String[] factorOrderMandeAllCount;

    /**
     * Runs only once `container` and `toolbar_title` have been injected.
     */
    @AfterViews
    protected void after() {
        toolbar_title.setText(getTitle());

        // Must come before the loop, because `setValue` reads these fields and would fail on the
        // still-null arrays.
        initValues();

        for (int i = 0; i < visitorReportItems.length; i++) {
            // Inflated without a parent; the row joins the screen only at the `addView` below.
            View v = View.inflate(this, R.layout.report_visitor_list_dialog_item, null);
            // Rebinds `label` and `value` to views inside `v`; without it, each iteration would
            // overwrite the previous row's text.
            ButterKnife.bind(this, v);
            label.setText(visitorReportItems[i]);
            value.setText(setValue(i));
            container.addView(v);
        }

    }

    /**
     * Queries each adapter method once, so building the rows causes no further database reads.
     */
    private void initValues() {

        /* Factor */
        OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(this);
        factorCount = ordersDBAdapter.getOrderCount();
        factorDeliverdCount = ordersDBAdapter.getOrderDeliverdCount();
        factorNotDeliverdCount = ordersDBAdapter.getOrderNotDeliverdCount();
        factorRecivedCashDiscountCount = ordersDBAdapter.getOrderReceivedCashDiscountCount();
        factorReceivedCashAndCount = ordersDBAdapter.getOrderReceivedCashAndCount();
        factorReceivedCheckAndCount = ordersDBAdapter.getOrderReceivedCheckAndCount();
        factorReceivedBankAndCount = ordersDBAdapter.getOrderReceivedBankAndCount();
        factorOrderDeliverdMasterT = ordersDBAdapter.getOrderDeliverdMasterT();
        factorOrderReturnCount = ordersDBAdapter.getOrderReturnCount();
        factorOrderMandeCount = ordersDBAdapter.getOrderMandeCount();
        factorOrderMandeAllCount = ordersDBAdapter.getOrderMandeAllCount();

        /* Visit */
        VisitDbAdapter visitDbAdapter = new VisitDbAdapter(this);
        firstVisitTime = visitDbAdapter.getFirstVisitTime();
        lastVisitTime = visitDbAdapter.getLastVisitTime();
        diffVisitTime = visitDbAdapter.getDiffVisitTime();

    }

    /**
     * Maps a row index to its display text; indices beyond 19 fall to the default and show "0".
     */
    private String setValue(int i) {
        switch (i) {
            case 0:
                // String concatenation turns a null time into the text "null" rather than
                // throwing.
                return "" + firstVisitTime;
            case 1:
                return "" + lastVisitTime;
            case 2:
                return diffVisitTime[0] + ":" + diffVisitTime[1] + ":" + diffVisitTime[2];
            case 3:
                // Both operands must be positive, which also prevents dividing by zero; for
                // example, 120 in element 3 and a delivered count of "4" give 30.
                int factorOrderCount = diffVisitTime[3] > 0 && RegxClass.parseInt(factorDeliverdCount[0]) > 0 ? diffVisitTime[3] / RegxClass.parseInt(factorDeliverdCount[0]) : 0;
                return "" + factorOrderCount + " دقیقه";
            case 4:
                return factorCount[0] + " - " + convert.stToRial(factorCount[1]);
            case 5:
                return convert.stToRial(factorOrderReturnCount[0]) + " - " + convert.stToRial(factorOrderReturnCount[1]);
            case 6:
                return "" + convert.stToRial(factorDeliverdCount[0]);
            case 7:
                return "" + convert.stToRial(factorNotDeliverdCount + "");
            case 8:
                return "" + convert.stToRial(factorOrderDeliverdMasterT + "");
            case 9:
                return factorReceivedCashAndCount[0] + " - " + convert.stToRial(factorReceivedCashAndCount[1]);
            case 10:
                return convert.stToRial(factorRecivedCashDiscountCount[0]) + " - " + convert.stToRial(factorRecivedCashDiscountCount[1]);
            case 11:
                return factorReceivedCheckAndCount[0] + " - " + convert.stToRial(factorReceivedCheckAndCount[1]);
            case 12:
                return factorReceivedBankAndCount[0] + " - " + convert.stToRial(factorReceivedBankAndCount[1]);
            case 13:
                return convert.stToRial(factorOrderMandeCount[0]) + " - " + convert.stToRial(factorOrderMandeCount[1]);
            case 14:
                // Multiplying the divisor by `1.0d` forces floating division, so 3 of 4 gives 75.0
                // rather than 0; a zero delivered count gives 0/0.0, which is NaN and is shown as
                // 0.
                double factorOrderOK = (RegxClass.parseInt(factorOrderMandeCount[0]) / (RegxClass.parseInt(factorDeliverdCount[0]) * 1.0d)) * 100.0d;
                factorOrderOK = RegxClass.parseDouble("%.1f", factorOrderOK);
                return "" + (Double.isNaN(factorOrderOK) ? 0 : factorOrderOK);
            case 15:
                // `* 1.0d` binds only to the returned amount, so the divisor is the delivered
                // amount minus the returned amount; for example, 50 over (300 - 100) gives 25.0.
                double ordesHaveBillAll = (RegxClass.parseInt(factorOrderMandeCount[1]) / (RegxClass.parseLong(factorDeliverdCount[1]) - RegxClass.parseLong(factorOrderReturnCount[1]) * 1.0d)) * 100.0d;
                ordesHaveBillAll = RegxClass.parseDouble("%.1f", ordesHaveBillAll);
                return "" + (Double.isNaN(ordesHaveBillAll) ? 0 : ordesHaveBillAll);
            case 16:
                double factorOrderAll = (RegxClass.parseInt(factorOrderMandeAllCount[0]) / (RegxClass.parseInt(factorDeliverdCount[0]) * 1.0d)) * 100.0d;
                factorOrderAll = RegxClass.parseDouble("%.1f", factorOrderAll);
                return "" + (Double.isNaN(factorOrderAll) ? 0 : factorOrderAll);
            case 17:
                // Sums the cash, bank and check amounts and divides them by the delivered amount
                // minus the returned amount, using the same precedence as the row above.
                double receiveVeryAll = ((RegxClass.parseLong(factorReceivedCashAndCount[1]) + RegxClass.parseLong(factorReceivedBankAndCount[1]) + RegxClass.parseLong(factorReceivedCheckAndCount[1])) / (RegxClass.parseLong(factorDeliverdCount[1]) - RegxClass.parseLong(factorOrderReturnCount[1]) * 1.0d)) * 100.0d;
                receiveVeryAll = RegxClass.parseDouble("%.1f", receiveVeryAll);
                return "" + (Double.isNaN(receiveVeryAll) ? 0 : receiveVeryAll);
            case 18:
                // Divides the discount amount in element 1 by the total order amount in element 1
                // of `factorCount`.
                double discountOrdes = (RegxClass.parseInt(factorRecivedCashDiscountCount[1]) / (RegxClass.parseLong(factorCount[1]) * 1.0d)) * 100.0d;
                discountOrdes = RegxClass.parseDouble("%.1f", discountOrdes);
                return "" + (Double.isNaN(discountOrdes) ? 0 : discountOrdes);
            case 19:
                // Divides the delivered count by the order count; for example, 8 of 10 gives 80.0.
                double activity = (RegxClass.parseInt(factorDeliverdCount[0]) / (RegxClass.parseInt(factorCount[0]) * 1.0d)) * 100.0d;
                activity = RegxClass.parseDouble("%.1f", activity);
                return "" + (Double.isNaN(activity) ? 0 : activity);
            default:
                return "0";
        }
    }
}
