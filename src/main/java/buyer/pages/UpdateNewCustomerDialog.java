/*
 * A dialog-styled screen for setting a new customer's status and, for one status, the customer's
 * city, route and price kind. After the views are bound, after() loads the city and route lists,
 * adds a blank first entry to each, and makes the status spinner show or hide the three extra
 * sections. When the user taps save, quickSave() validates the choices and asks for confirmation.
 * On Yes it returns the status position and the chosen codes to the caller through
 * setResult(RESULT_OK) and then closes the screen.
 */
package buyer.pages;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import buyer.adapter.AdapterGHK;
import buyer.adapter.CitySpinnerAdapter;
import buyer.adapter.DB.NewCustomerDBAdaptor;
import buyer.adapter.MasirSpinnerAdapter;

import com.db.visionr.models.CityDao;
import com.db.visionr.models.MasirDao;
import com.db.visionr.models.tblPriceKindDao;
import com.db.visionw.models.Business.GHKNameBiz;
import com.telnoria.mydialog.MyDialog;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

import vision.application.MyActivityDialog;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

@EActivity(R.layout.buyer_new_update_dialog)
public class UpdateNewCustomerDialog extends MyActivityDialog {

    public static final int FOR_ACCEPT_RESULT = 201;
    /**
     * Keys of the result intent. VAZ carries the status spinner position, and the other three
     * carry the codes from the chosen city, route and price kind items.
     */
    public static final String VAZ = "VAZ";
    public static final String CITY_CODE = "CITY_CODE";
    public static final String MASIR_CODE = "MASIR_CODE";
    public static final String Price_Kind = "Price_Kind";

    /**
     * Filled from the "visitorCode" launch extra. It keeps its prior value, 0 by default, when
     * that extra is absent, and it selects which routes fetchMasir returns.
     */
    @Extra
    protected long visitorCode;
    /**
     * Status labels for vaz_spinner. Position 0 counts as no choice, and position 1 is the only
     * status that shows and requires city and route.
     */
    @StringArrayRes(R.array.buyer_new_update_status_items)
    protected String[] buyerNewUpdateStatusItems;
    @ViewById
    protected Spinner vaz_spinner;
    @ViewById
    protected Spinner city_spinner;
    @ViewById
    protected Spinner masir_spinner;
    @ViewById
    protected View city_layout;
    @ViewById
    protected View masir_layout;
    @ViewById
    public Spinner price_kind_spinner;
    @ViewById
    public LinearLayout price_kind_layout;

    protected ArrayAdapter<String> vazSpinnerArrayAdapter;
    /**
     * The two lists get a blank entry at index 0, so a spinner position of 0 means nothing was
     * chosen, and every other position indexes the list directly.
     */
    protected List<CityDao> buyerNewUpdateCityItems;
    protected List<MasirDao> buyerNewUpdateMasirItems;
    protected CitySpinnerAdapter citySpinnerAdapter;
    protected MasirSpinnerAdapter masirSpinnerAdapter;
    protected ToastClass toastClass;
    protected AdapterGHK adapterGHK;

    @AfterViews
    protected void after() {
        // The price kind list gets no blank entry, so its position 0 is a real price kind and is
        // never rejected as empty.
        adapterGHK = new AdapterGHK(this, GHKNameBiz.getAllGHK());
        adapterGHK.setColor(Color.BLACK);
        price_kind_spinner.setAdapter(adapterGHK);
        toastClass = new ToastClass(this);

        // An empty entry at position 0 stands for "nothing selected"
        NewCustomerDBAdaptor dbAdaptor = new NewCustomerDBAdaptor();
        // add(0, ...) below changes the list fetchCity returns, so that list must be modifiable.
        buyerNewUpdateCityItems = dbAdaptor.fetchCity();
        CityDao emptyCityItem = new CityDao();
        emptyCityItem.CityName = "";
        buyerNewUpdateCityItems.add(0, emptyCityItem);

        // Only routes for the visitor passed in as an extra are offered.
        buyerNewUpdateMasirItems = dbAdaptor.fetchMasir(visitorCode);
        MasirDao emptyMasirItem = new MasirDao();
        emptyMasirItem.NameM = "";
        buyerNewUpdateMasirItems.add(0, emptyMasirItem);

        vazSpinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, buyerNewUpdateStatusItems);
        vazSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vaz_spinner.setAdapter(vazSpinnerArrayAdapter);
        vaz_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, choosing position 1 shows the city, route and price kind sections,
                // and choosing 0 or 2 hides all three again.
                if (position == 1) {
                    city_layout.setVisibility(View.VISIBLE);
                    masir_layout.setVisibility(View.VISIBLE);
                    price_kind_layout.setVisibility(View.VISIBLE);
                } else {
                    city_layout.setVisibility(View.GONE);
                    price_kind_layout.setVisibility(View.GONE);
                    masir_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The adapters are built after the blank entries are inserted, so the blank entry is what
        // appears first in each spinner.
        citySpinnerAdapter = new CitySpinnerAdapter(this, android.R.layout.simple_spinner_item, buyerNewUpdateCityItems);
        citySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        city_spinner.setAdapter(citySpinnerAdapter);

        masirSpinnerAdapter = new MasirSpinnerAdapter(this, android.R.layout.simple_spinner_item, buyerNewUpdateMasirItems);
        masirSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        masir_spinner.setAdapter(masirSpinnerAdapter);
    }

    @Click
    protected void quickSave() {

        int pos = vaz_spinner.getSelectedItemPosition();
        // Position 0 is the blank status, so nothing is returned until a real status is picked.
        if (pos == 0) {
            toastClass.Show(R.string.please_select_status);
            return;
        }

        final int cityPos = city_spinner.getSelectedItemPosition();
        final int masirPos = masir_spinner.getSelectedItemPosition();
        final int ghkPos = price_kind_spinner.getSelectedItemPosition();
        // City and route are checked only for status 1. For example, pos=1 with cityPos=0 shows a
        // toast and keeps the screen open. The price kind is not checked.
        if (pos == 1 && (cityPos == 0 || masirPos == 0)) {
            toastClass.Show(R.string.please_select_city_and_masir);
            return;
        }

        // Nothing is returned until the user confirms. Choosing No only closes the confirmation
        // and leaves this screen open.
        new MyDialog.Builder(this).setTitle(R.string.system_message)
                .setContent(R.string.are_you_sure).setPositiveText(R.string.yes)
                .onPositive(new MyDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull MyDialog dialog) {
                        Intent data = new Intent();
                        data.putExtra(VAZ, pos);
                        // For a status other than 1, the city and route sections are hidden and
                        // were not checked. Their current positions, which may be the blank
                        // entries at index 0, still supply the codes.
                        if (pos > 0) {
                            CityDao city = citySpinnerAdapter.getItem(cityPos);
                            MasirDao masir = masirSpinnerAdapter.getItem(masirPos);
                            tblPriceKindDao ghk = adapterGHK.getItem(ghkPos);
                            data.putExtra(CITY_CODE, city.CityCode);
                            data.putExtra(MASIR_CODE, masir.CodeM);
                            data.putExtra(Price_Kind, ghk.CodeP);
                        }
                        // The caller receives RESULT_OK with these extras only through this path.
                        // Closing the screen any other way sends no data.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }).setNegativeText(R.string.no).show();
    }
}
