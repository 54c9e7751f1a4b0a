/*
 * Shows a searchable, paged list of products as a large image pager with a gallery strip, both
 * backed by the one mProducts list. A search reads its filters from the shared Master search
 * entity, loads the first page of 50 rows synchronously and refills the list in place. When either
 * view reaches the last item, a CountryAsyncTask appends the next page from offset start.
 * clearData bumps searchGeneration so pages from an earlier search are dropped. Subclasses supply
 * getSum for the footer totals and isSelectMode, which shows the footers and a button that closes
 * the screen.
 */
package product.pages;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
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

import product.adapter.DB.MoenDBAdapter;
import product.adapter.DB.ProductDBAdapter;
import product.adapter.GalleryAdapter;
import product.adapter.SpinnerMoenAdapter;
import product.adapter.ViewPagerAdapterNormal;

import vision.application.MyFragmentActivity;
import vision.application.MyViewPager;
import vision.classes.AppSetting;
import vision.classes.Master;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.pocketpconline.R;

public abstract class ProductImageTab_Base extends MyFragmentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Set in onCreate to the latest instance. getProductList reads mProducts through it, so that
     * call throws a NullPointerException before any instance has been created.
     */
    public static ProductImageTab_Base productImageTab = null;
    private SpinnerMoenAdapter spinnerMoenAdapter;
    private Spinner cmbMoen;
    /* Gallery */
    GalleryAdapter galleryAdapter;
    private Gallery gallery;
    /**
     * Read from the intent in getBundle, where a blank value becomes "0". It is passed to every
     * product query and code lookup here, and is static, so other code reading it sees the last
     * opened screen's value.
     */
    public static String ghk = "";

    /* Calculation mods */
    public static final String MAP_CALC_PRICE = "price";
    public static final String MAP_CALC_DISCOUNT = "discount";
    private ArrayList<Moen> arraylistMoen;
    private MySpinner cmbGroup;
    private TextView txtCodeSearch, txtNameSearch;
    private AppCompatCheckBox checkAllt;
    private Button btnview;
    private Bundle bundle;
    /**
     * orderNum and buyerCode are copied from the intent extras in getBundle and kept static.
     */
    public static long orderNum;
    public static String buyerCode = "0";
    private TextView lblProductNameTextView;
    /**
     * limit is the page size for every query. start is the offset of the next page to fetch:
     * search() sets it to 50 after the first page, and each appended page adds its row count.
     */
    private int limit = 50, start;
    /**
     * FirstLoad keeps onResume from searching before onCreate has run its own search. FirstClick
     * makes the group spinner rebuild the subgroup list only on its first touch. initPage makes
     * onItemSelected skip its first callback.
     */
    private boolean FirstLoad = true, FirstClick = true, initPage = false;
    /**
     * mProducts is the list both the pager adapter and the gallery adapter wrap, so it is only
     * changed in place. mData holds the first page returned by search().
     */
    private List<ProductListEntity> mProducts = new ArrayList<>();
    private List<ProductListEntity> mData = new ArrayList<>();
    private MyViewPager productViewPager;
    private ViewPagerAdapterNormal productViewPagerAdapter;
    private MultiDirectionSlidingDrawer mDrawer;
    private String hotsale = "";
    /**
     * Stays 1 when the stored setting can't be parsed, so by default the stock part is shown in
     * the product label.
     */
    private int PDAViewStock = 1;
    private String SelectedCode = "";
    private long moenCode = 0;
    private String productCode;
    private List<String> arraySpinner = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private LinearLayout layCountColumnsInRow;
    /**
     * Index of the product shown in the label. onPageSelected compares against it, so a pager move
     * caused by a gallery click doesn't push the gallery again.
     */
    public static int itemSelected = 0;
    private RadioButton radiocode, radioname, radioexpiredate;
    private double kol;
    private ProgressDialog progress;
    private Product searchEntity;
    private ProductListEntity productListEntity;
    private SettingData sd;
    private Map<String, String> mapCalc = new HashMap<>();
    private ProgressBar loading;
    protected TextView lblTotalSumTextView, lblRadif, lblfactorCostTextView, lblMaliatCostTextView;
    private View footerSumView, footerButtonView;
    private Button btnChooseProduct;
    /**
     * ORDER BY expression passed to searchByCount. It is static, so a later screen starts with the
     * last sort chosen.
     */
    private static String sortOrder = "CAST([Code] AS int)";
    private String filterkala;
    /**
     * Incremented by clearData. Each CountryAsyncTask captures it so it can tell whether its page
     * still belongs to the current search.
     */
    private int searchGeneration;
    /**
     * Holds the gallery's paging listener so ShowGallery can attach it again after an empty page
     * has removed it.
     */
    private AdapterView.OnItemSelectedListener galleryPageListener;
    private SimpleOrientationListener orientationListener;

    /**
     * Fetches the next page from offset start with the current search, sort and filters, and
     * appends it to mProducts. The pager and the gallery share that list, so both adapters are
     * notified.
     */
    private class CountryAsyncTask extends SafeAsyncTask<List<ProductListEntity>> {
        /**
         * Captured when the task is constructed, so a task started before a clearData call sees a
         * mismatch in onSuccess and discards its rows.
         */
        private final int generation = searchGeneration;

        @Override
        public List<ProductListEntity> call() throws Exception {
            // Same query arguments as search(), but taken from the current start offset, so it
            // returns the rows right after those already in mProducts.
            return new ProductDBAdapter(getApplicationContext()).searchByCount(searchEntity, ghk, sortOrder, hotsale,
                    filterkala, start, limit, false, VisionUtil.isReadOnly, false, false);
        }

        @Override
        protected void onSuccess(List<ProductListEntity> products) throws Exception {
            super.onSuccess(products);
            // Hidden before the generation check, because the visible bar is what blocks new
            // fetches; a stale task must still release it.
            loading.setVisibility(View.GONE);
            if (generation != searchGeneration)
                return;
            // A non-empty page moves the offset. For example, start 50 plus 50 rows gives 100, and
            // start 50 plus 12 rows gives 62. An empty page leaves start alone and removes the
            // gallery listener, so the gallery stops asking for more.
            if (products.size() > 0) {
                start += products.size();
                mProducts.addAll(products);
            } else gallery.setOnItemSelectedListener(null);
            galleryAdapter.notifyDataSetChanged();
            gallery.invalidate();
            productViewPagerAdapter.notifyDataSetChanged();
            productViewPager.invalidate();
        }
    }

    private boolean rotate = false;

    @Override
    public void onResume() {
        super.onResume();
        // Totals are recomputed through the subclass getSum on every resume.
        initSum();
        if (Master.getInstance().isSearch()) {
            // Searches again only when Master.changedSearch(1) is true and onCreate has already
            // done its first search. The flag is cleared first so the next resume does not repeat
            // it.
            if (Master.getInstance().changedSearch(1) && !FirstLoad) {
                Master.getInstance().changedSearch(1, false);
                clearData();

                search();
            }
        }
    }

    /**
     * This runs on every ShowGallery call and wraps the same mProducts list in a new adapter, so
     * appended pages show after notifyDataSetChanged.
     */
    public void SetViewPager() {
        try {
            // A new adapter wraps the same mProducts list on every call.
            productViewPagerAdapter = new ViewPagerAdapterNormal(this, mProducts);
            productViewPager = findViewById(R.id.imgProduct);
            productViewPager.setAdapter(productViewPagerAdapter);
            productViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // A gallery click has already set itemSelected to this position, so the check
                    // stops the pager from moving the gallery back.
                    if (itemSelected != position)
                        setSelection(position, true);
                }

                @Override
                public void onPageScrolled(int position, float arg1, int arg2) {
                    // load the next page when the last item is reached
                    if (position == mProducts.size() - 1 && loading.getVisibility() == View.GONE) {
                        // The visible bar also marks a fetch in flight, so further scroll
                        // callbacks on the last page don't start a second task. For example, with
                        // 50 items, scrolling at position 49 fetches rows from offset 50.
                        loading.setVisibility(View.VISIBLE);
                        new CountryAsyncTask().execute();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } catch (Exception e) {

            AppendLog.appendLogForce(e);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, so reloadContent binds most views and the
        // gallery listener before the lines below use them.
        setContentView(R.layout.product_image_tab);
        // Product filter setting passed unchanged to every searchByCount call.
        filterkala = new SysDBAdaptor().fetchValue(SysFields.PdaShowProduct);
        productImageTab = this;
        itemSelected = 0;
        sd = new SettingData(getApplicationContext());
        loading = findViewById(R.id.loading);
        progress = new ProgressDialog(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Below Android 8.0 the screen is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        radiocode = findViewById(R.id.radiocode);
        radioname = findViewById(R.id.radioname);
        radioexpiredate = findViewById(R.id.radioexpiretdate);
        // Restores the sort radio from the shared VisionUtil.productSortType that search() last
        // wrote.
        if (VisionUtil.productSortType.equals("name")) {
            radioname.setChecked(true);
        } else if (VisionUtil.productSortType.equals("code")) {
            radiocode.setChecked(true);
        } else if (VisionUtil.productSortType.equals("expiredate")) {
            radioexpiredate.setChecked(true);
        }
        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(getApplicationContext());
        hotsale = AppSetting.getHotSale(this);
        try {
            // If the value can't be parsed, the exception is printed and PDAViewStock keeps its
            // default of 1.
            PDAViewStock = RegxClass.parseInt(sysDBAdaptor.fetchValue(SysFields.PDAViewStock));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ProductListEntity> dataList = new ArrayList<ProductListEntity>();
        // getting Bundle object
        bundle = getIntent().getExtras();
        // getBundle must run before search(), because ghk feeds the query. initPage attaches the
        // checkbox listener before the restore below, so restoring checkAllt also writes AllT into
        // the search entity through CheckedChanged.
        getBundle();
        initPage();
        initComboBox();
        if (sd.GetBooleanData(SettingData.checkAllt))
            checkAllt.setChecked(true);

        search();


        // Cleared only after the first search, so onResume may search again from now on.
        FirstLoad = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Turns the pager upside down when the device is held in reverse portrait, and turns it
        // back otherwise.
        orientationListener = new SimpleOrientationListener(this) {
            @Override
            public void onSimpleOrientationChanged(int orientation) {

                if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    if (!rotate) {
                        // rotationBy(180 - current) brings the absolute rotation to 180: from 0 it
                        // turns by 180, and from 180 by 0. The rotate flag stops the animation
                        // from being restarted on every sensor callback.
                        productViewPager.animate().rotationBy(180 - productViewPager.getRotation()).start();
                        rotate = true;
                    }
                } else {
                    if (rotate) {
                        productViewPager.animate().rotationBy(0 - productViewPager.getRotation()).start();
                        rotate = false;
                    }
                }
            }
        };

        //start listener
        orientationListener.enable();


        //DISPLAY SETTINGS
        footerSumView.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
        footerButtonView.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
        if (isSelectMode())
            btnChooseProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only closes the activity. No result intent is set here.
                    finish();
                }
            });

        // Runs after the footer views are made visible, so the totals fill the shown labels.
        initSum();
    }

    private void initSum() {
        getSum();
    }

    @Override
    protected void onDestroy() {
        // Disabled so the callback no longer animates this activity's pager after it is destroyed.
        if (orientationListener != null)
            orientationListener.disable();
        super.onDestroy();
    }

    /**
     * Called on every resume, at the end of onCreate and when request 2003 returns OK. The
     * protected footer labels are bound before any of these calls.
     */
    public abstract void getSum();

    /**
     * Read only in onCreate. True shows both footers and makes btnChooseProduct close the screen.
     */
    public abstract boolean isSelectMode();

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        reloadContent();
    }

    /**
     * Any failure while binding is logged and shown as a toast. Fields bound after the failing
     * line stay unset.
     */
    private void reloadContent() {
        try {

            cmbGroup = findViewById(R.id.cmbGroup1);
            cmbMoen = findViewById(R.id.cmbMoen1);


            txtCodeSearch = findViewById(R.id.txtCodeSearch1);
            txtNameSearch = findViewById(R.id.txtNameSearch1);
            checkAllt = findViewById(R.id.checkAllt1);
            mDrawer = findViewById(at.markushi.ui.R.id.drawer);

            radiocode = findViewById(R.id.radiocode);
            radioname = findViewById(R.id.radioname);
            radioexpiredate = findViewById(R.id.radioexpiretdate);

            lblTotalSumTextView = findViewById(R.id.lblTotalSum);
            lblRadif = findViewById(R.id.lblRadif);
            lblfactorCostTextView = findViewById(R.id.lblfactorCost);
            lblMaliatCostTextView = findViewById(R.id.lblMoliatCost);
            footerSumView = findViewById(R.id.footerSumView);
            footerButtonView = findViewById(R.id.footerButtonView);
            btnChooseProduct = findViewById(R.id.btnChooseProduct);


            gallery = findViewById(R.id.gallery1);
            gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Same paging rule as the pager: selecting the last gallery item while no
                    // fetch is running loads the next page.
                    if (position == mProducts.size() - 1 && loading.getVisibility() == View.GONE) {
                        loading.setVisibility(View.VISIBLE);
                        new CountryAsyncTask().execute();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Read back from the gallery so ShowGallery can reattach this exact listener after
            // clearData.
            galleryPageListener = gallery.getOnItemSelectedListener();

        } catch (Exception e) {

            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(), "ProductList --> onCreate() exception: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This does not empty mProducts. initimage1 replaces the list contents after the next query.
     */
    private void clearData() {
        // Makes every task still running obsolete. Their pages are then ignored in onSuccess.
        searchGeneration++;
        start = 0;
        // A null adapter makes ShowGallery build a new one, reattach the paging listener and
        // select item 0.
        galleryAdapter = null;
    }

    /**
     * Runs the search submitted from the view button. It checks the typed code, copies the form
     * into the search entity and then runs search(). A code of 19 or more characters gets an
     * alert. A shorter code with no matching product gets an alert and productCode becomes "0",
     * but the search still runs with the typed text.
     */
    public void search(boolean isSubmit) {
        clearData();
        searchEntity = Master.getInstance().getSearchEntity();
        // Clears changedSearch(1), so the next onResume does not repeat the search run here.
        Master.getInstance().changedSearch(true);
        Master.getInstance().changedSearch(1, false);
        Map<String, Object> param = new HashMap<>();
        SelectedCode = "";
        if (!txtCodeSearch.getText().toString().trim().equals("")) {
            if (txtCodeSearch.getText().toString().length() < 19) {
                productCode = txtCodeSearch.getText().toString();

                productListEntity = new ProductDBAdapter(getApplicationContext()).findProductByProductCode(productCode, ghk);
                if (productListEntity != null) {
                    productCode = productListEntity.getCode();
                } else {
                    productCode = "0";
                    lblProductNameTextView.setText("");
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("خطا");
                    alert.setIcon(R.drawable.unsent);
                    alert.setMessage("کد کالا در لیست موحود نمی باشد");
                    alert.setButton("تایید", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                        }
                    });
                    alert.show();
                }
            } else {
                lblProductNameTextView.setText("");
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle("خطا");
                alert.setIcon(R.drawable.unsent);
                alert.setMessage("کد کالا بیشتر از حد مجاز است");
                alert.setButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                    }
                });
                alert.show();
            }
        }

        // The form values are copied whatever the code check found.
        searchEntity.setCode(txtCodeSearch.getText().toString());
        searchEntity.setName(txtNameSearch.getText().toString());

        // moenCode comes from onItemSelected and is 0 when the chosen unit's code is "0".
        searchEntity.setCodeMoen(String.valueOf(moenCode));
        if (checkAllt.isChecked())
            searchEntity.setAllT(1);
        else
            searchEntity.setAllT(0);
        search();
    }

    /**
     * Runs the query for the current Master search entity. It writes the entity back into the
     * form, picks the sort from the radios, loads one page from start and refills mProducts.
     */
    private void search() {
        searchEntity = Master.getInstance().getSearchEntity();
        txtCodeSearch.setText(searchEntity.getCode());
        txtNameSearch.setText(searchEntity.getName());
        // Restores the unit spinner to the position stored by onItemSelected.
        cmbMoen.setSelection(searchEntity.getCodeMoenPos());
        initComboBox();
        checkAllt.setChecked(searchEntity.getAllT() > 0 ? true : false);
        // The checked radio decides the sort expression and the shared VisionUtil.productSortType.
        // If none is checked, sortOrder keeps its previous value, because it is static.
        if (radioname.isChecked()) {
            sortOrder = "name";
            VisionUtil.productSortType = "name";
        } else if (radiocode.isChecked()) {
            sortOrder = "CAST([Code] AS int)";
            VisionUtil.productSortType = "code";
        } else if (radioexpiredate.isChecked()) {
            sortOrder = "expiredate";
            VisionUtil.productSortType = "expiredate";
        }
        // The same 19-character limit as search(boolean). A longer code shows a toast and leaves
        // the list unchanged.
        if (txtCodeSearch.getText().length() < 19) {
            mData = new ProductDBAdapter(ProductImageTab_Base.this).searchByCount(searchEntity, ghk, sortOrder, hotsale,
                    filterkala, start, limit, false, VisionUtil.isReadOnly, false, false);
            // The next fetch starts at row 50, even if the first page returned fewer rows.
            start = 50;
            initimage1();
        } else
            Toast.makeText(ProductImageTab_Base.this, "کد کالا بیشتر از حد مجاز است", Toast.LENGTH_LONG).show();
    }

    @SuppressLint({"SdCardPath", "UseSparseArrays"})
    private void initimage1() {
        try {


            // Refilled in place rather than replaced, because both adapters hold this same list
            // object.
            mProducts.clear();
            mProducts.addAll(mData);
            ShowGallery();

        } catch (Exception ex) {

            AppendLog.appendLogForce(ex);

        }
    }

    /**
     * set Gallery Adapter for UI
     */
    private void ShowGallery() {
        try {
            SetViewPager();
            // After clearData the adapter is null, so a new search shows item 0. Otherwise the
            // current gallery selection is applied again, or the label is cleared if nothing is
            // selected.
            if (galleryAdapter == null) {
                galleryAdapter = new GalleryAdapter(this, mProducts);
                gallery.setOnItemSelectedListener(galleryPageListener);
                gallery.setFadingEdgeLength(20);
                gallery.setAdapter(galleryAdapter);
                gallery.setScrollbarFadingEnabled(true);
                gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        setSelection(position, false);
                        productViewPager.setCurrentItem(position, true);

                    }
                });
                setSelection(0, false);
            } else if (gallery.getSelectedItemPosition() > AdapterView.INVALID_POSITION) {
                setSelection(gallery.getSelectedItemPosition(), false);
            } else lblProductNameTextView.setText("");


            galleryAdapter.notifyDataSetChanged();
            gallery.invalidate();
        } catch (Exception ead) {

            AppendLog.appendLogForce(ead);
        }
    }

    /**
     * The syncGallery flag means "also move the gallery", which is used when the change comes from the
     * pager. It has nothing to do with screen rotation. An empty list leaves everything untouched.
     * The label reads code | name | stock | price, and the stock part appears only when
     * PDAViewStock > 0.
     */
    protected void setSelection(int position, boolean syncGallery) {
        try {

            // An empty list leaves the label, the selection and itemSelected as they were.
            if (mProducts.size() > 0) {
                itemSelected = position;
                if (syncGallery) {
                    gallery.setSelection(itemSelected, true);
                    gallery.setSelected(true);
                }
                productCode = mProducts.get(position).getCode();
                // The label is built from a fresh lookup by code rather than from the list row. If
                // no product is found, the no-image message is shown instead.
                ProductListEntity entity = new ProductDBAdapter(getApplicationContext()).findProductByProductCode(productCode, ghk);
                if (entity != null) {
                    String labelText = entity.getCode() + " | " + entity.getName();
                    if (PDAViewStock > 0) {
                        labelText += " | " + entity.getMasterT() + ":" + entity.getSlaveT();
                    }
                    // The price is formatted through convert.stToRial.
                    labelText += " | " + convert.stToRial(entity.getPrice());
                    lblProductNameTextView.setText(labelText);
                } else lblProductNameTextView.setText("عکسی موجود نمی باشد");
                galleryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(), "D=>" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void initComboBox() {
        try {
            arraySpinner.clear();
            // The group spinner only ever holds the current group name. Touching it opens the
            // category dialog rather than a dropdown list.
            arraySpinner.add(Master.getInstance().getSearchEntity().getGorohkName());
            // Created once around arraySpinner, which is refilled in place, so
            // notifyDataSetChanged is enough on later calls.
            if (adapter == null) {
                adapter = new ArrayAdapter<String>(ProductImageTab_Base.this, android.R.layout.simple_spinner_item, arraySpinner); // selected item will look like a spinner set from XML
                cmbGroup.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            cmbGroup.invalidate();


            MoenDBAdapter moenDB = new MoenDBAdapter(getApplicationContext());
            arraylistMoen = new ArrayList<Moen>();
            arraylistMoen = moenDB.selectAllForSpinner();
            // The unit adapter is created only on the first call, with that call's list. Later
            // calls reload arraylistMoen but don't give the adapter the new list.
            if (spinnerMoenAdapter == null) {
                spinnerMoenAdapter = new SpinnerMoenAdapter(ProductImageTab_Base.this, arraylistMoen);
                cmbMoen.setAdapter(spinnerMoenAdapter);
            }
            SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(ProductImageTab_Base.this);


        } catch (Exception e) {

            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(), "ProductList --> onCreate() exception: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void getBundle() {
        try {

            // A null bundle, or a null "ghk" extra in the trim check, throws into the catch. That
            // logs the error, shows a "B=>" toast and leaves later fields at their earlier values.
            int index = bundle.getInt("PicIndex");
            SelectedCode = bundle.getString("selectedCode");
            if (SelectedCode == null)
                SelectedCode = "";
            // A blank ghk is replaced by "0".
            ghk = bundle.getString("ghk").trim().length() > 0 ? bundle.getString("ghk") : "0";
            orderNum = bundle.getLong("OrderNum");
            buyerCode = bundle.getString("BuyerCode");
            productCode = bundle.getString("ProductCode");

        } catch (Exception e) {

            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(), "B=>" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void initPage() {
        lblProductNameTextView = findViewById(R.id.lblProductName);

        cmbGroup = findViewById(R.id.cmbGroup1);
        cmbGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP the category dialog opens with request code 2002. Returning false
                // lets the spinner still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (FirstClick) {
                        // The subgroup list is rebuilt only on the first touch for this screen
                        // instance.
                        Master.getInstance().ClearSubGroupList();
                        Master.getInstance().SetSubGroupList();
                        FirstClick = false;
                    }
                    Intent i = new Intent(ProductImageTab_Base.this, ProductCategoryListDialog.class);
                    startActivityForResult(i, 2002);
                }
                return false;
            }
        });
        cmbMoen = findViewById(R.id.cmbMoen1);
        txtCodeSearch = findViewById(R.id.txtCodeSearch1);
        txtNameSearch = findViewById(R.id.txtNameSearch1);
        checkAllt = findViewById(R.id.checkAllt1);
        btnview = findViewById(R.id.button_view);
        cmbMoen.setOnItemSelectedListener(this);

        btnview.setOnClickListener(this);

        // Each toggle is routed to CheckedChanged, which records it in the shared search entity.
        checkAllt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckedChanged(R.id.checkAllt1, isChecked);
            }
        });

        radiocode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckedChanged(R.id.radiocode, isChecked);
            }
        });

        radioname.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckedChanged(R.id.radioname, isChecked);
            }
        });

        radioexpiredate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckedChanged(R.id.radioexpiretdate, isChecked);
            }
        });


    }

    /**
     * Works out a line total. unitDiscount = price × discount / 100, net = price − unitDiscount,
     * qty = kol × moen + hazine. For example, price 1000, discount 10, kol 2, moen 12, hazine 0
     * gives unit discount 100, net 900 and qty 24, so "price" becomes "21600" and "discount"
     * "2400.0".
     */
    public static Map<String, String> calculatePrice(String price, String moen, String discount, String hazine, String kol) {

        Map<String, String> mapCalc = new HashMap<>();
        Double priceCalc = RegxClass.parseDouble(price);
        Double discountCalc = 0.0;
        Double hazineCalc = 0.0;
        Double kolCalc = 0.0;

        Double sumCalc = 0.0;
        Double sumHazineCalc = 0.0;
        try {
            // An empty discount, hazine or kol counts as 0. A null one throws on equals inside the
            // try, so the method returns null.
            if (!discount.equals(""))
                discountCalc = RegxClass.parseDouble(discount);
            if (!hazine.equals(""))
                hazineCalc = RegxClass.parseDouble(hazine);
            if (!kol.equals(""))
                kolCalc = RegxClass.parseDouble(kol);

            sumCalc = ((priceCalc * discountCalc) / 100);
            priceCalc = priceCalc - ((priceCalc * discountCalc) / 100);
            // quantity = kol * moen + hazine
            priceCalc = ((kolCalc * RegxClass.parseDouble(moen)) + hazineCalc) * priceCalc;

            sumCalc = ((kolCalc * RegxClass.parseDouble(moen)) + hazineCalc) * sumCalc;
            // The price is cut to an int, dropping any fraction. The discount keeps the double
            // format, such as "2400.0".
            mapCalc.put(MAP_CALC_PRICE, String.valueOf((int) priceCalc.doubleValue()));
            mapCalc.put(MAP_CALC_DISCOUNT, String.valueOf(sumCalc));
            return mapCalc;
        } catch (Exception er) {

            AppendLog.appendLogForce(er);
            return null;
        }
    }

    public static List<ProductListEntity> getProductList() {
        return productImageTab.mProducts;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onClick(View v) {
        try {
            // Runs the submitted search, then closes the filter drawer.
            if (v.getId() == R.id.button_view) {
                search(true);
                mDrawer.animateClose();
            }
        } catch (Exception ex) {

            AppendLog.appendLogForce(ex);
        }
    }


    /**
     * Mirrors each toggle into the Master search entity, where the next search() reads it. Radio
     * callbacks also fire for the button being unchecked, with checked false. Only checkAllt is
     * also saved to SettingData, which onCreate restores.
     */
    private void CheckedChanged(int id, boolean checked) {
        switch (id) {
            case R.id.checkAllt1:
                sd.SetData(SettingData.checkAllt, checked);
                Master.getInstance().getSearchEntity().setAllT(checked ? 1 : 0);
                break;


            case R.id.radiocode:
                Master.getInstance().getSearchEntity().setCodeSort(checked);
                break;

            case R.id.radioname:
                Master.getInstance().getSearchEntity().setNameSort(checked);
                break;

            case R.id.radioexpiretdate:
                Master.getInstance().getSearchEntity().setExpireSort(checked);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The first callback is skipped, and initPage becomes true after any callback, so only
        // later selections change the unit filter.
        if (initPage)
            try {
                if ((adapterView.getSelectedItemPosition()) != AdapterView.INVALID_POSITION && (adapterView.getId() == R.id.cmbMoen1)) {
                    Moen moen = (Moen) adapterView.getItemAtPosition(position);
                    // A unit code of "0" sets the filter to 0. Any other code is parsed as a long.
                    // The code and the spinner position are both stored, and search() uses the
                    // position to restore the spinner.
                    if (moen.getCodeT().equals("0")) {
                        moenCode = 0;
                    } else {
                        moenCode = RegxClass.parseLong(moen.getCodeT());
                    }
                    Master.getInstance().getSearchEntity().setCodeMoen("" + moenCode);
                    Master.getInstance().getSearchEntity().setCodeMoenPos(position);

                }

            } catch (Exception e) {

                AppendLog.appendLogForce(e);
                Toast.makeText(getBaseContext(), getResources().getString(R.string.unKnownException), Toast.LENGTH_LONG).show();
            }
        initPage = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //FOR CATEGORY
        if (resultCode == RESULT_CANCELED)   // if result code 0
            return;

        switch (requestCode) {

            // The category dialog returns the group's Name and Code. initComboBox then shows the
            // new name, and the next search uses the code.
            case 2002:
                if (resultCode == RESULT_OK) {
                    Master.getInstance().getSearchEntity().setGorohkName(data.getStringExtra("Name"));
                    Master.getInstance().getSearchEntity().setGorohk(data.getStringExtra("Code"));
                    initComboBox();
                }
                break;
            // Request 2003 returning OK recomputes the footer totals through the subclass getSum.
            case 2003:

                if (resultCode == RESULT_OK) {
                    getSum();
                }
                break;

        }


    }
}
