/*
 * Tests the product picture screens against picture files written to the device folder. They cover
 * the gallery and grid tabs, the label groups built in settings and shown in the third tab, and
 * the group picker dialog on both the pages and the list. Each test expects the eight products of
 * Products.mainMenu, and picture writes JPEGs only for the codes it is given. Robolectric's
 * drawable shadows then show whether each product got a loaded picture or the nopic2 placeholder.
 * Pictures and list pages arrive asynchronously, so layout makes the views exist, and settle or
 * App.waitFor advance the main looper until the expected state shows.
 */
package product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static product.Products.codes;
import static product.Products.rows;
import static product.Products.text;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import main.pages.MainMenuActivity;
import product.pages.ActivityGroupKala;
import product.pages.ProductCategoryListDialog;
import product.pages.ProductImageBaseActivity;
import product.pages.ProductImageTab;
import product.pages.ProductListActivity;
import product.pages.ProductQuickAddDialog;
import product.pages.Fragments.FragmentManageLabels;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.pocketpconline.R;

/** Product pictures (gallery, grid, picture groups), the labels behind the groups, and the group picker. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends AppCase {

    @Test
    public void galleryAndGridShowThePicturesOnTheDeviceAndThePlaceholderForTheOthers() throws Exception {
        MainMenuActivity menu = Products.mainMenu();
        // Only product 1 gets a file, so position 0 should show a picture and position 1 the
        // placeholder.
        picture("1");
        ProductListActivity list = App.open(menu, R.id.productlist);
        App.waitFor(() -> codes(list).size() == 8, "the products");
        App.click(list, R.id.btnProductPicture);
        ProductImageBaseActivity tabs = App.started(list);

        ProductImageTab gallery = Products.tab(tabs, "Tab 1");
        // The header of the first page describes product 1.
        assertEquals("1 | شير کم چرب ۱ ليتري | 50:0 | 45,000", text(gallery, R.id.lblProductName));
        ViewPager pager = gallery.findViewById(R.id.imgProduct);
        // One page per product.
        assertEquals(8, pager.getAdapter().getCount());
        Gallery thumbs = gallery.findViewById(R.id.gallery1);
        // The gallery creates its thumbnail children only after a layout pass.
        layout(thumbs);
        // Pages and thumbnails load asynchronously, so settle waits until all four views show the
        // expected drawable.
        settle(() -> isPicture(image(pager.getChildAt(0))) && isPicture(image(thumbs.getChildAt(0)))
                && isPlaceholder(image(pager.getChildAt(1))) && isPlaceholder(image(thumbs.getChildAt(1))));
        // the page's button opens the product
        pager.getChildAt(0).findViewById(R.id.showModal).performClick();
        // App.started returns the activity that the gallery tab started.
        ProductQuickAddDialog dialog = App.started(gallery);
        assertEquals("شير کم چرب ۱ ليتري", text(dialog, R.id.txtProductName));
        // its zoomable picture
        App.click(dialog, R.id.showImageBtn);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertEquals("1 | شير کم چرب ۱ ليتري | 45000 | 45000", ((TextView) zoom.findViewById(R.id.txtProductName1)).getText().toString());
        settle(() -> isPicture(((ImageView) zoom.findViewById(R.id.imgProduct1)).getDrawable()));

        Activity grid = Products.tab(tabs, "Tab 2");
        GridView cells = grid.findViewById(R.id.gridView1);
        assertEquals(8, cells.getAdapter().getCount());
        layout(cells);
        // The grid follows the same rule: a picture for product 1 and the placeholder for product
        // 2.
        settle(() -> isPicture(image(cells.getChildAt(0))) && isPlaceholder(image(cells.getChildAt(1))));
    }

    @Test
    public void labelsMadeInTheSettingsGroupThePicturesAndTheGroupPickerFiltersTheList() throws Exception {
        MainMenuActivity menu = Products.mainMenu();
        // The yoghurt (code 2) gets a file and the cheese (code 3) does not, giving one picture
        // and one placeholder in the group thumbnails below.
        picture("2");
        // settings, tab of the picture groups: a new label with the yoghurt and the cheese
        FragmentActivity settings = App.open(menu, R.id.settingsBoss);
        ((ViewPager) settings.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling lets the pager attach the labels fragment before it is looked up.
        idle();
        // The label screens are fragments in the child manager of FragmentManageLabels, which are
        // found by their tags.
        FragmentManager labels = fragment(settings.getSupportFragmentManager(), FragmentManageLabels.class).getChildFragmentManager();
        View labelList = labels.findFragmentByTag("FragmentListLabels").getView();
        labelList.findViewById(R.id.img_add_new_label).performClick();
        idle();
        View add = labels.findFragmentByTag("AddLabelDialog").getView();
        ((EditText) add.findViewById(R.id.etx_name)).setText("لبنیات ویژه");
        add.findViewById(R.id.btn_save).performClick();
        idle();
        ListView lv = labelList.findViewById(R.id.listViewLabels);
        // Waits until the new label's row appears in the list.
        App.waitFor(() -> rows(lv) == 1, "the label");
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        idle();
        labels.findFragmentByTag("FragmentListKalaInLabel").getView().findViewById(R.id.img_add_to_group).performClick();
        idle();
        View pick = labels.findFragmentByTag("FragmentListKalaIsNotInLabel").getView();
        ListView products = pick.findViewById(R.id.listViewLabels);
        // Waits for the seven products offered for adding.
        App.waitFor(() -> rows(products) == 7, "the products in stock");
        // Rows 1 and 2 are products 2 and 3, as the check on the label's codes below confirms.
        for (int i : new int[]{1, 2})
            ((CheckBox) products.getChildAt(i).findViewById(R.id.chx_select)).performClick();
        // This button confirms the checked products into the label.
        pick.findViewById(R.id.btn_delete).performClick();
        idle();
        // back on the label: each of them once in its list
        ListView inLabel = labels.findFragmentByTag("FragmentListKalaInLabel").getView().findViewById(R.id.listViewLabels);
        // Waits for at least two rows and no footer views, so the count is final. The exact check
        // of 2 that follows rules out any product listed twice.
        App.waitFor(() -> rows(inLabel) >= 2 && inLabel.getFooterViewsCount() == 0, "the label's products");
        assertEquals(2, rows(inLabel));
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(((Map<?, ?>) inLabel.getItemAtPosition(0)).get("Code"),
                ((Map<?, ?>) inLabel.getItemAtPosition(1)).get("Code")));

        // the groups tab of the pictures: the label, its thumbnails, its pages
        ProductListActivity list = App.open(menu, R.id.productlist);
        ActivityGroupKala groups = groupsTab(list);
        GridView cells = groups.findViewById(R.id.gallery);
        // The single label made above is the only group.
        assertEquals(1, cells.getAdapter().getCount());
        // Builds the cell view of position 0 directly from the adapter to read its name.
        assertEquals("لبنیات ویژه", text(cells.getAdapter().getView(0, null, cells), R.id.txt_name_product));
        cells.performItemClick(null, 0, 0);
        idle();
        RecyclerView thumbs = groups.getSupportFragmentManager().findFragmentByTag("FragmentShowProductsInImageGroupsThumb").getView()
                .findViewById(R.id.recycler);
        layout(thumbs);
        assertEquals(2, thumbs.getChildCount());
        assertEquals(Arrays.asList("ماست ۹۰۰ گرمي", "پنير سفيد ۴۰۰ گرمي"), Arrays.asList(text(thumbs.getChildAt(0), R.id.txt_name_product),
                text(thumbs.getChildAt(1), R.id.txt_name_product)));
        settle(() -> isPicture(image(thumbs.getChildAt(0))) && isPlaceholder(image(thumbs.getChildAt(1))));
        // Tapping the second thumbnail opens the pages at that product, so the current item is 1.
        thumbs.getChildAt(1).findViewById(R.id.img_product).performClick();
        idle();
        ViewPager pages = groups.getSupportFragmentManager().findFragmentByTag("FragmentShowProductsInImageGroups").getView()
                .findViewById(R.id.imgProduct);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // the pages' group picker shows the group picked
        View pagesView = groups.getSupportFragmentManager().findFragmentByTag("FragmentShowProductsInImageGroups").getView();
        ProductCategoryListDialog groupPicker = pickDrinks(groups, pagesView.findViewById(R.id.cmbGroup1));
        // After the picker answers, the spinner shows the Name the picker returned.
        assertEquals(shadowOf(groupPicker).getResultIntent().getStringExtra("Name"),
                ((Spinner) pagesView.findViewById(R.id.cmbGroup1)).getSelectedItem());

        // the group picker of the list: drinks
        pickDrinks(list, list.findViewById(R.id.cmbGroup1));
        // Applies the chosen group to the list.
        App.click(list, R.id.button_view);
        App.waitFor(() -> codes(list).equals(Arrays.asList("4", "5", "6")), "the drinks");
    }

    @Test
    public void pictureGroupsPastTheFirstPageShowWhenTheGridReachesItsEnd() throws Exception {
        MainMenuActivity menu = Products.mainMenu();
        // Twelve labels, more than the first page holds.
        for (int i = 1; i <= 12; i++)
            MyApplication.getActiveAndroid().execSQL("insert into LabelImageDao(Name) values(?)", new Object[]{"گروه " + i});
        ActivityGroupKala groups = groupsTab(App.open(menu, R.id.productlist));
        GridView cells = groups.findViewById(R.id.gallery);
        // The first page holds 10 labels.
        assertEquals(10, cells.getAdapter().getCount());
        // Laying out the grid shows its end, which should load the next page.
        layout(cells);
        App.waitFor(() -> cells.getAdapter().getCount() == 12, "the second page");
        // The last position, 11, shows the label inserted first.
        assertEquals("گروه 1", text(cells.getAdapter().getView(11, null, cells), R.id.txt_name_product));
    }

    /** From the product list, once its products show: the pictures' tab of the picture groups. */
    private static ActivityGroupKala groupsTab(ProductListActivity list) throws Exception {
        App.waitFor(() -> codes(list).size() == 8, "the products");
        App.click(list, R.id.btnProductPicture);
        // The third tab of the picture screens is the groups tab.
        return Products.tab(App.started(list), "Tab 3");
    }

    /** Touches a group spinner and picks the third group, the drinks, in the dialog that it opens; the dialog. */
    private static ProductCategoryListDialog pickDrinks(Activity caller, View spinner) throws Exception {
        // An ACTION_UP touch on the spinner is what opens the picker; no down event is sent.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ProductCategoryListDialog picker = App.started(caller);
        ExpandableListView tree = picker.findViewById(R.id.laptop_list);
        // The tree creates its children only after layout, which getChildAt(2) needs.
        layout(tree);
        // Flat position 2 is the third group.
        tree.performItemClick(tree.getChildAt(2), 2, tree.getItemIdAtPosition(2));
        // App.answer passes the picker's result back to the caller; the picker is returned so its
        // result intent can be read.
        App.answer(caller, picker);
        return picker;
    }

    /** A picture of the product as the device keeps it: pda-online/pics/<code>.jpg on external storage. */
    private static void picture(String code) throws Exception {
        App.file("pics").mkdirs();
        // A blank 40 × 30 bitmap saved as a JPEG at quality 90; only the file's existence matters
        // for isPicture.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(App.file("pics/" + code + ".jpg"))) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    private static Drawable image(View v) {
        // Uses v itself if it is an ImageView. Otherwise it takes R.id.image when the cell has
        // one, or else R.id.img_product, which covers the pager, grid and thumbnail cells.
        ImageView i = v instanceof ImageView ? (ImageView) v : v.findViewById(v.findViewById(R.id.image) != null ? R.id.image : R.id.img_product);
        return i.getDrawable();
    }

    /** A picture loaded from a file, not one of the app's drawables. */
    private static boolean isPicture(Drawable d) {
        return d != null && shadowOf(d).getCreatedFromResId() == -1;
    }

    private static boolean isPlaceholder(Drawable d) {
        // The placeholder is the drawable created from R.drawable.nopic2.
        return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.nopic2;
    }

    private static void layout(ViewGroup v) {
        // Measures and lays out at a fixed 480 × 2000, so the adapter view creates the child views
        // that getChildAt reads.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
    }

    /** Runs the main looper with the clock moving (the picture loader delivers in timed batches) until the condition holds. */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 300 rounds, each moving the looper clock 100 ms and sleeping 20 ms. That is
        // at most 30 s of looper time and about 6 s of wall time. The sleep gives background
        // loaders time to post their results.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        // Returns the first fragment of the class and throws an AssertionError if there is none.
        for (Fragment f : fm.getFragments())
            if (cls.isInstance(f))
                return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
