/*
 * Shows the stored return records (CynoDor) in a list and lets the user search, check, delete,
 * send, open or print them. onResume loads every record through CynoDor_DB_Adapter into
 * CynoDorListAdpator; searching, deleting and sending replace that list through updateList or
 * SearchAsync, and the footer shows the row count and total. Tapping a row stores it in
 * selectedBackFactor, and every print and text helper reads that record, so a row must be tapped
 * before any of them runs. Printing either builds a map of text and hands it to printer_3
 * (PrintMethod2inch, PrintMethod3inch), or fills the shared printClass and opens a printing
 * screen. Bluetooth results come back through the two handlers, which mark the record as printed
 * or as failed.
 */
package cynodor.pages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import buyer.adapter.DB.BuyerDBAdapter;

import com.db.visionw.models.OrdersDetailDao;
import com.telnoria.library.AppendLog;
import com.sewoo.port.android.BluetoothPort;

import cynodor.adapter.DB.CynoDor_DB_Adapter;
import cynodor.adapter.DB.RetGrOrderDBAdapter;
import cynodor.adapter.CynoDorListAdpator;

import hold.SysFields;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.WsysAdapter;

import net.teltator.Utils.DateConverter;
import net.teltator.Utils.FactorBFJSONSend;
import net.teltator.Utils.StaticConfirm;
import net.teltator.Utils.UnicodeConvertor;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.Widgets.ActionItem;
import net.teltator.Widgets.QuickAction;
import net.teltator.model.CynoDor;
import net.teltator.model.entity.OrderProduct;

import order.adapter.DB.FactorF_DB_Adapter;
import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.OrdersDBAdapter;

import pay.adapter.DB.Sabt_Daryafti_DB_Adapter;

import printer.PrintClass;
import printer.PrinterModels;
import printer.PrintingDeafultActivity_;
import printer.PrintingDefault2Activity_;
import printer.PrintingDefault3Activity_;
import printer.PrintkalaModel;

import product.adapter.DB.ProductDBAdapter;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.AppSetting;
import vision.classes.Master;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.ToastClass;
import vision.pocketpconline.R;
import vision.pocketpconline.printer.bluetoothclass;
import printer.PersianAsciiMap;

/**
 * Lists the stored CynoDor records. From here the user can search them, check some or all, delete
 * or send the checked ones, open one, or print one. Views and the selected record are held in
 * static fields so the static print and text helpers below can reach them. Each new instance of
 * this activity replaces them in onCreate.
 */
public class CynoDorListActivity extends MyActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    /**
     * Shared by every builder below, which write totals, company data and item rows into it. The
     * printNowFor… methods pass the whole object to the printing screen as "PRINTDATA". It keeps
     * its values between prints; only kalaList is cleared before it is filled again.
     */
    public static PrintClass printClass = new PrintClass();
    /**
     * Unit price text of the row being built. Each row loop overwrites it, so it only holds
     * meaning inside one iteration.
     */
    static String princOfSingle;
    public BluetoothPort bp;
    /**
     * Formats the footer's row count and total price with grouping separators. It is used only by
     * updateFooter.
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance(Locale.PRC);
    private static AppCompatCheckBox mCheckSelectAll;
    private static CynoDorListAdpator mCynoDorViewAdpator;
    private static List<OrdersDetailDao> listod;
    /**
     * The record picked in onItemClick. getQuickAction, the handlers and all static print and text
     * helpers read it, and nothing checks it for null, so they may only run after a row has been
     * tapped.
     */
    private static CynoDor selectedBackFactor;
    private static CynoDor_DB_Adapter mCynoDor_DB_Adapter;
    /**
     * Created in onCreate and passed to bluetoothclass; PrintMethod2inch sends it a map and
     * PrintMethod3inch sends it plain text.
     */
    private static vision.pocketpconline.printer.PrintClass printer_3;
    /**
     * Read from AppSetting in onCreate; "1" means the start step in Wsys must be done before a new
     * return may be opened.
     */
    private static String hotsale;
    /**
     * Per-row scratch strings shared by textBackOrder, textBackOrder3ich, textOrder and
     * textOrderType2. The dashes are placeholders that the first row replaces.
     */
    private static String CountP = new String("---");
    private static String CountP2 = new String("---");
    private static String AllPriceP = new String("----------");
    private static String NameP;
    private static TextView mTXTNumberOfRows;
    private static TextView mTXTPrice;
    /**
     * Action ids for the QuickAction menu; the listener in getQuickAction switches on these
     * values.
     */
    private final int MENU_ITEM_SHOW = 3;
    private final int MENU_ITEM_RETURN = 5;
    private final int MENU_ITEM_PRINT = 6;
    private ListView mBackList;
    private Button mBtnNewFactor;
    private View mCheckSelectAllBox;
    private RetGrOrderDBAdapter mRetGrKalaDBAdapter;
    private EditText mTxtCustomerName;
    private EditText mTxtBuyerCode;
    private ImageView mBtnSearch;
    private ActionItem showItem;
    private ActionItem returnItem;
    private ActionItem printItem;
    private ToastClass toastClass;
    /**
     * Texts of the last search run. search() starts a query only when a field differs from these,
     * so a focus change with unchanged fields does nothing.
     */
    private String lastSearchCustomerName = "";
    private String lastSearchbuyercode = "";
    /**
     * EditAfterPrint setting read in onCreate. When it is "1", a record that has already been
     * printed opens read-only.
     */
    private String vaz;
    private bluetoothclass bluClass;
    private FactorBFJSONSend mJsonSend;
    /**
     * True while a SearchAsync runs, so a second one cannot start. onPostExecute clears it and
     * calls search() again to pick up text typed during the query.
     */
    private boolean inSearching = false;
    private String className = getClass().getSimpleName();

    private ProgressBar mProgressBar;

    private Button sendSelected;
    private Button deleteSelected;
    /**
     * Chooses the printing screen: "1" opens PrintingDefault2Activity_, "2" opens
     * PrintingDefault3Activity_, and any other value opens PrintingDeafultActivity_. onCreate
     * turns an empty setting into "0".
     */
    private String PdaPrintInvoiceDist = "0";
    private String PdaPrintForm = "0";
    /**
     * Second handler given to bluetoothclass. what 0 means the print failed: it shows a toast and
     * calls updatePrintFaild. Any other value marks the record printed. Both paths reload the list
     * so the row's state changes on screen.
     */
    Handler hand = new Handler() {

        @Override
        public void handleMessage(Message m) {
            if (m.what == 0) {
                toastClass.Show(R.string.blutooth_failed);
                try {
                    final CynoDor_DB_Adapter factorDbAdaptor = new CynoDor_DB_Adapter(CynoDorListActivity.this);
                    // Uses selectedBackFactor, so the record marked is whichever row was tapped
                    // last, not necessarily the one that was sent to the printer.
                    factorDbAdaptor.updatePrintFaild(selectedBackFactor.getNumber()+"");
                    CynoDorListActivity.updateList(CynoDorListActivity.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    // Errors from the update or the refresh are only printed to the log; the
                    // message is still consumed.
                    new CynoDor_DB_Adapter(CynoDorListActivity.this).UpdatePrint(selectedBackFactor.getNumber()+"");
                    updateList(CynoDorListActivity.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    };
    /**
     * Firmware request and result codes and the start/end work messages sit at the top of the int
     * range, apart from request code 2021 used for the printing screens and from the small message
     * codes handled below.
     */
    private static final String FIRMWARE_FILE_NAME = "FirmwareFileName";
    private static final int REQUEST_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE;
    private static final int RESULT_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE - 1;
    private static final int MESSAGE_START_WORK = Integer.MAX_VALUE - 2;
    private static final int MESSAGE_END_WORK = Integer.MAX_VALUE - 3;
    /**
     * First handler given to bluetoothclass. It reacts to message codes from the printer code,
     * mostly with toasts. Codes it handles return true; any other code returns false and is left
     * to the default handling.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // printer state changed
                case 1:
                    // arg1 0 refreshes the options menu; other state values are ignored.
                    switch (msg.arg1) {
                        case 0:
                            invalidateOptionsMenu();
                            break;
                        default:
                            break;
                    }
                    return true;

                case 2:
                    return true;

                // a printer command finished; arg1 tells which one
                case 3:
                    switch (msg.arg1) {
                        case 11:
                            // Posting MESSAGE_END_WORK reaches this same handler, which consumes
                            // it without further action.
                            mHandler.obtainMessage(MESSAGE_END_WORK).sendToTarget();
                            Toast.makeText(getApplicationContext(), "Complete to set double byte font.", Toast.LENGTH_SHORT).show();
                            break;
                        case 19:
                            // Requests the list of stored NV image keys again after a define or
                            // remove finished.
                            bluClass.getBixolonPrinter().getDefinedNvImageKeyCodes();
                            Toast.makeText(getApplicationContext(), "Complete to define NV image", Toast.LENGTH_LONG).show();
                            break;
                        case 20:
                            bluClass.getBixolonPrinter().getDefinedNvImageKeyCodes();
                            Toast.makeText(getApplicationContext(), "Complete to remove NV image", Toast.LENGTH_LONG).show();
                            break;
                        case 21:
                            // After a firmware download the printer is disconnected so it can be
                            // restarted.
                            bluClass.getBixolonPrinter().disconnect();
                            Toast.makeText(getApplicationContext(), "Complete to download firmware.\nPlease reboot the printer.", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    return true;

                case 4:
                    return true;

                case 5:
                    Toast.makeText(getApplicationContext(),
                            msg.getData().getString("toast"),
                            Toast.LENGTH_SHORT).show();
                    return true;

                case 7:
                    // Lists bonded devices. If none are bonded only a toast shows; otherwise
                    // showBluetoothDialog offers those that report the imaging major class.
                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                    Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();

                    if (pairedDevices.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "No paired device", Toast.LENGTH_SHORT).show();
                    } else {
                        showBluetoothDialog(CynoDorListActivity.this, pairedDevices);
                    }

                    return true;

                case 8:
                    Toast.makeText(getApplicationContext(), "Complete to print", Toast.LENGTH_SHORT).show();
                    return true;

                case 9:
                    // Reads the processed image pixels from the message bundle under
                    // "mono_pixels"; only a toast follows.
                    byte[] monochromeBitmapBuffer = msg.getData().getByteArray("mono_pixels");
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

                // Start and end of work are consumed here with no visible effect.
                case MESSAGE_START_WORK:
                    return true;

                case MESSAGE_END_WORK:
                    return true;
            }

            return false;
        }
    });

    /**
     * Binds the views, stores several of them in static fields for the static helpers, reads the
     * print settings and creates the Bluetooth helper. Runs before onResume, which fills the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cynodor_list_activity);

        // printer_3 is created before bluetoothclass, which receives it as its last argument.
        printer_3 = new vision.pocketpconline.printer.PrintClass(CynoDorListActivity.this);
        SysDBAdaptor sysdb = new SysDBAdaptor();
        hotsale = AppSetting.getHotSale(this);
        // EditAfterPrint is read once per creation; a change in settings takes effect when the
        // activity is created again.
        vaz = sysdb.fetchValue(SysFields.EditAfterPrint);
        toastClass = new ToastClass(getApplicationContext());


        sendSelected = (Button) findViewById(R.id.sendSelected);
        sendSelected.setOnClickListener(this);
        deleteSelected = (Button) findViewById(R.id.deleteSelected);
        deleteSelected.setOnClickListener(this);
        printer_3 = new vision.pocketpconline.printer.PrintClass(CynoDorListActivity.this);
        mBtnNewFactor = (Button) findViewById(R.id.btnNewOrder);

        // The new-return button works only when the user is neither a cloud distributer nor a
        // cloud visitor; otherwise it stays disabled.
        if (!VisionUtil.isCouldDistributer(this) && !VisionUtil.isCouldVisitor(this))
            mBtnNewFactor.setOnClickListener(this);
        else
            mBtnNewFactor.setEnabled(false);

        mBackList = (ListView) findViewById(R.id.listviewOrders);
        mCynoDor_DB_Adapter = new CynoDor_DB_Adapter(CynoDorListActivity.this);

        mBackList.setOnItemClickListener(this);
        mTXTNumberOfRows = (TextView) findViewById(R.id.txtNumberOfRows);
        mTXTPrice = (TextView) findViewById(R.id.txtPrice);
        mRetGrKalaDBAdapter = new RetGrOrderDBAdapter(CynoDorListActivity.this);
        mJsonSend = new FactorBFJSONSend(getApplicationContext());

        // Checking this box calls onCheckedChanged, which checks or unchecks every row in the
        // adapter.
        mCheckSelectAll = (AppCompatCheckBox) findViewById(R.id.checkSelectAll);
        mCheckSelectAll.setOnCheckedChangeListener(this);
        mCheckSelectAllBox = findViewById(R.id.checkSelectAllBox);
        mCheckSelectAllBox.setOnClickListener(this);
        mTxtCustomerName = (EditText) findViewById(R.id.txtCustomerName);
        mTxtBuyerCode = (EditText) findViewById(R.id.txtFactorCode);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);

        mTxtCustomerName.setOnFocusChangeListener(this);
        mTxtBuyerCode.setOnFocusChangeListener(this);
        mBtnSearch = (ImageView) findViewById(R.id.imageSearc);
        mBtnSearch.setOnClickListener(this);
        // Both handlers go to bluetoothclass: mHandler for printer events and hand for the print
        // result that marks the record.
        this.bluClass = new bluetoothclass(CynoDorListActivity.this, "CynoDorListActivity", mHandler, hand, printer_3);
        // Both settings fall back to "0" when empty, which selects the default printing screen.
        PdaPrintInvoiceDist = sysdb.fetchValue(SysFields.PdaPrintInvoiceDist);
        PdaPrintForm = sysdb.fetchValue(SysFields.PdaPrintForm);
        if (PdaPrintInvoiceDist == "") PdaPrintInvoiceDist = "0";
        if (PdaPrintForm == "") PdaPrintForm = "0";
    }

    /**
     * Routes clicks from the new, select-all box, delete, search and send views.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.btnNewOrder):

                Master.getInstance().clearGrOrderForCynoDorList();
                WsysAdapter wsysAdapter = new WsysAdapter(CynoDorListActivity.this);
                String IsStarted = wsysAdapter.fetchValue("IsStarted");
                // A new return is blocked only when hotsale is "1" and IsStarted is not "1". For
                // example hotsale "1" with IsStarted "0" shows the error dialog; hotsale "0" opens
                // the new screen at once.
                if (hotsale.equals("1") && !IsStarted.equals("1")) {
                    AlertDialog alert = new AlertDialog.Builder(CynoDorListActivity.this).create();
                    alert.setMessage(getString(R.string.PleaseStartFirst));
                    alert.setTitle(getString(R.string.error));
                    alert.setIcon(R.drawable.delete_image);
                    alert.setButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    alert.show();
                } else {
                    // The temporary return rows are cleared before CynoDorNewActivity opens, both
                    // here and when opening an existing return.
                    mRetGrKalaDBAdapter.deleteTemp();
                    Intent intent = new Intent(CynoDorListActivity.this, CynoDorNewActivity.class);
                    intent.putExtra("SourceClass", className);
                    startActivity(intent);
                }
                break;
            case R.id.checkSelectAllBox:

                // Toggling the checkbox triggers onCheckedChanged, so the row selection follows
                // the box.
                mCheckSelectAll.setChecked(!mCheckSelectAll.isChecked());

                break;
            case R.id.deleteSelected:

                // Delete asks the adapter for checked rows with mode 1 and send with mode 2. An
                // empty list shows a toast and nothing else happens.
                List<String> selectedForDelete = mCynoDorViewAdpator.getCheckedFactors(true, 1);
                if (selectedForDelete.size() == 0) {
                    toastClass.Show(R.string.DeleteFactorsError);
                } else {

                    // delete() asks for confirmation before any record is removed.
                    delete(selectedForDelete);
                }

                break;
            case R.id.imageSearc:
                search();
                break;
            case R.id.sendSelected:
                List<String> selectedForSend = mCynoDorViewAdpator.getCheckedFactors(true, 2);
                if (selectedForSend.size() == 0) {
                    toastClass.Show(R.string.DeleteFactorsErrorPleaseCheckFactor);
                } else {

                    // The network check runs before the confirmation; offline, only the error
                    // dialog shows.
                    if (new Network(getApplicationContext()).isOnline())
                        sendItemsToServer(selectedForSend);
                    else {
                        AlertDialog alert = new AlertDialog.Builder(CynoDorListActivity.this).create();
                        alert.setTitle(getString(R.string.error));
                        alert.setIcon(R.drawable.bg_not);
                        alert.setMessage(getString(R.string.please_check_internet_connection));
                        alert.setButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                alert.dismiss();
                            }
                        });
                        alert.show();

                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Reloads every record on each resume and builds a new adapter, so any search filter on screen
     * is dropped. The last search texts are kept, so the same text will not be searched again
     * until it changes.
     */
    @Override
    public void onResume() {
        super.onResume();

        List<CynoDor> factorBFlist = mCynoDor_DB_Adapter.getFactorList(CynoDorListActivity.this);
        mCynoDorViewAdpator = new CynoDorListAdpator(this, factorBFlist);
        mBackList.setAdapter(mCynoDorViewAdpator);
        updateFooter();
    }

    /**
     * Builds the row menu for selectedBackFactor, which must already be set. The print entry is
     * added only when getPrintedWithOrderNum() is 0.
     */
    private QuickAction getQuickAction() {
        final QuickAction quickAction = new QuickAction(this);

        showItem = new ActionItem(MENU_ITEM_SHOW, UnicodeConvertor.convertToUtfString(getResources().getString(R.string.select1)),
                getResources().getDrawable(R.drawable.image_paper));

        returnItem = new ActionItem(MENU_ITEM_RETURN, UnicodeConvertor.convertToUtfString(getResources().getString(R.string.returnBtn)),
                getResources().getDrawable(R.drawable.image_back));

        printItem = new ActionItem(MENU_ITEM_PRINT, UnicodeConvertor.convertToUtfString(getResources().getString(R.string.print)),
                getResources().getDrawable(R.drawable.print));

        quickAction.addActionItem(showItem);
        quickAction.addActionItem(returnItem);
        if (selectedBackFactor.getPrintedWithOrderNum() == 0)
            quickAction.addActionItem(printItem);


        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                switch (actionId) {
                    case (MENU_ITEM_SHOW):
                        // Temporary return rows are cleared before the record opens, as in the
                        // new-return path.
                        mRetGrKalaDBAdapter.deleteTemp();

                        Intent intent = new Intent(CynoDorListActivity.this, CynoDorNewActivity.class);

                        intent.putExtra("backFactorCode", selectedBackFactor.getNumber());
                        // The record opens read-only when edit-after-print is "1" and it has been
                        // printed, or when its send state is 12.
                        if ((vaz.equals("1") && selectedBackFactor.getPrint() == 1) || selectedBackFactor.getSend() == 12)
                            intent.putExtra("readOnly", true);
                        intent.putExtra("buyerc", selectedBackFactor.getBuyerCode());

                        intent.putExtra("Bbuyername", selectedBackFactor.getBuyerName());
                        intent.putExtra("SourceClass", className);
                        intent.putExtra("marjoType", selectedBackFactor.getVaz());
                        intent.putExtra("returnReason", selectedBackFactor.getReturnReason());
                        intent.putExtra("noVAT", selectedBackFactor.getNoVAT());
                        intent.putExtra("isWaste", selectedBackFactor.getIsWaste());
                        intent.putExtra("BedooneMabna", selectedBackFactor.getBedooneMabna());

                        startActivity(intent);
                        break;

                    case (MENU_ITEM_PRINT):

                        String PrinterSize;
                        // The device name is read once here; the later branches read it again
                        // through MyApplication.
                        PrinterSize = MyApplication.getDeviceName();
                        // The print path depends on the device name, matched case-insensitively:
                        // PAX, Centerm or Obtatec, and SmartTeak use their own printing screens;
                        // all other devices print over Bluetooth.
                        if (PrinterSize.toUpperCase().contains(PrinterModels.PAX_A930.toUpperCase())
                                || PrinterSize.toUpperCase().contains(PrinterModels.PAX_A910.toUpperCase())) {
                            Context context = getApplicationContext();
                            FactorF_DB_Adapter mDbAdapter = new FactorF_DB_Adapter(context);
                            // Printing is allowed only when FactorF_DB_Adapter reports status 1 or
                            // 12 for this number; any other status shows the warning dialog
                            // instead.
                            int status = mDbAdapter.getStatus(selectedBackFactor.getNumber());
                            if (status == 1 || status == 12) {
                                printNowForPAX(CynoDorListActivity.this, false);
                            } else {
                                AlertDialog alert = new AlertDialog.Builder(CynoDorListActivity.this).create();
                                alert.setTitle("");
                                alert.setIcon(R.drawable.bg_not);
                                alert.setMessage("\n" + getResources().getString(R.string.alert_message_hoshdar) + "\n ");
                                alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();

                                    }
                                });
                                alert.show();
                            }

                        } else if (MyApplication.getDeviceName().toUpperCase().contains(PrinterModels.CENTERM.toUpperCase())
                                || MyApplication.getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())) {
                            Context context = getApplicationContext();
                            FactorF_DB_Adapter mDbAdapter = new FactorF_DB_Adapter(context);
                            int status = mDbAdapter.getStatus(selectedBackFactor.getNumber());
                            if (status == 1 || status == 12) {
                                printNowForCenterm(CynoDorListActivity.this, false);
                            } else {
                                AlertDialog alert = new AlertDialog.Builder(CynoDorListActivity.this).create();
                                alert.setTitle("");
                                alert.setIcon(R.drawable.bg_not);
                                alert.setMessage("\n" + getResources().getString(R.string.alert_message_hoshdar) + "\n ");
                                alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();

                                    }
                                });
                                alert.show();
                            }

                        } else if (MyApplication.getDeviceName().toUpperCase().contains(PrinterModels.SMARTTEAK.toUpperCase())) {
                            Context context = getApplicationContext();
                            FactorF_DB_Adapter mDbAdapter = new FactorF_DB_Adapter(context);
                            int status = mDbAdapter.getStatus(selectedBackFactor.getNumber());
                            if (status == 1 || status == 12) {
                                printNowForSmartTeak(CynoDorListActivity.this, false);
                            } else {
                                AlertDialog alert = new AlertDialog.Builder(CynoDorListActivity.this).create();
                                alert.setTitle("");
                                alert.setIcon(R.drawable.bg_not);
                                alert.setMessage("\n" + getResources().getString(R.string.alert_message_hoshdar) + "\n ");
                                alert.setButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alert.dismiss();
                                    }
                                });
                                alert.show();
                            }
                        } else {
                            // Bluetooth path: if setup fails the helper is closed and nothing
                            // prints. When not connected it only starts the device search;
                            // printNow runs only when a connection already exists.
                            boolean ret = bluClass.bluetoothSetup();
                            if (ret == false) {
                                bluClass.close();
                                break;
                            }
                            if (!bluClass.isConnect())
                                bluClass.findDevice();
                            else {
                                // isConnect is checked again just before printing, so a link
                                // dropped in between starts a new search instead of printing.
                                boolean isNeedPrint = true;
                                if (!bluClass.isConnect()) {
                                    bluClass.findDevice();
                                    isNeedPrint = false;
                                }
                                if (isNeedPrint) {
                                    CynoDorListActivity.printNow(CynoDorListActivity.this);
                                }
                            }

                        }
                        break;

                    // The return entry is shown but has no action.
                    case (MENU_ITEM_RETURN):
                        break;
                }
            }
        });

        return quickAction;
    }

    /**
     * Deletes each selected record and its detail rows after confirmation. Each key is parsed with
     * RegxClass.parseInt, then the list and footer are reloaded and a toast confirms.
     */
    private void delete(final List<String> selectedKeys) {
        StaticConfirm.confirm(this, getString(R.string.AreYouSureDeleteItem), new Runnable() {
            @Override
            public void run() {
                for (String stringCode : selectedKeys) {
                    int code = RegxClass.parseInt(stringCode);
                    mCynoDor_DB_Adapter.deleteCynoDorAndDetial(code);
                }
                updateList(CynoDorListActivity.this);
                toastClass.Show(R.string.FactorsDeleted);
            }
        }, null);
    }

    /**
     * Asks for confirmation, then sends the keys on a background task through SendAync.
     */
    protected void sendItemsToServer(final List<String> selectedKeys) {
        StaticConfirm.confirm(this, getString(R.string.AreYouSureSendItem), new Runnable() {
            @Override
            public void run() {
                new SendAync().execute(selectedKeys);
            }
        }, null);
    }

    /**
     * Starts a search only when none is running and at least one field differs from the last
     * search. Example: last search "" and "", name now "ali": a search runs and stores "ali"; a
     * later focus change with the same text does nothing.
     */
    void search() {
        String customerName = mTxtCustomerName.getText().toString();
        String buyerCode = mTxtBuyerCode.getText().toString();
        if (!inSearching && (!customerName.equals(lastSearchCustomerName) || !buyerCode.equals(lastSearchbuyercode))) {

            lastSearchCustomerName = customerName;
            lastSearchbuyercode = buyerCode;

            new SearchAsync(customerName, buyerCode).execute();
        }
    }

    String repalaceKY(String name) {
        // Return the name with the Farsi k and y replaced by their Arabic forms
        return name.replace(getResources().getString(R.string.k_farsi), getResources().getString(R.string.k_arabi)).replace(getResources().getString(R.string.y_farsi), getResources().getString(R.string.y_arabi));
    }

    /**
     * Unchecks select-all first, which runs onCheckedChanged and clears the selection, then
     * reloads every record into the current adapter and refreshes the footer. It needs onCreate
     * and onResume to have run, because it uses the static views and adapter.
     */
    protected static void updateList(Context context) {
        mCheckSelectAll.setChecked(false);

        List<CynoDor> factorBFlist = mCynoDor_DB_Adapter.getFactorList(context);
        mCynoDorViewAdpator.updateData(factorBFlist);
        updateFooter();
    }

    /**
     * The null check covers calls before onResume has created the adapter. The row count and the
     * adapter's total price are formatted with numberFormat.
     */
    static void updateFooter() {

        if (mCynoDorViewAdpator != null) {
            int row = mCynoDorViewAdpator.getCount();
            long price = mCynoDorViewAdpator.getTotalPriceP();

            mTXTNumberOfRows.setText(numberFormat.format(row));
            mTXTPrice.setText(numberFormat.format(price));
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // The tapped record is stored first because getQuickAction and the print helpers read it.
        selectedBackFactor = mCynoDorViewAdpator.getItem(position);
        final QuickAction mQuickAction = getQuickAction();
        mQuickAction.show(view);
        mQuickAction.setAnimStyle(3);

    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        // Applies the select-all box state to every row in the adapter.
        mCynoDorViewAdpator.selectAll(isChecked);
    }

    /**
     * Runs a search whenever either search field gains or loses focus; search() skips it if
     * nothing changed.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        search();
    }

    /**
     * Skips printing if the activity is finishing. A PdaPrinterSize of "2" takes the map path
     * without a logo file; any other value takes the plain 3-inch text path.
     */
    public static void printNow(Context context) {
        if (!((Activity) context).isFinishing()) {
            SysDBAdaptor sysDBAdaptor = new SysDBAdaptor();
            String printerSize = sysDBAdaptor.fetchValue(SysFields.PdaPrinterSize);
            if (printerSize.equals("2"))
                PrintMethod2inch(context, null);
            else
                PrintMethod3inch(context);

        }
    }

    /**
     * Builds the full print text (balances, received payments, the return rows and the order rows)
     * into a map with "img" and "data" and sends it to printer_3. It also fills printClass for the
     * printing screens. Any exception is logged and shown as a toast, and then nothing is sent.
     */
    private static void PrintMethod2inch(Context context, File FileContains) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // If the bundled image cannot be decoded the method returns before building anything.
        if (BitmapFactory.decodeResource(context.getResources(), R.drawable.fewlaps, options) == null)
            return;

        // The logo file is passed as "img" when given; otherwise "img" holds an empty string.
        if (FileContains != null)
            map.put("img", FileContains);
        else
            map.put("img", "");

        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor();
        String printerSize = sysDBAdaptor.fetchValue(SysFields.PdaPrinterSize);
        int printerInch;
        // Maps the size setting to 2, 3 or 4 inches; any other value is treated as 2.
        if (printerSize.equals("3"))
            printerInch = 3;
        else if (printerSize.equals("2"))
            printerInch = 2;
        else if (printerSize.equals("4"))
            printerInch = 4;
        else
            printerInch = 2;

        long orderNum = selectedBackFactor.getOrderNum();
        String titr = "";
        int width = 0;
        // Line width in characters is 32, 48 or 69, and titr is a full-width rule surrounded by
        // newlines.
        if (printerInch == 2) {
            // 2inch
            titr = "\n\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            width = 32;
        } else if (printerInch == 3) {
            // 3inch
            titr = "\n\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            width = 48;
        } else if (printerInch == 4) {
            // 4inch
            titr = "\n=====================================================================\n";
            width = 69;
        }

        // MapToAscii picks the order on each line: label then value when true, value then label
        // when false.
        boolean MapToAscii = AppSetting.getPrinter(context).MapToAscii;
        try {
            SysDBAdaptor sysdb = new SysDBAdaptor(context);
            AppSetting.getHotSale(context);
            String slogan = sysdb.fetchValue(SysFields.Slogan);
            // DaryaftyValue is the sum of the prices of all payments recorded for this order
            // number; with no payments it stays 0.
            List<Sabt_Daryafti_DB_Adapter.daryaftilistEnity> mdl = new Sabt_Daryafti_DB_Adapter(context).daryaftilist("" + orderNum);
            long DaryaftyValue = 0;
            if (mdl.size() > 0) {
                for (Sabt_Daryafti_DB_Adapter.daryaftilistEnity factor : mdl) {
                    DaryaftyValue += RegxClass.parseLong(factor.price);
                }
            }
            FactorReqeustDBAdapter mFactorReqeustDBAdapter = new FactorReqeustDBAdapter(context);
            // Every stored sum goes through Math.abs, so a negative total in the tables is printed
            // as positive.
            long TotalprevPriceALL = Math.abs(mFactorReqeustDBAdapter.sumPrevPriceB("" + orderNum, selectedBackFactor.getBuyerCode()));
            long maliatAvaraz = Math.abs(mFactorReqeustDBAdapter.sumMaliatAndAvarez(Long.parseLong("" + orderNum)));
            long PriceWbMaliatAvaraz = Math.abs(mFactorReqeustDBAdapter.sumPriceBMaliatAvarez("" + orderNum, selectedBackFactor.getBuyerCode()));
            long priceWB = Math.abs(mFactorReqeustDBAdapter.sumPriceWB(RegxClass.parseLong("" + orderNum), RegxClass.parseLong(selectedBackFactor.getBuyerCode()))) + maliatAvaraz;
            long priceDiscountPromotion = Math.abs(mFactorReqeustDBAdapter.sumPriceDiscountPromotion(Long.parseLong("" + orderNum)));
            long priceDiscount = Math.abs(mFactorReqeustDBAdapter.sumPriceDiscount(Long.parseLong("" + orderNum)));
            long priceBDiscount = Math.abs(mFactorReqeustDBAdapter.sumPriceBDiscount("" + orderNum, selectedBackFactor.getBuyerCode()));
            long priceDiscountHajmi = Math.abs(mFactorReqeustDBAdapter.sumPriceDiscountPromotionHajmi(Long.parseLong("" + orderNum)));
            long priceDiscountNaghdi = Math.abs(mFactorReqeustDBAdapter.sumPriceDiscountPromotionNaghdi(Long.parseLong("" + orderNum)));
            // Example: priceWB 1000, TotalprevPriceALL 300, priceBDiscount 50, PriceWbMaliatAvaraz
            // 20, DaryaftyValue 200, priceDiscount 30, priceDiscountPromotion 10 gives 1000 − 270
            // − 200 − 30 − 10 = 490.
            long BuyerReminder = priceWB - (TotalprevPriceALL - priceBDiscount + PriceWbMaliatAvaraz) - DaryaftyValue - priceDiscount - priceDiscountPromotion;
            printClass.priceDiscountHajmi = String.valueOf(priceDiscountHajmi);
            printClass.priceDiscountNaghdi = String.valueOf(priceDiscountNaghdi);
            // totalNotNaghdi is priceWB less the cash discount; with priceWB 1000 and a cash
            // discount of 40 it is 960.
            printClass.totalNotNaghdi = String.valueOf(priceWB - priceDiscountNaghdi);
            String test = "" + "\n\n\n";
            // Slogans longer than 30 characters are cut into rows of width − 1 characters and
            // added starting with the last row.
            if (slogan.length() > 30) {
                List<String> slogons = new ArrayList<String>();
                String SS = "";
                // Example with a 70-character slogan on 32 columns: rows hold characters 62–69,
                // then 31–61, then 0–30, each padded to 31.
                for (int i = slogan.length() / (width - 1); i >= 0; i--) {
                    // When the length is an exact multiple of width − 1, the first pass starts at
                    // the end of the string and adds a row of spaces only; for example a
                    // 62-character slogan on 32 columns gives a blank row first.
                    String S = (slogan.substring(i * (width - 1)) + new String(new char[width]).replace("\0", " ")).substring(0, width - 1);

                    slogons.add(S + "\n");
                }

                // test receives the rows in the order they were added, last piece first.
                for (String r : slogons) {
                    SS += r;
                }
                test += SS;
                SS = "";
                for (int r = slogons.size() - 1; r >= 0; r--) {
                    SS += slogons.get(r);
                }

                printClass.slogon = slogan;

            }

            // A short slogan is trimmed and followed by width/2 − length/2 spaces; on 32 columns a
            // 10-character slogan gets 11 spaces.
            if (slogan.length() <= 30) {
                String trimmedSlogan = slogan.trim();
                int SpaceNumbers = width / 2 - trimmedSlogan.length() / 2;
                test += trimmedSlogan + getEmptyChar(SpaceNumbers);
                printClass.slogon = trimmedSlogan;
            }

            // The buyer's previous balance is added to this return's balance;
            // printClass.totalMande = BuyerReminder + mlastmande, for example 490 + 1500 = 1990.
            long mlastmande = RegxClass.parseLong(new BuyerDBAdapter(context).findBuyerWithBuyerCode("" + selectedBackFactor.getBuyerCode()).getMandeh());
            printClass.totalMande = String.valueOf(BuyerReminder + mlastmande);
            String textLine = "";
            test += titr;
            if (MapToAscii) {
                textLine = "\u2551 " + "\u0645\u0627\u0646\u062f\u0647 \u06a9\u0644    :";
            } else {
                textLine = "\u2551 " + ":    \u0645\u0627\u0646\u062f\u0647 \u06a9\u0644";
            }
            String mandekhal = convert.reverseNL(convert.stToRial(printClass.totalMande), MapToAscii);
            mandekhal += " \u2551";
            // Padding fills the line to width; if label and value are longer than width, len is
            // negative, the loop adds nothing and the line runs over.
            int len = width - mandekhal.length() - textLine.length();
            String tubeSpaces = "";
            for (int i = 0; i < len; i++) {
                tubeSpaces = tubeSpaces.concat(" ");
            }
            if (!MapToAscii)
                test += (mandekhal + tubeSpaces + textLine);
            else
                test += (textLine + tubeSpaces + mandekhal);


            // The previous balance line uses the same label/value layout as the total line above
            // it.
            printClass.lastMande = String.valueOf(mlastmande);
            String textLineMande = "";
            if (MapToAscii) {
                textLineMande = "\u2551 " + "\u0645\u0627\u0646\u062f\u0647 \u0642\u0628\u0644\u06cc  :";
            } else {
                textLineMande = "\u2551 " + ":  \u0645\u0627\u0646\u062f\u0647 \u0642\u0628\u0644\u06cc";
            }
            String mande = convert.reverseNL(convert.stToRial(printClass.lastMande), MapToAscii);
            mande += " \u2551";
            int len2 = width - mande.length() - textLineMande.length();
            String tubeSpaces2 = "";

            test += "\n";
            for (int i = 0; i < len2; i++) {
                tubeSpaces2 = tubeSpaces2.concat(" ");
            }
            if (!MapToAscii)
                test += (mande + tubeSpaces2 + textLineMande);
            else
                test += (textLineMande + tubeSpaces2 + mande);

            // The balance of this return alone (BuyerReminder) goes into printClass.mande and onto
            // the third line.
            printClass.mande = String.valueOf(BuyerReminder);
            String textLineMande2 = "";
            if (MapToAscii) {
                textLineMande2 = "\u2551 " + "\u0645\u0627\u0646\u062f\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 :";
            } else {
                textLineMande2 = "\u2551 " + ":\u0645\u0627\u0646\u062f\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631";
            }
            String mande2 = convert.reverseNL(convert.stToRial(String.valueOf(BuyerReminder)), MapToAscii);
            mande2 += " \u2551";
            int len3 = width - mande2.length() - textLineMande2.length();
            String tubeSpaces3 = "";
            for (int i = 0; i < len3; i++) {
                tubeSpaces3 = tubeSpaces3.concat(" ");
            }
            test += "\n";
            if (!MapToAscii)
                test += (mande2 + tubeSpaces3 + textLineMande2);
            else
                test += (textLineMande2 + tubeSpaces3 + mande2);
            test += titr;
            // The payments table appears only for hot visitors or cloud distributers, and only
            // when at least one payment was found.
            if (VisionUtil.isHotVisitor(context) || VisionUtil.isCouldDistributer(context)) {
                if (mdl.size() > 0) {
                    String text = "";
                    String titleKind = "" + convert.reverseNL(String.valueOf(mdl.size()), MapToAscii);
                    if (MapToAscii)
                        text = "\u2551 " + titleKind;
                    else
                        text = "\u2551 " + titleKind;
                    String titleAmountTotal = "" + convert.reverseNL(convert.stToRial(String.valueOf(DaryaftyValue)), MapToAscii);
                    titleAmountTotal += " \u2551";
                    int len11 = width - titleAmountTotal.length() - text.length() - 3;
                    String tubeSpacestitleAmountTotal = "";
                    for (int i = 0; i < len11; i++) {
                        tubeSpacestitleAmountTotal = tubeSpacestitleAmountTotal.concat(" ");
                    }
                    // A rule is added only if the text does not already end with one, so two rules
                    // are not printed in a row.
                    if (!test.endsWith(titr))
                        test += titr;
                    // The total line uses fixed columns: 10 characters for the count and the rest
                    // of the width for the amount.
                    if (!MapToAscii)
                        test += titleAmountTotal + "                                                                                   ".substring(0, width - 10 - titleAmountTotal.length())
                                + "                                                      ".substring(0, 10 - text.length()) + text + "\n";
                    else
                        test += (text + "                                                                             ").substring(0, 10)
                                + "                                                                                              ".substring(0, width - 10 - titleAmountTotal.length()) + titleAmountTotal + "\n";
                    String Text2 = "";
                    if (MapToAscii) {
                        Text2 = "\u2551 \u062a\u0639\u062f\u0627\u062f   " + getEmptyChar(width - 10 - 7) + "\u0645\u062c\u0645\u0648\u0639 \u2551";
                    } else {
                        Text2 = "\u062a\u0639\u062f\u0627\u062f   " + getEmptyChar(width - 8 - 7) + "\u0645\u062c\u0645\u0648\u0639";
                    }
                    test += Text2;
                    test += titr;
                    if (mdl.size() > 0) {
                        for (Sabt_Daryafti_DB_Adapter.daryaftilistEnity factor : mdl) {
                            // Type is padded or cut to 7 characters and the number to 10; when
                            // MapToAscii is false both are right-aligned instead.
                            String type = (factor.Type + "                                                                  ").substring(0, 7);
                            String num = (convert.reverseNL(factor.num, MapToAscii) + "                                         ").substring(0, 10);
                            if (!MapToAscii) {
                                type = ("                                                                       ").substring(0, 7 - factor.Type.length()) + factor.Type;
                                num = ("                                                                        ").substring(0, 10 - convert.reverseNL(factor.num, MapToAscii).length()) + convert.reverseNL(factor.num, MapToAscii);
                            }
                            String price = convert.reverseNL(convert.stToRial(String.valueOf(factor.price)), MapToAscii);
                            // Price column width: 16 (left-aligned) or 12 (right-aligned) on 32
                            // and 69 columns, 26 right-aligned on 48. A price longer than the
                            // column makes substring throw, and the catch below shows the error.
                            if (width == 32 || width == 69) { // 2 inch and 4 inch
                                if (!MapToAscii) {
                                    price = (price + "                                                             ").substring(0, 16);
                                } else {
                                    price = ("                                                                         ").substring(0, 12 - price.length()) + price;
                                }
                            } else {
                                price = ("                                                                               ").substring(0, (26) - price.length()) + price;
                            }
                            // Rows are written before their column heading and section title, the
                            // same order used by the other builders, where each section's lines
                            // come before its titles.
                            if (!MapToAscii)
                                test += price + " " + num + type + "\n";
                            else
                                test += "\u2551 " + type + num + " " + price + " \u2551\n";
                        }
                    }

                    if (MapToAscii) {
                        Text2 = "\u2551 \u0646\u0648\u0639    \u0634\u0645\u0627\u0631\u0647" + getEmptyChar(width - 14 - 6) + "\u0645\u0628\u0644\u063a \u2551";
                    } else {
                        Text2 = "\u0646\u0648\u0639    \u0634\u0645\u0627\u0631\u0647" + getEmptyChar(width - 12 - 4) + "\u0645\u0628\u0644\u063a";
                    }
                    test += Text2;


                    test += titr;
                    String Text = getEmptyChar(width - 0 - 12);
                    if (!MapToAscii) {
                        test += Text + "\u2551 \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc \u0647\u0627\n" + titr;
                    } else {
                        test += "\u2551 \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc \u0647\u0627" + Text + "\n" + titr;
                    }

                }
            }
            // The return rows come first, then the order section: textOrderType2 when PdaPrintType
            // is "1", otherwise textOrder.
            test += textBackOrder(context);
            map.put("data", test + (new SysDBAdaptor(context).fetchValue(SysFields.PdaPrintType).equals("1") ? textOrderType2(context) : textOrder(context)));
            // The map carries the image under "img" and all text under "data".
            printer_3.PrintData(context, map);
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Prints a short text: the return's separate total, then the 3-inch table from
     * textBackOrder3ich. On success the record is marked printed and the list reloaded; on failure
     * the error is logged and shown and the record is not marked.
     */
    private static void PrintMethod3inch(Context context) {
        boolean MapToAscii = false;
        MapToAscii = AppSetting.getPrinter(context).MapToAscii;
        try {
            new SysDBAdaptor(context);
            AppSetting.getHotSale(context);
            long priceBSeprate = 0;
            FactorReqeustDBAdapter mFactorReqeustDBAdapter = new FactorReqeustDBAdapter(context);
            // sumPriceBSeprate uses the return number, the order number and the buyer code;
            // Math.abs makes the printed total positive.
            priceBSeprate = Math.abs(mFactorReqeustDBAdapter.sumPriceBSeprate("" + selectedBackFactor.getNumber(), "" + selectedBackFactor.getOrderNum(), selectedBackFactor.getBuyerCode()));

            String test = "\n\n\n";
            test += "\u0645\u0627\u0646\u062F\u0647 \u0641\u0627\u06A9\u062A\u0648\u0631:" + convert.reverseNL(convert.stToRial(String.valueOf(priceBSeprate)), MapToAscii) + "        ";
            test += "==============================================\n";
            test += textBackOrder3ich(context);
            printer_3.PrintData(context, test);
            new CynoDor_DB_Adapter(context).UpdatePrint(selectedBackFactor.getNumber()+"");
            updateList(context);
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns count spaces; zero or a negative count gives an empty string.
     */
    public static String getEmptyChar(int count) {
        String tubeSpaces = "";
        for (int i = 0; i < count; i++) {
            tubeSpaces = tubeSpaces.concat(" ");
        }
        return tubeSpaces;
    }

    /**
     * Builds the 32-column return section: a count line, a heading, one block per product from the
     * last to the first, the column titles, and then the customer, date and company footer. If
     * there are no products only the footer is returned.
     */
    public static String textBackOrder(Context context) {
        boolean MapToAscii = AppSetting.getPrinter(context).MapToAscii;
        FactorReqeustDBAdapter mFactorReqeustDBAdapter = new FactorReqeustDBAdapter(context);
        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(context);
        String CompanyName = sysDBAdaptor.fetchValue(SysFields.CompanyName);
        String textLine = "";
        List<OrderProduct> orders = mFactorReqeustDBAdapter.SelectAllBackOrderSeprate("" + selectedBackFactor.getNumber(), selectedBackFactor.getBuyerCode());
        long counts = getCounts(orders);
        long priceWB = mFactorReqeustDBAdapter.sumPriceBSeprate("" + selectedBackFactor.getNumber(), "" + selectedBackFactor.getOrderNum(), selectedBackFactor.getBuyerCode());
        String mende = convert.reverseNL(convert.stToRial(String.valueOf(priceWB)), MapToAscii);
        String ricount = convert.reverseNL(String.valueOf(orders.size()), MapToAscii);
        String cntFi = convert.reverseNL(String.valueOf(counts), MapToAscii);
        // Columns of 7, 12 and 11 characters for row count, total quantity and total price; longer
        // values are cut.
        String matn = (ricount + "       ").substring(0, 7)
                + (cntFi + "            ").substring(0, 12)
                + (mende + "           ").substring(0, 11);

        textLine += "" + "\n";

        textLine += matn + "\n";

        textLine += "\u062A\u0639\u062F\u0627\u062F   \u062A\u0639\u062F\u0627\u062F \u0627\u0642\u0644\u0627\u0645    " + "\u0645\u062C\u0645\u0648\u0639    " + "\n";
        textLine += "================================" + "\n";
        // Products are written from the last to the first, matching the bottom-up order of the
        // other sections.
        for (int i = orders.size(); i > 0; i--) {
            NameP = orders.get(i - 1).kalaName + " ";
            AllPriceP = convert.stToRial(String.valueOf(orders.get(i - 1).price));
            AllPriceP = (AllPriceP + "         ").substring(0, 9);
            AllPriceP = convert.reverseNL(AllPriceP, MapToAscii);
            CountP = convert.stToRial(String.valueOf(orders.get(i - 1).allT)) + "  ";
            CountP = convert.reverseNL(CountP, MapToAscii);
            // Unit price is price divided by allT with integer division, for example 12000 / 4 =
            // 3000. An allT of 0 throws ArithmeticException, which the caller's catch reports.
            princOfSingle = convert.reverseNL(convert.stToRial(String.valueOf(Math.abs(RegxClass.parseLong(orders.get(i - 1).price) / RegxClass.parseLong("" + orders.get(i - 1).allT)))), MapToAscii);
            boolean newRow = false;
            // Names longer than 30 characters are cut into 30-character pieces, last piece first,
            // and each piece goes through convertString separately.
            if (orders.get(i - 1).kalaName.length() > 30) {
                String num0 = convert.reverseNuminString("" + " ", MapToAscii);
                int num0Length = orders.get(i - 1).kalaName.length();
                String num = " " + princOfSingle + " ";
                int max = 30;
                List<String> list7 = new ArrayList<String>();
                for (int i2 = num0Length / max; i2 >= 0; i2--) {
                    // Example: a 65-character name gives pieces for characters 60–64, 30–59 and
                    // 0–29, each padded to 30.
                    String S = (orders.get(i - 1).kalaName.substring(i2 * max) + new String(new char[30]).replace("\0", " ")).substring(0, max);
                    S = convertString(context, S).toString();

                    list7.add(S + "\n");
                }

                NameP = "";
                for (String row : list7) {
                    NameP += row;
                }
                textLine += num0 + num + " * " + CountP + "  " + AllPriceP + "\n";
                newRow = true;
            }
            if (orders.get(i - 1).kalaName.length() <= 30) {
                String num0 = convert.reverseNuminString("" + " ", MapToAscii);
                String num = " " + princOfSingle + " ";
                textLine += num0 + num + " * " + CountP + "  " + AllPriceP + "\n";
            }
            // Short names are converted here once; long names were already converted piece by
            // piece above.
            if (!newRow)
                NameP = convertString(context, NameP);
            textLine += NameP + " \n";
            textLine += "_______________________________" + "\n";
        }
        textLine += "|      \u0641\u06CC  /  \u062A\u0639\u062F\u0627\u062F    \u0645\u0628\u0644\u063A \u06A9\u0644 " + "|" + "\n" + "________________________________" + "\n" + "|           \u0646\u0627\u0645 \u06A9\u0627\u0644\u0627           |" + "\n";
        // With no products everything built so far, including the column titles, is dropped, and
        // only the rule and footer lines remain.
        if (orders.isEmpty())
            textLine = "";
        textLine += "================================" + "\n";
        // Each footer field is padded and cut to exactly 32 characters.
        textLine += (" \u0646\u0627\u0645 \u0645\u0634\u062A\u0631\u06CC :  " + selectedBackFactor.getBuyerName() + "                     ")
                .substring(0, 32) + "\n";
        textLine += (" \u06A9\u062F \u0645\u0634\u062A\u0631\u06CC :  " + convert.reverseNL(selectedBackFactor.getBuyerCode(), MapToAscii) + "                     ")
                .substring(0, 32) + "\n";
        textLine += (" \u0641\u0627\u06A9\u062A\u0648\u0631 \u0628\u0631\u06AF\u0634\u062A\u06CC  " + convert.reverseNL(DateConverter.getCurrentShamsidate(), MapToAscii) + "                    ")
                .substring(0, 32) + "\n";
        // Centers the company name. The newline is lost when the total passes 32, for example a
        // 10-character name gives 11 + 10 + 11 + 1 = 33 characters and the cut drops "\n"; an
        // 11-character name gives exactly 32 and keeps it.
        int spaceCount = (32 - CompanyName.length()) / 2;
        String Spaces = "";
        for (int i = 0; i < spaceCount; i++) {
            Spaces += " ";
        }
        textLine += (Spaces + CompanyName + Spaces + "\n").substring(0, 32);
        return textLine;
    }

    /**
     * Adds AllT of every detail row as a double; an empty list gives 0.
     */
    private static double getCountsd(List<OrdersDetailDao> detailDaos) {
        double counts = 0f;
        for (int i = detailDaos.size(); i > 0; i--) {
            counts += detailDaos.get(i - 1).AllT;
        }

        return counts;
    }

    /**
     * Adds allT of every product, parsed with RegxClass.parseLong; an empty list gives 0.
     */
    private static long getCounts(List<OrderProduct> products) {
        long counts = 0;
        for (int i = products.size(); i > 0; i--) {
            counts += RegxClass.parseLong("" + products.get(i - 1).allT);
        }

        return counts;
    }

    /**
     * Builds the return section for 46-character bordered rows. Each product takes up to three
     * name rows and one value row, written from the last product to the first. Unlike
     * textBackOrder, an empty product list makes the whole result empty.
     */
    public static String textBackOrder3ich(Context context) {
        boolean MapToAscii = AppSetting.getPrinter(context).MapToAscii;
        FactorReqeustDBAdapter mFactorReqeustDBAdapter = new FactorReqeustDBAdapter(context);
        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(context);
        sysDBAdaptor.fetchValue(SysFields.CompanyName);
        String textLine = "";
        List<OrderProduct> orders = mFactorReqeustDBAdapter.SelectAllBackOrderSeprate("" + selectedBackFactor.getNumber(), selectedBackFactor.getBuyerCode());
        long counts = getCounts(orders);
        long priceWB = mFactorReqeustDBAdapter.sumPriceBSeprate("" + selectedBackFactor.getNumber(), "" + selectedBackFactor.getOrderNum(), selectedBackFactor.getBuyerCode());
        String mende = convert.reverseNL(convert.stToRial(String.valueOf(priceWB)), MapToAscii);
        String ricount = convert.reverseNL(String.valueOf(orders.size()), MapToAscii);
        String cntFi = convert.reverseNL(String.valueOf(counts), MapToAscii);
        // Three 13-character columns for row count, total quantity and total price.
        String matn = (ricount + "             ").substring(0, 13)
                + (cntFi + "             ").substring(0, 13)
                + (mende + "             ").substring(0, 13);

        textLine += "" + "\n\n\n";

        textLine += matn + "\n";

        textLine += "\u062A\u0639\u062F\u0627\u062F      \u062A\u0639\u062F\u0627\u062F \u0627\u0642\u0644\u0627\u0645         " + "\u0645\u0628\u0644\u063A       " + "\n";
        textLine += "==============================================" + "\n";
        for (int i = orders.size(); i > 0; i--) {
            NameP = convert.reverseNuminString(orders.get(i - 1).kalaName.toString(), MapToAscii);
            NameP = (NameP + "               ").substring(0, 15);
            AllPriceP = convert.stToRial(String.valueOf(orders.get(i - 1).price));
            AllPriceP = (AllPriceP + "             ").substring(0, 12);
            AllPriceP = convert.reverseNL(AllPriceP, MapToAscii);
            CountP = "   " + (convert.stToRial(String.valueOf(orders.get(i - 1).allT)) + "      ").substring(0, 6);
            CountP = convert.reverseNL(CountP, MapToAscii);
            princOfSingle = convert.reverseNL(convert.stToRial(String.valueOf(Math.abs(RegxClass.parseLong(orders.get(i - 1).price) / RegxClass.parseLong("" + orders.get(i - 1).allT)))), MapToAscii);
            // The unit price column is 8 characters including its leading space.
            String single = (" " + princOfSingle + "             ").substring(0, 8);
            // Example with a 50-character name: a row for characters 44–49, a row for 15–43, then
            // the value row starting with characters 0–14.
            if (orders.get(i - 1).kalaName.length() > 44) {
                String namePart = convert.reverseNuminString(orders.get(i - 1).kalaName.substring(44) + new String(new char[44]).replace("\0", " "), MapToAscii);
                namePart = (namePart).substring(0, 44);
                textLine += ("|" + namePart + "|" + "\n");
            }
            if (orders.get(i - 1).kalaName.length() > 15) {
                String namePart = convert.reverseNuminString(orders.get(i - 1).kalaName.substring(15, Math.min(44, orders.get(i - 1).kalaName.length())) + "                                            ", MapToAscii);
                namePart = (namePart).substring(0, 44);
                textLine += ("|" + namePart + "|" + "\n");
            }
            // Names of 15 characters or fewer get one blank bordered row, so every product has at
            // least two rows.
            if (orders.get(i - 1).kalaName.length() <= 15) {
                String namePart = convert.reverseNuminString("" + ("                                            "), MapToAscii);
                namePart = (namePart).substring(0, 44);
                textLine += ("|" + namePart + "|" + "\n");
            }
            // Value row: 15-character name, count, unit price and 12-character total inside the
            // borders.
            textLine += "|" + NameP + CountP + single + AllPriceP + "|" + "\n";
            textLine += "|____________________________________________|" + "\n";
        }
        textLine += "| \u0646\u0627\u0645 \u06A9\u0627\u0644\u0627        \u062A\u0639\u062F\u0627\u062F     \u0641\u06CC       \u0645\u0628\u0644\u063A \u06A9\u0644 |" + "\n";
        textLine += "==============================================" + "\n";
        textLine += (" \u0641\u0627\u06A9\u062A\u0648\u0631 \u0628\u0631\u06AF\u0634\u062A\u06CC                      ").substring(0, 32) + "\n";
        if (orders.isEmpty()) textLine = "";
        return textLine;
    }

    /**
     * Returns S unchanged unless MapToAscii is on. Otherwise each run that starts with a character
     * from regex goes through PersianAsciiMap.MapToAscii, and then the whole string goes through it once
     * more. Any newline already in S is removed by the split and replace, so callers pass one line
     * at a time.
     */
    private static String convertString(Context context, String S) {
        boolean MapToAscii = AppSetting.getPrinter(context).MapToAscii;
        if (!MapToAscii) return S;
        // The characters that decide which runs are mapped; regex adds the space to them.
        String letters = "\u0627\u0628\u067E\u062A\u062B\u062C\u0686\u062D\u062E\u062F\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638" +
                "\u0639\u063A\u0641\u0642\u06A9\u06AF\u0644\u0645\u0646\u0648\u0647\u06CC\u064A\u0622\u0626\u0621\u0643";
        String regex = " " + letters;
        String S3 = "";
        // When the text starts with one of the letters, the whole string is mapped first and
        // digits join the run set, so digits stay in the same run as letters.
        if (S.length() > 0 && letters.contains(S.substring(0, 1))) {
            S3 = PersianAsciiMap.MapToAscii(S);
            regex = "1234567890" + regex;
        } else S3 = S;

        // split the text into runs of mapped and unmapped characters
        List<String> list = new ArrayList<String>();
        int off = 0;
        while (off < S3.length()) {

            // Adds a "\n" marker before each character whose membership in regex differs from the
            // previous character's, so the string splits into alternating runs.
            if ((list.size() > 0 && ((!regex.contains(list.get(list.size() - 1)) && regex.contains(S3.substring(off, off + 1)))
                    || (regex.contains(list.get(list.size() - 1)) && !regex.contains(S3.substring(off, off + 1)))))) {
                list.add("\n");
            }
            list.add(S3.substring(off, ++off));
        }
        String S2 = TextUtils.join("", list);
        String[] split = S2.split("\n");
        for (int i = 0; i < split.length; i++) {
            // Only runs that start with a character in regex are mapped; other runs stay as they
            // are.
            if (split[i].length() > 0 && regex.contains(split[i].substring(0, 1))) {
                split[i] = PersianAsciiMap.MapToAscii(split[i]);
            }
        }
        list = new ArrayList<String>(Arrays.asList(split));
        S3 = TextUtils.join("", list);
        // Removes the markers and any newline that was already in the input before the final
        // mapping of the whole string.
        S3 = S3.replaceAll("\n", "");
        S3 = PersianAsciiMap.MapToAscii(S3);

        return S3;
    }

    /**
     * Offers only bonded devices whose major class is imaging. Choosing one stores its address in
     * VisionUtil.bluetoothAdd and connects; if Bluetooth setup fails the helper is closed and no
     * connection is made.
     */
    public void showBluetoothDialog(Context context, Set<BluetoothDevice> pairedDevices) {
        List<String> list = new ArrayList<String>();
        final List<String> itemsAddresses = new ArrayList<String>();

        for (BluetoothDevice bt : pairedDevices) {
            BluetoothClass Bclass;
            Bclass = bt.getBluetoothClass();
            int deviceClass = Bclass.getMajorDeviceClass();

            if (deviceClass == BluetoothClass.Device.Major.IMAGING) {
                String name = bt.getName();
                String address = bt.getAddress();
                list.add(name + " (" + address + ")");
                itemsAddresses.add(address);
            }
        }

        if (itemsAddresses.size() == 0) {
            toastClass.Show(R.string.dont_exist_any_paired_device);
        } else {
            new AlertDialog.Builder(context)
                    .setTitle("Paired Bluetooth printers")
                    .setItems(list.toArray(new String[list.size()]),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    boolean ret = bluClass.bluetoothSetup();
                                    if (ret == false) {
                                        bluClass.close();
                                        return;
                                    }
                                    VisionUtil.bluetoothAdd = itemsAddresses.get(which);
                                    bluClass.connect();

                                }
                            }).show();
        }
    }


    /**
     * A cancelled result is ignored. The firmware request runs the update on a new thread, waits
     * five seconds and then posts MESSAGE_END_WORK; any other request goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_FIRMWARE && resultCode == RESULT_CODE_SELECT_FIRMWARE) {
            final String binaryFilePath = data.getStringExtra(FIRMWARE_FILE_NAME);

            mHandler.obtainMessage(MESSAGE_START_WORK).sendToTarget();
            new Thread(new Runnable() {
                public void run() {
                    bluClass.getBixolonPrinter().updateFirmware(binaryFilePath);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        AppendLog.appendLogForce(e);
                        e.printStackTrace();
                    }
                    mHandler.obtainMessage(MESSAGE_END_WORK).sendToTarget();
                }
            }).start();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the order part of the print, and in the same pass fills printClass with company data,
     * totals and one PrintkalaModel per detail row. Summary comes first, then the rows from the
     * last to the first, then the customer, date, phone, address and company name. It differs from
     * textOrder mainly in having no border characters on the rows and in showing master:slave
     * counts.
     */
    public static String textOrderType2(Context context) {
        boolean MapToAscii = AppSetting.getPrinter(context).MapToAscii;
        SysDBAdaptor sysdb = new SysDBAdaptor(context);
        String PdaPrinter3InchType = sysdb.fetchValue(SysFields.PdaPrinter3InchType);
        String PrinterSize = sysdb.fetchValue(SysFields.PdaPrinterSize);
        int printerInch;
        // Same size mapping as PrintMethod2inch: "3", "2" or "4", with any other value treated as
        // 2 inches.
        if (PrinterSize.equals("3"))
            printerInch = 3;
        else if (PrinterSize.equals("2"))
            printerInch = 2;
        else if (PrinterSize.equals("4"))
            printerInch = 4;
        else
            printerInch = 2;
        String Titr = "";
        int width = 0;
        if (printerInch == 2) {
            // 2inch
            Titr = "\n\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            width = 32;
        } else if (printerInch == 3) {
            // 3inch
            Titr = "\n\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            width = 48;
        } else if (printerInch == 4) {
            // 4inch
            Titr = "\n=====================================================================\n";
            width = 69;
        }

        FactorReqeustDBAdapter mFactorReqeustDBAdapter = new FactorReqeustDBAdapter(context);
        String CompanyName = ":: " + sysdb.fetchValue(SysFields.CompanyName) + " ::";
        String Address = sysdb.fetchValue(SysFields.CompanyAddress);
        String Tel = sysdb.fetchValue(SysFields.CompanyTel);
        printClass.companyName = CompanyName;
        printClass.companyAddress = Address;
        printClass.companyTel = Tel;
        // The decorated name is dropped for the plain one when it would not fit. On 32 columns a
        // 23-character name becomes 29 characters with the markers, which is at least 25, so the
        // plain name is used.
        if (CompanyName.length() >= width - 7) {
            CompanyName = sysdb.fetchValue(SysFields.CompanyName);
            printClass.companyName = CompanyName;
        }
        // A non-empty address gets its label prefix and is cut to width − 1 characters; printClass
        // gets the cut text only when a cut was made.
        if (!Address.isEmpty()) {
            String addressplace = context.getString(R.string.address);
            Address = addressplace + Address;
            if (Address.length() > width - 1) {
                Address = Address.substring(0, width - 1);
                printClass.companyAddress = Address;
            }
        }
        if (!Tel.isEmpty()) {
            String telplace = context.getString(R.string.tel);
            Tel = telplace + Tel;
            if (Tel.length() > width - 1) {
                Tel = Tel.substring(0, width - 1);
                printClass.companyTel = Tel;
            }
        }
        printClass.customerCode = selectedBackFactor.getBuyerCode();
        long mlist = selectedBackFactor.getOrderNum();
        // listod is static and stays set to this order's detail rows after the method returns.
        listod = mFactorReqeustDBAdapter.getDetail(RegxClass.parseLong("" + mlist));
        printClass.number = "" + mlist;
        printClass.fatoreDate = mFactorReqeustDBAdapter.getFDate(RegxClass.parseLong("" + mlist));
        long priceDiscount = mFactorReqeustDBAdapter.sumPriceDiscount(Long.parseLong("" + mlist))
                + mFactorReqeustDBAdapter.sumFurmulaDiscount(Long.parseLong("" + mlist));
        long priceDiscountHajmi = mFactorReqeustDBAdapter.sumPriceDiscountHajmi(Long.parseLong("" + mlist));
        long priceDiscountNaghdi = mFactorReqeustDBAdapter.sumPriceDiscountNaghdi(Long.parseLong("" + mlist));
        double counts = getCountsd(listod);
        long priceWB2 = mFactorReqeustDBAdapter.sumPriceWB(RegxClass.parseLong("" + mlist), RegxClass.parseLong(selectedBackFactor.getBuyerCode()));
        long maliat = mFactorReqeustDBAdapter.sumMaliatAndAvarez(Long.parseLong("" + mlist));
        long priceNotDis = mFactorReqeustDBAdapter.sumPriceOriginalForPrint(RegxClass.parseLong("" + mlist));
        // Payable amount = original price + tax and duties − discounts; for example 100000 + 9000
        // − 5000 = 104000.
        long mande = priceNotDis + maliat - priceDiscount;
        printClass.payable = convert.stToRial(String.valueOf(mande));
        printClass.priceDiscount = convert.stToRial(String.valueOf(priceDiscount));
        printClass.mali = convert.stToRial(String.valueOf(maliat));
        printClass.sumprice = convert.stToRial(String.valueOf(priceNotDis));
        printClass.priceDiscountNaghdi = convert.stToRial(String.valueOf(priceDiscountNaghdi));
        printClass.priceDiscountHajmi = convert.stToRial(String.valueOf(priceDiscountHajmi));
        // Total without cash discount: priceWB2 + tax − discounts − cash discount.
        printClass.totalNotNaghdi = convert.stToRial(String.valueOf(priceWB2 + maliat - priceDiscount - priceDiscountNaghdi));

        String ricount = convert.reverseNL(String.valueOf(listod.size()), MapToAscii);
        String cntFi = convert.reverseNL(String.valueOf(counts), MapToAscii);
        String mende = convert.reverseNL(convert.stToRial(String.valueOf(mande)), MapToAscii);
        String mende2 = convert.reverseNL(convert.stToRial(String.valueOf(priceNotDis)), MapToAscii);
        String mende3 = convert.reverseNL(convert.stToRial(String.valueOf(priceDiscount)), MapToAscii);
        String mande4 = convert.reverseNL(convert.stToRial(String.valueOf(maliat)), MapToAscii);
        String txt = "";
        String txt3 = "";
        // 3-inch layout: three rows with two label/value pairs each. Value padding is width − 31 =
        // 17 characters, so each value may have at most 17 characters before substring throws.
        if (printerInch != 2 && printerInch != 4) {
            int w = width - 31;
            txt3 = "\u2551               \u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a :"
                    + "                                                                 ".substring(0, w - mende.length())
                    + mende + " \u2551\n\u2551 \u0627\u0642\u0644\u0627\u0645 :"
                    + (cntFi + "                                  ").substring(0, 5)
                    + "   \u0645\u062c\u0645\u0648\u0639 \u062a\u062e\u0641\u06cc\u0641 :"
                    + "                                                                ".substring(0, w - mende3.length())
                    + mende3 + " \u2551\n\u2551 \u062a\u0639\u062f\u0627\u062f :"
                    + (ricount + "                                            ").substring(0, 4)
                    + "   \u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631 :"
                    + "                                                                      ".substring(0, w - mende2.length())
                    + mende2 + " \u2551";
        } else {
            // 2- and 4-inch layout: one label/value pair per line, padded to width, for payable,
            // discount, tax, invoice amount, item count and row count.
            String label = "\u2551 " + (MapToAscii ? "\u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a :" : ": \u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a");
            String value = mende + " \u2551";
            String space = getEmptyChar(width - value.length() - label.length());
            if (!MapToAscii)
                txt += value + space + label;
            else
                txt += label + space + value;

            label = "\u2551 " + (MapToAscii ? "\u0645\u062c\u0645\u0648\u0639 \u062a\u062e\u0641\u06cc\u0641 :" : ": \u0645\u062c\u0645\u0648\u0639 \u062a\u062e\u0641\u06cc\u0641");
            value = mende3 + " \u2551";
            space = getEmptyChar(width - value.length() - label.length());
            if (!MapToAscii)
                txt += "\n" + value + space + label;
            else
                txt += "\n" + label + space + value;

            label = "\u2551 " + (MapToAscii ? "\u0645\u0627\u0644\u06cc\u0627\u062a :" : ": \u0645\u0627\u0644\u06cc\u0627\u062a");
            value = mande4 + " \u2551";
            space = getEmptyChar(width - value.length() - label.length());
            if (!MapToAscii)
                txt += "\n" + value + space + label;
            else
                txt += "\n" + label + space + value;

            label = "\u2551 " + (MapToAscii ? "\u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631 :" : ": \u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631");
            value = mende2 + " \u2551";
            space = getEmptyChar(width - value.length() - label.length());
            if (!MapToAscii)
                txt += "\n" + value + space + label;
            else
                txt += "\n" + label + space + value;

            value = cntFi + " \u2551";
            // 7 is the length of the fixed label appended after the padding.
            space = getEmptyChar(width - value.length() - 7);
            if (!MapToAscii)
                txt += "\n" + value + space + "\u2551 \u0627\u0642\u0644\u0627\u0645";
            else
                txt += "\n\u2551 \u0627\u0642\u0644\u0627\u0645" + space + value;

            value = ricount + " \u2551";
            space = getEmptyChar(width - value.length() - 7);
            if (!MapToAscii)
                txt += "\n" + value + space + "\u2551 \u062a\u0639\u062f\u0627\u062f";
            else
                txt += "\n\u2551 \u062a\u0639\u062f\u0627\u062f" + space + value;
        }
        txt += txt3;
        txt += Titr;
        // kalaList is cleared so items from an earlier print do not stay in printClass.
        if (printClass.kalaList != null && printClass.kalaList.size() > 0) {
            printClass.kalaList.clear();
        }
        for (int i = listod.size(); i > 0; i--) {
            PrintkalaModel item = new PrintkalaModel();
            // Row separators: on 3 inches a newline between rows; on 2 and 4 inches a dashed line
            // of full width between rows. The first row written gets neither.
            if ((printerInch != 4 && printerInch != 2) || i == listod.size()) {
                if (i != listod.size())
                    txt += "\n";
            } else {
                String sLine = "";
                for (int j = 0; j < width + 0; j++) {
                    sLine = sLine.concat("-");
                }
                txt += "\n" + sLine + "\n";
            }
            // A discount line is added only when TF or TF1 is non-zero; 2 inches show net price
            // and percent, 4 inches also show the discount amount, and 3 inches show none.
            if (listod.get(i - 1).TF.doubleValue() != 0.0 || listod.get(i - 1).TF1.doubleValue() != 0.0) {
                int totalKhs = (int) (listod.get(i - 1).TF + listod.get(i - 1).TF1);
                int tMt = (int) (listod.get(i - 1).MTF.intValue() + listod.get(i - 1).MTF1);
                String FTF = "\u2551 " + (MapToAscii ? "\u062f\u0631\u0635\u062f \u062a\u062e\u0641\u06cc\u0641 :" : ": \u062f\u0631\u0635\u062f \u062a\u062e\u0641\u06cc\u0641")
                        + convert.reverseNL("" + totalKhs, MapToAscii);
                String Price = (MapToAscii ? "\u0645\u0628\u0644\u063a \u062e\u0627\u0644\u0635 :" : ": \u0645\u0628\u0644\u063a \u062e\u0627\u0644\u0635")
                        + convert.reverseNL(convert.stToRial(String.valueOf(listod.get(i - 1).Price)), MapToAscii) + " \u2551";
                String MTF = (MapToAscii ? "\u0631\u06cc\u0627\u0644 \u062a\u062e\u0641\u06cc\u0641 :" : ": \u0631\u06cc\u0627\u0644 \u062a\u062e\u0641\u06cc\u0641")
                        + convert.reverseNL(convert.stToRial("" + tMt), MapToAscii);
                if (printerInch == 2) {
                    String netPrice = convert.reverseNL(convert.stToRial(String.valueOf(listod.get(i - 1).Price)), MapToAscii) + " \u2551";
                    String tubeSpaces = getEmptyChar(width - netPrice.length() - FTF.length());
                    if (!MapToAscii)
                        txt += netPrice + tubeSpaces + FTF + "\n";
                    else
                        txt += FTF + tubeSpaces + netPrice + "\n";
                } else if (printerInch == 4) {
                    // On 4 inches the remaining space is split in two after the percent and amount
                    // fields; any odd leftover space is added to the percent field so the line
                    // reaches width.
                    String space2_ = getEmptyChar((width - Price.length() - FTF.length() - MTF.length()) / 2);
                    String FTF2 = FTF + space2_;
                    String MTF2 = MTF + space2_;
                    int len = width - (Price + MTF2 + FTF2).length();
                    if (len > 0) {
                        FTF2 = FTF2 + getEmptyChar(len);
                    }
                    if (!MapToAscii)
                        txt += Price + MTF2 + FTF2 + "\n";
                    else
                        txt += FTF2 + MTF2 + Price + "\n";
                }
            }
            item.setKalaname(listod.get(i - 1).KalaName);
            NameP = convert.reverseNuminString(listod.get(i - 1).KalaName, MapToAscii);

            if (printerInch != 2 && printerInch != 4) {
                AllPriceP = convert.reverseNL(convert.stToRial(String.valueOf(listod.get(i - 1).OriginalPrice)), MapToAscii);
                // When OriginalPrice is null or not positive, the item's total is AllT times
                // SlavePrice instead; for example 3 × 2500 = 7500.
                if (listod.get(i - 1).OriginalPrice != null && listod.get(i - 1).OriginalPrice > 0) {
                    item.setTotalPrice(convert.stToRial(String.valueOf(listod.get(i - 1).OriginalPrice)));
                } else {
                    item.setTotalPrice(convert.stToRial(String.valueOf((listod.get(i - 1).AllT) * (double) listod.get(i - 1).SlavePrice.longValue())));
                }
            } else {
                AllPriceP = convert.reverseNL((convert.stToRial(String.valueOf(listod.get(i - 1).OriginalPrice)) + "                                                   ")
                        .substring(0, 10), MapToAscii);
                if (listod.get(i - 1).OriginalPrice != null && listod.get(i - 1).OriginalPrice > 0) {
                    item.setTotalPrice(convert.stToRial(String.valueOf(listod.get(i - 1).OriginalPrice)));
                } else {
                    item.setTotalPrice(convert.stToRial(String.valueOf((listod.get(i - 1).AllT) * (double) listod.get(i - 1).SlavePrice.longValue())));
                }
            }

            CountP = convert.stToRialFloat(String.valueOf(listod.get(i - 1).AllT)) + "";
            CountP = convert.reverseNL(CountP, MapToAscii);
            // CountP2 shows master and slave counts as "master:slave".
            CountP2 = convert.stToRialFloat(String.valueOf(listod.get(i - 1).MasterT)) + ":" +
                    convert.stToRialFloat(String.valueOf(listod.get(i - 1).SlaveT)) + "";
            CountP2 = convert.reverseNL(CountP2, MapToAscii);
            item.setKalaNum(convert.stToRialFloat(String.valueOf(listod.get(i - 1).AllT)));
            item.setKalaNumM(convert.stToRialFloat(String.valueOf(listod.get(i - 1).MasterT)));
            item.setKalaNumS(convert.stToRialFloat(String.valueOf(listod.get(i - 1).SlaveT)));
            item.setKalaNumD(convert.stToRialFloat(String.valueOf(listod.get(i - 1).TF.doubleValue() + listod.get(i - 1).TF1.doubleValue())));
            item.setTotalDiscountPrice(convert.stToRialFloat(String.valueOf(listod.get(i - 1).MTF.intValue() + listod.get(i - 1).MTF1)));
            item.setTotalTaxPrice(convert.stToRialFloat(String.valueOf(listod.get(i - 1).Maliat.intValue() + listod.get(i - 1).Avarez.intValue())));
            // GHK is read for each row although it depends only on the order; the unit price then
            // comes from the product's price group.
            int GHK = new OrdersDBAdapter(context).getOrderGHK(Long.parseLong("" + mlist)).GHK;
            long selectedPrice = new ProductDBAdapter(context).getPriceGroup("" + GHK, listod.get(i - 1).KalaCode);
            princOfSingle = convert.reverseNL(convert.stToRial(String.valueOf(Math.abs(selectedPrice))), MapToAscii);
            item.setKalaPrice(convert.stToRial(String.valueOf(Math.abs(selectedPrice))));
            if (printerInch != 2 && printerInch != 4) {
                // With PdaPrinter3InchType "2" the 3-inch row has a count × price line with the
                // counts in brackets and the name is cut to 28; otherwise the name is cut to 20
                // for the table row below.
                if (PdaPrinter3InchType.equals("2")) {
                    String tub = princOfSingle + " * " + CountP;
                    String cnt2 = "]" + CountP2 + "[";
                    if (!MapToAscii) {
                        tub = CountP + " * " + princOfSingle;
                        cnt2 = "]" + CountP2 + "[";
                    }
                    String itne = "" + AllPriceP;
                    // Two characters fewer are padded on this line than on the 2- and 4-inch line.
                    int lenaff = width - itne.length() - tub.length() - cnt2.length();
                    String tubeSpaces = "";
                    for (int j = 0; j < lenaff - 2; j++) {
                        tubeSpaces = tubeSpaces.concat(" ");
                    }
                    if (!MapToAscii)
                        txt += itne + tubeSpaces + tub + cnt2 + "\n";
                    else
                        txt += tub + cnt2 + tubeSpaces + itne + "\n";
                    if (NameP.length() > 28)
                        NameP = NameP.substring(0, 28);
                } else if (NameP.length() > 20)
                    NameP = NameP.substring(0, 20);
            } else {
                String tub = princOfSingle + " * " + CountP;
                String cnt2 = " ]" + CountP2 + "[";
                if (!MapToAscii) {
                    tub = CountP + " * " + princOfSingle;
                    cnt2 = " ]" + CountP2 + "[";
                }
                String itne = "" + AllPriceP;
                int lenaff = width - itne.length() - tub.length() - cnt2.length();
                String tubeSpaces = "";
                for (int j = 0; j < lenaff; j++) {
                    tubeSpaces = tubeSpaces.concat(" ");
                }
                if (!MapToAscii)
                    txt += itne + tubeSpaces + tub + cnt2 + "\n";
                else
                    txt += tub + cnt2 + tubeSpaces + itne + "\n";
                if (NameP.length() > 28 && printerInch == 2)
                    NameP = NameP.substring(0, 28);
                else if (NameP.length() > 64 && printerInch == 4)
                    NameP = NameP.substring(0, 64);
            }
            // swap the brackets for right-to-left printing
            NameP = NameP.replace(")", "{|}");
            NameP = NameP.replace("(", ")");
            NameP = NameP.replace("{|}", "(");
            if (printerInch != 2 && printerInch != 4) {
                if (PdaPrinter3InchType.equals("2")) {
                    // Index and name, for example "3( name", padded and cut to width − 4; when
                    // MapToAscii is false the order becomes "name (3)" right-aligned.
                    String num0 = i + "( " + NameP + "                                                               ";
                    int xx = width - 4;
                    num0 = "" + num0.substring(0, xx);
                    if (!MapToAscii) {
                        String num11 = NameP + " (" + i;
                        num0 = "                                                                 ".substring(0, xx - num11.length()) + num11;
                    }
                    String per = getEmptyChar(width + 0 - num0.length());
                    if (!MapToAscii)
                        txt += per + num0;
                    else
                        txt += num0 + per;
                    if (i != 1)
                        txt += "\n";
                } else {
                    // Price column is 10 characters, or its length + 2 when longer; an
                    // 11-character price gets 13.
                    int length = AllPriceP.length();
                    int priceWidth = 10;
                    if (length > 10) {
                        priceWidth = length + 2;
                    }
                    // Table row: 2 characters for the index, width − 28 for the name (20 on 48
                    // columns), 7 for the count, then the price.
                    StringBuilder builder = new StringBuilder().append("")
                            .append((convert.reverseNL("" + i, MapToAscii) + "                                                                  ").substring(0, 2))
                            .append("")
                            .append((NameP + "                                                                  ").substring(0, width - 28))
                            .append("")
                            .append((CountP + "                                                                       ").substring(0, 7))
                            .append("");
                    String pricePart;
                    if (priceWidth - AllPriceP.length() > 0) {
                        pricePart = "                                                                         ".substring(0, priceWidth - AllPriceP.length()) + AllPriceP;
                    } else {
                        pricePart = AllPriceP;
                    }
                    String row = builder.append(pricePart).toString();
                    String per = getEmptyChar(width + 0 - row.length());
                    if (!MapToAscii)
                        txt += per + row + "\n";
                    else
                        txt += row + per + "\n";
                }
            } else {
                String num0 = i + "( " + NameP + "                                                                       ";
                int xx = width - 4;
                num0 = "" + num0.substring(0, xx);
                if (!MapToAscii) {
                    String num11 = NameP + " (" + i;
                    num0 = getEmptyChar(xx - num11.length()) + num11;
                }
                String per = getEmptyChar(width + 0 - num0.length());
                if (!MapToAscii)
                    txt += per + num0;
                else
                    txt += num0 + per;
            }
            printClass.kalaList.add(item);
        }

        txt += Titr;
        // The column heading follows the rows and is written only for the 3-inch table layout.
        if (printerInch != 2 && printerInch != 4 && !PdaPrinter3InchType.equals("2")) {
            txt += "\u2551 *  \u2551          \u0646\u0627\u0645         \u2551 \u06a9\u0644     \u2551    \u0642\u06cc\u0645\u062a    \u2551" + Titr + "\n";
        }

        // Name, code and date lines are padded to width, on the right or the left according to
        // MapToAscii.
        printClass.customerName = selectedBackFactor.getBuyerName();
        String ids = " \u0646\u0627\u0645 \u0645\u0634\u062a\u0631\u06cc :  " + selectedBackFactor.getBuyerName();
        if (!MapToAscii)
            ids = selectedBackFactor.getBuyerName() + " : \u0646\u0627\u0645 \u0645\u0634\u062a\u0631\u06cc";
        String space = getEmptyChar((width + 0) - ids.length());
        if (!MapToAscii)
            txt += space + ids + "\n";
        else
            txt += ids + space + "\n";

        printClass.customerCode = "" + selectedBackFactor.getBuyerCode();
        String tex = convert.reverseNL("" + selectedBackFactor.getBuyerCode(), MapToAscii);
        ids = " \u06a9\u062f \u0645\u0634\u062a\u0631\u06cc  :  " + tex;
        if (!MapToAscii)
            ids = tex + " :  \u06a9\u062f \u0645\u0634\u062a\u0631\u06cc";
        space = getEmptyChar((width + 0) - ids.length());
        if (!MapToAscii)
            txt += space + ids + "\n";
        else
            txt += ids + space + "\n";

        // The date is read again here and stored in printClass, replacing the value set earlier.
        String date = mFactorReqeustDBAdapter.getFDate(RegxClass.parseLong("" + mlist));
        printClass.fatoreDate = date;
        date = convert.reverseNL(date, MapToAscii);
        String dateLine = " \u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634  " + date;
        if (!MapToAscii)
            dateLine = date + " \u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634";
        space = getEmptyChar((width + 0) - dateLine.length());
        if (!MapToAscii)
            txt += space + dateLine + "\n";
        else
            txt += dateLine + space + "\n";
        // Phone and address lines are added only when set, and padded to width − 1.
        if (!Tel.isEmpty()) {
            space = getEmptyChar((width - 1) - Tel.length());
            txt += "\n" + Tel + space;
        }

        if (!Address.isEmpty()) {
            space = getEmptyChar((width - 1) - Address.length());
            txt += "\n" + Address + space;
        }
        // The company name is centred and cut to width − 1 characters.
        space = getEmptyChar((width - CompanyName.length()) / 2);
        return txt + "\n" + (space + CompanyName + space).substring(0, width - 1);
    }

    /**
     * Builds the order part with box borders on every row and fills printClass the same way as
     * textOrderType2. It also stores priceBDiscount, omits the master:slave counts, pads the
     * 2/4-inch price to 12 instead of 10, and sets the date only at the end.
     */
    public static String textOrder(Context context) {
        boolean MapToAscii = AppSetting.getPrinter(context).MapToAscii;
        SysDBAdaptor sysdb = new SysDBAdaptor(context);
        String PdaPrinter3InchType = sysdb.fetchValue(SysFields.PdaPrinter3InchType);
        String PrinterSize = sysdb.fetchValue(SysFields.PdaPrinterSize);
        int printerInch;
        if (PrinterSize.equals("3"))
            printerInch = 3;
        else if (PrinterSize.equals("2"))
            printerInch = 2;
        else if (PrinterSize.equals("4"))
            printerInch = 4;
        else
            printerInch = 2;
        String Titr = "";
        int width = 0;
        if (printerInch == 2) {
            // 2inch
            Titr = "\n\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            width = 32;
        } else if (printerInch == 3) {
            // 3inch
            Titr = "\n\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            width = 48;
        } else if (printerInch == 4) {
            // 4inch
            Titr = "\n=====================================================================\n";
            width = 69;
        }

        FactorReqeustDBAdapter mFactorReqeustDBAdapter = new FactorReqeustDBAdapter(context);
        String CompanyName = ":: " + sysdb.fetchValue(SysFields.CompanyName) + " ::";
        String Address = sysdb.fetchValue(SysFields.CompanyAddress);
        String Tel = sysdb.fetchValue(SysFields.CompanyTel);
        printClass.companyName = CompanyName;
        printClass.companyAddress = Address;
        printClass.companyTel = Tel;
        if (CompanyName.length() >= width - 7) {
            CompanyName = sysdb.fetchValue(SysFields.CompanyName);
            printClass.companyName = CompanyName;
        }
        if (!Address.isEmpty()) {
            String addressplace = context.getString(R.string.address);
            Address = addressplace + Address;
            if (Address.length() > width - 1) {
                Address = Address.substring(0, width - 1);
                printClass.companyAddress = Address;
            }

        }
        if (!Tel.isEmpty()) {
            String telplace = context.getString(R.string.tel);
            Tel = telplace + Tel;
            if (Tel.length() > width - 1) {
                Tel = Tel.substring(0, width - 1);
                printClass.companyTel = Tel;
            }
        }
        printClass.customerCode = "" + selectedBackFactor.getBuyerCode();
        long mlist = selectedBackFactor.getOrderNum();
        listod = mFactorReqeustDBAdapter.getDetail(RegxClass.parseLong("" + mlist));
        printClass.number = "" + mlist;

        long priceDiscount = mFactorReqeustDBAdapter.sumPriceDiscount(Long.parseLong("" + mlist))
                + mFactorReqeustDBAdapter.sumFurmulaDiscount(Long.parseLong("" + mlist));
        // priceBDiscount is stored in printClass only; it is not part of the printed text.
        long priceBDiscount = mFactorReqeustDBAdapter.sumPriceBDiscount("" + mlist, "" + selectedBackFactor.getBuyerCode());
        double counts = getCountsd(listod);
        long priceWB2 = mFactorReqeustDBAdapter.sumPriceWB(RegxClass.parseLong("" + mlist), RegxClass.parseLong("" + selectedBackFactor.getBuyerCode()));
        long maliat = mFactorReqeustDBAdapter.sumMaliatAndAvarez(Long.parseLong("" + mlist));
        long priceNotDis = mFactorReqeustDBAdapter.sumPriceOriginalForPrint(RegxClass.parseLong("" + mlist));
        long priceDiscountHajmi = mFactorReqeustDBAdapter.sumPriceDiscountHajmi(Long.parseLong("" + mlist));
        long priceDiscountNaghdi = mFactorReqeustDBAdapter.sumPriceDiscountNaghdi(Long.parseLong("" + mlist));
        long mande = priceNotDis + maliat - priceDiscount;
        printClass.payable = convert.stToRial(String.valueOf(mande));
        printClass.priceDiscount = convert.stToRial(String.valueOf(priceDiscount));
        printClass.priceBDiscount = convert.stToRial(String.valueOf(priceBDiscount));
        printClass.mali = convert.stToRial(String.valueOf(maliat));
        printClass.sumprice = convert.stToRial(String.valueOf(priceNotDis));
        printClass.priceDiscountNaghdi = convert.stToRial(String.valueOf(priceDiscountNaghdi));
        printClass.priceDiscountHajmi = convert.stToRial(String.valueOf(priceDiscountHajmi));
        printClass.totalNotNaghdi = convert.stToRial(String.valueOf(priceWB2 + maliat - priceDiscount - priceDiscountNaghdi));

        String ricount = convert.reverseNL(String.valueOf(listod.size()), MapToAscii);
        String cntFi = convert.reverseNL(String.valueOf(counts), MapToAscii);
        String mende = convert.reverseNL(convert.stToRial(String.valueOf(mande)), MapToAscii);
        String mende2 = convert.reverseNL(convert.stToRial(String.valueOf(priceNotDis)), MapToAscii);
        String mende3 = convert.reverseNL(convert.stToRial(String.valueOf(priceDiscount)), MapToAscii);
        String mande4 = convert.reverseNL(convert.stToRial(String.valueOf(maliat)), MapToAscii);

        String txt = "";
        String txt3 = "";
        // Same 3-inch three-row summary as textOrderType2, with values limited to 17 characters
        // each.
        if (printerInch != 2 && printerInch != 4) {
            int w = width - 31;
            txt3 = "\u2551               \u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a :"
                    + "                                                                 ".substring(0, w - mende.length())
                    + mende + " \u2551\n\u2551 \u0627\u0642\u0644\u0627\u0645 :"
                    + (cntFi + "                                  ").substring(0, 5)
                    + "   \u0645\u062c\u0645\u0648\u0639 \u062a\u062e\u0641\u06cc\u0641 :"
                    + "                                                                ".substring(0, w - mende3.length())
                    + mende3 + " \u2551\n\u2551 \u062a\u0639\u062f\u0627\u062f :"
                    + (ricount + "                                            ").substring(0, 4)
                    + "   \u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631 :"
                    + "                                                                      ".substring(0, w - mende2.length())
                    + mende2 + " \u2551";
        } else {
            String label = "\u2551 " + (MapToAscii ? "\u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a :" : ": \u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a");
            String value = mende + " \u2551";
            String space = getEmptyChar(width - value.length() - label.length());
            if (!MapToAscii)
                txt += value + space + label;
            else
                txt += label + space + value;

            label = "\u2551 " + (MapToAscii ? "\u0645\u062c\u0645\u0648\u0639 \u062a\u062e\u0641\u06cc\u0641 :" : ": \u0645\u062c\u0645\u0648\u0639 \u062a\u062e\u0641\u06cc\u0641");
            value = mende3 + " \u2551";
            space = getEmptyChar(width - value.length() - label.length());
            if (!MapToAscii)
                txt += "\n" + value + space + label;
            else
                txt += "\n" + label + space + value;

            label = "\u2551 " + (MapToAscii ? "\u0645\u0627\u0644\u06cc\u0627\u062a :" : ": \u0645\u0627\u0644\u06cc\u0627\u062a");
            value = mande4 + " \u2551";
            space = getEmptyChar(width - value.length() - label.length());
            if (!MapToAscii)
                txt += "\n" + value + space + label;
            else
                txt += "\n" + label + space + value;

            label = "\u2551 " + (MapToAscii ? "\u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631 :" : ": \u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631");
            value = mende2 + " \u2551";
            space = getEmptyChar(width - value.length() - label.length());
            if (!MapToAscii)
                txt += "\n" + value + space + label;
            else
                txt += "\n" + label + space + value;

            value = cntFi + " \u2551";
            space = getEmptyChar(width - value.length() - 7);
            if (!MapToAscii)
                txt += "\n" + value + space + "\u2551 \u0627\u0642\u0644\u0627\u0645";
            else
                txt += "\n\u2551 \u0627\u0642\u0644\u0627\u0645" + space + value;

            value = ricount + " \u2551";
            space = getEmptyChar(width - value.length() - 7);
            if (!MapToAscii)
                txt += "\n" + value + space + "\u2551 \u062a\u0639\u062f\u0627\u062f";
            else
                txt += "\n\u2551 \u062a\u0639\u062f\u0627\u062f" + space + value;
        }
        txt += txt3;
        txt += Titr;
        if (printClass.kalaList != null && printClass.kalaList.size() > 0) {
            printClass.kalaList.clear();
        }
        for (int i = listod.size(); i > 0; i--) {
            PrintkalaModel item = new PrintkalaModel();

            if ((printerInch != 4 && printerInch != 2) || i == listod.size()) {
                if (i != listod.size())
                    txt += "\n";
            } else {
                String sLine = "";
                // The dashed separator is width − 4 long so it fits between the borders.
                for (int j = 0; j < width - 4; j++) {
                    sLine = sLine.concat("-");
                }
                txt += "\n\u2551 " + sLine + " \u2551\n";
            }
            if (listod.get(i - 1).TF.doubleValue() != 0.0 || listod.get(i - 1).TF1.doubleValue() != 0.0) {
                int totalKhs = (int) (listod.get(i - 1).TF + listod.get(i - 1).TF1);
                int tMt = (int) (listod.get(i - 1).MTF.intValue() + listod.get(i - 1).MTF1);
                String FTF = "\u2551 " + (MapToAscii ? "\u062f\u0631\u0635\u062f \u062a\u062e\u0641\u06cc\u0641 :" : ": \u062f\u0631\u0635\u062f \u062a\u062e\u0641\u06cc\u0641")
                        + convert.reverseNL("" + totalKhs, MapToAscii);
                String Price = (MapToAscii ? "\u0645\u0628\u0644\u063a \u062e\u0627\u0644\u0635 :" : ": \u0645\u0628\u0644\u063a \u062e\u0627\u0644\u0635")
                        + convert.reverseNL(convert.stToRial(String.valueOf(listod.get(i - 1).Price)), MapToAscii) + " \u2551";
                String MTF = (MapToAscii ? "\u0631\u06cc\u0627\u0644 \u062a\u062e\u0641\u06cc\u0641 :" : ": \u0631\u06cc\u0627\u0644 \u062a\u062e\u0641\u06cc\u0641")
                        + convert.reverseNL(convert.stToRial("" + tMt), MapToAscii);
                if (printerInch == 2) {
                    String netPrice = convert.reverseNL(convert.stToRial(String.valueOf(listod.get(i - 1).Price)), MapToAscii) + " \u2551";
                    String tubeSpaces = getEmptyChar(width - netPrice.length() - FTF.length());
                    if (!MapToAscii)
                        txt += netPrice + tubeSpaces + FTF + "\n";
                    else
                        txt += FTF + tubeSpaces + netPrice + "\n";
                } else if (printerInch == 4) {
                    String space2_ = getEmptyChar((width - Price.length() - FTF.length() - MTF.length()) / 2);
                    String FTF2 = FTF + space2_;
                    String MTF2 = MTF + space2_;
                    int len = width - (Price + MTF2 + FTF2).length();
                    if (len > 0) {
                        FTF2 = FTF2 + getEmptyChar(len);
                    }
                    if (!MapToAscii)
                        txt += Price + MTF2 + FTF2 + "\n";
                    else
                        txt += FTF2 + MTF2 + Price + "\n";
                }
            }
            item.setKalaname(listod.get(i - 1).KalaName);
            NameP = convert.reverseNuminString(listod.get(i - 1).KalaName, MapToAscii);

            if (printerInch != 2 && printerInch != 4) {
                AllPriceP = convert.reverseNL(convert.stToRial(String.valueOf(listod.get(i - 1).OriginalPrice)), MapToAscii);
                if (listod.get(i - 1).OriginalPrice != null && listod.get(i - 1).OriginalPrice > 0) {
                    item.setTotalPrice(convert.stToRial(String.valueOf(listod.get(i - 1).OriginalPrice)));
                } else {
                    item.setTotalPrice(convert.stToRial(String.valueOf((listod.get(i - 1).AllT) * (double) listod.get(i - 1).SlavePrice.longValue())));
                }
            } else {
                AllPriceP = convert.reverseNL((convert.stToRial(String.valueOf(listod.get(i - 1).OriginalPrice)) + "                                                                       ")
                        .substring(0, 12), MapToAscii);
                if (listod.get(i - 1).OriginalPrice != null && listod.get(i - 1).OriginalPrice > 0) {
                    item.setTotalPrice(convert.stToRial(String.valueOf(listod.get(i - 1).OriginalPrice)));
                } else {
                    item.setTotalPrice(convert.stToRial(String.valueOf((listod.get(i - 1).AllT) * (double) listod.get(i - 1).SlavePrice.longValue())));
                }
            }

            CountP = convert.stToRialFloat(String.valueOf(listod.get(i - 1).AllT)) + "";
            CountP = convert.reverseNL(CountP, MapToAscii);
            item.setKalaNum(convert.stToRialFloat(String.valueOf(listod.get(i - 1).AllT)));
            item.setKalaNumM(convert.stToRialFloat(String.valueOf(listod.get(i - 1).MasterT)));
            item.setKalaNumS(convert.stToRialFloat(String.valueOf(listod.get(i - 1).SlaveT)));
            item.setKalaNumD(convert.stToRialFloat(String.valueOf(listod.get(i - 1).TF.doubleValue() + listod.get(i - 1).TF1.doubleValue())));
            item.setTotalDiscountPrice(convert.stToRialFloat(String.valueOf(listod.get(i - 1).MTF.intValue() + listod.get(i - 1).MTF1)));
            item.setTotalTaxPrice(convert.stToRialFloat(String.valueOf(listod.get(i - 1).Maliat.intValue() + listod.get(i - 1).Avarez.intValue())));
            int GHK = new OrdersDBAdapter(context).getOrderGHK(Long.parseLong("" + mlist)).GHK;
            long selectedPrice = new ProductDBAdapter(context).getPriceGroup("" + GHK, listod.get(i - 1).KalaCode);
            princOfSingle = convert.reverseNL(convert.stToRial(String.valueOf(Math.abs(selectedPrice))), MapToAscii);
            item.setKalaPrice(convert.stToRial(String.valueOf(Math.abs(selectedPrice))));
            if (printerInch != 2 && printerInch != 4) {
                if (PdaPrinter3InchType.equals("2")) {
                    // Both sides carry a border, so the padding between the count × price part and
                    // the total fills width exactly.
                    String tub = "\u2551 " + princOfSingle + " * " + CountP;
                    if (!MapToAscii)
                        tub = "\u2551 " + CountP + " * " + princOfSingle;
                    String itne = AllPriceP + " \u2551";
                    String tubeSpaces = getEmptyChar(width - itne.length() - tub.length());
                    if (!MapToAscii)
                        txt += itne + tubeSpaces + tub + "\n";
                    else
                        txt += tub + tubeSpaces + itne + "\n";
                    if (NameP.length() > 28)
                        NameP = NameP.substring(0, 28);
                } else if (NameP.length() > 20)
                    NameP = NameP.substring(0, 20);
            } else {
                String tub = "\u2551 " + princOfSingle + " * " + CountP;
                if (!MapToAscii)
                    tub = "\u2551 " + CountP + " * " + princOfSingle;
                String itne = AllPriceP + " \u2551";
                String tubeSpaces = getEmptyChar(width - itne.length() - tub.length());
                if (!MapToAscii)
                    txt += itne + tubeSpaces + tub + "\n";
                else
                    txt += tub + tubeSpaces + itne + "\n";
                if (NameP.length() > 28 && printerInch == 2)
                    NameP = NameP.substring(0, 28);
                else if (NameP.length() > 64 && printerInch == 4)
                    NameP = NameP.substring(0, 64);
            }
            // swap the brackets for right-to-left printing
            NameP = NameP.replace(")", "{|}");
            NameP = NameP.replace("(", ")");
            NameP = NameP.replace("{|}", "(");
            if (printerInch != 2 && printerInch != 4) {
                if (PdaPrinter3InchType.equals("2")) {
                    String num0 = i + "( " + NameP + "                                                               ";
                    int xx = width - 4;
                    num0 = "\u2551 " + num0.substring(0, xx);
                    if (!MapToAscii) {
                        String num11 = NameP + " (" + i;
                        num0 = "\u2551 " + "                                                                 ".substring(0, xx - num11.length()) + num11;
                    }
                    // Two characters are kept for the closing border appended after the padding.
                    String per = getEmptyChar(width - 2 - num0.length());
                    if (!MapToAscii)
                        txt += " \u2551" + per + num0;
                    else
                        txt += num0 + per + " \u2551";
                    if (i != 1)
                        txt += "\n";
                } else {
                    int length = AllPriceP.length();
                    int priceWidth = 10;
                    if (length > 10) {
                        priceWidth = length + 2;
                    }
                    // Same columns as textOrderType2, with a border before each field.
                    StringBuilder builder = new StringBuilder().append("\u2551 ")
                            .append((convert.reverseNL("" + i, MapToAscii) + "                                                                  ").substring(0, 2))
                            .append(" \u2551 ")
                            .append((NameP + "                                                                  ").substring(0, width - 28))
                            .append(" \u2551 ")
                            .append((CountP + "                                                                       ").substring(0, 7))
                            .append(" \u2551 ");
                    String pricePart;
                    if (priceWidth - AllPriceP.length() > 0) {
                        pricePart = "                                                                         ".substring(0, priceWidth - AllPriceP.length()) + AllPriceP;
                    } else {
                        pricePart = AllPriceP;
                    }
                    String row = builder.append(pricePart).toString();
                    String per = getEmptyChar(width - 2 - row.length());
                    if (!MapToAscii)
                        txt += " \u2551" + per + row + "\n";
                    else
                        txt += row + per + " \u2551\n";
                }
            } else {
                String num0 = i + "( " + NameP + "                                                                       ";
                int xx = width - 4;
                num0 = "\u2551 " + num0.substring(0, xx);
                if (!MapToAscii) {
                    String num11 = NameP + " (" + i;
                    num0 = "\u2551 " + getEmptyChar(xx - num11.length()) + num11;
                }
                String per = getEmptyChar(width - 2 - num0.length());
                if (!MapToAscii)
                    txt += " \u2551" + per + num0;
                else
                    txt += num0 + per + " \u2551";
            }
            printClass.kalaList.add(item);
        }
        txt += Titr;
        if (printerInch != 2 && printerInch != 4 && !PdaPrinter3InchType.equals("2")) {
            txt += "\u2551 *  \u2551          \u0646\u0627\u0645         \u2551 \u06a9\u0644     \u2551    \u0642\u06cc\u0645\u062a    \u2551" + Titr + "\n";
        }

        printClass.customerName = "" + selectedBackFactor.getBuyerName();
        String ids = " \u0646\u0627\u0645 \u0645\u0634\u062a\u0631\u06cc :  " + selectedBackFactor.getBuyerName();
        if (!MapToAscii)
            ids = selectedBackFactor.getBuyerName() + " : \u0646\u0627\u0645 \u0645\u0634\u062a\u0631\u06cc";
        String space = getEmptyChar((width + 0) - ids.length());
        if (!MapToAscii)
            txt += space + ids + "\n";
        else
            txt += ids + space + "\n";

        printClass.customerCode = "" + selectedBackFactor.getBuyerCode();
        String tex = convert.reverseNL("" + selectedBackFactor.getBuyerCode(), MapToAscii);
        ids = " \u06a9\u062f \u0645\u0634\u062a\u0631\u06cc  :  " + tex;
        if (!MapToAscii)
            ids = tex + " :  \u06a9\u062f \u0645\u0634\u062a\u0631\u06cc";
        space = getEmptyChar((width + 0) - ids.length());
        if (!MapToAscii)
            txt += space + ids + "\n";
        else
            txt += ids + space + "\n";

        String date = mFactorReqeustDBAdapter.getFDate(RegxClass.parseLong("" + mlist));
        printClass.fatoreDate = date;
        date = convert.reverseNL(date, MapToAscii);
        String dateLine = " \u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634  " + date;
        if (!MapToAscii)
            dateLine = date + " \u0641\u0627\u06a9\u062a\u0648\u0631 \u0641\u0631\u0648\u0634";
        space = getEmptyChar((width + 0) - dateLine.length());
        if (!MapToAscii)
            txt += space + dateLine + "\n";
        else
            txt += dateLine + space + "\n";
        if (!Tel.isEmpty()) {
            space = getEmptyChar((width - 1) - Tel.length());
            txt += "\n" + Tel + space;
        }

        if (!Address.isEmpty()) {
            space = getEmptyChar((width - 1) - Address.length());
            txt += "\n" + Address + space;
        }
        space = getEmptyChar((width - CompanyName.length()) / 2);
        return txt + "\n" + (space + CompanyName + space).substring(0, width - 1);
    }

    /**
     * Unless the printer charset is "woosim", runs PrintMethod2inch with the logo file, which
     * sends the text to printer_3 and fills printClass. Then, for the listed device names or an
     * SMS link, it opens the printing screen chosen by PdaPrintInvoiceDist with printClass under
     * request code 2021.
     */
    public void printNowForSmartTeak(Context context, boolean isSMSLink) {
        if (!((Activity) context).isFinishing()) {
            File FileContains = new File(Environment.getExternalStorageDirectory(), "pda-online/pics/Logo.jpg");
            if (!AppSetting.getPrinter(context).Charset.equals("woosim"))
                PrintMethod2inch(context, FileContains);

            String PrinterSize;

            PrinterSize = MyApplication.getDeviceName();
            if (PrinterSize.toUpperCase().contains(PrinterModels.PAX_A930.toUpperCase()) ||
                    PrinterSize.toUpperCase().contains(PrinterModels.PAX_A910.toUpperCase()) ||
                    PrinterSize.toUpperCase().contains(PrinterModels.CENTERM.toUpperCase()) ||
                    PrinterSize.toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase()) ||
                    PrinterSize.toUpperCase().contains(PrinterModels.SMARTTEAK.toUpperCase()) || isSMSLink) {
                // Default screen, replaced by screen 2 or 3 when PdaPrintInvoiceDist is "1" or
                // "2".
                Intent intent = new Intent(CynoDorListActivity.this, PrintingDeafultActivity_.class);
                if (PdaPrintInvoiceDist.equals("1"))
                    intent = new Intent(CynoDorListActivity.this, PrintingDefault2Activity_.class);
                if (PdaPrintInvoiceDist.equals("2"))
                    intent = new Intent(CynoDorListActivity.this, PrintingDefault3Activity_.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("FromManager", false);
                bundle.putBoolean("IsSMSLink", isSMSLink);
                bundle.putSerializable("PRINTDATA", printClass);
                intent.putExtras(bundle);
                // printClass goes in both the bundle and a direct extra under the same "PRINTDATA"
                // key.
                intent.putExtra("PRINTDATA", printClass);
                startActivityForResult(intent, 2021);
            }
        }
    }

    /**
     * Same flow as printNowForSmartTeak, for the Centerm and Obtatec devices.
     */
    public void printNowForCenterm(Context context, boolean isSMSLink) {
        if (!((Activity) context).isFinishing()) {
            File FileContains = new File(Environment.getExternalStorageDirectory(), "pda-online/pics/Logo.jpg");
            if (!AppSetting.getPrinter(context).Charset.equals("woosim"))
                PrintMethod2inch(context, FileContains);

            String PrinterSize;

            PrinterSize = MyApplication.getDeviceName();
            // Unlike the SmartTeak variant, the PAX and Centerm names here are matched
            // case-sensitively; only Obtatec is compared in upper case.
            if (PrinterSize.contains(PrinterModels.PAX_A930) ||
                    PrinterSize.contains(PrinterModels.PAX_A910) ||
                    PrinterSize.contains(PrinterModels.CENTERM) ||
                    PrinterSize.toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase()) || isSMSLink) {
                Intent intent = new Intent(CynoDorListActivity.this, PrintingDeafultActivity_.class);
                if (PdaPrintInvoiceDist.equals("1"))
                    intent = new Intent(CynoDorListActivity.this, PrintingDefault2Activity_.class);
                if (PdaPrintInvoiceDist.equals("2"))
                    intent = new Intent(CynoDorListActivity.this, PrintingDefault3Activity_.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("FromManager", false);
                bundle.putSerializable("PRINTDATA", printClass);
                bundle.putBoolean("IsSMSLink", isSMSLink);
                intent.putExtras(bundle);
                intent.putExtra("PRINTDATA", printClass);
                startActivityForResult(intent, 2021);
            }
        }
    }

    /**
     * Same flow for PAX devices; this variant does not put "FromManager" in the bundle.
     */
    public void printNowForPAX(Context context, boolean isSMSLink) {
        if (!((Activity) context).isFinishing()) {
            File FileContains = new File(Environment.getExternalStorageDirectory(), "pda-online/pics/Logo.jpg");
            if (!AppSetting.getPrinter(context).Charset.equals("woosim"))
                PrintMethod2inch(context, FileContains);


            String PrinterSize;

            PrinterSize = MyApplication.getDeviceName();
            if (PrinterSize.contains(PrinterModels.PAX_A930) ||
                    PrinterSize.contains(PrinterModels.PAX_A910) || isSMSLink) {
                Intent intent = new Intent(CynoDorListActivity.this, PrintingDeafultActivity_.class);
                if (PdaPrintInvoiceDist.equals("1"))
                    intent = new Intent(CynoDorListActivity.this, PrintingDefault2Activity_.class);
                if (PdaPrintInvoiceDist.equals("2"))
                    intent = new Intent(CynoDorListActivity.this, PrintingDefault3Activity_.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PRINTDATA", printClass);
                bundle.putBoolean("IsSMSLink", isSMSLink);
                intent.putExtras(bundle);
                intent.putExtra("PRINTDATA", printClass);
                startActivityForResult(intent, 2021);
            }
        }
    }

    /**
     * Shows a dialog with one dismiss button unless the activity is finishing; the context must be
     * an Activity or the cast throws.
     */
    public static void errorNow(Context context) {
        if (!((Activity) context).isFinishing()) {
            final AlertDialog alert = new AlertDialog.Builder(context).create();

            alert.setMessage("پرینتر را روشن کنید");
            alert.setButton("\u0628\u0633\u062A\u0646", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alert.dismiss();

                }
            });
            alert.show();
        }
    }

    /**
     * Closes the Bluetooth helper before the activity is left.
     */
    @Override
    public void onBackPressed() {
        if (bluClass != null)
            bluClass.close();
        super.onBackPressed();
    }

    /**
     * Runs the filtered query off the UI thread. The flag and the progress bar are set before it
     * starts and cleared afterwards.
     */
    class SearchAsync extends AsyncTask<Void, Void, List<CynoDor>> {
        private String customerName;
        private String buyercode;

        @Override
        protected void onPreExecute() {
            inSearching = true;
            mProgressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        public SearchAsync(String customerName, String buyercode) {
            this.customerName = customerName;
            this.buyercode = buyercode;

        }

        @Override
        protected List<CynoDor> doInBackground(Void... params) {
            // The name goes through repalaceKY so it matches stored text that uses the other
            // letter forms.
            return mCynoDor_DB_Adapter.getFactorListBySearch(buyercode, repalaceKY(customerName));
        }

        @Override
        protected void onPostExecute(List<CynoDor> orderlist) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mCynoDorViewAdpator.updateData(orderlist);
            updateFooter();
            inSearching = false;
            // Calling search() again runs one more query if a field changed while this one ran;
            // with unchanged fields it does nothing.
            search();
            super.onPostExecute(orderlist);
        }

    }

    /**
     * Sends the selected keys to the server on a background thread while a progress dialog shows.
     * Success is an exact "Success" reply; only then are the records marked as sent. The list is
     * reloaded in both cases.
     */
    class SendAync extends AsyncTask<List<String>, Void, ResultOfSend> {
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(CynoDorListActivity.this);
            progressdialog.setMessage("در حال ارسال");
            progressdialog.show();
        }

        @Override
        protected ResultOfSend doInBackground(List<String>... selectedKeys) {
            String s = mJsonSend.sendBacksToServer(selectedKeys[0]);
            ResultOfSend r = new ResultOfSend();
            r.ResultText = s;
            // Any other reply, including an error text, counts as failure and is shown in the
            // alert.
            r.Result = s.equals("Success");
            r.ListSend = selectedKeys[0];
            return r;
        }

        @Override
        protected void onPostExecute(ResultOfSend result) {
            progressdialog.dismiss();
            if (result.Result)
                StaticConfirm.alert(CynoDorListActivity.this, "ارسال انجام شد");
            else
                StaticConfirm.alert(CynoDorListActivity.this, "ارسال انجام نشد\n" + result.ResultText);

            if (result.Result) {

                // If marking the sent records fails locally, a toast asks the user to try again.
                if (!mCynoDor_DB_Adapter.updateListToSend(result.ListSend)) {
                    toastClass.Show(R.string.TryAgainSomeItems);
                }
            }

            updateList(CynoDorListActivity.this);
            super.onPostExecute(result);
        }

    }

    /**
     * Carries the server reply text, whether it was "Success", and the keys that were sent.
     */
    class ResultOfSend {
        public String ResultText;
        public boolean Result;
        public List<String> ListSend;
    }

}
