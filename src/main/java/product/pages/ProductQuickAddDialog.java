/*
 * Runs a dialog-style activity where the user enters a quantity for one product and saves it as a
 * line of the temporary order table. The quantity is given as master units in txtMaster or as
 * mabna2-sized groups in txtMaster2, plus slave units, with a manual discount percent and a
 * promotion percent. onCreate reads the intent extras and settings, loads the product row and
 * wires the buttons and TextWatchers. Most of those handlers call calculatePrices, which fills the
 * shared strings totalPrice, totalDiscountPrice and payableAmount. The handler then either runs
 * calcTotalPayableByTollKind or zeroes the tax fields, depending on CheckAvarez and the buyer and
 * product maliat flags. Saving passes through btnSave's checks, then checkConditionAndSaveOrder
 * for the discount and stock rules, then saveOrder for the duplicate checks and the write;
 * DownloadImagesTask separately fetches live stock over SOAP and rewrites the stored counts.
 */
package product.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import buyer.adapter.DB.BuyerDBAdapter;

import com.db.visionw.models.OrdersDetailDao;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.telnoria.library.AppendLog;
import com.telnoria.library.PicassoHelper;
import com.telnoria.mydialog.MyDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import connection.SendRequestSoap;

import hold.SysFields;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.DecimalInputFilterMinMax;
import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.NumberInputFilterMinMax;
import net.teltator.Utils.UnicodeConvertor;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.model.entity.OrderProduct;
import net.teltator.model.entity.ProductListEntity;

import order.adapter.DB.FactorReqeustDBAdapter;
import order.classes.EventPromotions;
import order.pages.OrderNewActivity_Base;

import product.adapter.DB.KalaDBAdapter;
import product.adapter.DB.ProductDBAdapter;
import product.classess.EventBusUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

import vision.application.MyActivityDialog;
import vision.application.MyApplication;
import vision.classes.AppSetting;
import vision.classes.CallSoap;
import vision.classes.FtpUtils;
import vision.classes.Master;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

/**
 * The instance fields below are shared by onCreate's anonymous listeners, the price helpers and
 * the save path. Any code that reads totalPrice, totalDiscountPrice, payableAmount, maliat, avarez
 * or kolPrice should run after calculatePrices (and the tax step) in the same handler, or it sees
 * values from an earlier edit.
 */
public class ProductQuickAddDialog extends MyActivityDialog {
    /**
     * Keys of the map returned by calculatePrice. MAP_CALC_PRICE is the gross amount truncated to
     * a whole number, MAP_CALC_DISCOUNT is the rounded discount, and MAP_CALC_PAYABLE is gross
     * minus that discount.
     */
    public static final String MAP_CALC_PRICE = "price";
    public static final String MAP_CALC_DISCOUNT = "discount";
    public static final String MAP_CALC_PAYABLE = "payable";
    /**
     * Order number from the OrderNum extra, 0 when absent. A positive value makes onCreate look up
     * the stored promotion number for this product, and it is passed to every duplicate check and
     * to the create call.
     */
    private long orderNum;
    private TextView txtJoz, txtKarton, txtVahed, txtMasraf, txtProductmoj, txtDarKarton, hr, txtMtf1, txtpayable, txtPriceWMaliat;
    private TextView lblPriceTextView, lblPricemTextView, txtPercentView;
    private TextView tv_description, tv_modat_khorde, tv_modat_omde;
    /**
     * kolAvarez and kolMaliat hold the rates built in onCreate from the product's percents, and
     * kol is the combined rate used for the price-with-tax label. avarez and maliat hold the last
     * computed tax amounts, which btnSave sends with the order.
     */
    private double kolAvarez, kolMaliat, kol, avarez, maliat;
    /**
     * Sum of the tax amounts from the last calculation. It is set to zero whenever tax does not
     * apply, and in edit mode initValue rebuilds it from the stored avarez and maliat.
     */
    private double kolPrice;
    private AppCompatEditText txtMaster, txtMaster2, txtSlave;
    private AppCompatEditText txtPercent;
    private AppCompatEditText etxPromotionRial;
    private AppCompatEditText etxPromotion;
    /**
     * Stock counts shown in txtKarton and txtJoz and compared with the requested quantity in
     * checkConditionAndSaveOrder. DownloadImagesTask overwrites them with live values.
     * originalPrice is the chosen unit price parsed as a long.
     */
    private long joz, karton, originalPrice;
    private View productDetail, productAdd;
    private Button showImageBtn, showDetailBtn;
    private String countInMaster, desc;
    /**
     * From the FromBackActivity extra. When set, the stock check is skipped and saveOrder looks
     * for the product in the return list instead of running the percent duplicate checks.
     */
    private boolean FromBackActivity = false;
    private boolean CheckAvarez = false;
    /**
     * isReadOnly hides the add area and shows only details. actionEdit makes initValue load the
     * stored line and makes saveOrder update instead of create.
     */
    private boolean isReadOnly = false;
    private boolean actionEdit = false;
    private ProductListEntity product_2;
    /**
     * Upper bound for the integer quantity filters and for every plus button. filterAmountDecimal
     * is the same bound used by the decimal filters when PointAuthority is on.
     */
    private static int filterAmount = 10000;
    private SettingData sd;
    private SendRequestSoap sendRequestSoap;
    private int mabna, mabna2;
    private String productName, vahedPrice, productPrice;
    private static double filterAmountDecimal = 10000;
    private LinearLayout layPriceWMaliat;
    private ProgressDialog progress_hr;
    /**
     * Results of calculatePrices, stored as whole-number strings taken from calculatePrice. They
     * start at "0" so the handlers can parse them before the first calculation has run.
     */
    private String totalPrice = "0";
    private String payableAmount = "0";
    private String totalDiscountPrice = "0";
    private String PromotionDiscountPrice = "0";
    /**
     * Settings read in onCreate. PdaDisc 0 refuses any positive discount on save, PdaStock selects
     * the stock rule in checkConditionAndSaveOrder, and PDAViewStock at or below 0 hides the stock
     * views. The initial -1, -1 and 1 remain if reading the setting fails.
     */
    private int PdaDisc = -1;
    private int PdaStock = -1;
    private int PDAViewStock = 1;
    private ToastClass toastClass;
    /**
     * With 0, the avarez percent is divided by 100 and used as a rate on the net amount. With any
     * other value it stays an amount; calcTotalPayableByTollKind multiplies it by the unit count.
     */
    private int TollKind = 0;
    /**
     * Set when the PointAuthority setting is positive. It makes the quantity fields accept two
     * decimals and makes parsePrice keep the fractional part.
     */
    private boolean PointAuthority = false;
    private Network network;
    private String ghk = "0";
    private String buyerCode = "0";
    private String productCode = "0";
    /**
     * The running stock task. The progress dialog's cancel listener cancels it and clears this
     * reference.
     */
    private DownloadImagesTask downloadImagesTask;
    /**
     * CashDis is taken from product_2 and passed through to the save. modatOmde and modatKhorde
     * are first taken from product_2 and then replaced by the product cursor's values.
     */
    private int CashDis = 0, modatOmde = 0, modatKhorde = 0;
    /**
     * Promotion number of the existing line when onCreate finds one, otherwise "0". It is written
     * back with the saved line.
     */
    private String promotionNo = "0";
    private FactorReqeustDBAdapter customerReqeustDBAdapter = null;
    /**
     * Column 7 of the product row. When it is 0 and the user is not a distributer, txtSlave and
     * both slave buttons are locked.
     */
    private static int mustNotEnterDetail;
    private String hotsale = "";
    /**
     * Result map of the most recent calculatePrice call inside calculatePrices.
     */
    private Map<String, String> mapCalculateResult = new HashMap<>();
    /**
     * Column 8 of the product row. Only the value "1" fills the price-with-tax label.
     */
    private String malliat = "";
    /**
     * From the CheckZayeat extra. When the BF price-kind setting is also on, this flag makes the
     * PriceF from KalaDBAdapter replace productPrice as the unit price.
     */
    private boolean isWastChecked = false;
    private boolean isReturnF = false;
    /**
     * True while the quantity is driven by txtMaster2 groups. The txtMaster plus and minus buttons
     * return early while it holds, and the flag is stored with the order so initValue can restore
     * the group count.
     */
    private boolean isMabna2 = false;

    public ProductQuickAddDialog() {
        super(true);
    }

    /**
     * Recomputes the figures from the current field text by calling calculatePrice four times with
     * the same unit price and quantity but different percents: the manual percent, the promotion
     * percent, zero, and the two added together. totalDiscountPrice comes from the manual pass
     * only, PromotionDiscountPrice from the promotion pass, and totalPrice and payableAmount from
     * the combined pass. totalPrice does not depend on the percent, so it is the gross amount.
     */
    public void calculatePrices() {
        // With the BF price-kind setting and the waste flag both on, the unit price is the PriceF
        // from KalaDBAdapter. onCreate and btnSave make the same choice, so the shown totals and
        // the saved unit price agree.
        SysDBAdaptor sysDB = new SysDBAdaptor(this);
        String mablagh = productPrice;
        KalaDBAdapter db = new KalaDBAdapter(this);
        if (sysDB.checkPriceKindFactoreBF()) {
            if (isWastChecked)
                mablagh = db.getKalaBFByCode(RegxClass.parseLong(productCode)).PriceF;
        }

        String strDarsadTakhfif = "0";
        // Each field is read with its digits converted to English so that parsing works on
        // Arabic-script input. A view that is not bound yet leaves the default "0".
        if (txtPercent != null && txtPercent.getText() != null) {
            strDarsadTakhfif = (NumberConverter.convertArabicToEnglish(txtPercent.getText().toString().trim()));
        }

        String strSlave = "0";
        if (txtSlave != null && txtSlave.getText() != null) {
            strSlave = NumberConverter.convertArabicToEnglish(txtSlave.getText().toString().trim());
        }

        String strMaster = "0";
        if (txtMaster != null && txtMaster.getText() != null) {
            strMaster = NumberConverter.convertArabicToEnglish(txtMaster.getText().toString().trim());
        }

        // part1 total take off
        String tf = new BigDecimal(strDarsadTakhfif.isEmpty() ? "0" : NumberConverter.convertArabicToEnglish(strDarsadTakhfif)).setScale(2, RoundingMode.CEILING).toString();

        // countInMaster is null until the product row has been read. The fallback "0" then leaves
        // only the slave count in the quantity.
        mapCalculateResult = calculatePrice(mablagh,
                countInMaster == null ? "0" : countInMaster, tf, strSlave, strMaster);
        totalDiscountPrice = mapCalculateResult.get(MAP_CALC_DISCOUNT);
        payableAmount = mapCalculateResult.get(MAP_CALC_PAYABLE);

        // txtPercentView shows the discount from the manual percent only, not the promotion.
        if (txtPercentView != null)
            txtPercentView.setText(convert.stToRial(totalDiscountPrice == null ? "0" : totalDiscountPrice));

        // part2 MTF take off
        String strEtxPromotion = "0";
        if (etxPromotion != null && etxPromotion.getText() != null)
            strEtxPromotion = NumberConverter.convertArabicToEnglish(etxPromotion.getText().toString().trim());

        // A TFPromotion extra of -1 means it is absent. When the extra is present and the manual
        // percent is empty or zero, the extra's value replaces etxPromotion's text as the
        // promotion percent.
        if (getIntent().getDoubleExtra("TFPromotion", -1) != -1 && (strDarsadTakhfif.equals("") || strDarsadTakhfif.equals(String.valueOf(0.0)) || strDarsadTakhfif.equals("0"))) {
            strEtxPromotion = "" + getIntent().getDoubleExtra("TFPromotion", 0);
        }

        mapCalculateResult = calculatePrice(mablagh,
                countInMaster == null ? "0" : countInMaster, strEtxPromotion, strSlave, strMaster);
        PromotionDiscountPrice = mapCalculateResult.get(MAP_CALC_DISCOUNT);

        // txtMtf1 is cleared and appended to, which leaves the cursor at the end of the new text.
        if (txtMtf1 != null) {
            txtMtf1.setText("");
            txtMtf1.append(convert.stToRial(PromotionDiscountPrice));
        }

        // calculate remaining promotion amount
        long restRials = 0;

        // The MTFPromotionRial extra is the promotion budget. The remaining amount is the budget
        // minus this promotion's discount: a budget of 5000 and a discount of 1200 leave 3800. It
        // stays 0 when the extra is missing or not positive.
        long MTFPromotionRial = getIntent().getIntExtra("MTFPromotionRial", 0);

        if (MTFPromotionRial > 0) {
            restRials = MTFPromotionRial - Long.parseLong(PromotionDiscountPrice);
        }

        // The remainder is clamped, so a discount of 6000 against a budget of 5000 shows 0 rather
        // than -1000.
        if (restRials < 0) restRials = 0;

        // Set remaining amount
        if (etxPromotionRial != null)
            etxPromotionRial.setText(convert.stToRial(restRials + ""));

        // The zero-percent pass yields the undiscounted gross amount for the price label.
        mapCalculateResult = calculatePrice(mablagh,
                countInMaster == null ? "0" : countInMaster, "0", strSlave, strMaster);

        if (lblPriceTextView != null) {
            lblPriceTextView.setText("");
            lblPriceTextView.append(convert.stToRial(mapCalculateResult.get(MAP_CALC_PRICE)));
        }

        // Summation percent and Promotion percent
        if (txtPercent != null && txtPercent.getText() != null) {
            strDarsadTakhfif = (NumberConverter.convertArabicToEnglish(txtPercent.getText().toString().trim()));
        }

        // An empty or zero manual percent is normalised to "0" so that Float.parseFloat below can
        // read it.
        if (strDarsadTakhfif.isEmpty() || RegxClass.parseDouble(strDarsadTakhfif) == 0) {
            strDarsadTakhfif = "0";
        }

        if (strEtxPromotion.equals(String.valueOf(0.0)) || strEtxPromotion.contains("0.") || strEtxPromotion.contains(".00") || strEtxPromotion.equals("0.0")) {
            strEtxPromotion = "0";
        }

        // The manual and promotion percents are added. For example, 5 and 3 make 8 percent; with a
        // price of 1000 and 10 units the gross is 10000 and payableAmount becomes 9200.
        mapCalculateResult = calculatePrice(mablagh,
                countInMaster == null ? "0" : countInMaster, "" + (Float.parseFloat(strDarsadTakhfif) + Float.parseFloat(strEtxPromotion)), strSlave, strMaster);
        totalPrice = mapCalculateResult.get(MAP_CALC_PRICE);
        payableAmount = mapCalculateResult.get(MAP_CALC_PAYABLE);
    }

    /**
     * Returns the unit price with tax for the price-with-tax label. For tollKind 0, taxRate is the
     * combined rate kol: a price of 1000 and kol 0.09 give 1090. Otherwise kolAvarez is added once
     * as an amount: 1000 at rate 0.06 plus 50 gives 1110.
     */
    private double calcTaxToll(int tollKind, String price, double taxRate, double kolAvarez) {
        if (tollKind == 0) {
            return RegxClass.parseDouble(price) * taxRate + RegxClass.parseDouble(price);
        } else {
            return ((RegxClass.parseDouble(price) * taxRate) + kolAvarez + RegxClass.parseDouble(price));
        }
    }

    /**
     * Computes tax on the net amount, which is strPrice minus sTotalDiscountPrice. It stores the
     * parts in maliat, avarez and kolPrice, shows kolPrice in lblPricemTextView and returns net
     * plus kolPrice. Callers pass totalPrice and totalDiscountPrice, so calculatePrices must run
     * first, and lblPricemTextView must already be bound.
     */
    private double calcTotalPayableByTollKind(int tollKind, String strPrice, double zarib, double maliatRate, double onisAvarez, String sTotalDiscountPrice) {
        if (tollKind == 0) {
            // tollKind 0: both parts are rates on the net amount, and each is rounded before they
            // are added. Example: a gross of 27000, a discount of 2700 and rates 0.06 and 0.03
            // give 1458 + 729 = 2187, so the method returns 26487.
            double pricedigit = (RegxClass.parseDouble(strPrice) - (RegxClass.parseDouble(sTotalDiscountPrice)));
            double tempMaliat = pricedigit * maliatRate;
            double tempAvarez = pricedigit * zarib;
            kolPrice = Math.round(tempMaliat) + Math.round(tempAvarez);
            maliat = tempMaliat;
            avarez = tempAvarez;
            lblPricemTextView.setText(convert.stToRial(String.valueOf(kolPrice)));
            return pricedigit + kolPrice;
        } else {
            // Other toll kinds reread the quantity fields because onisAvarez is charged per unit
            // rather than on the amount.
            String strSlave1 = "0";
            if (txtSlave != null && txtSlave.getText() != null) {
                strSlave1 = NumberConverter.convertArabicToEnglish(txtSlave.getText().toString().trim());
            }

            String strMaster1 = "0";
            if (txtMaster != null && txtMaster.getText() != null) {
                strMaster1 = NumberConverter.convertArabicToEnglish(txtMaster.getText().toString().trim());
            }

            double pricedigit = (RegxClass.parseDouble(strPrice) - (RegxClass.parseDouble(sTotalDiscountPrice)));
            // The unit count is masters times countInMaster plus slaves. Example: 2 masters of 12
            // plus 3 slaves at 50 per unit give 27 × 50 = 1350.
            double tempAvarez = ((RegxClass.parseDouble(strMaster1) * RegxClass.parseDouble(countInMaster)) + RegxClass.parseDouble(strSlave1)) * onisAvarez;
            double tempMaliat = pricedigit * maliatRate;
            // Only the maliat part is rounded here; the per-unit avarez keeps any fraction.
            kolPrice = Math.round(tempMaliat) + tempAvarez;
            maliat = tempMaliat;
            avarez = tempAvarez;
            lblPricemTextView.setText(convert.stToRial(String.valueOf(kolPrice)));
            return pricedigit + kolPrice;
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android O the screen is locked to portrait. From O on, no orientation is
        // requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.product_quick_add_dialog);
        MyApplication.getActiveAndroid();
        sd = new SettingData(getApplicationContext());
        layPriceWMaliat = (LinearLayout) findViewById(R.id.lay_price_w_malliat);
        txtMtf1 = (TextView) findViewById(R.id.txtMtf1);
        txtpayable = (TextView) findViewById(R.id.txtpayable);
        txtPriceWMaliat = (TextView) findViewById(R.id.txtPriceWidthMaliat);
        toastClass = new ToastClass(getApplicationContext());
        network = new Network(getApplicationContext());

        // Reads the launch extras. A failure is logged and onCreate continues with the defaults
        // that were already set.
        try {
            Intent mIntent = getIntent();
            orderNum = mIntent.getLongExtra("OrderNum", 0);
            buyerCode = mIntent.getStringExtra("buyerCode");
            productCode = mIntent.getStringExtra("productCode");
            ghk = mIntent.getStringExtra("ghk");
            // A missing or blank ghk becomes "0" because it is a key of the product queries below.
            if (ghk == null || ghk.trim().length() <= 0) ghk = "0";
            actionEdit = mIntent.getBooleanExtra("actionEdit", false);
            FromBackActivity = mIntent.getBooleanExtra("FromBackActivity", false);
            CheckAvarez = mIntent.getBooleanExtra("CheckAvarez", false);
            isReadOnly = mIntent.getBooleanExtra("isReadOnly", false);
            isWastChecked = mIntent.getBooleanExtra("CheckZayeat", false);
            isReturnF = mIntent.getBooleanExtra("isReturnF", false);

            // For an existing order, the stored line's promotion number is kept so that the save
            // writes it back unchanged.
            if (orderNum > 0) {
                FactorReqeustDBAdapter factor = new FactorReqeustDBAdapter(getApplicationContext());
                promotionNo = factor.getDetailByCodeAndNumber(orderNum, Long.parseLong(productCode)).promotionnNo;
            }
        } catch (Exception e1) {
            AppendLog.appendLogForce(e1);
        }

        try {
            SysDBAdaptor sysdb = new SysDBAdaptor(this);

            try {
                // TollKind stays 0 if the setting cannot be read, which selects the rate-based tax
                // path.
                TollKind = RegxClass.parseInt(sysdb.fetchValue(SysFields.TollKind));
            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
            }

            hotsale = AppSetting.getHotSale(this);

            ProductDBAdapter adapter = new ProductDBAdapter(getApplicationContext());

            // product_2 supplies the stock counts, the avarez and maliat percents and the terms
            // used below. If it cannot be loaded, the next try block throws on its first line and
            // the rest of the view setup is skipped.
            product_2 = adapter.getProduct(productCode, ghk, hotsale, FromBackActivity, true, isWastChecked, isReturnF);

            String sAvarez = product_2.getAvarezPerc();
            String sMaliat = product_2.getMaliatPerc();
            // empty means zero
            if (sMaliat.equals("")) sMaliat = "0";
            if (sAvarez.equals("")) sAvarez = "0";

            kolAvarez = RegxClass.parseDouble(sAvarez);
            kolMaliat = RegxClass.parseDouble(sMaliat);

            // Percents become rates. maliat is always divided by 100, but avarez is divided only
            // for TollKind 0; for other kinds it stays an amount. Example for TollKind 0: 3 and 6
            // give kolAvarez 0.03, kolMaliat 0.06 and kol 0.09.
            if (TollKind == 0)//Zarib
                kolAvarez = kolAvarez / 100;

            kolMaliat = kolMaliat / 100;
            if (TollKind == 0)
                kol = kolMaliat + kolAvarez;
            else
                kol = kolMaliat;

            try {
                PointAuthority = RegxClass.parseInt(sysdb.fetchValue(SysFields.PointAuthority)) > 0;
            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
            }

            try {
                PDAViewStock = RegxClass.parseInt(sysdb.fetchValue(SysFields.PDAViewStock));
            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
            }

            // These two have no inner try. A failure here reaches the outer catch, which shows a
            // toast, and leaves the value at -1.
            PdaDisc = RegxClass.parseInt(sysdb.fetchValue(SysFields.PDADisc));
            PdaStock = RegxClass.parseInt(sysdb.fetchValue(SysFields.PDAStock));

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(getBaseContext(), "ProductList --> onCreate() exception: " + ex.toString(), Toast.LENGTH_LONG).show();
        }

        try {
            // Any exception from here to the end of view setup is logged and shown, and onCreate
            // still reaches the final calculatePrices call.
            CashDis = product_2.getCashDis();
            modatOmde = product_2.getModatOmde();
            modatKhorde = product_2.getModatKhorde();
            TextView txtProductName = (TextView) findViewById(R.id.txtProductName);
            txtProductmoj = (TextView) findViewById(R.id.txtProductmojodi);
            etxPromotionRial = ((AppCompatEditText) findViewById(R.id.etxPromotionRial));
            etxPromotion = ((AppCompatEditText) findViewById(R.id.etxPromotion));
            // etxPromotion starts with the TFPromotion extra, or 0.0 when it is absent.
            etxPromotion.setText("");
            etxPromotion.append("" + getIntent().getDoubleExtra("TFPromotion", 0));
            productDetail = findViewById(R.id.productDetail);
            productAdd = findViewById(R.id.productAdd);
            showDetailBtn = (Button) findViewById(R.id.showDetailBtn);
            hr = (TextView) findViewById(R.id.hr);
            // Read-only mode shows only the details panel and hides the toggle, the add area and
            // the separator.
            if (isReadOnly) {
                showDetailBtn.setVisibility(View.GONE);
                productDetail.setVisibility(View.VISIBLE);
                productAdd.setVisibility(View.GONE);
                hr.setVisibility(View.GONE);
            }
            showImageBtn = (Button) findViewById(R.id.showImageBtn);
            txtVahed = (TextView) findViewById(R.id.txtVahed);
            txtMasraf = (TextView) findViewById(R.id.txtMasraf);
            txtKarton = (TextView) findViewById(R.id.txtKarton);
            txtJoz = (TextView) findViewById(R.id.txtJoz);
            txtDarKarton = (TextView) findViewById(R.id.txtDarKarton);

            lblPriceTextView = (TextView) findViewById(R.id.lblPriceQuick);
            txtPercent = (AppCompatEditText) findViewById(R.id.txtPercentQuick);
            txtMaster = (AppCompatEditText) findViewById(R.id.txtMasterQuick);
            txtMaster2 = (AppCompatEditText) findViewById(R.id.txtMasterQuick2);
            txtSlave = (AppCompatEditText) findViewById(R.id.txtSlaveQuick);
            txtPercentView = (TextView) findViewById(R.id.txtPercentView);
            tv_modat_khorde = (TextView) findViewById(R.id.tv_modat_khorde);
            tv_modat_omde = (TextView) findViewById(R.id.tv_modat_omde);
            tv_description = (TextView) findViewById(R.id.tv_description);
            TextView txtKartonTitle = (TextView) findViewById(R.id.txtKartonTitle);
            TextView txtJozTitle = (TextView) findViewById(R.id.txtJozTitle);

            // Opens the product picture from local storage, or shows a message when no file
            // exists.
            showImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getImagesForm(productCode + "", productName, ghk);
                }
            });

            // Toggles the detail panel and switches the button caption between two fixed strings.
            showDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productDetail.getVisibility() != View.VISIBLE) {
                        productDetail.setVisibility(View.VISIBLE);
                        showDetailBtn.setText("\u0628\u0633\u062a\u0646 \u062c\u0632\u0626\u06cc\u0627\u062a");
                    } else {
                        productDetail.setVisibility(View.GONE);
                        showDetailBtn.setText("\u0645\u0634\u0627\u0647\u062f\u0647 \u062c\u0632\u0626\u06cc\u0627\u062a");
                    }
                }
            });

            // Keeps the soft keyboard hidden when the dialog opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            ProductDBAdapter productDB = new ProductDBAdapter(getApplicationContext());

            // This cursor's column positions are fixed: 1 is the name, 4 vahedPrice, 5
            // productPrice, 6 countInMaster and mabna, 7 mustNotEnterDetail, 8 malliat and 12
            // mabna2. Blank prices and counts are replaced with "0".
            Cursor c = productDB.fetchProductWithGHKandProductCode(ghk, RegxClass.parseLong(productCode));

            if (c.moveToFirst()) {
                productName = c.getString(1);
                vahedPrice = c.getString(4);
                if (vahedPrice.trim().length() <= 0) vahedPrice = "0";
                productPrice = c.getString(5);
                if (productPrice.trim().length() <= 0) productPrice = "0";
                countInMaster = c.getString(6);
                if (countInMaster.trim().length() <= 0) countInMaster = "0";
                // karton and joz come from product_2, not from the cursor.
                karton = product_2.getMasterT();
                malliat = c.getString(8);
                joz = product_2.getSlaveT();

                mabna = c.getInt(6);
                mabna2 = c.getInt(12);
                mustNotEnterDetail = c.getInt(7);
                originalPrice = RegxClass.parseLong(productPrice);
                desc = c.getString(c.getColumnIndex("Description"));
                modatKhorde = c.getInt(c.getColumnIndex("ModatKhorde"));
                modatOmde = c.getInt(c.getColumnIndex("ModatOmde"));
            } else {
                // When no row is found, an error toast is shown and the activity is asked to
                // finish.
                toastClass.Show(R.string.error);
                finish();
            }
            c.close();

            // Uses the same waste-price choice as calculatePrices. originalPrice is then
            // reassigned to whichever price was chosen.
            String strPriceA = productPrice;
            SysDBAdaptor sysDB = new SysDBAdaptor(this);
            KalaDBAdapter db = new KalaDBAdapter(this);
            if (sysDB.checkPriceKindFactoreBF()) {
                if (isWastChecked) {
                    strPriceA = db.getKalaBFByCode(RegxClass.parseLong(productCode)).PriceF;
                }
            }

            // finalPriceWithMaliat uses kol and kolAvarez as prepared above, so the label follows
            // the same TollKind rules as calcTaxToll.
            double finalPriceWithMaliat = calcTaxToll(TollKind, strPriceA, kol, kolAvarez);

            originalPrice = RegxClass.parseLong(strPriceA);

            txtVahed.setText(convert.stToRial(strPriceA));

            // The price-with-tax label is filled only when malliat is "1"; otherwise it is blank.
            if (malliat.equals("1")) {
                txtPriceWMaliat.setText(convert.stToRial("" + finalPriceWithMaliat));
            } else {
                txtPriceWMaliat.setText("");
            }

            txtMasraf.setText(convert.stToRial(vahedPrice));
            txtKarton.setText("" + karton);
            txtJoz.setText("" + joz);
            txtDarKarton.setText(countInMaster);
            tv_description.setText(desc);
            tv_modat_khorde.setText(modatKhorde + "");
            tv_modat_omde.setText(modatOmde + "");
            txtMaster = (AppCompatEditText) findViewById(R.id.txtMasterQuick);
            txtMaster2 = (AppCompatEditText) findViewById(R.id.txtMasterQuick2);
            txtSlave = (AppCompatEditText) findViewById(R.id.txtSlaveQuick);

            // With PointAuthority, all three quantity fields accept decimal input with two places
            // between 0 and 10000. Without it, they get integer filters with the same bounds.
            if (PointAuthority) {
                txtMaster.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                txtSlave.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                txtMaster.setFilters(new InputFilter[]{new DecimalInputFilterMinMax(0.0, filterAmountDecimal, 2)});
                txtSlave.setFilters(new InputFilter[]{new DecimalInputFilterMinMax(0.0, filterAmountDecimal, 2)});

                txtMaster2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                txtMaster2.setFilters(new InputFilter[]{new DecimalInputFilterMinMax(0.0, filterAmountDecimal, 2)});

            } else {
                txtMaster.setFilters(new InputFilter[]{new NumberInputFilterMinMax(0, filterAmount)});
                txtSlave.setFilters(new InputFilter[]{new NumberInputFilterMinMax(0, filterAmount)});

                txtMaster2.setFilters(new InputFilter[]{new NumberInputFilterMinMax(0, filterAmount)});
            }

            // The fields start at zero. No TextWatcher is attached yet, so these writes and
            // initValue's do not trigger a recalculation.
            txtMaster.setText(String.valueOf(0));
            txtMaster2.setText(String.valueOf(0));
            txtSlave.setText(String.valueOf(0));

            // Non-distributers cannot type slave units when mustNotEnterDetail is 0. The slave
            // buttons are disabled further down under the same test.
            if (!VisionUtil.isDistributer(getBaseContext()) && mustNotEnterDetail == 0) {
                txtSlave.setClickable(false);
                txtSlave.setFocusable(false);
            }

            txtPercent = (AppCompatEditText) findViewById(R.id.txtPercentQuick);
            // The discount percent is limited to 0 through 100 with two decimals.
            txtPercent.setFilters(new InputFilter[]{new DecimalInputFilterMinMax(0.0, 100.0, 2)});
            txtProductName.setText(productName);
            txtProductmoj.setText(product_2.getMasterT() + ":" + product_2.getSlaveT());
            // PDAViewStock at or below zero hides the stock counts, their titles and the refresh
            // row.
            if (PDAViewStock <= 0) {
                findViewById(R.id.llRefresh).setVisibility(View.GONE);
                txtKartonTitle.setVisibility(View.GONE);
                txtJozTitle.setVisibility(View.GONE);
                txtJoz.setVisibility(View.GONE);
                txtKarton.setVisibility(View.GONE);
            }

            lblPriceTextView = (TextView) findViewById(R.id.lblPriceQuick);
            lblPricemTextView = (TextView) findViewById(R.id.lblPricemQuick);
            txtPercentView = (TextView) findViewById(R.id.txtPercentView);

            // initValue writes into the labels and fields bound above, so it must stay after them
            // and before the watchers are attached.
            initValue();

            // Both percent buttons clear the promotion percent and the remaining amount, then step
            // txtPercent by one through refreshPrice.
            ImageButton btnDown = (ImageButton) findViewById(R.id.btnDownPercentQuick);
            btnDown.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    etxPromotion.setText("0");
                    etxPromotionRial.setText("0");
                    refreshPrice(-1f);
                }
            });

            ImageButton btnUp = (ImageButton) findViewById(R.id.btnUpPercentQuick);
            btnUp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    etxPromotion.setText("0");
                    etxPromotionRial.setText("0");
                    refreshPrice(+1f);
                }
            });

            // buyermaliat and kalamaliat are read once here and captured by the quantity handlers.
            // Tax applies only when both are 1 and CheckAvarez is false; otherwise the tax fields
            // are zeroed.
            BuyerDBAdapter buyerDB = new BuyerDBAdapter(this);
            int buyermaliat = buyerDB.getBuyermaliat(buyerCode);

            ProductDBAdapter productDBAdapter = new ProductDBAdapter(this);
            int kalamaliat = productDBAdapter.getMaliat(productCode);

            final ImageButton btnUpMaster2 = (ImageButton) findViewById(R.id.btnUpMaster2);
            final ImageButton btnUpMaster = (ImageButton) findViewById(R.id.btnUpMaster);
            final ImageButton btnDownMaster2 = (ImageButton) findViewById(R.id.btnDownMaster2);
            final ImageButton btnDownMaster = (ImageButton) findViewById(R.id.btnDownMaster);
            // Adds one mabna2 group. txtMaster2 grows by one, refusing to pass filterAmount, and
            // txtMaster is set to groups times mabna2, so 2 groups of 6 give 12. After the
            // recalculation, a non-zero group count locks txtMaster and its buttons and sets
            // isMabna2.
            btnUpMaster2.setOnClickListener(new OnClickListener() {
                public String masterText2 = "";

                @Override
                public void onClick(View view) {
                    etxPromotion.setText("0");
                    etxPromotionRial.setText("0");
                    masterText2 = txtMaster2.getText().toString().trim();
                    double masterd2 = RegxClass.parseDouble(masterText2);
                    masterd2 = masterd2 + 1;
                    if (masterd2 > filterAmount) return;
                    // Each setText or append here also fires the TextWatchers attached later in
                    // onCreate, so calculatePrices runs again from those as well as from the
                    // explicit call.
                    txtMaster2.setText("");
                    txtMaster2.append(parsePrice(masterd2));
                    if (masterd2 > 0) {
                        double mabna2_total = masterd2 * (double) mabna2;
                        txtMaster.setText("");
                        txtMaster.append(parsePrice(mabna2_total));

                        calculatePrices();
                        // The tax branch shows net plus tax. The other branch zeroes the tax
                        // fields and shows payableAmount, which reflects the manual and promotion
                        // percents together.
                        if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                            Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                            txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                        } else {
                            avarez = 0;
                            maliat = 0;
                            kolPrice = 0;
                            lblPricemTextView.setText("0");
                            Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                            txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                        }
                    }

                    // An empty or zero group count reverts to plain master entry and clears
                    // isMabna2.
                    if (txtMaster2.length() > 0 && !txtMaster2.getText().toString().trim().equals("0") && !txtMaster2.getText().toString().trim().equals("0.0")) {
                        txtMaster.setEnabled(false);
                        btnUpMaster.setEnabled(false);
                        btnDownMaster.setEnabled(false);
                        isMabna2 = true;
                    } else {
                        txtMaster2.setText(parsePrice(0));
                        txtMaster.setEnabled(true);
                        btnDownMaster.setEnabled(true);
                        btnUpMaster.setEnabled(true);
                        isMabna2 = false;
                    }
                }
            });

            // Ignored while isMabna2 holds, because txtMaster is then derived from txtMaster2.
            // Otherwise it clears the promotion fields and adds one master unit up to
            // filterAmount.
            btnUpMaster.setOnClickListener(new OnClickListener() {
                public String masterText = "";

                @Override
                public void onClick(View view) {
                    if (isMabna2) return;
                    etxPromotion.setText("0");
                    etxPromotionRial.setText("0");
                    if (txtMaster.length() <= 0) txtMaster.setText(parsePrice(0));
                    masterText = txtMaster.getText().toString().trim();
                    double masterd = RegxClass.parseDouble(masterText);
                    masterd = masterd + 1;
                    if (masterd > filterAmount) return;
                    txtMaster.setText("");
                    txtMaster.append(parsePrice(masterd));

                    calculatePrices();
                    if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                        Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                        txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                    } else {
                        avarez = 0;
                        maliat = 0;
                        kolPrice = 0;
                        lblPricemTextView.setText("0");
                        Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                        txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                    }
                }


            });

            btnDownMaster2.setOnClickListener(new OnClickListener() {
                String masterText2 = "";

                @Override
                public void onClick(View v) {
                    masterText2 = txtMaster2.getText().toString().trim();
                    // When txtMaster2 already equals parsePrice(0), nothing is decremented. A
                    // decrement that reaches zero leaves txtMaster unchanged here and falls into
                    // the reset branch below, whose setText fires the txtMaster2 watcher.
                    if (masterText2.equals(parsePrice(0))) ;
                    else {
                        double masterd2 = RegxClass.parseDouble(masterText2);
                        masterd2 = masterd2 - 1;
                        txtMaster2.setText("");
                        txtMaster2.append(parsePrice(masterd2));
                        if (masterd2 > 0) {
                            double mabna2_total = masterd2 * (double) mabna2;
                            txtMaster.setText("");
                            txtMaster.append(parsePrice(mabna2_total));

                            calculatePrices();
                            if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                                Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                                txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                            } else {
                                avarez = 0;
                                maliat = 0;
                                kolPrice = 0;
                                lblPricemTextView.setText("0");
                                Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                                txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                            }
                        }
                    }

                    if (txtMaster2.length() > 0 && !txtMaster2.getText().toString().trim().equals("0") && !txtMaster2.getText().toString().trim().equals("0.0")) {
                        txtMaster.setEnabled(false);
                        btnDownMaster.setEnabled(false);
                        btnUpMaster.setEnabled(false);
                        isMabna2 = true;
                    } else {
                        txtMaster2.setText(parsePrice(0));
                        txtMaster.setEnabled(true);
                        btnDownMaster.setEnabled(true);
                        btnUpMaster.setEnabled(true);
                        isMabna2 = false;
                    }

                }
            });

            // Mirrors btnUpMaster but subtracts one. When the text equals parsePrice(0), it is
            // kept and only the totals are recomputed.
            btnDownMaster.setOnClickListener(new OnClickListener() {
                String masterText = "";

                @Override
                public void onClick(View v) {
                    if (isMabna2) return;
                    etxPromotion.setText("0");
                    etxPromotionRial.setText("0");
                    if (txtMaster.length() <= 0) txtMaster.setText(parsePrice(0));
                    masterText = txtMaster.getText().toString().trim();
                    // Comparing with parsePrice(0) matches "0" or "0.0", depending on
                    // PointAuthority, so a zero quantity is never made negative.
                    if (masterText.equals(parsePrice(0))) ;
                    else {
                        double masterd = RegxClass.parseDouble(masterText);
                        masterd = masterd - 1;
                        txtMaster.setText("");
                        txtMaster.append(parsePrice(masterd));
                    }

                    calculatePrices();
                    if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                        Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                        txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                    } else {
                        avarez = 0;
                        maliat = 0;
                        kolPrice = 0;
                        lblPricemTextView.setText("0");
                        Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                        txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                    }
                }
            });

            // The slave buttons are disabled under the same distributer and mustNotEnterDetail
            // test that locks txtSlave.
            ImageButton btnUp1 = (ImageButton) findViewById(R.id.btnUpSlave);
            if (!VisionUtil.isDistributer(getBaseContext()) && mustNotEnterDetail == 0)
                btnUp1.setEnabled(false);
            btnUp1.setOnClickListener(new OnClickListener() {
                String slaveText = "";

                @Override
                public void onClick(View v) {
                    if (txtSlave.length() <= 0) txtSlave.setText(parsePrice(0));
                    slaveText = txtSlave.getText().toString().trim();
                    double slaved = RegxClass.parseDouble(slaveText);
                    slaved = slaved + 1;
                    // The slave count is capped by filterAmount, like the master count. The save
                    // step then separately requires it to stay below countInMaster.
                    if (slaved > filterAmount) return;
                    txtSlave.setText("");
                    txtSlave.append(parsePrice(slaved));

                    calculatePrices();
                    if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                        Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                        txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                    } else {
                        avarez = 0;
                        maliat = 0;
                        kolPrice = 0;
                        lblPricemTextView.setText("0");
                        Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                        txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                    }
                }
            });

            ImageButton btnDown1 = (ImageButton) findViewById(R.id.btnDownSlave);
            if (!VisionUtil.isDistributer(getBaseContext()) && mustNotEnterDetail == 0)
                btnDown1.setEnabled(false);
            btnDown1.setOnClickListener(new OnClickListener() {
                String slaveText = "";

                @Override
                public void onClick(View v) {
                    if (txtSlave.length() <= 0) txtSlave.setText(parsePrice(0));
                    slaveText = txtSlave.getText().toString().trim();
                    // At parsePrice(0) the slave text is kept, so the count does not go below
                    // zero.
                    if (slaveText.equals(parsePrice(0)));
                    else {
                        double slaved = RegxClass.parseDouble(slaveText);
                        slaved = slaved - 1;
                        txtSlave.setText("");
                        txtSlave.append(parsePrice(slaved));
                    }

                    calculatePrices();
                    if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                        Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                        txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                    } else {
                        avarez = 0;
                        maliat = 0;
                        kolPrice = 0;
                        lblPricemTextView.setText("0");
                        Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                        txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                    }
                }
            });

            // Mirrors typed group counts into txtMaster. Empty text or "0" re-enables txtMaster
            // and resets it to 0; any other text disables it and, when positive, writes groups
            // times mabna2 through RegxClass.parsePrice.
            txtMaster2.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (txtMaster2.getText().toString().trim().equals("") || txtMaster2.getText().toString().trim().equals(String.valueOf(0))) {
                            txtMaster.setEnabled(true);
                            txtMaster.setText("");
                            txtMaster.append("0");

                            calculatePrices();
                            if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                                Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                                txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                            } else {
                                avarez = 0;
                                maliat = 0;
                                kolPrice = 0;
                                lblPricemTextView.setText("0");
                                Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                                txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                            }
                        } else {
                            // Text such as "0.0" does not match the first test, so it lands here:
                            // txtMaster is disabled but not rewritten, because the parsed value is
                            // not positive.
                            txtMaster.setEnabled(false);

                            double masterd2 = RegxClass.parseDouble(txtMaster2.getText().toString().trim());
                            if (masterd2 > 0) {
                                double mabna2_total = masterd2 * (double) mabna2;
                                txtMaster.setText("");
                                txtMaster.append(RegxClass.parsePrice(ProductQuickAddDialog.this, mabna2_total));

                                calculatePrices();
                                if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                                    Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                                    txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                                } else {
                                    avarez = 0;
                                    maliat = 0;
                                    kolPrice = 0;
                                    lblPricemTextView.setText("0");
                                    Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                                    txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        AppendLog.appendLogForce(ex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Recomputes the totals and the payable label after the master text changes.
            // Exceptions are logged inside the watcher instead of propagating to the text
            // framework.
            txtMaster.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (txtMaster.getText().equals("") || txtMaster.getText().equals(String.valueOf(0))) ;
                        else {
                            calculatePrices();
                            if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                                Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                                txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                            } else {
                                avarez = 0;
                                maliat = 0;
                                kolPrice = 0;
                                lblPricemTextView.setText("0");
                                Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                                txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                            }
                        }
                    } catch (Exception ex) {
                        AppendLog.appendLogForce(ex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // The same recalculation runs after slave edits, so typed slave units update the
            // payable amount.
            txtSlave.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (txtMaster.getText().equals("") || txtMaster.getText().equals(String.valueOf(0))) ;
                        else {
                            calculatePrices();
                            if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                                Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
                                txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                            } else {
                                avarez = 0;
                                maliat = 0;
                                kolPrice = 0;
                                lblPricemTextView.setText("0");
                                Double payable = Double.parseDouble(payableAmount) + (kolPrice);
                                txtpayable.setText(convert.stToRial(String.valueOf(payable)));
                            }
                        }
                    } catch (Exception ex) {
                        AppendLog.appendLogForce(ex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // After a percent edit, this watcher recalculates and rereads the buyer and product
            // maliat flags. It updates the tax fields and lblPricemTextView but leaves the payable
            // label unchanged.
            txtPercent.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (txtMaster.getText().equals("") || txtMaster.getText().equals(String.valueOf(0))) ;
                        else {
                            calculatePrices();
                            BuyerDBAdapter buyerDB = new BuyerDBAdapter(ProductQuickAddDialog.this);
                            int buyermaliat = buyerDB.getBuyermaliat(buyerCode);

                            ProductDBAdapter productDBAdapter = new ProductDBAdapter(ProductQuickAddDialog.this);
                            int kalamaliat = productDBAdapter.getMaliat(productCode);
                            if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
                                // tollKind 0 applies both rates to the net amount and rounds each
                                // one: a net of 10000 with 0.06 and 0.03 gives 600 + 300 = 900.
                                // Other kinds add kolAvarez once as an amount on top of the
                                // rounded maliat.
                                double tempPrice = RegxClass.parseDouble(totalPrice) - RegxClass.parseDouble(totalDiscountPrice);
                                if (TollKind == 0) {
                                    kolPrice = Math.round(kolMaliat * tempPrice) + Math.round(kolAvarez * tempPrice);
                                    maliat = kolMaliat * tempPrice;
                                    avarez = kolAvarez * tempPrice;
                                } else {
                                    double tempAvarez = kolAvarez + Math.round(kolMaliat * tempPrice);
                                    kolPrice = tempAvarez;
                                    maliat = kolMaliat * tempPrice;
                                    avarez = kolAvarez;
                                }
                                lblPricemTextView.setText(convert.stToRial(String.valueOf(kolPrice)));
                            } else {
                                avarez = 0;
                                maliat = 0;
                                kolPrice = 0;
                                lblPricemTextView.setText("0");
                            }
                        }
                    } catch (Exception ex) {
                        AppendLog.appendLogForce(ex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            ImageButton btnSave = (ImageButton) findViewById(R.id.quickSave);
            // Validates the entry and starts the save. Blank quantities and a blank percent become
            // zero, and at least one of master or slave must be positive. The percent must lie
            // between 0 and 100, and the slave count must stay below countInMaster.
            btnSave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strDarsadTakhfif = txtPercent.getText().toString();
                    String strMaster = txtMaster.getText().toString();
                    String strSlave = txtSlave.getText().toString();

                    // The field is refilled with zero and read back, so the checks below see a
                    // number rather than an empty string.
                    if (strMaster.equals("")) {
                        txtMaster.setText(parsePrice(0));
                        strMaster=txtMaster.getText().toString();
                    }
                    if (strSlave.equals("")) {
                        txtSlave.setText(String.valueOf(0));
                        strSlave=txtSlave.getText().toString();
                    }
                    if (strDarsadTakhfif.equals("")) txtPercent.setText(String.valueOf(0));

                    // Both master and slave must be zero or less to be refused, so 0 masters with
                    // 3 slaves is accepted.
                    if ((strMaster.length() <= 0 || (RegxClass.parseDouble(strMaster) <= 0.0)) &&
                            (strSlave.length()<=0||(RegxClass.parseDouble(strSlave) <= 0.0))) {
                        Toast.makeText(getBaseContext(), UnicodeConvertor.convertToUtfString("\u062a\u0639\u062f\u0627\u062f \u06a9\u0627\u0644\u0627 \u0631\u0627 \u0645\u0634\u062e\u0635 \u0646\u0645\u0627\u064a\u064a\u062f"), Toast.LENGTH_LONG).show();
                        return;
                    }

                    double tempDarsadTakhfif = RegxClass.parseDouble(txtPercent.getText().toString());
                    if (tempDarsadTakhfif > 100 || tempDarsadTakhfif < 0) {
                        Toast.makeText(getBaseContext(), UnicodeConvertor.convertToUtfString("\u062f\u0631\u0635\u062f \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u064a \u0628\u0627\u0634\u062f"), Toast.LENGTH_LONG).show();
                        return;
                    } else if (RegxClass.parseDouble(countInMaster) == 1.0 && RegxClass.parseDouble(txtSlave.getText().toString()) > 0) {
                        Toast.makeText(getBaseContext(), UnicodeConvertor.convertToUtfString("\u062a\u0639\u062f\u0627\u062f \u062c\u0632\u0621 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0628\u0627\u064a\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 \u062a\u0639\u062f\u0627\u062f \u062f\u0631 \u06a9\u0627\u0631\u062a\u0646 \u0628\u0627\u0634\u062f"), Toast.LENGTH_LONG).show();
                    } else if (RegxClass.parseDouble(txtSlave.getText().toString()) > RegxClass.parseLong(countInMaster) - 1 && RegxClass.parseDouble(countInMaster) != 1.0) {
                        Toast.makeText(getBaseContext(), UnicodeConvertor.convertToUtfString("\u062a\u0639\u062f\u0627\u062f \u062c\u0632\u0621 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0628\u0627\u064a\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 \u062a\u0639\u062f\u0627\u062f \u062f\u0631 \u06a9\u0627\u0631\u062a\u0646 \u0628\u0627\u0634\u062f"), Toast.LENGTH_LONG).show();
                    } else {
                        // The unit price is chosen again with the same waste-price rule, so the
                        // saved slavePrice matches the price used in the totals.
                        double master = RegxClass.parseDouble(txtMaster.getText().toString());
                        double slave = RegxClass.parseDouble(txtSlave.getText().toString());
                        String strPriceA = productPrice;
                        SysDBAdaptor sysDB = new SysDBAdaptor(ProductQuickAddDialog.this);
                        KalaDBAdapter db = new KalaDBAdapter(ProductQuickAddDialog.this);
                        if (sysDB.checkPriceKindFactoreBF()) {
                            if (isWastChecked) {
                                strPriceA = db.getKalaBFByCode(RegxClass.parseLong(productCode)).PriceF;
                            }
                        }

                        // Passes totalPrice, which is the gross from the last calculation, as the
                        // price and the unit price as slavePrice. The maliat and avarez fields are
                        // sent as strings through RegxClass.parseLong, and registered is "0".
                        checkConditionAndSaveOrder(productName, productCode, tempDarsadTakhfif, master, slave, totalPrice, karton, joz, mabna, "0", strPriceA, "" + RegxClass.parseLong("" + maliat), modatKhorde, modatOmde, originalPrice, "" + RegxClass.parseLong("" + avarez), CashDis, promotionNo, isMabna2);
                    }
                }
            });

            final Button refresh = (Button) findViewById(R.id.btnrfresh);
            // Live stock refresh is disabled for hot sale or when stock viewing is off. In those
            // cases no click listener is attached.
            if (hotsale.equals("1") || PDAViewStock <= 0)
                refresh.setEnabled(false);
            else {
                refresh.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A new task is created for each click, since an AsyncTask can be executed
                        // only once.
                        downloadImagesTask = new DownloadImagesTask(ProductQuickAddDialog.this, productCode, txtProductmoj);
                        downloadImagesTask.execute();
                    }
                });
            }

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(getBaseContext(), "D=>" + ex.toString(), Toast.LENGTH_LONG).show();
        }
        // Runs once more after setup, outside the try, so the labels reflect the starting fields
        // even after a setup failure. In edit mode it replaces the totalPrice, totalDiscountPrice
        // and labels that initValue set from the stored line with values computed from the fields.
        calculatePrices();
    }

    /**
     * Fetches the live stock of one product through gprs on a background thread, then writes the
     * master:slave counts into the product table, the list adapter and the views.
     */
    public class DownloadImagesTask extends AsyncTask<String, String, String> {
        String KalaCode;
        SettingData sd;
        TextView Productmoj;

        public DownloadImagesTask(Activity context, String kalacode, TextView productmoj) {
            KalaCode = kalacode;
            Productmoj = productmoj;
            sd = new SettingData(context);
            // The constructor builds the outer progress_hr dialog, which onPreExecute shows and
            // onPostExecute dismisses.
            progress_hr = new ProgressDialog(context);
            progress_hr.setMessage(context.getString(R.string.getInformationPleaseWait));
            progress_hr.setCancelable(true);
            progress_hr.setCanceledOnTouchOutside(false);
            // Cancelling the dialog cancels the task with interruption and drops the outer
            // reference, so the next refresh click creates a new task.
            progress_hr.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (downloadImagesTask != null) {
                        downloadImagesTask.cancel(true);
                        downloadImagesTask = null;
                    }
                }
            });
        }

        @Override
        protected void onPreExecute() {
            progress_hr.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // When offline, it returns the FtpResult.Offline value without calling the service. A
            // supervisor acting for a visitor, with VISITOR_CODE above 0, queries with that code
            // instead of the user id.
            if (network.isOnline()) {
                String uid = "" + sd.getUserId();
                if (VisionUtil.isSuperVisor() && OrderNewActivity_Base.VISITOR_CODE > 0)
                    uid = "" + OrderNewActivity_Base.VISITOR_CODE;
                Long kalaCode = RegxClass.parseLong(KalaCode);
                return gprs(kalaCode, uid);
            } else
                return FtpUtils.FtpResult.Offline.getValue();
        }

        @Override
        protected void onPostExecute(String result) {
            progress_hr.dismiss();
            // Results starting with "error" or "Data is Null" are shown as they are. The known
            // status strings map to fixed messages, and any other non-empty text is parsed as
            // master:slave.
            if (result.startsWith("error") || result.startsWith("Data is Null")) {
                new MyDialog.Builder(ProductQuickAddDialog.this).setTitle(R.string.system_message).setContent(result).setPositiveText(R.string.close).show();
            } else {
                if (result.equals(FtpUtils.FtpResult.Offline.getValue())) {
                    new MyDialog.Builder(ProductQuickAddDialog.this).setTitle(R.string.system_message).setContent(R.string.please_check_internet_connection).setPositiveText(R.string.close).show();
                } else if (result.equals(FtpUtils.FtpResult.ConnectToFtpError.getValue())) {
                    new MyDialog.Builder(ProductQuickAddDialog.this).setTitle(R.string.system_message).setContent(R.string.please_check_ftp_connection).setPositiveText(R.string.close).show();
                } else if (result.equals("nodata")) {
                    new MyDialog.Builder(ProductQuickAddDialog.this).setTitle(R.string.system_message).setContent(R.string.please_check_products).setPositiveText(R.string.close).show();
                } else if (result.equals("notinlist")) {
                    new MyDialog.Builder(ProductQuickAddDialog.this).setTitle(R.string.system_message).setContent("\u06a9\u0627\u0644\u0627\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u06cc\u0628\u0627\u0634\u062f").setPositiveText(R.string.close).show();
                } else if (result.equals("notfound")) {
                    new MyDialog.Builder(ProductQuickAddDialog.this).setTitle(R.string.system_message).setContent("\u06a9\u0627\u0644\u0627\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f").setPositiveText(R.string.close).show();
                } else if (!result.equals("")) {
                    // Example with mabna 12 and the result "3:5": all is 12 × 3 + 5 = 41. Both
                    // counts at or below zero give 0. An empty result is ignored with no message.
                    String[] counts = result.split(":");
                    if (counts.length > 1) {
                        long masterCount = RegxClass.parseLong(counts[0]);
                        long slaveCount = RegxClass.parseLong(counts[1]);
                        ProductDBAdapter productDB = new ProductDBAdapter(getApplicationContext());
                        int res = masterCount < 0 ? -1 : (masterCount == 0 ? 0 : 1);
                        // The int cast applies to the combined count, so the stored total follows
                        // mabna rather than countInMaster.
                        int all = (masterCount <= 0) && (slaveCount <= 0) ? 0 : (int) (mabna * masterCount + slaveCount);
                        productDB.updatecounts(masterCount, slaveCount, all, productCode);
                        karton = masterCount;
                        joz = slaveCount;
                        // The new counts also go to ProductListActivity_Base.ProductListAdapter,
                        // and the stock label shows the raw result text.
                        ProductListActivity_Base.ProductListAdapter(productCode, karton, joz);
                        Productmoj.setText(result);
                        txtKarton.setText("" + karton);
                        txtJoz.setText("" + joz);
                    } else
                        new MyDialog.Builder(ProductQuickAddDialog.this).setTitle(R.string.system_message).setContent(result).setPositiveText(R.string.close).show();
                }
            }
        }
    }

    /**
     * Steps txtPercent by number; the buttons pass -1 or +1. It then recalculates and updates the
     * tax and payable labels in the same way as the quantity handlers, rereading both maliat
     * flags.
     */
    protected void refreshPrice(float number) {
        if (txtPercent.length() <= 0) txtPercent.setText(String.valueOf(0));
        String percentText = NumberConverter.convertArabicToEnglish(txtPercent.getText().toString().trim());
        BigDecimal discountTemp = new BigDecimal(percentText);

        // A decrease requires a value of at least 1 and an increase a value of at most 99, so the
        // percent stays within 0 to 100. Otherwise the text is left as it is. Example: 4.5 plus 1
        // gives 5.50, while 0.5 minus 1 stays at 0.5.
        if (number < 0 && (discountTemp.compareTo(new BigDecimal(1)) == 0 || discountTemp.compareTo(new BigDecimal(1)) == 1)) {
            discountTemp = discountTemp.add(new BigDecimal(number)).setScale(2, RoundingMode.CEILING);
            txtPercent.setText("");
            txtPercent.append(discountTemp.toString());
        } else if (number > 0 && (discountTemp.compareTo(new BigDecimal(String.valueOf(99.00))) == 0 || discountTemp.compareTo(new BigDecimal(String.valueOf(99.00))) == -1)) {
            discountTemp = discountTemp.add(new BigDecimal(number)).setScale(2, RoundingMode.CEILING);
            txtPercent.setText("");
            txtPercent.append(discountTemp.toString());
        }

        // Writing txtPercent fires its watcher, which already recomputes the tax fields. The code
        // below repeats that work and also sets the payable label.
        if (txtPercent.length() <= 0) txtPercent.setText(String.valueOf(0));

        calculatePrices();
        BuyerDBAdapter buyerDB = new BuyerDBAdapter(ProductQuickAddDialog.this);
        int buyermaliat = buyerDB.getBuyermaliat(buyerCode);

        ProductDBAdapter productDBAdapter = new ProductDBAdapter(ProductQuickAddDialog.this);
        int kalamaliat = productDBAdapter.getMaliat(productCode);
        // With tax the payable is net plus tax. Without it, the tax fields are zeroed and
        // payableAmount from the combined percent pass is shown.
        if (!CheckAvarez && kalamaliat == 1 && buyermaliat == 1) {
            Double payable = calcTotalPayableByTollKind(TollKind, totalPrice, kolAvarez, kolMaliat, kolAvarez, totalDiscountPrice);
            txtpayable.setText(convert.stToRial(String.valueOf(payable)));
        } else {
            avarez = 0;
            maliat = 0;
            kolPrice = 0;
            lblPricemTextView.setText("0");
            txtpayable.setText(convert.stToRial(String.valueOf(Double.parseDouble(payableAmount) + kolPrice)));
        }
    }

    /**
     * In edit mode, fills the fields and labels from the stored temp line of this product;
     * otherwise it only sets txtMaster2 to "0.0". It runs before the TextWatchers are attached, so
     * none of its writes trigger a recalculation.
     */
    private void initValue() {
        if (actionEdit) {
            FactorReqeustDBAdapter factor = new FactorReqeustDBAdapter(getApplicationContext());
            OrdersDetailDao order = factor.getKalaFromTemp(productCode);
            avarez = order.Avarez;
            maliat = order.Maliat;
            isMabna2 = order.IsMabna2;
            // kolPrice is rebuilt from the stored avarez and maliat amounts rather than recomputed
            // from the rates.
            kolPrice = avarez + maliat;
            SysDBAdaptor sysDB = new SysDBAdaptor(ProductQuickAddDialog.this);
            KalaDBAdapter db = new KalaDBAdapter(ProductQuickAddDialog.this);
            // The gross comes from the BF PriceF when the waste flag and the BF setting are both
            // on; otherwise it comes from the stored OriginalPrice.
            if (sysDB.checkPriceKindFactoreBF()) {
                if (isWastChecked) {
                    totalPrice = "" + db.getKalaBFByCode(RegxClass.parseLong(productCode)).PriceF;
                } else
                    totalPrice = order.OriginalPrice + "";
            } else {
                totalPrice = order.OriginalPrice + "";
            }
            totalDiscountPrice = order.MTF + "";
            txtMaster.setText(String.valueOf(order.MasterT));
            txtSlave.setText(String.valueOf(order.SlaveT));
            // For KindJ 0 the stored TF is shown as the manual percent, with the promotion fields
            // at 0 and the discount label showing MTF.
            if (order.KindJ == 0) {
                txtPercent.setText("");
                txtPercent.append(order.TF + "");
                etxPromotion.setText("0");
                txtMtf1.setText("0");

                txtPercentView.setText("");
                txtPercentView.append(convert.stToRial(totalDiscountPrice));
            } else {
                // Any other KindJ puts TF into the promotion field and MTF into txtMtf1, and
                // zeroes the manual percent and its label.
                txtPercent.setText("0");
                etxPromotion.setText("");
                etxPromotion.append("" + convert.priceWithDecimal(order.TF));

                txtMtf1.setText("");
                txtMtf1.append(order.MTF + "");

                txtPercentView.setText("0");
            }

            lblPriceTextView.setText(convert.stToRial(totalPrice));
            lblPricemTextView.setText(convert.stToRial(kolPrice + ""));


            // payable is totalPrice minus totalDiscountPrice plus kolPrice. For example, 27000 −
            // 2700 + 2187 = 26487.
            Double payable = Double.parseDouble(totalPrice) - Double.parseDouble(totalDiscountPrice) + (kolPrice);
            txtpayable.setText(convert.stToRial(String.valueOf(payable)));

            // Recovers the group count: a MasterT of 12 with mabna2 6 gives 2.0. A mabna2 of 0
            // skips this step, so no division by zero occurs.
            if (isMabna2 && mabna2 > 0) {
                Double master2 = order.MasterT / (double) mabna2;
                txtMaster2.setText(master2.toString());
            }

        } else {
            txtMaster2.setText("0.0");
        }

    }


    /**
     * Calls the GetOnLineStock SOAP method through CallSoap with the visitor code and the product
     * code, and returns its text unchanged for onPostExecute to interpret.
     */
    private String gprs(Long code, String visitor) {
        try {
            SysDBAdaptor sysDB = new SysDBAdaptor(ProductQuickAddDialog.this);
            StringBuilder urlService = new StringBuilder();
            urlService.append(sysDB.fetchValue(SysFields.WebServiceIP));
            urlService.append(":");
            urlService.append(sysDB.fetchValue(SysFields.WebServicePort));
            String codeKala = String.valueOf(code);
            List<vision.classes.Params> params = new ArrayList<>();
            params.add(new vision.classes.Params("Vizitorcode", visitor));
            params.add(new vision.classes.Params("Codek", codeKala));
            // CallSoap.SyncData runs on the task's background thread, so the blocking network call
            // stays off the UI thread.
            CallSoap callSoap = new CallSoap(ProductQuickAddDialog.this, "GetOnLineStock");
            return callSoap.SyncData(params);
        } catch (Exception ex) {
            // Any exception is logged and turned into a message starting with "error:".
            // onPostExecute recognises that prefix and shows the text in a dialog.
            AppendLog.appendLogForce(ex);
            return "error: \n\u0627\u062e\u0637\u0627\u0631 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a !!! \u0645\u0634\u06a9\u0644 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\n 1.\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0631\u0633\u06cc \u0634\u0648\u062f\n2. \u0645\u0648\u062c\u0648\u062f\u06cc \u0634\u0627\u0631\u0698 \u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u0628\u0631\u0631\u0633\u06cc \u0634\u0648\u062f";
        }

    }

    /**
     * Guava predicate used by saveOrder to find this product in the return list. It matches
     * entries whose kala equals the code and whose KindJ is 0.
     */
    public final class KalaFilter implements Predicate<OrderProduct> {
        private final String pattern;

        public KalaFilter(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(OrderProduct order) {
            // pattern.equals is called on the filter's own string, so a null kala in an entry does
            // not match.
            if (pattern.equals(order.kala) && order.KindJ == 0)
                return true;
            return false;
        }

    }

    /**
     * Applies the discount permission and the PdaStock rule before calling saveOrder. Exceptions
     * are shown as a toast and logged, and the dialog stays open.
     */
    private void checkConditionAndSaveOrder(final String kalaName, final String productCode, final Double inputPercent, final double masterT, final double slaveT, final String price, final long stockMaster,
                                            final long stockSlave, final int mabna, final String registered, final String slavePrice, final String maliat, final int modatKhorde, final int modatOmde,
                                            final long originalPrice, final String avarez, final int cashDis, final String promotionNo, final boolean isMabna2) {
        try {
            // A positive percent is refused when PdaDisc is 0. A PdaDisc of -1, left when the
            // setting failed to load, does not block it.
            if (inputPercent > 0 && PdaDisc == 0) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.productList_order_discountNotApplicable), Toast.LENGTH_LONG).show();
                return;
            }
            // The order object built here supplies AllT, which is passed to saveOrder as a string.
            OrdersDetailDao order = new OrdersDetailDao();
            String kala = "";
            if (!kalaName.equals(null)) kala = kalaName;
            order.OrderNum = orderNum;
            order.KalaCode = RegxClass.parseLong(productCode);
            order.KalaName = kala;
            order.MasterT = masterT;
            order.SlaveT = slaveT;
            order.Price = RegxClass.parseLong(price);
            order.OriginalPrice = originalPrice;
            order.ModatKhorde = modatKhorde;
            order.ModatOmde = modatOmde;
            // AllT is the total unit count: mabna 12 with 2 masters and 3 slaves gives 27.0.
            order.AllT = ((double) mabna * masterT) + slaveT;
            order.TF = inputPercent;
            // MTF is the discount on price, rounded to an int. With price 27000 and 10 percent it
            // is 2700.
            order.MTF = (int) Math.round(((inputPercent * RegxClass.parseDouble(price)) / 100));
            order.SlavePrice = RegxClass.parseLong(slavePrice);
            order.promotionnNo = promotionNo;
            // A blank or null maliat or avarez string becomes 0, and IsMaliat is 1 only for a
            // positive maliat.
            order.Maliat = (maliat != null && maliat.trim().length() > 0) ? RegxClass.parseInt(maliat) : 0;
            order.Avarez = (avarez != null && avarez.trim().length() > 0) ? RegxClass.parseInt(avarez) : 0;
            order.IsMaliat = order.Maliat > 0 ? 1 : 0;
            order.IsMabna2 = isMabna2;

            // Only a positive percent clears is_formulation; a zero percent leaves the object's
            // default.
            if (inputPercent > 0) order.is_formulation = false;

            // PdaStock 0 refuses quantities over stock except in return mode, and 1 saves without
            // checking. 2 saves directly within stock but asks for confirmation above it. Other
            // values, including -1 when the setting failed, save nothing and leave the dialog
            // open.
            switch (PdaStock) {
                case 0:
                    if (!FromBackActivity) {
                        // Stock is compared on masters first and then on slaves. With stock 3:5, a
                        // request of 4:0 or 3:6 exceeds it, while 3:5 does not.
                        if (masterT > stockMaster || (masterT == stockMaster && slaveT > stockSlave)) {
                            Toast.makeText(getBaseContext(), getResources().getString(R.string.productList_order_notice1), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (!saveOrder(inputPercent, productCode, kala, masterT, slaveT, price, registered, "" + order.AllT, slavePrice, maliat, modatKhorde, modatOmde, originalPrice, avarez, cashDis, promotionNo, isMabna2)) return;
                    break;
                case 1:
                    if (!saveOrder(inputPercent, productCode, kala, masterT, slaveT, price, registered, "" + order.AllT, slavePrice, maliat, modatKhorde, modatOmde, originalPrice, avarez, cashDis, promotionNo, isMabna2)) return;
                    break;
                case 2:
                    Cursor cursorMbn = new ProductDBAdapter(this).getMbnaWithProductCode(productCode);
                    cursorMbn.moveToFirst();
                    if (cursorMbn != null) cursorMbn.close();
                    // returns are saved directly; otherwise exceeding the stock needs confirmation
                    if (FromBackActivity || (masterT <= stockMaster && (masterT != stockMaster || slaveT <= stockSlave))) {
                        if (!saveOrder(inputPercent, productCode, kala, masterT, slaveT, price, registered, "" + order.AllT, slavePrice, maliat, modatKhorde, modatOmde, originalPrice, avarez, cashDis, promotionNo, isMabna2))
                            return;
                        break;
                    }
                    // The dialog cannot be cancelled by back or outside taps. Yes runs saveOrder,
                    // and No only closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.productList_order_dialog)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // kala is derived again inside the listener because the outer local is
                            // reassigned, so the anonymous class cannot capture it.
                            String kala = "";
                            if (!kalaName.equals(null)) kala = kalaName;
                            if (saveOrder(inputPercent, productCode, kala, masterT, slaveT, price, registered, "" + order.AllT, slavePrice, maliat, modatKhorde, modatOmde, originalPrice, avarez, cashDis, promotionNo, isMabna2))
                                dialog.dismiss();
                        }
                    }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    builder.create().show();
            }
        } catch (Exception e) {
            toastClass.Show(e.getMessage());
            AppendLog.appendLogForce(e);
        }
    }

    /**
     * Returns true when the caller should treat the request as handled and false when the save was
     * blocked or failed. In return mode, a product already present in the return list is reported,
     * nothing is written and true is returned. Otherwise checkInputPercentCondition can block a
     * duplicate line.
     */
    private boolean saveOrder(final Double inputPercent, final String productCode, final String kalaName, final double masterT, final double slaveT, final String price,
                              final String registered, final String allT, final String slavePrice, String maliat, final int modatKhorde, final int modatOmde,
                              final long originalPrice, final String avarez, final int cashDis, final String promotionNo, final boolean isMabna2) {
        if (FromBackActivity) {
            // Collections2.filter returns a live filtered view, which Lists.newArrayList copies so
            // its size can be checked.
            List<OrderProduct> list = Lists.newArrayList(Collections2.filter(Master.getInstance().getGrOrderForCynoDorList(), new KalaFilter(productCode)));
            if (list.size() > 0) {
                Toast.makeText(this, UnicodeConvertor.convertToUtfString("\u0627\u064a\u0646 \u06a9\u062f \u06a9\u0627\u0644\u0627 \u062f\u0631 \u0628\u0631\u06af\u0634\u062a\u06cc \u0645\u0648\u062c\u0648\u062f \u0645\u06cc \u0628\u0627\u0634\u062f."), Toast.LENGTH_LONG).show();
                return true;
            }
        } else {
            if (!FromBackActivity && checkInputPercentCondition(inputPercent, productCode))
                return false;
        }
        try {
            customerReqeustDBAdapter = new FactorReqeustDBAdapter(getApplicationContext());
            // A supervisor first calls removePriceJ on the whole order before the line is written.
            if (VisionUtil.isSuperVisor()) customerReqeustDBAdapter.removePriceJ(orderNum);

            // Edit mode updates the existing temp line for this product by code. A new line also
            // receives the order number, the product name and registered.
            if (actionEdit) {
                customerReqeustDBAdapter.updateGrOrderOnTemp(productCode, String.valueOf(masterT), String.valueOf(slaveT), price, inputPercent.toString(), allT, slavePrice, maliat, buyerCode, FromBackActivity, modatKhorde, modatOmde, avarez, cashDis, promotionNo, isMabna2);
            } else {
                customerReqeustDBAdapter.createGrOrderOnTemp(orderNum, productCode, kalaName, String.valueOf(masterT), String.valueOf(slaveT), price, inputPercent.toString(), registered, allT, slavePrice, maliat, buyerCode, FromBackActivity, modatKhorde, modatOmde, avarez, cashDis, promotionNo, isMabna2);
            }
            Toast.makeText(this, getResources().getString(R.string.itemAdded), Toast.LENGTH_LONG).show();

            // Posts PRODUCT_UPDATED on the event bus, returns RESULT_OK with ProductCode to the
            // caller and finishes the dialog.
            EventBusUtils.getInstance().initBus().post(new EventPromotions("PRODUCT_UPDATED", 1L));
            Intent data = new Intent();
            data.putExtra("ProductCode", productCode);
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(this, "C=>" + ex.toString(), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Returns true to block the save when the line would duplicate one already in the order. Edit
     * mode skips both checks.
     */
    private boolean checkInputPercentCondition(final Double inputPercent, final String productCode) {
        OrdersDetailDao order = new OrdersDetailDao();
        // For any percent other than 100, an existing non-100-percent line of this product blocks
        // the save.
        if (inputPercent != 100.0 && !actionEdit) {
            customerReqeustDBAdapter = new FactorReqeustDBAdapter(getApplicationContext());
            order = customerReqeustDBAdapter.findOrderNot100PercentDiscountDuplicate(orderNum, productCode);
            if (order != null) {
                Toast.makeText(ProductQuickAddDialog.this, UnicodeConvertor.convertToUtfString("\u0627\u064a\u0646 \u06a9\u062f \u06a9\u0627\u0644\u0627 \u062f\u0631 \u0633\u0641\u0627\u0631\u0634 \u0645\u0648\u062c\u0648\u062f \u0645\u06cc \u0628\u0627\u0634\u062f."), Toast.LENGTH_LONG).show();
                return true;
            }
        }
        // For exactly 100 percent, an existing 100-percent line of this product blocks the save.
        if ((inputPercent == 100.0) && !actionEdit) {
            order = new OrdersDetailDao();
            customerReqeustDBAdapter = new FactorReqeustDBAdapter(getApplicationContext());
            order = customerReqeustDBAdapter.findOrder100PercentDiscountDuplicate(orderNum, productCode);
            if (order != null) {
                Toast.makeText(this, UnicodeConvertor.convertToUtfString("\u0627\u064a\u0646 \u06a9\u062f \u06a9\u0627\u0644\u0627 \u0628\u0627 \u062a\u062e\u0641\u064a\u0641 \u0635\u062f \u062f\u0631 \u0635\u062f \u062f\u0631 \u0633\u0641\u0627\u0631\u0634 \u0645\u0648\u062c\u0648\u062f \u0645\u06cc \u0628\u0627\u0634\u062f."), Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Static price arithmetic on strings. The unit count is karton times countInMaster plus slave,
     * and the gross is unit price times units. The discount is the per-unit discount times units,
     * and payable is gross minus discount. Example: price 1000, 12 per master, 2 masters, 3 slaves
     * and 10 percent give 27 units, a gross of 27000, a discount of 2700 and a payable of 24300.
     * If an exception occurs, it is logged and null is returned.
     */
    public static Map<String, String> calculatePrice(String price, String countInMaster, String percent, String slave, String karton) {
        Map<String, String> mapResult = new HashMap<>();
        Double mablagh = RegxClass.parseDouble(price);
        Double dTakhfif = 0.0;
        Double kartonCount = 0.0;
        Double slaveCount = 0.0;
        Double mablagh2 = 0.0;

        try {
            // An empty percent, slave or karton string counts as zero.
            if (!percent.equals("")) {
                dTakhfif = Double.valueOf(RegxClass.parseDouble(percent));
            }
            if (!slave.equals("")) {
                slaveCount = RegxClass.parseDouble(slave);
            }
            if (!karton.equals("")) {
                kartonCount = RegxClass.parseDouble(karton);
            }
            // tempMablagh is the discount on one unit: 10 percent of 1000 is 100.
            Double tempMablagh = ((mablagh * dTakhfif) / 100);
            mablagh2 = mablagh - tempMablagh;

            // The cast truncates the gross, so 1234.9 becomes 1234.
            long totalPrice = (long) (mablagh * (kartonCount * RegxClass.parseDouble(countInMaster) + slaveCount));
            Double totalDiscount = (tempMablagh * (kartonCount * RegxClass.parseDouble(countInMaster) + slaveCount));

            mapResult.put(MAP_CALC_PRICE, (String.valueOf(totalPrice)));
            mapResult.put(MAP_CALC_DISCOUNT, (String.valueOf(Math.round(totalDiscount))));
            // Payable is computed from the truncated gross and the rounded discount, so discount
            // plus payable always equals the stored price.
            mapResult.put(MAP_CALC_PAYABLE, (String.valueOf(totalPrice - Math.round(totalDiscount))));
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            return null;
        }

        return mapResult;
    }

    /**
     * Looks only in local external storage under pda-online/pics for a file named after the
     * product code with .jpg. A missing file shows a message with a close button instead of the
     * viewer.
     */
    @SuppressLint({"SdCardPath", "DefaultLocale"})
    private void getImagesForm(final String codek, final String kalaName, String ghk) {
        File file = new File(Environment.getExternalStorageDirectory() + "/pda-online/pics/", codek + ".jpg");
        if (!file.exists()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(UnicodeConvertor.convertToUtfString("\u0628\u0631\u0627\u064a \u0627\u064a\u0646 \u06a9\u0627\u0644\u0627 \u0639\u06a9\u0633\u064a \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u064a \u0628\u0627\u0634\u062f"));
            alertDialogBuilder.setNeutralButton("\u0628\u0633\u062a\u0646", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else getImageDialog(codek, kalaName, ghk, file);
    }

    /**
     * Shows a dialog without a title that holds the product's caption and picture. Picasso loads
     * the picture with memory and network caching disabled, so a replaced file is read again each
     * time.
     */
    @SuppressLint("SdCardPath")
    private void getImageDialog(String productCode, String kalaName, String ghk, File file) {
        try {
            final Dialog dialog = new Dialog(this, R.style.PauseDialog);
            // The window feature has to be requested before setContentView, or the dialog throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
            dialog.setContentView(R.layout.product_list_show_image_dialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            ProductDBAdapter productDB = new ProductDBAdapter(getApplicationContext());
            Cursor c = productDB.fetchProductWithGHKandProductCode(ghk, RegxClass.parseLong(productCode));
            String data;
            try {
                // The caption joins cursor columns 0, 1, 5 and 4 with " | ". The cursor is closed
                // even if reading it fails.
                data = c.getString(0) + " | " + c.getString(1) + " | " + c.getString(5) + " | " + c.getString(4);
            } finally {
                c.close();
            }
            TextView productName = (TextView) dialog.findViewById(R.id.txtProductName1);
            ImageView img = (ImageView) dialog.findViewById(R.id.imgProduct1);
            productName.setText(data);
            // PhotoViewAttacher adds zoom and pan to the image view.
            PhotoViewAttacher mAttachere = new PhotoViewAttacher(img);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Height is the screen width in pixels passed to applyDimension as a dp value, so it
            // is scaled by the display density. A width of 0 in resize keeps the image's aspect
            // ratio.
            int Height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, metrics.widthPixels, metrics);
            PicassoHelper.getInstance(getApplicationContext()).getPicasso().load(file).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).resize(0, Height).placeholder(R.drawable.loader2).error(R.drawable.nopic2).into(img, new Callback() {
                @Override
                public void onSuccess() {
                    // The attacher is updated after the image arrives so that its zoom bounds
                    // match the new drawable.
                    mAttachere.update();
                }

                @Override
                public void onError() {
                }
            });

            dialog.show();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Formats a quantity for the fields. With PointAuthority it returns the double text, such as
     * 3.0; otherwise the value truncated to an int, such as 3. Zero or a negative value becomes
     * 0.0 or 0. The minus buttons compare against parsePrice(0) to detect zero.
     */
    public String parsePrice(double d) {
        if (PointAuthority) {
            if (d > 0) {
                try {
                    return String.valueOf(d);
                } catch (NumberFormatException nfe) {
                    AppendLog.appendLogForce(nfe);
                }
            }
            return String.valueOf(0.0);
        } else {
            if (d > 0) {
                try {
                    return String.valueOf((int) d);
                } catch (NumberFormatException nfe) {
                    AppendLog.appendLogForce(nfe);
                }
            }
            return String.valueOf(0);
        }
    }
}
