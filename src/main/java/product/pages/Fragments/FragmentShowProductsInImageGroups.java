/*
 * Shows the products attached to one label as swipeable images in a pager, with a caption line
 * describing the product on the current page. onCreateView finds the views and reads the bundle
 * arguments into the static ghk, orderNum and buyerCode. Each onResume then reloads the label's
 * products from the database, rebuilds the pager adapter and restores the page. On the first
 * resume that page comes from the "position" argument, and after that from shared preferences
 * written in onPause. Page changes call setSelection, which reads the product again to build the
 * caption, while the group spinner, the cmbMoen spinner, the checkbox and the sort radios write
 * their choices into the shared Master search entity. calculatePrice is a static helper that works
 * out a discounted line total and its discount.
 */
package product.pages.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;

import hold.SysFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.SimpleOrientationListener;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.Widgets.MultiDirectionSlidingDrawer;
import net.teltator.Widgets.MySpinner;
import net.teltator.model.entity.Moen;
import net.teltator.model.entity.Product;
import net.teltator.model.entity.ProductListEntity;

import product.adapter.DB.AdapterLabelImage;
import product.adapter.DB.MoenDBAdapter;
import product.adapter.DB.ProductDBAdapter;
import product.adapter.SpinnerMoenAdapter;
import product.adapter.ViewPagerAdapterNormal;
import product.pages.ProductCategoryListDialog;

import vision.application.MyViewPager;
import vision.classes.AppSetting;
import vision.classes.Master;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.pocketpconline.R;

public class FragmentShowProductsInImageGroups extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Keys of the map returned by calculatePrice.
     */
    public static final String MAP_CALC_PRICE = "price";
    public static final String MAP_CALC_DISCOUNT = "discount";
    /**
     * Static handle set in onCreateView to the instance that most recently built its view.
     */
    public static FragmentShowProductsInImageGroups productImageTab;
    /**
     * True while the pager is turned by 180 degrees, so each orientation callback starts an
     * animation only when the state actually changes.
     */
    private boolean rotate = false;

    public static long orderNum;
    /**
     * -1 means onResume has not run yet, so the first resume reads the page from the arguments and
     * later resumes read it from shared preferences.
     */
    public int position = -1;
    /**
     * Static, so all instances share them; getBundle fills them, with ghk set to "0" when the
     * argument is blank, and ghk is passed to every product lookup below.
     */
    public static String ghk = "", buyerCode = "0";
    private ProductListEntity productListEntity;
    private Product searchEntity;

    private Button btnview;
    private ViewPagerAdapterNormal productViewPagerAdapter;
    private SpinnerMoenAdapter spinnerMoenAdapter;
    /**
     * Page size and offset used by CountryAsyncTask; start grows by the number of rows each page
     * returns.
     */
    private int limit = 50;
    private int start;
    private boolean FirstLoad = true;
    private String filterkala;
    private boolean FirstClick = true;
    private boolean initPage = false;
    /**
     * mProducts is the list the pager adapter reads; mData collects the rows built in initimage1
     * before they are copied into mProducts.
     */
    private List<ProductListEntity> mProducts = new ArrayList<ProductListEntity>();
    private List<ProductListEntity> mData = new ArrayList<ProductListEntity>();
    private ProgressDialog progress;
    /**
     * SQL ordering expression handed to searchByCount, sorting on Code cast to an integer.
     */
    private static String sortOrder = "CAST([Code] AS int)";
    private ArrayAdapter<String> adapter;
    private MyViewPager productViewPager;

    private String hotsale = "";
    private String productCode;
    /**
     * Stays 1 when the setting fails to parse, so the caption shows the master:slave counts unless
     * the setting parses to 0 or less.
     */
    private int PDAViewStock = 1;
    private double kol;
    private TextView lblProductNameTextView;
    private MySpinner cmbGroup;
    private Spinner cmbMoen;
    private TextView txtCodeSearch, txtNameSearch;
    private AppCompatCheckBox checkAllt;
    private Bundle bundle;
    private String SelectedCode = "";
    private RadioButton radiocode, radioname, radioexpiredate;
    /**
     * 0 is used for the spinner entry whose code is "0".
     */
    private long moenCode = 0;
    private List<String> arraySpinner = new ArrayList<String>();
    private Map<String, String> mapCalc = new HashMap<>();
    private ArrayList<Moen> arraylistMoen;
    protected TextView lblTotalSumTextView, lblfactorCostTextView, lblRadif, lblMaliatCostTextView;
    public Button btnConfirm;
    private View footerSumView;
    private View footerButtonView;
    private LinearLayout layCountColumnsInRow;
    private Button btnChooseProduct;
    private SimpleOrientationListener orientationListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Loads the next page of up to limit rows, beginning at offset start, and appends it to mProducts.
     */
    private class CountryAsyncTask extends SafeAsyncTask<List<ProductListEntity>> {

        @Override
        public List<ProductListEntity> call() throws Exception {
            ProductDBAdapter productDBAdapter = new ProductDBAdapter(getActivity());
            return productDBAdapter.searchByCount(searchEntity, ghk, sortOrder, hotsale, filterkala, start, limit, false, VisionUtil.isReadOnly, false, false);
        }

        @Override
        protected void onSuccess(List<ProductListEntity> t)
                throws Exception {
            super.onSuccess(t);
            loading.setVisibility(View.GONE);
            // An empty page leaves start unchanged, so the next request asks for the same offset
            // again.
            if (t.size() > 0) {
                start = start + t.size();
                mProducts.addAll(t);
            }
            // The adapter is notified even when nothing new arrived.
            productViewPagerAdapter.notifyDataSetChanged();
            productViewPager.invalidate();
        }

    }

    private ProgressBar loading;
    private MultiDirectionSlidingDrawer mDrawer;

    private SettingData sd;


    @SuppressLint("ApplySharedPref")
    @Override
    public void onResume() {
        super.onResume();
        // clearData must run before initimage1 because initimage1 appends to mData without
        // clearing it; otherwise each resume would add the label's products again.
        clearData();
        initimage1();
        SharedPreferences sp = getActivity().getSharedPreferences("MySharePrefrence",
                Context.MODE_PRIVATE);
        if (position == -1) {
            // First resume: take the page from the arguments, defaulting to 0.
            position = getArguments().getInt("position", 0);

            productViewPager.setCurrentItem(position);
            // setSelection is called directly so the caption is filled even when setCurrentItem
            // does not move the pager and no onPageSelected arrives, for example with position 0
            // on a fresh adapter.
            setSelection(productViewPager.getCurrentItem());
        } else {
            // Later resumes restore the page that onPause stored.
            position = sp.getInt("position", 0);
            if (productViewPager != null && productViewPagerAdapter != null) {
                productViewPager.setCurrentItem(position);
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onDestroy() {
        SharedPreferences sp = getActivity().getSharedPreferences("MySharePrefrence", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("position", productViewPager.getCurrentItem());
        // This second put replaces the first, so the value stored on destroy is 0.
        editor.putInt("position", 0);
        editor.commit();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /** Request 2002 is the category dialog of the group spinner, which returns Name and Code. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            Master.getInstance().getSearchEntity().setGorohkName(data.getStringExtra("Name"));
            Master.getInstance().getSearchEntity().setGorohk(data.getStringExtra("Code"));
            // Refreshes the single-entry group spinner so it shows the name just chosen.
            initComboBox();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops orientation callbacks, which animate productViewPager, once the view is gone.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds a new adapter over mProducts and attaches it on every call. Each call happens on resume,
     * through initimage1.
     */
    public void SetViewPager() {
        try {
            productViewPagerAdapter = new ViewPagerAdapterNormal(getActivity(), mProducts);
            // getView is only non-null while the view exists; a null here throws into the catch
            // and leaves the pager without the new adapter.
            productViewPager = getView().findViewById(R.id.imgProduct);
            //initializing our viewAdapter and setting to viewPager
            productViewPager.setAdapter(productViewPagerAdapter);
            // The old listener is removed so repeated calls from onResume do not stack several
            // listeners that each call setSelection.
            if (pageChangeListener != null) {
                productViewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int pos) {
                    setSelection(pos);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

            };
            productViewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }

    /**
     * Looks the product up again by code (with ghk) and shows "code | name | master:slave |
     * price". An empty mProducts leaves the label untouched. A bad index or database error ends up in
     * the catch, which shows a toast prefixed "D=>".
     */
    protected void setSelection(int index) {
        try {
            // Only emptiness is checked; an index past the end throws into the catch below.
            if (mProducts.size() > 0) {
                productCode = mProducts
                        .get(index)
                        .getCode();

                ProductDBAdapter productDBAdapter = new ProductDBAdapter(
                        getActivity());
                ProductListEntity p = productDBAdapter
                        .findProductByProductCode(productCode, ghk);

                if (p != null) {
                    String productName = p.getCode() + " | " + p.getName();
                    // Example: code "12", name "Tea", master 3 and slave 4 give "12 | Tea | 3:4 |
                    // " followed by the price as formatted by convert.stToRial.
                    if (PDAViewStock > 0) {
                        productName += " | " + p.getMasterT() + ":" + p.getSlaveT();
                    }
                    productName += " | " + convert.stToRial(p.getPrice());
                    lblProductNameTextView.setText(productName);
                } else {
                    // When the lookup finds nothing, a fixed message replaces the caption.
                    lblProductNameTextView.setText("عکسی موجود نمی باشد");
                }
            }
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getActivity(),
                    "D=>" + e.toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image_products_in_group, container, false);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only finishes the host activity; the current page is saved by onPause on
                // the way out.
                getActivity().finish();
            }
        });
        // The views must be found before getBundle, initPage and initComboBox use them; a failure
        // here shows a toast and leaves those fields null.
        onContentChanged(view);
        SysDBAdaptor sysAdaptor = new SysDBAdaptor();
        // filterkala comes from the system table and is passed to searchByCount.
        filterkala = sysAdaptor.fetchValue(SysFields.PdaShowProduct);
        productImageTab = this;
        sd = new SettingData(getActivity());
        loading = (ProgressBar) view.findViewById(R.id.loading);
        progress = new ProgressDialog(getActivity());
        radiocode = (RadioButton) view.findViewById(R.id.radiocode);
        radioname = (RadioButton) view.findViewById(R.id.radioname);
        radioexpiredate = (RadioButton) view.findViewById(R.id.radioexpiretdate);

        // Preselects the sort radio from VisionUtil.productSortType, and any other value leaves
        // all three unchecked. The radio listeners are attached later in initPage, so this does
        // not write to the search entity.
        if (VisionUtil.productSortType.equals("name")) radioname.setChecked(true);
        else if (VisionUtil.productSortType.equals("code")) radiocode.setChecked(true);
        else if (VisionUtil.productSortType.equals("expiredate")) radioexpiredate.setChecked(true);


        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(getActivity());
        hotsale = AppSetting.getHotSale(getActivity());
        try {
            // A parse failure is only printed and keeps the default of 1.
            PDAViewStock = RegxClass.parseInt(sysDBAdaptor
                    .fetchValue(SysFields.PDAViewStock));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        new ArrayList<>();

        // getBundle must run before onResume's initimage1 because ghk is used in every product
        // lookup.
        getBundle();
        initPage(view);
        initComboBox();
        // This runs after initPage attached the checkbox listener, so checking it also sets AllT
        // to 1 in the search entity.
        if (sd.GetBooleanData(SettingData.checkAllt))
            checkAllt.setChecked(true);
        FirstLoad = false;

        orientationListener = new SimpleOrientationListener(
                getActivity()) {

            @Override
            public void onSimpleOrientationChanged(int orientation) {
                // Turn the pager upside down while the device is held in reverse orientation
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    if (!rotate) {
                        // rotationBy(180 - current) ends at an absolute 180 whatever the current
                        // rotation; from 30 it rotates by 150.
                        productViewPager.animate().rotationBy(180 - productViewPager.getRotation()).start();
                        rotate = true;
                    }
                } else {
                    if (rotate) {
                        // Rotating by minus the current rotation returns the pager to 0.
                        productViewPager.animate().rotationBy(0 - productViewPager.getRotation()).start();
                        rotate = false;
                    }
                }

            }
        };
        orientationListener.enable();
        // Choose product also just finishes the host activity.
        btnChooseProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    /**
     * The bundle should carry the keys read elsewhere: "_id", "position", "ghk", "OrderNum",
     * "BuyerCode", "ProductCode" and "selectedCode". A missing "ghk" makes getBundle throw and
     * show its "B=>" toast.
     */
    public static FragmentShowProductsInImageGroups newInstance(Bundle bundle) {
        FragmentShowProductsInImageGroups fragment = new FragmentShowProductsInImageGroups();
        fragment.setArguments(bundle);
        return fragment;
    }

    // fragment doesn't have this method
    public void onContentChanged(View view) {
        try {
            // Finds the filter, footer and sum views; initPage and onCreateView look some of them
            // up again, and any exception here is logged and shown as a toast.
            cmbGroup = (MySpinner) view.findViewById(R.id.cmbGroup1);
            cmbMoen = (Spinner) view.findViewById(R.id.cmbMoen1);
            txtCodeSearch = (EditText) view.findViewById(R.id.txtCodeSearch1);
            txtNameSearch = (EditText) view.findViewById(R.id.txtNameSearch1);

            checkAllt = (AppCompatCheckBox) view.findViewById(R.id.checkAllt1);

            // The drawer id comes from the R class of the at.markushi.ui package, not this app's
            // R.
            mDrawer = (MultiDirectionSlidingDrawer) view.findViewById(at.markushi.ui.R.id.drawer);
            radiocode = (RadioButton) view.findViewById(R.id.radiocode);
            radioname = (RadioButton) view.findViewById(R.id.radioname);
            radioexpiredate = (RadioButton) view.findViewById(R.id.radioexpiretdate);
            lblTotalSumTextView = (TextView) view.findViewById(R.id.lblTotalSum);
            lblRadif = (TextView) view.findViewById(R.id.lblRadif);
            lblfactorCostTextView = (TextView) view.findViewById(R.id.lblfactorCost);
            lblMaliatCostTextView = (TextView) view.findViewById(R.id.lblMoliatCost);


            footerSumView = view.findViewById(R.id.footerSumView);
            footerButtonView = view.findViewById(R.id.footerButtonView);
            btnChooseProduct = (Button) view.findViewById(R.id.btnChooseProduct);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getActivity(), "ProductList --> onCreate() exception: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets the paging offset and the loaded products. initimage1 clears mProducts separately.
     */
    private void clearData() {
        start = 0;
        mData.clear();
    }

    @SuppressLint({"SdCardPath", "UseSparseArrays"})
    private void initimage1() {
        try {
            // mProducts is cleared here because clearData only resets mData and start.
            mProducts.clear();
            List<ProductListEntity> proList = new ArrayList<>();

            ProductDBAdapter productDBAdapter = new ProductDBAdapter(getActivity());
            AdapterLabelImage im = new AdapterLabelImage();
            // The label id comes from the "_id" argument; Bundle.getLong returns 0 when the key is
            // missing.
            ArrayList<HashMap<String, Object>> list = im.getAllKalaInLabel(getArguments().getLong("_id"));

            for (int i = 0; i < list.size(); i++) {
                // A row with no KalaId throws on toString, which skips the remaining rows and
                // ShowGallery, so the pager keeps its previous adapter.
                mData.add(productDBAdapter.getProduct(list.get(i).get("KalaId").toString(), ghk, hotsale, false, VisionUtil.isReadOnly, false, false));
            }
            mProducts.addAll(mData);
            // Builds a fresh adapter over mProducts and reattaches the page listener.
            ShowGallery();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }

    private void ShowGallery() {
        try {
            SetViewPager();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }

    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onPause() {
        super.onPause();
        // Both exist only after SetViewPager ran; commit writes synchronously, and the value is
        // read back by onResume's else branch.
        if (productViewPagerAdapter != null && productViewPager != null) {
            SharedPreferences sp = getActivity().getSharedPreferences(
                    "MySharePrefrence", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("position", productViewPager.getCurrentItem());
            editor.commit();
        }
    }

    private void initComboBox() {
        try {
            // The spinner always holds one entry, the current group name; the actual choice is
            // made in the category dialog opened on touch.
            arraySpinner.clear();
            arraySpinner.add(Master.getInstance().getSearchEntity().getGorohkName());
            // The adapter is created once over arraySpinner; later calls refill that same list and
            // notify it.
            if (adapter == null) {
                adapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, arraySpinner);
                cmbGroup.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            cmbGroup.invalidate();
            MoenDBAdapter moenDBAdapter = new MoenDBAdapter(getActivity());
            arraylistMoen = new ArrayList<Moen>();
            arraylistMoen = moenDBAdapter.selectAllForSpinner();

            // The cmbMoen adapter is built only on the first call, from the list fetched at that
            // time; later calls fetch again but do not rebind.
            if (spinnerMoenAdapter == null) {
                spinnerMoenAdapter = new SpinnerMoenAdapter(getActivity(),
                        arraylistMoen);
                cmbMoen.setAdapter(spinnerMoenAdapter);
            }
            new SysDBAdaptor(getActivity());
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getActivity(), "ProductList --> onCreate() exception: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void getBundle() {
        try {
            bundle = getArguments();
            int CatCode = bundle.getInt("PicIndex");
            SelectedCode = bundle.getString("selectedCode");
            if (SelectedCode == null)
                SelectedCode = "";
            // A blank or all-whitespace ghk becomes "0"; a missing one throws, jumps to the catch
            // and leaves orderNum, buyerCode and productCode unassigned.
            ghk = bundle.getString("ghk").trim().length() > 0 ? bundle
                    .getString("ghk") : "0";
            orderNum = bundle.getLong("OrderNum");
            buyerCode = bundle.getString("BuyerCode");
            productCode = bundle.getString("ProductCode");
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getActivity(),
                    "B=>" + e.toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void initPage(View view) {
        lblProductNameTextView = (TextView) view.findViewById(R.id.lblProductName);
        cmbGroup = (MySpinner) view.findViewById(R.id.cmbGroup1);
        cmbGroup.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacting only to ACTION_UP opens the dialog once per tap.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The sub-group list is rebuilt only on the first tap of each instance.
                    if (FirstClick) {
                        Master.getInstance().ClearSubGroupList();
                        Master.getInstance().SetSubGroupList();
                        FirstClick = false;
                    }
                    Intent intent = new Intent(getActivity(), ProductCategoryListDialog.class);
                    startActivityForResult(intent, 2002);
                }
                // Returning false leaves the touch unconsumed, so the spinner still handles it
                // too.
                return false;
            }
        });
        cmbMoen = (Spinner) view.findViewById(R.id.cmbMoen1);
        txtCodeSearch = (EditText) view.findViewById(R.id.txtCodeSearch1);
        txtNameSearch = (EditText) view.findViewById(R.id.txtNameSearch1);

        checkAllt = (AppCompatCheckBox) view.findViewById(R.id.checkAllt1);
        btnview = (Button) view.findViewById(R.id.button_view);
        // The fragment itself receives cmbMoen selections in onItemSelected.
        cmbMoen.setOnItemSelectedListener(this);

        checkAllt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The checkbox and all three radios route through CheckedChanged, keyed by view
                // id.
                CheckedChanged(R.id.checkAllt1, isChecked);
            }
        });

        radiocode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckedChanged(radiocode.getId(), b);
            }
        });

        radioname.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckedChanged(radioname.getId(), b);
            }
        });

        radioexpiredate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckedChanged(radioexpiredate.getId(), b);
            }
        });
    }

    /**
     * Quantity is master times countRow plus slave, and the discount is descPer percent of price.
     * Example: price "1000", countRow "12", descPer "10", slave "3", master "2" give a discount of
     * 100 per item, 900 after discount and a quantity of 27. That yields price "24300" and
     * discount "2700.0". Empty descPer, slave or master count as 0, while null text or a failure
     * inside the try is logged and returns null.
     */
    public static Map<String, String> calculatePrice(String price, String countRow, String descPer, String slaveCountTxt, String masterCountTxt) {
        Map<String, String> map = new HashMap<>();
        Double priceValue = 0D;
        Double descPerValue = 0D;
        Double masterCountValue = 0D;
        Double slaveCountValue = 0D;
        Double SlaveConvertValue = 0D;
        // price is parsed outside the try, so any exception from this parse reaches the caller
        // instead of being logged here.
        priceValue = RegxClass.parseDouble(price);

        try {
            if (!descPer.equals(""))
                descPerValue = RegxClass.parseDouble(descPer);
            if (!masterCountTxt.equals(""))
                masterCountValue = RegxClass.parseDouble(masterCountTxt);
            if (!slaveCountTxt.equals("")) {
                slaveCountValue = RegxClass.parseDouble(slaveCountTxt);
            }

            Double priceDesc = descPerValue * priceValue / 100D;
            Double priceAfterDesc = priceValue - priceDesc;
            // The int cast drops the fraction, and by Java's narrowing rules a total above the int
            // range becomes Integer.MAX_VALUE.
            int calcPrice = (int) ((masterCountValue * RegxClass.parseDouble(countRow) + slaveCountValue) * (priceAfterDesc));
            Double calDesc = ((masterCountValue * RegxClass.parseDouble(countRow) + slaveCountValue) * (priceDesc));
            map.put(MAP_CALC_PRICE, String.valueOf(calcPrice));
            map.put(MAP_CALC_DISCOUNT, String.valueOf(calDesc));
            return map;
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            return null;
        }
    }

    /**
     * Radio listeners fire for both the newly checked and the unchecked button, so switching from
     * name to code writes setNameSort(false) and setCodeSort(true).
     */
    private void CheckedChanged(int id, boolean b) {
        switch (id) {
            case R.id.checkAllt1:
                sd.SetData(SettingData.checkAllt, b);
                Master.getInstance().getSearchEntity()
                        .setAllT(b ? 1 : 0);
                break;
            case R.id.radiocode:
                Master.getInstance().getSearchEntity()
                        .setCodeSort(b);
                break;
            case R.id.radioname:
                Master.getInstance().getSearchEntity()
                        .setNameSort(b);
                break;
            case R.id.radioexpiretdate:
                Master.getInstance().getSearchEntity()
                        .setExpireSort(b);
                break;
            default:
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View v, int position,
                               long Id) {
        // The first selection callback, which arrives when the spinner gets its adapter, is
        // ignored; only later user choices reach the search entity.
        if (initPage) {
            try {
                if (arg0.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
                    switch (arg0.getId()) {
                        case R.id.cmbMoen1:
                            Moen moen = (Moen) arg0
                                    .getItemAtPosition(position);


                            // Code "0" maps straight to 0 without parsing.
                            if (moen.getCodeT().equals("0"))
                                moenCode = 0;
                            else
                                moenCode = RegxClass.parseLong(moen.getCodeT());
                            // The search entity stores the code as text along with the spinner
                            // position.
                            Master.getInstance().getSearchEntity()
                                    .setCodeMoen(moenCode + "");
                            Master.getInstance().getSearchEntity()
                                    .setCodeMoenPos(position);
                            break;
                        default:

                            break;
                    }
                }
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.unKnownException),
                        Toast.LENGTH_LONG).show();
            }
        }
        initPage = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
