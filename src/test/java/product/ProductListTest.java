/*
 * Exercises the product list against a seeded device database and a back office: refresh buttons
 * that bring stock and prices into Kala, the stock filter and name search, the group spinner and
 * product count, a supervisor loading a visitor's stock, and the top-sales order inside a new
 * order. Each test starts from Products.mainMenu, which empties the app's static state. Every wait
 * reads codes(list), which lays the list out so it fetches its further pages.
 */
package product;

import static org.junit.Assert.assertEquals;
import static product.Products.cell;
import static product.Products.codes;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import main.pages.MainMenuActivity;
import net.teltator.model.entity.GorohK;
import product.adapter.DB.KalaDBAdapter;
import product.adapter.DB.SubGroupAdapter;
import product.pages.ProductListActivity;
import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.pocketpconline.R;

/** The product list opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends AppCase {

    @Test
    public void stockAndPricesFromTheBackOfficeLandInKalaAndShowInTheListThatSearches() throws Exception {
        MainMenuActivity menu = Products.mainMenu();
        // what the device holds went out of date: no stock, no prices
        MyApplication.getActiveAndroid().execSQL("update Kala set AllT=0, MasterT=0, SlaveT=0, PriceF='0', Pricef1='0'");
        ProductListActivity list = App.open(menu, R.id.productlist);
        App.waitFor(() -> codes(list).size() == 8, "the products");
        // Stock is shown as cartons:units, and the zeroed row reads 0:0.
        assertEquals("0:0", cell(list, 0, R.id.clmnMabnaProd));

        App.click(list, R.id.btn_refresh_kala);
        // Product 1's stock in the back office row with NOF=0 is the source of the refreshed
        // value.
        long central = ((Number) App.backOffice().rows("select AllT from Stock where NOF=0 and Code='1'").get(0).get("AllT")).longValue();
        // Cartons of 12: a stock of 605 units would show as 50:5.
        App.waitFor(() -> codes(list).size() == 8 && (central / 12 + ":" + central % 12).equals(cell(list, 0, R.id.clmnMabnaProd)),
                "the stock in the list");
        App.click(list, R.id.btn_refresh_price);
        App.waitFor(() -> codes(list).size() == 8 && "45,000".equals(cell(list, 0, R.id.clmnPriceProd)), "the prices in the list");
        assertEquals("45,000", cell(list, 0, R.id.clmnPricefProd));
        Cursor c = MyApplication.getActiveAndroid().rawQuery("select AllT, MasterT, PriceF, Pricef1, Pricef2 from Kala where Code='1'", null);
        c.moveToFirst();
        // Kala keeps the total units in AllT and the whole cartons in MasterT, and the back
        // office's prices land as numbers, with 43,000 in Pricef2.
        assertEquals(Arrays.asList(central, central / 12, 45000L, 45000L, 43000L),
                Arrays.asList(c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getLong(4)));
        c.close();

        // only what is in stock (product 8 has none), then a name search
        list.findViewById(R.id.checkAllt1).performClick();
        App.click(list, R.id.button_view);
        App.waitFor(() -> codes(list).equals(Arrays.asList("1", "2", "3", "4", "5", "6", "7")), "the products in stock");
        App.type(list, R.id.txtSearchProductName, "آب");
        App.waitFor(() -> codes(list).equals(Arrays.asList("5", "6")), "the name search");
    }

    @Test
    public void groupSpinnerStartsWithAllAndNoCodesCountNoProducts() throws Exception {
        MainMenuActivity menu = Products.mainMenu();
        // The spinner's list puts an entry named with the "all" string first, ahead of every
        // group.
        ArrayList<GorohK> groups = new SubGroupAdapter().selectAllForSpinner();
        assertEquals(menu.getString(R.string.all), groups.get(0).getNameG());
        // One more than selectAll because of that leading "all" entry.
        assertEquals(new SubGroupAdapter().selectAll().size() + 1, groups.size());
        KalaDBAdapter kala = new KalaDBAdapter(menu);
        // An empty array of codes counts no products.
        assertEquals(0, kala.countallkalawithIsSale(new String[0]));
        assertEquals(1, kala.countallkalawithIsSale(new String[]{"1"})); // attached and detached again
    }

    @Test
    public void aSupervisorBringsTheOnlineStockOfTheVisitorHePicks() throws Exception {
        // Logs in with a supervisor's number and password, which shows the supervisor buttons
        // checked below.
        MainMenuActivity menu = Products.mainMenu("09121110301", "3333");
        MyApplication.getActiveAndroid().execSQL("update Kala set AllT=0, MasterT=0, SlaveT=0");
        ProductListActivity list = App.open(menu, R.id.productlist);
        App.waitFor(() -> codes(list).size() == 8, "the products");
        assertEquals(View.VISIBLE, list.findViewById(R.id.supervisorBtns).getVisibility());
        App.click(list, R.id.btnRefreshStockSuperVisor);
        Activity picker = App.started(list);
        ((EditText) find(picker.getWindow().getDecorView(), null)).setText("حسن");
        App.waitFor(() -> find(picker.getWindow().getDecorView(), "حسن کريمي") != null, "the visitor in the picker");
        View node = find(picker.getWindow().getDecorView(), "حسن کريمي");
        // The name's text view may not be clickable itself, so the walk goes up to the nearest
        // parent that has a click listener.
        while (!node.hasOnClickListeners())
            node = (View) node.getParent();
        node.performClick();
        App.answer(list, picker);
        // the distributor 201 keeps 120 of product 1 and 36 of product 2 (cartons of 12 and 6)
        App.waitFor(() -> codes(list).size() == 8 && "10:0".equals(cell(list, 0, R.id.clmnMabnaProd)), "the visitor's stock");
        // Product 2: 36 units in cartons of 6 show as 6:0.
        assertEquals("6:0", cell(list, 1, R.id.clmnMabnaProd));
    }

    @Test
    public void topSalesOfTheOrdersBuyerFromTheBackOfficeOrderTheList() throws Exception {
        // The list is opened from a new order of buyer 1001, so top sales are counted from that
        // buyer's factors.
        ProductListActivity list = Products.orderProducts(Products.mainMenu(), "1001");
        App.waitFor(() -> codes(list).size() == 8, "the products");
        // The radio button only takes effect once the view button reloads the list.
        list.findViewById(R.id.rd_btn_max_sales).performClick();
        App.click(list, R.id.button_view);
        // units sold to buyer 1001 in its factors: 1 (24), 2 (18), 5 (16), 7 (8), 6 (6), 8 (1); none of 3 and 4
        App.waitFor(() -> codes(list).equals(Arrays.asList("1", "2", "5", "7", "6", "8", "3", "4")), "the top sales");
        // a name search keeps to the products it finds, in the same order
        App.type(list, R.id.txtSearchProductName, "آب");
        App.waitFor(() -> codes(list).equals(Arrays.asList("5", "6")), "the top sales of the search");
    }

    /** The first text field (text null) or the first view showing the text. */
    private static View find(View v, String text) {
        if (v instanceof TextView && (text == null ? v instanceof EditText : text.equals(((TextView) v).getText().toString())))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null)
                    return f;
            }
        return null;
    }
}
