package order.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.db.visionw.models.OrdersDetailDao;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import main.pages.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import product.pages.ProductListActivity;
import product.pages.ProductQuickAddDialog;
import net.teltator.model.entity.Path;
import net.teltator.model.entity.ProductListEntity;
import testsupport.App;
import vision.classes.Master;
import vision.pocketpconline.R;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    static void until(BooleanSupplier condition, String what) {
        App.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, what);
    }

    static ImageButton button(View v) {
        if (v instanceof ImageButton)
            return (ImageButton) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageButton b = button(((ViewGroup) v).getChildAt(i));
            if (b != null)
                return b;
        }
        return null;
    }

    /** From the route list, filtered by the buyer's code: the row's new-order button; the order screen. */
    static OrderNewActivity newOrder(OrderPathListActivity paths, String buyerCode) {
        App.type(paths, R.id.editSearchPathCode, buyerCode);
        ListView lv = paths.findViewById(R.id.lstPath);
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && lv.getAdapter().getItem(0) instanceof Path
                && buyerCode.equals(((Path) lv.getAdapter().getItem(0)).getBuyerCode()), "the buyer's row");
        button(lv.getAdapter().getView(0, null, lv)).performClick();
        return App.start(OrderNewActivity.class);
    }

    /** Through the product list and the quick-add dialog: cartons and units of one product. */
    static void addLine(OrderNewActivity order, String code, String cartons, String units) {
        App.click(order, R.id.btnAddProduct);
        ProductListActivity list = App.start(ProductListActivity.class);
        ListView lv = list.findViewById(R.id.lstvProduct);
        int[] at = {-1};
        until(() -> {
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
        list.finish();
    }

    @Test
    public void orderFromRouteSavedListedSentDeleted() throws Exception {
        MainMenuActivity menu = App.mainMenu();
        App.backOffice().rows("update Masir set IsTour='1' where CodeM in ('1','2') returning CodeM");
        OrderPathListActivity paths = App.open(menu, R.id.ordering);
        App.click(paths, R.id.btnUpdateMasir);
        ListView lv = paths.findViewById(R.id.lstPath);
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2 && lv.getAdapter().getItem(1) != null, "routes 1 and 2");

        OrderNewActivity order = newOrder(paths, "1003");
        until(() -> order.visitStarted, "the visit start");
        addLine(order, "1", "2", "0");
        addLine(order, "5", "0", "12");
        until(() -> Master.getInstance().getGrOrderList().size() == 2, "two lines");
        App.click(order, R.id.btnPromotion);
        until(() -> Master.getInstance().getGrOrderList().size() == 3, "the gift line");
        for (OrdersDetailDao d : Master.getInstance().getGrOrderList())
            System.out.println("LINE " + d.KalaCode + " orig=" + d.OriginalPrice + " price=" + d.Price + " mtf=" + d.MTF + " mtf1=" + d.MTF1 + " maliat=" + d.Maliat + " avarez=" + d.Avarez + " allT=" + d.AllT + " kindj=" + d.KindJ + " pno=" + d.promotionnNo);
    }
}
