/*
 * Shows the product catalogue as a paged image grid, filtered by the search entity that the Master
 * singleton holds. onCreate reads the intent extras, binds the widgets and listeners, fills the
 * two combo boxes and runs search(). search() copies the search entity into the widgets, picks the
 * sort order and reads the first 50 rows. ShowGrid then refills mProducts and builds the
 * GridAdapter once. Scrolling to the end of the grid starts a CountryAsyncTask that appends the
 * next page, and searchGeneration discards pages that belong to an older search. Tapping a product
 * opens the quick-add dialog, and an OK result calls the subclass's getSum. Two buttons fetch
 * stock or prices over SOAP and write them into local KalaDao rows.
 */
package product.pages;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnScrollListener;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.activeandroid.query.Update;
import com.db.visionr.models.KalaDao;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;

import connection.SendRequestSoap;

import hold.SysFields;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.VisionUtil;
import net.teltator.Widgets.MultiDirectionSlidingDrawer;
import net.teltator.Widgets.MySpinner;
import net.teltator.model.entity.Moen;
import net.teltator.model.entity.Product;
import net.teltator.model.entity.ProductListEntity;

import product.adapter.DB.MoenDBAdapter;
import product.adapter.DB.ProductDBAdapter;
import product.adapter.GridAdapter;
import product.adapter.SpinnerMoenAdapter;
import product.classess.Constants;
import product.classess.EventBusUtils;
import product.classess.EventMessage;
import product.classess.ProductsPriceModel;
import product.classess.ProductsStockModel;

import vision.application.MyActivity;
import vision.classes.AppSetting;
import vision.classes.Master;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

/**
 * Subclasses supply getSum and isSelectMode. Most search state lives in Master's shared search
 * entity rather than in this activity, so other screens can see and change the same filter.
 */
public abstract class ProductImageGridTab_Base extends MyActivity implements OnClickListener, OnItemSelectedListener, OnKeyListener, Runnable, OnEditorActionListener, OnScrollListener {
    private List<String> arraySpinner = new ArrayList<String>();
    /**
     * One progress dialog shared by the stock and price update flows; each button press replaces
     * it with a new one.
     */
    private ProgressDialog progress_hr;
    protected TextView lblRadif;
    /**
     * Static, so the last chosen sort is shared by every instance. It is passed as the sort order
     * to searchByCount. The default casts Code to an integer, so code 9 sorts before code 10
     * instead of after it as text would.
     */
    private static String sortOrder = "CAST([Code] AS int)";

    /**
     * Keys of the map built by calculatePrice, which puts the same literal strings.
     */
    public static final String MAP_CALC_DISCOUNT = "discount";
    public static final String MAP_CALC_PRICE = "price";
    public static final String SOURCE_CALL_CLASS = "sourceCallClass";

    protected TextView lblfactorCostTextView;
    protected TextView lblMaliatCostTextView;
    protected TextView lblTotalSumTextView;

    /**
     * Holds the request in flight for either update button. The callbacks read the response
     * through this field, and cancelling the progress dialog cancels the request and clears the
     * field.
     */
    private SendRequestSoap sendRequestSoap;
    private ToastClass toastClass;
    private GridView grid;
    private View loadingView;
    private MySpinner cmbGroup;
    private Spinner cmbMoen;
    private TextView txtCodeSearch, txtNameSearch;
    private AppCompatCheckBox checkAllt;
    private RadioButton radiocode, radioname, radioexpiredate;
    private Button btnview;
    private String productCode;
    private MultiDirectionSlidingDrawer mDrawer;
    private List<ProductListEntity> mData;
    private ProductListEntity productListEntity;
    private GridAdapter mAdapter1;
    private SpinnerMoenAdapter spinnerMoenAdapter;
    private ArrayList<Moen> arraylistMoen;
    private ArrayAdapter<String> adapter;
    /**
     * Row offset of the next page to read. clearData resets it to 0, search() sets it to 50 after
     * the first page, and each appended page adds its row count.
     */
    private int start;
    /**
     * clearData increments this counter. Each CountryAsyncTask captures the value when it is
     * created and ignores its result if the counter has moved on.
     */
    private int searchGeneration;
    /**
     * Kept so ShowGrid can reattach the listener after CountryAsyncTask has detached it at the end
     * of the data.
     */
    private AbsListView.OnScrollListener gridScrollListener;

    /**
     * Page size for every read, both the first page and each appended one.
     */
    private int limit = 50;
    private Spinner spCountColumnInRow;
    private LinearLayout layCountColumnsInRow;
    /**
     * Set to false at the end of onCreate; onResume re-runs the search only once it is false.
     */
    private boolean FirstLoad = true;
    /**
     * Lets the subgroup list be rebuilt only on the first touch of the group combo in this
     * activity.
     */
    private boolean FirstClick = true;
    /**
     * Taken from the "ghk" extra, with "0" when that extra is blank. It is passed to every product
     * query and to the quick-add dialog.
     */
    private String ghk = "";
    private Bundle bundle;
    private Network network;
    private Product searchEntity;
    private String buyerCode = "0";
    protected long orderNum;
    /**
     * Stays false until the first onItemSelected call, which is therefore ignored.
     */
    private boolean initPage = false;
    /**
     * The list GridAdapter is built on. ShowGrid and CountryAsyncTask both write into it in place.
     */
    private List<ProductListEntity> mProducts = new ArrayList<ProductListEntity>();
    private String filterkala;
    private String hotsale = "";
    private String SelectedCode = "";
    private View footerSumView;
    private View footerButtonView;
    private Button btnChooseProduct;
    private Button btnUpdateProduct;
    private Button btnUpdateProductPrice;
    /**
     * Moen code chosen in cmbMoen; 0 when the selected entry's CodeT is "0".
     */
    private long moenCode = 0;
    private SettingData sd;

    public ProductImageGridTab_Base() {
        // Starts empty so that ShowGrid always has a list to copy, even before a search has run.
        mData = new ArrayList<ProductListEntity>();
    }

    @Override
    public void onResume() {
        // getSum runs on every resume so the subclass totals reflect changes made on other
        // screens.
        super.onResume();
        // Refresh content
        initSum();
        // A new search runs only when Master reports a search and the flag for slot 2 is set. That
        // flag is cleared first, so one change causes only one reload.
        if (Master.getInstance().isSearch()) {
            if (Master.getInstance().changedSearch(2)) {
                if (!FirstLoad) {
                    Master.getInstance().changedSearch(2, false);
                    // Clearing resets the offset and drops the adapter, so ShowGrid builds a fresh
                    // one and reattaches the scroll listener. It also makes any page load still
                    // running discard its result.
                    clearData();
                    search();
                }
            }
        }
    }

    @SuppressLint({"InlinedApi", "WrongConstant"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The product display filter comes from the system table and is passed unchanged to every
        // product query.
        filterkala = new SysDBAdaptor().fetchValue(SysFields.PdaShowProduct);
        // setContentView calls onContentChanged, which binds most view fields and installs the
        // grid scroll listener. Everything below depends on that having happened.
        setContentView(R.layout.product_image_grid_tab);
        sd = new SettingData(getApplicationContext());
        toastClass = new ToastClass(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Orientation is locked to portrait only below API 26; on newer versions the requested
        // orientation is not changed here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        radiocode = (RadioButton) findViewById(R.id.radiocode);
        radioname = (RadioButton) findViewById(R.id.radioname);
        radioexpiredate = (RadioButton) findViewById(R.id.radioexpiretdate);
        layCountColumnsInRow = (LinearLayout) findViewById(R.id.lay_count_column_grid);
        layCountColumnsInRow.setVisibility(View.VISIBLE);
        spCountColumnInRow = (Spinner) findViewById(R.id.sp_count_grid);


        // Restores the radio button from the static sort type that search() writes, so the sort
        // choice carries over to the next time this screen opens.
        if (VisionUtil.productSortType.equals("name")) {
            radioname.setChecked(true);
        } else if (VisionUtil.productSortType.equals("code")) {
            radiocode.setChecked(true);
        } else if (VisionUtil.productSortType.equals("expiredate")) {
            radioexpiredate.setChecked(true);
        }

        SysDBAdaptor sysDB = new SysDBAdaptor(getApplicationContext());
        hotsale = AppSetting.getHotSale(this);
        // A missing or unparsable PDAViewStock value is only printed, so the screen still opens.
        try {
            RegxClass.parseInt(sysDB.fetchValue(SysFields.PDAViewStock));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The extras must be read before the first search, because ghk, orderNum and buyerCode
        // feed the queries and the quick-add dialog.
        getBundle();
        // initPage installs the checkbox and radio listeners, so the setChecked call below already
        // writes through CheckedChanged into the settings and the search entity.
        initPage();
        initComboBox();
        boolean checkAll = sd.GetBooleanData(SettingData.checkAllt);
        if (checkAll)
            checkAllt.setChecked(checkAll);
        // First page load; start is still 0 here.
        search();

        FirstLoad = false;
        // The sum footer and the button footer are shown only in select mode.
        footerSumView.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
        footerButtonView.setVisibility(!isSelectMode() ? View.GONE : View.VISIBLE);

        // In select mode the choose button only closes the activity.
        if (isSelectMode())
            btnChooseProduct.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();

                }
            });

        // Sends the user id as NOF to GetStockForKala and shows a cancelable progress dialog. For
        // each returned model it rewrites AllT, MasterT and SlaveT on the KalaDao row with the
        // same code.
        btnUpdateProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Type listType = new TypeToken<String>() {
                }.getType();
                Type listTypeStock = new TypeToken<List<ProductsStockModel>>() {
                }.getType();
                Long nof = sd.getUserId();
                HashMap<String, Object> inputParams = new HashMap<String, Object>();
                inputParams.put("NOF", nof.toString());
                // Re-created with the activity as context after the user id has been read from the
                // previous instance.
                sd = new SettingData(ProductImageGridTab_Base.this);
                progress_hr = new ProgressDialog(ProductImageGridTab_Base.this);
                progress_hr.setMessage(getString(R.string.getInformationPleaseWait));
                progress_hr.setCancelable(true);
                progress_hr.setCanceledOnTouchOutside(false);
                progress_hr.setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (sendRequestSoap != null) {
                            sendRequestSoap.cancel(true);
                            sendRequestSoap = null;
                        }
                    }
                });
                progress_hr.show();

                // NOF carries the user id. The response is read as List<ProductsStockModel> per
                // listTypeStock.
                sendRequestSoap = SendRequestSoap.newInstance(ProductImageGridTab_Base.this, "GetStockForKala", new SendRequestSoap.RunnableAfterRun() {

                    @Override
                    public void AfterRun() {
                        try {

                            // A null response or any failure in the loop is caught below, which
                            // dismisses the dialog and shows the error toast.
                            List<ProductsStockModel> list = (List<ProductsStockModel>) sendRequestSoap.getResponse();
                            // Each value goes through parseLong and is written as a quoted literal
                            // in the SET clause, for example AllT='12'. The trimmed code is passed
                            // as the bound argument of the WHERE clause.
                            for (ProductsStockModel model : list)
                                new Update(KalaDao.class)
                                        .set("AllT" + "='" + RegxClass.parseLong(model.getAllT() + "") + "'," + "MasterT" + "='" + RegxClass.parseLong(model.getMasterT() + "") + "'," + "SlaveT" + "='" + RegxClass.parseLong(model.getSlaveT() + "") + "'")
                                        .where("Code" + "=?", model.getCode().trim())
                                        .execute();
                            // Message id 1 with UPDATE_Products_list is posted on the event bus so
                            // that subscribers can reload their product lists.
                            EventBusUtils.getInstance().initBus().post(new EventMessage(1, Constants.UPDATE_Products_list, true));
                            Toast.makeText(ProductImageGridTab_Base.this, "بروز رسانی با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                            progress_hr.dismiss();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            progress_hr.dismiss();
                            toastClass.Show(R.string.error_please_checkagain);
                        }

                    }

                    @Override
                    public void ErrorRun() {
                        // ErrorRun shows the error toast, while ServerErrorRun below only
                        // dismisses the dialog.
                        toastClass.Show(R.string.error_please_checkagain);
                        progress_hr.dismiss();
                    }

                    @Override
                    public void ServerErrorRun() {
                        progress_hr.dismiss();
                    }
                }, listTypeStock, inputParams);
                sendRequestSoap.execute();


            }
        });
        // Same flow as the stock button, but it calls GetPriceForKala and rewrites the price
        // columns.
        btnUpdateProductPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Type listType = new TypeToken<String>() {
                }.getType();
                Type listTypePrice = new TypeToken<List<ProductsPriceModel>>() {
                }.getType();
                Long nof = sd.getUserId();
                HashMap<String, Object> inputParams = new HashMap<String, Object>();
                inputParams.put("NOF", nof.toString());
                sd = new SettingData(ProductImageGridTab_Base.this);
                progress_hr = new ProgressDialog(ProductImageGridTab_Base.this);
                progress_hr.setMessage(getString(R.string.getInformationPleaseWait));
                progress_hr.setCancelable(true);
                progress_hr.setCanceledOnTouchOutside(false);
                progress_hr.setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (sendRequestSoap != null) {
                            sendRequestSoap.cancel(true);
                            sendRequestSoap = null;
                        }
                    }
                });
                progress_hr.show();

                sendRequestSoap = SendRequestSoap.newInstance(ProductImageGridTab_Base.this, "GetPriceForKala", new SendRequestSoap.RunnableAfterRun() {

                    @Override
                    public void AfterRun() {
                        try {

                            List<ProductsPriceModel> list = (List<ProductsPriceModel>) sendRequestSoap.getResponse();
                            // PriceF takes pricef, and PriceF1 through PriceF12 take expr1 through
                            // expr12, each parsed with parseLong and quoted.
                            for (ProductsPriceModel model : list)
                                new Update(KalaDao.class)
                                        .set("PriceF" + "='" + RegxClass.parseLong(model.getPricef() + "") + "'," +
                                                "PriceF1" + "='" + RegxClass.parseLong(model.getExpr1() + "") + "'," +
                                                "PriceF2" + "='" + RegxClass.parseLong(model.getExpr2() + "") + "'," +
                                                "PriceF3" + "='" + RegxClass.parseLong(model.getExpr3() + "") + "'," +
                                                "PriceF4" + "='" + RegxClass.parseLong(model.getExpr4() + "") + "'," +
                                                "PriceF5" + "='" + RegxClass.parseLong(model.getExpr5() + "") + "'," +
                                                "PriceF6" + "='" + RegxClass.parseLong(model.getExpr6() + "") + "'," +
                                                "PriceF7" + "='" + RegxClass.parseLong(model.getExpr7() + "") + "'," +
                                                "PriceF8" + "='" + RegxClass.parseLong(model.getExpr8() + "") + "'," +
                                                "PriceF9" + "='" + RegxClass.parseLong(model.getExpr9() + "") + "'," +
                                                "PriceF10" + "='" + RegxClass.parseLong(model.getExpr10() + "") + "'," +
                                                "PriceF11" + "='" + RegxClass.parseLong(model.getExpr11() + "") + "'," +
                                                "PriceF12" + "='" + RegxClass.parseLong(model.getExpr12() + "") + "'")
                                        .where("Code" + "=?", model.getCode().trim())
                                        .execute();
                            EventBusUtils.getInstance().initBus().post(new EventMessage(1, Constants.UPDATE_Products_list, true));
                            Toast.makeText(ProductImageGridTab_Base.this, "بروز رسانی با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                            progress_hr.dismiss();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            progress_hr.dismiss();
                            toastClass.Show(R.string.error_please_checkagain);
                        }

                    }

                    @Override
                    public void ErrorRun() {
                        toastClass.Show(R.string.error_please_checkagain);
                        progress_hr.dismiss();
                    }

                    @Override
                    public void ServerErrorRun() {
                        progress_hr.dismiss();
                    }
                }, listTypePrice, inputParams);
                sendRequestSoap.execute();


            }
        });
        // Totals are computed once the footers and listeners are in place; onResume computes them
        // again right after.
        initSum();
    }

    /**
     * Only delegates to the subclass's getSum.
     */
    private void initSum() {
        getSum();
    }

    @Override
    public void onContentChanged() {
        // Runs inside setContentView, before the rest of onCreate. It binds the views, enables the
        // update buttons and installs the paging scroll listener.
        super.onContentChanged();
        loadingView = findViewById(R.id.loadingview);
        cmbGroup = (MySpinner) findViewById(R.id.cmbGroup1);
        cmbMoen = (Spinner) findViewById(R.id.cmbMoen1);
        txtCodeSearch = (EditText) findViewById(R.id.txtCodeSearch1);
        txtNameSearch = (EditText) findViewById(R.id.txtNameSearch1);
        checkAllt = (AppCompatCheckBox) findViewById(R.id.checkAllt1);
        radiocode = (RadioButton) findViewById(R.id.radiocode);
        radioname = (RadioButton) findViewById(R.id.radioname);
        radioexpiredate = (RadioButton) findViewById(R.id.radioexpiretdate);
        mDrawer = (MultiDirectionSlidingDrawer) findViewById(at.markushi.ui.R.id.drawer);
        lblTotalSumTextView = (TextView) findViewById(R.id.lblTotalSum);
        lblRadif = (TextView) findViewById(R.id.lblRadif);
        lblfactorCostTextView = (TextView) findViewById(R.id.lblfactorCost);
        lblMaliatCostTextView = (TextView) findViewById(R.id.lblMoliatCost);

        footerSumView = findViewById(R.id.footerSumView);
        footerButtonView = findViewById(R.id.footerButtonView);
        btnChooseProduct = findViewById(R.id.btnChooseProduct);
        btnUpdateProduct = findViewById(R.id.btnUpdateProduct);
        btnUpdateProductPrice = findViewById(R.id.btnUpdateProductPrice);
        // Hot visitors cannot refresh stock or prices; every other user gets both buttons enabled.
        if (VisionUtil.isHotVisitor(this)) {
            btnUpdateProductPrice.setEnabled(false);
            btnUpdateProduct.setEnabled(false);
        } else {
            btnUpdateProductPrice.setEnabled(true);
            btnUpdateProduct.setEnabled(true);
        }
        grid = (GridView) findViewById(R.id.gridView1);
        // The listener is stored in gridScrollListener as it is installed, so ShowGrid can put it
        // back later.
        grid.setOnScrollListener(gridScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Load the next page once the end of the grid is reached
                // An empty grid is skipped: setOnScrollListener reports one scroll at once, before
                // search() has read the first page, and that page would be appended twice.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                    // The loading view doubles as a lock, so at most one page load runs at a time
                    // until onSuccess hides it again. For example, with 50 items, firstVisibleItem
                    // 44 and 6 visible items, 44 + 6 >= 50 starts a load.
                    if (ProductImageGridTab_Base.this.loadingView.getVisibility() == View.GONE) {
                        ProductImageGridTab_Base.this.loadingView.setVisibility(View.VISIBLE);
                        new CountryAsyncTask().execute();
                    }
                }


            }
        });
    }


    /**
     * Resets paging for a new search: offset 0, no adapter, so ShowGrid rebuilds it. The bumped
     * generation makes CountryAsyncTasks still running drop their pages.
     */
    private void clearData() {
        start = 0;
        mAdapter1 = null;
        searchGeneration++;

    }

    /**
     * Called by the view button. It validates the typed code, then copies the code, name, moen and
     * stock checkbox into the search entity and runs search(). The error dialogs do not stop the
     * search.
     */
    public void search(boolean run) {
        clearData();
        searchEntity = Master.getInstance().getSearchEntity();
        // Marks the search as changed in Master and clears the slot 2 flag that onResume checks,
        // so returning to this screen does not search again.
        Master.getInstance().changedSearch(true);
        Master.getInstance().changedSearch(2, false);
        SelectedCode = "";
        if (!txtCodeSearch.getText().toString().trim().equals("")) {

            // Codes of 19 or more characters are rejected; for example, an 18-character code
            // passes and a 19-character code opens the error dialog.
            if (!(txtCodeSearch.getText().toString().length() < 19)) {
                AlertDialog alertDialog1 = new AlertDialog.Builder(
                        this).create();
                alertDialog1.setTitle("خطا");
                alertDialog1.setIcon(R.drawable.unsent);
                alertDialog1.setMessage("کد کالا بیشتر از حد مجاز است");
                alertDialog1.setButton("تایید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog1.dismiss();

                        return;
                    }
                });

                alertDialog1.show();
            } else {
                productCode = txtCodeSearch.getText().toString();
                // When no product matches the code and ghk, productCode becomes "0" and an error
                // dialog is shown; otherwise it takes the code of the product found.
                productListEntity = new ProductDBAdapter(getApplicationContext()).findProductByProductCode(productCode, ghk);
                if (productListEntity != null) {

                    productCode = productListEntity.getCode();
                } else {
                    productCode = "0";

                    AlertDialog alertDialog1 = new AlertDialog.Builder(
                            this).create();
                    alertDialog1.setTitle("خطا");
                    alertDialog1.setIcon(R.drawable.unsent);
                    alertDialog1.setMessage("کد کالا در لیست موحود نمی باشد");
                    alertDialog1.setButton("تایید", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            alertDialog1.dismiss();

                            return;
                        }
                    });
                    alertDialog1.show();

                }
            }
        }
        // The widgets are copied into the search entity whether or not a dialog was shown above.
        searchEntity.setCode(txtCodeSearch.getText().toString());
        searchEntity.setName(txtNameSearch.getText().toString());
        searchEntity.setCodeMoen(moenCode + "");
        if (checkAllt.isChecked())
            searchEntity.setAllT(1);
        else
            searchEntity.setAllT(0);
        search();
        // Applied after the grid has been filled; position 0 or 1 of the column spinner sets the
        // column count.
        setCountColumnsInRow();

    }

    /**
     * Position 0 gives 2 columns and position 1 gives 3; any other position leaves the grid's
     * column count unchanged.
     */
    private void setCountColumnsInRow() {
        switch (spCountColumnInRow.getSelectedItemPosition()) {
            case 0:
                grid.setNumColumns(2);
                break;
            case 1:
                grid.setNumColumns(3);
                break;
        }

    }


    /**
     * Syncs the widgets from the search entity, refreshes both combos and derives the sort order.
     * If the code is short enough, it reads the first page and shows it.
     */
    private void search() {
        searchEntity = Master.getInstance().getSearchEntity();
        txtCodeSearch.setText(searchEntity.getCode());

        txtNameSearch.setText(searchEntity.getName());
        // This setSelection may later trigger onItemSelected, which writes the same moen position
        // back into the search entity.
        cmbMoen.setSelection(searchEntity.getCodeMoenPos());

        initComboBox();
        // setChecked fires the checkbox listener, which also stores the value in the settings.
        checkAllt.setChecked(searchEntity.getAllT() > 0 ? true
                : false);
        // When no radio button is checked, the static sortOrder keeps its previous value.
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

        // A code of 19 or more characters only shows a toast, and the grid keeps its current rows.
        if (!(txtCodeSearch.getText().length() < 19)) {
            Toast.makeText(this, "کد کالا بیشتر از حد مجاز است", Toast.LENGTH_LONG).show();
        } else {
            // Reads rows from offset start (0 after clearData) with the limit of 50, using the
            // current sort, ghk, hot-sale and display filters.
            mData = new ProductDBAdapter(this).searchByCount(searchEntity, ghk,
                    sortOrder, hotsale, filterkala, start, limit, false,VisionUtil.isReadOnly, false, false);
            // The offset jumps by the page size even when fewer rows came back. CountryAsyncTask
            // then advances it by the number of rows it actually receives.
            start = 50;
            initimage1();
        }
    }

    @SuppressLint({"UseSparseArrays", "SdCardPath"})
    private void initimage1() {
        try {
            File f1 = new File(Environment.getExternalStorageDirectory(),
                    "pda-online/pics/");
            f1.list();
            ShowGrid();
        } catch (Exception exception) {
            AppendLog.appendLogForce(exception);
        }
    }

    /**
     * Returns the discounted line total and the discount total as strings, or null if anything
     * throws, for example a null argument. Empty discount, free or gift-count strings count as 0.
     * Example: price 1000, count 2, discount 10, free 1, gift count 3 gives a unit price of 900
     * and a multiplier of 3 * 2 + 1 = 7. The result is price "6300" and discount "700.0".
     */
    public static Map<String, String> calculatePrice(String sPrice, String sCount, String sDiscount, String sFree, String sGiftCount) {
        Map<String, String> map = new HashMap<>();
        Double dPrice = RegxClass.parseDouble(sPrice);
        Double dDiscountPercent = 0.0;
        Integer dOffer = 0;
        Integer dOfferCount = 0;
        Double dPriceDiscountVat = 0.0;
        Double dDiscountTotal = 0.0;
        try {
            if (!sDiscount.equals(""))
                dDiscountPercent = RegxClass.parseDouble(sDiscount);
            if (!sFree.equals(""))
                dOffer = RegxClass.parseInt(sFree);
            if (!sGiftCount.equals(""))
                dOfferCount = RegxClass.parseInt(sGiftCount);
            // The discounted unit price; for example, 10 percent off 1000 leaves 900.
            dPriceDiscountVat = dPrice - ((dDiscountPercent * dPrice) / 100);

            // intValue below truncates the fraction, so 6300.9 would be stored as "6300", while
            // the discount keeps its Double form.
            Double dFinalPrice = dPriceDiscountVat * (dOfferCount * RegxClass.parseInt(sCount) + dOffer);
            dDiscountTotal = ((dDiscountPercent * dPrice) / 100) * (RegxClass.parseInt(sCount) * dOfferCount + dOffer);

            map.put("price", String.valueOf(dFinalPrice.intValue()));
            map.put("discount", String.valueOf(dDiscountTotal));
            return map;
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return null;
    }


    /**
     * Loads one more page for the grid. call() reads the rows at the current offset, and onSuccess
     * appends them unless a newer search has started in the meantime.
     */
    private class CountryAsyncTask extends SafeAsyncTask<List<ProductListEntity>> {
        /**
         * Captured when the task is created, which happens when the scroll listener asks for a
         * page.
         */
        private final int generation = searchGeneration;

        @Override
        public List<ProductListEntity> call() throws Exception {
            // searchEntity, sortOrder and start are read when call() runs, not when the task is
            // created.
            return new ProductDBAdapter(getApplicationContext()).searchByCount(searchEntity, ghk,
                    sortOrder, hotsale, filterkala, start, limit, false, VisionUtil.isReadOnly, false, false);
        }

        @Override
        protected void onSuccess(List<ProductListEntity> list)
                throws Exception {
            super.onSuccess(list);
            // Hidden before the generation check, so a stale result still releases the
            // one-load-at-a-time lock.
            loadingView.setVisibility(View.GONE);
            // Must come before mAdapter1 is used, because clearData sets the adapter to null
            // whenever it bumps the generation.
            if (generation != searchGeneration) {
                return;
            }
            if (list.size() > 0) {
                start += list.size();
                mProducts.addAll(list);
            } else {
                // An empty page means the end of the data, so paging stops until ShowGrid
                // reattaches the listener for a new search.
                grid.setOnScrollListener(null);
            }
            mAdapter1.notifyDataSetChanged();
            grid.invalidate();
        }


    }


    /**
     * Opens the quick-add dialog for one product with the order, buyer, ghk and read-only flag.
     * Request code 2003 makes onActivityResult call getSum when the dialog returns OK.
     */
    private void getProductDialog(String productCode, String ghk) {
        Intent intent = new Intent(this, ProductQuickAddDialog.class);
        intent.putExtra("OrderNum", orderNum);
        intent.putExtra("buyerCode", buyerCode);
        intent.putExtra("productCode", productCode);
        intent.putExtra("ghk", ghk);
        intent.putExtra("isReadOnly", VisionUtil.isReadOnly);
        startActivityForResult(intent, 2003);
    }

    private void ShowGrid() {
        try {
            // mProducts is the list the adapter was built on, so it is refilled in place rather than
            // replaced. A new list would not reach an existing adapter.
            mProducts.clear();
            mProducts.addAll(mData);
            // The adapter, scroll listener and click handler are set up only after clearData has
            // dropped the adapter, or on the first call.
            if (mAdapter1 == null) {
                mAdapter1 = new GridAdapter(ProductImageGridTab_Base.this, mProducts);
                grid.setAdapter(mAdapter1);
                grid.setOnScrollListener(gridScrollListener);
                grid.setDrawSelectorOnTop(true);
                grid.setHorizontalScrollBarEnabled(true);
                grid.setScrollbarFadingEnabled(false);

                grid.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // The position indexes mProducts, the same list the adapter shows, so
                        // appended pages can be clicked too.
                        productCode = mProducts.get(arg2).getCode();

                        // Items coded "nopic" or "-1" show a warning dialog instead of the order
                        // dialog.
                        if (!productCode.equals("nopic") && !productCode.equals("-1")) {

                            // The tapped code is remembered before the dialog opens.
                            SelectedCode = productCode;
                            getProductDialog(productCode, ghk);

                        } else {
                            AlertDialog alertDialog1 = new AlertDialog.Builder(
                                    ProductImageGridTab_Base.this).create();
                            alertDialog1.setTitle("هشدار");
                            alertDialog1.setIcon(R.drawable.unsent);
                            alertDialog1
                                    .setMessage("دسترسی یه صفحه سفارش ممکن نمی باشد");
                            alertDialog1.setButton("تایید",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {

                                            alertDialog1.dismiss();

                                            return;
                                        }
                                    });

                            alertDialog1.show();
                        }

                    }
                });
            }

            mAdapter1.notifyDataSetChanged();
            grid.invalidate();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(), "ProductList --> onCreate() exception: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The group combo always holds a single entry, the current group name from the search entity.
     * Its adapter is created once and its list is refilled on each call. The moen adapter is also
     * created only on the first call.
     */
    private void initComboBox() {
        try {
            arraySpinner.clear();
            arraySpinner.add(Master.getInstance().getSearchEntity().getGorohkName());
            if (adapter == null) {
                adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, arraySpinner);
                cmbGroup.setAdapter(adapter);
            }

            adapter.notifyDataSetChanged();
            cmbGroup.invalidate();

            MoenDBAdapter db = new MoenDBAdapter(getApplicationContext());
            arraylistMoen = new ArrayList<Moen>();
            arraylistMoen = db.selectAllForSpinner();
            if (spinnerMoenAdapter == null) {
                spinnerMoenAdapter = new SpinnerMoenAdapter(this, arraylistMoen);
                cmbMoen.setAdapter(spinnerMoenAdapter);

            }

            new SysDBAdaptor(
                    this);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(), "ProductList --> onCreate() exception: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the caller's extras. A missing extras bundle or a missing "ghk" throws, which is
     * logged and toasted, and the fields after the failing step keep their defaults.
     */
    private void getBundle() {
        try {
            bundle = getIntent().getExtras();
            String className = bundle.getString("class_n");
            SelectedCode = bundle.getString("selectedCode");
            if (SelectedCode == null)
                SelectedCode = "";
            // A blank ghk becomes "0", while a non-blank one is kept untrimmed.
            ghk = bundle.getString("ghk").trim().length() > 0 ? bundle.getString("ghk") : "0";
            orderNum = bundle.getLong("OrderNum");
            buyerCode = bundle.getString("BuyerCode");
            productCode = bundle.getString("ProductCode");
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Binds the search widgets and routes every checkbox and radio change through CheckedChanged.
     */
    private void initPage() {
        cmbGroup = (MySpinner) findViewById(R.id.cmbGroup1);
        cmbGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the category dialog with request code 2002 when the finger lifts.
                // Returning false lets the spinner handle the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The subgroup list in Master is cleared and rebuilt only on the first touch
                    // in this activity.
                    if (FirstClick) {
                        Master.getInstance().ClearSubGroupList();
                        Master.getInstance().SetSubGroupList();
                        FirstClick = false;
                    }
                    Intent intent = new Intent(ProductImageGridTab_Base.this,
                            ProductCategoryListDialog.class);
                    startActivityForResult(intent, 2002);
                }
                return false;
            }
        });
        cmbMoen = (Spinner) findViewById(R.id.cmbMoen1);
        txtCodeSearch = (EditText) findViewById(R.id.txtCodeSearch1);
        txtNameSearch = (EditText) findViewById(R.id.txtNameSearch1);
        checkAllt = (AppCompatCheckBox) findViewById(R.id.checkAllt1);
        btnview = (Button) findViewById(R.id.button_view);
        cmbMoen.setOnItemSelectedListener(this);

        btnview.setOnClickListener(this);

        checkAllt
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        CheckedChanged(R.id.checkAllt1, isChecked);
                    }
                });
        radiocode
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        CheckedChanged(R.id.radiocode, isChecked);
                    }
                });
        radioname
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        CheckedChanged(R.id.radioname, isChecked);
                    }
                });
        radioexpiredate
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        CheckedChanged(R.id.radioexpiretdate, isChecked);
                    }
                });
    }

    /**
     * The view button closes the drawer and runs the validating search.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_view:
                mDrawer.animateClose();
                search(true);
                break;
            default:
                break;
        }
    }

    /**
     * The stock checkbox is saved in the settings and in the search entity as 1 or 0; each radio
     * button sets its own sort flag on the search entity.
     */
    private void CheckedChanged(int id, boolean isChecked) {
        switch (id) {
            case R.id.checkAllt1:
                sd.SetData(SettingData.checkAllt, isChecked);
                Master.getInstance().getSearchEntity().setAllT(isChecked ? 1 : 0);
                break;
            case R.id.radioname:
                Master.getInstance().getSearchEntity().setNameSort(isChecked);
                break;
            case R.id.radioexpiretdate:
                Master.getInstance().getSearchEntity().setExpireSort(isChecked);
                break;
            case R.id.radiocode:
                Master.getInstance().getSearchEntity().setCodeSort(isChecked);
                break;
        }
    }

    /**
     * Only cmbMoen is handled here. Its chosen code and its position are both stored, so search()
     * can restore the spinner from getCodeMoenPos.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The first call comes from the initial layout, not from the user
        if (initPage) {
            try {
                if (parent.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
                    switch (parent.getId()) {
                        case R.id.cmbMoen1:
                            Moen moenEntity = (Moen) parent.getItemAtPosition(position);
                            // A CodeT of "0" maps straight to 0; any other CodeT is parsed as a
                            // long.
                            if (moenEntity.getCodeT().equals("0")) {
                                moenCode = 0;
                            } else {
                                moenCode = RegxClass.parseLong(moenEntity.getCodeT());
                            }

                            Master.getInstance().getSearchEntity().setCodeMoen(moenCode + "");
                            Master.getInstance().getSearchEntity().setCodeMoenPos(position);
                            break;
                        default:
                            break;
                    }
                }

            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
                Toast.makeText(getBaseContext(), getResources().getString(R.string.unKnownException), Toast.LENGTH_LONG).show();
            }
        }
        initPage = true;

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Cancelled results are ignored. Request 2002 stores the chosen group and refreshes the combo
     * without searching, and request 2003 refreshes the totals.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 2002:
                    if (resultCode == RESULT_OK) {
                        Master.getInstance().getSearchEntity().setGorohkName(data.getStringExtra("Name"));
                        Master.getInstance().getSearchEntity().setGorohk(data.getStringExtra("Code"));
                        initComboBox();
                    }
                    break;
                case 2003:
                    if (resultCode == RESULT_OK) {
                        getSum();
                    }
                    break;
            }
        }
    }

    /**
     * Computes and shows the subclass's totals. It is called from onCreate, from each onResume and
     * after the quick-add dialog returns OK.
     */
    public abstract void getSum();

    /**
     * Decides whether the sum and choose-button footers are shown and whether the choose button
     * gets its handler.
     */
    public abstract boolean isSelectMode();


    /**
     * Returning false leaves the editor action to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false does not consume the key, so the view handles it as usual.
        return false;
    }

    @Override
    public void run() {

    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {

    }
}
