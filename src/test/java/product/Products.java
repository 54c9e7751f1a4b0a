package product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.teltator.model.entity.ProductListEntity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import main.pages.MainMenuActivity;
import order.pages.OrderNewActivity;
import order.pages.OrderPathListActivity;
import product.pages.ProductListActivity;
import product.pages.ProductListActivity_Base;
import testsupport.App;
import vision.classes.Master;
import vision.pocketpconline.R;

/** Steps the product tests share. */
final class Products {

    private Products() {
    }

    /** The activity that {@code from} started last, created and shown with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T started(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Hands the result that {@code callee} finished with to {@code caller}, as Android does. */
    static void answer(Activity caller, Activity callee) {
        ShadowActivity s = shadowOf(callee);
        shadowOf(caller).receiveResult(callee.getIntent(), s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The product list as a new order of a buyer opens it: the route list opened from the main menu (order mode), the
     * order's lines cleared as a new order clears them, and the list started as OrderNewActivity_Base's add-product
     * button starts it.
     */
    static ProductListActivity orderProducts(MainMenuActivity menu, String buyerCode, String ghk) throws Exception {
        OrderPathListActivity paths = App.open(menu, R.id.Khoroj);
        Master.getInstance().clearGrOrderList();
        OrderNewActivity.VISITOR_CODE = 0L;
        Intent intent = new Intent(paths, ProductListActivity.class).putExtra(ProductListActivity_Base.SOURCE_CALL_CLASS,
                OrderNewActivity.class.getSimpleName()).putExtra("buyerCode", buyerCode).putExtra("ghk", ghk);
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** The text of a cell of a row of the product list, as the list shows it. */
    static String cell(ProductListActivity list, int position, int id) {
        ListView lv = list.findViewById(R.id.lstvProduct);
        return ((TextView) list.ProductListAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** The product codes the product list holds. */
    static List<String> codes(ProductListActivity list) {
        List<String> codes = new ArrayList<>();
        if (list.ProductListAdapter() != null)
            for (ProductListEntity p : list.ProductListAdapter().getItems())
                codes.add(p.getCode());
        return codes;
    }
}
