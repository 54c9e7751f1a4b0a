/*
 * Shows an invoice preview built from the PrintClass passed in the launching intent and fills its
 * totals from that object and from local tables (return orders, customer balance, bank and check
 * payments). It then either prints a bitmap snapshot of the scroll view through a printer
 * implementation chosen by matching the device name, or saves that snapshot to a file and hands it
 * to UploadImage together with server and SMS settings. onCreate reads the intent and the
 * settings, and onResume binds the device manager service on CENTERM devices so that the
 * connection callback can store printDev. afterView fills the layout once views are injected. The
 * print and send-link buttons both depend on the state that these steps leave behind.
 */
package printer;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import buyer.adapter.DB.BuyerDBAdapter;

import com.activeandroid.query.Select;
import com.centerm.smartpos.aidl.printer.AidlPrinter;
import com.centerm.smartpos.aidl.printer.AidlPrinterStateChangeListener;
import com.centerm.smartpos.aidl.sys.AidlDeviceManager;
import com.db.visionr.models.BuyerDao;
import com.db.visionw.models.BankDao;
import com.db.visionw.models.CheckDao;
import com.db.visionw.models.CynoDorDetailDao;
import com.db.visionw.models.CynoDorMasterDao;
import com.db.visionw.models.NHFDao;
import com.db.visionw.models.OrdersMasterDao;

import connection.SendRequestSoap;

import hold.SysFields;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.EventBusUtils;
import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;

import order.adapter.DB.FactorReqeustDBAdapter;
import order.adapter.DB.OrdersDBAdapter;
import order.pages.OrderActivityHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pay.pages.BaseActivity;

import printer.centerm.Centerm_Impl;
import printer.parsian.PrinterClassParsian;
import printer.parsian.Response;
import printer.obtatec.ObtaTec_Impl;

import printercontroll.PrintDoneMessageEvent;

import vision.classes.DateClass;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.pocketpconline.R;

@EActivity(R.layout.print_layout2)
public class PrintingDefault2Activity extends BaseActivity {
    public static final String LETTERSIZE_TAG = "LETTERSIZE";
    public static final String PRINTER_TYPE_TAG = "PRINTER_TYPE";
    public static final String INVOICEID_TAG = "INVOICEID";
    /**
     * This tag is posted with the PrintDoneMessageEvent in closePrint.
     */
    public static final String FACTURE_TAG = "FACTURE";
    public static final String ORDER_TAG = "ORDER";
    /**
     * closePrint sets this result code; the printer callback reports a finished print with 2021
     * instead.
     */
    public static final int RESULT_FROM_PRINTER_ACTIVITY = 1019;
    /**
     * Both flags are static, so they are shared by all instances. When the launching intent has no
     * extras, the values left by an earlier instance stay in place. fromManage is passed to
     * OrderActivityHelper.showOrderSelect after a print finishes, and isSMSLink disables the print
     * button in afterView.
     */
    protected static boolean fromManage;
    protected static boolean isSMSLink;
    protected static vision.pocketpconline.printer.PrintClass printer_3;
    protected LinearLayoutManager linearLayoutManager;
    /**
     * The raw command helpers near the end of the class all write straight to this shared stream,
     * so it must be open before any of them is called.
     */
    private static OutputStream outputStream;
    private static boolean is_edit_mode = false;
    public List<PrintClass> salesInvoiceList = new ArrayList<>();
    /**
     * afterView appends one PrintViewModel per run. That model is a local variable which shadows
     * the printViewModel field below, so the field itself is not filled there.
     */
    public List<PrintViewModel> printViewModels = new ArrayList<>();
    public PrintViewModel printViewModel = new PrintViewModel();
    @ViewById(R.id.rc_lineitems)
    protected RecyclerView rc_lineitems;
    @ViewById(R.id.rc_ret_lineitems)
    protected RecyclerView rc_ret_lineitems;
    public PrintLineItem2Adapter invoiceAdapter;
    /**
     * This adapter is created only when the return order has detail rows; otherwise
     * rc_ret_lineitems has no adapter.
     */
    public PrintLineItem2Adapter retInvoiceAdapter;
    public SendRequestSoap sendRequestSoap;
    public long templateId = 0;
    public long invoiceId = 0;
    public String printer_type = "";
    /**
     * When this path is non-empty, afterView decodes the logo from it in preference to
     * pda-online/pics/Logo.jpg.
     */
    public String printer_logo_path = "";
    public int print_image_template = 1;
    public String print_seller_title = "";
    byte FONT_TYPE;
    public PrintClass printClass;
    @ViewById(R.id.rl_top_panel)
    protected RelativeLayout rl_top_panel;
    @ViewById(R.id.ll_header_invoice)
    protected LinearLayout ll_header_invoice;
    @ViewById(R.id.ll_header_return_invoice)
    protected LinearLayout ll_header_return_invoice;
    @ViewById(R.id.ll_lineitem_header)
    protected LinearLayout ll_lineitem_header;
    @ViewById(R.id.ll_ret_lineitem_header)
    protected LinearLayout ll_ret_lineitem_header;
    @ViewById(R.id.ll_invoice_number_header)
    protected LinearLayout ll_invoice_layout;
    @ViewById(R.id.ll_ret_layout)
    protected LinearLayout ll_ret_layout;

    @ViewById(R.id.tv_sum_amount)
    protected TextView tv_sum_amount;
    @ViewById(R.id.tv_sum_quantity)
    protected TextView tv_sum_quantity;
    @ViewById(R.id.tv_sum_discount_tasvie_amount)
    protected TextView tv_sum_discount_tasvie_amount;
    @ViewById(R.id.tv_sum_discount_hajmi)
    protected TextView tv_sum_discount_hajmi;
    @ViewById(R.id.tv_sum_return_amount)
    protected TextView tv_sum_return_amount;
    @ViewById(R.id.tv_sum_discount_naghdi)
    protected TextView tv_sum_discount_naghdi;
    @ViewById(R.id.tv_pure_amount_not_naghdi)
    protected TextView tv_pure_amount_not_naghdi;
    @ViewById(R.id.tv_pure_amount)
    protected TextView tv_pure_amount;
    @ViewById(R.id.tv_avarez)
    protected TextView tv_avarez;
    @ViewById(R.id.tv_sum_reciept_amount)
    protected TextView tv_sum_reciept_amount;
    @ViewById(R.id.tv_sum_check_amount)
    protected TextView tv_sum_check_amount;
    @ViewById(R.id.tv_sum_payable_customer_amount)
    protected TextView tv_sum_payable_customer_amount;
    @ViewById(R.id.tv_mande)
    protected TextView tv_mande;
    @ViewById(R.id.tv_last_mande)
    protected TextView tv_last_mande;
    @ViewById(R.id.tv_total_mande)
    protected TextView tv_total_mande;
    @ViewById(R.id.tv_invoice_number_title)
    protected TextView tv_invoice_number_title;
    @ViewById(R.id.tv_customer_title)
    protected TextView tv_customer_title;
    @ViewById(R.id.tv_time_print)
    protected TextView tv_time_print;

    @ViewById(R.id.tv_buyercode)
    protected TextView tv_buyercode;

    @ViewById(R.id.tv_title_title)
    protected TextView tv_title_title;

    @ViewById(R.id.tv_address_title)
    protected TextView tv_address_title;

    @ViewById(R.id.tv_fdate_title)
    protected TextView tv_fdate_title;

    @ViewById(R.id.tv_slogon)
    protected TextView tv_slogon;

    @ViewById(R.id.tv_sum_cash_amount)
    protected TextView tv_sum_cash_amount;

    @ViewById(R.id.tv_sum_cash_amount2)
    protected TextView tv_sum_cash_amount2;

    @ViewById(R.id.tv_logo_title)
    protected TextView tv_logo_title;

    @ViewById(R.id.tv_sum_pos_amount_factor)
    protected TextView tv_sum_pos_amount_factor;

    @ViewById(R.id.tv_sum_check_amount_factor)
    protected TextView tv_sum_check_amount_factor;

    @ViewById(R.id.tv_bedehi_from_factor)
    protected TextView tv_bedehi_from_factor;

    @ViewById(R.id.tv_ret_payable_amount)
    protected TextView tv_ret_payable_amount;


    @ViewById(R.id.tv_sum_ret_amount)
    protected TextView tv_sum_ret_amount;

    @ViewById(R.id.tv_sum_ret_discount)
    protected TextView tv_sum_ret_discount;

    @ViewById(R.id.tv_sum_ret_avarez)
    protected TextView tv_sum_ret_avarez;

    @ViewById(R.id.tv_sum_ret_total_amount)
    protected TextView tv_sum_ret_total_amount;

    @ViewById(R.id.tv_sum_orders)
    protected TextView tv_sum_orders;

    @ViewById(R.id.btn_print)
    protected Button btn_print;

    @ViewById(R.id.btn_send_link)
    protected Button btn_send_link;

    @ViewById(R.id.ll_logo)
    protected LinearLayout ll_logo;

    @ViewById(R.id.logo)
    protected ImageView logo;

    @ViewById(R.id.logo2)
    protected ImageView logo2;

    @ViewById(R.id.nested_scroll)
    protected ScrollView nested_scroll;

    /**
     * onCreate builds these from SysDBAdaptor settings, and ftpAddress ends up in host:port form
     * before it is passed to UploadImage.
     */
    private String ftpAddress = "";
    private String ftpPath = "";
    private String ftpUser = "";
    private String ftpPass = "";
    private String ftpPort = "";
    private String webServicePort = "";
    /**
     * Stays null until the service connection or onDeviceConnected fetches the printer.
     * initPrinter, printBmpFast and the CENTERM branch of print use it without a null check of
     * their own.
     */
    private AidlPrinter printDev = null;
    protected SysDBAdaptor sysDBAdaptor;
    private String SMSServer = "";
    private String SMSServerID = "";
    private String SMSServerPass = "";
    private String SMSUrl = "";
    /**
     * Created only by the branch in onCreate. print hands it over only in its SMARTTEAK branch,
     * which requires the same "neither CENTERM nor OBTATEC" condition.
     */
    private PrinterClassParsian printerClassParsian;

    private String mustVisitAll;
    /**
     * Receives the finish, error and out-of-paper events for printBmpFast jobs.
     */
    private AidlPrinterStateChangeListener callback = new PrinterCallback();
    Network network;
    public AidlDeviceManager manager = null;

    /**
     * Bound by bindService. On connect it resolves the device manager and fetches the printer. On
     * disconnect only manager is cleared, and printDev keeps its last value.
     */
    public ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            manager = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            manager = AidlDeviceManager.Stub.asInterface(service);
            if (manager != null) {
                try {
                    // 8195 is the printer device id of the Centerm service
                    IBinder printer = manager.getDevice(8195);
                    printDev = AidlPrinter.Stub.asInterface(printer);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Writes the static flag, so the change is seen by every instance and by the next launch
     * unless the intent extras override it.
     */
    public void setFromManage(boolean fromManage) {
        PrintingDefault2Activity.fromManage = fromManage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sysDBAdaptor = new SysDBAdaptor();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getBoolean returns false for a missing key, so an intent without these
                // extras turns both modes off.
                fromManage = bundle.getBoolean("FromManager");
                isSMSLink = bundle.getBoolean("IsSMSLink");
            }
            // afterView reads printClass fields without a null check, so the launching intent must
            // carry a PRINTDATA extra.
            printClass = (PrintClass) getIntent().getSerializableExtra("PRINTDATA");
        }

        // The Parsian printer is created only for SMARTTEAK names that match neither Centerm nor
        // ObtaTec. It is initialised here so print() can hand it over; the init response is
        // ignored.
        if (!getDeviceName().toUpperCase().contains(PrinterModels.CENTERM) &&
                !getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase()) &&
                getDeviceName().toUpperCase().contains(PrinterModels.SMARTTEAK)) {
            printerClassParsian = new PrinterClassParsian(this);
            printerClassParsian.initPrinter(new PrinterClassParsian.IResponse() {
                @Override
                public void onResponse(Response response) {
                }
            });
        }

        network = new Network(getApplicationContext());
        // The host is trimmed before its digits are converted, and the port is appended only when
        // the stored host has no colon. For example, a stored "srv" with port setting "8080"
        // becomes "srv:8080".
        ftpAddress = sysDBAdaptor.fetchValue(SysFields.WebServiceIP).trim();
        webServicePort = sysDBAdaptor.fetchValue(SysFields.WebServicePort);
        ftpAddress = NumberConverter.convertArabicToEnglish(ftpAddress.trim());
        ftpPath = sysDBAdaptor.fetchValue(SysFields.FTPPath);
        ftpUser = sysDBAdaptor.fetchValue(SysFields.FTPUserDwlInvoice);
        ftpPass = sysDBAdaptor.fetchValue(SysFields.FTPPassDwlInvoice);
        ftpPass = NumberConverter.convertArabicToEnglish(ftpPass);

        if (!ftpAddress.contains(":")) {
            ftpPort = webServicePort;
            ftpAddress = ftpAddress + ":" + ftpPort;

        } else {
            // Only the first colon is used to split host and port, and Arabic-Indic digits in each
            // part become ASCII digits before they are joined again. For example, "srv:٨٠" becomes
            // "srv:80".
            ftpPort = ftpAddress.substring(ftpAddress.indexOf(":") + 1);
            ftpPort = NumberConverter.convertArabicToEnglish(ftpPort);
            ftpAddress = ftpAddress.substring(0, ftpAddress.indexOf(":"));
            ftpAddress = NumberConverter.convertArabicToEnglish(ftpAddress);
            ftpAddress = ftpAddress + ":" + ftpPort;
        }
        // Each SMS setting is read in its own try block, so a failure on one leaves only that
        // field as "" and the others still load.
        try {
            SMSServer = sysDBAdaptor.fetchValue(SysFields.SMSServer);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SMSServerID = sysDBAdaptor.fetchValue(SysFields.SMSServerID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SMSServerPass = sysDBAdaptor.fetchValue(SysFields.SMSServerPass);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SMSUrl = sysDBAdaptor.fetchValue(SysFields.SMSUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void printBitmap(String title, Bitmap bitmap) {

    }

    /**
     * This is a second route to the printer, used when BaseActivity supplies the device manager
     * itself instead of going through conn.
     */
    @Override
    public void onDeviceConnected(AidlDeviceManager serviceManager) {
        try {
            IBinder printer = serviceManager.getDevice(8195);
            printDev = AidlPrinter.Stub.asInterface(printer);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding happens on every resume of a CENTERM device, so printDev is fetched again each
        // time the connection is re-established.
        if (getDeviceName().toUpperCase().contains(PrinterModels.CENTERM.toUpperCase()))
            bindService();
    }

    public void bindService() {
        Intent intent = new Intent();
        intent.setPackage("com.centerm.smartposservice");
        intent.setAction("com.centerm.smartpos.service.MANAGER_SERVICE");
        // The intent is explicit by package and action, and BIND_AUTO_CREATE starts the service if
        // it is not running.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @AfterViews
    public void afterView() {
        // A preview opened from an SMS link can only be sent on, not printed.
        if (isSMSLink)
            btn_print.setEnabled(false);
        else
            btn_print.setEnabled(true);

        File imgFile = new File(Environment.getExternalStorageDirectory(), "pda-online/pics/Logo.jpg");
        Bitmap myBitmap = null;
        if (imgFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();

            myBitmap = BitmapFactory.decodeFile(imgFile.getPath());

        }
        ll_invoice_layout.setVisibility(View.VISIBLE);
        ll_header_invoice.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        ll_header_return_invoice.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        ll_lineitem_header.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        ll_ret_lineitem_header.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));

        // Logo precedence is printer_logo_path first, then Logo.jpg from external storage (both
        // shown in logo2), and otherwise the default image in logo. ll_logo is made visible in all
        // three cases.
        if (printer_logo_path != null && !printer_logo_path.isEmpty()) {
            Bitmap logoBitMap = BitmapFactory.decodeFile(printer_logo_path);
            logo2.setImageBitmap(logoBitMap);
            logo2.setVisibility(View.VISIBLE);
            logo.setVisibility(View.GONE);
            ll_logo.setVisibility(View.VISIBLE);

        } else {
            if (myBitmap != null) {
                logo2.setImageBitmap(myBitmap);
                logo2.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);
                ll_logo.setVisibility(View.VISIBLE);
            } else {
                logo2.setVisibility(View.GONE);
                logo.setVisibility(View.VISIBLE);
                ll_logo.setVisibility(View.VISIBLE);
            }
        }

        ll_logo.setVisibility(View.VISIBLE);
        // Null company fields become "" so the title never shows "null". For example, name "A",
        // address null and phone "1" give "A", an empty line, then "1".
        String companyName = printClass.companyName != null ? printClass.companyName : "";
        String companyAddress = printClass.companyAddress != null ? printClass.companyAddress : "";
        String companyTel = printClass.companyTel != null ? printClass.companyTel : "";
        tv_logo_title.setVisibility(View.VISIBLE);
        tv_logo_title.setText(companyName + "\n" + companyAddress + "\n" + companyTel);

        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rc_lineitems.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManagerRet = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rc_ret_lineitems.setLayoutManager(linearLayoutManagerRet);
        // The list is reversed in place, so the printClass object itself is changed and lines are
        // shown in the opposite order to the one they were received in.
        Collections.reverse(printClass.kalaList);

        tv_customer_title.setText(printClass.customerName);
        String totalPrice = printClass.sumprice;
        double totalP = 0;

        double quantitySum = 0;
        // Each line's totalPrice is passed through RegxClass.ExtractNumbers before parsing.
        // KalaNumM is parsed with its thousands separators.
        for (PrintkalaModel printkalaModel : printClass.kalaList) {
            // totalP is the sum of line totals and quantitySum is the sum of master-unit
            // quantities; one unparsable line total throws NumberFormatException and stops the
            // whole setup.
            totalP += Double.parseDouble(RegxClass.ExtractNumbers(printkalaModel.getTotalPrice()));
            quantitySum += RegxClass.parseDouble(printkalaModel.getKalaNumM());
        }

        tv_sum_quantity.setText(NumberConverter.convertArabicToEnglish(RegxClass.toRial(quantitySum)));

        String totalDiscountPrice = printClass.priceDiscount;
        String totalDiscountPriceHajmi = printClass.priceDiscountHajmi;
        String totalDiscountPriceNaghdi = printClass.priceDiscountNaghdi;
        String totalMade = printClass.payable;
        String totalMaliat = printClass.mali;
        String totalNotNaghdi = printClass.totalNotNaghdi;

        // Every empty or null figure is replaced by "0" before parsing, because Double.parseDouble
        // would throw on an empty string or on null.
        String discountPriceHajmi = "0";
        String discountPriceNaghdi = "0";
        String notNaghdi = "0";
        if (totalDiscountPriceHajmi != null && !totalDiscountPriceHajmi.equals("")) {
            discountPriceHajmi = totalDiscountPriceHajmi;
        }
        if (totalDiscountPriceNaghdi != null && !totalDiscountPriceNaghdi.equals("")) {
            discountPriceNaghdi = totalDiscountPriceNaghdi;
        }
        if (totalNotNaghdi != null && !totalNotNaghdi.equals("")) {
            notNaghdi = totalNotNaghdi;
        }
        if (totalDiscountPrice == null || totalDiscountPrice.isEmpty()) {
            totalDiscountPrice = "0";
        }
        if (totalMade == null || totalMade.isEmpty()) {
            totalMade = "0";
        }
        if (totalMaliat == null || totalMaliat.isEmpty()) {
            totalMaliat = "0";
        }
        // The line sum plus the discount minus the tax is taken as the amount. For example, totalP
        // 10000, discount 500 and tax 900 give 9600.
        double amount = totalP + Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(totalDiscountPrice))) - Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(totalMaliat)));
        PrintViewModel printViewModel = new PrintViewModel();
        // amount + "" gives a decimal string such as "9600.0", which parses back to the same
        // double.
        printViewModel.setAmount(Double.parseDouble(NumberConverter.convertArabicToEnglish(amount + "")));
        printViewModel.setSum_discount(Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(totalDiscountPrice))));
        printViewModel.setPayable_amount(Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(totalMade))));
        // Figures are formatted with RegxClass.toRial and then shown in Arabic-Indic digits;
        // parsing in this method always works on ASCII digits.
        tv_sum_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(NumberConverter.convertArabicToEnglish(totalP + "")))));
        tv_pure_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(totalMade))))));
        tv_avarez.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(totalMaliat)))));
        tv_sum_discount_hajmi.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(discountPriceHajmi)))));
        tv_sum_discount_naghdi.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(discountPriceNaghdi)))));
        tv_pure_amount_not_naghdi.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(notNaghdi)))));

        printViewModels.add(printViewModel);

        // The return adapter below differs in its last constructor argument, false here and true
        // there, and only this adapter gets setLarge_type(false).
        invoiceAdapter = new PrintLineItem2Adapter(
                this, printClass.kalaList, true, false
        );
        invoiceAdapter.setLarge_type(false);
        rc_lineitems.setAdapter(invoiceAdapter);

        // The orders total shows the payable figure, not the line sum.
        tv_sum_orders.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(totalMade)))));

        FactorReqeustDBAdapter factorReqeustDBAdapter = new FactorReqeustDBAdapter(this);

        // The first matching return order supplies backOrderNumber and reveals the return section.
        // With no match, the number stays 0 and ll_ret_layout keeps its layout visibility.
        List<CynoDorMasterDao> backOrders = factorReqeustDBAdapter.SelectBackOrder(printClass.number, printClass.customerCode);
        long backOrderNumber = 0;
        if (backOrders != null && backOrders.size() > 0) {
            backOrderNumber = backOrders.get(0).Number;
            ll_ret_layout.setVisibility(View.VISIBLE);
        }

        factorReqeustDBAdapter.SelectAllBackOrder(printClass.number, printClass.customerCode);
        // Amount and discount are summed by invoice number, but the tax sum is keyed by the return
        // order's own number.
        long sumBackOrderAmount = factorReqeustDBAdapter.sumPrevPriceB(printClass.number, printClass.customerCode);
        long backOrderDiscount = factorReqeustDBAdapter.sumPriceBDiscount(printClass.number, printClass.customerCode);
        long backOrderMaliat = factorReqeustDBAdapter.sumPriceBMaliatAvarez(backOrderNumber + "", printClass.customerCode);
        long backOrderTotal = 0;

        // This is stored negated, and the return amount view flips it back to positive.
        long backOrderPayable = sumBackOrderAmount * -1;
        // With no return order, this query runs with OrderNum=0, but its rows are read only when
        // backOrders is non-empty.
        List<CynoDorDetailDao> kharidHaHistoryAfter = new Select()
                .from(CynoDorDetailDao.class)
                .where("OrderNum=" + backOrderNumber)
                .execute();
        if (backOrders != null && backOrders.size() > 0) {
            for (CynoDorMasterDao cynoDorMasterDao : backOrders) {
                double price = Double.parseDouble(NumberConverter.convertArabicToEnglish(cynoDorMasterDao.Price));
                double prevPrice = Double.parseDouble(NumberConverter.convertArabicToEnglish(cynoDorMasterDao.PriceB));
                double taviePrice = Double.parseDouble(NumberConverter.convertArabicToEnglish(cynoDorMasterDao.Price));
                double prevTaviePrice = Double.parseDouble(NumberConverter.convertArabicToEnglish(cynoDorMasterDao.PriceB));
                double maliat = Double.parseDouble(NumberConverter.convertArabicToEnglish(cynoDorMasterDao.PriceM));
            }

            if (kharidHaHistoryAfter != null && kharidHaHistoryAfter.size() > 0) {
                for (CynoDorDetailDao order1 : kharidHaHistoryAfter) {
                    PrintkalaModel returnPrintkalaModel = new PrintkalaModel();
                    returnPrintkalaModel.setKalaname(order1.KalaName);
                    returnPrintkalaModel.setKalaNum(convert.stToRialFloat(order1.AllT + ""));
                    returnPrintkalaModel.setKalaNumM(convert.stToRialFloat(order1.MasterT + ""));
                    returnPrintkalaModel.setKalaNumS(convert.stToRialFloat(order1.SlaveT + ""));
                    returnPrintkalaModel.setKalaNumD(convert.stToRialFloat(order1.TF + order1.TF1 + ""));
                    returnPrintkalaModel.setTotalDiscountPrice(convert.stToRialFloat((order1.MTF + order1.MTF1) + ""));
                    returnPrintkalaModel.setTotalTaxPrice(convert.stToRialFloat((order1.Maliat + order1.Avarez) + ""));
                    // Each return line total is the negative of quantity times unit price, minus
                    // discounts, plus taxes. For example, AllT 2, SlavePrice 1000, MTF+MTF1 100
                    // and Maliat+Avarez 90 give −(2000 − 100 + 90) = −1990.
                    double tprice = -1 * (order1.AllT * order1.SlavePrice - (order1.MTF + order1.MTF1) + (order1.Maliat + order1.Avarez));
                    returnPrintkalaModel.setTotalPrice(convert.stToRial(tprice + ""));
                    returnPrintkalaModel.setKalaPrice(convert.stToRial(order1.SlavePrice + ""));
                    // Rows are appended to the list held by printClass, so whatever that list
                    // already contained stays in front of them.
                    printClass.retKalaList.add(returnPrintkalaModel);
                }
                retInvoiceAdapter = new PrintLineItem2Adapter(
                        this, printClass.retKalaList, true, true
                );

                rc_ret_lineitems.setAdapter(retInvoiceAdapter);
            }
        }

        tv_sum_ret_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(backOrderPayable * -1)));
        tv_sum_ret_discount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(backOrderDiscount)));
        tv_sum_ret_avarez.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(backOrderMaliat)));
        // The return total is amount minus discount plus tax. For example, 5000 − 200 + 300 =
        // 5100.
        backOrderTotal = sumBackOrderAmount - backOrderDiscount + backOrderMaliat;
        tv_sum_ret_total_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(backOrderTotal)));

        // Subtracting the negated return total adds it. For example, a payable of 20000 with a
        // return total of 5100 shows 25100.
        tv_ret_payable_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(
                Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(totalMade))) - (backOrderTotal * -1)
        )));
        double customerAmount = 0;
        double bedehi = 0;
        double sumCheckPrice = 0;
        // Customer payments are looked up only when a customer code is present. Otherwise
        // customerAmount stays 0 and the payment views keep their layout text.
        if (printClass.customerCode != null && printClass.customerCode.isEmpty() == false) {

            // executeSingle gives one NHFDao row for the customer or null, and null skips the
            // balance views entirely.
            NHFDao bedehiFromFactor = new Select()
                    .from(NHFDao.class)
                    .where("Tafzily=?", printClass.customerCode).executeSingle();

            if (bedehiFromFactor != null) {
                if (bedehiFromFactor.PriceN != null && bedehiFromFactor.PriceN.isEmpty() == false) {
                    bedehi = Double.parseDouble(NumberConverter.convertArabicToEnglish(bedehiFromFactor.PriceN));
                }

                tv_sum_cash_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(bedehi + ""))));
                double cashDeliverPishDaryafti = 0;
                if (bedehiFromFactor.Priced != null && bedehiFromFactor.Priced.isEmpty() == false) {
                    cashDeliverPishDaryafti = Double.parseDouble(NumberConverter.convertArabicToEnglish(bedehiFromFactor.Priced));
                }
                // The second cash figure is PriceH (0 when null) minus Priced. For example, 3000 −
                // 1000 = 2000.
                tv_sum_cash_amount2.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial((bedehiFromFactor.PriceH == null ? 0 : bedehiFromFactor.PriceH.intValue()) - cashDeliverPishDaryafti)));
            }
            List<BankDao> bayerBank = new Select()
                    .from(BankDao.class)
                    .where("babet=?", printClass.number).execute();

            long posPrice = 0;
            // Card payments are matched by the invoice number in babet, and a null Price counts as
            // 0. The view is set only when at least one row exists.
            if (bayerBank != null && bayerBank.isEmpty() == false) {
                for (BankDao bank : bayerBank) {
                    long price = bank.Price == null ? 0 : bank.Price;
                    posPrice += price;
                }
                tv_sum_pos_amount_factor.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(posPrice + ""))));
            }

            // Checks are matched by the invoice number in sharh, and their prices are summed into
            // sumCheckPrice.
            List<CheckDao> bayerCheck = new Select()
                    .from(CheckDao.class)
                    .where("sharh=?", printClass.number).execute();

            if (bayerCheck != null && bayerCheck.size() > 0) {
                for (CheckDao checkDao : bayerCheck) {
                    sumCheckPrice += checkDao.Price.longValue();
                }
            }

            double pishDaryafti = 0;
            double pishDaryaftiNakhales = 0;
            if (bedehiFromFactor != null) {
                if (bedehiFromFactor.PriceH != null)
                    pishDaryafti = bedehiFromFactor.PriceH.intValue();
                if (bedehiFromFactor.Priced != null && bedehiFromFactor.Priced.isEmpty() == false) {
                    pishDaryaftiNakhales = Double.parseDouble(NumberConverter.convertArabicToEnglish(bedehiFromFactor.Priced));
                }
            }

            double pishDaryaftiNakhalesSum = 0;
            // The same PriceH − Priced difference is shown in tv_sum_cash_amount2 and is
            // recomputed here for the customer total.
            pishDaryaftiNakhalesSum += pishDaryafti - pishDaryaftiNakhales;

            tv_sum_check_amount_factor.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(sumCheckPrice + ""))));

            // What the customer has paid is the balance, plus the net prepayment, plus card and
            // check totals. For example, 1000 + 2000 + 500 + 1500 = 5000.
            customerAmount = bedehi + pishDaryaftiNakhalesSum + posPrice + sumCheckPrice;
            tv_sum_payable_customer_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(customerAmount + ""))));
        }

        String lastMande = printClass.lastMande;
        String sumMande = printClass.mande;
        String totalMande = printClass.totalMande;

        if (sumMande != null && sumMande.isEmpty() == false) {

        }

        if (lastMande == null || lastMande.isEmpty()) {
            lastMande = "0";
        }
        if (totalMande != null && totalMande.isEmpty() == false) {

        }
        // The remaining balance is payable plus return total minus paid. For example, 20000 + 5100
        // − 5000 = 20100, and the total remaining balance then adds lastMande to that.
        double mande = (Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(totalMade)))
                + backOrderTotal) - customerAmount;
        tv_mande.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(mande)));
        tv_last_mande.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(lastMande)))));
        tv_total_mande.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(mande + Double.parseDouble(RegxClass.ExtractNumbers(lastMande)))));
        // The print time uses the Persian calendar date from DateClass, followed by the time, in
        // Arabic-Indic digits.
        tv_time_print.setText(NumberConverter.convertEnglishToArabic(DateClass.getPersianDate() + " " + DateClass.getTime(true)));
        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(this);
        BuyerDao buyerModel = buyerDBAdapter.getByBuyerCode(printClass.customerCode);
        OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(this);
        // Long.parseLong throws NumberFormatException when the invoice number is not purely
        // numeric after digit conversion.
        OrdersMasterDao master = ordersDBAdapter.getOrder(Long.parseLong(NumberConverter.convertArabicToEnglish(printClass.number)));

        if (master != null) {
            String marketer = master.VisitorName != null ? master.VisitorName : "";
            tv_title_title.setText(marketer);
        }
        if (buyerModel != null) {
            tv_buyercode.setText(buyerModel.BuyerCode);
            String fDate = printClass.fatoreDate;
            FactorReqeustDBAdapter factorReqeustDBAdapter1 = new FactorReqeustDBAdapter(this);
            // When PrintClass carries no invoice date, it is read from the factor request table by
            // invoice number.
            if (fDate == null || fDate.isEmpty()) {
                fDate = factorReqeustDBAdapter1.getFDate(RegxClass.parseLong(printClass.number));
            }
            tv_fdate_title.setText(fDate);
            tv_address_title.setText(buyerModel.AddB);
        }
        String slogon = printClass.slogon;
        // The return amount is shown as the negated return total. For example, a total of 5100 is
        // shown as −5100.
        tv_sum_return_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial((double) (backOrderTotal * -1))));
        tv_invoice_number_title.setText(NumberConverter.convertEnglishToArabic(printClass.number));
        slogon = slogon == null || slogon.isEmpty() ? "" : slogon;
        tv_slogon.setText(slogon);
    }

    /**
     * Maps a printer status code to a string resource and shows it. Codes not listed fall through
     * to the generic message with the code appended.
     */
    private void getMessStr(int ercode) {
        switch (ercode) {
            case 0:
                showMessage(getString(R.string.printer_success));
                break;
            case 4099:
                showMessage(getString(R.string.printer_device_busy));
                break;
            case 4102:
                showMessage(getString(R.string.printer_over_heat));
                break;
            case 4103:
                showMessage(getString(R.string.printer_over_heigh));
                break;
            case 4104:
                showMessage(getString(R.string.printer_lack_paper));
                break;
            case 4115:
                showMessage(getString(R.string.printer_low_power));
                break;
            default:
                showMessage(getString(R.string.printer_other_exception_code) + ercode);
                break;
        }
    }

    /**
     * Listens for printBmpFast events. On finish it marks the order printed, calls
     * OrderActivityHelper, shows a message and sets result 2021 with OrderNumPrinted. It does not
     * close the activity.
     */
    private class PrinterCallback extends AidlPrinterStateChangeListener.Stub {

        @Override
        public void onPrintFinish() throws RemoteException {

            OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(PrintingDefault2Activity.this);
            ordersDBAdapter.updatePrint(printClass.number);

            OrderActivityHelper.showOrderSelect(fromManage);

            showMessage(getString(R.string.printer_finish), Color.BLACK);
            Intent intent = new Intent();
            intent.putExtra("OrderNumPrinted", printClass.number);
            setResult(2021, intent);
        }

        @Override
        public void onPrintError(int arg0) throws RemoteException {
            getMessStr(arg0);
        }

        @Override
        public void onPrintOutOfPaper() throws RemoteException {
            showMessage(getString(R.string.printer_need_paper), Color.RED);

        }

    }

    public void initPrinter(View view) {
        // The binder call runs off the UI thread. Any failure, including a printDev that is still
        // null, is caught and reported with the init-exception message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    printDev.initPrinter();

                    showMessage(getString(R.string.printer_init_success));
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(getString(R.string.printer_init_exception));
                }
            }
        }).start();
    }

    public void printBmpFast(View view, final String title, final Bitmap bitmap) {
        try {

            Bitmap bitmap2 = BitmapFactory.decodeStream(getResources().getAssets()
                    .open("image/smartposTest.bmp"));

            // The bitmap passed in is printed; an IOException from opening the asset aborts before
            // this call.
            printDev.printBmpFast(bitmap, 1, callback);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upper-cases only the first character and returns "" for null or empty input. For example,
     * "acme" becomes "Acme".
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
     * All printer choices in this class match model constants against the upper-cased result. The
     * startsWith check is case-sensitive, so manufacturer "Acme" with model "Acme X1" gives "Acme
     * X1", while "acme" with "X1" gives "Acme X1" as well.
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

    public static void setEditMode(boolean value) {
        is_edit_mode = value;
    }

    @Click(R.id.btn_print)
    public void print() {

        btn_print.setEnabled(false);
        // The scroll view's first child gives the full content size rather than the visible
        // viewport, so the whole invoice is captured. The arguments go height first, then width.
        Bitmap bitmap = getBitmapFromView(nested_scroll, nested_scroll.getChildAt(0).getHeight(), nested_scroll.getChildAt(0).getWidth());

        if (bitmap != null) {
            BasePrint_Impl basePrint_impl = new BasePrint_Impl(this);

            // When a name matches both Centerm and ObtaTec, ObtaTec is used.
            if (getDeviceName().toUpperCase().contains(PrinterModels.CENTERM.toUpperCase()) ||
                    getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())) {
                if (getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())) {
                    ObtaTec_Impl obtaTec = new ObtaTec_Impl();
                    basePrint_impl.setObtaTec(obtaTec);
                    basePrint_impl.doPrintBitmap(bitmap);
                } else {
                    Centerm_Impl centerm_impl = new Centerm_Impl();
                    centerm_impl.setPrintDev(printDev);
                    centerm_impl.setPrintClass(printClass);
                    centerm_impl.init();
                    basePrint_impl.setCenterm(centerm_impl);
                    basePrint_impl.doPrintBitmap(bitmap);
                }
            } else if (getDeviceName().toUpperCase().contains(PrinterModels.SMARTTEAK.toUpperCase())) {
                String temp = "";
                SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(this);
                temp = sysDBAdaptor.fetchValue(SysFields.CompanyName);
                if (temp == null || temp.equals("")) {
                }
                basePrint_impl.setPrinterClassParsian(printerClassParsian);
                basePrint_impl.doPrintBitmap(bitmap);
            }

            // This chain runs after the first one, not as part of it, so a device name matching a
            // constant in both chains prints twice.
            if (getDeviceName().toUpperCase().contains(PrinterModels.NewLand_N910.toUpperCase())) {
                String temp = "";
                SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(this);
                temp = sysDBAdaptor.fetchValue(SysFields.CompanyName);
                if (temp == null || temp.equals("")) {


                }
                basePrint_impl.doPrintBitmap(bitmap);
            } else if (getDeviceName().toUpperCase().contains(PrinterModels.PAX_A930.toUpperCase()) ||
                    getDeviceName().toUpperCase().contains(PrinterModels.PAX_A910.toUpperCase())) {
                basePrint_impl.doPrintBitmap(bitmap);
            }
        }
        // The button is re-enabled whether or not a bitmap was produced.
        btn_print.setEnabled(true);

    }

    /**
     * Captures the full child size, as print() does. The progress dialog cannot be cancelled by
     * the user; it is dismissed once the upload has been started (UploadImage shows its own).
     */
    @Click(R.id.btn_send_link)
    public void sendLink() {
        btn_send_link.setEnabled(false);
        int width = nested_scroll.getLayoutParams().width;
        int height = nested_scroll.getLayoutParams().height;
        int heightMeasure = nested_scroll.getWidth();
        int widthMeasure = nested_scroll.getHeight();
        int newHeight = nested_scroll.getChildAt(0).getHeight();
        int newWidth = nested_scroll.getChildAt(0).getWidth();

        ProgressDialog progressDialog = new ProgressDialog(PrintingDefault2Activity.this);
        progressDialog.setMessage(getString(R.string.sending_link_wait));
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(true);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The snapshot uses the child's full height and width, the same as print.
        File myBitmap = saveBitMap(this, nested_scroll, newHeight, newWidth);
        if (myBitmap != null) {

            // The saved file is decoded back into a bitmap for UploadImage, which also receives
            // the file name.
            Bitmap bitmap = BitmapFactory.decodeFile(myBitmap.getAbsolutePath());


            UploadImage uploadImageToServer = new UploadImage(myBitmap.getName(), bitmap, this);
            uploadImageToServer.setCustomerCode(printClass.customerCode);
            uploadImageToServer.setSMSServer(SMSServer);
            uploadImageToServer.setSMSUrl(SMSUrl);
            uploadImageToServer.setFtpAddress(ftpAddress);
            uploadImageToServer.setSMSServerID(SMSServerID);
            uploadImageToServer.setSMSServerPass(SMSServerPass);
            uploadImageToServer.execute();
            // The button is re-enabled only on the success path; when saving fails it stays
            // disabled until the activity is recreated.
            btn_send_link.setEnabled(true);
            progressDialog.dismiss();
        } else {
            progressDialog.dismiss();
        }
    }

    @Click(R.id.btn_close)
    public void closePrint() {
        Intent returnIntent = new Intent();
        // The caller receives result code 1019 with PRINTEID 2. The event is posted after finish,
        // which only schedules the activity to close.
        returnIntent.putExtra("PRINTEID", 2);
        setResult(RESULT_FROM_PRINTER_ACTIVITY, returnIntent);
        finish();
        EventBusUtils.getBusInstance().getEventBus().post(new PrintDoneMessageEvent(2, FACTURE_TAG));
    }

    /**
     * Centers the output, then writes the bytes followed by a feed line through the byte overload
     * of printText. Any exception is logged.
     */
    public void printPhoto(byte[] printByte)
    {
        try {
            outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            printText(printByte);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    public void printUnicode() {
        try {
            outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            // The text is centred first, and an encoding or write failure is only printed.
            printText(PrintUtils.UNICODE_TEXT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printNewLine() {
        try {
            outputStream.write(PrinterCommands.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores default colour, font and left alignment, turns off bold, and ends with byte 10 so
     * the reset takes effect on a new line.
     */
    public static void resetPrint() {
        try {
            outputStream.write(PrinterCommands.ESC_FONT_COLOR_DEFAULT);
            outputStream.write(PrinterCommands.FS_FONT_ALIGN);
            outputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
            outputStream.write(PrinterCommands.ESC_CANCEL_BOLD);
            // line feed
            outputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printText(String msg) {
        try {
            // getBytes uses the platform default charset, and unlike the byte overload no feed
            // line is added.
            outputStream.write(msg.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printText(byte[] msg) {
        try {
            outputStream.write(msg);
            // Each byte block is followed by a feed line.
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Converts a value in the given unit to pixels. For example, 10 mm at xdpi 254 gives 100 px;
     * an unknown unit gives 0.
     */
    public static float applyDimension(int unit, float value,
                                       DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f / 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f / 25.4f);
        }
        return 0;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi is divided by 160, the baseline density. For example, 16 dp at 320 dpi is 32
        // px, and convertPixelsToDp reverses it.
        float px = dp * (metrics.densityDpi / 160.0f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160.0f);
        return dp;
    }

    public Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {

        if (totalWidth > totalHeight) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 100, getResources().getDisplayMetrics());
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 100, getResources().getDisplayMetrics());

        }

        // An ARGB_8888 bitmap costs 4 bytes per pixel, so a 720×5000 invoice needs about 14.4 MB.
        // Bitmap.createBitmap throws when either size is 0.
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // The view draws over the background, so transparent areas come out white when no
        // background drawable is set.
        view.draw(canvas);
        return returnedBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(scaledBitmap);
        Matrix matrix = new Matrix();

        int paperWidth = 1024;
        int paperHeight = 720;
        float scaleRatio = paperWidth / bitmap.getWidth();
        float yOffset = (paperHeight - bitmap.getHeight() * scaleRatio) / 2;
        RectF targetRect = new RectF(0, 0, bitmap.getWidth() - 100, bitmap.getHeight() - 100);
        RectF targetRect2 = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The source is turned 90 degrees about its bottom-right corner, shifted down by yOffset,
        // and then squeezed to 45 percent of its width.
        matrix.setRotate(90, bitmap.getWidth(), bitmap.getHeight());
        matrix.postTranslate(0, yOffset);
        matrix.postScale(0.45f, 1);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, matrix, paint);


        // The returned bitmap is cut from the newWidth×newHeight region of the source and
        // transformed by the matrix; createBitmap throws if that region is larger than the source.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, newWidth, newHeight, matrix, true);
        return bitmap;
    }

    private Bitmap convertViewToBitmap(View view) {
        //Build bitmap to draw to
        view.buildDrawingCache();
        Bitmap drawable = view.getDrawingCache();
        Bitmap bmp = drawable.copy(Bitmap.Config.ARGB_8888, false);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);

        Canvas c = new Canvas(drawable);

        //Apply the bitmap to the view
        view.setBackgroundDrawable(bitmapDrawable);
        view.destroyDrawingCache();

        return null;
    }

    /**
     * Saves under Pictures/PrintInvoice with a millisecond timestamp name, so two saves in the
     * same millisecond share a file. The data is PNG despite the .jpg name; BitmapFactory reads by
     * content. Null is returned if writing failed.
     */
    private File saveBitMap(Context context, View view, int totalHeight, int totalWidth) {
        File imageFile = null;
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PrintInvoice");

        // A failed mkdirs is only logged; the write below then fails and the method returns null.
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.i("TAG", "Can't create directory to save the image");
            }
        }
        String path2 = directory.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        imageFile = new File(path2);

        Bitmap myBitmap = getBitmapFromView(view, totalHeight, totalWidth);

        try {
            imageFile.createNewFile();

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            myBitmap.compress(Bitmap.CompressFormat.PNG, 80 /*ignored for PNG*/, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
            return null;
        }
        // Scanning makes the saved file visible to gallery apps.
        scanGallery(context, imageFile.getAbsolutePath());

        return imageFile;
    }

    /**
     * Writes the same kind of file as saveBitMap but returns the in-memory bitmap converted by
     * PrintUtils.decodeBitmap. It returns null on IOException.
     */
    private byte[] getBitMap(Context context, View view, int totalHeight, int totalWidth) {
        File imageFile = null;
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PrintInvoice");

        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.i("TAG", "Can't create directory to save the image");
            }
        }
        String path2 = directory.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        imageFile = new File(path2);

        Bitmap myBitmap = getBitmapFromView(view, totalHeight, totalWidth);

        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            myBitmap.compress(Bitmap.CompressFormat.PNG, 80 /*ignored for PNG*/, outputStream);
            outputStream.flush();
            outputStream.close();
            return PrintUtils.decodeBitmap(myBitmap);

        } catch (IOException e) {
            return null;
        }
    }


    private void scanGallery(Context cntx, String path) {
        try {
            // The scan runs asynchronously, and the completion listener does nothing.
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
