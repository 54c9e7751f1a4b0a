/*
 * Shows a sales invoice, passed in as a serialized PrintClass extra, as a scrollable on-screen
 * layout, fills it with totals, returns and customer balance from local tables, and then either
 * prints a bitmap of that layout on the built-in printer or uploads it so a download link can be
 * sent. onCreate reads the extras and the server settings and prepares the SMARTTEAK printer
 * object. onResume binds the Centerm manager service on Centerm devices, and that connection fills
 * printDev. afterView fills every field once the views are injected. print() and sendLink() both
 * capture the scroll view's content with getBitmapFromView, and the printer backend is picked by
 * substring matches on getDeviceName().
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
import android.widget.Toast;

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
import com.google.gson.reflect.TypeToken;

import connection.SendRequestSoap;

import hold.SysFields;
import hold.result.SmSModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.EventBusUtils;
import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;
import net.teltator.model.entity.OrderProduct;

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

@EActivity(R.layout.print_layout)
public class PrintingDeafultActivity extends BaseActivity {

    /**
     * Tag sent with the PrintDoneMessageEvent that closePrint posts, so listeners can tell an
     * invoice print screen has closed.
     */
    public static final String FACTURE_TAG = "FACTURE";
    public static final String ORDER_TAG = "ORDER";
    public static final String INVOICEID_TAG = "INVOICEID";
    public static final String LETTERSIZE_TAG = "LETTERSIZE";
    public static final String PRINTER_TYPE_TAG = "PRINTER_TYPE";
    /**
     * Result code that closePrint sets. onPrintFinish sets 2021 instead, and whichever setResult
     * call runs last before finish decides what the caller receives.
     */
    public static final int RESULT_FROM_PRINTER_ACTIVITY = 1019;

    byte FONT_TYPE;


    // images and scrollview

    protected static boolean fromManage;
    /**
     * Set from the "IsSMSLink" extra. When true, afterView disables the print button so only the
     * send-link action is left. The field is static, so its value is shared by every instance
     * until the next onCreate with extras overwrites it.
     */
    protected static boolean isSMSLink;
    @ViewById(R.id.logo)
    protected ImageView logo;
    @ViewById(R.id.logo2)
    protected ImageView logo2;
    @ViewById(R.id.ll_logo)
    protected LinearLayout ll_logo;
    @ViewById(R.id.nested_scroll)
    protected ScrollView nested_scroll;
    @ViewById(R.id.btn_print)
    protected Button btn_print;
    @ViewById(R.id.btn_send_link)
    protected Button btn_send_link;

    // text strings in company logo
    @ViewById(R.id.tv_logo_title)
    protected TextView tv_logo_title;
    @ViewById(R.id.tv_slogon)
    protected TextView tv_slogon;

    // =========================

    // customer name and buyer code
    @ViewById(R.id.tv_title_title)
    protected TextView tv_title_title;

    @ViewById(R.id.tv_customer_title)
    protected TextView tv_customer_title;

    @ViewById(R.id.tv_buyercode)
    protected TextView tv_buyercode;
    // layout invoice number
    @ViewById(R.id.ll_invoice_number_header)
    protected LinearLayout ll_invoice_layout;
    // invoice number and time
    @ViewById(R.id.tv_time_print)
    protected TextView tv_time_print;
    @ViewById(R.id.tv_invoice_number_title)
    protected TextView tv_invoice_number_title;

    // ========= header ============
    @ViewById(R.id.ll_header_invoice)
    protected LinearLayout ll_header_invoice;
    @ViewById(R.id.ll_header_return_invoice)
    protected LinearLayout ll_header_return_invoice;
    /**
     * Vertical manager for the sales line-item list, created in afterView. The returns list gets
     * its own local manager, because a RecyclerView cannot share a layout manager.
     */
    protected LinearLayoutManager linearLayoutManager;
    @ViewById(R.id.ll_lineitem_header)
    protected LinearLayout ll_lineitem_header;
    @ViewById(R.id.ll_ret_lineitem_header)
    protected LinearLayout ll_ret_lineitem_header;
    @ViewById(R.id.ll_ret_layout)
    protected LinearLayout ll_ret_layout;
    // =========================

    // ====== recycler adapter =============
    @ViewById(R.id.rl_top_panel)
    protected RelativeLayout rl_top_panel;
    //salesRc

    @ViewById(R.id.rc_lineitems)
    protected RecyclerView rc_lineitems;
    /**
     * Adapter over printClass.kalaList, built in afterView with the flags (true, false). The
     * returns adapter below uses (true, true).
     */
    public PrintLineItem3Adapter invoiceAdapter;
    //retRc

    @ViewById(R.id.rc_ret_lineitems)
    protected RecyclerView rc_ret_lineitems;
    /**
     * Created only when the back order has detail rows. Otherwise rc_ret_lineitems keeps no
     * adapter and stays empty.
     */
    public PrintLineItem3Adapter retInvoiceAdapter;
    // payable amount after returns
    @ViewById(R.id.tv_ret_payable_amount)
    protected TextView tv_ret_payable_amount;

    // =======================

    // ==== mande ========
    @ViewById(R.id.tv_mande)
    protected TextView tv_mande;
    @ViewById(R.id.tv_last_mande)
    protected TextView tv_last_mande;
    @ViewById(R.id.tv_total_mande)
    protected TextView tv_total_mande;
    // ====================


    // bottom view : factor calculation
    // Avarez Maliat
    @ViewById(R.id.tv_avarez)
    protected TextView tv_avarez;
    // sum of line item prices
    @ViewById(R.id.tv_sum_amount)
    protected TextView tv_sum_amount;
    // factor discount
    @ViewById(R.id.tv_sum_discount)
    protected TextView tv_sum_discount;

    // factor sum orders
    @ViewById(R.id.tv_sum_orders)
    protected TextView tv_sum_orders;
    // factor total ret
    @ViewById(R.id.tv_sum_ret_amount)
    protected TextView tv_sum_ret_amount;
    // returned total after discount and tax
    @ViewById(R.id.tv_sum_ret_total_amount)
    protected TextView tv_sum_ret_total_amount;
    // returned discount
    @ViewById(R.id.tv_sum_ret_discount)
    protected TextView tv_sum_ret_discount;
    // returned Avarez Maliat
    @ViewById(R.id.tv_sum_ret_avarez)
    protected TextView tv_sum_ret_avarez;
    @ViewById(R.id.tv_bedehi_from_factor)
    protected TextView tv_bedehi_from_factor;

    @ViewById(R.id.tv_sum_pos_amount_factor)
    protected TextView tv_sum_pos_amount_factor;
    @ViewById(R.id.tv_sum_check_amount_factor)
    protected TextView tv_sum_check_amount_factor;
    /**
     * Shows the customer's PriceN balance from the NHF row. It is left unset when the customer has
     * no such row.
     */
    @ViewById(R.id.tv_sum_cash_amount)
    protected TextView tv_sum_cash_amount;
    /**
     * Shows the NHF PriceH as an int minus the parsed Priced string. Example: PriceH 5000 and
     * Priced "2000" show 3000.
     */
    @ViewById(R.id.tv_sum_cash_amount2)
    protected TextView tv_sum_cash_amount2;
    @ViewById(R.id.tv_sum_check_amount)
    protected TextView tv_sum_check_amount;
    @ViewById(R.id.tv_sum_reciept_amount)
    protected TextView tv_sum_reciept_amount;

    // payable amount
    @ViewById(R.id.tv_pure_amount)
    protected TextView tv_pure_amount;
    @ViewById(R.id.tv_sum_return_amount)
    protected TextView tv_sum_return_amount;

    // sum of customer payments
    @ViewById(R.id.tv_sum_payable_customer_amount)
    protected TextView tv_sum_payable_customer_amount;

    @ViewById(R.id.tv_sum_discount_tasvie_amount)
    protected TextView tv_sum_discount_tasvie_amount;
    // bottom view : factor calculation

    public List<PrintClass> salesInvoiceList = new ArrayList<>();
    /**
     * afterView appends one model with the computed amount, discount and payable values each time
     * it runs.
     */
    public List<PrintViewModel> printViewModels = new ArrayList<>();
    public PrintViewModel printViewModel = new PrintViewModel();
    public long templateId = 0;
    public long invoiceId = 0;
    public String printer_type = "";
    /**
     * Starts empty. When it holds a path, afterView decodes that file as the logo, and it wins
     * over the Logo.jpg on external storage.
     */
    public String printer_logo_path = "";
    public int print_image_template = 1;
    public String print_seller_title = "";
    /**
     * Invoice data from the "PRINTDATA" extra. afterView, print and the printer callback read its
     * fields with no null check, so the extra has to be present.
     */
    public PrintClass printClass;

    /**
     * Holds the request last built by sendSMS. A new call replaces it.
     */
    public SendRequestSoap sendRequestSoap;
    /**
     * Read in onCreate for the FTP, web service and SMS settings. The SMARTTEAK branch of print()
     * builds its own adaptor with a context.
     */
    protected SysDBAdaptor sysDBAdaptor;
    Network network;

    /**
     * Centerm printer interface. It stays null until conn.onServiceConnected gets it from the
     * device manager. It is handed to Centerm_Impl in print() and used directly by initPrinter and
     * printBmpFast.
     */
    private AidlPrinter printDev = null;
    protected static vision.pocketpconline.printer.PrintClass printer_3;
    /**
     * Device manager binder, assigned and cleared by conn.
     */
    public AidlDeviceManager manager = null;
    /**
     * Built in onCreate into host:port form. Only this combined value is passed to UploadImage.
     */
    private String ftpAddress = "";
    private String ftpPath = "";
    private String ftpUser = "";
    private String ftpPass = "";
    private String ftpPort = "";
    /**
     * Used as the port when the configured web service address has no colon.
     */
    private String webServicePort = "";
    /**
     * Each SMS setting is fetched in its own try block, so a failed lookup leaves only that field
     * at its empty default. sendSMS sends nothing while SMSServer is empty.
     */
    private String SMSServer = "";
    private String SMSServerID = "";
    private String SMSServerPass = "";
    private String SMSUrl = "";
    /**
     * Written only through the static setEditMode, so it is shared by all instances.
     */
    private static boolean is_edit_mode;
    /**
     * Target of the ESC/POS helpers: printPhoto, printUnicode, printNewLine, resetPrint and both
     * printText overloads. It has to be an open stream before any of them runs.
     */
    private static OutputStream outputStream;


    /**
     * Created in onCreate only when the device name contains SMARTTEAK, and handed to
     * BasePrint_Impl by the SMARTTEAK branch of print().
     */
    private PrinterClassParsian printerClassParsian;
    private String mustVisitAll;

    /**
     * Listener passed with each printBmpFast call. Its methods report device status codes and,
     * when a print finishes, mark the order as printed.
     */
    private AidlPrinterStateChangeListener callback = new PrinterCallback();

    /**
     * Connection to the Centerm manager service started by bindService(). The printer interface
     * only becomes usable after onServiceConnected has run, which happens asynchronously after the
     * bind.
     */
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the manager is cleared. printDev keeps its last value after a disconnect.
            manager = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder so device-manager calls go over IPC.
            manager = AidlDeviceManager.Stub.asInterface(service);
            if (null != manager) {
                try {
                    // 8195: printer device id of the Centerm device manager
                    IBinder printerdev = manager.getDevice(8195);
                    // If getDevice throws below, this line is skipped and printDev stays null. Any
                    // print attempt then fails inside the printer code.
                    printDev = AidlPrinter.Stub.asInterface(printerdev);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Writes the static field, so it affects every instance. The value is later passed to
     * OrderActivityHelper.showOrderSelect when a print finishes. onCreate overwrites it from the
     * "FromManager" extra whenever the intent has extras.
     */
    public void setFromManage(boolean fromManage) {
        PrintingDeafultActivity.fromManage = fromManage;
    }

    /**
     * Totals the allT quantity of every product, walking from the last element down to the first.
     * An empty list gives 0. Example: allT values "2" and "3" give 5.
     */
    private static long getCountsb(List<OrderProduct> orderProducts) {
        int size = orderProducts.size();
        long result = 0;
        while (size > 0) {
            result += RegxClass.parseLong(orderProducts.get(size - 1).allT);
            size = size - 1;
        }
        return result;
    }

    /**
     * Reads the launch extras and the connection settings. Views are not injected yet, so every
     * view work waits for afterView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sysDBAdaptor = new SysDBAdaptor();

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getBoolean returns false for a missing key, so an absent "FromManager" or
                // "IsSMSLink" clears the static flag.
                fromManage = bundle.getBoolean("FromManager");
                isSMSLink = bundle.getBoolean("IsSMSLink");
            }
            // Read even when the intent has no extras, in which case printClass becomes null.
            printClass = (PrintClass) getIntent().getSerializableExtra("PRINTDATA");
        }

        // Centerm and ObtaTec need no setup here, because Centerm binds in onResume. Only
        // SMARTTEAK devices create printerClassParsian, and print() hands it over for that device
        // family.
        if(getDeviceName().toUpperCase().contains(PrinterModels.CENTERM) ||
           getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())
        ) {
        }else if(getDeviceName().toUpperCase().contains(PrinterModels.SMARTTEAK)){
            // Parsian printer setup for SMARTTEAK devices. initPrinter is given an empty response
            // handler, so setup results are not checked here.
            printerClassParsian = new PrinterClassParsian(this);
            printerClassParsian.initPrinter(new PrinterClassParsian.IResponse() {
                @Override
                public void onResponse(Response response) {
                }
            });

        }
        
        network = new Network(this.getApplicationContext());

        // Server address: it is trimmed, then its Arabic digits are turned into English ones, so
        // the value can be joined with the port and used in URLs.
        ftpAddress = sysDBAdaptor.fetchValue(SysFields.WebServiceIP);
        ftpAddress = ftpAddress.trim();
        webServicePort = sysDBAdaptor.fetchValue(SysFields.WebServicePort);
        ftpAddress = NumberConverter.convertArabicToEnglish(ftpAddress.trim());
        ftpPath = sysDBAdaptor.fetchValue(SysFields.FTPPath);
        ftpUser = sysDBAdaptor.fetchValue(SysFields.FTPUserDwlInvoice);
        ftpPass = sysDBAdaptor.fetchValue(SysFields.FTPPassDwlInvoice);
        // Converted the same way as the address, so a password typed with Arabic digits matches
        // its English-digit form.
        ftpPass = NumberConverter.convertArabicToEnglish(ftpPass);

        // Without a colon the web service port is added: "host" with port "8080" becomes
        // "host:8080". With a colon, the text after the first colon becomes ftpPort, both halves
        // are digit-converted, and they are joined again. So "host:۸۰" ends up as "host:80".
        if (!ftpAddress.contains(":")) {
            ftpPort = webServicePort;
            ftpAddress = ftpAddress + ":" + ftpPort;
        } else {
            ftpPort = ftpAddress.substring(ftpAddress.indexOf(":") + 1);
            ftpPort = NumberConverter.convertArabicToEnglish(ftpPort);
            ftpAddress = ftpAddress.substring(0, ftpAddress.indexOf(":"));
            ftpAddress = NumberConverter.convertArabicToEnglish(ftpAddress);
            ftpAddress = ftpAddress + ":" + ftpPort;
        }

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

    /**
     * On Centerm devices the service is bound on every resume, so printDev is filled
     * asynchronously after the screen is visible. Printing before the connection completes reaches
     * Centerm_Impl with a null printDev.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getDeviceName().toUpperCase().contains(PrinterModels.CENTERM.toUpperCase())) {
            bindService();
        }
    }

    
    /**
     * Targets the Centerm smart POS service by package and action. BIND_AUTO_CREATE starts the
     * service if it is not running, and the result arrives in conn.
     */
    public void bindService() {
        Intent intent2 = new Intent();
        intent2.setPackage("com.centerm.smartposservice");
        intent2.setAction("com.centerm.smartpos.service.MANAGER_SERVICE");
        bindService(intent2, conn, Context.BIND_AUTO_CREATE);
    }

    @AfterViews
    public void afterView() {
        // logo from external storage

        if (isSMSLink)
            btn_print.setEnabled(false);
        else
            btn_print.setEnabled(true);

        // Optional company logo at a fixed path under external storage. It is decoded only if the
        // file exists.
        File imgFile = new File(Environment.getExternalStorageDirectory(), "pda-online/pics/Logo.jpg");
        Bitmap image = null;
        if (imgFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            image = BitmapFactory.decodeFile(imgFile.getPath());
        }
        ll_invoice_layout.setVisibility(View.VISIBLE);
        // top rows visiblity panel
        ll_header_invoice.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        ll_header_return_invoice.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        // lineitem header panel
        ll_lineitem_header.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        ll_ret_lineitem_header.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));

        // Logo precedence: first the decoded printer_logo_path, then Logo.jpg, then the layout's
        // built-in logo view. The logo row is shown in every case.
        if (printer_logo_path != null && !printer_logo_path.isEmpty()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(printer_logo_path);

            logo2.setImageBitmap(myBitmap);
            logo2.setVisibility(View.VISIBLE);
            logo.setVisibility(View.GONE);
            ll_logo.setVisibility(View.VISIBLE);

        } else {
            if (image != null) {
                logo2.setImageBitmap(image);
                logo2.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);
                ll_logo.setVisibility(View.VISIBLE);
            } else {
                logo2.setVisibility(View.GONE);
                logo.setVisibility(View.VISIBLE);
                ll_logo.setVisibility(View.VISIBLE);
            }
        }
        // ============================

        ll_logo.setVisibility(View.VISIBLE);
        String slogan = "";
        String cmp_address = "";
        String cmp_tel = "";
        // Missing company fields become empty strings, so the title always has three
        // newline-separated lines, some of which may be blank.
        if (printClass.companyName != null)
            slogan = printClass.companyName;

        if (printClass.companyAddress != null)
            cmp_address = printClass.companyAddress;
        if (printClass.companyTel != null)
            cmp_tel = printClass.companyTel;

        tv_logo_title.setVisibility(View.VISIBLE);
        tv_logo_title.setText(slogan + "\n" + cmp_address + "\n" + cmp_tel);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rc_lineitems.setLayoutManager(linearLayoutManager);
        LinearLayoutManager retLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rc_ret_lineitems.setLayoutManager(retLinearLayoutManager);
        
        // Reverses the list in place on the PrintClass taken from the intent, so the adapter shows
        // the items in the opposite of their received order.
        Collections.reverse(printClass.kalaList);
        tv_customer_title.setText(printClass.customerName);

        String sum = printClass.sumprice;
        Double sumDouble = 0D;

        // Sums the digits that RegxClass.ExtractNumbers keeps from each item's total. Example:
        // totals 12000 and 8000 give 20000.0. An item whose extracted text is empty makes
        // parseDouble throw.
        for (PrintkalaModel printkalaModel : printClass.kalaList) {
            sumDouble = sumDouble + Double.parseDouble(RegxClass.ExtractNumbers(printkalaModel.getTotalPrice()));
        }
        // Discount, payable and tax all default to "0" when missing, so the parses below work on a
        // number.
        String discount = printClass.priceDiscount;
        if (discount == null || discount.isEmpty()) {
            discount = "0";
        }
        String pureAmount = printClass.payable;

        if (pureAmount == null || pureAmount.isEmpty()) {
            pureAmount = "0";
        }
        String tax = printClass.mali;
        if (tax == null || tax.isEmpty()) {
            tax = "0";
        }

        String sumAfterDiscount = "";

        // Builds the amount as a string: sum plus discount minus tax, concatenated onto "".
        // Example: sum 20000, discount 1000 and tax 900 give "20100.0", which is parsed back into
        // the view model below.
        sumAfterDiscount += sumDouble + Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(discount)))
                - Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(tax)));

        PrintViewModel printViewModel = new PrintViewModel();
        printViewModel.setAmount(Double.parseDouble(NumberConverter.convertArabicToEnglish(sumAfterDiscount)));
        printViewModel.setSum_discount(Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(discount))));
        printViewModel.setPayable_amount(Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(pureAmount))));
        // The summary row shows the raw line-item sum, not the adjusted amount stored in the view
        // model.
        tv_sum_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(NumberConverter.convertArabicToEnglish(sumDouble + "")))));
        tv_pure_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(pureAmount))))));
        tv_sum_discount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(discount)))));
        tv_avarez.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(tax)))));

        printViewModels.add(printViewModel);
        invoiceAdapter = new PrintLineItem3Adapter(PrintingDeafultActivity.this, printClass.kalaList, true, false);
        invoiceAdapter.setLarge_type(false);
        rc_lineitems.setAdapter(invoiceAdapter);

        // The orders total row shows the same payable figure as tv_pure_amount.
        tv_sum_orders.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(pureAmount)))));

        FactorReqeustDBAdapter factorReqeustDBAdapter = new FactorReqeustDBAdapter(this);

        long numOrder = 0;
        // Looks up a return order for this invoice and customer. The first row's Number is used
        // for the detail rows and the tax sum below, and the returns section is shown only when
        // such a row exists.
        List<CynoDorMasterDao> backorder = factorReqeustDBAdapter.SelectBackOrder(printClass.number, printClass.customerCode);
        if (backorder != null && backorder.size() > 0) {
            numOrder = backorder.get(0).Number;
            ll_ret_layout.setVisibility(View.VISIBLE);
        }
        // ret total
        Long ret_sum_prev_price = factorReqeustDBAdapter.sumPrevPriceB(printClass.number, printClass.customerCode);
        Long ret_sum_discount = factorReqeustDBAdapter.sumPriceBDiscount(printClass.number, printClass.customerCode);
        Long ret_sum_pure = factorReqeustDBAdapter.sumPriceBMaliatAvarez(numOrder + "", printClass.customerCode);
        // Negated here and negated again after the returns block, so the displayed gross return
        // total has the sign the adapter returned.
        ret_sum_prev_price = ret_sum_prev_price * -1;
        // ActiveAndroid query for the detail rows of the return order, built by concatenating
        // numOrder into the where clause.
        List<CynoDorDetailDao> listKh = new Select().from(CynoDorDetailDao.class).where("OrderNum=" + numOrder).execute();

        if (backorder != null && backorder.size() > 0) {
            for (CynoDorMasterDao order : backorder) {
                double Discount = Double.parseDouble(NumberConverter.convertArabicToEnglish(order.Price))
                        - Double.parseDouble(NumberConverter.convertArabicToEnglish(order.PriceB));
                Double pure = Double.parseDouble(NumberConverter.convertArabicToEnglish(order.Price))
                        - Double.parseDouble(NumberConverter.convertArabicToEnglish(order.PriceB));
                double tax1 = Double.parseDouble(NumberConverter.convertArabicToEnglish(order.PriceM));
                pure = pure + tax1;
            }

            // returned line items
            if (listKh != null && listKh.size() > 0) {
                // Turns each returned detail row into a PrintkalaModel and appends it to
                // printClass.retKalaList for the returns adapter.
                for (CynoDorDetailDao obj : listKh) {

                    PrintkalaModel printkalaModel = new PrintkalaModel();
                    printkalaModel.setKalaname(obj.KalaName);
                    printkalaModel.setKalaNum(convert.stToRialFloat(obj.AllT + ""));
                    printkalaModel.setKalaNumM(convert.stToRialFloat(obj.MasterT + ""));
                    printkalaModel.setKalaNumS(convert.stToRialFloat(obj.SlaveT + ""));
                    printkalaModel.setKalaNumD(convert.stToRialFloat((obj.TF + obj.TF1) + ""));
                    printkalaModel.setTotalDiscountPrice(convert.stToRialFloat(String.valueOf((double) obj.MTF.intValue() + obj.MTF1)));
                    printkalaModel.setTotalTaxPrice(convert.stToRialFloat((obj.Maliat.intValue() + obj.Avarez.intValue()) + ""));
                    // Line total = -(AllT × SlavePrice − (MTF + MTF1) + Maliat + Avarez). Example:
                    // AllT 2, SlavePrice 5000, MTF 500, MTF1 0, Maliat 300, Avarez 0 gives −(10000
                    // − 500 + 300) = −9800.
                    printkalaModel.setTotalPrice(convert.stToRial(String.valueOf(((double) obj.AllT * (double) obj.SlavePrice.longValue()
                            - ((double) obj.MTF.intValue() + obj.MTF1)
                            + (double) (obj.Maliat.intValue() + obj.Avarez.intValue())) * -1.0)));
                    // The unit price is shown negated, matching the negative line totals of
                    // returned items.
                    printkalaModel.setKalaPrice(convert.stToRial(obj.SlavePrice * -1 + ""));

                    printClass.retKalaList.add(printkalaModel);
                }

                retInvoiceAdapter = new PrintLineItem3Adapter(PrintingDeafultActivity.this, printClass.retKalaList, true, true);
                rc_ret_lineitems.setAdapter(retInvoiceAdapter);
            }
        } //end backorder
        ret_sum_prev_price = ret_sum_prev_price * -1;
        tv_sum_ret_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(ret_sum_prev_price)));
        tv_sum_ret_discount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(ret_sum_discount)));
        tv_sum_ret_avarez.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(ret_sum_pure)));
        // Net return = gross − discount + tax. Example: 10000 − 500 + 300 = 9800.
        Long ret_sum_total_price = (ret_sum_prev_price - ret_sum_discount + ret_sum_pure);
        tv_sum_ret_total_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(ret_sum_total_price)));

        // result is the negated net return, and payable = invoice payable − result. Example:
        // payable 50000 and net return 9800 give result −9800 and payable 59800.
        double result = (-1D) * ret_sum_total_price;
        double payable = Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(pureAmount)));
        payable = payable - result;

        tv_ret_payable_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(payable)));

        double payables = 0D;

        // Balance and payment figures are computed only when there is a customer code. Otherwise
        // payables stays 0 and the remaining balance below equals payable.
        if (printClass.customerCode != null && !printClass.customerCode.isEmpty()) {
            // customer account balance
            NHFDao nhfDao = new Select().from(NHFDao.class).where("Tafzily=?", printClass.customerCode).executeSingle();
            double cash_amount = 0D;
            if (nhfDao != null) {
                if (nhfDao.PriceN != null && !nhfDao.PriceN.isEmpty()) {
                    cash_amount = Double.parseDouble(NumberConverter.convertArabicToEnglish(nhfDao.PriceN));
                }

                tv_sum_cash_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(cash_amount + ""))));

                double _live = 0D;
                if (nhfDao.Priced != null && !nhfDao.Priced.isEmpty()) {
                    _live = Double.parseDouble(NumberConverter.convertArabicToEnglish(nhfDao.Priced));
                }
                tv_sum_cash_amount2.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial((double) (nhfDao.PriceH == null ? 0 : nhfDao.PriceH.intValue()) - _live)));
            }

            // POS payments for this invoice
            long sum_pos_amount = 0;
            // Adds up the POS payments whose babet equals the invoice number. The label is set
            // only when at least one row exists.
            List<BankDao> blist = new Select().from(BankDao.class).where("babet=?", printClass.number).execute();
            if (blist != null && !blist.isEmpty()) {
                for (BankDao bankDao : blist) {
                    double temp = bankDao.Price == null ? 0D : bankDao.Price.longValue();
                    // Each price is taken through longValue, so any fractional part is dropped
                    // before summing.
                    sum_pos_amount = (long) (sum_pos_amount + temp);
                }

                tv_sum_pos_amount_factor.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(sum_pos_amount + ""))));
            }

            // Adds up the cheques whose sharh equals the invoice number, again through longValue.
            List<CheckDao> CheckList = new Select().from(CheckDao.class).where("sharh=?", printClass.number).execute();
            double sumCheck = 0;
            if (CheckList != null && CheckList.size() > 0) {
                for (CheckDao check : CheckList) {
                    sumCheck += check.Price.longValue();
                }
            }
            // Without an NHF row, priceh stays 0 and pricedStr stays "0", so those terms vanish
            // from the receipt sum.
            double priceh = 0;
            String pricedStr = "0";
            if (nhfDao != null) {
                if (nhfDao.PriceH != null) {
                    priceh = nhfDao.PriceH.intValue();

                }
                if (nhfDao.Priced != null && !nhfDao.Priced.isEmpty()) {
                    pricedStr = nhfDao.Priced;

                }
            }

            tv_sum_check_amount_factor.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(sumCheck)));

            double sum_reciept = 0;

            double priced = Double.parseDouble(NumberConverter.convertArabicToEnglish(pricedStr));
            // Receipts = cash + (PriceH − Priced) + POS + cheques. Example: 10000 + (5000 − 2000)
            // + 20000 + 0 = 33000.
            sum_reciept = cash_amount + (priceh - priced) + sum_pos_amount + (sumCheck);
            payables = sum_reciept;

            tv_sum_payable_customer_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(sum_reciept + ""))));
        }

        String mande = printClass.mande;
        String lastMande = printClass.lastMande;
        String totalMande = printClass.totalMande;

        if (mande == null || mande.isEmpty()) {
        }
        if (lastMande == null || lastMande.isEmpty()) {
            // Only the previous balance is defaulted, because it is the only one of the three
            // parsed below.
            lastMande = "0";
        }
        if (totalMande == null || totalMande.isEmpty()) {
        }

        // Remaining = payable − receipts, and the total balance adds lastMande to it. Example:
        // 59800 − 33000 = 26800, and with lastMande "4000" the total is 30800.
        Double payables_check = payable - payables;
        tv_mande.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(payables_check)));
        tv_last_mande.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(lastMande)))));
        tv_total_mande.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(payables_check + Double.parseDouble(RegxClass.ExtractNumbers(lastMande)))));

        // time
        String date_time = DateClass.getPersianDate() + " " + DateClass.getTime(true);
        // Persian date and time of the preview, with digits shown in Arabic form.
        tv_time_print.setText(NumberConverter.convertEnglishToArabic(date_time));

        // title - buyer code
        BuyerDBAdapter adapter = new BuyerDBAdapter(this);
        // Looks up the buyer for the title and code. When Tblo contains the fixed Persian marker
        // word, the title is left blank instead of showing that text.
        BuyerDao oBuyer = adapter.getByBuyerCode(printClass.customerCode);
        if (oBuyer != null) {
            if (oBuyer.Tblo.contains("ندارد")) {
                tv_title_title.setText("");
            } else
                tv_title_title.setText(oBuyer.Tblo);
            tv_buyercode.setText(oBuyer.BuyerCode);
        }

        // Shows the negated net return computed above, not the positive net return.
        tv_sum_return_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(result)));

        // slogan
        tv_slogon.setText(printClass.slogon);
        // invoice number
        tv_invoice_number_title.setText(NumberConverter.convertEnglishToArabic(printClass.number));
    }

    // printer status codes reported by the device
    private void getMessStr(int state) {
        // Zero shows the success message, each listed non-zero code shows its own string resource,
        // and any other value shows a generic message with the code appended.
        switch (state) {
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
                showMessage(getString(R.string.printer_other_exception_code) + state);
                break;
        }
    }

    /**
     * The AIDL init runs on a new thread so the caller does not wait on IPC. Any exception,
     * including a null printDev before the service connects, is caught and reported as the init
     * failure message.
     */
    public void initPrinter(View v) {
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

    public void sendSMS(final String strMessage) {
        // An SMS is sent only when an SMS server is configured and the buyer has a row and a
        // mobile number.
        // The request runs without a progress indicator, and error callbacks show nothing.
        if (!SMSServer.isEmpty()) {
            BuyerDBAdapter adapter = new BuyerDBAdapter(this);
            BuyerDao buyer = adapter.getByBuyerCode(printClass.customerCode);
            if (buyer == null)
                return;
            // The SMS body is a fixed Persian prefix, a newline and the given link.
            final String str = "لینک دانلود فاکتور شما:\n" + strMessage;
            SmSModel smSModel = new SmSModel();
            smSModel.receptor = buyer.Mobile;
            smSModel.checkid = "1";
            smSModel.message = str;
            // No request is built when the buyer row has no mobile number, so the method ends
            // silently.
            if (buyer.Mobile != null && !buyer.Mobile.isEmpty()) {
                // The TypeToken tells SendRequestSoap to treat the response as a plain String.
                Type type = new TypeToken<String>() {
                }.getType();
                // SOAP parameters for the "SendSMS" call: the sender credentials, the sender
                // number, the buyer's mobile and the message.
                HashMap<String, Object> propertyHashMap = new HashMap<>();
                propertyHashMap.put("username", SMSServerID);
                propertyHashMap.put("password", SMSServerPass);
                propertyHashMap.put("fromnumber", SMSServer);
                propertyHashMap.put("tonumbers", buyer.Mobile);
                propertyHashMap.put("message", str);
                sendRequestSoap = SendRequestSoap.newInstance(PrintingDeafultActivity.this, "SendSMS", new SendRequestSoap.RunnableAfterRun() {
                    @Override
                    public void AfterRun() {
                        try {
                            Toast.makeText(PrintingDeafultActivity.this, "پیامک دانلود فاکتور ارسال شد", Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void ErrorRun() {

                    }

                    @Override
                    public void ServerErrorRun() {

                    }
                }, type, propertyHashMap);
                // Sent to the configured SMSUrl in SMS-server mode with no progress dialog. Only a
                // successful AfterRun gives feedback, a toast.
                sendRequestSoap.setShowProgress(false);
                sendRequestSoap.setURL(SMSUrl);
                sendRequestSoap.setSMSServer(true);
                sendRequestSoap.execute();
            }
        }
    }

    /**
     * Sends the given bitmap straight to the Centerm printer with the value 1 and this activity's
     * callback, so completion and errors come back through PrinterCallback. IO and remote errors
     * are only logged.
     */
    public void printBmpFast(View v, String title, Bitmap bitmap) {

        try {
            InputStream is = getResources().getAssets().open("image/smartposTest.bmp");
            Bitmap bitmap2 = BitmapFactory.decodeStream(is);
            printDev.printBmpFast(bitmap, 1, callback);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for null or empty input and upper-cases only the first character. Example:
     * "maker" becomes "Maker", and "Maker" comes back unchanged.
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
     * Builds the model string used to choose a printer. Example: MANUFACTURER "maker" with MODEL
     * "M1" gives "Maker M1", while MODEL "maker M1" starts with the manufacturer and is returned
     * capitalized alone. Callers upper-case the result, so this capitalization does not affect
     * their matches.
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
     * Required by BaseActivity. It does nothing here.
     */
    @Override
    public void init() {
    }

    @Override
    public void printBitmap(final String type, Bitmap bitmap) {
    }

    /**
     * Static setter, so the mode applies to every instance.
     */
    public static void setEditMode(boolean mode) {
        is_edit_mode = mode;
    }

    /**
     * Disables the button while printing, captures the layout, and passes the bitmap to the
     * backend chosen by device name. The button is re-enabled after the backend call returns.
     */
    @Click(R.id.btn_print)
    public void print() {

        btn_print.setEnabled(false);
        int width = nested_scroll.getLayoutParams().width;
        int height = nested_scroll.getLayoutParams().height;
        int scrollViewHeight = nested_scroll.getHeight();
        int scrollViewWidth = nested_scroll.getWidth();

        // The size of the scroll view's first child is the full content size, so the capture
        // includes rows scrolled out of view. Before layout these are 0, and Bitmap.createBitmap
        // throws for a zero size.
        int templayoutheight = nested_scroll.getChildAt(0).getHeight();
        int templayoutwidth = nested_scroll.getChildAt(0).getWidth();
        Bitmap bitMap = getBitmapFromView(nested_scroll, templayoutheight, templayoutwidth);

        if (bitMap != null) {
            // Wrapper that forwards doPrintBitmap to whichever device object is attached to it
            // before the call.
            BasePrint_Impl printerClass = new BasePrint_Impl(getApplicationContext());
            // The outer test matches either Centerm or ObtaTec, so the inner test decides between
            // them. Centerm receives printDev, which stays null until the manager service has
            // connected in conn.
            if (getDeviceName().toUpperCase().contains(PrinterModels.CENTERM.toUpperCase()) ||
                    getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())

            ) {

                if (getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())) {
                    ObtaTec_Impl obtaTec = new ObtaTec_Impl();
                    printerClass.setObtaTec(obtaTec);
                    printerClass.doPrintBitmap(bitMap);
                } else {
                    // Centerm order: printDev and printClass have to be set before init(), and the
                    // wrapper has to be registered before doPrintBitmap.
                    Centerm_Impl centerm_impl = new Centerm_Impl();
                    centerm_impl.setPrintDev(printDev);
                    centerm_impl.setPrintClass(printClass);
                    centerm_impl.init();
                    printerClass.setCenterm(centerm_impl);
                    printerClass.doPrintBitmap(bitMap);
                }
            } else if (getDeviceName().toUpperCase().contains(PrinterModels.SMARTTEAK.toUpperCase())) {
                SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(PrintingDeafultActivity.this);
                String companyName = sysDBAdaptor.fetchValue(SysFields.CompanyName);
                if(companyName !=null)
                    if(companyName.equals(""))
                        companyName  = "";

                // Uses the Parsian object created in onCreate for SMARTTEAK device names.
                printerClass.setPrinterClassParsian(printerClassParsian);
                printerClass.doPrintBitmap(bitMap);

            }



            // A separate chain for NewLand N910 and PAX A930/A910 names. These call doPrintBitmap
            // without attaching a device object to printerClass first.
            if (getDeviceName().toUpperCase().contains(PrinterModels.NewLand_N910.toUpperCase())) {
                SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(PrintingDeafultActivity.this);
                String companyName = sysDBAdaptor.fetchValue(SysFields.CompanyName);
                if(companyName !=null)
                    if(companyName.equals(""))
                        companyName  = "";
                printerClass.doPrintBitmap(bitMap);

            } else if (getDeviceName().toUpperCase().contains(PrinterModels.PAX_A930.toUpperCase()) ||
                    getDeviceName().toUpperCase().contains(PrinterModels.PAX_A910.toUpperCase())) {
                printerClass.doPrintBitmap(bitMap);

            }

            btn_print.setEnabled(true);
        }
    }

    /**
     * Saves the content capture to a file and starts an upload with the server and SMS settings,
     * behind a spinner that cannot be cancelled.
     */
    @Click(R.id.btn_send_link)
    public void sendLink() {
        btn_send_link.setEnabled(false);
        int width = nested_scroll.getLayoutParams().width;
        int height = nested_scroll.getLayoutParams().height;
        int scrollViewHeight = nested_scroll.getHeight();
        int scrollViewWidth = nested_scroll.getWidth();
        int templayoutheight = nested_scroll.getChildAt(0).getHeight();
        int templayoutwidth = nested_scroll.getChildAt(0).getWidth();
        
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.sending_link_wait));
        dialog.setProgress(0);
        dialog.setIndeterminate(true);
        dialog.setMax(100);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The capture is saved under Pictures/PrintInvoice and then uploaded with the FTP and SMS
        // settings. saveBitMap returns null if writing it failed.
        final File file = saveBitMap(PrintingDeafultActivity.this, nested_scroll, templayoutheight, templayoutwidth);
        // saveBitMap returns null when writing fails. In that case only the dialog is dismissed,
        // and the send button stays disabled.
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            // UploadImage gets the file name, the decoded bitmap, this context and the customer
            // code plus every server setting it needs, before execute starts it.
            UploadImage uploadImage = new UploadImage(file.getName(), bitmap, this);
            uploadImage.setCustomerCode(printClass.customerCode);
            uploadImage.setSMSServer(SMSServer);
            uploadImage.setSMSUrl(SMSUrl);
            uploadImage.setFtpAddress(ftpAddress);
            uploadImage.setSMSServerID(SMSServerID);
            uploadImage.setSMSServerPass(SMSServerPass);
            uploadImage.execute();
            btn_send_link.setEnabled(true);
            // The dialog is dismissed as soon as the upload has been started, not when it
            // finishes.
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }

    @Click(R.id.btn_close)
    public void closePrint() {
        // Returns PRINTEID 2 with result code 1019, finishes, and then posts a
        // PrintDoneMessageEvent with id 2 and the FACTURE tag on the shared event bus.
        Intent intent = new Intent();
        intent.putExtra("PRINTEID", 2);
        setResult(RESULT_FROM_PRINTER_ACTIVITY, intent);
        this.finish();
        EventBusUtils.getBusInstance().getEventBus().post(new PrintDoneMessageEvent(2L, FACTURE_TAG));
    }

    /**
     * Centers the alignment, then writes the raw bytes followed by a line feed. Any failure is
     * only logged.
     */
    public void printPhoto(byte[] data) {
        try {
            outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            printText(data);
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }

    }

    /**
     * Writes the sample unicode text centered. The String overload of printText is used, so no
     * line feed follows.
     */
    public void printUnicode() {
        try {
            outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            printText(PrintUtils.UNICODE_TEXT);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * print new line
     */
    private void printNewLine() {
        try {
            outputStream.write(PrinterCommands.FEED_LINE);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * reset printer font, alignment and bold to defaults
     */
    public static void resetPrint() {
        // Writes default color, font alignment, left alignment and bold off, in that order, and
        // then a raw line feed byte.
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

    /**
     * print text
     */
    private void printText(String msg) {
        // String.getBytes uses the platform default charset, so the bytes the printer gets depend
        // on that charset.
        try {
            outputStream.write(msg.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the String overload, this one adds a feed line after the data.
     */
    private void printText(byte[] msg) {
        try {
            outputStream.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only passes the result to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
    }


    /**
     * Binder stub the Centerm service calls while printing, so its methods run on a binder thread
     * and not on the main thread.
     */
    private class PrinterCallback extends AidlPrinterStateChangeListener.Stub {

        @Override
        public void onPrintError(int errorCode) throws RemoteException {
            getMessStr(errorCode);
        }

        @Override
        public void onPrintFinish() throws RemoteException {
            // Marks the order with this invoice number as printed in the orders table, then goes
            // back to order selection with the current fromManage flag.
            OrdersDBAdapter adapter = new OrdersDBAdapter(PrintingDeafultActivity.this);
            adapter.updatePrint(printClass.number);

            OrderActivityHelper.showOrderSelect(fromManage);
            showMessage(getString(R.string.printer_finish), Color.BLACK);

            Intent intent = new Intent();
            intent.putExtra("OrderNumPrinted", printClass.number);
            // Sets result 2021 with the printed order number but leaves the screen open. A later
            // closePrint replaces this with result 1019.
            setResult(2021, intent);

        }

        @Override
        public void onPrintOutOfPaper() throws RemoteException {
            showMessage(getString(R.string.printer_need_paper), Color.RED);
        }

    }


    public void startConnectionActivity() {
    }

    /**
     * Converts a value of a TypedValue unit into pixels. Points use 1/72 inch and millimetres
     * 1/25.4 inch, both scaled by xdpi, and any unit not listed returns 0. Example: 100 mm at xdpi
     * 320 gives about 1259.8 px.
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


    /**
     * px = dp × densityDpi / 160. Example: 10 dp at 480 dpi gives 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel. Example: 30 px at 480 dpi gives 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }


    /**
     * Draws the view onto a new ARGB_8888 bitmap of the given size, which takes width × height × 4
     * bytes. Example: 720 × 5000 needs about 14.4 MB. The background is drawn first, or plain
     * white when the view has none.
     */
    public Bitmap getBitmapFromView(View view, int height, int width) {

        if (width > height) {
            float dpiPortrait = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 100, getResources().getDisplayMetrics());
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 100, getResources().getDisplayMetrics());
        }
        // Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);

        // Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            // has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            // does not have background drawable, then draw white background on
            // the canvas
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Returns a new bitmap cut from the source region (0, 0, targetWidth, targetHeight) and
     * transformed by the matrix with filtering. The target size has to fit inside the source, or
     * Bitmap.createBitmap throws.
     */
    public static Bitmap scaleBitmap(Bitmap bitMap, int targetWidth, int targetHeight) {

        int width = bitMap.getWidth();
        int height = bitMap.getHeight();

        // create a mutable Bitmap
        Bitmap mutableBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        
        // canvas to draw into the bitmap
        Canvas canvas = new Canvas(mutableBitmap);

        // matrix to draw the modified bitmap with the canvas
        Matrix matrix = new Matrix();

        // Define the ratio by which image is to be scaled
        float scaleFactor = 1024 / bitMap.getWidth();
        // Center the image vertically
        float translateY = (720 - (scaleFactor * bitMap.getHeight())) / 2;

        RectF src = new RectF(0, 0, bitMap.getWidth() - 100, bitMap.getHeight() - 100);
        RectF dst = new RectF(0, 0, bitMap.getWidth(), bitMap.getHeight());
        // Rotates 90 degrees around the bottom-right corner of the source, then shifts vertically
        // by translateY and scales the x axis by 0.45.
        matrix.setRotate(90, bitMap.getWidth(), bitMap.getHeight());
        matrix.postTranslate(0, translateY);
        matrix.postScale(0.45f, 1.0f);
        final Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // draw modified bitMap from given image
        canvas.drawBitmap(bitMap, matrix, paint);
        return Bitmap.createBitmap(bitMap, 0, 0, targetWidth, targetHeight, matrix, true);
    }

    private Bitmap convertViewToBitmap(View v) {
        v.buildDrawingCache();
        Bitmap bm = v.getDrawingCache();
        Bitmap b = bm.copy(Bitmap.Config.ARGB_8888, false);
        BitmapDrawable bd = new BitmapDrawable(b);
        Canvas c = new Canvas(bm);
        v.setBackgroundDrawable(bd);
        v.destroyDrawingCache();
        return null;
    }

    /**
     * Writes the capture of drawView into Pictures/PrintInvoice, creating that folder if needed,
     * and returns the file. It returns null if creating or writing the file fails.
     */
    private File saveBitMap(Context context, View drawView, int tempheight, int tempwidth) {
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/PrintInvoice");
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated)
                Log.i("TAG", "Can't create directory to save the image");
        }
        // A random UUID name keeps each capture from overwriting an earlier one.
        UUID uuid = UUID.randomUUID();
        String fileName = uuid.toString() + ".jpg";
        String tempPath = pictureFileDir.getPath() + File.separator + fileName;
        File pictureFile = new File(tempPath);
        Bitmap bitmap = getBitmapFromView(drawView, tempheight, tempwidth);
        try {
            pictureFile.createNewFile();
            FileOutputStream oStream = new FileOutputStream(pictureFile);
            // The data is PNG-compressed, and PNG ignores the quality value 80.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, oStream);
            oStream.flush();
            oStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
            return null;
        }
        // Called only after a successful write, so the saved picture appears in gallery apps.
        scanGallery(context, pictureFile.getAbsolutePath());
        return pictureFile;
    }

    /**
     * Saves the capture the same way as saveBitMap, then returns the bitmap turned into printer
     * bytes by PrintUtils.decodeBitmap. It returns null if the write fails.
     */
    private byte[] getBitMap(Context context, View drawView, int tempheight, int tempwidth) {
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/PrintInvoice");
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated)
                Log.i("TAG", "Can't create directory to save the image");
        }
        // The file name comes from the current time in milliseconds, so two captures in the same
        // millisecond share a path.
        String tempPath = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File pictureFile = new File(tempPath);
        Bitmap bitmap = getBitmapFromView(drawView, tempheight, tempwidth);
        try {
            FileOutputStream oStream = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, oStream);
            oStream.flush();
            oStream.close();
        } catch (IOException e) {
            return null;
        }
        return PrintUtils.decodeBitmap(bitmap);
    }

    /**
     * Asks the media scanner to index the file. The null MIME type array lets the scanner infer
     * the type from the file, the completion callback does nothing, and scanner errors are only
     * logged.
     */
    private void scanGallery(Context context, String cameraPicFilePath) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{cameraPicFilePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by BaseActivity. It does nothing here.
     */
    @Override
    public void onDeviceConnected(AidlDeviceManager deviceManager) {

    }
}
