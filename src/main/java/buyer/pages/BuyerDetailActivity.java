/*
 * Shows one buyer's stored record, looked up from the BuyerCode and PathCode extras. From it the
 * user can start an order, hand the buyer back to the calling screen, edit or send the buyer, or
 * record a location. onCreate reads the device settings and then calls initNow, which runs
 * getbundle to load the buyer into string fields before initpage binds views and the setters copy
 * those strings in, so every view depends on that load coming first. Five swipeable dialogs (local
 * transactions, cheques, remaining cheques, last factors fetched online and outstanding demands)
 * chain to each other through the shared animationcase field and the page1..page6 fields, which
 * each dialog rebinds to its own images. The select button runs a chain of setting-driven and
 * visit-time checks that ends either in OrderNewActivity or in setResult and finish.
 */
package buyer.pages;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import buyer.adapter.AdapterGHK;
import buyer.adapter.BuyerKalaAdapter;
import buyer.adapter.BuyerOutStadingListAdapter;
import buyer.adapter.BuyerTransactionListAdapter;
import buyer.adapter.DB.BuyerAccountDBAdapter;
import buyer.adapter.DB.BuyerChequeDBAdapter;
import buyer.adapter.DB.BuyerDBAdapter;
import buyer.adapter.DB.Buyer_W_DBAdapter;
import buyer.adapter.DB.BuyeroutStandingDBAdapter;
import buyer.classess.GetBuyerAcount;
import buyer.classess.OnSwipeTouchListener;

import com.db.visionr.models.Business.BuyerBiz;
import com.db.visionr.models.Business.UserBiz;
import com.db.visionr.models.BuyerDao;
import com.db.visionr.models.tblPriceKindDao;
import com.db.visionw.models.Business.GHKNameBiz;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;
import com.telnoria.mydialog.MyDialog;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import connection.SendRequestSoap;

import direction.pages.MapBoxMapActivity_;

import cynodor.pages.CynoDorNewActivity;

import hold.SysFields;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.WsysAdapter;
import main.pages.MainMenuActivity;

import net.teltator.Utils.BuyerUtil;
import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.OrderUtil;
import net.teltator.Utils.TextUtil;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.model.entity.Buyer;
import net.teltator.model.entity.BuyerAccount;
import net.teltator.model.entity.BuyerCheque;
import net.teltator.model.entity.BuyerOutStanding;
import net.teltator.model.entity.BuyerW;

import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.OrdersDBAdapter;
import order.adapter.DB.PathSelectDBAdabter;
import order.pages.OrderNewActivity;
import order.pages.VisitInfo;

import pay.adapter.BuyerChequeListAdapter;
import pay.adapter.RemainChequeListAdapater;
import pay.pages.PayChequeNewActivity;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.AppSetting;
import vision.classes.CallSoap;
import vision.classes.DateClass;
import vision.classes.Dialog_cus;
import vision.classes.Master;
import vision.classes.Network;
import vision.classes.Params;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

/**
 * The activity is its own click listener for the buttons and page images bound in initpage. It is
 * also the date listener for the Persian date picker opened from the transaction date-range
 * dialog, so onClick routes taps by view id and onDateSet routes picked dates by tapDate.
 */
public class BuyerDetailActivity extends MyActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private BuyerDBAdapter buyerDBAdapter;
    private ToastClass toastClass;
    /**
     * This adaptor is built with the activity as context when the object is constructed. initNow
     * and initpage read PDAVizitorTour and CreditState through it, while onCreate uses a separate
     * local instance for the other settings.
     */
    public SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(this);
    private TextView customer_field, customercode_field, desc_field, etebar_field, tel_field, address_field,
            mobile_field, etebar_balance_field, cheque_balance_field, rejected_cheque_field, last_buy_time_field,
            motalebat_count_field, motalebat_first_field, city_field, kindname_field, classname_field,
            buy_desc_field, txtPayMethod, ghkname_field, balance_field, tv_etebar_text, tv_etebar_mande_text;
    /**
     * These views belong to the last-factor dialog and are rebound each time getLastFactordialog
     * opens it. initLastFactor and the GetLastFactor callbacks toggle their visibility, so they
     * refer to whichever last-factor dialog was opened most recently.
     */
    private View get_last_online, get_last_factor_progress;
    private TextView get_last_factor_txt;
    private Button get_last_factor_btn;
    /**
     * These two rows hold the cheque credit and cheque balance. initpage hides both when
     * CreditState is "0" and shows both when it is "1".
     */
    private LinearLayout ll_cheqi_credit, ll_cheq_balance;
    private Spinner spghkname;
    private TextView tv_cheq_credit, tv_cheq_mande;
    private Button backButton, selectButton, edit_customer, send_customer, btnCustomerSpec, btnCustomerMap;
    private TextView economi_field, meli_field, role_field;
    private CallSoap callSoap;
    /**
     * getbundle fills these display strings. cheque_balance and rejected_cheque are built as
     * "count-amount", and onActivityResult splits them on '-' to recover the count and the amount,
     * so that separator format must be kept if they change.
     */
    private String etebarfield, descfield, buydesc, cheq_etebar, balancefield, cheque_balance, rejected_cheque;
    private String last_buy_time, motalebat_first, motalebat_count, tel, mobile, address, bedehi_mande = "", cheq_mande = "", cheq_etebar_mande = "",
            etebar, np = "";
    private String ghkName, kindName, className;
    private String PathName;
    private Network network;
    private BuyerKalaAdapter adapterTitle, adapterContent;
    private ImageView page1, page2, page3, page4, page5, page6;
    private Bundle bundle;
    /**
     * chknum and Codesf are copied from the buyer only so that onActivityResult can write them
     * back into a BuyerW record. buyerRow is the buyer's id in the buyer table, or 0 when no row
     * matches, and the visit-order queries use it as their upper bound.
     */
    private int chknum, Codesf, buyerRow;
    /**
     * vazk is compared with "0" in getSelect to decide whether the buyer is blocked. tblo and the
     * three codes come straight from the buyer record for display and for the BuyerW snapshot.
     */
    private String vazk, tblo, payMethod, economicalCode, meliCode, roleCode;
    /**
     * lat and longi start as empty strings. getbundle fills them from the buyer and then lets
     * non-empty Buyer_W values override them, and initpage uses them to choose between the spec
     * button and the map button.
     */
    private String buyercode = "", pathc = "", buyername = "", Bbuyername = "", ghk = "", cityname, lat = "", longi = "";
    /**
     * animationcase takes the values "left", "right" or "slide" and chooses the window animation
     * of the next dialog to open. Any other value leaves the dialog's default animation.
     */
    private String animationcase = "left";
    /**
     * These setting defaults apply only until onCreate overwrites each of them from SysDBAdaptor.
     * The string ones are later compared against the literals "0" and "1", so a stored value of
     * any other text acts as neither.
     */
    private String PDAIsBuyerChange = "0";
    private String PDADistanceControl = "0";
    private String PdaGpsOrderControl = "0";
    private String PDABuyerLocaltion = "0";
    private String PDASaveOrderAgRole = "1";
    private String PdaVisitSort = "0";
    /**
     * PdaBuyerFactorCount only fills the title, hint and button texts of the last-factor dialog;
     * it is not part of the GetLastFactor request. onCreate resets it to 3 when the stored value
     * parses to zero or less.
     */
    private int PdaBuyerFactorCount = 3;
    private String PdaSaveOrderMoreOne = "1";
    /**
     * PdaCashVisitBlackList is true when the stored setting parses to 0. getSelect blocks a buyer
     * whose vazk is "0" only while this flag is false.
     */
    private boolean PdaCashVisitBlackList = false;
    /**
     * FromBackActivity is read from the extras in getbundle. It relabels the select button in
     * initpage and skips the visit-order check in getselect2step.
     */
    private boolean FromBackActivity = false;
    /**
     * BACK_FROM_EDIT is the request code used when opening BuyerNewActivity. onActivityResult
     * matches it, together with RESULT_OK, to reload the buyer and call callNow.
     */
    public static final int BACK_FROM_EDIT = 204;
    public static final String SOURCE_CALL_CLASS = "sourceCallClass";
    private AdapterGHK adapterGHK;

    public Button txtFromDate, txtToDate;
    /**
     * These hold the date-range bounds as "year/MM/dd" text. onCreate sets both to today,
     * openDatePicker seeds the picker from them, and showDialog sends them after converting their
     * digits.
     */
    private String fromDateTxt = "", toDateTxt = "";
    private SettingData sd;
    /**
     * tapDate is 1 while the from date is being picked and 2 for the to date. At its initial 0,
     * openDatePicker uses a fresh PersianCalendar and onDateSet stores nothing.
     */
    private int tapDate = 0;
    /**
     * This list holds the factors from the latest GetLastFactor response and lives as long as the
     * activity. Reopening the last-factor dialog therefore shows them without a new request, and
     * each response replaces the whole list.
     */
    private List<LastFactor> threelastfactor = new ArrayList<>();
    /**
     * clickleft is the index of the factor currently shown from threelastfactor. initLastFactor
     * resets it to 0, and the arrow handlers move it between 0 and size - 1.
     */
    private int clickleft;
    /**
     * The callbacks read their response through this field rather than through a local variable,
     * so they see whichever request was stored here last. callNow cancels the stored request
     * before starting its own.
     */
    SendRequestSoap sendRequestSoap;
    /**
     * getLastTransactions binds lvTrans and the three sum views. showDialog's server results write
     * into them again, and that dialog is reachable only from the button inside the transactions
     * dialog.
     */
    ListView lvTrans;
    TextView txtSumMande, txtSumBed, txtSumBes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyer_detail_activity);
        toastClass = new ToastClass(getApplicationContext());
        MyApplication.getActiveAndroid();
        network = new Network(getApplicationContext());
        sd = new SettingData(getApplicationContext());
        buyerDBAdapter = new BuyerDBAdapter(this);
        // This local SysDBAdaptor shadows the field of the same name. The setting values come back
        // as strings, and the two numeric settings are parsed with RegxClass.parseInt.
        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor();
        PDAIsBuyerChange = sysDBAdaptor.fetchValue(SysFields.PDAIsBuyerChange);
        PDASaveOrderAgRole = sysDBAdaptor.fetchValue(SysFields.PdaSaveOrderCodeAgRole);
        PDADistanceControl = sysDBAdaptor.fetchValue(SysFields.PDADistanceControl);
        PdaGpsOrderControl = sysDBAdaptor.fetchValue(SysFields.PdaGpsOrderControl);
        // The flag is set by comparing the parsed value with 0. For example, a stored "0" gives
        // true, which turns off the blacklist block in getSelect, while "1" gives false and turns
        // it on.
        PdaCashVisitBlackList = RegxClass.parseInt(sysDBAdaptor.fetchValue(SysFields.PdaCashVisitBlackList)) == 0;
        PDABuyerLocaltion = sysDBAdaptor.fetchValue(SysFields.PDAIsBuyerLocation);
        PdaVisitSort = sysDBAdaptor.fetchValue(SysFields.PdaVisitSort);
        PdaBuyerFactorCount = RegxClass.parseInt(sysDBAdaptor.fetchValue(SysFields.PdaBuyerFactorCount));
        PdaSaveOrderMoreOne = sysDBAdaptor.fetchValue(SysFields.PdaSaveOrderMoreOne);

        // Any stored factor count that parses to zero or less falls back to 3. For example, "-2"
        // or a value that parses to 0 both become 3, so the dialog texts never show a non-positive
        // count.
        if (PdaBuyerFactorCount == 0 || PdaBuyerFactorCount < 0) {
            PdaBuyerFactorCount = 3;
        }
        // initNow runs before the date bounds are set. That order is harmless because the bounds
        // are read only later, when the transaction date dialog is opened.
        initNow();
        // Both bounds default to today's Persian date, so a server request made without touching
        // the pickers covers a single day.
        fromDateTxt = DateClass.getPersianDate();
        toDateTxt = DateClass.getPersianDate();
    }

    /**
     * getbundle must run first because it fills buyercode, pathc, lat, longi and FromBackActivity,
     * and initpage reads those fields. onActivityResult calls this method again after an edit,
     * which reloads the buyer, rebinds every view and registers the listeners again.
     */
    private void initNow() {
        getbundle();
        initpage();

        // pathc was replaced in getbundle by the buyer's own route. city_field is written only
        // when the name lookup returns non-null, so otherwise it keeps its previous text.
        if (pathc != null)
            PathName = new PathSelectDBAdabter(this).getPathName(pathc);

        // Both names come from buyer.getName() and are turned into "" when null. When the name is
        // missing, neither branch runs and customer_field keeps its layout text.
        if (!buyername.equals("")) {
            customer_field.setText(buyername);
        } else if (!Bbuyername.equals("")) {
            customer_field.setText(Bbuyername);
        }
        customercode_field.setText(buyercode);
        desc_field.setText(descfield);
        buy_desc_field.setText(buydesc);
        etebar_field.setText(etebarfield);
        tv_cheq_credit.setText(cheq_etebar);
        balance_field.setText(balancefield);
        cheque_balance_field.setText(cheque_balance);
        rejected_cheque_field.setText(rejected_cheque);
        last_buy_time_field.setText(last_buy_time);
        motalebat_first_field.setText(motalebat_first);
        motalebat_count_field.setText(motalebat_count);
        tel_field.setText(tel);
        // ACTION_CALL places the call directly, which needs the CALL_PHONE runtime permission.
        // Without that permission the tap simply returns, and nothing here asks for it. The number
        // is the field's text at tap time, trimmed and prefixed with "tel:".
        tel_field.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String uri = "tel:" + tel_field.getText().toString().trim();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                if (ActivityCompat.checkSelfPermission(BuyerDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });
        // The mobile listener is attached before the text is set, but it reads the text when
        // tapped, so it dials the value set just below. When getbundle found no mobile, the text
        // is empty and the uri is just "tel:".
        mobile_field.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String uri = "tel:" + mobile_field.getText().toString().trim();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                if (ActivityCompat.checkSelfPermission(BuyerDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });
        mobile_field.setText(mobile);
        address_field.setText(address);
        economi_field.setText(economicalCode);
        meli_field.setText(meliCode);
        role_field.setText(roleCode);
        etebar_balance_field.setText(etebar);
        tv_cheq_credit.setText(cheq_etebar);
        tv_cheq_mande.setText(cheq_etebar_mande);
        txtPayMethod.setText(payMethod);
        if (PathName != null) city_field.setText(PathName);
        ghkname_field.setText(ghkName);
        kindname_field.setText(kindName);
        classname_field.setText(className);
        // When VisionUtil.CustomerDialogfromBuyer is set, the select button appears only for a
        // cold or hot visitor whose PDAVizitorTour setting is "1", and is hidden for everyone
        // else. When the flag is not set, the button is always visible.
        if (VisionUtil.CustomerDialogfromBuyer) {
            if (VisionUtil.isCouldVisitor(this) || VisionUtil.isHotVisitor(this)) {
                if (sysDBAdaptor.fetchValue(SysFields.PDAVizitorTour).equals("1")) {
                    selectButton.setVisibility(View.VISIBLE);
                } else
                    selectButton.setVisibility(View.GONE);
            } else
                selectButton.setVisibility(View.GONE);
            // The edit button is made visible only for a supervisor while PDAIsBuyerChange is "1".
            // Otherwise it keeps whatever visibility the layout gives it, because it is never set
            // to GONE here.
            if (VisionUtil.isSuperVisor() && PDAIsBuyerChange.equals("1")) {
                edit_customer.setVisibility(View.VISIBLE);
            }
        } else {
            selectButton.setVisibility(View.VISIBLE);
        }

        // This runs after initpage and overrides its choice. With ShowDetailOnly set, the map
        // button stays hidden even when the buyer has coordinates.
        if (getIntent().getBooleanExtra("ShowDetailOnly", false))
            btnCustomerMap.setVisibility(View.GONE);

        // The row lookup uses pathc, which getbundle has already replaced with the buyer's own
        // route. So the id matches the stored row even when the PathCode extra was empty.
        buyerRow = getBuyerRow(buyercode);
        VisionUtil.isSuperVisor();
    }

    /**
     * initpage binds the detail views and applies the CreditState and ChangePriceKind settings. It
     * then registers the listeners and chooses between the spec and map buttons, relying on
     * buyercode, lat, longi and FromBackActivity already set by getbundle.
     */
    private void initpage() {
        page1 = (ImageView) findViewById(R.id.imageView1);
        page2 = (ImageView) findViewById(R.id.imageView2);
        page3 = (ImageView) findViewById(R.id.imageView3);
        page4 = (ImageView) findViewById(R.id.imageView4);
        page5 = (ImageView) findViewById(R.id.imageView5);
        page6 = (ImageView) findViewById(R.id.imageView6);
        txtPayMethod = (TextView) findViewById(R.id.txt_payMethod);
        customer_field = (TextView) findViewById(R.id.customer_field);
        economi_field = (TextView) findViewById(R.id.econimi_field);
        meli_field = (TextView) findViewById(R.id.meli_field);
        role_field = (TextView) findViewById(R.id.role_field);
        customercode_field = (TextView) findViewById(R.id.customercode_field);
        desc_field = (TextView) findViewById(R.id.desc_field);
        buy_desc_field = (TextView) findViewById(R.id.buy_desc_field);
        etebar_field = (TextView) findViewById(R.id.etebar_field);
        balance_field = (TextView) findViewById(R.id.balance_field);
        cheque_balance_field = (TextView) findViewById(R.id.cheque_balance_field);
        rejected_cheque_field = (TextView) findViewById(R.id.rejected_cheque_field);
        last_buy_time_field = (TextView) findViewById(R.id.last_buy_time_field);
        motalebat_count_field = (TextView) findViewById(R.id.motalebat_count_field);
        motalebat_first_field = (TextView) findViewById(R.id.motalebat_first_field);
        etebar_balance_field = (TextView) findViewById(R.id.etebar_balance_field);
        tel_field = (TextView) findViewById(R.id.tel_field);
        mobile_field = (TextView) findViewById(R.id.mobile_field);
        address_field = (TextView) findViewById(R.id.address_field);
        city_field = (TextView) findViewById(R.id.city_field);
        ghkname_field = (TextView) findViewById(R.id.ghkname_field);
        spghkname = (Spinner) findViewById(R.id.sp_ghkname);
        tv_cheq_credit = (TextView) findViewById(R.id.etebar_cheqi_field);
        tv_etebar_text = (TextView) findViewById(R.id.etebar_text);
        ll_cheqi_credit = (LinearLayout) findViewById(R.id.ll_cheqi_credit);
        ll_cheq_balance = (LinearLayout) findViewById(R.id.ll_cheq_balance);
        tv_cheq_mande = (TextView) findViewById(R.id.cheq_balance_field);
        tv_etebar_mande_text = (TextView) findViewById(R.id.etebar_balance_text);
        // CreditState "0" uses the plain credit labels and hides both cheque rows, while "1" uses
        // the debt labels and shows them. Any other value leaves the labels and rows as the layout
        // defines them.
        String creditState = sysDBAdaptor.fetchValue("CreditState");
        if (creditState.equals("0")) {
            tv_etebar_text.setText(getString(R.string.credit));
            tv_etebar_mande_text.setText(getString(R.string.creditRemain));
            ll_cheqi_credit.setVisibility(View.GONE);
            ll_cheq_balance.setVisibility(View.GONE);
        } else if (creditState.equals("1")) {
            tv_etebar_text.setText(getString(R.string.credit_bedehi));
            tv_etebar_mande_text.setText(getString(R.string.etebar_bedehi_mande));
            ll_cheqi_credit.setVisibility(View.VISIBLE);
            ll_cheq_balance.setVisibility(View.VISIBLE);

        }
        // With ChangePriceKind "1", a spinner of every price kind replaces the text field and is
        // preselected to the buyer's kind through indexOf, which depends on how tblPriceKindDao
        // defines equality. When the buyer's kind is not in the list, the spinner gets no adapter
        // and a warning is shown. The order paths read the spinner inside try blocks, so they then
        // put no ghk extra.
        SysDBAdaptor sysDBAdaptor1 = new SysDBAdaptor();
        String changePriceKind = sysDBAdaptor1.fetchValue(SysFields.ChangePriceKind);
        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(this);
        if (changePriceKind.equals("1")) {
            spghkname.setVisibility(View.VISIBLE);
            ghkname_field.setVisibility(View.GONE);
            List<tblPriceKindDao> GHK = GHKNameBiz.getAllGHK();
            tblPriceKindDao ghk = GHKNameBiz.getGHK(buyerDBAdapter.getGhk(buyercode));
            int indexGHK = GHK.indexOf(ghk);
            if (indexGHK > -1) {
                adapterGHK = new AdapterGHK(BuyerDetailActivity.this, GHK);
                spghkname.setAdapter(adapterGHK);
                spghkname.setSelection(indexGHK > -1 ? indexGHK : 0);
            } else {
                AlertDialog alertcancel = new AlertDialog.Builder(BuyerDetailActivity.this).create();
                alertcancel.setMessage(getString(R.string.no_found_ghk));
                alertcancel.setTitle("\u0647\u0634\u062f\u0627\u0631");
                alertcancel.setIcon(R.drawable.unsent);
                alertcancel.setButton("\u0628\u0633\u062a\u0646", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                alertcancel.show();
            }
        } else {
            spghkname.setVisibility(View.GONE);
            ghkname_field.setVisibility(View.VISIBLE);
        }
        kindname_field = (TextView) findViewById(R.id.kindname_field);
        classname_field = (TextView) findViewById(R.id.classname_field);

        backButton = (Button) findViewById(R.id.back_button);
        selectButton = (Button) findViewById(R.id.select_button);
        edit_customer = (Button) findViewById(R.id.edit_customer);
        send_customer = (Button) findViewById(R.id.send_customer);

        // FromBackActivity was read at the end of getbundle, so the relabel here reflects the
        // current intent. The same flag later lets getselect2step skip the visit-order check.
        if (FromBackActivity)
            selectButton.setText(getString(R.string.select_normal));

        btnCustomerSpec = (Button) findViewById(R.id.spec_button);
        btnCustomerMap = (Button) findViewById(R.id.map_button);


        // Every one of these views routes to onClick below. imageView1 has no case there, so
        // tapping it in the activity does nothing, while the other page images open their dialogs.
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        edit_customer.setOnClickListener(this);
        send_customer.setOnClickListener(this);
        page1.setOnClickListener(this);
        page2.setOnClickListener(this);
        page3.setOnClickListener(this);
        page4.setOnClickListener(this);
        page5.setOnClickListener(this);
        page6.setOnClickListener(this);
        btnCustomerSpec.setOnClickListener(this);
        btnCustomerMap.setOnClickListener(this);
        // Coordinates count as present only when both are non-null, non-empty and not exactly "0".
        // Then the map button is shown; otherwise the spec button is shown so a location can be
        // captured. For example, lat "12.5" with longi "0" shows the spec button.
        if (lat != null && longi != null && !lat.equals("") && !longi.equals("") && !lat.equals("0") && !longi.equals("0")) {
            btnCustomerSpec.setVisibility(View.GONE);
            btnCustomerMap.setVisibility(View.VISIBLE);
        } else {
            btnCustomerSpec.setVisibility(View.VISIBLE);
            btnCustomerMap.setVisibility(View.GONE);
        }
    }

    /**
     * getbundle reads the BuyerCode and PathCode extras and loads the buyer by code and route.
     * When no buyer matches, it shows a dialog that goes back on OK or cancel and returns early,
     * leaving the fields at their initial values for the rest of initNow.
     */
    private void getbundle() {
        bundle = getIntent().getExtras();
        buyercode = bundle.getString("BuyerCode");
        pathc = bundle.getString("PathCode", "");
        Buyer buyer = buyerDBAdapter.findBuyerWithBuyerCodeAndMasir(buyercode, pathc);
        if (buyer == null) {
            new MyDialog.Builder(this)
                    .setTitle(R.string.system_message)
                    .setContent(R.string.buyer_not_found)
                    .setPositiveText(R.string.OK)
                    .onPositive(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            onBackPressed();
                        }
                    })
                    .onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onBackPressed();
                        }
                    })
                    .show();
            return;
        }
        OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(getApplicationContext());
        // This is the total of the buyer's temporary order lines, looked up by the numeric buyer
        // code, and it is used only in the hot-sale branch below. Both balances come from
        // BuyerUtil, one for general credit and one for cheque credit.
        long price = ordersDBAdapter.sumPriceTmpGrOrders(RegxClass.parseLong(buyer.getBuyerCode()), false);
        long buyerBalance = BuyerUtil.getBuyerBalance(buyer);
        long buyerBalanceCheck = BuyerUtil.getBuyerBalanceCheck(buyer);

        // In hot-sale mode the pending order total is subtracted before formatting. For example, a
        // balance of 5000000 with 1200000 in pending lines shows 3800000; in other modes the full
        // balance is shown.
        if (AppSetting.getHotSale(this).equals("1")) {
            etebar = TextUtil.getCurrencyFormat(String.valueOf(buyerBalance - price));
        } else {
            etebar = TextUtil.getCurrencyFormat(String.valueOf(buyerBalance));
        }
        cheq_etebar_mande = TextUtil.getCurrencyFormat(String.valueOf(buyerBalanceCheck));
        ghk = buyer.getGhk();
        Codesf = buyer.getcodesf();
        cityname = buyer.getCityName();
        chknum = buyer.getChkNum();
        vazk = buyer.getVazk();
        tel = buyer.getTel();
        // A null mobile, or one that is only whitespace, becomes "", so the text view never shows
        // the word null and the dial uri holds no number.
        mobile = (buyer.getMobile() != null && buyer.getMobile().trim().length() > 0) ? buyer.getMobile() : "";
        address = buyer.getAddB();
        payMethod = buyer.getNp();
        Bbuyername = buyer.getName();
        // pathc is overwritten with the buyer's stored route, so later lookups, the visit-order
        // queries and the order extras use the stored route rather than the raw extra.
        pathc = buyer.getMasir();
        longi = buyer.getLong();
        lat = buyer.getLat();

        meliCode = buyer.getCodeAG();
        roleCode = buyer.getCodeRole();
        economicalCode = buyer.getComNO();

        // The Buyer_W table may hold a more recent location. Index 0 is the longitude and index 1
        // the latitude, and an empty entry keeps the value read from the buyer record.
        String[] loc = new Buyer_W_DBAdapter(this).getlocation(buyercode);
        if (!loc[0].equals(""))
            longi = loc[0];
        if (!loc[1].equals(""))
            lat = loc[1];
        ghkName = buyer.getGhkName();
        kindName = buyer.getKindName();
        className = buyer.getClassName();
        tblo = buyer.getTblo();
        descfield = buyer.getTozeH();
        buydesc = buyer.getTozehp();
        etebarfield = TextUtil.getCurrencyFormat(buyer.getAtbar());
        // A null cheque credit is formatted as "0" instead of being passed to the formatter as
        // null.
        cheq_etebar = TextUtil.getCurrencyFormat((buyer.getChequeCredit() != null) ? buyer.getChequeCredit() : "0");
        balancefield = TextUtil.getCurrencyFormat(buyer.getMandeh());
        long allcheckremain = 0;
        BuyerChequeDBAdapter buyerChequeDBAdapter = new BuyerChequeDBAdapter(this);
        // The cheque total adds every price returned by selectbuyercheque. For example, two
        // cheques of 300 and 700 give "2-" followed by stToRial("1000"), the same count-amount
        // form that onActivityResult later splits.
        ArrayList<BuyerCheque> buyerCheques = buyerChequeDBAdapter.selectbuyercheque(buyer.getBuyerCode());

        for (BuyerCheque cheq : buyerCheques) {
            allcheckremain += cheq.getprice();
        }
        cheque_balance = buyerCheques.size() + "-" + convert.stToRial(String.valueOf(allcheckremain));
        // Rejected cheques use the same count-amount form. onActivityResult splits it on '-',
        // parses index 0 as the count and passes index 1 on as the price.
        rejected_cheque = buyer.getReturnChkNum() + "-" + TextUtil.getCurrencyFormat(buyer.getReturnChkPrice());
        last_buy_time = buyer.getDateF();
        motalebat_first = buyer.getOutdate();
        motalebat_count = String.valueOf(buyer.getOutNum());
        Bbuyername = buyer.getName();
        buyername = buyer.getName();
        if (Bbuyername == null) Bbuyername = "";
        if (buyername == null) buyername = "";
        tblo = buyer.getTblo();
        np = buyer.getNp();

        // FromBackActivity is read from the same extras, and Bundle.getBoolean returns false when
        // the key is absent.
        FromBackActivity = bundle.getBoolean("FromBackActivity");

    }


    /**
     * getDemandlist opens the outstanding-demand dialog, the last link in the swipe chain. Swiping
     * right returns to the last-factor dialog and swiping left only closes it, while the page
     * images jump to any of the other dialogs.
     */
    private void getDemandlist(final String buyercode) {
        try {

            final Dialog_cus dialog;
            dialog = new Dialog_cus(this);
            dialog.setContentView(R.layout.demand_layout);
            View transrelat = dialog.findViewById(R.id.transrelat);
            dialog.setTitle(getResources().getString(R.string.demand));
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // animationcase is set by whoever opened this dialog, either a swipe or a page tap,
            // and chooses the matching window animation.
            if (animationcase.equals("left")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationleft;
            } else if (animationcase.equals("right")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationright;
            } else if (animationcase.equals("slide")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationslide;
            }
            int width = display.getWidth();
            int height = display.getHeight();
            Log.v("width", "" + width);
            // The dialog takes 99 percent of the display width in integer arithmetic. For example,
            // a width of 1080 gives 99 * 1080 / 100 = 1069 pixels, and the height wraps the
            // content.
            dialog.getWindow().setLayout(99 * width / 100, WindowManager.LayoutParams.WRAP_CONTENT);

            // The same swipe listener is attached to the container and to the list, so a swipe
            // over the list rows also navigates.
            OnSwipeTouchListener ontouch = new OnSwipeTouchListener(dialog.getContext()) {
                public void onSwipeRight() {
                    Log.i("onFling", "left to right");
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationleft);
                    animationcase = "left";
                    dialog.dismiss();
                    getLastFactordialog(buyercode);
                }

                public void onSwipeLeft() {
                    Log.i("onFling", "right to left");
                    dialog.dismiss();
                }

            };
            transrelat.setOnTouchListener(ontouch);
            dialog.findViewById(R.id.listview_demand).setOnTouchListener(ontouch);

            BuyeroutStandingDBAdapter buyeroutStandingDBAdapter = new BuyeroutStandingDBAdapter(this);
            final ArrayList<BuyerOutStanding> buyerCheques = buyeroutStandingDBAdapter.selectbuyerRemaincheque(buyercode);
            BuyerOutStadingListAdapter buyerOutStadingList = new BuyerOutStadingListAdapter(this, buyerCheques);
            final ListView lvDemand = (ListView) dialog.findViewById(R.id.listview_demand);
            final TextView count = (TextView) dialog.findViewById(R.id.Txtcheckcount);
            final TextView sumeprice = (TextView) dialog.findViewById(R.id.Txtchecksummmande);
            final TextView Name = (TextView) dialog.findViewById(R.id.txtcustomername);
            TextView txtMidMandeh = (TextView) dialog.findViewById(R.id.txt_mid_mandeh);

            // For each record, MD is multiplied by the days from its DateP to today and the
            // products are added up. For example, MD 1000 over 10 days plus MD 3000 over 20 days
            // gives 70000.
            long midMandeh = 0;
            for (int i = 0; i < buyerCheques.size(); i++) {
                int diff = DateClass.getDiffDate(buyerCheques.get(i).getDateP(), DateClass.getCurentDate());
                midMandeh += buyerCheques.get(i).getMD() * diff;
            }
            lvDemand.setAdapter(buyerOutStadingList);
            count.setText(convert.stToRial(String.valueOf(buyeroutStandingDBAdapter.countRemain(buyercode, ""))));

            long sumRemain = buyeroutStandingDBAdapter.sumRemain(buyercode, "");

            sumeprice.setText(convert.stToRial(String.valueOf(sumRemain)));
            // The average is the accumulated product divided by the remaining sum, in integer
            // division. For example, 70000 / 4000 shows 17. A zero remaining sum shows 0 instead
            // of dividing.
            if (sumRemain != 0) {
                long avgMid = midMandeh / sumRemain;
                txtMidMandeh.setText(convert.stToRial(String.valueOf(avgMid)));
            } else
                txtMidMandeh.setText(convert.stToRial(String.valueOf(0)));

            //pagination
            page1 = (ImageView) dialog.findViewById(R.id.imageView1);
            // These assignments overwrite the activity's page fields with this dialog's images.
            // The activity's own images keep the listeners set in initpage, because listeners
            // belong to the views, not to the fields.
            page2 = (ImageView) dialog.findViewById(R.id.imageView2);
            page3 = (ImageView) dialog.findViewById(R.id.imageView3);
            page4 = (ImageView) dialog.findViewById(R.id.imageView4);//چک
            page5 = (ImageView) dialog.findViewById(R.id.imageView5);//فاکتور
            page6 = (ImageView) dialog.findViewById(R.id.imageView6);//سر رسید سنگه
            // page1 only closes the dialog with the slide animation. Every other page sets
            // animationcase to "slide", opens its dialog, and only then dismisses this one,
            // including page6, which reopens a fresh demand dialog.
            page1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    dialog.dismiss();
                }
            });
            page2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastTransactions(buyercode);
                    dialog.dismiss();

                }
            });
            page3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getbuyerCheque(buyercode);
                    dialog.dismiss();
                }
            });
            page4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getremaincheque(buyercode);
                    dialog.dismiss();
                }
            });
            page5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastFactordialog(buyercode);
                    dialog.dismiss();
                }
            });
            page6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getDemandlist(buyercode);
                    dialog.dismiss();
                }
            });
            // The header shows buyername, which getbundle set from the buyer record and turned
            // into "" when null.
            Name.setText(buyername);
            dialog.show();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(e.toString());
        }
    }


    /**
     * getLastFactordialog opens the last-factors dialog, which sits between the remaining-cheque
     * dialog and the demand dialog in the swipe chain. Its factors come only from the
     * GetLastFactor request, cached in threelastfactor, and none are read from local tables.
     */
    private void getLastFactordialog(final String buyercode) {
        try {

            final Dialog_cus dialog;
            dialog = new Dialog_cus(this);
            dialog.setContentView(R.layout.last_factor_dialog);
            // The title, the hint and the button text all insert PdaBuyerFactorCount as their
            // format argument.
            dialog.setTitle(getResources().getString(R.string.r3, PdaBuyerFactorCount));
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            if (animationcase.equals("left")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationleft;
            } else if (animationcase.equals("right")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationright;
            } else if (animationcase.equals("slide")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationslide;
            }
            int width = display.getWidth();
            int height = display.getHeight();
            Log.v("width", "" + width);
            dialog.getWindow().setLayout(99 * width / 100, WindowManager.LayoutParams.WRAP_CONTENT);


            // Swiping right goes back to the remaining-cheque dialog with the left animation, and
            // swiping left goes on to the demand dialog with the right animation. Each handler
            // sets animationcase before opening the next dialog so that dialog picks it up.
            OnSwipeTouchListener ontouch = new OnSwipeTouchListener(dialog.getContext()) {
                public void onSwipeRight() {
                    Log.i("onFling", "left to right");
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationleft);
                    animationcase = "left";
                    dialog.dismiss();
                    getremaincheque(buyercode);
                }

                public void onSwipeLeft() {
                    Log.i("onFling", "right to left");
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationright);
                    animationcase = "right";
                    dialog.dismiss();
                    getDemandlist(buyercode);
                }

            };
            View transrelat = dialog.findViewById(R.id.transrelat);
            transrelat.setOnTouchListener(ontouch);
            dialog.findViewById(R.id.listview_lastfactor).setOnTouchListener(ontouch);

            // These fields are rebound to this dialog's views, so the request callbacks and
            // initLastFactor update the dialog opened most recently.
            get_last_online = dialog.findViewById(R.id.get_last_online);
            get_last_factor_txt = (TextView) dialog.findViewById(R.id.get_last_factor_txt);
            get_last_factor_progress = dialog.findViewById(R.id.get_last_factor_progress);
            get_last_factor_btn = (Button) dialog.findViewById(R.id.get_last_factor_btn);
            get_last_factor_txt.setText(getString(R.string.please_get_last_factor_online, PdaBuyerFactorCount));
            get_last_factor_btn.setText(getString(R.string.get_last_factor, PdaBuyerFactorCount));
            // When online, the button shows the progress row and hides itself, then requests the
            // factors for this buyer. The request sends the buyer code and the current user's id
            // as nof and expects a list of LastFactor. When offline, it only shows a toast.
            get_last_factor_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (network.isOnline()) {
                        get_last_online.setVisibility(View.VISIBLE);
                        get_last_factor_btn.setVisibility(View.GONE);
                        get_last_factor_progress.setVisibility(View.VISIBLE);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("buyercode", buyercode);
                        params.put("nof", "" + UserBiz.getUser().UserId);
                        Type responseType = new TypeToken<ArrayList<LastFactor>>() {
                        }.getType();
                        sendRequestSoap = SendRequestSoap.newInstance(BuyerDetailActivity.this, "GetLastFactor", new SendRequestSoap.RunnableAfterRun() {
                            @Override
                            public void AfterRun() {
                                // A null response is treated as an empty list. initLastFactor then
                                // shows the zero-result state instead of failing on the missing
                                // list.
                                ArrayList<LastFactor> lastFactorsFromServer = (ArrayList<LastFactor>) sendRequestSoap.getResponse();
                                get_last_online.setVisibility(View.VISIBLE);
                                get_last_factor_btn.setVisibility(View.GONE);
                                get_last_factor_progress.setVisibility(View.VISIBLE);
                                new GsonBuilder().setLenient().create();
                                ArrayList<LastFactor> lastFactors;
                                if (lastFactorsFromServer == null)
                                    lastFactors = new ArrayList<>();
                                else
                                    lastFactors = lastFactorsFromServer;

                                // The cache is cleared and refilled rather than replaced, so the
                                // threelastfactor reference the arrow handlers read stays the same
                                // list.
                                threelastfactor.clear();
                                threelastfactor.addAll(lastFactors);
                                initLastFactor(dialog);
                            }

                            @Override
                            public void ErrorRun() {
                                // Both error callbacks show the button again and hide the
                                // progress, so the user can retry. They leave threelastfactor as
                                // it was.
                                get_last_online.setVisibility(View.VISIBLE);
                                get_last_factor_btn.setVisibility(View.VISIBLE);
                                get_last_factor_progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void ServerErrorRun() {
                                get_last_online.setVisibility(View.VISIBLE);
                                get_last_factor_btn.setVisibility(View.VISIBLE);
                                get_last_factor_progress.setVisibility(View.GONE);
                            }
                        }, responseType, params);
                        sendRequestSoap.execute();
                    }
                    else {
                        toastClass.Show(R.string.please_check_internet_connection);
                    }
                }
            });
            // Factors cached from an earlier request in this activity are shown at once. Otherwise
            // the dialog opens with the online prompt and the fetch button.
            if (threelastfactor.size() > 0) {
                initLastFactor(dialog);
            }

            //pagination
            page1 = (ImageView) dialog.findViewById(R.id.imageView1);
            page2 = (ImageView) dialog.findViewById(R.id.imageView2);
            page3 = (ImageView) dialog.findViewById(R.id.imageView3);
            page4 = (ImageView) dialog.findViewById(R.id.imageView4);//چک
            page5 = (ImageView) dialog.findViewById(R.id.imageView5);//فاکتور
            page6 = (ImageView) dialog.findViewById(R.id.imageView6);//سر رسید سنگه
            page1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    dialog.dismiss();
                }
            });
            page2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastTransactions(buyercode);
                    dialog.dismiss();
                }
            });
            page3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getbuyerCheque(buyercode);
                    dialog.dismiss();
                }
            });
            page4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getremaincheque(buyercode);
                    dialog.dismiss();
                }
            });
            page5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastFactordialog(buyercode);
                    dialog.dismiss();
                }
            });
            page6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getDemandlist(buyercode);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(e.toString());
        }
    }


    /**
     * The picker delivers a zero-based month, so one is added before formatting, and both month
     * and day are padded to two digits. For example, month index 2 becomes "03" and day 7 becomes
     * "07". The text goes to the bound chosen by tapDate, and a tapDate of 0 stores nothing.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        monthOfYear += 1;
        String dateComplete = year + "/" + ((monthOfYear < 10) ? "0" + monthOfYear : monthOfYear) + "/" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
        if (tapDate == 1) {
            fromDateTxt = dateComplete;
            txtFromDate.setText(fromDateTxt);
            txtFromDate.setText(fromDateTxt);
        } else if (tapDate == 2) {
            toDateTxt = dateComplete;
            txtToDate.setText(toDateTxt);
            txtToDate.setText(toDateTxt);
        }
    }


    /**
     * initLastFactor fills the last-factor dialog from threelastfactor, starting at index 0. The
     * arrow images then step through the list within its bounds, rebuilding the list adapter and
     * the totals for each factor shown.
     */
    private void initLastFactor(Dialog_cus dialog2) {
        final ListView lvlast = (ListView) dialog2.findViewById(R.id.listview_lastfactor);
        final TextView countsum = (TextView) dialog2.findViewById(R.id.Txtchecksumm);
        final TextView count = (TextView) dialog2.findViewById(R.id.Txtcheckcount);
        final TextView VisitorName = (TextView) dialog2.findViewById(R.id.VisitorName);
        final TextView sumeprice = (TextView) dialog2.findViewById(R.id.Txtchecksummmande);
        final TextView Name = (TextView) dialog2.findViewById(R.id.txtcustomername);
        ImageView left = (ImageView) dialog2.findViewById(R.id.imageleft);
        ImageView right = (ImageView) dialog2.findViewById(R.id.imageright);

        // With no factors, the online row stays visible with the zero-result text, while both the
        // button and the progress are hidden. So an empty response offers no retry from this
        // dialog.
        if (threelastfactor.size() <= 0) {
            get_last_online.setVisibility(View.VISIBLE);
            get_last_factor_txt.setText(getString(R.string.result_zero));
            get_last_factor_btn.setVisibility(View.GONE);
            get_last_factor_progress.setVisibility(View.GONE);
        } else {
            get_last_online.setVisibility(View.GONE);
            // The first factor in the order the server returned is shown first. The header joins
            // DateF, a fixed label and Number.
            LastFactor lastfactor = threelastfactor.get(0);
            Name.setText(lastfactor.DateF + "-" + "\u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631:" + lastfactor.Number);
            VisitorName.setText(lastfactor.VisitorName);
            List<LastFactorDetail> factorDetails = threelastfactor.get(0).GrKala;
            BuyerKalaAdapter lastfactoradapter = new BuyerKalaAdapter(this, factorDetails);
            lvlast.setAdapter(lastfactoradapter);
            count.setText(String.valueOf(factorDetails.size()));
            long sumnum = 0;
            long sumnumslave = 0;
            // MasterT and SlaveT are parsed per line and summed separately, then shown as
            // "master:slave". For example, lines with MasterT "2" and "3" and SlaveT "5" and "0"
            // show "5:5".
            for (int i = 0; i < factorDetails.size(); i++) {
                sumnum += RegxClass.parseLong(factorDetails.get(i).MasterT);
                sumnumslave += RegxClass.parseLong(factorDetails.get(i).SlaveT);
            }
            sumeprice.setText(convert.stToRial(String.valueOf(threelastfactor.get(0).PriceKhales)));
            countsum.setText(String.valueOf(sumnum + ":" + sumnumslave));
            // clickleft starts at 0. Left stops at 0 and right stops at size - 1, so with three
            // factors the indexes run 0, 1 and 2 and extra taps change nothing.
            clickleft = 0;
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // This mirrors the right arrow's rebuild for the previous factor. An
                        // exception while rebuilding is only printed, and the views keep what they
                        // showed before.
                        if (clickleft != 0) {
                            clickleft--;
                            LastFactor lastfactor = threelastfactor.get(clickleft);
                            List<LastFactorDetail> factorDetails = lastfactor.GrKala;
                            BuyerKalaAdapter lastfactoradapter = new BuyerKalaAdapter(BuyerDetailActivity.this, factorDetails);
                            lvlast.setAdapter(lastfactoradapter);
                            count.setText(String.valueOf(factorDetails.size()));
                            long sumnum = 0;
                            long sumnumslave = 0;
                            for (int i = 0; i < factorDetails.size(); i++) {
                                sumnum += RegxClass.parseLong(factorDetails.get(i).MasterT);
                                sumnumslave += RegxClass.parseLong(factorDetails.get(i).SlaveT);
                            }
                            sumeprice.setText(convert.stToRial(String.valueOf(lastfactor.PriceKhales)));
                            countsum.setText(String.valueOf(sumnum + ":" + sumnumslave));
                            Name.setText(lastfactor.DateF + "-" + "\u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631:" + lastfactor.Number);
                            VisitorName.setText(lastfactor.VisitorName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The bound is checked before incrementing, so clickleft never passes the
                        // last index.
                        if (clickleft < threelastfactor.size() - 1) {
                            clickleft++;
                            LastFactor lastfactor = threelastfactor.get(clickleft);
                            List<LastFactorDetail> factorDetails = lastfactor.GrKala;
                            BuyerKalaAdapter lastfactoradapter = new BuyerKalaAdapter(BuyerDetailActivity.this, factorDetails);
                            lvlast.setAdapter(lastfactoradapter);
                            count.setText(String.valueOf(factorDetails.size()));
                            long sumnum = 0;
                            long sumnumslave = 0;
                            for (int i = 0; i < factorDetails.size(); i++) {
                                sumnum += RegxClass.parseLong(factorDetails.get(i).MasterT);
                                sumnumslave += RegxClass.parseLong(factorDetails.get(i).SlaveT);
                            }
                            sumeprice.setText(convert.stToRial(String.valueOf(lastfactor.PriceKhales)));
                            countsum.setText(String.valueOf(sumnum + ":" + sumnumslave));
                            Name.setText(lastfactor.DateF + "-" + "\u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631:" + lastfactor.Number);
                            VisitorName.setText(lastfactor.VisitorName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * DialogToDate marks that the to bound is being picked before opening the picker, so onDateSet
     * writes the result back to toDateTxt.
     */
    protected void DialogToDate() {
        tapDate = 2;
        openDatePicker();
    }

    /**
     * openDatePicker seeds the picker from the stored text of the bound chosen by tapDate, or from
     * a fresh PersianCalendar when tapDate is 0. It is shown through the platform fragment
     * manager.
     */
    private void openDatePicker() {

        PersianCalendar calendar = new PersianCalendar();
        if (tapDate == 1)
            calendar = DateClass.getPersianDate(fromDateTxt);
        else if (tapDate == 2)
            calendar = DateClass.getPersianDate(toDateTxt);
        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance(
                        this,
                        calendar.getPersianYear(),
                        calendar.getPersianMonth(),
                        calendar.getPersianDay()
                );
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * DialogFromDate sets tapDate to 1 so onDateSet writes the picked date into fromDateTxt and
     * txtFromDate.
     */
    protected void DialogFromDate() {
        tapDate = 1;
        openDatePicker();
    }

    /**
     * A new view is inflated with the app's default theme on each call. txtFromDate and txtToDate
     * are rebound to it, so onDateSet updates the buttons of the newest date dialog.
     */
    private View getFromToDateView() {
        Context context = new ContextThemeWrapper(this, MyApplication.getDefaultTheme(this));
        View fromToDateView = View.inflate(context, R.layout.from_to_date_dialog, null);
        txtFromDate = (Button) fromToDateView.findViewById(R.id.fromDateDialog);
        txtToDate = (Button) fromToDateView.findViewById(R.id.toDateDialog);
        txtFromDate.setText(fromDateTxt);
        txtToDate.setText(toDateTxt);
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFromDate();
            }
        });
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogToDate();
            }
        });
        return fromToDateView;
    }

    /**
     * ManualDissMiss keeps the dialog open when the positive button is pressed offline, so only a
     * toast appears. Online, it closes and sends the buyer code, the user id and both bounds, with
     * their digits converted to English numerals, to GetBuyerAccount.
     */
    protected void showDialog() {
        new MyDialog.Builder(this)
                .setTitle(R.string.please_select)
                .setCustomView(getFromToDateView())
                .setPositiveText(R.string.view)
                .ManualDissMiss(true)
                .onPositive(new MyDialog.ButtonCallback() {
                    @Override
                    public void onClick(MyDialog dialog) {
                        if (network.isOnline()) {
                            dialog.dismiss();
                            txtFromDate.setText(fromDateTxt);
                            txtToDate.setText(toDateTxt);
                            Type responseType = new TypeToken<ArrayList<GetBuyerAcount>>() {
                            }.getType();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("buyerCode", buyercode);
                            params.put("nof", sd.getUserId());
                            params.put("fromDate", NumberConverter.convertArabicToEnglish(fromDateTxt));
                            params.put("toDate", NumberConverter.convertArabicToEnglish(toDateTxt));
                            sendRequestSoap = SendRequestSoap.newInstance(BuyerDetailActivity.this, "GetBuyerAccount", new SendRequestSoap.RunnableAfterRun() {
                                @Override
                                public void AfterRun() {
                                    try {
                                        ArrayList<GetBuyerAcount> bankHesabsTemp = (ArrayList<GetBuyerAcount>) sendRequestSoap.getResponse();
                                        // A non-empty result replaces the transactions list and
                                        // all three totals, with the balance shown as debit minus
                                        // credit. For example, debit 900 and credit 400 show 500.
                                        if (bankHesabsTemp != null && bankHesabsTemp.size() > 0) {
                                            BuyerTransactionListAdapter buyerTransactionListAdapter = new BuyerTransactionListAdapter(BuyerDetailActivity.this, bankHesabsTemp);
                                            lvTrans.setAdapter(buyerTransactionListAdapter);
                                            buyerTransactionListAdapter.notifyDataSetChanged();
                                            long bed = buyerTransactionListAdapter.sumBed();
                                            long bes = buyerTransactionListAdapter.sumBes();
                                            txtSumBes.setText(convert.stToRial(bes + ""));
                                            txtSumBed.setText(convert.stToRial(bed + ""));
                                            txtSumMande.setText(convert.stToRial((bed - bes) + ""));
                                        }
                                        else {
                                            // An empty or null result keeps whatever the list
                                            // already shows.
                                            toastClass.Show(R.string.no_any_data);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Both failure callbacks show the same toast and leave the list
                                // and totals as they were.
                                @Override
                                public void ErrorRun() {
                                    toastClass.Show(R.string.error_in_fetch_data);
                                }

                                @Override
                                public void ServerErrorRun() {
                                    toastClass.Show(R.string.error_in_fetch_data);
                                }
                            }, responseType, params);
                            sendRequestSoap.execute();
                        }
                        else {
                            toastClass.Show(R.string.please_check_internet_connection);
                        }
                    }
                })
                .show();
    }


    /**
     * getremaincheque opens the remaining-cheques dialog, which sits between the cheque dialog and
     * the last-factor dialog in the swipe chain. Its list and totals come from the local cheque
     * table.
     */
    private void getremaincheque(final String buyercode) {
        try {

            final Dialog_cus dialog;
            dialog = new Dialog_cus(this);
            dialog.setContentView(R.layout.remain_cheque);
            View transrelat = dialog.findViewById(R.id.transrelat);
            dialog.setTitle(getResources().getString(R.string.r2));
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (animationcase.equals("left")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationleft;
            } else if (animationcase.equals("right")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationright;
            } else if (animationcase.equals("slide")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationslide;
            }
            int width = display.getWidth();
            Log.v("width", "" + width);
            dialog.getWindow().setLayout(99 * width / 100, WindowManager.LayoutParams.WRAP_CONTENT);


            // Swiping right returns to the cheque dialog with the left animation, and swiping left
            // moves on to the last-factor dialog with the right animation.
            OnSwipeTouchListener ontouch = new OnSwipeTouchListener(dialog.getContext()) {
                public void onSwipeRight() {
                    Log.i("onFling", "left to right");
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationleft);
                    animationcase = "left";
                    dialog.dismiss();
                    getbuyerCheque(buyercode);
                }

                public void onSwipeLeft() {
                    Log.i("onFling", "right to left");
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationright);
                    animationcase = "right";
                    dialog.dismiss();
                    getLastFactordialog(buyercode);
                }

            };
            transrelat.setOnTouchListener(ontouch);
            dialog.findViewById(R.id.listview_remaincheque).setOnTouchListener(ontouch);

            BuyerChequeDBAdapter buyerChequeDBAdapter = new BuyerChequeDBAdapter(this);
            final ArrayList<BuyerCheque> buyerCheques = buyerChequeDBAdapter.selectbuyerRemaincheque(buyercode);
            RemainChequeListAdapater buyerChequeListAdapter = new RemainChequeListAdapater(this, buyerCheques);
            final ListView lvchequeremain = (ListView) dialog.findViewById(R.id.listview_remaincheque);
            final TextView count = (TextView) dialog.findViewById(R.id.Txtcheckcount);
            final TextView sumeprice = (TextView) dialog.findViewById(R.id.Txtchecksumm);
            final TextView Chksummande = (TextView) dialog.findViewById(R.id.Txtchecksummande);
            final TextView Name = (TextView) dialog.findViewById(R.id.txtcustomername);
            lvchequeremain.setAdapter(buyerChequeListAdapter);
            // The count is the size of the list that was loaded, while the two totals come from
            // separate adapter queries with empty filter arguments.
            count.setText(String.valueOf(buyerCheques.size()));
            sumeprice.setText(convert.stToRial(String.valueOf(buyerChequeDBAdapter.getBuyerRemainCheckPrice(buyercode, "", ""))));
            Chksummande.setText(convert.stToRial(String.valueOf(buyerChequeDBAdapter.getBuyerRemainCheckPricemande(buyercode, "", ""))));
            //pagination
            page1 = (ImageView) dialog.findViewById(R.id.imageView1);
            page2 = (ImageView) dialog.findViewById(R.id.imageView2);
            page3 = (ImageView) dialog.findViewById(R.id.imageView3);
            page4 = (ImageView) dialog.findViewById(R.id.imageView4);//چک
            page5 = (ImageView) dialog.findViewById(R.id.imageView5);//فاکتور
            page6 = (ImageView) dialog.findViewById(R.id.imageView6);//سر رسید سنگه
            // As in the other dialogs, page1 only closes this dialog. The other pages set the
            // slide animation, open their dialog first and then dismiss this one.
            page1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    dialog.dismiss();

                }
            });
            page2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastTransactions(buyercode);
                    dialog.dismiss();
                }
            });
            page3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getbuyerCheque(buyercode);
                    dialog.dismiss();
                }
            });
            page4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getremaincheque(buyercode);
                    dialog.dismiss();
                }
            });
            page5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastFactordialog(buyercode);
                    dialog.dismiss();
                }
            });
            page6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getDemandlist(buyercode);
                    dialog.dismiss();
                }
            });

            Name.setText(buyername);


            dialog.show();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(e.toString());
        }
    }


    /**
     * getbuyerCheque opens the buyer's cheque dialog, the second link in the swipe chain after the
     * transactions dialog. Its content is inflated from the base context rather than passed as a
     * layout id.
     */
    private void getbuyerCheque(final String buyercode) {
        try {

            final Dialog_cus dialog;
            dialog = new Dialog_cus(this);
            dialog.setContentView(LayoutInflater.from(getBaseContext()).inflate(R.layout.buyer_check, null));
            dialog.setTitle(getResources().getString(R.string.r1));
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            if (animationcase.equals("left")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationleft;
            } else if (animationcase.equals("right")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationright;
            } else if (animationcase.equals("slide")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationslide;
            }
            int width = display.getWidth();
            int height = display.getHeight();
            Log.v("width", "" + width);
            dialog.getWindow().setLayout(99 * width / 100, WindowManager.LayoutParams.WRAP_CONTENT);


            // Swiping right returns to the transactions dialog with the left animation, and
            // swiping left goes on to the remaining-cheque dialog with the right animation.
            OnSwipeTouchListener ontouch = new OnSwipeTouchListener(dialog.getContext()) {
                public void onSwipeRight() {
                    Log.i("onFling", "left to right");
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationleft);
                    animationcase = "left";
                    dialog.dismiss();
                    getLastTransactions(buyercode);
                }

                public void onSwipeLeft() {
                    Log.i("onFling", "right to left");
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationright);
                    animationcase = "right";
                    dialog.dismiss();
                    getremaincheque(buyercode);
                }

            };
            dialog.findViewById(R.id.transrelat).setOnTouchListener(ontouch);
            dialog.findViewById(R.id.listview_cheque).setOnTouchListener(ontouch);

            BuyerChequeDBAdapter buyerChequeDBAdapter = new BuyerChequeDBAdapter(this);
            final ArrayList<BuyerCheque> buyerCheques = buyerChequeDBAdapter.selectbuyercheque(buyercode);
            BuyerChequeListAdapter buyerChequeListAdapter = new BuyerChequeListAdapter(this, buyerCheques);
            final ListView lvcheque = (ListView) dialog.findViewById(R.id.listview_cheque);
            final TextView count = (TextView) dialog.findViewById(R.id.Txtcheckcount);
            final TextView sumeprice = (TextView) dialog.findViewById(R.id.Txtchecksumm);
            final TextView Name = (TextView) dialog.findViewById(R.id.txtcustomername);
            lvcheque.setAdapter(buyerChequeListAdapter);
            //pagination
            page1 = (ImageView) dialog.findViewById(R.id.imageView1);
            page2 = (ImageView) dialog.findViewById(R.id.imageView2);
            page3 = (ImageView) dialog.findViewById(R.id.imageView3);
            page4 = (ImageView) dialog.findViewById(R.id.imageView4);//چک
            page5 = (ImageView) dialog.findViewById(R.id.imageView5);//فاکتور
            page6 = (ImageView) dialog.findViewById(R.id.imageView6);//سر رسید سنگه
            // The count uses the loaded list, while the total price is a separate query through
            // getBuyerCheckPrice for the same buyer.
            count.setText(String.valueOf(buyerCheques.size()));
            sumeprice.setText(convert.stToRial(String.valueOf(buyerChequeDBAdapter.getBuyerCheckPrice(buyercode))));
            page1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    dialog.dismiss();

                }
            });
            page2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastTransactions(buyercode);
                    dialog.dismiss();
                }
            });
            page3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getbuyerCheque(buyercode);
                    dialog.dismiss();
                }
            });
            page4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getremaincheque(buyercode);
                    dialog.dismiss();
                }
            });
            page5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastFactordialog(buyercode);
                    dialog.dismiss();
                }
            });
            page6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getDemandlist(buyercode);
                    dialog.dismiss();
                }
            });
            Name.setText(buyername);
            dialog.show();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(e.toString());
        }
    }


    /**
     * getLastTransactions opens the first dialog of the swipe chain, filled from the buyer's local
     * account rows. Its button opens the date-range dialog, which can refill the same list from
     * the server.
     */
    private void getLastTransactions(final String buyercode) {
        try {
            final Dialog_cus dialog;
            BuyerAccountDBAdapter buyerAccountDBAdapter = new BuyerAccountDBAdapter(this);
            dialog = new Dialog_cus(this);
            dialog.setContentView(R.layout.buyer_trans);
            final Animation answerAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

            RelativeLayout transrelat = (RelativeLayout) dialog.findViewById(R.id.transrelat);
            // These sum views, and lvTrans below, are activity fields so that showDialog's
            // callback can overwrite them with server totals.
            txtSumBed = (TextView) dialog.findViewById(R.id.clmnSumBed);
            txtSumBes = (TextView) dialog.findViewById(R.id.clmnSumBes);
            txtSumMande = (TextView) dialog.findViewById(R.id.clmnMand);
            // Swiping right only closes this first dialog, and swiping left moves on to the cheque
            // dialog with the right animation.
            OnSwipeTouchListener ontouch = new OnSwipeTouchListener(dialog.getContext()) {
                public void onSwipeRight() {
                    dialog.dismiss();
                }

                public void onSwipeLeft() {
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationright);
                    animationcase = "right";
                    dialog.dismiss();
                    getbuyerCheque(buyercode);
                }

            };
            transrelat.setOnTouchListener(ontouch);
            dialog.findViewById(R.id.listview_trans).setOnTouchListener(ontouch);
            dialog.setTitle(getResources().getString(R.string.transaction));

            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            if (animationcase.equals("left")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationleft;
            } else if (animationcase.equals("right")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationright;
            } else if (animationcase.equals("slide")) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationslide;
            }
            int width = display.getWidth();
            int height = display.getHeight();

            dialog.getWindow().setLayout(99 * width / 100, WindowManager.LayoutParams.WRAP_CONTENT);
            ArrayList<BuyerAccount> buyerAccounts = buyerAccountDBAdapter.findBuyerTransByBuyerCode(buyercode);
            ArrayList<GetBuyerAcount> bankHesab = new ArrayList<>();
            long sumBed = 0;
            long sumBes = 0;
            // Each local account row is converted into the same GetBuyerAcount type the server
            // returns, so one adapter class serves both sources. Long.parseLong throws on a
            // non-numeric debit or credit, which ends in the outer catch and a toast without
            // showing the dialog.
            for (int i = 0; i < buyerAccounts.size(); i++) {
                GetBuyerAcount bankHesabBuyerLists = new GetBuyerAcount();
                bankHesabBuyerLists.Bedehkar = Long.parseLong(buyerAccounts.get(i).getBedahkar());
                bankHesabBuyerLists.Bestankar = Long.parseLong(buyerAccounts.get(i).getBestankar());
                bankHesabBuyerLists.Kind = buyerAccounts.get(i).getKind();
                // An empty Num becomes 0 before parsing.
                bankHesabBuyerLists.Num = Long.parseLong((buyerAccounts.get(i).getNum().isEmpty() || buyerAccounts.get(i).getNum() == "") ? "0" : buyerAccounts.get(i).getNum());
                bankHesabBuyerLists.VisitorName = buyerAccounts.get(i).getVisitorName();
                bankHesabBuyerLists.DateG = buyerAccounts.get(i).getDateG();
                bankHesab.add(bankHesabBuyerLists);
                sumBed += Long.parseLong(buyerAccounts.get(i).getBedahkar());
                sumBes += Long.parseLong(buyerAccounts.get(i).getBestankar());
            }
            // The totals are shown as debit, credit, and debit minus credit. For example, rows of
            // 1000 debit and 300 credit show 1000, 300 and 700.
            txtSumBes.setText(convert.stToRial(sumBes + ""));
            txtSumBed.setText(convert.stToRial(sumBed + ""));
            txtSumMande.setText(convert.stToRial((sumBed - sumBes) + ""));
            ArrayAdapter<GetBuyerAcount> buyerTransactionAdapter = new BuyerTransactionListAdapter(this, bankHesab);
            lvTrans = (ListView) dialog.findViewById(R.id.listview_trans);
            Button btnGetFromServer = (Button) dialog.findViewById(R.id.btn_get_from_server);
            // The server button opens the date-range dialog. Its results replace this list through
            // the lvTrans field, which is assigned just above.
            btnGetFromServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
            //pagination
            TextView VisitorName = (TextView) dialog.findViewById(R.id.txtcustomername);
            page1 = (ImageView) dialog.findViewById(R.id.imageView1);
            page2 = (ImageView) dialog.findViewById(R.id.imageView2);
            page3 = (ImageView) dialog.findViewById(R.id.imageView3);
            page4 = (ImageView) dialog.findViewById(R.id.imageView4);//چک
            page5 = (ImageView) dialog.findViewById(R.id.imageView5);//فاکتور
            page6 = (ImageView) dialog.findViewById(R.id.imageView6);//سر رسید سنگه

            page1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    dialog.dismiss();

                }
            });
            page2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastTransactions(buyercode);
                    dialog.dismiss();
                }
            });
            page3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getbuyerCheque(buyercode);
                    dialog.dismiss();
                }
            });
            page4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getremaincheque(buyercode);
                    dialog.dismiss();
                }
            });
            page5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getLastFactordialog(buyercode);
                    dialog.dismiss();
                }
            });
            page6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationcase = "slide";
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationslide);
                    getDemandlist(buyercode);
                    dialog.dismiss();
                }
            });
            VisitorName.setText(buyername);
            // The buyer's name fades in with the fade_in animation each time the dialog opens.
            VisitorName.startAnimation(answerAnim);

            lvTrans.setAdapter(buyerTransactionAdapter);
            dialog.show();
            // The dialog is still shown when there are no local rows. The toast only tells the
            // user there is nothing, and the server button stays available.
            if (buyerAccounts.size() == 0)
                toastClass.Show(R.string.infoThereIsNoInfo);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(e.toString());
        }
    }

    /**
     * LastFactor is the element type of the GetLastFactor response, holding one factor with its
     * lines in GrKala. initLastFactor reads DateF, Number, VisitorName, PriceKhales and GrKala,
     * and PriceKhales is shown as the factor's amount.
     */
    public class LastFactor {
        public String BuyerCode;
        public String VisitorName;
        public String Number;
        public String Price;
        public String PriceKhales;
        public String DateF;
        public String Maliat;
        public List<LastFactorDetail> GrKala;
    }

    /**
     * LastFactorDetail is one line of a factor. MasterT and SlaveT are parsed with
     * RegxClass.parseLong and summed by initLastFactor, and the list itself is handed to
     * BuyerKalaAdapter for display.
     */
    public class LastFactorDetail {
        public String Code;
        public String MasterT;
        public String SlaveT;
        public String AllT;
        public String Name;
        public String Number;
        public String Date;
        public String BuyerName;
        public String Price;
    }


    /**
     * getDateFromServer is called from the select button with a buyer whose coordinates were
     * already replaced by the activity's values. It records the buyer's visit info for the current
     * route and then runs the select checks in getSelect.
     */
    public void getDateFromServer(Buyer buyer) {

        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(this);
        BuyerDao buyerDao = buyerDBAdapter.getByBuyerCode(buyer.getBuyerCode());
        VisitInfo.set(this, buyerDao, pathc);
        getSelect(buyer);
    }


    /**
     * getSelect first blocks a blacklisted buyer. Otherwise it returns the buyer to
     * PayChequeNewActivity or CynoDorNewActivity when one of them is the caller, and for any other
     * caller it continues to getselect2step, optionally after a location check.
     */
    private void getSelect(Buyer buyerDetail) {
        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(this);
        BuyerChequeDBAdapter buyerChequeDBAdapter = new BuyerChequeDBAdapter(this);

        HashMap<String, Object> mand = buyerChequeDBAdapter.getMDPriceRemaincheque(buyercode);
        // A vazk of "0" blocks the buyer with an alert, but only while PdaCashVisitBlackList is
        // false, which means the stored setting was non-zero.
        if (vazk.equals("0") && !PdaCashVisitBlackList) {
            final AlertDialog alertcancel = new AlertDialog.Builder(BuyerDetailActivity.this).create();
            alertcancel.setTitle("\u062e\u0637\u0627");
            alertcancel.setIcon(R.drawable.unsent);
            alertcancel.setMessage(getString(R.string.buyerInBlackList));
            alertcancel.setButton("\u0628\u0633\u062a\u0646", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    alertcancel.dismiss();
                }
            });
            alertcancel.show();
        } else if (VisionUtil.class_s_call.equals(PayChequeNewActivity.class.getSimpleName())) {
            Intent intent = new Intent(this, PayChequeNewActivity.class);
            intent.putExtra("buyerCode", buyerDetail.getBuyerCode());
            intent.putExtra("buyerName", buyerDetail.getName());
            // bundle is the original intent extras from getbundle, so the result carries those
            // extras plus the buyer keys. This caller reads BuyerCode, NP and BuyerName, while the
            // CynoDor branch writes buyercode and buyername in lower case.
            bundle.putString("BuyerCode", buyerDetail.getBuyerCode());

            bundle.putString("NP", buyerDetail.getNp());
            bundle.putString("BuyerName", buyerDetail.getName());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (VisionUtil.class_s_call.equals(CynoDorNewActivity.class.getSimpleName())) {
            Intent data = new Intent();
            bundle.putString("buyercode", buyerDetail.getBuyerCode());
            bundle.putString("NP", buyerDetail.getNp());
            bundle.putString("buyername", buyerDetail.getName());
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // PDABuyerLocaltion "0" skips the location check. Any other value lets the order flow
            // continue only when VisitInfo.checkLocationBuyer approves this buyer.
            if (PDABuyerLocaltion.equals("0")) {
                getselect2step(buyerDetail);
            } else {
                if (VisitInfo.checkLocationBuyer(this, buyerDetail.getBuyerCode()))
                    getselect2step(buyerDetail);
            }
        }
    }

    /**
     * getselect2step decides how an order is started. A main-menu caller whose buyer is outside
     * the tour goes through the expect path and its visit-time window. Every other case, when the
     * visit-order rule allows, starts a normal visit that leads to OrderNewActivity or back to the
     * caller.
     */
    public void getselect2step(final Buyer buyerDetail) {

        boolean isOk = true;
        // A main-menu caller with a buyer outside the tour is routed to the expect visit, and isOk
        // becomes false below so the normal visit path does not also run.
        if (VisionUtil.class_s_call.equals(MainMenuActivity.class.getSimpleName())) {
            Boolean isInside = BuyerBiz.isBuyerInsideOfTour(buyercode);
            if (!isInside) {
                bundle = new Bundle();
                bundle.putLong("OrderNum", -1);
                bundle.putBoolean("isNew", true);
                bundle.putString("Btn", "btnNew");
                BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(BuyerDetailActivity.this);
                BuyerDao buyerDetailModel = buyerDBAdapter.getByBuyerCode(buyercode);
                bundle.putString("PathCode", buyerDetailModel.Masir);
                bundle.putString("sharh", "");
                bundle.putBoolean("isNew", true);
                bundle.putString("buyerCode", buyerDetailModel.BuyerCode);
                bundle.putString("buyername", buyerDetailModel.Name);
                bundle.putString("NP", buyerDetailModel.NP);
                bundle.putString("vazk", vazk);
                final SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(this);
                String changePriceKind = sysDBAdaptor.fetchValue(SysFields.ChangePriceKind);
                // With ChangePriceKind "1", the price kind is the CodeP of the spinner's selected
                // item. When that lookup fails, including the case of a spinner without an
                // adapter, the exception is only printed and no ghk extra is put.
                if (changePriceKind.equals("1")) {
                    try {
                        int i1 = Integer.parseInt("" + ((AdapterGHK) spghkname.getAdapter()).getItem(spghkname.getSelectedItemPosition()).CodeP);
                        bundle.putString("ghk", "" + i1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String ghk = buyerDetail.getGhk();
                    // When the buyer's ghk is non-blank, the Ghk read from the stored BuyerDao is
                    // passed. Otherwise "0" is passed.
                    if (ghk != null && !ghk.trim().isEmpty() && ghk.trim().length() != 0) {
                        bundle.putString("ghk", buyerDetailModel.Ghk);
                    } else {
                        bundle.putString("ghk", "0");
                    }
                }

                final String visitStartTime = sysDBAdaptor.fetchValue(SysFields.VizitStartTime);
                final String visitEndTime = sysDBAdaptor.fetchValue(SysFields.VizitEndTime);
                // The visit window counts as configured only when both ends are non-empty, neither
                // is "-1", the start is not before "00:00" and the end is not after "23:59" in
                // string order. If not, an alert shows both values and no order starts.
                if (visitStartTime.isEmpty() || visitEndTime.isEmpty() || visitStartTime.equals("-1") ||
                        visitEndTime.equals("-1") || visitStartTime.compareTo("00:00") < 0 || visitEndTime.compareTo("23:59") > 0) {
                    final AlertDialog alert = new AlertDialog.Builder(BuyerDetailActivity.this).create();
                    alert.setMessage(String.format(getResources().getString(R.string.save_order_only_for_today_customer),
                            visitStartTime,
                            visitEndTime
                    ));
                    alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                        }
                    });
                    alert.show();
                } else
                    VisitInfo.getTime(this, new VisitInfo.getTimeInterFace() {
                        @Override
                        public void onError(long millis) {
                            final AlertDialog alert = new AlertDialog.Builder(BuyerDetailActivity.this).create();
                            alert.setMessage(getResources().getString(R.string.problem_in_connect_to_server));
                            alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alert.dismiss();
                                }
                            });
                            alert.show();
                        }

                        @Override
                        public void onSuccess(long currentTimeMillis) {
                            String currentTimeStr = DateClass.gettimeFormatedShort(currentTimeMillis);
                            // Zero-padded "HH:mm" text orders the same way as time, so plain
                            // string comparison works. For example, with a window of "08:00" to
                            // "17:30", "09:15" is inside it, and both ends count as inside.
                            if (currentTimeStr.compareTo(visitStartTime) >= 0 && currentTimeStr.compareTo(visitEndTime) <= 0) {
                                // Only after StartVisitForExpect succeeds is the shared order
                                // state cleared and OrderNewActivity started, with VISITINTIME "1"
                                // and ISEXPECT true added to the bundle built above.
                                VisitInfo.StartVisitForExpect(false, BuyerDetailActivity.this, new VisitInfo.GetInfo() {
                                    @Override
                                    public void onSuccess(VisitInfo.Visitinfo visitI) {
                                        // The static order lists, flags and the temporary request
                                        // table are reset before startActivity, so the new order
                                        // does not inherit lines from an earlier order.
                                        Master.getInstance().clearGrOrderList();
                                        OrderNewActivity.listReceive.clear();
                                        OrderNewActivity.VISITOR_CODE = 0;
                                        Intent intent = new Intent(BuyerDetailActivity.this, OrderNewActivity.class);
                                        bundle.putString("VISITINTIME", "1");
                                        bundle.putBoolean("ISEXPECT", true);
                                        intent.putExtras(bundle);
                                        OrderUtil.spinnerItemChanged = false;

                                        VisionUtil.isnew = true;
                                        VisionUtil.islast = false;
                                        OrderUtil.resetValues();
                                        FactorReqeustDBAdapter factorReqeustDBAdapter = new FactorReqeustDBAdapter(BuyerDetailActivity.this);
                                        factorReqeustDBAdapter.deleteTempTable(true);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                final AlertDialog alert = new AlertDialog.Builder(BuyerDetailActivity.this).create();
                                alert.setMessage(String.format(getResources().getString(R.string.only_time_for_visit),
                                        visitStartTime,
                                        visitEndTime
                                ));
                                alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                    }
                                });
                                alert.show();
                            }
                        }
                    });
                // isOk is cleared right away, while the time request is still pending, so the
                // normal visit path below never runs for this buyer.
                isOk = false;
            }

        }
        if (isOk) {
            // The visit-order rule applies when PdaVisitSort is "1" and the screen was not opened
            // with FromBackActivity. For example, with 6 earlier buyers on the route and only 4
            // visited today, 4 < 6 blocks the visit with a toast.
            if (!FromBackActivity && PdaVisitSort.equals("1") && beforBuyerVisitedCount() < beforBuyerCount()) {
                toastClass.Show("\u0645\u0634\u062a\u0631\u06cc \u0642\u0628\u0644\u06cc \u0648\u06cc\u0632\u06cc\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a!");
            } else {
                // The normal path starts only after StartVisit succeeds. A main-menu caller then
                // gets a fresh bundle and either an immediate order, when the buyer is inside the
                // tour, or the visit-window check. Any other caller gets the buyer back through
                // goToNewOrder.
                VisitInfo.StartVisit(false, this, new VisitInfo.GetInfo() {
                    @Override
                    public void onSuccess(VisitInfo.Visitinfo visitinfo) {
                        if (VisionUtil.class_s_call.equals(MainMenuActivity.class.getSimpleName())) {
                            bundle = new Bundle();
                            bundle.putLong("OrderNum", -1);
                            bundle.putBoolean("isNew", true);
                            bundle.putString("Btn", "btnNew");
                            BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(BuyerDetailActivity.this);
                            BuyerDao buyerDetailModel = buyerDBAdapter.getByBuyerCode(buyercode);
                            bundle.putString("PathCode", buyerDetailModel.Masir);
                            bundle.putString("sharh", "");
                            bundle.putBoolean("isNew", true);
                            bundle.putString("buyerCode", buyerDetailModel.BuyerCode);
                            bundle.putString("buyername", buyerDetailModel.Name);
                            bundle.putString("NP", buyerDetailModel.NP);
                            bundle.putString("vazk", vazk);
                            final SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(BuyerDetailActivity.this);
                            String changePriceKind = sysDBAdaptor.fetchValue(SysFields.ChangePriceKind);
                            if (changePriceKind.equals("1")) {
                                try {
                                    int i1 = Integer.parseInt("" + ((AdapterGHK) spghkname.getAdapter()).getItem(spghkname.getSelectedItemPosition()).CodeP);
                                    bundle.putString("ghk", "" + i1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String ghk = buyerDetail.getGhk();
                                if (ghk != null && !ghk.trim().isEmpty() && ghk.trim().length() != 0) {
                                    bundle.putString("ghk", buyerDetailModel.Ghk);
                                } else {
                                    bundle.putString("ghk", "0");
                                }
                            }
                            bundle.putBoolean("IsEXPECT", false);
                            // Tour membership is checked again inside the callback. A buyer inside
                            // the tour opens OrderNewActivity without any visit-window check.
                            Boolean isInside = BuyerBiz.isBuyerInsideOfTour(buyercode);
                            if (isInside) {
                                Master.getInstance().clearGrOrderList();
                                OrderNewActivity.listReceive.clear();
                                OrderNewActivity.VISITOR_CODE = 0;
                                Intent intent = new Intent(BuyerDetailActivity.this, OrderNewActivity.class);
                                intent.putExtras(bundle);
                                OrderUtil.spinnerItemChanged = false;

                                VisionUtil.isnew = true;
                                VisionUtil.islast = false;
                                OrderUtil.resetValues();
                                FactorReqeustDBAdapter factorReqeustDBAdapter = new FactorReqeustDBAdapter(BuyerDetailActivity.this);
                                factorReqeustDBAdapter.deleteTempTable(true);
                                startActivity(intent);
                            } else {
                                final String visitStartTime = sysDBAdaptor.fetchValue(SysFields.VizitStartTime);
                                final String visitEndTime = sysDBAdaptor.fetchValue(SysFields.VizitEndTime);
                                // This repeats the expect path's window validation and comparison.
                                // Here the order is started directly once the time is inside the
                                // window, with VISITINTIME "1" but no ISEXPECT key.
                                if (visitStartTime.isEmpty() || visitEndTime.isEmpty() || visitStartTime.equals("-1") ||
                                        visitEndTime.equals("-1") || visitStartTime.compareTo("00:00") < 0 || visitEndTime.compareTo("23:59") > 0) {
                                    final AlertDialog alert = new AlertDialog.Builder(BuyerDetailActivity.this).create();
                                    alert.setMessage(String.format(getResources().getString(R.string.save_order_only_for_today_customer),
                                            visitStartTime,
                                            visitEndTime
                                    ));
                                    alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alert.dismiss();
                                        }
                                    });
                                    alert.show();
                                } else
                                    VisitInfo.getTime(BuyerDetailActivity.this, new VisitInfo.getTimeInterFace() {
                                        @Override
                                        public void onError(long millis) {
                                            final AlertDialog alert = new AlertDialog.Builder(BuyerDetailActivity.this).create();
                                            alert.setMessage(getResources().getString(R.string.problem_in_connect_to_server));
                                            alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alert.dismiss();
                                                }
                                            });
                                            alert.show();
                                        }

                                        @Override
                                        public void onSuccess(long currentTimeMillis) {
                                            String currentTimeStr = DateClass.gettimeFormatedShort(currentTimeMillis);
                                            SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(BuyerDetailActivity.this);
                                            if (currentTimeStr.compareTo(visitStartTime) >= 0 && currentTimeStr.compareTo(visitEndTime) <= 0) {
                                                sysDBAdaptor.fetchValue(SysFields.ControlDistanceExpect);
                                                Master.getInstance().clearGrOrderList();
                                                OrderNewActivity.listReceive.clear();
                                                OrderNewActivity.VISITOR_CODE = 0;
                                                Intent intent = new Intent(BuyerDetailActivity.this, OrderNewActivity.class);
                                                bundle.putString("VISITINTIME", "1");
                                                intent.putExtras(bundle);
                                                OrderUtil.spinnerItemChanged = false;
                                                VisionUtil.isnew = true;
                                                VisionUtil.islast = false;
                                                OrderUtil.resetValues();
                                                FactorReqeustDBAdapter factorReqeustDBAdapter = new FactorReqeustDBAdapter(BuyerDetailActivity.this);
                                                factorReqeustDBAdapter.deleteTempTable(true);
                                                startActivity(intent);

                                            } else {
                                                final AlertDialog alert = new AlertDialog.Builder(BuyerDetailActivity.this).create();
                                                alert.setMessage(String.format(getResources().getString(R.string.only_time_for_visit),
                                                        visitStartTime,
                                                        visitEndTime
                                                ));
                                                alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        alert.dismiss();
                                                    }
                                                });
                                                alert.show();
                                            }
                                        }
                                    });
                            }
                        } else
                            goToNewOrder(buyerDetail);
                    }
                });
            }
        }
    }

    /**
     * goToNewOrder hands the buyer to the calling screen instead of starting an order here: it
     * puts buyerCode, buyerName, NP, vazk and ghk into a new bundle, sets RESULT_OK and finishes.
     * The bundle is local, so the activity's bundle field is left untouched.
     */
    private void goToNewOrder(Buyer buyerDetail) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("buyerCode", buyerDetail.getBuyerCode());
        bundle.putString("buyerName", buyerDetail.getName());
        bundle.putString("NP", buyerDetail.getNp());
        bundle.putString("vazk", vazk);
        final SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(this);
        String changePriceKind = sysDBAdaptor.fetchValue(SysFields.ChangePriceKind);
        if (changePriceKind.equals("1")) {

            try {
                int i1 = Integer.parseInt("" + ((AdapterGHK) spghkname.getAdapter()).getItem(spghkname.getSelectedItemPosition()).CodeP);
                bundle.putString("ghk", "" + i1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String ghk = buyerDetail.getGhk();
            if (ghk != null && !ghk.trim().isEmpty() && ghk.trim().length() != 0) {
                bundle.putString("ghk", buyerDetail.getGhk());
            } else {
                bundle.putString("ghk", "0");
            }
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Location.distanceBetween writes the distance in meters into results[0]. The float is then
     * turned into text and parsed with RegxClass.parseInt, so the handling of the fraction depends
     * on that helper.
     */
    public int measure(double lat_A, double lng_A, double lat_B, double lng_B) {
        float[] results = new float[1];
        Location.distanceBetween(lat_A, lng_A, lat_B, lng_B, results);
        return RegxClass.parseInt(results[0] + "");
    }


    /**
     * getBuyerRow returns the table id of the buyer with this code on the current route, or 0 when
     * no row matches or the query fails. With a row of 0, beforBuyerCount counts nothing and the
     * visit-order check never blocks.
     */
    private int getBuyerRow(String theBuyerCode) {
        int row = 0;
        try {
            String sql = "select id from buyer where masir=? and buyercode=?";
            Cursor c = MyApplication.getActiveAndroid().rawQuery(sql, new String[]{String.valueOf(pathc), String.valueOf(theBuyerCode)});
            if (c.moveToFirst()) {
                row = c.getInt(0);
            }
            c.close();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return row;
    }

    /**
     * beforBuyerCount counts the buyers on the same route whose table id is lower than buyerRow,
     * which the visit-order rule treats as the buyers that come earlier in the route. Any failure
     * is logged and counts as 0.
     */
    private int beforBuyerCount() {
        int res = 0;
        try {
            String sql = "select count(*) as cnt from buyer where masir=? and buyer.id<" + buyerRow;
            Cursor c = MyApplication.getActiveAndroid().rawQuery(sql, new String[]{String.valueOf(pathc)});
            if (c.moveToFirst()) {
                res = c.getInt(0);
            }
            c.close();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return res;
    }

    /**
     * beforBuyerVisitedCount counts the earlier buyers on this route, with an id below buyerRow,
     * that have a VisitPoints row for the same route and today's date. It returns 0 when the query
     * fails.
     */
    private int beforBuyerVisitedCount() {
        int res = 0;
        try {
            // The file at the active connection's path is attached under the alias VisionW so the
            // query can name [VisionW].[VisitPoints]. It is detached after the query and again in
            // the catch block, so a failed query does not leave the alias attached.
            MyApplication.getActiveAndroid().execSQL("attach database ? as VisionW;", new String[]{MyApplication.getActiveAndroid().getPath()});
            String sql = "select count(*) as cnt from buyer where masir=? and buyer.id<" + buyerRow + " " +
                    "and buyer.buyercode in(select buyercode from [VisionW].[VisitPoints] where [VisionW].[VisitPoints].Masir=? and " +
                    "[VisionW].[VisitPoints].Date=? and buyer.buyercode=[VisionW].[VisitPoints].BuyerCode)";
            // The route is bound twice, once for the buyer table and once for VisitPoints, and
            // today's date comes from DateClass.getDate(true).
            Cursor c = MyApplication.getActiveAndroid().rawQuery(sql, new String[]{String.valueOf(pathc), String.valueOf(pathc), String.valueOf(DateClass.getDate(true))});
            if (c.moveToFirst()) {
                res = c.getInt(0);
            }
            c.close();
            MyApplication.getActiveAndroid().execSQL("detach database 'VisionW';");

        } catch (Exception ex) {
            try {
                MyApplication.getActiveAndroid().execSQL("detach database 'VisionW';");
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
            }
        }
        return res;
    }

    /**
     * getOrdersCount asks the server synchronously, through CallSoap.SyncData on the calling
     * thread, how many orders this buyer has for the given user. It returns that count, 0 for a
     * null response, and -1 when offline or when the call or the parse throws. Offline it also
     * shows an alert.
     */
    public int getOrdersCount(String buyerCode, long codeNof) {
        int result = -1;
        network = new Network(this);
        if (network.isOnline()) {
            try {
                SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(this);
                String ipaddress = sysDBAdaptor.fetchValue(SysFields.WebServiceIP);
                String port = sysDBAdaptor.fetchValue(SysFields.WebServicePort);
                String urlWebservice = ipaddress + ":" + port;
                List<Params> list = new ArrayList<Params>();
                list.add(new Params("buyerCode", buyerCode));
                list.add(new Params("codeV", "" + codeNof));

                callSoap = new CallSoap(this, "GetOrdersCount");
                String res = callSoap.SyncData(list);
                result = Integer.parseInt(res == null ? "0" : res);

            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
                ex.toString().contains("(Network is unreachable)");
            }
        } else {
            Log.i("ORDER COUNT", "INTERNET IS OFF");
            final AlertDialog alertDialog = new AlertDialog.Builder(BuyerDetailActivity.this).create();
            alertDialog.setTitle("\u062e\u0637\u0627");
            alertDialog.setIcon(R.drawable.unsent);
            alertDialog.setMessage("\u0628\u0647 \u0639\u0644\u062a \u0639\u062f\u0645 \u0627\u0645\u06a9\u0627\u0646 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 \u062c\u0647\u062a \u0628\u0631\u0631\u0633\u06cc \u062a\u0639\u062f\u0627\u062f \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0647\u0627\u06cc \u0645\u0634\u062a\u0631\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062f\u0631 \u0631\u0648\u0632 \u062c\u0627\u0631\u06cc\u060c \u0627\u062f\u0627\u0645\u0647 \u0639\u0645\u0644\u06cc\u0627\u062a \u0627\u0645\u06a9\u0627\u0646 \u067e\u0630\u06cc\u0631 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f.\n");
            alertDialog.setButton("\u0628\u0633\u062a\u0646", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        }
        return result;
    }

    /**
     * onClick routes every click registered in initpage. The select case runs the setting-driven
     * order checks, the page images open the swipe dialogs, and the remaining buttons go back,
     * capture a location, open the map, send or edit the buyer.
     */
    @Override
    public void onClick(View v) {
        Buyer buyer;
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;

            case R.id.select_button:
                boolean isValidForSaveOrder = true;
                boolean isCodeAgRoleValidForSaveOrder = true;
                // With PdaSaveOrderMoreOne "0", a local order for this buyer blocks a new one.
                // Otherwise the server count decides. A count of -1, from offline or failed calls,
                // allows the order, so only a positive local or server count blocks it.
                if (PdaSaveOrderMoreOne != null && !PdaSaveOrderMoreOne.isEmpty() && PdaSaveOrderMoreOne.equals("0")) {
                    buyer = buyerDBAdapter.findBuyerWithBuyerCodeAndMasir(buyercode, pathc);
                    if (buyer != null && buyer.getBuyerCode() != null && !buyer.getBuyerCode().isEmpty()) {
                        String buyerCode = buyer.getBuyerCode();
                        long codeNof = UserBiz.getUser().UserId;

                        OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(this);
                        int count = ordersDBAdapter.getOrderCountByBuyerCode(buyerCode);
                        if (count > 0) {
                            isValidForSaveOrder = false;
                        } else {
                            count = getOrdersCount(buyerCode, codeNof);
                            if (count != -1) {
                                if (count > 0) {
                                    isValidForSaveOrder = false;
                                } else if (count == 0) {
                                    isValidForSaveOrder = true;
                                } else {
                                    isValidForSaveOrder = true;
                                }
                            } else {
                                isValidForSaveOrder = true;
                            }
                        }

                    } else {
                        isValidForSaveOrder = true;
                    }
                } else {
                    isValidForSaveOrder = true;
                }
                // With PDASaveOrderAgRole "0", a buyer found for this code and route must have
                // both CodeAG and CodeRole non-empty. When the buyer is not found, this rule does
                // not block.
                if (PDASaveOrderAgRole != null && !PDASaveOrderAgRole.isEmpty() && PDASaveOrderAgRole.equals("0")) {
                    buyer = buyerDBAdapter.findBuyerWithBuyerCodeAndMasir(buyercode, pathc);
                    if (buyer != null && buyer.getBuyerCode() != null && !buyer.getBuyerCode().isEmpty()) {
                        if (buyer.getCodeAG() != null && !buyer.getCodeAG().isEmpty() &&
                                buyer.getCodeRole() != null && !buyer.getCodeRole().isEmpty()) {
                        } else {
                            isCodeAgRoleValidForSaveOrder = false;
                        }
                    } else {
                        isCodeAgRoleValidForSaveOrder = true;
                    }
                } else {
                    isCodeAgRoleValidForSaveOrder = true;
                }

                // Only the first failing rule's dialog is shown. Its OK button leaves the screen
                // through onBackPressed.
                if (!isValidForSaveOrder) {
                    new MyDialog.Builder(this)
                            .setTitle(R.string.system_message)
                            .setContent(R.string.buyer_more_one_not_valid)
                            .setPositiveText(R.string.OK)
                            .onPositive(new MyDialog.ButtonCallback() {
                                @Override
                                public void onClick(@NonNull MyDialog dialog) {
                                    onBackPressed();
                                }
                            })
                            .show();
                } else if (!isCodeAgRoleValidForSaveOrder) {
                    new MyDialog.Builder(this)
                            .setTitle(R.string.system_message)
                            .setContent(R.string.buyer_not_valid)
                            .setPositiveText(R.string.OK)
                            .onPositive(new MyDialog.ButtonCallback() {
                                @Override
                                public void onClick(@NonNull MyDialog dialog) {
                                    onBackPressed();
                                }
                            })
                            .show();
                } else {
                    // A hot visitor must have IsStarted "1" in the Wsys table before selecting a
                    // buyer. For other visitor types the flag is not checked.
                    String isStarted = new WsysAdapter(this).fetchValue("IsStarted");
                    if (VisionUtil.isHotVisitor(this) && !(isStarted.equals("1"))) {
                        final AlertDialog alertcancel = new AlertDialog.Builder(this).create();
                        alertcancel.setMessage(getString(R.string.PleaseStartFirst));
                        alertcancel.setTitle(getString(R.string.error));
                        alertcancel.setIcon(R.drawable.delete_image);
                        alertcancel.setButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        alertcancel.show();
                    } else {
                        buyer = buyerDBAdapter.findBuyerWithBuyerCodeAndMasir(buyercode, pathc);
                        if (buyer == null) {
                            new MyDialog.Builder(this)
                                    .setTitle(R.string.system_message)
                                    .setContent(R.string.buyer_not_found)
                                    .setPositiveText(R.string.OK)
                                    .onPositive(new MyDialog.ButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MyDialog dialog) {
                                            onBackPressed();
                                        }
                                    })
                                    .onCancel(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            onBackPressed();
                                        }
                                    })
                                    .show();
                        } else {
                            // The buyer passed on gets the activity's lat and longi, which may
                            // come from Buyer_W or from a just-captured location, instead of the
                            // values stored in the buyer table.
                            buyer.setLat(lat);
                            buyer.setLong(longi);
                            // getDateFromServer runs right after the other app is launched. This
                            // activity does not wait for it.
                            if (isPackageExisted("com.solnotec")) {
                                // launch the gps service app when it is installed
                                Context ctx = getApplicationContext();
                                PackageManager pm = ctx.getPackageManager();
                                Intent intent = pm.getLaunchIntentForPackage("com.solnotec");
                                intent.putExtra("fromApp", true);
                                ctx.startActivity(intent);
                            }
                            getDateFromServer(buyer);
                        }
                    }
                }
                break;
            // The spec button asks VisitInfo to capture a location. onActivityResult treats a
            // result code of 22000 as the returned location.
            case R.id.spec_button:
                VisitInfo.callsendspec(this);
                break;
            case R.id.map_button: {
                MapBoxMapActivity_.intent(this).ByBuyerCode(buyercode).start();
                break;
            }
            // The page images set the slide animation before opening a dialog. imageView1 has no
            // case, so tapping it in the activity does nothing.
            case R.id.imageView2:
                animationcase = "slide";
                getLastTransactions(buyercode);
                break;
            case R.id.imageView3:
                animationcase = "slide";
                getbuyerCheque(buyercode);
                break;
            case R.id.imageView4:
                animationcase = "slide";
                getremaincheque(buyercode);
                break;
            case R.id.imageView5:
                animationcase = "slide";
                getLastFactordialog(buyercode);
                break;
            case R.id.imageView6:
                animationcase = "slide";
                getDemandlist(buyercode);
                break;
            case R.id.send_customer:
                callNow();
                break;
            // The supervisor check is repeated here, not only when the button's visibility is set.
            // The buyer code is parsed into the itemId extra, and BACK_FROM_EDIT tells
            // onActivityResult to reload the buyer.
            case R.id.edit_customer:
                if (VisionUtil.isSuperVisor()) {
                    Intent intent = new Intent(this, BuyerNewActivity.class);
                    intent.putExtra("itemId", RegxClass.parseInt(buyercode));
                    intent.putExtra("FROM_OLD_BUYER", true);
                    startActivityForResult(intent, BACK_FROM_EDIT);
                    VisionUtil.ischecking = false;

                }
                break;
        }
    }

    public boolean isPackageExisted(String PackageName) {
        AppSetting appSetting = new AppSetting(getApplicationContext());
        return appSetting.isPackageExisted(PackageName);
    }

    /**
     * callNow cancels any request held in sendRequestSoap and then loads the buyer by code alone,
     * without the route. Only when the buyer's send flag is -1 does it show the send button, shift
     * the button weights to 40 and 20, and offer a dialog that uploads the buyer's fields.
     */
    private void callNow() {
        if (sendRequestSoap != null) sendRequestSoap.cancel(true);
        final Buyer buyer = buyerDBAdapter.findBuyerWithBuyerCode(buyercode);
        if (buyer.getSend() == -1) {
            send_customer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams editParam = ((LinearLayout.LayoutParams) edit_customer.getLayoutParams());
            editParam.weight = 40;
            edit_customer.setLayoutParams(editParam);
            LinearLayout.LayoutParams backParam = ((LinearLayout.LayoutParams) backButton.getLayoutParams());
            backParam.weight = 20;
            backButton.setLayoutParams(backParam);
            new MyDialog.Builder(this)
                    .setTitle(R.string.system_message)
                    .setContent(R.string.customer_edited_please_send_item)
                    .setPositiveText(R.string.send)
                    .onPositive(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            // calling the web service
                            HashMap<String, Object> params = new HashMap<>();
                            // Each value is concatenated with "", so a null field is sent as the
                            // text null rather than being left out. Codekarbar carries the current
                            // user id from SettingData.
                            params.put("BuyerCode", "" + buyer.getBuyerCode());
                            params.put("FirstName", "" + buyer.getFirstName());
                            params.put("SurName", "" + buyer.getSurName());
                            params.put("SKH", "" + buyer.getSKH());
                            params.put("AddB", "" + buyer.getAddB());
                            params.put("KindM", "" + buyer.getKindM());
                            params.put("CodeSF", "" + buyer.getCodeSF());
                            params.put("TBLO", "" + buyer.getTblo());
                            params.put("Tel", "" + buyer.getTel());
                            params.put("Fax", "" + buyer.getFax());
                            params.put("Mobile", "" + buyer.getMobile());
                            params.put("CodeAG", "" + buyer.getCodeAG());
                            params.put("ComNo", "" + buyer.getComNO());
                            params.put("NP", "" + buyer.getNp());
                            params.put("Tozeh", "" + buyer.getTozeh());
                            params.put("Lat", "" + buyer.getLat());
                            params.put("Long", "" + buyer.getLong());
                            params.put("PostalCode", "" + buyer.getPostalCode());
                            params.put("Codekarbar", "" + sd.getUserId());
                            sendRequestSoap = SendRequestSoap.newInstance(BuyerDetailActivity.this, "Update_BuyerInfo", new SendRequestSoap.RunnableAfterRun() {
                                @Override
                                public void AfterRun() {
                                    // Only the exact response "Success" hides the send button,
                                    // restores the 50 and 50 weights, marks the buyer sent and
                                    // closes the dialog. Any other response, and both error
                                    // callbacks, leave the dialog and the button as they were.
                                    String res = (String) sendRequestSoap.getResponse();
                                    if (res.equals("Success")) {
                                        send_customer.setVisibility(View.GONE);
                                        LinearLayout.LayoutParams editParam1 = ((LinearLayout.LayoutParams) edit_customer.getLayoutParams());
                                        editParam1.weight = 50;
                                        edit_customer.setLayoutParams(editParam1);
                                        LinearLayout.LayoutParams backParam1 = ((LinearLayout.LayoutParams) backButton.getLayoutParams());
                                        backParam1.weight = 50;
                                        backButton.setLayoutParams(backParam1);
                                        buyerDBAdapter.updateSended(buyercode);
                                        toastClass.Show(R.string.Sended);
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void ErrorRun() {

                                }

                                @Override
                                public void ServerErrorRun() {

                                }
                            }, null, params);
                            sendRequestSoap.execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * onActivityResult handles two results. Result code 22000 carries a captured location to save
     * locally and then offer for upload. RESULT_OK from the edit screen, matched by
     * BACK_FROM_EDIT, reloads the screen and offers to send the edited buyer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22000 is checked before the request code, so any screen returning that code is treated
        // as a location result, and a missing data intent would fail at the Lat read below.
        if (resultCode == 22000) {
            btnCustomerSpec.setVisibility(View.GONE);
            btnCustomerMap.setVisibility(View.VISIBLE);
            BuyerW buyerW = new BuyerW();
            buyerW.setName(Bbuyername);
            buyerW.setBuyerCode(buyercode);
            buyerW.setAddB(address);
            buyerW.setAtbar(etebarfield);
            buyerW.setChkNum(chknum);
            // Index 1 of the count-amount string is the amount. For example, "2-5000" gives "5000"
            // here, and the rejected-cheque string below is split the same way for both its parts.
            buyerW.setChkPrice(cheque_balance.split("-")[1]);
            buyerW.setCityName(cityname);
            buyerW.setGhk(ghk);
            buyerW.setMandeh(balancefield);
            buyerW.setMasir(pathc);
            buyerW.setNp(np);
            buyerW.setOutdate(motalebat_first);
            buyerW.setOutNum(RegxClass.parseInt(motalebat_count));
            String[] rejectedCheque = rejected_cheque.split("-");
            buyerW.setReturnChkNum(RegxClass.parseInt(rejectedCheque[0]));
            buyerW.setReturnChkPrice(rejectedCheque[1]);
            buyerW.setTblo(tblo);
            buyerW.setTel(tel);
            buyerW.setTozeH(descfield);
            buyerW.setTozehp(buydesc);
            buyerW.setVazk(vazk);
            buyerW.setsend(11);
            buyerW.setChange(31);
            // Missing Lat or Lng extras default to 0 and become the text "0.0".
            buyerW.setLat(String.valueOf(data.getDoubleExtra("Lat", 0)));
            buyerW.setLong(String.valueOf(data.getDoubleExtra("Lng", 0)));
            buyerW.setcodesf(Codesf);
            // lat and longi are updated so that a later select passes the new coordinates to
            // getDateFromServer. The map and spec buttons were already swapped above.
            lat = buyerW.getLat();
            longi = buyerW.getLong();
            Buyer_W_DBAdapter buyer_w_dbAdapter = new Buyer_W_DBAdapter(this);
            // The location is saved in Buyer_W and marked on the buyer before any upload. The
            // server call runs only after the user confirms the alert.
            buyer_w_dbAdapter.inserttobuyerw(buyerW);
            buyerDBAdapter.set_sent(buyerW);
            final AlertDialog alertcancel = new AlertDialog.Builder(this).create();
            alertcancel.setTitle(getString(R.string.taeed));
            alertcancel.setIcon(R.drawable.apply);
            alertcancel.setMessage(getString(R.string.getLocationSuccessPleaseSelect));
            alertcancel.setButton(getString(R.string.taeed), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    alertcancel.dismiss();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("BuyerCode", buyerW.getBuyerCode());
                    params.put("Lat", buyerW.getLat());
                    params.put("Long", buyerW.getLong());
                    params.put("Code", "" + sd.getUserId());
                    // Type is sent as the text "2", and Code carries the current user id.
                    params.put("Type", String.valueOf(2));
                    sendRequestSoap = SendRequestSoap.newInstance(BuyerDetailActivity.this, "Update_BuyerLocation", new SendRequestSoap.RunnableAfterRun() {
                        @Override
                        public void AfterRun() {
                            // Only the exact response "Successful" marks the Buyer_W row and the
                            // buyer as sent. A failed upload leaves the local copy for a later
                            // send, and the error callbacks do nothing.
                            if (sendRequestSoap.getResponse().equals("Successful")) {
                                Buyer_W_DBAdapter buyer_w_dbAdapter = new Buyer_W_DBAdapter(getApplicationContext());
                                buyer_w_dbAdapter.set_sent(buyerW.getBuyerCode());
                                buyerDBAdapter.set_sent(buyerW);
                            }
                        }

                        @Override
                        public void ErrorRun() {

                        }

                        @Override
                        public void ServerErrorRun() {

                        }
                    }, null, params);
                    sendRequestSoap.execute();
                }
            });
            alertcancel.show();
        } else if (resultCode != RESULT_CANCELED && requestCode == BACK_FROM_EDIT && resultCode == RESULT_OK) {
            initNow();
            callNow();
        }
    }
}
