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

import net.teltator.Utils.EventBusUtils;
import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.Path;
import net.teltator.model.entity.ProductListEntity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import main.pages.MainMenuActivity;
import order.pages.OrderNewActivity;
import order.pages.OrderPathListActivity;
import product.pages.ProductListActivity;
import testsupport.App;
import vision.classes.Master;
import vision.pocketpconline.R;

/** Steps the product tests share. */
final class Products {

    private Products() {
    }

    /**
     * {@link App#mainMenu()} in a new process: the app's product search and order state and its event bus (statics that
     * Robolectric keeps from the tests before, with their never destroyed screens on the bus) start empty, as after a
     * start on a device.
     */
    static MainMenuActivity mainMenu() throws Exception {
        return mainMenu(App.USER, App.PASSWORD);
    }

    static MainMenuActivity mainMenu(String tel, String password) throws Exception {
        ReflectionHelpers.setStaticField(Master.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(EventBusUtils.class, "event", null);
        VisionUtil.productSortType = "code";
        return App.mainMenu(tel, password);
    }

    /**
     * The product list of a new order of a buyer on route 1: the back office puts route 1 on the order-taker's tour, the
     * route list (main menu) fetches the routes, its row of the buyer starts the order, whose add-product button opens
     * the list.
     */
    static ProductListActivity orderProducts(MainMenuActivity menu, String buyerCode) throws Exception {
        App.backOffice().rows("update Masir set IsTour='1' where CodeM='1' returning CodeM");
        OrderPathListActivity paths = App.open(menu, R.id.ordering);
        App.click(paths, R.id.btnUpdateMasir);
        App.type(paths, R.id.editSearchPathCode, buyerCode);
        ListView lv = paths.findViewById(R.id.lstPath);
        App.waitFor(() -> rows(lv) > 0 && buyerCode.equals(((Path) lv.getAdapter().getItem(0)).getBuyerCode()), "the buyer's row");
        App.button(lv.getChildAt(0)).performClick();
        OrderNewActivity order = App.start(OrderNewActivity.class);
        App.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            order.findViewById(R.id.btnAddProduct).performClick();
            return shadowOf(order).peekNextStartedActivity() != null;
        }, "the order's product list");
        return App.started(order);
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
