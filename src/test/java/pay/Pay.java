/*
 * Helpers that the pay tests share on top of App. One helper builds an order ready for receipts by
 * walking the route list, product list and quick-add screens. The others read list rows, tick
 * cheque rows, answer or read the newest Robolectric dialog, and type into dialogs. The dialog
 * helpers act on whichever dialog Robolectric recorded last, so callers use them right after the
 * action that opens the dialog. confirm and tap drain the main looper, so the work their clicks
 * post has run before the next assertion.
 */
package pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.teltator.Utils.NumberConverter;
import net.teltator.model.entity.Path;
import net.teltator.model.entity.ProductListEntity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import main.pages.MainMenuActivity;
import order.pages.OrderNewActivity;
import order.pages.OrderPathListActivity;
import order.pages.VisitInfo;
import product.pages.ProductListActivity;
import product.pages.ProductQuickAddDialog;
import testsupport.App;
import vision.pocketpconline.R;

/** Steps the pay tests share: an order to take receipts against, results handed back, rows ticked, dialogs answered. */
final class Pay {

    private Pay() {
    }

    /** The order-taker's new order for a buyer of route 1 (today's tour), visit started, with cartons of product 1. */
    static OrderNewActivity order(String buyerCode, String cartons) throws Exception {
        MainMenuActivity menu = App.mainMenu();
        // Route 1 is marked as a tour in the back office so that the route download below brings
        // its buyers.
        App.backOffice().rows("update Masir set IsTour='1' where CodeM='1' returning CodeM");
        OrderPathListActivity paths = App.open(menu, R.id.ordering);
        App.click(paths, R.id.btnUpdateMasir);
        String buyers = paths.getString(R.string.getBuyerInformation);
        // The download is done when the latest dialog has been dismissed and its message is the
        // getBuyerInformation text. Waiting for all three conditions keeps the filter below from
        // running before the data arrives.
        App.until(() -> dialog() != null && !dialog().isShowing() && buyers.equals(alert(dialog())), "the routes and buyers from the server");
        App.type(paths, R.id.editSearchPathCode, buyerCode);
        ListView lv = paths.findViewById(R.id.lstPath);
        // Filtering is asynchronous, so row 0 must be a Path for the requested buyer before its
        // button is pressed.
        App.until(() -> item(lv, 0) instanceof Path && buyerCode.equals(((Path) item(lv, 0)).getBuyerCode()), "the buyer's row");
        App.button(lv.getAdapter().getView(0, null, lv)).performClick();
        OrderNewActivity order = App.start(OrderNewActivity.class);
        // Products are added only after the visit has a server start time.
        App.until(() -> VisitInfo.getInstance().serverStartTime != null, "the visit start");
        App.click(order, R.id.btnAddProduct);
        ProductListActivity products = App.start(ProductListActivity.class);
        ListView rows = products.findViewById(R.id.lstvProduct);
        App.until(() -> item(rows, 0) != null, "the products");
        // The loop walks rows until item returns null past the end, and clicks every row whose
        // code is 1.
        for (int i = 0; item(rows, i) != null; i++)
            if ("1".equals(((ProductListEntity) item(rows, i)).getCode()))
                rows.performItemClick(null, i, 0);
        ProductQuickAddDialog quick = App.start(ProductQuickAddDialog.class);
        // cartons is typed as given into the quick-add field txtMasterQuick.
        App.type(quick, R.id.txtMasterQuick, cartons);
        App.click(quick, R.id.quickSave);
        // The product list is finished so that the order screen comes back on top.
        products.finish();
        return order;
    }

    /** Row {@code i} of a (paging) list, or null. */
    static Object item(ListView lv, int i) {
        // Unwrapping a HeaderViewListAdapter makes i count data rows only, so a header or paging
        // footer never shifts positions. With no adapter, or past the end, the result is null, and
        // callers use that to stop or keep waiting.
        ListAdapter a = lv.getAdapter();
        if (a instanceof HeaderViewListAdapter)
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a != null && i < a.getCount() ? a.getItem(i) : null;
    }

    /** Ticks the check box of a row of a cheque list. */
    static void check(ListView list, int position) {
        // A ListView has no child views until it is measured and laid out. The 480 by 2000 layout
        // makes the first rows children, and getChildAt counts from the first visible row, which
        // is row 0 here.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(position).findViewById(R.id.checkBoxSelect).performClick();
    }

    /** Taps the positive button of the alert showing last. */
    static void confirm() {
        // If no alert has ever been shown, this throws a NullPointerException. The idle runs the
        // work that the positive button posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Message of the alert showing last, or null. */
    static String alert() {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed alert counts as none.
        return a == null || !a.isShowing() ? null : alert(a);
    }

    static String alert(Dialog d) {
        // A dialog that is not an alert gives null; an alert with no message gives the text "null"
        // through String.valueOf.
        return d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
    }

    /** The dialog showing last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of a view, digits in ASCII. */
    static String text(Activity a, int id) {
        // Arabic-script digits are turned into ASCII, so assertions can compare plain strings such
        // as 1002.
        return NumberConverter.convertArabicToEnglish(((TextView) a.findViewById(id)).getText().toString());
    }
}
