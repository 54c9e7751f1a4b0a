/*
 * Shows a sales invoice passed in through the intent as a PrintClass, then turns that on-screen
 * invoice into a bitmap for a device printer or an uploaded image. onCreate reads the intent
 * extras and the server settings, and on some devices it prepares the Parsian printer. afterView
 * runs once the views are injected and fills in every figure: line items, returned items read from
 * the local back-order tables, and payment totals from the NHF, bank and check tables. print() and
 * sendLink() both render the first child of nested_scroll at its full measured size. The printer
 * path is chosen by matching getDeviceName() against PrinterModels names, and on Centerm devices
 * the bound service supplies printDev. fromManage, isSMSLink, is_edit_mode and outputStream are
 * static, so every instance of the activity shares them.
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
public class PrintingDefault3Activity extends BaseActivity {
    /**
     * closePrint posts FACTURE_TAG with the PrintDoneMessageEvent so listeners can tell which kind
     * of print screen closed.
     */
    public static final String FACTURE_TAG = "FACTURE";
    public static final String INVOICEID_TAG = "INVOICEID";
    public static final String ORDER_TAG = "ORDER";
    public static final String PRINTER_TYPE_TAG = "PRINTER_TYPE";
    public static final String LETTERSIZE_TAG = "LETTERSIZE";
    /**
     * Result code set by closePrint, together with the extra "PRINTEID" = 2.
     */
    public static final int RESULT_FROM_PRINTER_ACTIVITY = 1019;
    @ViewById(R.id.btn_print)
    protected Button btn_print;
    @ViewById(R.id.btn_send_link)
    protected Button btn_send_link;
    @ViewById(R.id.nested_scroll)
    protected ScrollView nested_scroll;
    @ViewById(R.id.rl_top_panel)
    protected RelativeLayout rl_top_panel;
    @ViewById(R.id.ll_header_invoice)
    protected LinearLayout ll_header_invoice;
    @ViewById(R.id.ll_header_return_invoice)
    protected LinearLayout ll_header_return_invoice;
    @ViewById(R.id.ll_invoice_number_header)
    protected LinearLayout ll_invoice_layout;
    @ViewById(R.id.ll_ret_layout)
    protected LinearLayout ll_ret_layout;
    @ViewById(R.id.ll_lineitem_header)
    protected LinearLayout ll_lineitem_header;
    @ViewById(R.id.ll_ret_lineitem_header)
    protected LinearLayout ll_ret_lineitem_header;
    @ViewById(R.id.rc_lineitems)
    protected RecyclerView rc_lineitems;
    @ViewById(R.id.rc_ret_lineitems)
    protected RecyclerView rc_ret_lineitems;
    @ViewById(R.id.ll_logo)
    protected LinearLayout ll_logo;
    @ViewById(R.id.tv_logo_title)
    protected TextView tv_logo_title;
    @ViewById(R.id.tv_buyercode)
    protected TextView tv_buyercode;
    @ViewById(R.id.tv_slogon)
    protected TextView tv_slogon;
    @ViewById(R.id.tv_title_title)
    protected TextView tv_title_title;
    @ViewById(R.id.tv_sum_return_amount)
    protected TextView tv_sum_return_amount;

    @ViewById(R.id.tv_invoice_number_title)
    protected TextView tv_invoice_number_title;
    @ViewById(R.id.tv_sum_discount)
    protected TextView tv_sum_discount;
    @ViewById(R.id.tv_sum_payable_customer_amount)
    protected TextView tv_sum_payable_customer_amount;
    @ViewById(R.id.tv_sum_ret_amount)
    protected TextView tv_sum_ret_amount;
    @ViewById(R.id.tv_sum_ret_discount)
    protected TextView tv_sum_ret_discount;
    @ViewById(R.id.tv_sum_ret_avarez)
    protected TextView tv_sum_ret_avarez;
    @ViewById(R.id.tv_sum_ret_total_amount)
    protected TextView tv_sum_ret_total_amount;
    @ViewById(R.id.tv_ret_payable_amount)
    protected TextView tv_ret_payable_amount;
    @ViewById(R.id.tv_avarez)
    protected TextView tv_avarez;
    @ViewById(R.id.tv_sum_amount)
    protected TextView tv_sum_amount;
    @ViewById(R.id.tv_pure_amount)
    protected TextView tv_pure_amount;
    @ViewById(R.id.tv_sum_discount_tasvie_amount)
    protected TextView tv_sum_discount_tasvie_amount;
    @ViewById(R.id.tv_customer_title)
    protected TextView tv_customer_title;
    @ViewById(R.id.tv_sum_check_amount)
    protected TextView tv_sum_check_amount;
    @ViewById(R.id.tv_sum_reciept_amount)
    protected TextView tv_sum_reciept_amount;
    @ViewById(R.id.tv_sum_orders)
    protected TextView tv_sum_orders;
    @ViewById(R.id.tv_mande)
    protected TextView tv_mande;
    @ViewById(R.id.tv_last_mande)
    protected TextView tv_last_mande;
    @ViewById(R.id.tv_total_mande)
    protected TextView tv_total_mande;
    @ViewById(R.id.tv_time_print)
    protected TextView tv_time_print;
    @ViewById(R.id.tv_quantity_label)
    protected TextView tv_quantity_label;


    @ViewById(R.id.tv_sum_cash_amount)
    protected TextView tv_sum_cash_amount;
    @ViewById(R.id.tv_sum_cash_amount2)
    protected TextView tv_sum_cash_amount2;

    @ViewById(R.id.tv_bedehi_from_factor)
    protected TextView tv_bedehi_from_factor;
    @ViewById(R.id.tv_sum_pos_amount_factor)
    protected TextView tv_sum_pos_amount_factor;

    @ViewById(R.id.tv_sum_check_amount_factor)
    protected TextView tv_sum_check_amount_factor;
    @ViewById(R.id.logo2)
    protected ImageView logo2;
    @ViewById(R.id.logo)
    protected ImageView logo;

    ProgressDialog progress_hru;
    /**
     * afterView adds exactly one entry, built from the invoice totals, to printViewModels.
     */
    public List<PrintClass> salesInvoiceList = new ArrayList<>();
    public List<PrintViewModel> printViewModels = new ArrayList<>();

    public PrintViewModel printViewModel = new PrintViewModel();
    /**
     * Filled in onCreate from the "PRINTDATA" extra. afterView and PrinterCallback read it without
     * a null check, so the starting intent must carry it.
     */
    public PrintClass printClass;
    public long templateId = 0L;
    public long invoiceId = 0L;
    public String printer_type = "";
    /**
     * When this is non-empty, afterView shows the image at this path as the logo in place of the
     * stored Logo.jpg.
     */
    public String printer_logo_path = "";
    public int print_image_template = 1;
    public String print_seller_title = "";
    protected LinearLayoutManager linearLayoutManager;
    public PrintLineItem3Adapter invoiceAdapter;
    public PrintLineItem3Adapter retInvoiceAdapter;
    public SendRequestSoap sendRequestSoap;
    byte FONT_TYPE;
    /**
     * These statics are written by onCreate and the static setters, so a value set for one screen
     * stays in force for the next instance until it is overwritten.
     */
    protected static boolean fromManage;
    protected static boolean isSMSLink;
    private static boolean is_edit_mode;
    /**
     * Every raw ESC/POS helper at the end of the class writes to this shared stream, so it must be
     * open before any of them is called.
     */
    private static OutputStream outputStream;
    protected static vision.pocketpconline.printer.PrintClass printer_3;
    Network network;
    /**
     * Set by onDeviceConnected or by the service connection. The Centerm print path hands it to
     * Centerm_Impl, so it is still null if printing starts before the service has connected.
     */
    private AidlPrinter printDev = null;
    public AidlDeviceManager manager = null;
    private String mustVisitAll;
    /**
     * onCreate normalises ftpAddress to "host:port" with Latin digits, and sendLink passes it to
     * UploadImage.
     */
    private String ftpAddress = "", webServicePort = "", ftpPath = "", ftpUser = "", ftpPass = "", ftpPort = "";
    /**
     * Each of these keeps its empty default when its lookup in onCreate throws.
     */
    private String SMSServer = "", SMSServerID = "", SMSServerPass = "", SMSUrl = "";

    /**
     * Non-null only on SMARTTEAK devices, because onCreate creates it only in that case.
     */
    private PrinterClassParsian printerClassParsian;
    protected SysDBAdaptor sysDBAdaptor;



    /**
     * Writes the static field, so the flag also applies to later instances and to the
     * OrderActivityHelper call in PrinterCallback.
     */
    public void setFromManage(boolean manage) {
        fromManage = manage;
    }

    /**
     * Walks the list from the last element to the first and adds each allT as parsed by
     * RegxClass.parseLong. For example, allT values "2" and "3" give 5, and an empty list gives 0.
     */
    private static long getCountsb(List<OrderProduct> lineItems) {
        long price = 0;
        for (int i = lineItems.size(); i > 0; i--) {
            OrderProduct orderProduct = lineItems.get(i - 1);
            price = price + RegxClass.parseLong(orderProduct.allT);
        }

        return price;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the settings reads further down in onCreate, since all of them go
        // through it.
        sysDBAdaptor=new SysDBAdaptor();
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle.getBoolean returns false for a missing key, so a caller that leaves these
                // out gets normal printing that does not come from the manager screen.
                fromManage = extras.getBoolean("FromManager");
                isSMSLink = extras.getBoolean("IsSMSLink");
            }
            printClass = (PrintClass) getIntent().getSerializableExtra("PRINTDATA");

        }

        // The Parsian printer is created only when the device name contains SMARTTEAK and matches
        // neither CENTERM nor OBTATEC. On other devices printerClassParsian stays null, and
        // print() uses it only on the SMARTTEAK path.
        if (!getDeviceName().toUpperCase().contains(PrinterModels.CENTERM) && !getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())) {
            if (getDeviceName().toUpperCase().contains(PrinterModels.SMARTTEAK)) {
                printerClassParsian = new PrinterClassParsian(PrintingDefault3Activity.this);
                printerClassParsian.initPrinter(new PrinterClassParsian.IResponse() {
                    @Override
                    public void onResponse(Response result) {
                    }
                });

            }
        }
        network = new Network(getApplicationContext());
        // Settings may hold Persian or Arabic digits, so they are converted to Latin digits before
        // being used as a network address or password.
        ftpAddress = sysDBAdaptor.fetchValue(SysFields.WebServiceIP);
        ftpAddress = ftpAddress.trim();
        webServicePort = sysDBAdaptor.fetchValue(SysFields.WebServicePort);
        ftpAddress = NumberConverter.convertArabicToEnglish(ftpAddress.trim());
        ftpPath = sysDBAdaptor.fetchValue(SysFields.FTPPath);
        ftpUser = sysDBAdaptor.fetchValue(SysFields.FTPUserDwlInvoice);
        ftpPass = sysDBAdaptor.fetchValue(SysFields.FTPPassDwlInvoice);
        ftpPass = NumberConverter.convertArabicToEnglish(ftpPass);
        // Append the web service port when the address carries none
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
        // Each SMS setting is read in its own try block, so one failed lookup does not stop the
        // others from loading.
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
    public void onDeviceConnected(AidlDeviceManager deviceManager) {
        try {
            // Asks the device manager for the device with this id and wraps the binder as an
            // AidlPrinter. On RemoteException, printDev keeps whatever it held before.
            printDev = AidlPrinter.Stub.asInterface(deviceManager.getDevice(8195));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A bind is requested on every resume of a Centerm device, so each return to this screen
        // refreshes manager and printDev through conn.
        if (getDeviceName().toUpperCase().contains(PrinterModels.CENTERM.toUpperCase()))
            bindService();

    }

    public void bindService() {
        // An explicit intent by package and action, because binding to a service requires an
        // explicit target.
        Intent intent = new Intent();
        intent.setPackage("com.centerm.smartposservice");
        intent.setAction("com.centerm.smartpos.service.MANAGER_SERVICE");
        // The service is started if it is not already running.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void printBitmap(String imagePath, Bitmap bitmap) {

    }

    public void startConnectionActivity() {

    }

    /**
     * Static setter, so the mode is shared by all instances.
     */
    public static void setEditMode(boolean is_edit_mode) {
        PrintingDefault3Activity.is_edit_mode = is_edit_mode;
    }

    @AfterViews
    public void afterView() {
        // Screens opened for an SMS link can still send the link but cannot print.
        if (isSMSLink) {
            btn_print.setEnabled(false);
        } else {
            btn_print.setEnabled(true);
        }
        tv_quantity_label.setText(getString(R.string.factor_quantity_unit_price_title));
        // A Logo.jpg stored under the external storage directory is the fallback logo when
        // printer_logo_path is empty.
        File path = new File(Environment.getExternalStorageDirectory(), "pda-online/pics/Logo.jpg");
        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        if (path.exists()) {
            bitmap = BitmapFactory.decodeFile(path.getPath());

        }
        ll_invoice_layout.setVisibility(View.VISIBLE);
        ll_header_invoice.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        ll_header_return_invoice.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        ll_lineitem_header.setVisibility(View.GONE);
        ll_ret_lineitem_header.setVisibility(View.GONE);
        ll_lineitem_header.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        ll_ret_lineitem_header.setBackgroundColor(getResources().getColor(R.color.header_factor_dark_silver_2));
        // Logo order of preference: printer_logo_path, then Logo.jpg, then the layout's default
        // logo ImageView. Exactly one of logo and logo2 ends up visible.
        if (printer_logo_path != null && !printer_logo_path.isEmpty()) {
            Bitmap bm = BitmapFactory.decodeFile(printer_logo_path);
            logo2.setImageBitmap(bm);
            logo2.setVisibility(View.VISIBLE);
            logo.setVisibility(View.GONE);
            ll_logo.setVisibility(View.VISIBLE);
        } else {
            if (bitmap != null) {
                logo2.setImageBitmap(bitmap);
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
        String companyOwnerName = "";
        String companyAddress = "";
        String companyTel = "";
        // Null company fields become empty strings, so the header still has its three lines
        // separated by line breaks.
        if (printClass.companyName != null) {
            companyOwnerName = printClass.companyName;
        }
        if (printClass.companyAddress != null) {
            companyAddress = printClass.companyAddress;
        }
        if (printClass.companyTel != null) {
            companyTel = printClass.companyTel;
        }
        tv_logo_title.setVisibility(View.VISIBLE);
        tv_logo_title.setText(companyOwnerName + "\n" + companyAddress + "\n" + companyTel);


        linearLayoutManager = new LinearLayoutManager(PrintingDefault3Activity.this, LinearLayoutManager.VERTICAL, false);
        rc_lineitems.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(PrintingDefault3Activity.this, LinearLayoutManager.VERTICAL, false);
        rc_ret_lineitems.setLayoutManager(linearLayoutManager1);
        // Reverses kalaList in place. This is the same list the adapter displays, so running
        // afterView again on the same PrintClass flips the order back.
        Collections.reverse(printClass.kalaList);
        tv_customer_title.setText(printClass.customerName);
        double counData = 0;
        String sum_price = printClass.sumprice;
        String price_discount = printClass.priceDiscount;
        String payable_amount = printClass.payable;
        String avarez = printClass.mali;
        // counData is the sum of the digits extracted from each item's total price. For example,
        // "12,000" and "3,500" add up to 15500.
        for (PrintkalaModel printkalaModel : printClass.kalaList) {
            counData = counData + Double.parseDouble(RegxClass.ExtractNumbers(printkalaModel.getTotalPrice()));
        }

        // Empty or null amounts become "0" so the parseDouble calls below do not throw.
        if (price_discount == null || price_discount.isEmpty()) {
            price_discount = "0";
        }
        if (payable_amount == null || payable_amount.isEmpty()) {
            payable_amount = "0";
        }
        if (avarez == null || avarez.isEmpty()) {
            avarez = "0";
        }
        // line items total plus discount minus tax
        double num = Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(price_discount))) + counData
                - Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(avarez)));
        // num is the pre-discount amount. For example, line totals of 100000 with a discount of
        // 5000 and tax of 9000 give 96000. Only the view model receives it; the views show
        // counData and payable_amount.
        PrintViewModel printViewModel1 = new PrintViewModel();
        printViewModel1.setAmount(Double.parseDouble(NumberConverter.convertArabicToEnglish(num + "")));
        printViewModel1.setSum_discount(Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(price_discount))));
        printViewModel1.setPayable_amount(Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(payable_amount))));
        tv_sum_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(NumberConverter.convertArabicToEnglish(counData+"")))));
        tv_pure_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(payable_amount))))));
        tv_sum_discount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(price_discount)))));
        tv_avarez.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(avarez)))));
        printViewModels.add(printViewModel1);
        // The adapter shows kalaList, which is now reversed.
        invoiceAdapter = new PrintLineItem3Adapter(PrintingDefault3Activity.this,
                printClass.kalaList, true, false);
        invoiceAdapter.setLarge_type(false);
        rc_lineitems.setAdapter(invoiceAdapter);
        // The order total shown is the same payable amount as tv_pure_amount.
        tv_sum_orders.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(payable_amount)))));

        /* read from Factor bf detail*/
        FactorReqeustDBAdapter factorReqeustDBAdapter = new FactorReqeustDBAdapter(this);
        // Back orders matched by invoice number and customer code. When there is at least one, the
        // returns section is shown and the first master's Number becomes orderNum. Otherwise
        // orderNum stays 0.
        List<CynoDorMasterDao> cynoDorMasterDaos = factorReqeustDBAdapter.SelectBackOrder(printClass.number, printClass.customerCode);
        long orderNum = 0;
        if (cynoDorMasterDaos != null && cynoDorMasterDaos.size() > 0) {
            orderNum = cynoDorMasterDaos.get(0).Number;
            ll_ret_layout.setVisibility(View.VISIBLE);
        }
        factorReqeustDBAdapter.SelectAllBackOrder(printClass.number, printClass.customerCode);
        // The returned price and discount sums are keyed by invoice number, while the tax sum is
        // keyed by orderNum taken from the first back order.
        long SUM_BF_STR = factorReqeustDBAdapter.sumPrevPriceB(printClass.number, printClass.customerCode);
        long SUM_DISCOUNT_BF_STR = factorReqeustDBAdapter.sumPriceBDiscount(printClass.number, printClass.customerCode);
        long SUM_AVAREZ_BF = factorReqeustDBAdapter.sumPriceBMaliatAvarez(orderNum + "", printClass.customerCode);
        long sumPrice;
        // ActiveAndroid query for the detail rows of orderNum, built by concatenating the long
        // into the where clause.
        List<CynoDorDetailDao> cynoDorDetailDaos = new Select().from(CynoDorDetailDao.class).where("OrderNum=" + orderNum).execute();
        if (cynoDorMasterDaos != null && cynoDorMasterDaos.size() > 0) {
            for (CynoDorMasterDao hardwareMasterDao :
                    cynoDorMasterDaos
            ) {
                double mandeFactor, mande, sumMand, mandeB;
                // Each master's Price, PriceB and PriceM must parse as numbers after digit
                // conversion; otherwise parseDouble throws and afterView stops here.
                mandeFactor = Double.parseDouble(NumberConverter.convertArabicToEnglish(hardwareMasterDao.Price));
                mande = Double.parseDouble(NumberConverter.convertArabicToEnglish(hardwareMasterDao.PriceB));
                sumMand = Double.parseDouble(NumberConverter.convertArabicToEnglish(hardwareMasterDao.Price));
                mande = Double.parseDouble(NumberConverter.convertArabicToEnglish(hardwareMasterDao.PriceB));
                mandeB = Double.parseDouble(NumberConverter.convertArabicToEnglish(hardwareMasterDao.PriceM));

            }
            if (cynoDorDetailDaos != null && cynoDorDetailDaos.size() > 0) {
                for (CynoDorDetailDao bfDetailDao :
                        cynoDorDetailDaos
                ) {
                    // Each detail row becomes a PrintkalaModel appended to printClass.retKalaList,
                    // which the returns adapter then displays.
                    PrintkalaModel printkalaModel = new PrintkalaModel();
                    printkalaModel.setKalaname(bfDetailDao.KalaName);
                    printkalaModel.setKalaNum(convert.stToRialFloat(bfDetailDao.AllT + ""));
                    printkalaModel.setKalaNumM(convert.stToRialFloat(bfDetailDao.MasterT + ""));
                    printkalaModel.setKalaNumS(convert.stToRialFloat(bfDetailDao.SlaveT + ""));
                    printkalaModel.setKalaNumD(convert.stToRialFloat(bfDetailDao.TF + bfDetailDao.TF1 + ""));
                    double totalDiscountPrice = bfDetailDao.MTF.intValue() + bfDetailDao.MTF1;
                    printkalaModel.setTotalDiscountPrice(convert.stToRialFloat(totalDiscountPrice + ""));
                    int totalTaxPrice=bfDetailDao.Maliat.intValue() + bfDetailDao.Avarez.intValue();
                    printkalaModel.setTotalTaxPrice(convert.stToRialFloat(totalTaxPrice + ""));

                    // Row total is quantity times unit price, minus both discounts, plus both
                    // taxes, then negated. For example, AllT 2, SlavePrice 5000, discounts 1000
                    // and taxes 900 give 10000 - 1000 + 900 = 9900, shown as -9900.
                    double sum_ret_price = (bfDetailDao.AllT * bfDetailDao.SlavePrice) - (bfDetailDao.MTF.intValue() + bfDetailDao.MTF1) + (bfDetailDao.Maliat.intValue() + bfDetailDao.Avarez.intValue());
                    sum_ret_price = -1 * sum_ret_price;
                    printkalaModel.setTotalPrice(convert.stToRial(sum_ret_price + ""));

                    // The unit price is also shown negated, so returned lines read as deductions.
                    printkalaModel.setKalaPrice(convert.stToRial(bfDetailDao.SlavePrice * -1 + ""));
                    printClass.retKalaList.add(printkalaModel);
                }
                // The returns adapter is only created when detail rows exist; otherwise
                // rc_ret_lineitems has no adapter.
                retInvoiceAdapter = new PrintLineItem3Adapter(PrintingDefault3Activity.this,
                        printClass.retKalaList, true, true);
                rc_ret_lineitems.setAdapter(retInvoiceAdapter);
            }
        }
        /*
        * returned total is SUM_BF_STR - SUM_DISCOUNT_BF_STR + SUM_AVAREZ_BF,
        * negated when taken off the payable amount
        * */
        long sum_pos = 0;
        double sum_check = 0;
        tv_sum_ret_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(SUM_BF_STR)));
        tv_sum_ret_discount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(SUM_DISCOUNT_BF_STR)));
        tv_sum_ret_avarez.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(SUM_AVAREZ_BF)));
        // For example, 20000 - 2000 + 1800 gives a returned total of 19800.
        sumPrice = SUM_BF_STR - SUM_DISCOUNT_BF_STR + SUM_AVAREZ_BF;
        tv_sum_ret_total_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(sumPrice)));
        // Subtracting the negated sum adds it back. A payable amount of 96000 with sumPrice 19800
        // gives 115800.
        double sumPriceBakCash = Double.parseDouble(RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(payable_amount))) - (sumPrice * -1);
        tv_ret_payable_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(sumPriceBakCash)));
        // find NHF TAFZILY
        double sum_sum_cash = 0;
        // Without a customer code, every payment figure below is skipped, sum_sum_cash stays 0,
        // and the balance equals sumPriceBakCash.
        if (printClass.customerCode != null && !printClass.customerCode.isEmpty()) {
            // The single NHF row whose Tafzily equals the customer code, or null when there is
            // none.
            NHFDao nhfDao = new Select().from(NHFDao.class).where("Tafzily=?", printClass.customerCode).executeSingle();
            double sum_cash_h = 0, sum_cash_d = 0;
            if (nhfDao != null) {

                // PriceN is parsed only when present, so a missing value counts as 0.
                if (nhfDao.PriceN != null && !nhfDao.PriceN.isEmpty())
                    sum_cash_h = Double.parseDouble(NumberConverter.convertArabicToEnglish(nhfDao.PriceN));

                tv_sum_cash_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(sum_cash_h + ""))));
                if (nhfDao.Priced != null && !nhfDao.Priced.isEmpty())
                    sum_cash_d = Double.parseDouble(NumberConverter.convertArabicToEnglish(nhfDao.Priced));
                // The second cash line is PriceH (0 when null) minus the parsed Priced.
                tv_sum_cash_amount2.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial((nhfDao.PriceH == null ? 0 : nhfDao.PriceH) - sum_cash_d)));
            }
            // Card payments are the bank rows whose babet equals the invoice number. A null Price
            // counts as 0.
            List<BankDao> bankDaos = new Select().from(BankDao.class).where("babet=?", printClass.number).execute();
            if (bankDaos != null && !bankDaos.isEmpty()) {
                for (BankDao bankDao :
                        bankDaos
                ) {
                    double n = bankDao.Price == null ? 0 : bankDao.Price;
                    // The compound assignment narrows each sum to long, so fractions of n are
                    // dropped.
                    sum_pos += n;
                }
                // The POS label is only updated when bank rows exist; otherwise it keeps its
                // layout text.
                tv_sum_pos_amount_factor.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(sum_pos + ""))));
            }

            // Check payments are the check rows whose sharh equals the invoice number.
            List<CheckDao> checkDaos = new Select().from(CheckDao.class).where("sharh=?", printClass.number).execute();
            if (checkDaos != null && checkDaos.size() > 0) {
                for (CheckDao checkDao :
                        checkDaos
                ) {
                    sum_check += checkDao.Price;
                }
            }
            String str_check;
            double _sum_cash_h = 0;
            // str_check stays "0" unless NHF has a non-empty Priced, so the subtraction below
            // always has a number to parse.
            str_check = "0";

            if (nhfDao != null) {
                _sum_cash_h = nhfDao.PriceH == null ? 0 : nhfDao.PriceH;
                if (nhfDao.Priced != null && !nhfDao.Priced.isEmpty())
                    str_check = nhfDao.Priced;

            }

            tv_sum_check_amount_factor.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(sum_check)));


            // Payments total. For example, PriceN 50000, PriceH 30000 and Priced 10000 give 50000
            // + 20000 = 70000; adding POS 15000 and checks 5000 gives 90000.
            sum_sum_cash = sum_cash_h + (_sum_cash_h - Double.parseDouble(NumberConverter.convertArabicToEnglish(str_check)));
            sum_sum_cash = sum_sum_cash + sum_pos;
            sum_sum_cash = sum_sum_cash + sum_check;
            tv_sum_payable_customer_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(sum_sum_cash + ""))));
        }
        String lastMande = printClass.lastMande;
        if (lastMande == null || lastMande.isEmpty()) {
            lastMande = "0";
        }
        //total-paid
        double resultMand = sumPriceBakCash - sum_sum_cash;
        // Continuing the examples, 115800 - 90000 leaves a balance of 25800.
        tv_mande.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(resultMand)));
        tv_last_mande.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(Double.parseDouble(RegxClass.ExtractNumbers(lastMande)))));
        // The overall balance is this invoice's balance plus the previous balance carried in
        // lastMande.
        tv_total_mande.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial(resultMand + Double.parseDouble(RegxClass.ExtractNumbers(lastMande)))));
        tv_time_print.setText(NumberConverter.convertEnglishToArabic(DateClass.getPersianDate() + " " + DateClass.getTime(true)));
        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(this);
        BuyerDao buyerDao = buyerDBAdapter.getByBuyerCode(printClass.customerCode);
        // The buyer title is blanked when Tblo contains that marker text. A found buyer must have
        // a non-null Tblo, or contains() throws.
        if (buyerDao != null) {
            if (buyerDao.Tblo.contains("ندارد"))
                tv_title_title.setText("");
            else
                tv_title_title.setText(buyerDao.Tblo);
            tv_buyercode.setText(buyerDao.BuyerCode);
        }
        // Shown as the positive value of the returned total computed above.
        tv_sum_return_amount.setText(NumberConverter.convertEnglishToArabic(RegxClass.toRial((double) (sumPrice * -1))));
        tv_invoice_number_title.setText(NumberConverter.convertEnglishToArabic(printClass.number));
        tv_slogon.setText(printClass.slogon);

    }

    /**
     * Null and empty both give "". A string that already starts with an uppercase letter is
     * returned as is; otherwise, for example, "maker" becomes "Maker".
     */
    private static String capitalize(@Nullable String s) {
        if (s != null) {
            if (s.length() != 0) {
                char first = s.charAt(0);
                return Character.isUpperCase(first) ? s : Character.toUpperCase(first) + s.substring(1);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Every printer-routing check in this class compares the upper-cased result with PrinterModels
     * names. For example, manufacturer "maker" with model "M1" gives "Maker M1", while a model
     * that already starts with the manufacturer is returned alone.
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
     * Listener passed to printBmpFast. A finished print marks the order as printed and returns its
     * number as "OrderNumPrinted" with result 2021; it does not close the activity.
     */
    private class PrinterCallback extends AidlPrinterStateChangeListener.Stub {
        @Override
        public void onPrintFinish() throws RemoteException {
            OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(PrintingDefault3Activity.this);
            ordersDBAdapter.updatePrint(printClass.number);
            OrderActivityHelper.showOrderSelect(fromManage);
            showMessage(getString(R.string.printer_finish), Color.BLACK);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("OrderNumPrinted", printClass.number);
            setResult(2021, returnIntent);

        }

        @Override
        public void onPrintError(int errorCode) throws RemoteException {
            getMessStr(errorCode);
        }

        @Override
        public void onPrintOutOfPaper() throws RemoteException {
            showMessage(getString(R.string.printer_need_paper), Color.RED);
        }
    }

    /**
     * A single callback instance is reused for every bitmap print.
     */
    private AidlPrinterStateChangeListener callback = new PrinterCallback();

    /**
     * Maps printer error codes to string resources. Unknown codes fall to the default branch,
     * which appends the numeric code to a generic message.
     */
    private void getMessStr(int errorCode) {
        switch (errorCode) {
            case 0:
                showMessage(getString(R.string.printer_success));
                break;

            case 4099:
                // device busy
                showMessage(getString(R.string.printer_device_busy));
                break;
            case 4102:
                // overheated
                showMessage(getString(R.string.printer_over_heat));
                break;

            case 4103:
                showMessage(getString(R.string.printer_over_heigh));
                break;

            case 4104:
                // out of paper
                showMessage(getString(R.string.printer_lack_paper));
                break;

            case 4115:
                // low battery
                showMessage(getString(R.string.printer_low_power));
                break;


            default:
                // other error
                showMessage(getString(R.string.printer_other_exception_code) + errorCode);
                break;
        }
    }

    /**
     * Runs off the main thread. Any exception, including a null printDev, is reported as an init
     * failure rather than crashing.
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

    /**
     * Stores the device manager and fetches the printer as soon as the service binds. A disconnect
     * clears manager but leaves the last printDev reference in place.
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
                    printDev = AidlPrinter.Stub.asInterface(manager.getDevice(8195));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The bm argument is the image that gets printed. Opening the bundled asset comes first, so an
     * IOException there skips the print.
     */
    public void printBmpFast(View v, String printer_logo_path, Bitmap bm) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getResources().getAssets().open("image/smartposTest.bmp"));
            printDev.printBmpFast(bm, 1, callback);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();

        }
    }

    /**
     * Same unit rules as TypedValue. Points are 1/72 inch and millimetres are 1/25.4 inch of xdpi,
     * so 10 mm at xdpi 254 gives 100 px. An unknown unit gives 0.
     */
    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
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
        // 160 dpi is the baseline density, so on a 480 dpi screen 10 dp gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel: 30 px at 480 dpi gives 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        if (totalWidth > totalHeight) {
            float pixels = 100;
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, pixels, getResources().getDisplayMetrics());
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float pixels = 100;
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, pixels, getResources().getDisplayMetrics());
        }
        // Both sizes must be positive, or Bitmap.createBitmap throws IllegalArgumentException. The
        // view's background, or white when it has none, is painted first so transparent areas do
        // not print as black.
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Matrix m = new Matrix();
        // 1024 / width is integer division done before widening to float, so a width of 400 gives
        // 2 and any width over 1024 gives 0.
        float scale = 1024 / width;
        float yTranslation = (720.0f - bitmap.getHeight()
                * scale) / 2.0f;
        RectF targetRect = new RectF(0 + 0, 0, bitmap.getWidth() - 100, bitmap.getHeight() - 100);
        RectF sourceRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        m.setRotate(90, bitmap.getWidth(), bitmap.getHeight());
        m.postTranslate(0, yTranslation);
        m.postScale(0.45f, 1f);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, m, paint);
        // The result is cut from the source with matrix m applied, so the requested region must
        // lie inside the source bitmap or createBitmap throws.
        bitmap =  Bitmap.createBitmap(bitmap, 0, 0, wantedWidth, wantedHeight, m, true);
        return bitmap;
    }

    /**
     * Always returns null. Its effect is to replace the view's background with a copy of its
     * current drawing cache.
     */
    private Bitmap convertViewToBitmap(View view) {
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        BitmapDrawable drawable = new BitmapDrawable(bmp);
        Canvas c = new Canvas(bitmap);
        view.setBackgroundDrawable(drawable);
        view.destroyDrawingCache();

        return null;
    }

    /**
     * Writes the rendered view to Pictures/PrintInvoice, named by the current time in
     * milliseconds. When writing fails, null is returned.
     */
    private File saveBitMap(Context context, View drawView, int totalHeight, int totalWidth) {
        // A failure to create the directory is only logged, and the write below then fails and
        // returns null.
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PrintInvoice");
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated)
                Log.i("TAG", "Can't create directory to save the image");
        }
        // The current time in milliseconds keeps each saved invoice under its own name.
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File pictureFile = new File(filename);
        Bitmap bitmap = getBitmapFromView(drawView, totalHeight, totalWidth);
        try {
            pictureFile.createNewFile();
            FileOutputStream oS = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, oS);
            oS.flush();
            oS.close();


        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
            return null;
        }


        // Runs only after a successful write, so the gallery indexes the new file.
        scanGallery(context, pictureFile.getAbsolutePath());
        return pictureFile;

    }


    /**
     * Writes the same image file as saveBitMap but does not scan it into the gallery, and returns
     * the in-memory bitmap converted by PrintUtils.decodeBitmap. It returns null when the write
     * fails.
     */
    private byte[] getBitMap(Context context, View drawView, int totalHeight, int totalWidth) {
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PrintInvoice");
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated)
                Log.i("TAG", "Can't create directory to save the image");
        }
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File pictureFile = new File(filename);
        Bitmap bitmap = getBitmapFromView(drawView, totalHeight, totalWidth);
        FileOutputStream oS = null;
        try {
            oS = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, oS);
            oS.flush();
            oS.close();
        } catch (IOException e) {
            return null;
        }
        return PrintUtils.decodeBitmap(bitmap);

    }

    private void scanGallery(Context cntx, String path) {
        try {
            // The empty completion listener means nothing waits for the scan, and any exception is
            // only printed.
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Click(R.id.btn_print)
    public void print() {
        getDeviceName();
        // Disabled so repeated taps cannot start overlapping prints; it is re-enabled after the
        // bitmap has been handed to the printer code.
        btn_print.setEnabled(false);
        int oldWidth = nested_scroll.getLayoutParams().width;
        int oldHeight = nested_scroll.getLayoutParams().height;
        nested_scroll.getWidth();
        nested_scroll.getHeight();
        // The scroll view's child is measured so that the whole invoice, not only the visible
        // part, is drawn into the bitmap.
        int wi = nested_scroll.getChildAt(0).getHeight();
        int hi = nested_scroll.getChildAt(0).getWidth();
        Bitmap bitmap = nested_scroll != null ? getBitmapFromView(nested_scroll,
                wi, hi) : null;

        if (bitmap != null) {
            // BasePrint_Impl is given at most one back end below, chosen by device name, before
            // doPrintBitmap is called.
            BasePrint_Impl basePrint_impl = new BasePrint_Impl(this);
            // ObtaTec is tested before Centerm, so a name containing both goes to ObtaTec. Only
            // the Centerm path is handed printDev and printClass.
            if (getDeviceName().toUpperCase().contains(PrinterModels.CENTERM.toUpperCase()) || getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())) {
                if (getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())) {
                    basePrint_impl.setObtaTec(new ObtaTec_Impl());
                    basePrint_impl.doPrintBitmap(bitmap);
                } else {
                    Centerm_Impl centerm_impl = new Centerm_Impl();
                    centerm_impl.setPrintDev(printDev);
                    centerm_impl.setPrintClass(printClass);
                    centerm_impl.init();
                    basePrint_impl.setCenterm(centerm_impl);
                    basePrint_impl.doPrintBitmap(bitmap);
                }

            }else{
                if (getDeviceName().toUpperCase().contains(PrinterModels.SMARTTEAK.toUpperCase())) {
                    // The company name read here is not passed on; only the Parsian printer
                    // created in onCreate is set.
                    String companyOwnerName=new SysDBAdaptor(this).fetchValue(SysFields.CompanyName);
                    basePrint_impl.setPrinterClassParsian(printerClassParsian);
                    basePrint_impl.doPrintBitmap(bitmap);
                }
            }
            // This check runs after the block above and independently of it, so its device names
            // print through basePrint_impl without a back end set in this method.
            if (getDeviceName().toUpperCase().contains(PrinterModels.NewLand_N910.toUpperCase())) {
                String companyOwnerName=new SysDBAdaptor(this).fetchValue(SysFields.CompanyName);
                basePrint_impl.doPrintBitmap(bitmap);

            } else if (getDeviceName().toUpperCase().contains(PrinterModels.PAX_A930.toUpperCase()) || getDeviceName().toUpperCase().contains(PrinterModels.PAX_A910.toUpperCase())) {
                basePrint_impl.doPrintBitmap(bitmap);
            }


            btn_print.setEnabled(true);

        }
    }

    /**
     * Saves the rendered invoice as a file, decodes it back, and gives UploadImage the file name,
     * the image, the customer code and the server settings before starting it with execute().
     */
    @Click(R.id.btn_send_link)
    public void sendLink() {

        btn_send_link.setEnabled(false);


        int oldWidth = nested_scroll.getLayoutParams().width;
        int oldHeight = nested_scroll.getLayoutParams().height;
        nested_scroll.getWidth();
        nested_scroll.getHeight();
        int wi = nested_scroll.getChildAt(0).getHeight();
        int hi = nested_scroll.getChildAt(0).getWidth();
        File bitmap = nested_scroll != null ? saveBitMap(this, nested_scroll,
                wi, hi) : null;
        if (bitmap != null) {
            Bitmap myBitmap = BitmapFactory.decodeFile(bitmap.getAbsolutePath());

            UploadImage uploadImage = new UploadImage(bitmap.getName(), myBitmap, this);
            uploadImage.setCustomerCode(printClass.customerCode);
            uploadImage.setSMSServer(SMSServer);
            uploadImage.setSMSUrl(SMSUrl);
            uploadImage.setFtpAddress(ftpAddress);
            uploadImage.setSMSServerID(SMSServerID);
            uploadImage.setSMSServerPass(SMSServerPass);
            uploadImage.execute();
            // Only reached when the file was saved; if saveBitMap returns null, the button stays
            // disabled.
            btn_send_link.setEnabled(true);
        }
    }

    @Click(R.id.iv_back)
    public void closePrint() {
        // The caller gets RESULT_FROM_PRINTER_ACTIVITY with "PRINTEID" = 2.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("PRINTEID", 2);
        setResult(RESULT_FROM_PRINTER_ACTIVITY, returnIntent);
        finish();
        // finish() does not end this method, so the event is still posted to the event-bus
        // listeners after the activity is marked to close.
        EventBusUtils.getBusInstance().getEventBus().post(new PrintDoneMessageEvent(2L, FACTURE_TAG));
    }

    public void printPhoto(byte[] data) {
        try {
            // Centres the content, then writes the data followed by one line feed through
            // printText(byte[]).
            outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            printText(data);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }


    public void printUnicode() {
        try {
            // Centres the output before writing PrintUtils.UNICODE_TEXT.
            outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            printText(PrintUtils.UNICODE_TEXT);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds one line.
     */
    private void printNewLine() {
        try {
            outputStream.write(PrinterCommands.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void resetPrint() {
        try {
            // Restores default colour, font, left alignment and no bold, then writes byte 10, the
            // ASCII line feed.
            outputStream.write(PrinterCommands.ESC_FONT_COLOR_DEFAULT);
            outputStream.write(PrinterCommands.FS_FONT_ALIGN);

            outputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
            outputStream.write(PrinterCommands.ESC_CANCEL_BOLD);
            outputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printText(String msg) {
        try {
            // getBytes() uses the platform default charset, so the printer receives text in that
            // encoding.
            outputStream.write(msg.getBytes());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printText(byte[] msg) {
        try {
            outputStream.write(msg);
            // Each byte block is followed by a line feed, so consecutive blocks start on new
            // lines.
            printNewLine();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
