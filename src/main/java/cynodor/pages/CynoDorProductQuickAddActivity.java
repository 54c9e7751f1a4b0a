/*
 * Shows a dialog for setting how many units of one stored order line to send back, in master and
 * slave units, with a live price and tax display. onCreate reads the launch extras, then loads the
 * stored line for the factor, type, code and id through RetGrOrderDBAdapter. That line supplies
 * the slave unit price, the tax flag and percentages, and the quantity on record, and onCreate
 * then computes the first price. Each arrow button changes one quantity by one and repeats the
 * same price sum, sharing fields such as mabna, pricef, tf and maliatkol with onCreate. Save
 * checks the total against remainCount and returns the quantities with result code 204.
 */
package cynodor.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnoria.library.AppendLog;

import cynodor.adapter.DB.RetGrOrderDBAdapter;

import hold.SysFields;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.DecimalInputFilterMinMax;
import net.teltator.Utils.NumberInputFilterMinMax;
import net.teltator.Utils.StaticConfirm;
import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.OrderProduct;

import vision.application.MyActivityDialog;
import vision.classes.RegxClass;
import vision.pocketpconline.R;

/**
 * Listens to its own five buttons; each click lands in onClick, which switches on the view id.
 */
public class CynoDorProductQuickAddActivity extends MyActivityDialog implements View.OnClickListener {

    private ImageButton mBTNDownMaster;
    private ImageButton mBTNDownSlave;
    private ImageButton mBTNUpMaster;
    private ImageButton mBTNUpSlave;
    private TextView txtProductName;
    private EditText txtMaster;
    private EditText txtSlave;
    private TextView mTXTCountInSaleFactor;
    private TextView mTXTDisP;
    private TextView mTxtPrice;
    private TextView mTxtMaliatPrice;
    ImageButton mBtnSave;

    private int factorCode;
    private int returnFactorCode;
    private boolean edit = false;
    private boolean CheckAvarez = false;
    /**
     * Formats with the grouping separators of Locale.PRC, e.g. 12500 becomes 12,500, while the
     * price sums below write plain digits.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance(Locale.PRC);

    private String code;
    private String id;
    private String type;
    private int kindj;
    private String name;
    private Double tf;
    /**
     * Upper bound on master*mabna+slave at save; replaced in onCreate by the stored line's
     * quantity whenever a row is found.
     */
    private double remainCount;
    private Double masterTBack;
    private Double slaveTBack;
    /**
     * Total in slave units, master*mabna+slave; the launch extra read into it is overwritten in
     * onCreate before any use.
     */
    private double allT;
    private double masterBackT;
    private double slaveBackT;
    /**
     * Price of one slave unit, parsed again from slavePrice each time a sum runs.
     */
    private float pricef;
    private double priceG;
    private double priceM;
    private String priceS;
    private int mgp;
    private String maliat;
    private String avarez;
    /**
     * Sum of the avarez and maliat percentages; it stays 0, and so does the tax shown, unless
     * isMaliat is true and CheckAvarez is false.
     */
    private double maliatkol;
    private boolean isMaliat;
    /**
     * Slave units per master unit in every total, and the highest value the slave field can reach
     * through its up button.
     */
    private int mabna;
    /**
     * Stays "0" when no stored line is found.
     */
    private String slavePrice = "0";
    /**
     * When true, save skips the remainCount check.
     */
    private boolean bedoneMabna = false;
    /**
     * Chooses decimal or whole-number quantities for both fields, their input filters and
     * parsePrice.
     */
    private boolean PointAuthority = false;
    private double Maliatprice = 0;


    /**
     * Quantity on record for the line, shown as master:slave; the stored row overrides the launch
     * extras when one is found.
     */
    private String orginalMasterTBack;
    private String orginalSlaveTBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cynodor_product_quick_add_activity);
        SysDBAdaptor sysDBAdaptor=new SysDBAdaptor(this);
        try {
            // Any failure to read or parse the setting leaves PointAuthority false, so quantities
            // stay whole numbers.
            PointAuthority = RegxClass.parseInt(sysDBAdaptor.fetchValue(SysFields.PointAuthority)) > 0;
        }
        catch (Exception e)
        {
        }


        // Most extras are read only when present, so field defaults survive; TF, MasterTBack and
        // SlaveTBack fall back to 0 instead.
        Intent intent = getIntent();
        if (intent.hasExtra("factorCode"))
            factorCode = intent.getIntExtra("factorCode", 0);
        if (intent.hasExtra("returnFactorCode"))
            returnFactorCode = intent.getIntExtra("returnFactorCode", 0);
        if (intent.hasExtra("edit"))
            edit = intent.getBooleanExtra("edit", false);
        if (intent.hasExtra("CheckAvarez"))
            CheckAvarez = intent.getBooleanExtra("CheckAvarez", false);
        if (intent.hasExtra("Code"))
            code = intent.getStringExtra("Code");
        if (intent.hasExtra("Id"))
            id = intent.getStringExtra("Id");
        if (intent.hasExtra("KindJ"))
            kindj = intent.getIntExtra("KindJ", 0);
        if (intent.hasExtra("Name"))
            name = intent.getStringExtra("Name");
        tf = intent.getDoubleExtra("TF", 0);
        if (intent.hasExtra("remainCount"))
            remainCount = intent.getDoubleExtra("remainCount", 0);
        if (intent.hasExtra("AllT"))
            allT = intent.getDoubleExtra("AllT", 0);
        masterTBack = intent.getDoubleExtra("MasterTBack", 0);
        slaveTBack = intent.getDoubleExtra("SlaveTBack", 0);
        if (intent.hasExtra("mabna"))
            mabna = intent.getIntExtra("mabna", 0);
        if (intent.hasExtra("MGP"))
            mgp = intent.getIntExtra("MGP", 0);
        if (intent.hasExtra("type"))
            type = intent.getStringExtra("type");
        if (intent.hasExtra("bedoneMabna"))
            bedoneMabna = intent.getBooleanExtra("bedoneMabna", false);


        txtProductName = (TextView) findViewById(R.id.txtProductName);
        mTXTCountInSaleFactor = (TextView) findViewById(R.id.txtCountInSaleFactor);
        mTXTDisP = (TextView) findViewById(R.id.txtDisP);
        mTxtPrice = (TextView) findViewById(R.id.txtPrice);
        mTxtMaliatPrice = (TextView) findViewById(R.id.txtMaliatPrice);

        txtProductName.setText(name);
        mTXTDisP.setText(tf + "");
        // Both texts are replaced at the end of onCreate, which always sets these two views.
        mTxtPrice.setText(numberFormat.format(mgp));
        mTxtMaliatPrice.setText(numberFormat.format(maliatkol));

        mBTNDownMaster = (ImageButton) findViewById(R.id.btnDownMaster);
        mBTNUpMaster = (ImageButton) findViewById(R.id.btnUpMaster);
        mBTNDownSlave = (ImageButton) findViewById(R.id.btnDownSlave);
        mBTNUpSlave = (ImageButton) findViewById(R.id.btnUpSlave);
        mBTNDownMaster.setOnClickListener(this);
        mBTNUpMaster.setOnClickListener(this);
        mBTNDownSlave.setOnClickListener(this);
        mBTNUpSlave.setOnClickListener(this);
        txtMaster = (EditText) findViewById(R.id.txtMasterQuick);
        txtSlave = (EditText) findViewById(R.id.txtSlaveQuick);
        // Both fields accept 0 to 10000, with the decimal filter and decimal keyboard under
        // PointAuthority and as whole numbers otherwise.
        if (PointAuthority) {
            txtMaster.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            txtSlave.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            txtMaster.setFilters(new InputFilter[]{new DecimalInputFilterMinMax(0.0, filterAmountDecimal, 2)});
            txtSlave.setFilters(new InputFilter[]{new DecimalInputFilterMinMax(0.0, filterAmountDecimal, 2)});


        } else {
            txtMaster.setFilters(new InputFilter[]{new NumberInputFilterMinMax(0, filterAmount)});
            txtSlave.setFilters(new InputFilter[]{new NumberInputFilterMinMax(0, filterAmount)});
        }
        mBtnSave = (ImageButton) findViewById(R.id.quickSave);
        mBtnSave.setOnClickListener(this);
        // parsePrice shapes the starting quantities to the current mode, e.g. 3.0 shows as "3"
        // without PointAuthority.
        txtMaster.setText(parsePrice(masterTBack));
        txtSlave.setText(parsePrice(slaveTBack));

        if (intent.hasExtra("OrginalMasterTBack"))
            orginalMasterTBack = intent.getStringExtra("OrginalMasterTBack");

        if (intent.hasExtra("OrginalSlaveTBack"))
            orginalSlaveTBack = intent.getStringExtra("OrginalSlaveTBack");

            // Runs whether or not the Orginal extras were given; the first row found supplies the
            // price, tax data and the quantity on record.
            List<OrderProduct> selectedProducts = new RetGrOrderDBAdapter(getApplicationContext()).getAllProduct(factorCode, type, code, id, returnFactorCode);
            if (selectedProducts.size() > 0) {
                OrderProduct orderProduct = selectedProducts.get(0);
                slavePrice = orderProduct.slavePrice;
                isMaliat = orderProduct.IsMaliat > 0;
                orginalMasterTBack = orderProduct.masterT;
                orginalSlaveTBack = orderProduct.slaveT;
                // Recomputes the limit from the stored quantities, e.g. master "2", slave "3" and
                // mabna 12 give 2*12+3 = 27 slave units.
                remainCount = RegxClass.parseDouble(orginalMasterTBack) * mabna + RegxClass.parseDouble(orginalSlaveTBack);
                maliat = orderProduct.getMaliatPerc();
                avarez = orderProduct.getAvarezPerc();
                // Empty percentages become "0" before they are added into maliatkol below.
                if (maliat.equals(""))
                    maliat = "0";
                if (avarez.equals(""))
                    avarez = "0";
            }

        mTXTCountInSaleFactor.setText(orginalMasterTBack + ":" + orginalSlaveTBack);

        if (!CheckAvarez) {
            if (isMaliat)
                maliatkol = RegxClass.parseDouble(avarez) + RegxClass.parseDouble(maliat);
        }
        pricef = RegxClass.parseFloat(slavePrice + "");

        // Same price sum as in the button handlers: read both fields back, total them in slave
        // units and price that total.
        masterBackT = RegxClass.parseDouble(txtMaster.getText().toString());
        slaveBackT = RegxClass.parseDouble(txtSlave.getText().toString());
        allT = masterBackT * mabna + slaveBackT;
        if (allT == 0) {
            mTxtPrice.setText("0");
            mTxtMaliatPrice.setText("0");
        } else {
            // Rounds the gross first, then takes tf percent off it, e.g. slavePrice 1500 and allT
            // 27 give 40500, tf 10 cuts 4050 to leave 36450, and maliatkol 9 gives 3280.5, shown
            // as 3280.
            priceG = pricef * allT;
            priceG = Math.round(priceG);
            priceM = priceG * (tf / 100);
            priceG = priceG - priceM;

            // The cast to long drops any fraction left after the percentage cut, so 36450.6 shows
            // as 36450.
            priceS = String.valueOf((long) priceG);
            mTxtPrice.setText(priceS);
            Maliatprice = priceG * (maliatkol / 100);
            mTxtMaliatPrice.setText(((long) Maliatprice) + "");
        }


    }

    /**
     * Static, so both limits are set when the class loads, before onCreate builds the filters from
     * them.
     */
    private static int filterAmount = 10000;
    private static double filterAmountDecimal = 10000;

    /**
     * Turns a quantity into field text for the current mode: the full double under PointAuthority,
     * the whole part otherwise.
     */
    public String parsePrice(double value) {
        if (PointAuthority) {
            // Zero and negative values both show as zero, in the mode's own form.
            if (value > 0) {
                try {
                    return value + "";

                } catch (NumberFormatException e) {
                    AppendLog.appendLogForce(e);

                    return "0.0";
                }
            } else
                return "0.0";
        } else {
            if (value > 0) {
                try {
                    // Truncates toward zero, e.g. 2.7 gives "2".
                    return (int) value + "";

                } catch (NumberFormatException e) {
                    AppendLog.appendLogForce(e);

                    return "0";
                }
            } else
                return "0";
        }
    }

    /**
     * Each arrow case changes one field, writes it back and recomputes price and tax; quickSave
     * returns the result; any exception is logged and leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        Double intMasterTBack;
        Double inSlaveTBack;
        try{
            intMasterTBack = 0D;
            inSlaveTBack = 0D;

        switch (v.getId()) {
            case R.id.btnDownMaster:
                intMasterTBack = RegxClass.parseDouble(txtMaster.getText().toString());
                // At zero the click does nothing: no text change and no new price.
                if (intMasterTBack > 0) {
                    intMasterTBack = intMasterTBack - 1;
                } else {
                    return;
                }
                // The field is written first and then read back, so the sum uses the value as
                // parsePrice formatted it.
                txtMaster.setText(parsePrice(intMasterTBack));
                pricef = RegxClass.parseFloat(slavePrice + "");
                masterBackT = RegxClass.parseDouble(txtMaster.getText().toString());
                slaveBackT = RegxClass.parseDouble(txtSlave.getText().toString());
                allT = masterBackT * mabna + slaveBackT;
                // A zero total shows zero for both price and tax without running the sum.
                if (allT == 0) {
                    mTxtPrice.setText("0");
                    mTxtMaliatPrice.setText("0");
                } else {
                    priceG = pricef * allT;
                    priceG = Math.round(priceG);
                    priceM = priceG * (tf / 100);
                    priceG = priceG - priceM;

                    priceS = String.valueOf((long) priceG);
                    mTxtPrice.setText(priceS);
                    Maliatprice = priceG * (maliatkol / 100);
                    mTxtMaliatPrice.setText(((long) Maliatprice) + "");
                }
                break;

            case R.id.btnDownSlave:
                inSlaveTBack = RegxClass.parseDouble(txtSlave.getText().toString());
                if (inSlaveTBack > 0) {
                    inSlaveTBack = inSlaveTBack - 1;
                } else {
                    return;
                }
                // Same write-then-read order as the master case, so the slave text shown is the
                // one priced.
                txtSlave.setText(parsePrice(inSlaveTBack));

                pricef = RegxClass.parseFloat(slavePrice + "");
                masterBackT = RegxClass.parseDouble(txtMaster.getText().toString());
                slaveBackT = RegxClass.parseDouble(txtSlave.getText().toString());
                allT = masterBackT * mabna + slaveBackT;
                if (allT == 0) {
                    mTxtPrice.setText("0");
                    mTxtMaliatPrice.setText("0");
                } else {
                    priceG = pricef * allT;
                    priceG = Math.round(priceG);
                    priceM = priceG * (tf / 100);
                    priceG = priceG - priceM;

                    priceS = String.valueOf((long) priceG);
                    mTxtPrice.setText(priceS);
                    Maliatprice = priceG * (maliatkol / 100);
                    mTxtMaliatPrice.setText(((long) Maliatprice) + "");
                }
                break;

            // Raising needs no lower check, and the sum runs without the zero branch; a zero allT
            // still yields 0, since the product and the cut are both 0.
            case R.id.btnUpMaster:
                intMasterTBack = RegxClass.parseDouble(txtMaster.getText().toString());
                intMasterTBack = intMasterTBack + 1;

                txtMaster.setText(parsePrice(intMasterTBack));
                pricef = RegxClass.parseFloat(slavePrice + "");
                masterBackT = RegxClass.parseDouble(txtMaster.getText().toString());
                slaveBackT = RegxClass.parseDouble(txtSlave.getText().toString());
                allT = masterBackT * mabna + slaveBackT;
                priceG = pricef * allT;
                priceG = Math.round(priceG);
                priceM = priceG * (tf / 100);
                priceG = priceG - priceM;

                priceS = String.valueOf((long) priceG);
                mTxtPrice.setText(priceS);
                Maliatprice = priceG * (maliatkol / 100);
                mTxtMaliatPrice.setText(((long) Maliatprice) + "");

                break;

            case R.id.btnUpSlave:
                inSlaveTBack = RegxClass.parseDouble(txtSlave.getText().toString());
                inSlaveTBack = inSlaveTBack + 1;
                // The slave field may reach mabna but not pass it, e.g. with mabna 12 a click from
                // 12 to 13 is ignored.
                if (inSlaveTBack > mabna)
                    return;

                txtSlave.setText(parsePrice(inSlaveTBack));

                pricef = RegxClass.parseFloat(slavePrice + "");
                masterBackT = RegxClass.parseDouble(txtMaster.getText().toString());
                slaveBackT = RegxClass.parseDouble(txtSlave.getText().toString());
                allT = masterBackT * mabna + slaveBackT;
                priceG = pricef * allT;
                priceG = Math.round(priceG);
                priceM = priceG * (tf / 100);
                priceG = priceG - priceM;

                priceS = String.valueOf((long) priceG);
                mTxtPrice.setText(priceS);
                Maliatprice = priceG * (maliatkol / 100);
                mTxtMaliatPrice.setText(((long) Maliatprice) + "");

                break;

            case R.id.quickSave:
                try {
                    // Reads the typed text, so values entered by hand count as well as button
                    // changes.
                    double masterTBack = RegxClass.parseDouble(txtMaster.getText().toString());
                    double slaveTBack = RegxClass.parseDouble(txtSlave.getText().toString());
                    double allTBack = masterTBack * mabna + slaveTBack;

                    // Saves when the total fits within remainCount or bedoneMabna is set, e.g.
                    // master 2, slave 3 and mabna 12 give 27, allowed only if remainCount is at
                    // least 27.
                    if (allTBack <= remainCount || bedoneMabna) {
                        // Reuses the launching intent as the result, so its extras go back along
                        // with the new ones.
                        Intent intent = getIntent();
                        intent.putExtra("masterDec", masterTBack);
                        intent.putExtra("slaveDec", slaveTBack);
                        intent.putExtra("code", code);
                        intent.putExtra("id", id);
                        intent.putExtra("kindj", kindj);

                        intent.putExtra("type", type);
                        // MarjoType 1 (a part return) is sent only when the global MarjoEdit is 1
                        // and the line goes back at less than its quantity in the factor, typed or
                        // set with the buttons.
                        if (VisionUtil.MarjoEdit == 1) {
                            if (allTBack < remainCount)
                                intent.putExtra("MarjoType", 1);
                        }

                        // Result code 204 carries masterDec, slaveDec and the line's keys; finish
                        // closes the dialog right after.
                        setResult(204, intent);
                        finish();
                    } else {
                        // Too large a total keeps the dialog open and only shows the alert text.
                        StaticConfirm.alert(this, getResources().getString(R.string.alertForReturn));
                    }
                } catch (Exception e) {
                    // Parsing or intent errors are logged and the dialog stays open.
                    AppendLog.appendLogForce(e);
                }
                break;
        }
        }catch (Exception ex){
            // Logs and prints any failure from the arrow cases, so a bad click never ends the
            // activity.
            AppendLog.appendLogForce(ex);
            ex.printStackTrace();
        }
    }
}
