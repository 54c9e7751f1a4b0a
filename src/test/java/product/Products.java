package product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.ProductListEntity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * {@link App#mainMenu()} in a new process: the app's product search and order state (statics that Robolectric keeps
     * from the tests before) start empty, as after a start on a device.
     */
    static MainMenuActivity mainMenu() throws Exception {
        return mainMenu(App.USER, App.PASSWORD);
    }

    static MainMenuActivity mainMenu(String tel, String password) throws Exception {
        ReflectionHelpers.setStaticField(Master.class, "instance", null);
        VisionUtil.productSortType = "code";
        return App.mainMenu(tel, password);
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

    /**
     * The activity of a tab of a TabActivity (tag "Tab n"), started with the intent the tab holds: Robolectric's tab host
     * keeps the tabs' intents but starts no activity in them.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tab(TabActivity tabs, String tag) throws Exception {
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        Intent intent = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The rows of a (paging) list, laid out as on a screen so that it asks for its pages. */
    static int rows(ListView lv) {
        lv.measure(0, 0);
        lv.layout(0, 0, 480, 2000);
        ListAdapter a = lv.getAdapter();
        if (a instanceof HeaderViewListAdapter)
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** The text of a cell of a row of the product list, as the list shows it. */
    static String cell(ProductListActivity list, int position, int id) {
        ListView lv = list.findViewById(R.id.lstvProduct);
        return ((TextView) list.ProductListAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** The product codes the product list holds (laid out as on a screen, so that it asks for its pages). */
    static List<String> codes(ProductListActivity list) {
        rows(list.findViewById(R.id.lstvProduct));
        List<String> codes = new ArrayList<>();
        if (list.ProductListAdapter() != null)
            for (ProductListEntity p : list.ProductListAdapter().getItems())
                codes.add(p.getCode());
        return codes;
    }
}
