/*
 * Records the payments received against one invoice and keeps their list and totals on screen.
 * There are four entry kinds, each a Sabt_Daryafti holding one DAO and a per-invoice RadifRow:
 * cash-style entries (nhf), cheques (chek), bank transfers (bankd) and card-terminal payments (P).
 * onCreate reads the intent extras and the order status, then initAll binds the views, reloads
 * saved entries through Sabt_Daryafti_DB_Adapter and refreshes the totals and the weighted cheque
 * age. The entry buttons open input dialogs; for POS, the device name picks the payment path, and
 * the terminal result handlers build a type P BankDao. New entries go into list_Sabt_Daryafti and
 * the static OrderNewActivity.listReceive, and are saved only when NumberF is not "-1".
 */
package pay.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import buyer.adapter.DB.BuyerAccountInfoDBAdapter;
import buyer.adapter.DB.BuyerDBAdapter;

import com.db.visionr.models.BuyerAccountInfoViewModel;
import com.db.visionr.models.BuyerDao;
import com.db.visionr.models.BuyerDefinitionDao;
import com.db.visionr.models.FactorFDao;
import com.db.visionr.models.UserDao;
import com.db.visionw.models.BankDao;
import com.db.visionw.models.CheckDao;
import com.db.visionw.models.NHFDao;
import com.db.visionw.models.OrdersMasterDao;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnoria.mydialog.MyDialog;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.sewoo.port.android.BluetoothPort;

import connection.SendRequestSoap;

import hold.AppUtils;
import hold.SysFields;

import ir.co.evtevia.public_sdk.payment.TransactionResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.VisitorDBAdapter;

import net.teltator.Utils.DateConverter;
import net.teltator.Utils.EventBusUtils;
import net.teltator.Utils.MyToast;
import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.NumberTextWatcher;
import net.teltator.Utils.OrderUtil;
import net.teltator.Utils.UnicodeConvertor;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.Widgets.ActionItem;
import net.teltator.Widgets.QuickAction;
import net.teltator.model.Sabt_Daryafti;
import net.teltator.model.VisitPoint;

import order.adapter.DB.FactorF_DB_Adapter;
import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.GRkalaDBAdapter;
import order.adapter.DB.OrdersDBAdapter;
import order.pages.OrderActivityHelper;
import order.pages.OrderNewActivity;
import order.pages.OrderNewActivity_Base;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

import pax930.EasyHelper;
import pax930.PahpatHelper;
import pax930.PrinterPAX;

import pay.PaymentData;
import pay.PaymentResult;
import pay.adapter.DB.CodeAutoDBAdapter;
import pay.adapter.DB.NewChequeDBAdaptor;
import pay.adapter.DB.Sabt_Daryafti_DB_Adapter;
import pay.adapter.Sabt_Daryafti_ListAdapter_View;

import printer.MessagEvent;
import printer.MyPurchaseDialog;
import printer.MyPurchaseDialog_;
import printer.PAXReceiveResultMessage;
import printer.PrinterModels;
import printer.centerm.CentermPayment;
import printer.parsian.PrinterClassParsian;
import printer.parsian.Response;
import printer.sep.SepClass;
import printer.sepehr.SepehrPayment;
import printer.obtatec.ObtaTec_Impl;
import printer.urovo.I2000;

import vision.application.MyActivity;
import vision.classes.AppSetting;
import vision.classes.DateClass;
import vision.classes.RegxClass;
import vision.classes.ToastClass;
import vision.pocketpconline.R;
import vision.pocketpconline.printer.PrintClass;
import vision.pocketpconline.printer.bluetoothclass;

/**
 * Abstract base: subclasses decide, through showNewCheckButton and showNewBankButton, whether the
 * cheque and transfer buttons are usable for a given npPosition. The implemented callbacks are
 * onReceiveResult for EasyHelper.Receiver, ReceiverResult for PrinterPAX.RecieveResult, onResult
 * for ObtaTec_Impl and onDateSet for the cheque date picker. The adapter-view callbacks are
 * onItemClick, used by the entry list, and onItemSelected.
 */
public abstract class PayReceiveNewActivity_Base extends MyActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener,
        EasyHelper.Receiver, PrinterPAX.RecieveResult,
        ObtaTec_Impl.onPaymentResult {

    /**
     * Request code for the buyer picker. A RESULT_OK reply carries the BUYER_CODE and BUYER_NAME
     * extras, which onActivityResult copies into buyerCode and buyerName before setValues redraws
     * the header. It shares the value 1 with the unrelated terminal request code tested in
     * onReceiveResult, which arrives through a different callback.
     */
    private static final int GET_VALUES_REQUEST_ID = 1;
    /**
     * Written into posType whenever ReceiverResult or onReceiveResult accepts a successful
     * terminal transaction.
     */
    public static String KS_POS = "KS";
    /**
     * Both work markers are handled by mHandler and simply consumed. Case 3 with arg1 11 posts
     * MESSAGE_END_WORK back to the same handler.
     */
    private static final int MESSAGE_END_WORK = 2147483644;
    private static final int MESSAGE_START_WORK = 2147483645;
    /**
     * Public constant kept beside KS_POS; no code in this class reads it.
     */
    public static String PAX_Pos = "PAX";
    /**
     * Invoice number taken from the intent. The value "-1" means entries live only in memory: no
     * save() calls, no database delete, and btnChap refuses to print. Any other value is also
     * passed as Babet, Sharh or NumberF on each saved DAO.
     */
    private String NumberF = "";
    private String buyerCode = "";
    private String buyerName = "";
    /**
     * Visitor code used as the Moen of cheque and cash entries when VisionUtil.isCouldDistributer
     * is false or no FactorFDao exists for the invoice.
     */
    private int CodeV = 0;
    /**
     * MSNO becomes Numvkh on every saved entry (RegxClass.parseLong for BankD and CheckD, digit
     * conversion for NHF). sharh is forced to "" when the extra is missing.
     */
    private String MSNO = "", sharh = "", pricep = "";
    /**
     * Invoice total from the long extra "SumPrice", default 0. The footer shows SumPrice minus
     * thisData.sum as the remainder, and ViewPos(int) proposes that remainder as the card amount.
     */
    private long SumPrice = 0;
    private String PriceD = "";
    /**
     * When 1, initPage disables Accept and all four entry buttons, so the screen is only for
     * viewing.
     */
    private int isForView = 0;
    private String visitorName = "";
    /**
     * Passed to the abstract showNewCheckButton and showNewBankButton in initAll and in the cheque
     * date check; its meaning is left to the subclass.
     */
    private int npPosition = 0;
    /**
     * Spinner position of the last bank picked in ViewBankd. The next transfer dialog starts on
     * the same bank unless an existing entry being viewed names another one.
     */
    private int bankLastSelectosition = 0;
    private int found = 0;
    /**
     * Order status read in getBundle. The values 1 and 12 lock editing: entry buttons and dialog
     * fields are disabled, delete is refused, and the date picker is ignored. Delete is allowed
     * only for 0, 11, or when NumberF is "-1".
     */
    private int Status = 0;
    /**
     * Send flag from the order record. Like Status, the values 1 or 12 disable the entry buttons
     * in initPage. The dialogs themselves test only Status.
     */
    private int Send = 0;

    private TextView lblTotalSumTextView;
    private TextView lblTotalCostTextView;
    private TextView lblBuyerNameTextView;
    private TextView lblfactornum;
    private TextView lblBuyerCodeTextView;
    private TextView lblRadif;
    private TextView lblAgeCheckTextView;
    private Button btncheck;
    private Button btnHavale;
    private Button btnNaghd;
    private Button btnPos;
    private Button btnAccept;
    private Button btnBack;
    private Button btnChap;
    private ListView lstCustomerRequest = null;

    /**
     * Created once in initListView and then reused. Later reloads only mutate list_Sabt_Daryafti
     * and call notifyDataSetChanged, so the adapter must keep the same list instance.
     */
    private Sabt_Daryafti_ListAdapter_View list_view_adabter_view;
    private int iCurrentSelection = 0;

    private SendRequestSoap sendRequestSoap;
    private ToastClass toastClass;
    private PrinterClassParsian printerClassParsian;
    /**
     * Amount confirmed in a purchase dialog; it falls back to the proposed remainder when the
     * field is left blank. The terminal result handlers strip commas from it and store it as
     * BankD.Price. A purchase dialog must therefore have set it before any result arrives, or the
     * parse meets a null field.
     */
    String purchaseIfField;
    private final String BUYER_CODE = "buyerCode";
    private final String BUYER_NAME = "buyerName";

    /**
     * Last result of Sabt_Daryafti_DB_Adapter.getData. Its data list fills list_Sabt_Daryafti, and
     * its sum feeds the footer totals and the remainder offered in ViewPos(int).
     */
    private Sabt_Daryafti_DB_Adapter.ReturnGetData thisData;
    /**
     * The backing list of the on-screen adapter. It is cleared and refilled from the database on
     * every initListView. Entries added by dialogs are appended here and to
     * OrderNewActivity.listReceive at the same time.
     */
    private List<Sabt_Daryafti> list_Sabt_Daryafti = new ArrayList<Sabt_Daryafti>();
    /**
     * Entry currently being created or edited. Every dialog and result handler replaces it first;
     * in edit mode it is the object found in the list, so saving mutates that list element in
     * place instead of adding a new one.
     */
    private Sabt_Daryafti SelectedItem;
    private final int MENU_ITEM_1_ACTION = 1;
    private final int MENU_ITEM_2_ACTION = 2;
    private final int MENU_ITEM_3_ACTION = 3;

    private ActionItem detailsItem = null;
    private ActionItem deleteItem = null;
    private ActionItem backItem = null;
    /**
     * Highest RadifRow seen so far. New entries pre-increment it, so after initListView finds a
     * last row of 4 the next entry gets 5.
     */
    private long radifRow = 0;
    /**
     * Reference date for AgeCheck. When the extra is empty, the date from VisitPoint.getInstance()
     * is used instead.
     */
    private String DateF = "";
    private String pathCode = "";
    private boolean checkIsValid = true;
    /**
     * Buyer record looked up in onCreate. When null, the cheque save skips both date-distance
     * limits, since BTC is read from it.
     */
    private BuyerDao buyerDao = null;

    /**
     * Bound by ButterKnife.bind(this, dialog) inside ViewCheckD, so it points at the date view of
     * the most recently opened cheque dialog and is unset before the first one.
     */
    @BindView(R.id.datepicker)
    protected TextView txtCheckDate;
    private PrintClass printer_3;
    private AlertDialog alert;

    bluetoothclass bluClass;

    /**
     * Shared across instances because it is static. onReceiveResult creates it lazily; the A930
     * calls pass a fresh Handler while it is still null.
     */
    public static Handler receiveHandler;
    /**
     * Handed to PrinterPAX.purchase together with purchasePAXListener. Neither field is assigned
     * in this class, so both stay null unless something else sets them.
     */
    public EasyHelper.Receiver receiver = null;
    public PrinterPAX.RecieveResult purchasePAXListener = null;

    public SepehrPayment sepehrPayment;

    /**
     * EventBus subscriber. It shows the not-ready toast only for a "PAHPAT_NOT_READY" message,
     * which onReceiveResult posts after a request-20 status check fails.
     */
    @Subscribe
    public void doPaymentEvent(MessagEvent mEvent) {
        if ((mEvent == null || !mEvent.getMessage().equals("PAHPAT_READY"))
                && mEvent.getMessage().equals("PAHPAT_NOT_READY")) {
            toastClass.Show(R.string.error_pahpat_not_ready);
        }
    }

    /**
     * Success callback of the ObtaTec_Impl interface; it only shows the terminal trace number in a
     * short toast.
     */
    @Override
    public void onSucceed(TransactionResult result) {
        Toast.makeText(this, result.getTraceNumber(),
                Toast.LENGTH_SHORT).show();

    }

    public BluetoothPort bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_receive_new_activity);
        printer_3 = new PrintClass(this);
        toastClass = new ToastClass(this);
        printerClassParsian = new PrinterClassParsian(this);
        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor();
        // A missing or empty DiffCashCheque setting becomes "-1", which turns off the extra cheque
        // date limit and, together with a hidden check button, disables btncheck.
        this.diffCashCheque = sysDBAdaptor.fetchValue(SysFields.DiffCashCheque);
        if (this.diffCashCheque == null || this.diffCashCheque.equals(""))
            this.diffCashCheque = "-1";
        getBundle();
        // The isView flags are process-wide statics. Clearing them here makes the first save in
        // each dialog add a new entry instead of editing a stale one left by another screen.
        VisionUtil.isViewCheck = false;
        VisionUtil.isViewBank = false;
        VisionUtil.isViewNhf = false;
        initAll();

        btnNaghd.setOnClickListener(this);
        btnPos.setOnClickListener(this);
        btnHavale.setOnClickListener(this);
        btnChap.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        lblBuyerCodeTextView.setOnClickListener(this);
        lblBuyerNameTextView.setOnClickListener(this);
        // mHandler receives printer status messages such as the paired-device request, and hand
        // receives the final print outcome that marks the order printed or failed.
        bluClass = new bluetoothclass(this, "PayReceiveNewActivity", mHandler, hand, printer_3);

        AgeCheck();

        // Used later only for its BTC field when validating cheque dates.
        buyerDao = new BuyerDBAdapter(this).getByBuyerCode(this.buyerCode);

        // Result path of the SMARTTEAK branch of ViewPos(int), which calls
        // printerClassParsian.onClickSale. A null or empty trace number in the response only shows
        // the error toast and records nothing.
        printerClassParsian.initPrinter(new PrinterClassParsian.IResponse() {
            @Override
            public void onResponse(Response response) {
                String TN = response.TN;
                if (TN == null || TN.equals("")) {
                    toastClass.Show(R.string.error_on_payment);
                } else {
                    toastClass.Show(R.string.success_on_payment);
                    try {
                        SelectedItem = new Sabt_Daryafti();
                        // SelectedItem is brand new, so its BankD is null and the filter reports
                        // any bankd or P entry whose Num equals TN. A match only shows a warning
                        // toast; the payment is still recorded below.
                        List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(TN, SelectedItem)));
                        if (filtered.size() > 0) {
                            MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {

                    }

                    // Bank code resolution: start from NameH converted by
                    // UnicodeConvertor.convertshapedStr, then replace it with the Inx column that
                    // CodeAutoDBAdapter.fetchInx returns for the raw NameH. A lookup failure is
                    // logged and the converted name is parsed instead.
                    CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
                    String fBankName = PayReceiveNewActivity_Base.this.NameH;
                    fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                    try {
                        Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                        if (cInx.moveToFirst()) {
                            fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                        }
                        cInx.close();
                    } catch (Exception ex) {
                        com.telnoria.library.AppendLog.appendLogForce(ex);
                    }
                    // Outside edit mode, a fresh BankDao gets the next row number. For example,
                    // with radifRow at 3 the new terminal payment becomes row 4.
                    if (!VisionUtil.isViewBank) {
                        PayReceiveNewActivity_Base.this.radifRow++;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                    }
                    // The amount is the one confirmed in the purchase dialog, not one reported
                    // back by the terminal. For example, "1,250,000" is parsed as 1250000.
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + PayReceiveNewActivity_Base.this.purchaseIfField.replace(",", ""));
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "";
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + TN);
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);

                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.TraceNo = TN.trim();

                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Type = "P";

                    PayReceiveNewActivity_Base.this.SelectedItem.Type = "P";
                    if (!VisionUtil.isViewBank) {
                        // Appending to both lists keeps this screen and the order screen's static
                        // listReceive in step. Edit-mode entries are already in both lists, so
                        // they are not added again.
                        PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                        OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                    }
                    // Unsaved invoices ("-1") keep payments only in the in-memory lists.
                    if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                    }
                    // Rebuilds the page from the database so totals, cheque age and the list
                    // reflect the new row.
                    initAll();
                }
            }
        });
    }

    /**
     * Order matters: initPage finds the views used by the next calls, and initListView loads
     * thisData before initializ_footer_veiw reads thisData.sum. It runs again after every save or
     * delete, so it must stay idempotent.
     */
    private void initAll() {
        initPage();
        initializ_just_veiw();
        initListView();
        initializ_footer_veiw();

        // Attaches the transfer-button listener again when the subclass allows it; onCreate has
        // already attached one.
        if (showNewBankButton(npPosition)) {
            btnHavale.setOnClickListener(this);
        }

        // Net effect: when the subclass hides the new-cheque button and diffCashCheque is "-1",
        // btncheck is disabled, overriding any enable done in initPage. In every other case it
        // gets this activity as its click listener; no other line attaches one.
        if (!showNewCheckButton(npPosition) && diffCashCheque.equals("-1")) {
            if (showNewCheckButton(npPosition) && diffCashCheque.equals("-1"))
                btncheck.setEnabled(false);
            else if (diffCashCheque.equals("-1"))
                btncheck.setEnabled(false);
        } else {
            btncheck.setOnClickListener(this);
        }
    }

    /**
     * Reads the launch extras, which must be present since the Bundle is dereferenced without a
     * check. Then it loads price, Status and Send from the order record for NumberF. A missing
     * order leaves Status and Send at 0, so nothing is locked.
     */
    private void getBundle() {
        OrdersDBAdapter ordersDbAdapter = new OrdersDBAdapter(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle = this.getIntent().getExtras();
        // The long extra is read from the intent directly; a missing key gives 0, making the
        // remainder equal to minus the received sum.
        SumPrice = this.getIntent().getLongExtra("SumPrice", 0);
        NumberF = bundle.getString("NumberF");
        buyerCode = bundle.getString("buyercode");
        buyerName = bundle.getString("buyername");
        sharh = bundle.getString("sharh");
        CodeV = bundle.getInt("CodeV");
        npPosition = bundle.getInt("npPosition");
        DateF = bundle.getString("DateF");
        isForView = bundle.getInt("IsForView");
        // The logged-in visitor's name becomes MoenName on cheque and cash entries when the factor
        // data is not used.
        UserDao visitorDaO = new VisitorDBAdapter(getApplicationContext()).getUserLogged();
        if (visitorDaO != null)
            visitorName = visitorDaO.Name;

        if (sharh == null)
            sharh = "";
        MSNO = bundle.getString("MSNO");
        // Lookup failures are only logged, so the screen still opens, with Status and Send at
        // their unlocked default 0.
        try {
            OrdersMasterDao vOrdersMasterDao = ordersDbAdapter.FetchOrders(NumberF);
            if (vOrdersMasterDao != null) {
                pricep = "" + vOrdersMasterDao.PriceP;
                if (pricep == null)
                    pricep = "";
                PriceD = "" + vOrdersMasterDao.PriceD;
                if (PriceD == null)
                    PriceD = "";
                Send = vOrdersMasterDao.Sent;
                Status = vOrdersMasterDao.Status;
            }
        } catch (Exception ex) {
            com.telnoria.library.AppendLog.appendLogForce(ex);
        }
    }

    /**
     * initial all textviews inView and set it's value
     */
    private void initializ_just_veiw() {
        // Header labels; the "" + prefix turns a null extra into the text "null" instead of
        // failing.
        lblBuyerCodeTextView.setText("" + buyerCode);
        lblfactornum.setText("" + NumberF);
        lblBuyerNameTextView.setText("" + buyerName);
    }

    /**
     * initial all faooter textviews and set it's value
     */
    private void initializ_footer_veiw() {
        // Footer totals. For example, with SumPrice 5,000,000 and a received sum of 3,200,000, the
        // labels show 5,000,000, 3,200,000 and a remainder of 1,800,000, each formatted by
        // convert.stToRial.
        lblRadif.setText("" + convert.stToRial("" + SumPrice));
        // نمايش مجموع دريافتنتي ها
        lblTotalSumTextView.setText("" + convert.stToRial(String.valueOf(thisData.sum)));
        // نمايش مانده
        lblTotalCostTextView.setText("" + convert.stToRial(String.valueOf(SumPrice - thisData.sum)));
    }

    /**
     * Releases the printer connection before leaving; btnBack and btnAccept do the same before
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (bluClass != null)
            bluClass.close();
        super.onBackPressed();
    }

    /**
     * create sabt_daryati list and ini list view
     */
    private void initListView() {
        // Reloads the entries for NumberF from the database, replacing the list contents in place
        // so the existing adapter keeps its reference.
        Sabt_Daryafti_DB_Adapter dbadddSabt_Daryafti = new Sabt_Daryafti_DB_Adapter(this);
        thisData = dbadddSabt_Daryafti.getData(NumberF);
        this.list_Sabt_Daryafti.clear();
        this.list_Sabt_Daryafti.addAll(thisData.data);
        if (this.list_Sabt_Daryafti.size() > 0) {
            // radifRow resumes from the last entry's row number, read from whichever DAO its Type
            // names. For example, a trailing "bankd" entry with RadifRow 7 makes the next new
            // entry 8. An empty list leaves radifRow unchanged.
            Sabt_Daryafti one_sabt_daryafti = this.list_Sabt_Daryafti.get(this.list_Sabt_Daryafti.size() - 1);
            if (one_sabt_daryafti.Type.equals("chek"))
                radifRow = one_sabt_daryafti.CheckD.RadifRow.longValue();
            else if (one_sabt_daryafti.Type.equals("bankd"))
                radifRow = one_sabt_daryafti.BankD.RadifRow.longValue();
            else if (one_sabt_daryafti.Type.equals("nhf"))
                radifRow = one_sabt_daryafti.NHF.RadifRow.longValue();
            else if (one_sabt_daryafti.Type.equals("P"))
                radifRow = one_sabt_daryafti.BankD.RadifRow.longValue();
        }
        // The adapter and click listener are set only on the first load; later calls just notify
        // the existing adapter.
        if (list_view_adabter_view == null) {
            list_view_adabter_view = new Sabt_Daryafti_ListAdapter_View(this, list_Sabt_Daryafti);
            lstCustomerRequest.setAdapter(list_view_adabter_view);
            lstCustomerRequest.setOnItemClickListener(this);
        }
        list_view_adabter_view.notifyDataSetChanged();
        lstCustomerRequest.invalidate();
        // Recomputes the weighted cheque age from the reloaded list.
        AgeCheck();
    }

    /**
     * find all views by id and store their instances
     */
    private void initPage() {
        lblBuyerCodeTextView = (TextView) findViewById(R.id.lblBuyerCode);
        lblfactornum = (TextView) findViewById(R.id.lblfactornum);
        lblBuyerNameTextView = (TextView) findViewById(R.id.lblBuyerName);
        lblTotalCostTextView = (TextView) findViewById(R.id.lblTotalCost);
        lblTotalSumTextView = (TextView) findViewById(R.id.lblTotalSum);
        lblRadif = (TextView) findViewById(R.id.lblRadif);

        btncheck = (Button) findViewById(R.id.btncheck);
        btnNaghd = (Button) findViewById(R.id.btnNaghd);
        btnPos = (Button) findViewById(R.id.btnPos);

        btnHavale = (Button) findViewById(R.id.btnHavale);
        btnChap = (Button) findViewById(R.id.btnChap);
        lblAgeCheckTextView = (TextView) findViewById(R.id.lblAgeCheck);

        btnBack = (Button) findViewById(R.id.btnBack);
        btnAccept = (Button) findViewById(R.id.btnAccept);
        lstCustomerRequest = (ListView) findViewById(R.id.lstCustomerRequest);

        // btnBack and btnChap are never disabled here, so printing and leaving stay possible on
        // locked orders.
        if (Status == 1 || Status == 12 || Send == 1 || Send == 12) {
            btncheck.setEnabled(false);
            btnHavale.setEnabled(false);
            btnNaghd.setEnabled(false);
            btnPos.setEnabled(false);
        }

        if (isForView == 1) {
            btnAccept.setEnabled(false);
            btncheck.setEnabled(false);
            btnNaghd.setEnabled(false);
            btnPos.setEnabled(false);
            btnHavale.setEnabled(false);
        } else if (!(Status == 1 || Status == 12 || Send == 1 || Send == 12)) {
            btnAccept.setEnabled(true);
            btncheck.setEnabled(true);
            btnNaghd.setEnabled(true);
            btnPos.setEnabled(true);
            btnHavale.setEnabled(true);
        }
    }

    @Override
    public void onClick(View buttonView) {
        try {
            switch (buttonView.getId()) {
                case R.id.btnBack:
                case R.id.btnAccept:
                    if (bluClass != null)
                        bluClass.close();
                    finish();
                    break;
                case R.id.btnChap:
                    // Printing is allowed only for a saved invoice (NumberF not "-1") whose Status
                    // is 1 or 12; any other case shows the warning alert instead.
                    if (!((Status == 1 || Status == 12) && !NumberF.equals("-1"))) {
                        alert = new AlertDialog.Builder(PayReceiveNewActivity_Base.this).create();
                        alert.setTitle("");
                        alert.setIcon(R.drawable.bg_not);
                        alert.setMessage("\n" + getResources().getString(R.string.alert_message_hoshdar1) +
                                "\n ");
                        alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                alert.dismiss();
                            }
                        });
                        alert.show();
                    } else {
                        // If Bluetooth setup fails, the port is closed and nothing prints. Without
                        // a connection, findDevice starts the device search and printing waits for
                        // the user to press btnChap again once connected.
                        if (!bluClass.bluetoothSetup()) {
                            bluClass.close();
                            return;
                        }
                        if (!bluClass.isConnect()) {
                            bluClass.findDevice();
                            return;
                        } else {
                            // The PdaPrinterSize setting "2" selects the 32-column layout; any
                            // other value uses the 46-column layout.
                            if (new SysDBAdaptor().fetchValue(SysFields.PdaPrinterSize).equals("2"))
                                PrintMethod2inch();
                            else
                                PrintMethod3inch();
                        }
                    }
                    break;
                case R.id.btnHavale:
                    // Clearing the flag first makes the dialog create a new entry instead of
                    // editing the last viewed one.
                    VisionUtil.isViewBank = false;
                    ViewBankd(0);
                    break;
                case R.id.btnNaghd:
                    VisionUtil.isViewNhf = false;
                    ViewNhf(0);
                    break;
                case R.id.btnPos:
                    VisionUtil.isViewBank = false;
                    // The int literal 0 selects the ViewPos(int) overload, which starts a
                    // card-terminal payment. ViewPos(long), used from the details menu, only shows
                    // the manual form.
                    ViewPos(0);
                    break;
                case R.id.btncheck:
                    VisionUtil.isViewCheck = false;
                    ViewCheckD(0);
                    break;
            }
        } catch (Exception ex) {
            com.telnoria.library.AppendLog.appendLogForce(ex);
            ex.printStackTrace();
            MyToast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Upper-cases only the first character. Null or empty input returns "", and an already
     * upper-case first letter returns the string unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Builds the name matched against PrinterModels constants. For example, MANUFACTURER "abc"
     * with MODEL "X1" gives "Abc X1", while MODEL "abc X1" gives "Abc X1" without repeating the
     * maker. Callers upper-case the result before each contains test.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Amount proposed to the terminal, as digits only. It is replaced by the confirmed amount when
     * the purchase dialog is accepted.
     */
    String final_amount;
    String re_final_amount;
    String traceNumber = "";
    String posType = "";

    /**
     * The value "-1" means no extra date limit for cheques; any other value is parsed as a maximum
     * day distance.
     */
    String diffCashCheque = "-1";

    /**
     * Starts a card payment on the terminal the device name identifies. The branches are tested in
     * order, and a device matching none only gets the not-ready toast. Every branch first shows
     * one purchase dialog pre-filled with the remainder. On accept, the amount goes to the
     * matching terminal API; the result comes back through onActivityResult, purchaseResult,
     * ReceiverResult, onReceiveResult or the initPrinter callback.
     */
    public void ViewPos(final int form) {

        // For example, a SumPrice of 5,000,000 with 3,200,000 already received gives final_amount
        // "1800000".
        final_amount = RegxClass.ExtractNumbers("" + (SumPrice - thisData.sum));

        // This branch sends a JSON PaymentData through an intent with action
        // "com.bpmellat.merchant". The reply is handled under request code 910 in
        // onActivityResult.
        if (getDeviceName().toUpperCase().contains(PrinterModels.PAX_A910.toUpperCase())) {
            final Intent intent = new Intent("com.bpmellat.merchant");
            final PaymentData paymentData = new PaymentData();
            paymentData.setApplicationId(PaymentData.APPLICATION_ID);
            paymentData.setPrintPaymentDetails(false);
            paymentData.setSessionId("sessionId1515774896730781896");
            paymentData.setTransactionType(PaymentData.TransactionType.PURCHASE);
            paymentData.setVersionName("1.0.0");

            // Set before the dialog so purchaseIfField already holds the proposed amount even if a
            // result arrives without the dialog being confirmed.
            purchaseIfField = final_amount.trim();

            final List<MyPurchaseDialog> itemFragments = new ArrayList<>();
            final MyPurchaseDialog purchaseDialog = MyPurchaseDialog_.build(this);
            itemFragments.add(purchaseDialog);

            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            int i = 0;
            // Only one fragment is ever added, so the alternating background logic runs once with
            // i = 0 and picks transparent.
            for (MyPurchaseDialog f : itemFragments) {
                if (i % 2 == 1) {
                    f.setBackgroundColor(ContextCompat.getColor(this, R.color.color_gray_lighter));
                } else {
                    f.setBackgroundColor(Color.TRANSPARENT);
                }
                f.et_purchase_idfield.setText("" + final_amount);
                linearLayout.addView(f);
                i++;
            }
            new MyDialog.Builder(this)
                    .setTitle(R.string.purchase_title)
                    .setCustomView(linearLayout)
                    .ManualDissMiss(true)
                    .setPositiveText(R.string.purchase_title)
                    .onPositive(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            // A blank amount field falls back to final_amount. With one fragment
                            // the loop simply copies its text, so purchaseIfField ends as the
                            // user's amount or the proposed one.
                            if (!final_amount.isEmpty()) {
                                for (final MyPurchaseDialog f : itemFragments) {
                                    purchaseIfField = f.et_purchase_idfield.getText().toString().trim();
                                    if (purchaseIfField.isEmpty()) purchaseIfField = final_amount.trim();
                                }

                                Log.d("PURCHASE", "START");
                                final_amount = purchaseIfField.trim();
                                re_final_amount = final_amount;
                                paymentData.setTotalAmount(final_amount);
                                String jsonData = new Gson().toJson(paymentData);
                                intent.putExtra("PaymentData", jsonData);
                                // The dialog is dismissed manually only after the intent is sent
                                // (ManualDissMiss), so an empty final_amount leaves it open.
                                startActivityForResult(intent, 910);

                                dialog.dismiss();
                            }
                        }
                    })
                    .setNegativeText(R.string.cancel)
                    .onNegative(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else if (getDeviceName().toUpperCase().contains(PrinterModels.PAX_A930.toUpperCase())) {
            // Asks the terminal for its status under request code 20; onReceiveResult stores the
            // answer in EasyHelper.pahpat_is_readey. An exception here is only printed, so the
            // timer below still runs.
            try {
                EasyHelper.getStatus(20, receiveHandler == null ? new Handler() : receiveHandler, this);

            } catch (EasyHelper.PahpatException e) {
                e.printStackTrace();
            }
            // Waits five seconds, logging each tick, before reading the readiness flag. A status
            // reply arriving later than that is not seen by this attempt.
            CountDownTimer countDownTimer = new CountDownTimer(5000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d("onTick", millisUntilFinished + "");
                }

                @Override
                public void onFinish() {
                    // The flag is the one set by the most recent request-20 reply, possibly from
                    // an earlier attempt if this one has not answered yet.
                    if (EasyHelper.pahpat_is_readey) {

                        final List<MyPurchaseDialog> itemFragments = new ArrayList<>();
                        final MyPurchaseDialog purchaseDialog = MyPurchaseDialog_.build(PayReceiveNewActivity_Base.this);
                        itemFragments.add(purchaseDialog);

                        final LinearLayout linearLayout = new LinearLayout(PayReceiveNewActivity_Base.this);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        int i = 0;
                        for (MyPurchaseDialog f : itemFragments) {
                            if (i % 2 == 1) {
                                f.setBackgroundColor(ContextCompat.getColor(PayReceiveNewActivity_Base.this, R.color.color_gray_lighter));
                            } else {
                                f.setBackgroundColor(Color.TRANSPARENT);
                            }
                            f.et_purchase_idfield.setText("" + final_amount);
                            linearLayout.addView(f);
                            i++;
                        }
                        new MyDialog.Builder(PayReceiveNewActivity_Base.this)
                                .setTitle(R.string.purchase_title)
                                .setCustomView(linearLayout)
                                .ManualDissMiss(true)
                                .setPositiveText(R.string.purchase_title)
                                .onPositive(new MyDialog.ButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MyDialog dialog) {
                                        if (!final_amount.isEmpty()) {
                                            for (final MyPurchaseDialog f : itemFragments) {
                                                purchaseIfField = f.et_purchase_idfield.getText().toString().trim();
                                                if (purchaseIfField.isEmpty())
                                                    purchaseIfField = final_amount.trim();
                                            }
                                            Log.d("PURCHASE", "START");
                                            final_amount = purchaseIfField.trim();
                                            re_final_amount = final_amount;

                                            // Each purchase gets a random UUID as its trace value.
                                            // The terminal's reply is handled in onReceiveResult
                                            // under request code 1.
                                            String traceNumber = UUID();
                                            HashMap<String, String> msgMap = new HashMap<>();
                                            String amount = final_amount;
                                            String ownerMobile = purchaseIfField;
                                            Handler recieveHandler = receiveHandler == null ? new Handler() : receiveHandler;

                                            PrinterPAX.purchase(amount, "", traceNumber, "IRR", "FA", msgMap, ownerMobile, PayReceiveNewActivity_Base.this, recieveHandler, receiver, purchasePAXListener);

                                            dialog.dismiss();
                                        }
                                    }
                                })
                                .setNegativeText(R.string.cancel)
                                .onNegative(new MyDialog.ButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MyDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        toastClass.Show(R.string.error_pahpat_not_ready);
                    }
                }
            };
            countDownTimer.start();
        } else if (getDeviceName().toUpperCase().contains(PrinterModels.CENTERM.toUpperCase())
                || getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())
                || getDeviceName().toUpperCase().contains(PrinterModels.Urovo_DT40.toUpperCase())
                || getDeviceName().toUpperCase().contains(PrinterModels.SEPEHR.toUpperCase())
                || getDeviceName().toUpperCase().contains(PrinterModels.NewLand_N910.toUpperCase())
        ) {
            final List<MyPurchaseDialog> itemFragments = new ArrayList<>();
            final MyPurchaseDialog purchaseDialog = MyPurchaseDialog_.build(this);
            itemFragments.add(purchaseDialog);

            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            int i = 0;
            for (MyPurchaseDialog f : itemFragments) {
                if (i % 2 == 1) {
                    f.setBackgroundColor(ContextCompat.getColor(this, R.color.color_gray_lighter));
                } else {
                    f.setBackgroundColor(Color.TRANSPARENT);
                }
                f.et_purchase_idfield.setText("" + final_amount);
                linearLayout.addView(f);
                i++;
            }
            new MyDialog.Builder(this)
                    .setTitle(R.string.purchase_title)
                    .setCustomView(linearLayout)
                    .ManualDissMiss(true)
                    .setPositiveText(R.string.purchase_title)
                    .onPositive(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            if (!final_amount.isEmpty()) {
                                for (final MyPurchaseDialog f : itemFragments) {
                                    purchaseIfField = f.et_purchase_idfield.getText().toString().trim();
                                    if (purchaseIfField.isEmpty()) purchaseIfField = final_amount.trim();
                                }

                                Log.d("PURCHASE", "START");
                                final_amount = purchaseIfField.trim();
                                re_final_amount = final_amount;
                                String traceNumber = UUID();
                                HashMap<String, String> msgMap = new HashMap<>();

                                // The same device tests are repeated here to dispatch the
                                // confirmed amount. A device name matching several constants takes
                                // the first matching call only.
                                if (getDeviceName().toUpperCase().contains(PrinterModels.CENTERM.toUpperCase())) {
                                    CentermPayment.setActivity(PayReceiveNewActivity_Base.this);
                                    CentermPayment.payment(null, final_amount);
                                } else if (getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())) {
                                    // obtaTec is stored in a field because purchaseResult later
                                    // calls its result listener, which is this activity's
                                    // onResult.
                                    obtaTec = new ObtaTec_Impl();
                                    obtaTec.init();
                                    obtaTec.initPayment();
                                    obtaTec.setOnPaymentResult(PayReceiveNewActivity_Base.this);

                                    Log.i("TOP", "l1");
                                    obtaTec.openCentermPurchaseApp(
                                            final_amount,
                                            purchaseResult, PayReceiveNewActivity_Base.this);

                                } else if (getDeviceName().toUpperCase().contains(PrinterModels.Urovo_DT40.toUpperCase())) {
                                    // The Urovo_DT40 result is read in purchaseResult from the
                                    // "TRACE_NUMBER" extra instead of through
                                    // CentermPayment.handleResult.
                                    I2000 printerUrovo = new I2000();
                                    printerUrovo.setPurchaseResult(purchaseResult);
                                    printerUrovo.openPayment(final_amount);
                                } else if (getDeviceName().toUpperCase().contains(PrinterModels.SEPEHR.toUpperCase())) {
                                    PackageManager manager = getPackageManager();
                                    sepehrPayment = new SepehrPayment(PayReceiveNewActivity_Base.this, getApplicationContext(), manager);
                                    sepehrPayment.payment(final_amount);
                                } else if (getDeviceName().toUpperCase().contains(PrinterModels.NewLand_N910.toUpperCase())) {
                                    // Uses the SepClass singleton; its sale result is decoded in
                                    // onActivityResult under request code 9101.
                                    final SepClass pFR = SepClass.getInstance(PayReceiveNewActivity_Base.this);
                                    pFR.create(PayReceiveNewActivity_Base.this);
                                    pFR.etSaleAmount = final_amount;
                                    pFR.onClickSaleFull(PayReceiveNewActivity_Base.this);
                                }

                                dialog.dismiss();
                            }
                        }
                    })
                    .setNegativeText(R.string.cancel)
                    .onNegative(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else if (getDeviceName().toUpperCase().contains(PrinterModels.SMARTTEAK.toUpperCase())) {
            final List<MyPurchaseDialog> itemFragments = new ArrayList<>();
            final MyPurchaseDialog purchaseDialog = MyPurchaseDialog_.build(this);
            itemFragments.add(purchaseDialog);

            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            int i = 0;
            for (MyPurchaseDialog f : itemFragments) {
                if (i % 2 == 1) {
                    f.setBackgroundColor(ContextCompat.getColor(this, R.color.color_gray_lighter));
                } else {
                    f.setBackgroundColor(Color.TRANSPARENT);
                }
                f.et_purchase_idfield.setText("" + final_amount);
                linearLayout.addView(f);
                i++;
            }
            new MyDialog.Builder(this)
                    .setTitle(R.string.purchase_title)
                    .setCustomView(linearLayout)
                    .ManualDissMiss(true)
                    .setPositiveText(R.string.purchase_title)
                    .onPositive(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            if (!final_amount.isEmpty()) {
                                for (final MyPurchaseDialog f : itemFragments) {
                                    purchaseIfField = f.et_purchase_idfield.getText().toString().trim();
                                    if (purchaseIfField.isEmpty()) purchaseIfField = final_amount.trim();
                                }

                                Log.d("PURCHASE", "START");
                                final_amount = purchaseIfField.trim();
                                re_final_amount = final_amount;
                                String traceNumber = UUID();
                                HashMap<String, String> msgMap = new HashMap<>();

                                String companyName = new SysDBAdaptor().fetchValue(SysFields.CompanyName);
                                // An empty or missing CompanyName setting falls back to a fixed
                                // built-in text.
                                if (companyName == null || companyName.equals("")) {
                                    companyName = "\u0634\u0631\u06a9\u062a";
                                }
                                printerClassParsian.onClickSale(null, companyName, final_amount);

                                dialog.dismiss();
                            }
                        }
                    })
                    .setNegativeText(R.string.cancel)
                    .onNegative(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            toastClass.Show(R.string.error_pahpat_not_ready);
        }
    }

    /**
     * Random UUID string used as the per-purchase trace value for terminal calls.
     */
    public static String UUID() {
        return java.util.UUID.randomUUID().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            // pishkhan purchase
            if (requestCode == 9101) {
                String out;
                try {
                    out = SepClass.getInstance(this).onActivityResult(requestCode, resultCode, data, this);
                } catch (RemoteException exception) {
                    Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    String out2 = out;
                    // Only a non-empty trace string records a payment; its text becomes both Num
                    // (parsed) and TraceNo (trimmed).
                    if (out2 != null && !out2.equals("")) {
                        String traceNumber = out;
                        SelectedItem = new Sabt_Daryafti();
                        List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(traceNumber, SelectedItem)));
                        if (filtered.size() > 0) {
                            MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                        }

                        CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
                        String fBankName = PayReceiveNewActivity_Base.this.NameH;
                        fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                        try {
                            Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                            if (cInx.moveToFirst()) {
                                fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                            }
                            cInx.close();
                        } catch (Exception ex) {
                            com.telnoria.library.AppendLog.appendLogForce(ex);
                        }
                        if (!VisionUtil.isViewBank) {
                            PayReceiveNewActivity_Base.this.radifRow++;
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                        }
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + PayReceiveNewActivity_Base.this.purchaseIfField.replace(",", ""));
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "";
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + out2);
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);

                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.TraceNo = out2.trim();

                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Type = "P";

                        PayReceiveNewActivity_Base.this.SelectedItem.Type = "P";
                        if (!VisionUtil.isViewBank) {
                            PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                            OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                        }
                        if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                        }
                        initAll();
                    }


                } catch (Exception e) {
                    com.telnoria.library.AppendLog.appendLogForce(e);
                    e.toString();
                }
            }
            //centerm
            if (requestCode == 100) {
                if (data != null) {

                    // A null TN reaches TN.trim() inside the try, so the failure is logged and no
                    // entry is added, but initAll still refreshes the page.
                    String TN = CentermPayment.handleResult(data, "TRACE_NUMBER");

                    try {
                        SelectedItem = new Sabt_Daryafti();
                        List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(TN, SelectedItem)));
                        if (filtered.size() > 0) {
                            MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                        }
                        CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
                        String fBankName = PayReceiveNewActivity_Base.this.NameH;
                        fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                        try {
                            Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                            if (cInx.moveToFirst()) {
                                fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                            }
                            cInx.close();
                        } catch (Exception ex) {
                            com.telnoria.library.AppendLog.appendLogForce(ex);
                        }
                        if (!VisionUtil.isViewBank) {
                            PayReceiveNewActivity_Base.this.radifRow++;
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                        }
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + PayReceiveNewActivity_Base.this.purchaseIfField.replace(",", ""));
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "";
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + TN);
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);

                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.TraceNo = TN.trim();

                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Type = "P";

                        PayReceiveNewActivity_Base.this.SelectedItem.Type = "P";
                        if (!VisionUtil.isViewBank) {
                            PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                            OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                        }
                        if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                        }
                    } catch (Exception e) {
                        com.telnoria.library.AppendLog.appendLogForce(e);
                        e.toString();
                    }
                    initAll();
                }
            }
            // paxPurchase
            else if (requestCode == 910) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String paymentResult = (String) bundle.get("PaymentResult");
                        PaymentResult pR = AppUtils.getGsonParser().fromJson(paymentResult, PaymentResult.class);
                        if (pR != null) {
                            if (pR.getResultCode() == 0) {
                                // A zero or negative reference number with result code 0 records
                                // nothing and shows no toast.
                                if (pR.getRetrievalReferencedNumber() > 0) {

                                    String TN = "" + pR.getRetrievalReferencedNumber();
                                    try {
                                        SelectedItem = new Sabt_Daryafti();
                                        List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(TN, SelectedItem)));
                                        if (filtered.size() > 0) {
                                            MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                                        }
                                        CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
                                        String fBankName = PayReceiveNewActivity_Base.this.NameH;
                                        fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                                        try {
                                            Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                                            if (cInx.moveToFirst()) {
                                                fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                                            }
                                            cInx.close();
                                        } catch (Exception ex) {
                                            com.telnoria.library.AppendLog.appendLogForce(ex);
                                        }
                                        if (!VisionUtil.isViewBank) {
                                            PayReceiveNewActivity_Base.this.radifRow++;
                                            PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                                        }
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + PayReceiveNewActivity_Base.this.purchaseIfField.replace(",", ""));
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "";
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + pR.getRetrievalReferencedNumber());
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);

                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.TraceNo = TN.trim();

                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Type = "P";

                                        PayReceiveNewActivity_Base.this.SelectedItem.Type = "P";
                                        if (!VisionUtil.isViewBank) {
                                            PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                                            OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                                        }
                                        if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                                        }
                                        // A short toast confirms the payment only after the entry
                                        // was built and, for saved invoices, stored.
                                        Toast.makeText(this, "\u0639\u0645\u0644\u06cc\u0627\u062a \u067e\u0631\u062f\u0627\u062e\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        com.telnoria.library.AppendLog.appendLogForce(e);
                                        e.toString();
                                    }
                                    initAll();
                                }
                            } else {
                                Toast.makeText(this, "\u0639\u0645\u0644\u06cc\u0627\u062a \u067e\u0631\u062f\u0627\u062e\u062a \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
            else if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String packageNameOrginal = getApplicationContext().getPackageName();
                    String packageNameNew = bundle.getString("packageName");
                    if (packageNameNew != null && packageNameNew.equals(packageNameOrginal)) {
                        String transaction = data.getStringExtra("Transaction");
                        if (transaction != null) {
                            JSONArray json_array = null;
                            try {
                                json_array = new JSONArray(transaction);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                            String resNumCode = null;
                            String respCodeMsg = null;
                            String maskedCardN = null;
                            String rrNum = null;
                            String amt = null;
                            try {
                                // The array is read by position: index 0 is resNumCode, 1
                                // respCodeMsg, 2 maskedCardN, 3 rrNum and 4 amt. Fewer than five
                                // elements throws before any entry is built. Only rrNum is used,
                                // as both Num and TraceNo.
                                resNumCode = json_array.get(0).toString();
                                respCodeMsg = json_array.get(1).toString();
                                maskedCardN = json_array.get(2).toString();
                                rrNum = json_array.get(3).toString();
                                amt = json_array.get(4).toString();
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                            try {
                                SelectedItem = new Sabt_Daryafti();
                                List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(rrNum, SelectedItem)));
                                if (filtered.size() > 0) {
                                    MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                                }
                                CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
                                String fBankName = PayReceiveNewActivity_Base.this.NameH;
                                fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                                try {
                                    Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                                    if (cInx.moveToFirst()) {
                                        fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                                    }
                                    cInx.close();
                                } catch (Exception ex) {
                                    com.telnoria.library.AppendLog.appendLogForce(ex);
                                }
                                if (!VisionUtil.isViewBank) {
                                    PayReceiveNewActivity_Base.this.radifRow++;
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                                }
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + PayReceiveNewActivity_Base.this.purchaseIfField.replace(",", ""));
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "";
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + rrNum);
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.TraceNo = rrNum.trim();
                                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Type = "P";
                                PayReceiveNewActivity_Base.this.SelectedItem.Type = "P";
                                if (!VisionUtil.isViewBank) {
                                    PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                                    OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                                }
                                if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                                }
                            } catch (Exception e) {
                                com.telnoria.library.AppendLog.appendLogForce(e);
                                e.toString();
                            }
                            initAll();
                        }
                    } else if (requestCode == GET_VALUES_REQUEST_ID && RESULT_OK == resultCode) {
                        Bundle bundleResult = data.getExtras();
                        buyerCode = bundleResult.getString(BUYER_CODE);
                        buyerName = bundleResult.getString(BUYER_NAME);
                        bundleResult.getString("ghk");
                        setValues();
                    }
                }
                else    if (requestCode == GET_VALUES_REQUEST_ID && RESULT_OK == resultCode) {
                    Bundle bundleResult = data.getExtras();
                    buyerCode = bundleResult.getString(BUYER_CODE);
                    buyerName = bundleResult.getString(BUYER_NAME);
                    bundleResult.getString("ghk");
                    setValues();
                }
            }
        }

        // The super call comes last so fragments and other registered handlers still see every
        // result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. The OBTATEC and Urovo_DT40 payment paths launch through it.
     */
    ActivityResultLauncher<Intent> purchaseResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // 0 and -1 are RESULT_CANCELED and RESULT_OK. Any other code, and any reply
                    // without extras, is ignored.
                    if (result.getResultCode() == 0) {
                        Log.d("TAG", "purchase canceled \n ");
                    } else if (result.getResultCode() == -1) {
                        final Intent intent = result.getData();
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            // Only "00" in the RESPONSE_CODE extra counts as success; other codes
                            // show the payment-error toast.
                            if (bundle.getString("RESPONSE_CODE").equals("00")) {
                                String TN;
                                // Urovo_DT40 replies carry the trace number directly. Other
                                // replies are decoded with CentermPayment.handleResult and also
                                // passed to obtaTec's result listener, which requires obtaTec to
                                // have been created by the OBTATEC branch of ViewPos(int).
                                if (getDeviceName().toUpperCase().contains(PrinterModels.Urovo_DT40.toUpperCase())) {
                                    TN = bundle.getString("TRACE_NUMBER");
                                } else {
                                    TN = CentermPayment.handleResult(intent, "TRACE_NUMBER");
                                    obtaTec.getOnPaymentResult().onResult(TN);
                                }

                                try {
                                    SelectedItem = new Sabt_Daryafti();
                                    List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(TN, SelectedItem)));
                                    if (filtered.size() > 0) {
                                        MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                                    }
                                    CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
                                    String fBankName = PayReceiveNewActivity_Base.this.NameH;
                                    fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                                    try {
                                        Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                                        if (cInx.moveToFirst()) {
                                            fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                                        }
                                        cInx.close();
                                    } catch (Exception ex) {
                                        com.telnoria.library.AppendLog.appendLogForce(ex);
                                    }
                                    if (!VisionUtil.isViewBank) {
                                        PayReceiveNewActivity_Base.this.radifRow++;
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                                    }
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + PayReceiveNewActivity_Base.this.purchaseIfField.replace(",", ""));
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "";
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + TN);
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);

                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.TraceNo = TN.trim();

                                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Type = "P";

                                    PayReceiveNewActivity_Base.this.SelectedItem.Type = "P";
                                    if (!VisionUtil.isViewBank) {
                                        PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                                        OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                                    }
                                    if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                                    }
                                } catch (Exception e) {
                                    com.telnoria.library.AppendLog.appendLogForce(e);
                                    e.toString();
                                }
                                initAll();
                            } else {
                                Toast.makeText(PayReceiveNewActivity_Base.this, getString(R.string.error_on_payment), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                }
            });

    String nov_temp = "";

    /**
     * Redraws only the buyer header after the buyer picker returns; totals and list are untouched.
     */
    protected void setValues() {
        lblBuyerCodeTextView.setText(buyerCode);
        lblBuyerNameTextView.setText(buyerName);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View clickedView, int position, long id) {
        QuickAction mQuickAction = getQuickAction((Sabt_Daryafti) adapter.getAdapter().getItem(position));
        mQuickAction.show(clickedView);
        mQuickAction.setAnimStyle(3);
    }

    /**
     * Builds a three-item menu for one entry: details, delete and back. Details reopens the
     * entry's own dialog in edit mode, delete asks for confirmation, and back has no action.
     */
    private QuickAction getQuickAction(final Sabt_Daryafti daryaftiListEntity) {
        QuickAction mQuickAction = new QuickAction(this);

        backItem = new ActionItem(MENU_ITEM_1_ACTION, UnicodeConvertor.convertToUtfString("\u0628\u0627\u0632\u06af\u0634\u062a"), this.getResources().getDrawable(R.drawable.image_back));
        deleteItem = new ActionItem(MENU_ITEM_2_ACTION, UnicodeConvertor.convertToUtfString("\u062d\u0630\u0641"), this.getResources().getDrawable(R.drawable.delete_image));
        detailsItem = new ActionItem(MENU_ITEM_3_ACTION, UnicodeConvertor.convertToUtfString("\u0645\u0634\u0627\u0647\u062f\u0647 \u062c\u0632\u0626\u06cc\u0627\u062a"), this.getResources().getDrawable(R.drawable.info));

        mQuickAction.addActionItem(detailsItem);
        mQuickAction.addActionItem(deleteItem);
        mQuickAction.addActionItem(backItem);

        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                if (actionId == MENU_ITEM_1_ACTION) {
                } else if (actionId == MENU_ITEM_2_ACTION) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PayReceiveNewActivity_Base.this)
                            .setMessage(
                                    "\u0622\u06cc\u0627 \u0627\u0632 \u062d\u0630\u0641 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0631\u06cc\u062f\u061f")
                            .setPositiveButton(getResources().getString(R.string.taeed), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deleting is allowed for unsaved invoices or Status 0 or 11.
                                    // The entry is found again by Type and RadifRow, and only the
                                    // first match is removed from both lists. Status 1 or 12 shows
                                    // the lock alert; any other status does nothing.
                                    if (NumberF.equals("-1") || Status == 0 || Status == 11) {
                                        List<Sabt_Daryafti> filtered = new ArrayList<>();
                                        if (daryaftiListEntity.Type.equals("nhf")) {
                                            filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilter(daryaftiListEntity.NHF.RadifRow.longValue(), "nhf")));
                                        } else if (daryaftiListEntity.Type.equals("chek")) {
                                            filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilter(daryaftiListEntity.CheckD.RadifRow.longValue(), "chek")));
                                        } else if (daryaftiListEntity.Type.equals("bankd")) {
                                            filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilter(daryaftiListEntity.BankD.RadifRow.longValue(), "bankd")));
                                        } else if (daryaftiListEntity.Type.equals("P")) {
                                            filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilter(daryaftiListEntity.BankD.RadifRow.longValue(), "P")));
                                        }
                                        if (filtered.size() > 0) {
                                            list_Sabt_Daryafti.remove(filtered.get(0));
                                            OrderNewActivity_Base.listReceive.remove(filtered.get(0));

                                            // Saved invoices also delete the row from the database
                                            // before initAll reloads, otherwise the entry would
                                            // reappear on reload.
                                            if (!NumberF.equals("-1")) {
                                                new GRkalaDBAdapter(getApplicationContext()).deleteAll(daryaftiListEntity);
                                            }
                                            initAll();
                                        }
                                    } else if (Status == 1 || Status == 12) {

                                        alert = new AlertDialog.Builder(PayReceiveNewActivity_Base.this).create();
                                        alert.setMessage(getResources().getString(R.string.alert_message_twelve));
                                        alert.setButton("\u0628\u0633\u062a\u0646", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {
                                                alert.dismiss();
                                            }
                                        });
                                        alert.show();
                                    }
                                    // Refreshes the weighted cheque age after the confirmation,
                                    // whichever branch ran.
                                    AgeCheck();
                                }

                            })

                            .setNegativeButton(getResources().getString(R.string.enseraf), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (actionId == MENU_ITEM_3_ACTION) {
                    // Each details path sets its isView flag before opening the dialog, so its
                    // save edits the existing entry in place. POS entries use the ViewPos(long)
                    // overload, which shows the manual form instead of starting a payment.
                    String PType = daryaftiListEntity.Type;
                    if (PType.equals("chek")) {
                        VisionUtil.isViewCheck = true;
                        ViewCheckD(daryaftiListEntity.CheckD.RadifRow);
                    } else if (PType.equals("bankd")) {
                        VisionUtil.isViewBank = true;
                        ViewBankd(daryaftiListEntity.BankD.RadifRow);
                    } else if (PType.equals("P")) {
                        VisionUtil.isViewBank = true;
                        ViewPos(daryaftiListEntity.BankD.RadifRow.longValue());
                    } else if (PType.equals("nhf")) {
                        VisionUtil.isViewNhf = true;
                        ViewNhf(daryaftiListEntity.NHF.RadifRow);
                    }
                }
            }
        });

        mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        return mQuickAction;
    }

    @OnClick(R.id.datepicker)
    protected void CheckDate() {
        if (Status == 1 || Status == 12) {
            return;
        }
        PersianCalendar now = new PersianCalendar();
        if (checkDateTxt != null) {
            now = DateClass.getPersianDate(checkDateTxt);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                now.getPersianYear(), now.getPersianMonth(), now.getPersianDay());
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Chosen cheque date as year/month/day text. It is set by onDateSet or by edit-mode prefill,
     * keeps its value between dialogs, and is the date validated and stored on save.
     */
    private String checkDateTxt;

    /**
     * Shows the cheque form, pre-filled from the list entry with row RR when
     * VisionUtil.isViewCheck is set. Saving checks required fields, the buyer's BTC day limit, an
     * optional DiffCashCheque limit, and then asks the server whether the cheque number already
     * exists. Only after a "0" reply is the cheque stored, added to both lists and the page
     * rebuilt.
     */
    public void ViewCheckD(final long RR) {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pay_receive_new_cheque_dialog);
        // Binding against the dialog gives txtCheckDate and the CheckDate click handler the date
        // view of this dialog.
        ButterKnife.bind(this, dialog);

        NewChequeDBAdaptor bankDBAdapter = new NewChequeDBAdaptor(PayReceiveNewActivity_Base.this);
        // Bank names come from NewChequeDBAdaptor.getBankList; picking one copies its toString
        // text into the Bank field.
        final List<BuyerDefinitionDao> listBuyerDefinitionDao = bankDBAdapter.getBankList();

        final EditText numberchek = (EditText) dialog.findViewById(R.id.editText1);
        final EditText Price = (EditText) dialog.findViewById(R.id.editText4);
        final EditText NOV = (EditText) dialog.findViewById(R.id.novEditText);
        Spinner spinner_nov = (Spinner) dialog.findViewById(R.id.novSpinner);
        final Spinner spinner_jari = (Spinner) dialog.findViewById(R.id.jariSpinner);
        final EditText CodeShobe = (EditText) dialog.findViewById(R.id.code_shobe_exittext);
        final EditText Bank = (EditText) dialog.findViewById(R.id.bankEditText);
        final Spinner bankSpinner = (Spinner) dialog.findViewById(R.id.bankSpinner);
        final EditText serial = (EditText) dialog.findViewById(R.id.check_serial);


        ArrayAdapter<BuyerDefinitionDao> bAdapter = new ArrayAdapter<BuyerDefinitionDao>(this,
                android.R.layout.simple_spinner_item, listBuyerDefinitionDao);
        bAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(bAdapter);

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Bank.setText(bankSpinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Buyer account entries for the current buyer. Picking one copies its toString text into
        // NOV, which is later split at ":" when saved.
        final List<BuyerAccountInfoViewModel> listBuyerAccountInfoViewModel = new BuyerAccountInfoDBAdapter(this).getBuyerTransByBuyerCode(PayReceiveNewActivity_Base.this.buyerCode);
        ArrayAdapter<BuyerAccountInfoViewModel> jariAdapter = new ArrayAdapter<BuyerAccountInfoViewModel>(this,
                android.R.layout.simple_spinner_item, listBuyerAccountInfoViewModel);
        jariAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_jari.setAdapter(jariAdapter);
        spinner_jari.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NOV.setText(spinner_jari.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // With no accounts, the spinner is hidden and NOV is shown so the value can be typed.
        if (listBuyerAccountInfoViewModel == null || listBuyerAccountInfoViewModel.size() == 0) {
            spinner_jari.setVisibility(View.GONE);
            NOV.setVisibility(View.VISIBLE);
        }

        Button buttonSabt = (Button) dialog.findViewById(R.id.sabt);
        Button buttonCancel = (Button) dialog.findViewById(R.id.cancel);

        Price.addTextChangedListener(new NumberTextWatcher(Price));

        final Dialog checkDialog = dialog;
        SelectedItem = new Sabt_Daryafti();

        // In edit mode SelectedItem becomes the existing list element, so the save below changes
        // it in place. The bank and account spinners are moved to entries whose DefinitionName or
        // Nov equals the stored text.
        if (VisionUtil.isViewCheck) {
            List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilter(RR, "chek")));
            if (filtered.size() > 0) {
                SelectedItem = filtered.get(0);
                numberchek.setText(SelectedItem.CheckD.numberchek.toString());
                checkDateTxt = SelectedItem.CheckD.dater.toString();
                txtCheckDate.setText(checkDateTxt);
                Price.setText(String.valueOf(SelectedItem.CheckD.Price));
                CodeShobe.setText(String.valueOf(SelectedItem.CheckD.CodeShobe));

                serial.setText(SelectedItem.CheckD.Serial);
                try {
                    NOV.setText(SelectedItem.CheckD.Nov.toString());

                    Bank.setText(SelectedItem.CheckD.Bank);
                    if (listBuyerDefinitionDao.size() > 0) {
                        List<BuyerDefinitionDao> filtered2 = Lists.newArrayList(Collections2.filter(listBuyerDefinitionDao, new BankFilter(Bank.getText().toString())));
                        if (filtered2.size() > 0)
                            bankSpinner.setSelection(listBuyerDefinitionDao.indexOf(filtered2.get(0)));
                    }

                    if (listBuyerAccountInfoViewModel != null && listBuyerAccountInfoViewModel.size() > 0) {
                        List<BuyerAccountInfoViewModel> filtered2 = Lists.newArrayList(Collections2.filter(listBuyerAccountInfoViewModel, new JariFilter(NOV.getText().toString())));
                        if (filtered2 != null && filtered2.size() > 0) {
                            spinner_jari.setSelection(listBuyerAccountInfoViewModel.indexOf(filtered2.get(0)));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Locked orders can still open the form but cannot change fields or press save.
        if (Status == 1 || Status == 12) {
            numberchek.setEnabled(false);
            Price.setEnabled(false);
            CodeShobe.setEnabled(false);
            NOV.setEnabled(false);
            spinner_nov.setEnabled(false);
            Bank.setEnabled(false);
            bankSpinner.setEnabled(false);
            serial.setEnabled(false);
            buttonSabt.setEnabled(false);
        }

        buttonSabt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // The cheque number, amount, NOV, bank and a non-blank date are required;
                    // serial and branch code may stay empty.
                    if (numberchek.getText().toString().length() < 1 || Price.getText().toString().length() < 1 || NOV.getText().toString().length() < 1 || Bank.getText().toString().length() < 1 || checkDateTxt == null || checkDateTxt.trim().length() <= 0) {
                        final AlertDialog alert = new AlertDialog.Builder(PayReceiveNewActivity_Base.this).create();
                        alert.setTitle(getResources().getString(R.string.khata));
                        alert.setIcon(R.drawable.bg_not);
                        alert.setMessage(getResources().getString(R.string.alert_message_seven));
                        alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                alert.dismiss();
                            }
                        });
                        alert.show();

                    } else {
                        boolean isValidCheck = true;

                        // Date limits apply only when buyerDao exists. The reference date is the
                        // factor's DateF, or today's Persian date, run through toGregorianDate,
                        // addDate with 0 days and back to Persian.
                        if (PayReceiveNewActivity_Base.this.buyerDao != null) {
                            FactorF_DB_Adapter factorfDBAdapter = new FactorF_DB_Adapter(PayReceiveNewActivity_Base.this);
                            FactorFDao factorFDao = factorfDBAdapter.getByNumber(PayReceiveNewActivity_Base.this.NumberF);
                            String currentShamsidate = DateClass.addDate(DateClass.toGregorianDate(
                                    factorFDao != null ? factorFDao.DateF : NumberConverter.convertArabicToEnglish(DateClass.getPersianDate())), 0);

                            // BTC must parse as an integer; -1 means no limit. For example, with
                            // BTC 30, a cheque whose day distance from the reference date is 45 is
                            // rejected with the date-difference alert.
                            int BTC = Integer.parseInt(PayReceiveNewActivity_Base.this.buyerDao.BTC);
                            isValidCheck = BTC == -1 || (DateClass.getDiffDatePersian(checkDateTxt, DateClass.toPersianDate(currentShamsidate)) <= BTC);

                            // The second limit applies only when the subclass hides the new-cheque
                            // button for npPosition and DiffCashCheque is set. For example,
                            // DiffCashCheque "20" rejects a 25-day distance even when BTC allowed
                            // it.
                            if (isValidCheck && !PayReceiveNewActivity_Base.this.showNewCheckButton(PayReceiveNewActivity_Base.this.npPosition) &&
                                    !PayReceiveNewActivity_Base.this.diffCashCheque.equals("-1")) {
                                long diffDate = DateClass.getDiffDatePersian(checkDateTxt, DateClass.toPersianDate(currentShamsidate));
                                isValidCheck = diffDate <= Integer.parseInt(PayReceiveNewActivity_Base.this.diffCashCheque);
                            }
                        }

                        if (!isValidCheck) {
                            final AlertDialog alert = new AlertDialog.Builder(PayReceiveNewActivity_Base.this).create();
                            alert.setTitle(getResources().getString(R.string.khata));
                            alert.setIcon(R.drawable.bg_not);
                            alert.setMessage(getResources().getString(R.string.alert_message_date_diff));
                            alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    alert.dismiss();
                                }
                            });
                            alert.show();
                            return;
                        }


                        // TypeToken<String> tells SendRequestSoap to return the GetValidChekNumber
                        // response as a String.
                        Type listType = new TypeToken<String>() {
                        }.getType();
                        Type listString = new TypeToken<List<String>>() {
                        }.getType();

                        final String strCHEKNUMBER = numberchek.getText().toString();

                        // ask the server whether this cheque number is already registered
                        HashMap<String, Object> parmSend = new HashMap<String, Object>();
                        parmSend.put("NOCH", strCHEKNUMBER);
                        // The check is asynchronous. The dialog stays open until AfterRun runs,
                        // and the server-error and error callbacks do nothing, so on failure the
                        // form simply remains.
                        sendRequestSoap = SendRequestSoap.newInstance(getApplicationContext(), "GetValidChekNumber",
                                new SendRequestSoap.RunnableAfterRun() {

                                    public void AfterRun() {
                                        String result;
                                        result = (String) sendRequestSoap.getResponse();
                                        // Any reply other than "0" means the cheque number is
                                        // already known, and an alert is shown instead of saving.
                                        if (!result.equals("0")) {
                                            final AlertDialog alert;
                                            alert = new AlertDialog.Builder(PayReceiveNewActivity_Base.this).create();
                                            alert.setTitle(getResources().getString(R.string.khata));
                                            alert.setIcon(R.drawable.bg_not);
                                            alert.setMessage(getResources().getString(R.string.alert_check_is_already_defined));
                                            alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int which) {
                                                    alert.dismiss();
                                                }
                                            });
                                            alert.show();
                                        } else {
                                            checkIsValid = true;

                                            if (checkIsValid) {
                                                // New cheques get the next row number; edit mode
                                                // keeps the existing CheckDao and row.
                                                if (!VisionUtil.isViewCheck) {
                                                    PayReceiveNewActivity_Base.this.radifRow++;
                                                    PayReceiveNewActivity_Base.this.SelectedItem.CheckD = new CheckDao();
                                                    PayReceiveNewActivity_Base.this.SelectedItem.CheckD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                                                }
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.numberchek = "" + numberchek.getText().toString();
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.dater = checkDateTxt;
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.Price = RegxClass.parseLong("" + Price.getText().toString().replace(",", ""));
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.CodeShobe = CodeShobe.getText().toString();
                                                // Only the text before the first ":" is kept. For
                                                // example, "1234:Main account" stores Nov "1234",
                                                // while text without ":" is stored whole.
                                                String[] arrNov = NOV.getText().toString().split(":");
                                                if (arrNov.length > 0)
                                                    PayReceiveNewActivity_Base.this.SelectedItem.CheckD.Nov = "" + arrNov[0];
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.Bank = "" + Bank.getText().toString();

                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.Serial = "" + serial.getText().toString();
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.datein = "" + DateConverter.getCurrentShamsidate();
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.Sharh = PayReceiveNewActivity_Base.this.NumberF;
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.Tafzily = PayReceiveNewActivity_Base.this.buyerCode;
                                                PayReceiveNewActivity_Base.this.SelectedItem.CheckD.TafzilyName = PayReceiveNewActivity_Base.this.buyerName;


                                                FactorF_DB_Adapter factorfDBAdapter = new FactorF_DB_Adapter(PayReceiveNewActivity_Base.this);
                                                FactorFDao factorFDao = factorfDBAdapter.getByNumber(PayReceiveNewActivity_Base.this.NumberF);

                                                // Distributor mode with a known factor takes the
                                                // visitor code and name from the factor; otherwise
                                                // CodeV and the logged-in visitor name are used.
                                                if (VisionUtil.isCouldDistributer(PayReceiveNewActivity_Base.this) && factorFDao != null) {
                                                    PayReceiveNewActivity_Base.this.SelectedItem.CheckD.Moen = factorFDao.CodeV;
                                                    PayReceiveNewActivity_Base.this.SelectedItem.CheckD.MoenName = factorFDao.VizitorName;
                                                } else {

                                                    PayReceiveNewActivity_Base.this.SelectedItem.CheckD.Moen = RegxClass.parseLong("" + PayReceiveNewActivity_Base.this.CodeV);
                                                    PayReceiveNewActivity_Base.this.SelectedItem.CheckD.MoenName = PayReceiveNewActivity_Base.this.visitorName;

                                                }


                                                PayReceiveNewActivity_Base.this.SelectedItem.Type = "chek";
                                                if (!VisionUtil.isViewCheck) {
                                                    PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                                                    OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                                                }
                                                // Unsaved invoices keep the cheque only in memory.
                                                if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                                                    PayReceiveNewActivity_Base.this.SelectedItem.CheckD.save();
                                                }
                                            }
                                            // Closing the form and calling initAll happens only on
                                            // the accepted path, after the lists and database are
                                            // updated.
                                            checkDialog.dismiss();
                                            initAll();


                                        }
                                    }

                                    public void ServerErrorRun() {

                                    }

                                    public void ErrorRun() {
                                    }

                                }, listType, parmSend);
                        sendRequestSoap.execute();
                    }
                } catch (final Exception ex) {
                    com.telnoria.library.AppendLog.appendLogForce(ex);

                }


            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkDialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Weighted average age of the listed cheques: the sum of day distance times amount, divided by
     * total cheque amount, truncated. For example, 1,000,000 at 30 days and 3,000,000 at 10 days
     * give 60,000,000 / 4,000,000 = 15. With no cheque entries the divisor is 0, the
     * ArithmeticException is caught and the label shows 0.
     */
    public void AgeCheck() {
        try {
            List<Sabt_Daryafti> list_AgeCheck = this.list_Sabt_Daryafti;
            long sumPars = 0;
            long sumCekPrice = 0;
            String daryafti_date = "";
            // An empty DateF falls back to the visit point's date, so the age is measured from the
            // visit rather than the invoice.
            if (DateF.length() == 0) {
                VisitPoint visitPoint = VisitPoint.getInstance();
                daryafti_date = visitPoint.getDateF();

            } else {
                daryafti_date = DateF;
            }
            // An empty list shows 0 without dividing.
            if (list_AgeCheck.size() == 0) {
                lblAgeCheckTextView.setText("0");
            } else {
                for (int LAC = 0; LAC < list_AgeCheck.size(); LAC++) {
                    if (list_AgeCheck.get(LAC).Type.equals("chek")) {
                        long daterDay = 0;
                        CheckDao CheckD = list_AgeCheck.get(LAC).CheckD;

                        daterDay = DateClass.getDiffDatePersian(daryafti_date, CheckD.dater);

                        sumPars += (daterDay * CheckD.Price);
                        sumCekPrice = sumCekPrice + CheckD.Price;
                    }
                }
                // Integer division truncates. For example, 70,000,000 / 4,000,000 shows 17, not
                // 17.5.
                sumPars = sumPars / sumCekPrice;
                lblAgeCheckTextView.setText("" + sumPars);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lblAgeCheckTextView.setText("0");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        monthOfYear++;
        checkDateTxt = year + "/" + (monthOfYear < 10 ? ("0" + monthOfYear) : monthOfYear) + "/" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth);
        txtCheckDate.setText(checkDateTxt);
    }

    /**
     * Shows the cash-style entry form with three amount fields and a description. Empty secondary
     * amounts default to "0", and an optional cap on the PriceH field applies when the
     * CashDisCtrlMamor setting is "1". The entry is then stored, appended in new mode and saved
     * for real invoices.
     */
    public void ViewNhf(final long RR) {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pay_receive_new_amaliat_dialog);

        final EditText PriceNd = (EditText) dialog.findViewById(R.id.editText1);
        final EditText Priced = (EditText) dialog.findViewById(R.id.editText2);
        final EditText PriceH = (EditText) dialog.findViewById(R.id.editText3);
        final EditText Babet = (EditText) dialog.findViewById(R.id.editText4);
        Button buttonSabt = (Button) dialog.findViewById(R.id.sabt_naghd);
        Button buttonCancel = (Button) dialog.findViewById(R.id.cancel_naghd);

        PriceNd.addTextChangedListener(new NumberTextWatcher(PriceNd));
        Priced.addTextChangedListener(new NumberTextWatcher(Priced));
        PriceH.addTextChangedListener(new NumberTextWatcher(PriceH));

        final Dialog checkDialog = dialog;
        SelectedItem = new Sabt_Daryafti();

        if (VisionUtil.isViewNhf) {
            List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilter(RR, "nhf")));
            if (filtered.size() > 0) {
                SelectedItem = filtered.get(0);
                PriceNd.setText(String.valueOf(SelectedItem.NHF.PriceN));
                Priced.setText(String.valueOf(SelectedItem.NHF.Priced));
                PriceH.setText(String.valueOf(SelectedItem.NHF.PriceH));

                Babet.setText(String.valueOf(SelectedItem.NHF.Babet));
            }
        }

        if (Status == 1 || Status == 12) {
            PriceNd.setEnabled(false);
            Priced.setEnabled(false);
            PriceH.setEnabled(false);
            Babet.setEnabled(false);

            buttonSabt.setEnabled(false);
            buttonCancel.setEnabled(false);
        }

        buttonSabt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Blank secondary amounts are written back as "0", so the empty-form test
                    // below only needs to compare them with "0".
                    if (Priced.getText().toString().length() < 1) {
                        Priced.setText("0");
                    }
                    if (PriceH.getText().toString().length() < 1) {
                        PriceH.setText("0");
                    }
                    if (Babet.getText().toString().length() < 1) {
                        Babet.setText("");
                    }
                    // The entry is rejected only when PriceNd is empty and both other amounts are
                    // 0; any one filled amount is enough.
                    if (PriceNd.getText().toString().length() < 1 && PriceH.getText().toString().equals("0") && Priced.getText().toString().equals("0")) {

                        final AlertDialog alert = new AlertDialog.Builder(PayReceiveNewActivity_Base.this).create();
                        alert.setTitle(getResources().getString(R.string.khata));
                        alert.setIcon(R.drawable.bg_not);
                        alert.setMessage(getResources().getString(R.string.alert_message_eghit));
                        alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                alert.dismiss();
                            }
                        });
                        alert.show();
                        return;
                    } else {
                        FactorF_DB_Adapter ADO = new FactorF_DB_Adapter(PayReceiveNewActivity_Base.this);
                        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(PayReceiveNewActivity_Base.this);
                        // The control applies only when the setting is non-empty and equals "1".
                        // The factor is found by buyer code and MSNO, and a found factor with a
                        // non-empty BuyerCode supplies the allowed maximum CashDis.
                        String cashDiscountParam = sysDBAdaptor.fetchValue(SysFields.CashDisCtrlMamor);
                        if (!cashDiscountParam.isEmpty() &&
                                sysDBAdaptor.fetchValue(SysFields.CashDisCtrlMamor).equals("1")) {
                            FactorFDao factorFDao = ADO.getByBuyerCodeAndMasir(PayReceiveNewActivity_Base.this.buyerCode, PayReceiveNewActivity_Base.this.MSNO);
                            if (factorFDao != null && !factorFDao.BuyerCode.isEmpty()) {
                                long cashDiscount = factorFDao.CashDis;
                                String cashDiscountInput = NumberConverter.convertArabicToEnglish(PriceH.getText().toString());
                                // Arabic digits are converted and non-digits stripped before
                                // comparing. For example, CashDis 50,000 and input "60,000" gives
                                // 60000 > 50000, so the maximum alert is shown and nothing is
                                // saved.
                                if (!cashDiscountInput.isEmpty() && Long.parseLong(RegxClass.ExtractNumbers(cashDiscountInput)) > cashDiscount) {
                                    final AlertDialog alert = new AlertDialog.Builder(PayReceiveNewActivity_Base.this).create();
                                    alert.setTitle(getResources().getString(R.string.khata));
                                    alert.setIcon(R.drawable.bg_not);
                                    alert.setMessage(getResources().getString(R.string.alert_message_max_kosorat));
                                    alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {
                                            alert.dismiss();
                                        }
                                    });
                                    alert.show();

                                    return;
                                }
                            }
                        }
                        // New cash entries take the next row number; edit mode keeps the existing
                        // NHFDao.
                        if (!VisionUtil.isViewNhf) {
                            PayReceiveNewActivity_Base.this.radifRow++;
                            PayReceiveNewActivity_Base.this.SelectedItem.NHF = new NHFDao();
                            PayReceiveNewActivity_Base.this.SelectedItem.NHF.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                        }
                        // PriceN and Priced are kept as digit strings with commas removed, while
                        // PriceH is parsed to an int.
                        PayReceiveNewActivity_Base.this.SelectedItem.NHF.PriceN = "" + NumberConverter.convertArabicToEnglish(
                                PriceNd.getText().toString().replace(",", ""));
                        PayReceiveNewActivity_Base.this.SelectedItem.NHF.Priced = "" + NumberConverter.convertArabicToEnglish(
                                (Priced.getText().toString()).replace(",", ""));
                        PayReceiveNewActivity_Base.this.SelectedItem.NHF.PriceH = RegxClass.parseInt(NumberConverter.convertArabicToEnglish(
                                PriceH.getText().toString().replace(",", "")));
                        PayReceiveNewActivity_Base.this.SelectedItem.NHF.Babet = "" + Babet.getText().toString();
                        PayReceiveNewActivity_Base.this.SelectedItem.NHF.DateP = "" + DateConverter.getCurrentShamsidate();
                        PayReceiveNewActivity_Base.this.SelectedItem.NHF.NumberF = NumberConverter.convertArabicToEnglish(PayReceiveNewActivity_Base.this.NumberF);
                        PayReceiveNewActivity_Base.this.SelectedItem.NHF.Numvkh = NumberConverter.convertArabicToEnglish(PayReceiveNewActivity_Base.this.MSNO);
                        PayReceiveNewActivity_Base.this.SelectedItem.NHF.Tafzily = NumberConverter.convertArabicToEnglish(PayReceiveNewActivity_Base.this.buyerCode);

                        // Same Moen rule as for cheques, using the factor for NumberF when in
                        // distributor mode.
                        FactorFDao factorFDao = ADO.getByNumber(PayReceiveNewActivity_Base.this.NumberF);
                        if (VisionUtil.isCouldDistributer(PayReceiveNewActivity_Base.this) && factorFDao != null) {
                            PayReceiveNewActivity_Base.this.SelectedItem.NHF.Moen = factorFDao.CodeV + "";
                            PayReceiveNewActivity_Base.this.SelectedItem.NHF.MoenName = factorFDao.VizitorName;
                        } else {
                            PayReceiveNewActivity_Base.this.SelectedItem.NHF.Moen = "" + PayReceiveNewActivity_Base.this.CodeV;
                            PayReceiveNewActivity_Base.this.SelectedItem.NHF.MoenName = PayReceiveNewActivity_Base.this.visitorName;
                        }

                        PayReceiveNewActivity_Base.this.SelectedItem.NHF.TafzilyName = PayReceiveNewActivity_Base.this.buyerName;

                        PayReceiveNewActivity_Base.this.SelectedItem.Type = "nhf";
                        if (!VisionUtil.isViewNhf) {
                            PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                            OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                        }
                        // Unsaved invoices keep the entry only in memory.
                        if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                            PayReceiveNewActivity_Base.this.SelectedItem.NHF.save();
                        }
                    }
                } catch (Exception e) {
                    // On any failure the error is logged and toasted, and the method returns
                    // before dismissing, so the form stays open for correction.
                    com.telnoria.library.AppendLog.appendLogForce(e);
                    MyToast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    return;
                }
                checkDialog.dismiss();
                initAll();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkDialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the bank-transfer form. The bank list comes from CodeAutoDBAdapter.getcodeauto's Sharh
     * column, and the chosen bank name is kept in the shared field NameH. On save, a duplicate
     * transfer number only warns; the entry is then stored with the bank code resolved through
     * fetchInx.
     */
    public void ViewBankd(final long RR) {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pay_receive_new_havale_dialog);
        List<String> BanklistTemp = new ArrayList<String>();
        final Spinner spinner_bank = (Spinner) dialog.findViewById(R.id.spinner1);
        final EditText Num = (EditText) dialog.findViewById(R.id.editText2);
        final EditText Price = (EditText) dialog.findViewById(R.id.editText3);
        final EditText sharh = (EditText) dialog.findViewById(R.id.editText4);
        final EditText bankCard = (EditText) dialog.findViewById(R.id.editText5);
        Button buttonSabt = (Button) dialog.findViewById(R.id.sabt_havale);
        Button buttonCancel = (Button) dialog.findViewById(R.id.cancel_havale);
        // Starts from the bank chosen last time in this activity; edit mode replaces it with the
        // stored bank's position.
        int seltection = bankLastSelectosition;
        try {
            CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
            // A failed bank query is only logged, leaving an empty spinner and an empty BankList.
            Cursor c = chBank.getcodeauto();
            if (c.moveToFirst()) {
                do {
                    BanklistTemp.add(c.getString(c.getColumnIndex("Sharh")));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception ex) {
            com.telnoria.library.AppendLog.appendLogForce(ex);
        }
        final String[] BankList = new String[BanklistTemp.size()];
        for (int i = 0; i < BanklistTemp.size(); i++) {
            BankList[i] = BanklistTemp.get(i);
        }

        final Dialog checkDialog = dialog;
        SelectedItem = new Sabt_Daryafti();

        if (VisionUtil.isViewBank) {
            List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilter(RR, "bankd")));
            if (filtered.size() > 0) {
                SelectedItem = filtered.get(0);
                Num.setText(String.valueOf(SelectedItem.BankD.Num));
                Price.setText(String.valueOf(SelectedItem.BankD.Price));
                sharh.setText(String.valueOf(SelectedItem.BankD.Sharh));
                bankCard.setText(SelectedItem.BankD.BankCard);
                // The last list position whose text equals the stored NameH wins; no match keeps
                // the remembered position.
                for (int i = 0; i < BankList.length; i++) {
                    if (SelectedItem.BankD.NameH.equals(BankList[i])) {
                        seltection = i;
                    }
                }
            }
        }

        // On locked orders even the cancel button is disabled, leaving the form read-only.
        if (Status == 1 || Status == 12) {
            Num.setEnabled(false);
            Price.setEnabled(false);
            sharh.setEnabled(false);
            bankCard.setEnabled(false);

            spinner_bank.setEnabled(false);

            buttonSabt.setEnabled(false);
            buttonCancel.setEnabled(false);
        }

        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, BankList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_bank.setAdapter(adapter);
        // The selection listener writes NameH and remembers the position. NameH is also read later
        // by the card-payment handlers and the manual POS form.
        spinner_bank.setSelection(seltection);
        spinner_bank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NameH = spinner_bank.getSelectedItem().toString();
                bankLastSelectosition = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Price.addTextChangedListener(new NumberTextWatcher(Price));
        buttonSabt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Bank name, transfer number and amount are required.
                    if (NameH.toString().length() < 1 || Num.getText().toString().length() < 1 || Price.getText().toString().length() < 1) {
                        final AlertDialog alert = new AlertDialog.Builder(PayReceiveNewActivity_Base.this).create();
                        alert.setTitle(getResources().getString(R.string.khata));
                        alert.setIcon(R.drawable.bg_not);
                        alert.setMessage(getResources().getString(R.string.alert_message_seven));
                        alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                alert.dismiss();
                            }
                        });
                        alert.show();
                        return;
                    } else {
                        String numberH = Num.getText().toString();
                        // In edit mode SelectedItem already has a BankD, so the filter skips the
                        // entry's own row and warns only about other entries with the same number.
                        List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(numberH, SelectedItem)));
                        if (filtered.size() > 0) {
                            MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u062d\u0648\u0627\u0644\u0647 \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                        }
                        CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();

                        String fBankName = PayReceiveNewActivity_Base.this.NameH;
                        fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                        try {
                            Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                            if (cInx.moveToFirst()) {
                                fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                            }
                            cInx.close();
                        } catch (Exception ex) {
                            com.telnoria.library.AppendLog.appendLogForce(ex);
                        }
                        // New transfers get the next row number; edit mode keeps the existing
                        // BankDao and row.
                        if (!VisionUtil.isViewBank) {
                            PayReceiveNewActivity_Base.this.radifRow++;
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                        }
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + Price.getText().toString().replace(",", ""));
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "" + sharh.getText().toString();
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + Num.getText().toString());
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);
                        // The card number is stored with Arabic digits converted to Latin ones.
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCard = NumberConverter.convertArabicToEnglish(bankCard.getText().toString());

                        PayReceiveNewActivity_Base.this.SelectedItem.Type = "bankd";
                        if (!VisionUtil.isViewBank) {
                            PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                            OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                        }
                        if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                        }
                    }
                } catch (Exception ex) {
                    com.telnoria.library.AppendLog.appendLogForce(ex);
                    ex.toString();
                }
                // The form closes and the page reloads even when saving threw, so a failed save
                // leaves no open dialog.
                checkDialog.dismiss();
                initAll();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkDialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Manual form for a card-terminal payment, reusing the transfer layout with two labels
     * relabelled and no bank spinner wired. The bank name comes from whatever NameH holds, so
     * saving needs a bank to have been chosen in a transfer dialog first. Edit mode finds the type
     * P entry with row number form.
     */
    public void ViewPos(final long form) {

        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pay_receive_new_havale_dialog);
        List<String> BanklistTemp = new ArrayList<String>();
        final EditText Num = (EditText) dialog.findViewById(R.id.editText2);
        final EditText Price = (EditText) dialog.findViewById(R.id.editText3);
        final EditText sharh = (EditText) dialog.findViewById(R.id.editText4);
        final EditText bankCard = (EditText) dialog.findViewById(R.id.editText5);

        final TextView cTV23 = (TextView) dialog.findViewById(R.id.textView23);
        final TextView cTV33 = (TextView) dialog.findViewById(R.id.textView33);

        // Relabels the amount and number fields so the form reads as a POS entry while reusing the
        // transfer layout.
        cTV33.setText(R.string.pos_price);
        cTV23.setText(R.string.pos_traceno);

        Button buttonSabt = (Button) dialog.findViewById(R.id.sabt_havale);
        Button buttonCancel = (Button) dialog.findViewById(R.id.cancel_havale);
        try {
            CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
            Cursor c = chBank.getcodeauto();
            if (c.moveToFirst()) {
                do {
                    BanklistTemp.add(c.getString(c.getColumnIndex("Sharh")));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception ex) {
            com.telnoria.library.AppendLog.appendLogForce(ex);
        }
        final String[] BankList = new String[BanklistTemp.size()];
        for (int i = 0; i < BanklistTemp.size(); i++) {
            BankList[i] = BanklistTemp.get(i);
        }
        final Dialog checkDialog = dialog;
        SelectedItem = new Sabt_Daryafti();

        // The flag set by the details menu selects edit mode. Matching is on type "P" and the
        // given row, and the result becomes SelectedItem so the save updates it in place.
        if (VisionUtil.isViewBank) {
            List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilter(form, "P")));
            if (filtered.size() > 0) {
                SelectedItem = filtered.get(0);
                Num.setText(String.valueOf(SelectedItem.BankD.Num));
                Price.setText(String.valueOf(SelectedItem.BankD.Price));
                sharh.setText(String.valueOf(SelectedItem.BankD.Sharh));
                bankCard.setText(SelectedItem.BankD.BankCard);
                for (int i = 0; i < BankList.length; i++) {
                    SelectedItem.BankD.NameH.equals(BankList[i]);
                }
            }
        }

        if (Status == 1 || Status == 12) {
            Num.setEnabled(false);
            Price.setEnabled(false);
            sharh.setEnabled(false);
            bankCard.setEnabled(false);

            buttonSabt.setEnabled(false);
            buttonCancel.setEnabled(false);
        }

        Price.addTextChangedListener(new NumberTextWatcher(Price));


        buttonSabt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // NameH must already be non-empty, as this form has no bank picker of its own.
                    if (NameH.toString().length() < 1 || Num.getText().toString().length() < 1 || Price.getText().toString().length() < 1) {
                        final AlertDialog alert = new AlertDialog.Builder(PayReceiveNewActivity_Base.this).create();
                        alert.setTitle(getResources().getString(R.string.khata));
                        alert.setIcon(R.drawable.bg_not);
                        alert.setMessage(getResources().getString(R.string.alert_message_seven));
                        alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                alert.dismiss();
                            }
                        });
                        alert.show();
                        return;
                    } else {
                        // The typed trace number is checked against other bank and POS entries; a
                        // duplicate only warns.
                        String traceNo = Num.getText().toString();
                        List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(traceNo, SelectedItem)));
                        if (filtered.size() > 0) {
                            MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                        }
                        CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();

                        String fBankName = PayReceiveNewActivity_Base.this.NameH;
                        fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                        try {
                            Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                            if (cInx.moveToFirst()) {
                                fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                            }
                            cInx.close();
                        } catch (Exception ex) {
                            com.telnoria.library.AppendLog.appendLogForce(ex);
                        }
                        if (!VisionUtil.isViewBank) {
                            PayReceiveNewActivity_Base.this.radifRow++;
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                        }
                        // Here the amount also gets Arabic-to-Latin digit conversion before
                        // parsing, unlike the transfer form.
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + NumberConverter.convertArabicToEnglish(Price.getText().toString().replace(",", "")));
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "" + sharh.getText().toString();
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + Num.getText().toString());
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCard = NumberConverter.convertArabicToEnglish(bankCard.getText().toString());
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);

                        PayReceiveNewActivity_Base.this.SelectedItem.Type = "P";
                        if (!VisionUtil.isViewBank) {
                            PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                            OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                        }
                        if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                            PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                        }
                    }
                } catch (Exception ex) {
                    com.telnoria.library.AppendLog.appendLogForce(ex);
                    ex.toString();
                }
                checkDialog.dismiss();
                initAll();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkDialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Flags OrderUtil.spinnerItemChanged when the selected position differs from
     * iCurrentSelection, which stays 0, so any non-first selection sets it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        try {
            if (parent != null) {
                if (iCurrentSelection != pos) {
                    OrderUtil.spinnerItemChanged = true;
                }
                if (parent.getSelectedItemPosition() != found) {
                    String selectedText = parent.getSelectedItem().toString();
                }
            }
        } catch (Exception ex) {
            com.telnoria.library.AppendLog.appendLogForce(ex);
            ex.printStackTrace();
            MyToast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void ReceiverResult(int TransType, int Result, Bundle bundle) {
        if (TransType == 1) {
            if (Result == 1) {
                bundle.getString("ApprovalCode", "");
                // The trace number becomes both the parsed Num and the trimmed TraceNo.
                traceNumber = bundle.getString("TraceNo");
                posType = KS_POS;
                try {
                    SelectedItem = new Sabt_Daryafti();
                    List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(traceNumber, SelectedItem)));
                    if (filtered.size() > 0) {
                        MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                    }
                    CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
                    String fBankName = PayReceiveNewActivity_Base.this.NameH;
                    fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                    try {
                        Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                        if (cInx.moveToFirst()) {
                            fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                        }
                        cInx.close();
                    } catch (Exception ex) {
                        com.telnoria.library.AppendLog.appendLogForce(ex);
                    }
                    if (!VisionUtil.isViewBank) {
                        PayReceiveNewActivity_Base.this.radifRow++;
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                    }
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + PayReceiveNewActivity_Base.this.purchaseIfField.replace(",", ""));
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "";
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + traceNumber);
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);

                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.TraceNo = traceNumber.trim();

                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.Type = "P";

                    PayReceiveNewActivity_Base.this.SelectedItem.Type = "P";
                    if (!VisionUtil.isViewBank) {
                        PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                        OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                    }
                    if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                        PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                    }
                } catch (Exception e) {
                    com.telnoria.library.AppendLog.appendLogForce(e);
                    e.toString();

                }
                initAll();
            }
        } else {
            if (bundle != null)
                Log.d("GOOD_PAYMENT", "Not Success : " + bundle.get("Result"));
        }
    }

    @Override
    public void onReceiveResult(int requestCode, int resultCode, Bundle bundle) {
        if (requestCode == 1 && resultCode == 1) {
            if (receiveHandler == null) {
                receiveHandler = new Handler();
            }
            // The approval code is kept for the confirmTxn call made after the payment is
            // recorded.
            String approveNumber = bundle.getString("ApprovalCode", "");
            traceNumber = bundle.getString("TraceNo");
            posType = KS_POS;
            try {
                SelectedItem = new Sabt_Daryafti();
                List<Sabt_Daryafti> filtered = Lists.newArrayList(Collections2.filter(list_Sabt_Daryafti, new SabtDaryaftiFilterBankDByNum(traceNumber, SelectedItem)));
                if (filtered.size() > 0) {
                    MyToast.makeText(getApplicationContext(), "\u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
                }
                CodeAutoDBAdapter chBank = new CodeAutoDBAdapter();
                String fBankName = PayReceiveNewActivity_Base.this.NameH;
                fBankName = UnicodeConvertor.convertshapedStr(fBankName);
                try {
                    Cursor cInx = chBank.fetchInx(PayReceiveNewActivity_Base.this.NameH);
                    if (cInx.moveToFirst()) {
                        fBankName = cInx.getString(cInx.getColumnIndex("Inx"));
                    }
                    cInx.close();
                } catch (Exception ex) {
                    com.telnoria.library.AppendLog.appendLogForce(ex);
                }
                if (!VisionUtil.isViewBank) {
                    PayReceiveNewActivity_Base.this.radifRow++;
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD = new BankDao();
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.RadifRow = PayReceiveNewActivity_Base.this.radifRow;
                }
                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Price = RegxClass.parseLong("" + PayReceiveNewActivity_Base.this.purchaseIfField.replace(",", ""));
                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Sharh = "";
                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Num = RegxClass.parseLong("" + traceNumber);
                PayReceiveNewActivity_Base.this.SelectedItem.BankD.NameH = "" + PayReceiveNewActivity_Base.this.NameH;
                PayReceiveNewActivity_Base.this.SelectedItem.BankD.DateB = "" + DateConverter.getCurrentShamsidate();
                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Babet = PayReceiveNewActivity_Base.this.NumberF;
                PayReceiveNewActivity_Base.this.SelectedItem.BankD.BankCode = RegxClass.parseLong(fBankName);
                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Numvkh = RegxClass.parseLong(PayReceiveNewActivity_Base.this.MSNO);

                PayReceiveNewActivity_Base.this.SelectedItem.BankD.TraceNo = traceNumber.trim();

                PayReceiveNewActivity_Base.this.SelectedItem.BankD.Type = "P";

                PayReceiveNewActivity_Base.this.SelectedItem.Type = "P";
                if (!VisionUtil.isViewBank) {
                    PayReceiveNewActivity_Base.this.list_Sabt_Daryafti.add(PayReceiveNewActivity_Base.this.SelectedItem);
                    OrderNewActivity.listReceive.add(PayReceiveNewActivity_Base.this.SelectedItem);
                }
                if (!PayReceiveNewActivity_Base.this.NumberF.equals("-1")) {
                    PayReceiveNewActivity_Base.this.SelectedItem.BankD.save();
                }
            } catch (Exception e) {
                com.telnoria.library.AppendLog.appendLogForce(e);
                e.toString();
            }
            initAll();
            com.activeandroid.util.Log.d("GOOD_PAYMENT", "Success : " + approveNumber + " " + bundle.get("Reason"));
            // The result is broadcast on the event bus for other listeners. The transaction is
            // then confirmed with the approval code, after the local entry already exists.
            EventBusUtils.getBusInstance().getEventBus().post(new PAXReceiveResultMessage(requestCode, resultCode, bundle));
            try {
                EasyHelper.confirmTxn(this, receiveHandler, approveNumber, true);
            } catch (EasyHelper.PahpatException e) {
                e.printStackTrace();
            }
        }
        // pahpat status check
        if (requestCode == 20) {
            if (bundle != null) {
                Boolean result = bundle.getBoolean("Result");
                if (result != null && result) {
                    EasyHelper.pahpat_is_readey = true;
                    EventBusUtils.getBusInstance().getEventBus().post(new MessagEvent(1, "PAHPAT_READY"));
                } else {
                    EasyHelper.pahpat_is_readey = false;
                    EventBusUtils.getBusInstance().getEventBus().post(new MessagEvent(1, "PAHPAT_NOT_READY"));
                }
            } else {
                EasyHelper.pahpat_is_readey = false;
                EventBusUtils.getBusInstance().getEventBus().post(new MessagEvent(1, "PAHPAT_NOT_READY"));
            }
        }
        // receipt printing
        if (requestCode == 2) {
            if (receiveHandler == null) receiveHandler = new Handler();
            try {
                int RequestID = bundle.getInt("TransType");
                PahpatHelper.printReceipt(this, receiveHandler, RequestID, bundle);
            } catch (PahpatHelper.PahpatException e) {
                e.printStackTrace();
            }

            boolean result = bundle.getBoolean("MustFinish");
        }
    }

    /**
     * Lists bonded devices whose major class is IMAGING as "name (address)" items. Choosing one
     * stores its address in VisionUtil.bluetoothAdd and connects, provided Bluetooth setup
     * succeeds; otherwise the port is closed.
     */
    public void showBluetoothDialog(Context context, Set<BluetoothDevice> devices) {
        List<String> deviceList = new ArrayList<String>();
        final List<String> itemsAddresses = new ArrayList<String>();
        for (BluetoothDevice device : devices) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            int classOfDevice = bluetoothClass.getMajorDeviceClass();
            // Bluetooth printers report the imaging major class, so other bonded devices are left
            // out of the list.
            if (classOfDevice == BluetoothClass.Device.Major.IMAGING) {
                String deviceName = device.getName();
                String EthernetMACAddress = device.getAddress();
                deviceList.add(deviceName + " (" + EthernetMACAddress + ")");
                itemsAddresses.add(EthernetMACAddress);
            }
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setTitle("Paired Bluetooth printers")
                .setItems(deviceList.toArray(new String[deviceList.size()]),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (!bluClass.bluetoothSetup()) {
                                    bluClass.close();
                                    return;
                                }
                                VisionUtil.bluetoothAdd = itemsAddresses.get(which);
                                bluClass.connect();
                            }
                        });
        alertDialog.show();
    }

    /**
     * Receives the final print outcome from bluClass. What 0 marks the order as print-failed; any
     * other value marks it printed. Both then finish the screen and call
     * OrderActivityHelper.showOrderSelect(false).
     */
    private Handler hand = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                toastClass.Show(R.string.blutooth_failed);
                try {
                    new OrdersDBAdapter(PayReceiveNewActivity_Base.this).updatePrintFaild(NumberF);
                    finish();
                    OrderActivityHelper.showOrderSelect(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    new OrdersDBAdapter(PayReceiveNewActivity_Base.this).updatePrint(NumberF);
                    finish();
                    OrderActivityHelper.showOrderSelect(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // messages from the bluetooth printer
    private final Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    switch (msg.arg1) {
                        case 0:
                            invalidateOptionsMenu();
                            break;
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    switch (msg.arg1) {
                        case 11:
                            PayReceiveNewActivity_Base.this.mHandler.obtainMessage(MESSAGE_END_WORK).sendToTarget();
                            Toast.makeText(getApplicationContext(), "Complete to set double byte font.", Toast.LENGTH_SHORT).show();
                            break;
                        case 19:
                            bluClass.getBixolonPrinter().getDefinedNvImageKeyCodes();
                            Toast.makeText(getApplicationContext(), "Complete to define NV image", Toast.LENGTH_LONG).show();
                            break;
                        case 20:
                            bluClass.getBixolonPrinter().getDefinedNvImageKeyCodes();
                            Toast.makeText(getApplicationContext(), "Complete to remove NV image", Toast.LENGTH_LONG).show();
                            break;
                        case 21:
                            bluClass.getBixolonPrinter().disconnect();
                            Toast.makeText(getApplicationContext(), "Complete to download firmware.\nPlease reboot the printer.", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    return true;
                case 4:
                    return true;
                case 5:
                    Toast.makeText(getApplicationContext(), msg.getData()
                            .getString("toast"), Toast.LENGTH_SHORT).show();
                    return true;
                // Code 7 lists the bonded devices for the user to pick from, or toasts when there
                // are none.
                case 7:
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                    // If there are paired devices
                    if (pairedDevices.size() > 0) {
                        showBluetoothDialog(PayReceiveNewActivity_Base.this, pairedDevices);
                    } else {
                        Toast.makeText(getApplicationContext(), "No paired device",
                                Toast.LENGTH_SHORT).show();
                    }
                    return true;
                case 8:
                    Toast.makeText(getApplicationContext(), "Complete to print", Toast.LENGTH_SHORT).show();
                    return true;
                case 9:
                    byte[] mono_pixels = msg.getData().getByteArray("mono_pixels");
                    Toast.makeText(getApplicationContext(), "Complete to process bitmap.", Toast.LENGTH_SHORT).show();
                    return true;
                case 13:
                    Toast.makeText(getApplicationContext(), "Invalid argument", Toast.LENGTH_SHORT).show();
                    return true;

                case 14:
                    Toast.makeText(getApplicationContext(), "Out of memory", Toast.LENGTH_SHORT).show();
                    return true;

                case 15:
                    Toast.makeText(getApplicationContext(), "NV memory capacity error", Toast.LENGTH_SHORT).show();
                    return true;
                case MESSAGE_START_WORK:
                    return true;

                case MESSAGE_END_WORK:
                    return true;

            }
            return false;
        }
    });

    /**
     * Builds a 32-column text receipt from the saved entries of NumberF: count and total, one row
     * per entry, headings, buyer name and code, current date and a centred company name. It then
     * sends the text to printer_3. Unlike the 3-inch version, it does not mark the order printed
     * or finish the screen.
     */
    private void PrintMethod2inch() {
        boolean MapToAscii = AppSetting.getPrinter(this).MapToAscii;
        Bundle bundle = new Bundle();
        try {
            List<Sabt_Daryafti_DB_Adapter.daryaftilistEnity> list = new Sabt_Daryafti_DB_Adapter(this).daryaftilist(NumberF);
            // The total is an int sum of each entry's price parsed with RegxClass.parseInt.
            int SumChek = 0;
            if (list.size() > 0) {
                for (Sabt_Daryafti_DB_Adapter.daryaftilistEnity item : list) {
                    SumChek = SumChek + RegxClass.parseInt(item.price);
                }
            }
            String S2 = "";
            S2 = S2 + ("" + "\n\n\n");
            String SCount1 = convert.reverseNL(String.valueOf(list.size()), MapToAscii);
            String SPrice1 = convert.stToRial(String.valueOf(SumChek));
            SPrice1 = convert.reverseNL(SPrice1, MapToAscii);
            // Fixed-width columns are made by padding with spaces and cutting with substring. For
            // example, count "3" becomes 7 characters and the total 11, giving an 18-character
            // row.
            String PrntPrdRow1 = (SCount1 + "       ").substring(0, 7) + (SPrice1 + "           ").substring(0, 11);
            S2 = S2 + PrntPrdRow1 + "\n";
            S2 = S2 + "\u062a\u0639\u062f\u0627\u062f   \u0645\u0628\u0644\u063a \u06a9\u0644     \n";
            S2 = S2 + "================================\n";
            if (list.size() > 0) {
                for (Sabt_Daryafti_DB_Adapter.daryaftilistEnity item : list) {
                    // Entry rows are Type cut to 7, number to 12, a space, then the formatted
                    // price cut to 11, which makes 31 characters. Longer values are truncated.
                    String SCount = (item.Type + "               ").substring(0, 7);
                    String SNum = (item.num + "               ").substring(0, 12);
                    String temp = convert.stToRial(String.valueOf(item.price));
                    temp = convert.reverseNL(temp, MapToAscii);
                    String SPrice = (temp + "               ").substring(0, 11);
                    String PrntPrdRow = SCount + SNum + " " + SPrice;
                    S2 = S2 + PrntPrdRow + "\n";
                }
            }
            S2 = S2 + "________________               \n";
            S2 = S2 + "\u0646\u0648\u0639    \u0634\u0645\u0627\u0631\u0647           \u0645\u0628\u0644\u063a     \n";
            S2 = S2 + "================================\n";
            String pType = (" \u062f\u0631\u06cc\u0627\u0641\u062a\u064a \u0647\u0627                      ");
            pType = pType.substring(0, 32);
            S2 = S2 + pType + "\n";
            FactorReqeustDBAdapter chfactorReqeust = new FactorReqeustDBAdapter(this);
            SysDBAdaptor cSysDBAdaptor = new SysDBAdaptor(this);
            String companyName = cSysDBAdaptor.fetchValue(SysFields.CompanyName);
            int n;
            S2 = S2 + "================================\n";
            String buyer_name = (" \u0646\u0627\u0645 \u0645\u0634\u062a\u0631\u06cc :  " + buyerName + "                     ");
            buyer_name = buyer_name.substring(0, 32);
            S2 = S2 + buyer_name + "\n";
            buyer_name = (" \u06a9\u062f \u0645\u0634\u062a\u0631\u06cc :  " + convert.reverseNL(buyerCode, MapToAscii) + "                     ");
            buyer_name = buyer_name.substring(0, 32);
            S2 = S2 + buyer_name + "\n";
            buyer_name = (" \u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634  " + convert.reverseNL(DateConverter.getCurrentShamsidate(), MapToAscii) + "                    ");
            buyer_name = buyer_name.substring(0, 32);
            S2 = S2 + buyer_name + "\n";
            // center the company name on the line
            String padding = "";
            // Centring example: a 10-character company name gets (32 - 10) / 2 = 11 spaces on each
            // side, and the line is then cut to 32 characters. A name of 32 or more characters
            // gets no padding, and a null name throws into the catch, which toasts the error.
            int paddingLength = (32 - companyName.length()) / 2;
            for (n = 0; n < paddingLength; n++) {
                padding = padding + " ";
            }

            String PrntCompanyName = (padding + companyName + padding + "\n").substring(0, 32);
            S2 = S2 + PrntCompanyName;
            // Printing failures in the steps above are logged and shown as a long toast; no status
            // is updated here.
            printer_3.PrintData(this, S2);
        } catch (Exception ex) {
            com.telnoria.library.AppendLog.appendLogForce(ex);
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same receipt as PrintMethod2inch, laid out for 46 columns. After printing, it marks the
     * order printed, finishes the screen and calls showOrderSelect(false).
     */
    private void PrintMethod3inch() {
        boolean MapToAscii = AppSetting.getPrinter(this).MapToAscii;
        Bundle bundle = new Bundle();
        try {
            List<Sabt_Daryafti_DB_Adapter.daryaftilistEnity> list = new Sabt_Daryafti_DB_Adapter(this).daryaftilist(NumberF);
            int SumChek = 0;
            if (list.size() > 0) {
                for (Sabt_Daryafti_DB_Adapter.daryaftilistEnity item : list) {
                    SumChek = SumChek + RegxClass.parseInt(item.price);
                }
            }
            String S2 = "";
            S2 = S2 + ("" + "\n\n\n");
            String SCount1 = convert.reverseNL(String.valueOf(list.size()), MapToAscii);
            String SPrice1 = convert.stToRial(String.valueOf(SumChek));
            SPrice1 = convert.reverseNL(SPrice1, MapToAscii);
            // The count and total columns are 13 characters each, and entry rows are 13 + 13 + 1 +
            // 13 = 40 characters wide.
            String PrntPrdRow1 = (SCount1 + "             ").substring(0, 13) + (SPrice1 + "             ").substring(0, 13);
            S2 = S2 + PrntPrdRow1 + "\n";
            S2 = S2 + "\u062a\u0639\u062f\u0627\u062f      \u0645\u062c\u0645\u0648\u0639       \n";
            S2 = S2 + "==============================================\n";
            if (list.size() > 0) {
                for (Sabt_Daryafti_DB_Adapter.daryaftilistEnity item : list) {
                    String SCount = (item.Type + "               ").substring(0, 13);
                    String SNum = (item.num + "               ").substring(0, 13);
                    String temp = convert.stToRial(String.valueOf(item.price));
                    temp = convert.reverseNL(temp, MapToAscii);

                    String SPrice = (temp + "               ").substring(0, 13);
                    String PrntPrdRow = SCount + SNum + " " + SPrice;
                    S2 = S2 + PrntPrdRow + "\n";
                }
            }
            S2 = S2 + "|______________________                      |\n";
            S2 = S2 + "\u0646\u0648\u0639      \u0634\u0645\u0627\u0631\u0647         \u0645\u0628\u0644\u063a       \n";
            S2 = S2 + "==============================================\n";
            String pType = (" \u062f\u0631\u06cc\u0627\u0641\u062a\u064a \u0647\u0627                                    ");
            pType = pType.substring(0, 46);
            S2 = S2 + pType + "\n";
            FactorReqeustDBAdapter chfactorReqeust = new FactorReqeustDBAdapter(this);
            SysDBAdaptor cSysDBAdaptor = new SysDBAdaptor(this);
            String companyName = cSysDBAdaptor.fetchValue(SysFields.CompanyName);
            int n;
            S2 = S2 + "==============================================\n";
            String buyer_name = (" \u0646\u0627\u0645 \u0645\u0634\u062a\u0631\u06cc :  " + buyerName + "                                   ");
            buyer_name = buyer_name.substring(0, 46);
            S2 = S2 + buyer_name + "\n";
            buyer_name = (" \u06a9\u062f \u0645\u0634\u062a\u0631\u06cc :  " + convert.reverseNL(buyerCode, MapToAscii) + "                                   ");
            buyer_name = buyer_name.substring(0, 46);
            S2 = S2 + buyer_name + "\n";
            buyer_name = (" \u062a\u0627\u0631\u06cc\u062e :  " + convert.reverseNL(DateConverter.getCurrentShamsidate(), MapToAscii) + "                                  ");
            buyer_name = buyer_name.substring(0, 46);
            S2 = S2 + buyer_name + "\n";
            // center the company name on the line
            String padding = "";
            // Centring uses 46 columns. For example, a 10-character name gets 18 spaces on each
            // side before the cut to 46.
            int paddingLength = (46 - companyName.length()) / 2;
            for (n = 0; n < paddingLength; n++) {
                padding = padding + " ";
            }

            String PrntCompanyName = (padding + companyName + padding + "\n").substring(0, 46);
            S2 = S2 + PrntCompanyName;
            printer_3.PrintData(this, S2);
            // Marking the order printed and closing happen only if PrintData returned without
            // throwing.
            new OrdersDBAdapter(this).updatePrint(NumberF);
            finish();
            OrderActivityHelper.showOrderSelect(false);
        } catch (Exception ex) {
            com.telnoria.library.AppendLog.appendLogForce(ex);
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Supplied by subclasses. Returning false while DiffCashCheque is "-1" disables the cheque
     * button in initAll; returning false with a set DiffCashCheque enables the extra cheque date
     * limit.
     */
    public abstract boolean showNewCheckButton(int position);

    /**
     * When true, initAll attaches the transfer-button listener again; onCreate attaches it in any
     * case.
     */
    public abstract boolean showNewBankButton(int position);

    /**
     * Bank name last chosen in a transfer dialog. It is shared by the transfer save, the manual
     * POS form and every terminal result handler, which resolve it to a bank code.
     */
    public String NameH = "";

    /**
     * Set only by the OBTATEC branch of ViewPos(int); purchaseResult dereferences it for every
     * non-Urovo reply.
     */
    public ObtaTec_Impl obtaTec;

    /**
     * Result hook for ObtaTec_Impl; purchaseResult calls it with the trace number, and it does
     * nothing.
     */
    @Override
    public void onResult(String trn) {

    }

    //region filters
    public final class SabtDaryaftiFilter implements Predicate<Sabt_Daryafti> {
        /**
         * Type tag to match ("nhf", "chek", "bankd" or "P"); it also decides which DAO's RadifRow
         * is compared.
         */
        private final String patternType;
        private final long pattern;

        public SabtDaryaftiFilter(long pattern, String patternType) {
            this.pattern = pattern;
            this.patternType = patternType;
        }

        /**
         * Matches an entry with exactly the given Type whose DAO row number equals pattern.
         * Unknown tags match nothing, so a lookup with another tag returns an empty list.
         */
        @Override
        public boolean apply(Sabt_Daryafti p) {
            if (patternType.equals("nhf")) {
                if (!p.Type.equals(patternType))
                    return false;
                return pattern == p.NHF.RadifRow;
            } else if (patternType.equals("chek")) {
                if (!p.Type.equals(patternType))
                    return false;
                return pattern == p.CheckD.RadifRow;
            } else if (patternType.equals("bankd")) {
                if (!p.Type.equals(patternType))
                    return false;
                return pattern == p.BankD.RadifRow;
            } else if (patternType.equals("P")) {
                if (!p.Type.equals(patternType))
                    return false;
                return pattern == p.BankD.RadifRow;
            }
            return false;
        }
    }

    /**
     * Matches buyer accounts whose Nov equals the given text; used to move the account spinner to
     * a stored cheque's Nov.
     */
    public static final class JariFilter implements Predicate<BuyerAccountInfoViewModel> {
        private final String pattern;

        public JariFilter(String pattern1) {
            this.pattern = pattern1;
        }

        @Override
        public boolean apply(BuyerAccountInfoViewModel p) {
            return pattern.equals(p.Nov);
        }
    }

    /**
     * Matches bank definitions by DefinitionName; used to move the cheque bank spinner to the
     * stored bank text.
     */
    public static final class BankFilter implements Predicate<BuyerDefinitionDao> {
        private final String pattern;

        public BankFilter(String pattern1) {
            this.pattern = pattern1;
        }

        @Override
        public boolean apply(BuyerDefinitionDao p) {
            return pattern.equals(p.DefinitionName);
        }

    }

    /**
     * Finds bank or POS entries with a given number, optionally excluding the entry being edited.
     */
    public final class SabtDaryaftiFilterBankDByNum implements Predicate<Sabt_Daryafti> {
        private final String pattern;
        private final Sabt_Daryafti radif;

        public SabtDaryaftiFilterBankDByNum(String pattern1, Sabt_Daryafti radif1) {
            this.pattern = pattern1;
            this.radif = radif1;
        }

        @Override
        public boolean apply(Sabt_Daryafti p) {
            if (!p.Type.equals("bankd") && !p.Type.equals("P"))
                return false;
            if (!pattern.equals("" + p.BankD.Num))
                return false;
            if (radif.BankD == null)
                return true;
            return radif.BankD != null && radif.BankD.RadifRow != p.BankD.RadifRow;
        }
    }

    //endregion
}
