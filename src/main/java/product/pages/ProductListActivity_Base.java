/*
 * Shows a paged, searchable product list read from the local database. The user can filter by
 * code, name, group and a Moen entry, choose a sort, and open a per-product dialog or an image
 * screen whose results mark items selected and update the sum footer. Search state lives in the
 * shared Master search entity: search() copies the text fields into it, and advanceSearch() writes
 * it back into the widgets and picks sortOrder. initListView() and reloadListView() then install a
 * PagingListView listener whose CountryAsyncTask or GetSortProducts task loads the next page from
 * offset `start`, while clearData() bumps searchGeneration so that pages from a superseded search
 * are dropped. The refresh buttons pull prices or stock counts from SOAP services, write them into
 * the KalaDao table and post UPDATE_Products_list on the EventBus, which makes the list reload.
 * Subclasses decide isSelectMode() and getSum().
 */
package product.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import buyer.adapter.DB.BuyerDBAdapter;

import com.activeandroid.query.Update;
import com.db.visionr.models.KalaDao;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;
import com.telnoria.mydialog.MyDialog;
import com.paging.listview.PagingListView;

import connection.SendRequestSoap;

import direction.pages.PersonnelActivity_;

import hold.SysFields;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.adapter.DB.SysDBAdaptor;
import main.pages.MainMenuActivity;

import net.teltator.Utils.VisionUtil;
import net.teltator.Widgets.MultiDirectionSlidingDrawer;
import net.teltator.Widgets.MySpinner;
import net.teltator.model.entity.Moen;
import net.teltator.model.entity.Product;
import net.teltator.model.entity.ProductListEntity;

import order.pages.OrderNewActivity_Base;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import product.adapter.DB.MoenDBAdapter;
import product.adapter.DB.ProductDBAdapter;
import product.adapter.ProductListAdapter;
import product.adapter.SpinnerMoenAdapter;
import product.classess.Constants;
import product.classess.EventBusUtils;
import product.classess.EventMessage;
import product.classess.ProductsPriceModel;
import product.classess.ProductsStockModel;
import product.classess.SortList;
import product.classess.SortType;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.AppSetting;
import vision.classes.CallSoap;
import vision.classes.Master;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

/**
 * Abstract base of the product list screen. It receives its own button clicks, list item clicks
 * and Moen spinner selections through the three implemented listener interfaces. onCreate relies
 * on onContentChanged having filled several widget fields during setContentView.
 */
@SuppressLint("DefaultLocale")
public abstract class ProductListActivity_Base extends MyActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Filled by sortList with each SortList entry's position in the server order. It is static, so
     * entries from earlier calls and from every instance stay in it.
     */
    static HashMap<Object, Integer> indexMap = new HashMap<Object, Integer>();
    protected TextView lblRadif, lblTotalSumTextView, lblfactorCostTextView, lblMaliatCostTextView;
    protected View supervisorBtns, normalBtns;
    /**
     * Set from the "vazn" extra of a group-picker result (request 2002) only when that extra is
     * present; otherwise it keeps 0. It is protected so subclasses can read it.
     */
    protected long vazn = 0;
    public static final String SOURCE_CALL_CLASS = "sourceCallClass";
    /**
     * Request code for the personnel chooser; onActivityResult starts an online stock fetch for
     * the "code" it returns.
     */
    public static final int Request_Code = 123;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    static ProductListActivity_Base activity;
    /**
     * Page size for CountryAsyncTask and for the code-sort fallback in GetSortProducts; the sales
     * sort instead reads up to 5000 rows in one query.
     */
    private int limit = 50;
    /**
     * The running price or stock refresh request. Both refresh buttons share it, so starting one
     * replaces the reference to the other, and the progress dialog's cancel listener cancels
     * whichever one is stored.
     */
    private SendRequestSoap sendRequestSoap;
    private ProgressDialog progress_hr;
    private Button btnBackToOrder, btnProductPicture, btnProductPictureSuperVisor, btnChooseProductSuperVisor, btnRefreshPrice, btnRefreshKala,
            btnChooseProduct, btnShowAll, btnview;
    private RadioButton radiocode, radioExpiretDate, radioname, rd_btn_modat_khorde, rd_btn_max_sales;
    private ImageButton btnRefreshStockSuperVisor;
    private Bundle bundle;
    private CallSoap callSoap;
    /**
     * From the launch extras. When true, filterkala is forced to "0", both picture buttons are
     * disabled and the flag is passed on to the quick-add dialog.
     */
    private boolean FromBackActivity = false;
    private boolean CheckAvarez = false;
    /**
     * Set to false at the end of onCreate; onResume reruns a pending search only while it is
     * false.
     */
    private boolean FirstLoad = true;
    /**
     * Guards the first rebuild of Master's subgroup list. The first tap on the group spinner or
     * the first showGroupProduct call rebuilds it, and after that only group mode ("1") rebuilds
     * it again.
     */
    private boolean FirstClick = true;
    private boolean isReturnF = false;
    private GetFactorOnline getFactorOnline;
    private Network network;
    private ToastClass toastClass;
    private PagingListView lv;
    /**
     * Row offset of the next page. clearData and reloadListView reset it to 0, and each delivered
     * page advances it by the number of rows it held.
     */
    private int start;
    /**
     * Incremented by clearData. Each load task copies the value when it is created and discards
     * its result if the value has changed. For example, a task created at 3 that finishes after a
     * new search moved the counter to 4 adds nothing to the list.
     */
    private int searchGeneration;
    private MySpinner cmbGroup;
    private Spinner cmbMoen;
    private AppCompatCheckBox checkAllt;
    /**
     * The object returned by Master.getInstance().getSearchEntity(); the load tasks pass it to the
     * database queries as the filter.
     */
    private Product searchEntity;
    private SpinnerMoenAdapter spinnerMoenAdapter;
    private EditText txtCodeSearch, txtNameSearch, txtSearchProductCode, txtSearchProductName;
    private TextView txtHeaderMabnaProd;
    /**
     * Simple name of the launching class. When it equals MainMenuActivity's simple name, ghk is
     * set to "0" instead of being read from the extras.
     */
    private String sourceCallClass = "";
    private String buyerCode = "0";
    private String ghk = "";
    /**
     * Set when a group is picked in group mode. The next initListView opens the image screen
     * instead of building the list, and clears the flag.
     */
    boolean fromGroupSelected = false;
    /**
     * Static sort value handed to the database queries. The radio buttons map to "name",
     * "CAST([Code] AS int)", "expiredate", "modatkhorde" or "salesB"; the value survives between
     * instances.
     */
    private static String sortOrder = "CAST([Code] AS int)";
    /**
     * 0 when the chosen Moen item's CodeT is "0", otherwise CodeT parsed as a long; search()
     * copies it into the search entity as a string.
     */
    private long moenCode = 0;
    private List<String> arraySpinner = new ArrayList<String>();
    /**
     * False until the first onItemSelected callback, so that first call, such as the one that
     * follows the spinner's initial selection, only flips this flag and leaves the search entity
     * untouched.
     */
    private boolean initPage = false;
    /**
     * Read from AppSetting. The value "1" disables both refresh buttons, and the value is also
     * passed to every product query.
     */
    private String hotsale = "";
    /**
     * Value of SysFields.PdaShowProduct, passed to the product queries; getBundle forces it to "0"
     * for launches with FromBackActivity.
     */
    private String filterkala = "";
    /**
     * Treated as "0" or "1". An empty or missing setting becomes "0". "1" turns on group mode: the
     * group picker opens at start, the choose button reopens the picker, back does not leave
     * directly, and each activity result reruns the search.
     */
    private String filterGroupkala = "";
    private ArrayList<Moen> arraylistMoen;
    private ArrayAdapter<String> adapter;
    private boolean isWasteChecked = false;
    /**
     * Parsed from settings and kept at 1 if parsing throws. At or below 0 it disables both refresh
     * buttons and hides the header text view.
     */
    private int PDAViewStock = 1;
    private SettingData sd;
    private boolean priceKindFBF = false;
    /**
     * Static holder of the server's sort entries from the last successful GetSortProducts call; it
     * is cleared and refilled each time.
     */
    static List<SortList> sortedList = new ArrayList<SortList>();
    /**
     * Closed after the view button runs a search.
     */
    private MultiDirectionSlidingDrawer mDrawer;
    private View footerSumView;
    /**
     * The list's current adapter. clearData sets it to null outside group mode, which makes the
     * next initListView create a fresh one.
     */
    ProductListAdapter productListAdapter;

    /**
     * Subclass choice. True shows both choose buttons and the sum footer.
     */
    public abstract boolean isSelectMode();

    /**
     * The order of steps matters here. setContentView triggers onContentChanged, which fills
     * btnview and the search widgets used right after. The settings and getBundle must run before
     * initPage, because hotsale, PDAViewStock, FromBackActivity and filterGroupkala decide which
     * buttons are enabled or shown. advanceSearch then starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait only below Android 8.0 (API 26); on newer versions the
        // manifest or system decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        activity = this;
        setContentView(R.layout.product_list_activity);
        sd = new SettingData(getApplicationContext());
        toastClass = new ToastClass(this);
        network = new Network(this);
        SysDBAdaptor sysDBAdapter = new SysDBAdaptor();
        hotsale = AppSetting.getHotSale(this);
        // getBundle, which runs later, may replace this value with "0".
        filterkala = sysDBAdapter.fetchValue(SysFields.PdaShowProduct);
        filterGroupkala = sysDBAdapter.fetchValue(SysFields.DisplayKalaList);

        // Gives the many equals("0") and equals("1") checks a non-null value.
        if (filterGroupkala == null || filterGroupkala.isEmpty())
            filterGroupkala = "0";

        priceKindFBF = sysDBAdapter.checkPriceKindFactoreBF();

        // If parsing throws, the default 1 stays, so the stock controls stay on unless hotsale
        // disables them.
        try {
            PDAViewStock = RegxClass.parseInt(sysDBAdapter.fetchValue(SysFields.PDAViewStock));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // btnview is already assigned here because onContentChanged ran inside setContentView. The
        // view button searches with isFromSearchFrag false, so the txtCodeSearch and txtNameSearch
        // text is copied into the watched fields, and then the drawer closes.
        btnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(true, false);
                mDrawer.animateClose();
            }
        });

        getBundle();
        initPage();
        initComboBox();

        // Restores the last checkAllt state saved by CheckedChanged. setChecked fires the listener
        // installed in initPage, which also sets AllT to 1 on the search entity, so advanceSearch,
        // which checks the box from the entity, keeps it checked.
        boolean checkAlltCheckedOrNot = sd.GetBooleanData(SettingData.checkAllt);
        if (checkAlltCheckedOrNot) {
            checkAllt.setChecked(checkAlltCheckedOrNot);
        }

        advanceSearch();
        FirstLoad = false;
        // Registers only after the list view exists, because a received UPDATE_Products_list
        // message calls reloadListView, which uses lv; onDestroy unregisters.
        EventBusUtils.getInstance().initBus().register(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        cmbGroup = (MySpinner) findViewById(R.id.cmbGroup1);
        cmbMoen = (Spinner) findViewById(R.id.cmbMoen1);
        btnview = (Button) findViewById(R.id.button_view);
        txtCodeSearch = (EditText) findViewById(R.id.txtCodeSearch1);
        txtNameSearch = (EditText) findViewById(R.id.txtNameSearch1);
        txtSearchProductCode = (EditText) findViewById(R.id.txtSearchProductCode);
        txtSearchProductName = (EditText) findViewById(R.id.txtSearchProductName);
        checkAllt = (AppCompatCheckBox) findViewById(R.id.checkAllt1);
        radiocode = (RadioButton) findViewById(R.id.radiocode);
        radioname = (RadioButton) findViewById(R.id.radioname);
        radioExpiretDate = (RadioButton) findViewById(R.id.radioexpiretdate);
        rd_btn_modat_khorde = (RadioButton) findViewById(R.id.rd_btn_modat_khorde);
        rd_btn_max_sales = (RadioButton) findViewById(R.id.rd_btn_max_sales);
        mDrawer = (MultiDirectionSlidingDrawer) findViewById(at.markushi.ui.R.id.drawer);
    }

    /**
     * Reads the launch extras. The intent must carry extras and a SOURCE_CALL_CLASS value, because
     * bundle and sourceCallClass are dereferenced without checks. Missing booleans default to
     * false through Bundle.getBoolean.
     */
    private void getBundle() {
        bundle = getIntent().getExtras();
        sourceCallClass = bundle.getString(SOURCE_CALL_CLASS);
        if (sourceCallClass == null) {
            sourceCallClass = getIntent().getStringExtra(SOURCE_CALL_CLASS);
        }
        // A launch from the main menu brings no ghk extra, so "0" is used instead.
        if (sourceCallClass.equals(MainMenuActivity.class.getSimpleName())) {
            ghk = "0";
        } else {
            ghk = bundle.getString("ghk");
        }
        buyerCode = bundle.getString("buyerCode");
        FromBackActivity = bundle.getBoolean("FromBackActivity");
        CheckAvarez = bundle.getBoolean("CheckAvarez");
        isWasteChecked = bundle.getBoolean("CheckZayeat");
        isReturnF = bundle.getBoolean("isReturnF", false);
        // A launch with FromBackActivity ignores the PdaShowProduct setting.
        if (FromBackActivity)
            filterkala = "0";
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Don't forget to unregister!
        EventBusUtils.getInstance().initBus().unregister(this);
    }

    /**
     * Receives messages from the shared bus, including those posted by the two refresh handlers
     * and by the static ProductListAdapter(String, long, long). Only UPDATE_Products_list triggers
     * a reload from offset 0.
     */
    @Subscribe
    public void eventMessage(EventMessage entity) {
        if (entity.getMessage().equals(Constants.UPDATE_Products_list)) {
            reloadListView();
        }
    }

    /**
     * Looks up the views, wires the listeners and both refresh buttons, restores the sort radio
     * from VisionUtil.productSortType, and in group mode opens the group picker. It reads hotsale,
     * PDAViewStock, FromBackActivity and filterGroupkala, so those must already be set.
     */
    private void initPage() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        normalBtns = findViewById(R.id.normalBtns);
        supervisorBtns = findViewById(R.id.supervisorBtns);

        // Supervisors get their own row of buttons; the normal row is hidden.
        if (VisionUtil.isSuperVisor()) {
            normalBtns.setVisibility(View.GONE);
            supervisorBtns.setVisibility(View.VISIBLE);
        }

        txtCodeSearch = (EditText) findViewById(R.id.txtCodeSearch1);
        txtNameSearch = (EditText) findViewById(R.id.txtNameSearch1);
        txtSearchProductCode = (EditText) findViewById(R.id.txtSearchProductCode);
        txtSearchProductName = (EditText) findViewById(R.id.txtSearchProductName);
        checkAllt = (AppCompatCheckBox) findViewById(R.id.checkAllt1);
        txtHeaderMabnaProd = (TextView) findViewById(R.id.txtHeaderMabnaProd);

        checkAllt = (AppCompatCheckBox) findViewById(R.id.checkAllt1);
        radiocode = (RadioButton) findViewById(R.id.radiocode);
        radioname = (RadioButton) findViewById(R.id.radioname);
        radioExpiretDate = (RadioButton) findViewById(R.id.radioexpiretdate);
        rd_btn_modat_khorde = (RadioButton) findViewById(R.id.rd_btn_modat_khorde);
        rd_btn_max_sales = (RadioButton) findViewById(R.id.rd_btn_max_sales);

        txtCodeSearch = (EditText) findViewById(R.id.txtCodeSearch1);
        txtNameSearch = (EditText) findViewById(R.id.txtNameSearch1);
        txtSearchProductCode = (EditText) findViewById(R.id.txtSearchProductCode);
        txtSearchProductName = (EditText) findViewById(R.id.txtSearchProductName);

        btnProductPictureSuperVisor = (Button) findViewById(R.id.btnProductPictureSuperVisor);
        btnRefreshStockSuperVisor = (ImageButton) findViewById(R.id.btnRefreshStockSuperVisor);
        btnChooseProductSuperVisor = (Button) findViewById(R.id.btnChooseProductSuperVisor);

        btnChooseProduct = (Button) findViewById(R.id.btnChooseProduct);
        btnBackToOrder = (Button) findViewById(R.id.btnBackToOrder);
        btnRefreshPrice = (Button) findViewById(R.id.btn_refresh_price);

        // With hotsale "1" or no stock view, the button is disabled and gets no listener.
        if (hotsale.equals("1") || PDAViewStock <= 0) {
            btnRefreshPrice.setEnabled(false);
        } else {
            // Price refresh: calls GetPriceForKala with an empty parameter map. For each returned
            // code it writes PriceF and PriceF1 through PriceF12 into KalaDao, then posts
            // UPDATE_Products_list so the list reloads with the new values.
            btnRefreshPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Type stringType = new TypeToken<String>() {
                    }.getType();
                    final Type listType = new TypeToken<List<ProductsPriceModel>>() {
                    }.getType();

                    Long UserId = sd.getUserId();
                    HashMap<String, Object> map = new HashMap<String, Object>();


                    sd = new SettingData(ProductListActivity_Base.this);
                    progress_hr = new ProgressDialog(ProductListActivity_Base.this);
                    progress_hr.setMessage(getString(R.string.getInformationPleaseWait));
                    progress_hr.setCancelable(true);
                    progress_hr.setCanceledOnTouchOutside(false);
                    // The dialog can be cancelled with back but not by touching outside.
                    // Cancelling stops the stored request and clears the shared reference.
                    progress_hr.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface arg0) {
                            if (sendRequestSoap != null) {
                                sendRequestSoap.cancel(true);
                                sendRequestSoap = null;
                            }
                        }
                    });
                    progress_hr.show();
                    sendRequestSoap = SendRequestSoap.newInstance(ProductListActivity_Base.this, "GetPriceForKala",
                            new SendRequestSoap.RunnableAfterRun() {
                                @Override
                                public void AfterRun() {
                                    try {
                                        // SendRequestSoap already decoded the reply using
                                        // listType. Each price goes through RegxClass.parseLong on
                                        // its string form before it is put into the SQL text.
                                        List<ProductsPriceModel> result = (List<ProductsPriceModel>) sendRequestSoap
                                                .getResponse();
                                        // Each row updates every KalaDao row whose Code equals the
                                        // trimmed code; a code that is not in the local table
                                        // changes no rows.
                                        for (ProductsPriceModel ProdPrice : result) {
                                            new Update(KalaDao.class).set(

                                                            "PriceF='" + RegxClass.parseLong(ProdPrice.getPricef() + "")
                                                                    + "', " +
                                                                    "PriceF1='" + RegxClass.parseLong(ProdPrice.getExpr1() + "") + "', " +
                                                                    "PriceF2='" + RegxClass.parseLong(ProdPrice.getExpr2() + "") + "', " +
                                                                    "PriceF3='" + RegxClass.parseLong(ProdPrice.getExpr3() + "") + "', " +
                                                                    "PriceF4='" + RegxClass.parseLong(ProdPrice.getExpr4() + "") + "', " +
                                                                    "PriceF5='" + RegxClass.parseLong(ProdPrice.getExpr5() + "") + "', " +
                                                                    "PriceF6='" + RegxClass.parseLong(ProdPrice.getExpr6() + "") + "', " +
                                                                    "PriceF7='" + RegxClass.parseLong(ProdPrice.getExpr7() + "") + "', " +
                                                                    "PriceF8='" + RegxClass.parseLong(ProdPrice.getExpr8() + "") + "', " +
                                                                    "PriceF9='" + RegxClass.parseLong(ProdPrice.getExpr9() + "") + "', " +
                                                                    "PriceF10='" + RegxClass.parseLong(ProdPrice.getExpr10() + "") + "', " +
                                                                    "PriceF11='" + RegxClass.parseLong(ProdPrice.getExpr11() + "") + "', " +
                                                                    "PriceF12='" + RegxClass.parseLong(ProdPrice.getExpr12() + "") + "'"

                                                    )
                                                    .where("Code=?", ProdPrice.getCode().trim())
                                                    .execute();
                                        }
                                        // Posting reloads this screen through eventMessage and
                                        // also reaches any other registered subscriber.
                                        EventBusUtils.getInstance().initBus().post(new EventMessage(1, Constants.UPDATE_Products_list, false));
                                        Toast.makeText(ProductListActivity_Base.this, "بروز رسانی با موفقیت انجام شد", Toast.LENGTH_SHORT)
                                                .show();
                                        progress_hr.dismiss();
                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                        progress_hr.dismiss();
                                        toastClass.Show(R.string.error_please_checkagain);
                                    }
                                }

                                @Override
                                public void ErrorRun() {
                                    toastClass.Show(R.string.error_please_checkagain);
                                    progress_hr.dismiss();
                                }

                                // A server error only dismisses the dialog; no toast is shown.
                                @Override
                                public void ServerErrorRun() {
                                    progress_hr.dismiss();
                                }
                            }, listType, map);
                    sendRequestSoap.execute();
                }
            });
        }

        btnRefreshKala = (Button) findViewById(R.id.btn_refresh_kala);
        if (hotsale.equals("1") || PDAViewStock <= 0) {
            btnRefreshKala.setEnabled(false);
        } else {
            // Stock refresh: calls GetStockForKala with the user id as NOF and writes AllT,
            // MasterT and SlaveT into KalaDao for each returned code. It then posts the same
            // reload event.
            btnRefreshKala.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Type stringType = new TypeToken<String>() {
                    }.getType();
                    final Type listType = new TypeToken<List<ProductsStockModel>>() {
                    }.getType();

                    Long UserId = sd.getUserId();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("NOF", UserId.toString());

                    sd = new SettingData(ProductListActivity_Base.this);
                    progress_hr = new ProgressDialog(ProductListActivity_Base.this);
                    progress_hr.setMessage(getString(R.string.getInformationPleaseWait));
                    progress_hr.setCancelable(true);
                    progress_hr.setCanceledOnTouchOutside(false);
                    progress_hr.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface arg0) {
                            if (sendRequestSoap != null) {
                                sendRequestSoap.cancel(true);
                                sendRequestSoap = null;
                            }
                        }
                    });
                    progress_hr.show();
                    sendRequestSoap = SendRequestSoap.newInstance(ProductListActivity_Base.this, "GetStockForKala",
                            new SendRequestSoap.RunnableAfterRun() {
                                @Override
                                public void AfterRun() {
                                    try {
                                        List<ProductsStockModel> result = (List<ProductsStockModel>) sendRequestSoap
                                                .getResponse();
                                        for (ProductsStockModel ProdStock : result) {
                                            new Update(KalaDao.class).set(
                                                            "AllT='" + RegxClass.parseLong(ProdStock.getAllT() + "") + "'," +
                                                                    "MasterT='" + RegxClass.parseLong(ProdStock.getMasterT() + "") + "'," +
                                                                    "SlaveT='" + RegxClass.parseLong(ProdStock.getSlaveT() + "") + "'"

                                                    )
                                                    .where("Code=?", ProdStock.getCode().trim())
                                                    .execute();
                                        }
                                        EventBusUtils.getInstance().initBus().post(new EventMessage(1, Constants.UPDATE_Products_list, false));
                                        Toast.makeText(ProductListActivity_Base.this, "بروز رسانی با موفقیت انجام شد", Toast.LENGTH_SHORT)
                                                .show();
                                        progress_hr.dismiss();
                                    } catch (final Exception e) {
                                        e.printStackTrace();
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
                            }, listType, map);
                    sendRequestSoap.execute();
                }
            });
        }

        this.footerSumView = findViewById(R.id.footerSumView);
        btnProductPicture = (Button) findViewById(R.id.btnProductPicture);

        // The picture buttons stay disabled when the screen was opened with FromBackActivity.
        if (FromBackActivity) {
            btnProductPicture.setEnabled(false);
            btnProductPictureSuperVisor.setEnabled(false);
        }

        btnShowAll = (Button) findViewById(R.id.btnShowAll);

        cmbGroup = (MySpinner) findViewById(R.id.cmbGroup1);

        // On finger-up, opens ProductCategoryListDialog for request 2002. The subgroup list is
        // rebuilt only on the first tap. Returning false leaves the touch event to the spinner's
        // own handling.
        cmbGroup.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (FirstClick) {
                            Master.getInstance().ClearSubGroupList();
                            Master.getInstance().SetSubGroupList();
                            FirstClick = false;
                        }


                        Intent ic = new Intent(ProductListActivity_Base.this, ProductCategoryListDialog.class);
                        ProductListActivity_Base.this.startActivityForResult(ic, 2002);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        cmbMoen = (Spinner) findViewById(R.id.cmbMoen1);
        btnview = (Button) findViewById(R.id.button_view);

        // The phone input type brings up a numeric keypad for code entry.
        txtCodeSearch.setInputType(InputType.TYPE_CLASS_PHONE);

        if (PDAViewStock <= 0) {
            txtHeaderMabnaProd.setVisibility(View.GONE);
        }
        // In group mode the choose button is labelled as the group list, and getBackProductOrder
        // reopens the picker instead of finishing.
        btnChooseProduct.setText(filterGroupkala.equals("0") ? getString(R.string.confirm) : getString(R.string.group_list));
        btnChooseProduct.setVisibility(isSelectMode() ? View.VISIBLE : View.INVISIBLE);

        // Both label branches use the confirm string; the button is shown only in group mode.
        btnBackToOrder.setText(filterGroupkala.equals("0") ? getString(R.string.confirm) : getString(R.string.confirm));
        btnBackToOrder.setVisibility(filterGroupkala.equals("1") ? View.VISIBLE : View.GONE);
        btnChooseProductSuperVisor.setVisibility(isSelectMode() ? View.VISIBLE : View.INVISIBLE);

        lblTotalSumTextView = (TextView) findViewById(R.id.lblTotalSum);
        lblRadif = (TextView) findViewById(R.id.lblRadif);
        lblfactorCostTextView = (TextView) findViewById(R.id.lblfactorCost);
        lblMaliatCostTextView = (TextView) findViewById(R.id.lblMoliatCost);

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtCodeSearch.getWindowToken(), 0); // hiding soft keyboard.
        lv = (PagingListView) findViewById(R.id.lstvProduct);
        lv.setFastScrollEnabled(true);

        btnProductPictureSuperVisor.setOnClickListener(this);
        btnRefreshStockSuperVisor.setOnClickListener(this);
        btnChooseProductSuperVisor.setOnClickListener(this);
        cmbMoen.setOnItemSelectedListener(this);
        btnChooseProduct.setOnClickListener(this);
        btnBackToOrder.setOnClickListener(this);
        btnProductPicture.setOnClickListener(this);
        btnShowAll.setOnClickListener(this);
        txtCodeSearch.setOnClickListener(this);
        txtNameSearch.setOnClickListener(this);
        txtSearchProductCode.setOnClickListener(this);
        txtSearchProductName.setOnClickListener(this);
        // Each toggle goes through CheckedChanged into the Master search entity.
        // rd_btn_modat_khorde and rd_btn_max_sales fall to its default case, so their sort is read
        // from isChecked only when the list is rebuilt.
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

        radioExpiretDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckedChanged(R.id.radioexpiretdate, isChecked);
            }
        });
        rd_btn_modat_khorde.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckedChanged(R.id.rd_btn_modat_khorde, isChecked);
            }
        });

        rd_btn_max_sales.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckedChanged(R.id.rd_btn_max_sales, isChecked);
            }
        });

        lv.setOnItemClickListener(this);
        btnShowAll.setOnClickListener(this);


        // Runs the search once typing has paused for DELAY
        TextWatcher tw = new TextWatcher() {
            // One Timer shared by both watched fields, so a key typed in either field resets the
            // same pending search.
            private Timer timer = new Timer();
            private final long DELAY = 500; // milliseconds

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Debounce: each edit cancels the scheduled task and schedules a new one. For example,
            // three characters typed 200 ms apart run search once, 500 ms after the last one. The
            // TimerTask runs on the Timer's own thread, so search is posted to the UI thread.
            // search() writes only the unwatched fields, so it does not fire this watcher again.
            @Override
            public void afterTextChanged(final Editable s) {
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                search();
                                timer.cancel();
                            }
                        });
                    }
                }, DELAY);
            }

        };
        txtSearchProductCode.addTextChangedListener(tw);
        txtSearchProductName.addTextChangedListener(tw);


        // Only these five values check a button; any other value leaves the layout's default
        // state. VisionUtil.productSortType is static, so the choice carries over between screens.
        if (VisionUtil.productSortType.equals("name")) {
            radioname.setChecked(true);
        } else if (VisionUtil.productSortType.equals("code")) {
            radiocode.setChecked(true);
        } else if (VisionUtil.productSortType.equals("expiredate")) {
            radioExpiretDate.setChecked(true);
        } else if (VisionUtil.productSortType.equals("modatkhorde")) {
            rd_btn_modat_khorde.setChecked(true);
        } else if (VisionUtil.productSortType.equals("salesB")) {
            rd_btn_max_sales.setChecked(true);
        }

        // Shows or hides the footer and asks the subclass for the sum before any rows are loaded.
        initSum();


        // In group mode the picker opens as soon as the screen starts.
        if (filterGroupkala != null && !filterGroupkala.isEmpty() && filterGroupkala.equals("1")) {
            showGroupProduct();
        }

    }

    /**
     * Rebuilds the subgroup list on the first call, and on later calls only in group mode, then
     * opens the picker for request 2002.
     */
    private void showGroupProduct() {
        if (FirstClick) {
            Master.getInstance().ClearSubGroupList();
            Master.getInstance().SetSubGroupList();
            FirstClick = false;

        } else if (!FirstClick && filterGroupkala.equals("1")) {
            Master.getInstance().ClearSubGroupList();
            Master.getInstance().SetSubGroupList();
        }

        Intent intent = new Intent(this, ProductCategoryListDialog.class);
        ProductListActivity_Base.this.startActivityForResult(intent, 2002);
    }

    /**
     * The footer is visible only in select mode, but getSum is called either way.
     */
    private void initSum() {
        footerSumView.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
        getSum();
    }

    /**
     * Guava predicate that matches an entity whose code equals the pattern exactly: case-sensitive
     * and untrimmed. The pattern must not be null, because apply calls equals on it.
     */
    public static final class KalaFilter implements Predicate<ProductListEntity> {
        private final String pattern;

        public KalaFilter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(ProductListEntity stock) {
            return pattern.equals(stock.getCode());
        }
    }

    /**
     * Applies the same code-equality test as KalaFilter.
     */
    public static final class KalaColorFilter implements Predicate<ProductListEntity> {
        private final String pattern;

        public KalaColorFilter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(ProductListEntity stock) {
            return pattern.equals(stock.getCode());
        }
    }

    // Copies the counts from the sorted list onto matching entities, then orders them by count, highest first
    public static void sortList(List<ProductListEntity> stocks, List<SortList> mSortedList) {
        // Records each entry's position in server order in the static indexMap.
        int i = 0;
        for (SortList SL : mSortedList) {
            indexMap.put(SL, i++);
        }

        for (SortList sortEntry : mSortedList) {


            // Collections2.filter returns a live view; Lists.newArrayList copies it into a list. A
            // sort entry whose code matches no entity, or more than one, is skipped, and those
            // entities keep their previous Count.
            List<ProductListEntity> productsWithCode = Lists
                    .newArrayList(Collections2.filter(stocks, new KalaFilter(sortEntry.getCode())));

            if (productsWithCode != null) {
                if (productsWithCode.size() != 1) {
                    continue;
                }

                ProductListEntity match = productsWithCode.get(0);
                // Finds the matched object in stocks so its Count is set in place, on the list
                // that is then sorted and displayed.
                int index = stocks.indexOf(match);

                if (index > -1) {
                    stocks.get(index).Count = sortEntry.getCount();
                }
            }

        }

        // Sorts in descending order: for lhs Count 7 and rhs Count 3, the result is 3 - 7 = -4, so
        // lhs comes first. Collections.sort is stable, so equal counts keep the database order,
        // and entities that got no count from the server stay in their database order among
        // themselves.
        Collections.sort(stocks, new Comparator<ProductListEntity>() {
            @Override
            public int compare(ProductListEntity lhs, ProductListEntity rhs) {
                return (int) rhs.Count - (int) lhs.Count;
            }
        });
    }

    /**
     * Maps the checked radio to sortOrder and productSortType; with none checked, the static
     * sortOrder keeps its last value. It then either opens the image screen after a group pick, or
     * makes sure an adapter and a paging listener are installed. Rows are loaded only through that
     * listener; this method queries nothing itself.
     */
    private void initListView() {
        try {
            if (radioname.isChecked()) {
                sortOrder = "name";
                VisionUtil.productSortType = "name";
            } else if (radiocode.isChecked()) {
                sortOrder = "CAST([Code] AS int)";
                VisionUtil.productSortType = "code";
            } else if (radioExpiretDate.isChecked()) {
                sortOrder = "expiredate";
                VisionUtil.productSortType = "expiredate";
            } else if (rd_btn_modat_khorde.isChecked()) {
                sortOrder = "modatkhorde";
                VisionUtil.productSortType = "modatkhorde";
            } else if (rd_btn_max_sales.isChecked()) {
                sortOrder = "salesB";
                VisionUtil.productSortType = "salesB";
            }

            if (fromGroupSelected) {
                fromGroupSelected = false;
                displayShowGallerySettingActivity(0);
            } else {
                // A new adapter is made only when none exists, either on first use or after
                // clearData outside group mode. Otherwise the current adapter stays, and the
                // replacement listener always pages through CountryAsyncTask, whatever the sort.
                if (ProductListAdapter() == null) {
                    lv.setHasMoreItems(true);
                    lv.setAdapter(ProductListAdapter(new ProductListAdapter(this, isWasteChecked)));
                    lv.setPagingableListener(new com.paging.listview.PagingListView.Pagingable() {
                        @Override
                        public void onLoadMoreItems() {
                            // Sales sorts load through the TopSale SOAP call with type "B" or "C";
                            // every other sort pages through the local database.
                            if (VisionUtil.productSortType.equals("salesC") || VisionUtil.productSortType.equals("salesB")) {
                                if (VisionUtil.productSortType.equals("salesB")) {
                                    new GetSortProducts("TopSale", "B").execute();
                                } else {
                                    new GetSortProducts("TopSale", "C").execute();
                                }

                            } else {
                                new CountryAsyncTask().execute();
                            }
                        }
                    });
                } else {
                    lv.setHasMoreItems(true);
                    lv.setPagingableListener(new PagingListView.Pagingable() {
                        @Override
                        public void onLoadMoreItems() {
                            new CountryAsyncTask().execute();

                        }
                    });
                }
                ProductListAdapter().notifyDataSetChanged();
            }
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(getBaseContext(), "ProductList --> onCreate() exception: " + ex.toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Always installs a new adapter and restarts at offset 0, paging through CountryAsyncTask
     * whatever the sort. eventMessage calls it after refreshes and after product changes are
     * posted.
     */
    private void reloadListView() {
        try {
            start = 0;
            if (radioname.isChecked()) {
                sortOrder = "name";
                VisionUtil.productSortType = "name";
            } else if (radiocode.isChecked()) {
                sortOrder = "CAST([Code] AS int)";
                VisionUtil.productSortType = "code";
            } else if (radioExpiretDate.isChecked()) {
                sortOrder = "expiredate";
                VisionUtil.productSortType = "expiredate";
            } else if (rd_btn_modat_khorde.isChecked()) {
                sortOrder = "modatkhorde";
                VisionUtil.productSortType = "modatkhorde";
            } else if (rd_btn_max_sales.isChecked()) {
                sortOrder = "salesB";
                VisionUtil.productSortType = "salesB";
            }

            lv.setHasMoreItems(true);
            lv.setAdapter(ProductListAdapter(new ProductListAdapter(this, isWasteChecked)));
            lv.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    new CountryAsyncTask().execute();

                }
            });
            ProductListAdapter().notifyDataSetChanged();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(getBaseContext(), "ProductList --> onCreate() exception: " + ex.toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Starts a new search generation and resets the offset. Group mode keeps the current adapter
     * and empties it, so productListAdapter must exist there; otherwise the adapter is dropped, so
     * initListView creates a new one.
     */
    public void clearData() {
        searchGeneration++;
        if (filterGroupkala.equals("1")) {
            start = 0;
            productListAdapter.clearData();
            lv.setHasMoreItems(true);
        } else {
            start = 0;
            ProductListAdapter(null);
            lv.setHasMoreItems(true);
        }
    }

    /**
     * The group spinner always holds a single item, the current group name from the search entity.
     * Its adapter is created once and wraps arraySpinner directly, so clearing and refilling that
     * list plus notifyDataSetChanged shows the new name. The Moen list is queried on every call,
     * but only the first result is given to an adapter.
     */
    private void initComboBox() {
        try {

            arraySpinner.clear();

            arraySpinner.add(Master.getInstance().getSearchEntity().getGorohkName());

            if (adapter == null) {
                adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinner);
                Log.e("arraySpinner", "----" + arraySpinner.toString());
                cmbGroup.setAdapter(adapter);

            }
            adapter.notifyDataSetChanged();
            cmbGroup.invalidate();

            MoenDBAdapter adapter_ = new MoenDBAdapter(getApplicationContext());
            arraylistMoen = new ArrayList<Moen>();
            arraylistMoen = adapter_.selectAllForSpinner();
            if (spinnerMoenAdapter == null) {
                spinnerMoenAdapter = new SpinnerMoenAdapter(this, arraylistMoen);
                cmbMoen.setAdapter(spinnerMoenAdapter);
            }
            SysDBAdaptor sysDBAdapter = new SysDBAdaptor(this);
            RegxClass.parseInt(sysDBAdapter.fetchValue(SysFields.PDADisc));
            RegxClass.parseInt(sysDBAdapter.fetchValue(SysFields.PDAStock));

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(getBaseContext(), "ProductList --> onCreate() exception: " + ex.toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Clears the list and flags Master's search as changed, then either rejects an over-long code
     * or syncs the two pairs of text fields. It writes code, name, Moen code and AllT into the
     * search entity and hands off to advanceSearch, which rebuilds the list.
     */
    public void search(boolean b, boolean isFromSearchFrag) {

        clearData();
        // The indexed flag 0 is cleared because this screen applies the change itself; onResume
        // acts only when that flag is set.
        Master.getInstance().changedSearch(true);
        Master.getInstance().changedSearch(0, false);

        searchEntity = Master.getInstance().getSearchEntity();

        // A code of 20 characters or more shows the error dialog and stops; 19 is accepted.
        // clearData has already run, so the list stays empty until the next search.
        if (txtCodeSearch.length() > 19) {
            final AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle("خطا");
            alert.setIcon(R.drawable.unsent);
            alert.setMessage("تعداد کاراکتر بیشتر از حد مجاز است");

            alert.setButton("تایید", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alert.dismiss();
                }
            });
            alert.show();
        } else {

            // From the debounce path, the watched fields are the source; from the view button, the
            // txtCodeSearch and txtNameSearch fields are the source and the watched fields lose
            // focus.
            if (isFromSearchFrag) {
                txtCodeSearch.setText(txtSearchProductCode.getText());
                txtNameSearch.setText(txtSearchProductName.getText());
            } else {
                txtSearchProductCode.setText(txtCodeSearch.getText());
                txtSearchProductName.setText(txtNameSearch.getText());

                txtSearchProductCode.clearFocus();
                txtSearchProductName.clearFocus();
            }


            searchEntity.setCode(txtCodeSearch.getText().toString());
            searchEntity.setName(txtNameSearch.getText().toString());
            txtSearchProductCode = (EditText) findViewById(R.id.txtSearchProductCode);
            txtSearchProductName = (EditText) findViewById(R.id.txtSearchProductName);
            checkAllt = (AppCompatCheckBox) findViewById(R.id.checkAllt1);

            searchEntity.setCodeMoen(String.valueOf(moenCode));

            if (checkAllt.isChecked()) {
                searchEntity.setAllT(1);
            } else {
                searchEntity.setAllT(0);
            }
            advanceSearch();
        }
    }

    /**
     * Writes the search entity back into the widgets, which is how a search changed elsewhere
     * shows up when onResume calls this. Group mode skips the group-spinner refresh. initListView,
     * called next, repeats the sort mapping and stores "code" rather than the cast expression
     * written here, so that later value is the one that remains.
     */
    public void advanceSearch() {
        searchEntity = Master.getInstance().getSearchEntity();
        txtCodeSearch.setText(searchEntity.getCode());
        txtNameSearch.setText(searchEntity.getName());
        cmbMoen.setSelection(searchEntity.getCodeMoenPos());

        if (filterGroupkala.equals("0")) {
            initComboBox();
        }

        // setChecked fires the checkAllt listener, which saves the state to SettingData and writes
        // AllT back to the entity.
        checkAllt.setChecked(searchEntity.getAllT() > 0 ? true : false);
        if (radioname.isChecked()) {
            sortOrder = "name";
            VisionUtil.productSortType = "name";
        } else if (radiocode.isChecked()) {
            sortOrder = "CAST([Code] AS int)";
            VisionUtil.productSortType = "CAST([Code] AS int)";
        } else if (radioExpiretDate.isChecked()) {
            sortOrder = "expiredate";
            VisionUtil.productSortType = "expiredate";
        } else if (rd_btn_modat_khorde.isChecked()) {
            sortOrder = "modatkhorde";
            VisionUtil.productSortType = "modatkhorde";
        } else if (rd_btn_max_sales.isChecked()) {
            sortOrder = "salesB";
            VisionUtil.productSortType = "salesB";
        }

        initListView();
    }

    /**
     * Called by the debounce timer. It copies the watched fields into the other pair and searches
     * with isFromSearchFrag true, which copies the same text back.
     */
    public void search() {
        txtCodeSearch.setText(txtSearchProductCode.getText().toString());
        txtNameSearch.setText(txtSearchProductName.getText().toString());
        search(true, true);
    }

    /**
     * Handles only the Moen spinner and skips the first callback. It stores the chosen code and
     * position in the search entity, and the position lets advanceSearch restore the selection.
     * The new code is used on the next search, not immediately.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (initPage) {
            try {
                if (parent.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {

                    switch (parent.getId()) {
                        case R.id.cmbMoen1:
                            Moen moen = (Moen) parent.getItemAtPosition(position);
                            // A CodeT of "0" is stored as 0 without parsing.
                            if (moen.getCodeT().equals("0")) {
                                moenCode = 0;
                            } else {
                                moenCode = RegxClass.parseLong(moen.getCodeT());
                            }
                            Master.getInstance().getSearchEntity().setCodeMoen(moenCode + "");
                            Master.getInstance().getSearchEntity().setCodeMoenPos(position);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                Toast.makeText(getBaseContext(), this.getResources().getString(R.string.unKnownException), Toast.LENGTH_LONG)
                        .show();
            }
        }
        initPage = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Opens the quick-add dialog for the tapped row with request 2003. The item is read through
     * the list's adapter at the clicked position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String productCode = String.valueOf(((ProductListEntity) parent.getAdapter().getItem(position)).getCode());
        getProductDialog(productCode, ghk);
    }

    /**
     * Accessor named after the adapter class; returns null after clearData outside group mode.
     */
    public ProductListAdapter ProductListAdapter() {
        return productListAdapter;
    }

    /**
     * Returns the value it stores, so a call can be passed straight into setAdapter.
     */
    public ProductListAdapter ProductListAdapter(ProductListAdapter productListAdapter) {
        this.productListAdapter = productListAdapter;
        return this.productListAdapter;
    }

    /**
     * Posts UPDATE_Products_list with flag true, which makes every registered instance reload from
     * offset 0. Being static, it needs no instance.
     */
    public static void ProductListAdapter(String productCode, long quantity, long bonus) {

        EventBusUtils.getInstance().initBus().post(new EventMessage(1, Constants.UPDATE_Products_list, true));

    }

    /**
     * Dispatches by view id. Any exception is logged and shown as a "3" toast. The supervisor
     * stock refresh needs a network connection; clicks on either code or name field make both
     * fields focusable.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.btnChooseProduct:
                case R.id.btnChooseProductSuperVisor:

                    getBackProductOrder();
                    break;

                case R.id.btnProductPicture:
                case R.id.btnProductPictureSuperVisor:

                    displayShowGallerySettingActivity(0);

                    break;

                case R.id.btnRefreshStockSuperVisor:

                    if (network.isOnline()) {
                        openVisitorChooser();
                    } else {
                        toastClass.Show(R.string.please_check_internet_connection);
                    }


                    break;

                case R.id.btnShowAll:
                    btnShowAllClick();
                    break;

                case R.id.txtCodeSearch1:

                case R.id.txtNameSearch1:

                    txtCodeSearch.setFocusable(true);
                    txtNameSearch.setFocusable(true);
                    break;
                case R.id.btnBackToOrder:
                    getBackProductOrderFromGroup();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getBaseContext(), "3", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Clearing the watched fields fires the debounce watcher, which runs a search with empty code
     * and name 500 ms later. reloadPageView meanwhile unchecks checkAllt, whose listener saves
     * false and sets AllT to 0, and empties the list.
     */
    private void btnShowAllClick() {
        txtSearchProductCode.setText("");
        txtSearchProductName.setText("");
        reloadPageView();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * A null list shows the result_is_null dialog and an empty list shows result_zero. Otherwise
     * all rows are written in one transaction: rows without CodeK are skipped, and if any write
     * throws, setTransactionSuccessful is skipped, so endTransaction does not commit the batch. In
     * every case the filters are then reset and the list reloads.
     */
    private void updateStockFromServer(List<KalaDetail> stockRows) {
        if (stockRows == null) {
            new MyDialog.Builder(this)
                    .setTitle(R.string.system_message)
                    .setContent(R.string.result_is_null)
                    .setPositiveText(R.string.OK)
                    .show();
        } else {
            if (stockRows.size() > 0) {
                MyApplication.getActiveAndroid().beginTransaction();
                try {
                    for (KalaDetail KalaDetail : stockRows) {
                        if (KalaDetail.CodeK == null) {
                            continue;
                        }

                        new Update(KalaDao.class).set(
                                        "AllT='" + RegxClass.parseLong(KalaDetail.AllT + "") + "'," +
                                                "MasterT='" + RegxClass.parseLong(KalaDetail.MasterT + "") + "'," +
                                                "SlaveT='" + RegxClass.parseLong(KalaDetail.SlaveT + "") + "'"

                                )
                                .where("Code=?", KalaDetail.CodeK.trim())
                                .execute();

                    }

                    MyApplication.getActiveAndroid().setTransactionSuccessful();
                } catch (Exception ex) {
                    AppendLog.appendLogForce(ex);
                } finally {
                    MyApplication.getActiveAndroid().endTransaction();
                }
            } else {
                new MyDialog.Builder(this)
                        .setTitle(R.string.system_message)
                        .setContent(R.string.result_zero)
                        .setPositiveText(R.string.OK)
                        .show();
            }
        }

        btnShowAllClick();
    }


    /**
     * Uses the visitor code stored statically in OrderNewActivity_Base when it is positive;
     * otherwise it opens the personnel chooser, whose result onActivityResult turns into a stock
     * fetch.
     */
    private void openVisitorChooser() {
        if (OrderNewActivity_Base.VISITOR_CODE > 0) {
            callNowGetOnlineStock("" + OrderNewActivity_Base.VISITOR_CODE);
        } else {
            PersonnelActivity_.intent(this).fromChooser(true).startForResult(Request_Code);
        }
    }

    /**
     * Empties the list and turns off the checkAllt filter; the reload itself comes from the text
     * watcher that btnShowAllClick triggers.
     */
    private void reloadPageView() {
        checkAllt.setChecked(false);
        searchEntity = Master.getInstance().getSearchEntity();
        clearData();
    }

    /**
     * Supplied by the subclass; initSum calls it, and so does a successful quick-add or image
     * result (request 2003).
     */
    public abstract void getSum();

    /**
     * Returns RESULT_OK without extras; the caller reads any selection from elsewhere.
     */
    private void getBackProductOrderFromGroup() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * In group mode the group picker reopens instead of closing the screen.
     */
    private void getBackProductOrder() {
        if (filterGroupkala.equals("1")) {
            showGroupProduct();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * When Master reports an active search whose indexed change flag 0 is set, for example by
     * another screen, the flag is cleared first so the rebuild happens once, then the list is
     * rebuilt from the entity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Master.getInstance().isSearch()) {
            if (Master.getInstance().changedSearch(0) && !FirstLoad) {
                Master.getInstance().changedSearch(0, false);
                clearData();
                advanceSearch();
            }
        }
    }

    /**
     * Outside group mode an active search entity is cleared. An editable session goes through
     * getBackProductOrder, and a read-only one simply finishes. In group mode super.onBackPressed
     * is skipped, so the reopened picker keeps the screen alive.
     */
    @Override
    public void onBackPressed() {
        if (filterGroupkala.equals("0")) {
            if (Master.getInstance().isSearch()) {
                Master.getInstance().clearSearchEntity();
            }
        }

        if (!VisionUtil.isReadOnly) {
            getBackProductOrder();
        } else {
            this.finish();
        }

        if (filterGroupkala.equals("0")) {
            super.onBackPressed();
        }
    }

    /**
     * Writes each toggle into the Master search entity. checkAllt is also saved in SettingData so
     * onCreate can restore it. A radio switch reports both the button being unchecked and the one
     * being checked, so both sort flags are updated.
     */
    private void CheckedChanged(int id, boolean isChecked) {
        switch (id) {
            case R.id.checkAllt1:

                sd.SetData(SettingData.checkAllt, isChecked);
                Master.getInstance().getSearchEntity().setAllT(isChecked ? 1 : 0);
                break;
            case R.id.radiocode:
                Master.getInstance().getSearchEntity().setCodeSort(isChecked);
                break;
            case R.id.radioname:
                Master.getInstance().getSearchEntity().setNameSort(isChecked);

                break;
            case R.id.radioexpiretdate:
                Master.getInstance().getSearchEntity().setExpireSort(isChecked);
                break;

            default:
                break;
        }

    }

    /**
     * Request 2002 (group picker) stores the group name and code and refreshes the group spinner.
     * Request 2003 (quick-add or image screen) marks the returned product selected, recomputes the
     * sum, and in group mode goes back to the picker. In group mode every non-cancelled result
     * then reruns the search, and after a group pick that search opens the image screen through
     * fromGroupSelected, giving the loop picker, image screen, picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {

                case 2002:
                    if (resultCode == Activity.RESULT_OK) {

                        // -1 marks a missing extra, so vazn changes only when the picker sent a
                        // value.
                        if (data.getLongExtra("vazn", -1) != -1) {
                            vazn = data.getLongExtra("vazn", 0);
                        }

                        if (filterGroupkala != null && filterGroupkala.equals("1")) {
                            fromGroupSelected = true;
                        }


                        // The group name and code go straight into the shared search entity; the
                        // next search filters by them.
                        Master.getInstance().getSearchEntity().setGorohkName(data.getStringExtra("Name"));

                        Master.getInstance().getSearchEntity().setGorohk(data.getStringExtra("Code"));


                        initComboBox();
                    }
                    break;
                case 2003:
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            String productCode = data.getStringExtra("ProductCode");
                            productListAdapter.setSelected(productCode, true);
                        }
                        getSum();
                        if (filterGroupkala != null && filterGroupkala.equals("1")) {
                            onBackPressed();
                        }

                    }
                    break;
            }

            if(ProductListAdapter()!=null)
                ProductListAdapter().notifyDataSetChanged();


            // The chooser must return data with a "code" extra, since data is read without a null
            // check here.
            if (requestCode == Request_Code && resultCode == Activity.RESULT_OK) {
                callNowGetOnlineStock(data.getStringExtra("code"));
            }

            if (filterGroupkala.equals("1")) {
                search(true, false);

            }

        } else {
            // In group mode, cancelling the picker or the chooser closes the screen, with
            // RESULT_OK when the session is editable. A cancelled request 2003 leaves the screen
            // open.
            if (resultCode == Activity.RESULT_CANCELED && requestCode != 2003) {
                if (filterGroupkala.equals("1")) {

                    if (!VisionUtil.isReadOnly) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Loads one page from the local database and delivers it to the paging list view, dropping the
     * page when its search generation is stale.
     */
    private class CountryAsyncTask extends SafeAsyncTask<List<ProductListEntity>> {
        /**
         * Captured when the paging listener creates the task, so it belongs to the search that was
         * current at that moment.
         */
        private final int generation = searchGeneration;

        @Override
        public List<ProductListEntity> call() throws Exception {
            // This loads one page of `limit` rows (50), starting at `start`, with the current sort
            // column in `sortOrder`.
            return new ProductDBAdapter(getApplicationContext()).searchByCount(searchEntity, ghk, sortOrder, hotsale, filterkala, start, limit, false,
                    VisionUtil.isReadOnly, isWasteChecked, isReturnF);
        }

        @Override
        protected void onSuccess(List<ProductListEntity> items) throws Exception {
            super.onSuccess(items);
            // A page of an earlier search is dropped; the list asks again for the current one.
            if (generation != searchGeneration) {
                lv.onFinishLoading(true, null);
                lv.requestLayout();
                return;
            }
            // Before display, flags each row whose code equals the KalaCode of any line in
            // Master's group order list. The cost is order lines times page rows, e.g. 10 lines
            // times 50 rows gives 500 comparisons.
            if (items.size() > 0) {
                // Mark items that are already in the group order list as selected
                if (Master.getInstance().getGrOrderList() != null && Master.getInstance().getGrOrderList().size() > 0) {
                    for (int i = 0; i < Master.getInstance().getGrOrderList().size(); i++) {
                        for (int j = 0; j < items.size(); j++) {
                            String codeKala = ("" + Master.getInstance().getGrOrderList().get(i).KalaCode);
                            if (codeKala.equals(items.get(j).getCode())) {
                                items.get(j).selected = true;
                            }
                        }
                    }
                }
                // The offset advances by the rows actually returned. An empty page passes false,
                // which tells the list there is nothing more to load.
                start += items.size();
                lv.onFinishLoading(true, items);

            } else {
                lv.onFinishLoading(false, null);
            }
        }




    }

    /**
     * Gson target for the GetOnlineStockByVisitor reply; field names must match the JSON keys
     * exactly.
     */
    public class KalaDetail {
        public String CodeK;
        public double AllT;
        public double MasterT;
        public double SlaveT;
    }

    /**
     * A running fetch is cancelled first; a cancelled AsyncTask gets onCancelled instead of
     * onPostExecute, so its result is not applied.
     */
    private void callNowGetOnlineStock(String id) {
        if (network.isOnline()) {
            if (getFactorOnline != null)
                getFactorOnline.cancel(true);
            getFactorOnline = new GetFactorOnline(id);
            getFactorOnline.execute();
        } else
            toastClass.Show(R.string.please_check_internet_connection);

    }

    /**
     * Calls GetOnlineStockByVisitor with the visitor code, parses the JSON reply into KalaDetail
     * rows and passes them to updateStockFromServer. A non-cancellable progress dialog is shown
     * meanwhile.
     */
    private class GetFactorOnline extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        String METHOD_NAME = "GetOnlineStockByVisitor";
        private String id;


        public GetFactorOnline(String _id) {
            id = _id;

        }

        @Override
        protected void onPreExecute() {
            progressdialog = new ProgressDialog(ProductListActivity_Base.this);
            progressdialog.setCanceledOnTouchOutside(false);
            progressdialog.setCancelable(false);
            progressdialog.setMessage(getString(R.string.please_wait_get_from_server));
            progressdialog.show();
            // Stores the SOAP client in the activity's callSoap field, created on the UI thread
            // before doInBackground uses it.
            callSoap = new CallSoap(ProductListActivity_Base.this, METHOD_NAME);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                if (network.isOnline()) {
                    List<vision.classes.Params> param = new ArrayList<vision.classes.Params>();

                    param.add(new vision.classes.Params("VisitorCode", id + ""));
                    return callSoap.SyncData(param);
                } else {
                    // "offline" and a null result both end with the internet-connection toast in
                    // onPostExecute.
                    return "offline";
                }
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && !result.equals("offline")) {
                // A reply starting with "error" is the server's own message and is shown
                // unchanged.
                if (result.startsWith("error")) {
                    new MyDialog.Builder(ProductListActivity_Base.this)
                            .setTitle(R.string.system_message)
                            .setContent(result)
                            .setPositiveText(R.string.OK)
                            .show();
                } else {
                    try {
                        Type listType = new TypeToken<List<KalaDetail>>() {
                        }.getType();
                        // Lenient Gson accepts loosely formed JSON. A literal JSON null yields
                        // null, which becomes an empty list and so the result_zero dialog.
                        Gson gson = new GsonBuilder().setLenient().create();
                        List<KalaDetail> stockRows = (List<KalaDetail>) gson.fromJson(result, listType);

                        if (stockRows == null) {
                            stockRows = new ArrayList<>();
                        }
                        updateStockFromServer(stockRows);
                    } catch (Exception ex) {
                        // When the reply cannot be parsed, the raw text is shown in a dialog.
                        ex.printStackTrace();

                        new MyDialog.Builder(ProductListActivity_Base.this)
                                .setTitle(R.string.system_message)
                                .setContent(result)
                                .setPositiveText(R.string.OK)
                                .show();
                    }
                }

            } else {
                toastClass.Show(R.string.please_check_internet_connection);
            }
            // Dismissed on every path, including errors and the offline case.
            progressdialog.dismiss();
        }
    }


    /**
     * Opens ProductImageBaseActivity for request 2003. Note the key "BuyerCode" here against
     * "buyerCode" for the quick-add dialog; "class_n" carries the runtime subclass's simple name.
     */
    public void displayShowGallerySettingActivity(long groupCode) {
        Intent intent = new Intent(this, ProductImageBaseActivity.class);
        intent.putExtra("ghk", ghk);
        intent.putExtra("BuyerCode", buyerCode);
        intent.putExtra("class_n",
                this.getClass().getSimpleName());
        intent.putExtra("groupKala", filterGroupkala);
        startActivityForResult(intent, 2003);
    }

    /**
     * Opens ProductQuickAddDialog for request 2003. A RESULT_OK reply may carry "ProductCode",
     * which onActivityResult marks selected in the adapter.
     */
    private void getProductDialog(String productCode, String ghk) {

        Intent intent = new Intent(this, ProductQuickAddDialog.class);

        intent.putExtra("productCode", productCode);
        intent.putExtra("buyerCode", buyerCode);
        intent.putExtra("ghk", ghk);
        intent.putExtra("FromBackActivity", FromBackActivity);
        intent.putExtra("CheckAvarez", CheckAvarez);
        intent.putExtra("isReadOnly", VisionUtil.isReadOnly);
        intent.putExtra("CheckZayeat", isWasteChecked);

        startActivityForResult(intent, 2003);

    }

    /**
     * Loads a page in sales order. It calls the SOAP method with a JSON array holding one object
     * with Type and BuyerCode, for example Type "B" and BuyerCode "12". It then reorders the local
     * rows by the counts the server returns.
     */
    private class GetSortProducts extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;
        private CallSoap callSoap;
        private String METHOD_NAME = "TopSale";
        private String type;
        /**
         * Stale-result guard with the same meaning as in CountryAsyncTask.
         */
        private final int generation = searchGeneration;

        public GetSortProducts(String _MethodName, String type_) {
            METHOD_NAME = _MethodName;
            type = type_;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This callSoap is the task's own field, separate from the activity's field that
            // GetFactorOnline uses.
            callSoap = new CallSoap(ProductListActivity_Base.this, METHOD_NAME);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                if (network.isOnline()) {
                    Type stype = new TypeToken<SortType>() {
                    }.getType();


                    List<vision.classes.Params> param = new ArrayList<vision.classes.Params>();
                    JSONObject mainOBJ = new JSONObject();

                    try {
                        mainOBJ.put("Type", type);

                        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(ProductListActivity_Base.this);

                        mainOBJ.put("BuyerCode", buyerCode);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray jsonOBJArray = new JSONArray();
                    jsonOBJArray.put(mainOBJ);

                    param.add(new vision.classes.Params("inputStringJson", jsonOBJArray.toString()));
                    return callSoap.SyncData(param);
                } else {
                    return "offline";
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final String result) {

            super.onPostExecute(result);
            // A result from an earlier search is dropped, as in CountryAsyncTask.
            if (generation != searchGeneration) {
                lv.onFinishLoading(true, null);
                lv.requestLayout();
                return;
            }
            if (result != null && !result.equals("offline")) {
                if (result.startsWith("error")) {
                    new MyDialog.Builder(ProductListActivity_Base.this)
                            .setTitle(R.string.system_message)
                            .setContent(result)
                            .setPositiveText(R.string.OK)
                            .show();
                }

                else {


                    try {

                        Gson gson = new GsonBuilder().setLenient().create();
                        Type listType = new TypeToken<ArrayList<SortList>>() {
                        }.getType();

                        // The static sortedList is replaced by the server's entries, so the
                        // previous sort data does not mix in.
                        if(sortedList != null && sortedList.size() > 0)
                            sortedList.clear();

                        sortedList.addAll((List<SortList>) gson.fromJson(result, listType));
                        if(sortedList.size() > 0) {
                            // With sort data, reads up to 5000 local rows from the current offset
                            // in one query, in onPostExecute on the UI thread. It reorders them by
                            // server count and moves start past all of them, so a later paging
                            // call asks the server again from that offset.
                            ArrayList<ProductListEntity> productEntities = new ProductDBAdapter(getApplicationContext())
                                    .searchByCountForSortList(searchEntity, ghk, sortOrder, hotsale, filterkala, start, 5000, false,
                                            VisionUtil.isReadOnly, isWasteChecked, isReturnF);
                            sortList(productEntities, sortedList);
                            start += productEntities.size();
                            lv.onFinishLoading(true, productEntities);

                        }
                        else {
                            // With an empty server list, the code sort is used instead. Changing
                            // the static productSortType makes the paging listener use
                            // CountryAsyncTask from now on, until a rebuild maps the still-checked
                            // sales radio back to "salesB".
                            sortOrder = "CAST([Code] AS int)";
                            VisionUtil.productSortType = "CAST([Code] AS int)";

                            List<ProductListEntity> productEntities = new ProductDBAdapter(getApplicationContext())
                                    .searchByCount(searchEntity, ghk, sortOrder, hotsale, filterkala, start, limit, false,
                                            VisionUtil.isReadOnly, isWasteChecked, isReturnF);
                            if (productEntities != null && productEntities.size() > 0) {
                                start += productEntities.size();
                                lv.onFinishLoading(true, productEntities);
                            } else {
                                lv.onFinishLoading(false, null);
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or query failure ends paging after the error toast.
                        toastClass.Show(R.string.error_please_checkagain);
                        lv.onFinishLoading(false, null);
                    }
                }
            } else {
                // Offline or a failed call ends paging, so no further load is attempted until the
                // list is rebuilt.
                toastClass.Show(R.string.please_check_internet_connection);
                lv.onFinishLoading(false, null);
            }
        }
    }

}
