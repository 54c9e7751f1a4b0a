/*
 * Provides a form for entering a cheque received from a buyer and saving it to the local database
 * through NewChequeDBAdaptor. onCreate reads the launch extras and then builds the views. A
 * non-null buyer code starts a new entry; otherwise the stored cheque matching the passed id is
 * loaded into the fields. The buyer can be changed by picking one in BuyerListActivity, whose
 * result comes back through onActivityResult. Saving checks that every field is filled, builds a
 * NewCheque, inserts it and closes the screen.
 */
package pay.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import buyer.pages.BuyerListActivity;

import com.telnoria.library.AppendLog;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.NewCheque;

import pay.adapter.DB.NewChequeDBAdaptor;

import vision.application.MyActivity;
import vision.classes.DateClass;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class PayChequeNewActivity extends MyActivity implements View.OnClickListener {

    /**
     * Links the buyer-picker launch in selectBuyer to the matching case in onActivityResult; both
     * must use the same value.
     */
    private final static int GET_VALUES_REQUEST_ID = 1;

    public static final String BUYER_CODE="buyerCode";
    public static final String BUYER_NAME="buyerName";

    private Button btnSave;
    private Button btnCancel;
    private Button btnSelectBuyer;

    private TextView lblBuyerName;
    /**
     * Id of the cheque to edit. It is -1 when the extras carry no "id", and it stays 0 if reading
     * the extras fails.
     */
    private int id;

    private TextView txtBuyerCode;
    private TextView txtBuyerName;
    private TextView txtChequeNumber;
    private TextView txtChequePrice;
    private TextView txtBankName;
    private TextView txtTakeDate;
    private TextView txtMaturityDate;
    private TextView txtForFactor;
    private TextView txtNov;

    private EditText editChequeNumber;
    private EditText editChequePrice;
    private EditText editBankName;
    private EditText editTakeDate;
    private EditText editMaturityDate;
    private EditText editForFactor;
    private EditText editNov;

    /**
     * Starts as "" and is replaced from the extras. Null here means edit mode. If getExtras
     * returns null, the exception stops before this is assigned, so "" remains and the screen
     * opens as a new entry with an empty buyer.
     */
    private String buyerCode= "";
    private String buyerName="";

    private ToastClass toastClass;

    private SettingData sd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_cheque_new_activity);
        // toastClass must exist before getBundle, whose catch block shows the error through it.
        toastClass = new ToastClass(getApplicationContext());
        sd = new SettingData(getApplicationContext());
        // getBundle must run before initPageView, because initPageView picks new or edit mode from
        // buyerCode and id.
        getBundle();

        initPageView();
    }

    /**
     * Reads "id", "BuyerCode" and "BuyerName" from the launch extras. Any failure, such as missing
     * extras, is logged and shown as a toast instead of closing the activity.
     */
    private void getBundle() {

        try {

            Bundle mBundle = getIntent().getExtras();
            id = mBundle.getInt("id", -1);
            buyerCode = mBundle.getString("BuyerCode");
            buyerName = mBundle.getString("BuyerName");
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(e.getMessage());
        }
    }

    private void initPageView() {

        // Keeps the soft keyboard hidden until the user taps a field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        btnSelectBuyer = (Button) findViewById(R.id.btnSelectBuyer);
        btnSelectBuyer.setOnClickListener(this);

        editChequeNumber = (EditText) findViewById(R.id.editChequeNumber);
        editChequePrice = (EditText) findViewById(R.id.editChequePrice);
        editBankName = (EditText) findViewById(R.id.editBankName);
        editTakeDate = (EditText) findViewById(R.id.editTakeDate);
        editMaturityDate = (EditText) findViewById(R.id.editMaturityDate);
        editForFactor = (EditText) findViewById(R.id.editForFactor);
        editNov = (EditText) findViewById(R.id.editNov);

        lblBuyerName = (TextView) findViewById(R.id.lblBuyerName);

        txtBuyerName = (TextView) findViewById(R.id.txtBuyerName);

        txtBuyerCode = (TextView) findViewById(R.id.txtBuyerCode);

        txtChequeNumber = (TextView) findViewById(R.id.txtChequeNumber);
        txtChequePrice = (TextView) findViewById(R.id.txtChequePrice);
        txtBankName = (TextView) findViewById(R.id.txtBankName);
        txtTakeDate = (TextView) findViewById(R.id.txtTakeDate);
        txtMaturityDate = (TextView) findViewById(R.id.txtMaturityDate);
        txtForFactor = (TextView) findViewById(R.id.txtForFactor);
        txtNov = (TextView) findViewById(R.id.txtNov);

        // A missing "BuyerCode" extra gives null, so the existing record for id is loaded instead
        // of showing the passed buyer.
        if (buyerCode!=null)
        {
            txtBuyerCode.setText(buyerCode);
            txtBuyerName.setText(buyerName);
        } else {
            initPageForEdit();
        }


        // When VisionUtil.ischecking reads as true, every button, label and input is disabled, so
        // the screen only displays data and cannot save, cancel or change the buyer.
        if (Boolean.valueOf(VisionUtil.ischecking))
        {
            btnSave.setEnabled(false);
            btnCancel.setEnabled(false);
            btnSelectBuyer.setEnabled(false);
            lblBuyerName.setEnabled(false);
            lblBuyerName.setClickable(false);
            txtBankName.setEnabled(false);
            txtBankName.setClickable(false);
            txtBankName.setFocusable(false);
            txtBuyerCode.setEnabled(false);
            txtBuyerCode.setClickable(false);
            txtBuyerCode.setFocusable(false);
            txtChequeNumber.setEnabled(false);
            txtChequeNumber.setClickable(false);
            txtChequePrice.setEnabled(false);
            txtChequePrice.setClickable(false);
            txtBankName.setEnabled(false);
            txtBankName.setClickable(false);
            txtTakeDate.setEnabled(false);
            txtTakeDate.setClickable(false);
            txtMaturityDate.setEnabled(false);
            txtMaturityDate.setClickable(false);
            txtForFactor.setEnabled(false);
            txtForFactor.setClickable(false);



            txtNov.setEnabled(false);
            txtNov.setClickable(false);

            editChequeNumber.setEnabled(false);
            editChequePrice.setEnabled(false);
            editBankName.setEnabled(false);
            editTakeDate.setEnabled(false);
            editMaturityDate.setEnabled(false);
            editForFactor.setEnabled(false);
            editNov.setEnabled(false);
        }

    }

    /**
     * Fills the inputs from the stored cheque. The numeric price is turned back into text with
     * String.valueOf, so a stored 12500 shows as "12500".
     */
    private void initPageForEdit() {


        NewChequeDBAdaptor newchequeDBAdaptor = new NewChequeDBAdaptor(this);

        NewCheque newCheque = newchequeDBAdaptor.findById(id);

        txtBuyerCode.setText(newCheque.getBuyerCode());
        txtBuyerName.setText(newCheque.getBuyerName());
        editChequeNumber.setText(newCheque.getNumberCheck());
        editChequePrice.setText(String.valueOf(newCheque.getPrice()));
        editBankName.setText(newCheque.getBank());
        editTakeDate.setText(newCheque.getDateIn());
        editMaturityDate.setText(newCheque.getDateR());
        editForFactor.setText(newCheque.getSharh());
        editNov.setText(newCheque.getNov());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSelectBuyer:
                selectBuyer();
                break;
            case R.id.btnSave:
                // The user id from SettingData is turned into a string here and parsed back to an
                // int inside saveCheque.
                saveCheque(id, "" + sd.getUserId());
                break;
            case R.id.btnCancel:
                cancelAction();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are skipped. For any other result, only the buyer-picker request with
        // RESULT_OK changes the buyer. super is called in every case.
        if (resultCode != RESULT_CANCELED) {

            switch (requestCode) {

                case GET_VALUES_REQUEST_ID:

                    if (Activity.RESULT_OK == resultCode) {

                        // The picker returns lowercase "buyerCode" and "buyerName" keys, unlike
                        // the capitalised keys read in getBundle.
                        buyerCode = data.getStringExtra("buyerCode");
                        buyerName = data.getStringExtra("buyerName");
                        setValues();

                    }

                    break;

                default:
                    break;
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the current buyerCode and buyerName fields into their labels after a buyer is picked.
     */
    protected void setValues() {

        txtBuyerCode.setText(buyerCode);
        txtBuyerName.setText(buyerName);

    }

    /**
     * Reads the form back from the views by id instead of from the cached fields, checks it, and
     * then stores a NewCheque built from the same views.
     */
    private void saveCheque(int cid, String userId) {
        NewCheque cheque=new NewCheque();
        String chequeBuyerCode = ((TextView) findViewById(R.id.txtBuyerCode))
                .getText().toString();
        String chequeBuyerName = ((TextView) findViewById(R.id.txtBuyerName))
                .getText().toString();
        String chequeNumber = ((TextView) findViewById(R.id.editChequeNumber))
                .getText().toString();
        String chequePrice = ((TextView) findViewById(R.id.editChequePrice))
                .getText().toString();
        String chequeBankName = ((TextView) findViewById(R.id.editBankName))
                .getText().toString();
        String chequeTackDate = ((TextView) findViewById(R.id.editTakeDate))
                .getText().toString();
        String chequeMaturityDate = ((TextView) findViewById(R.id.editMaturityDate))
                .getText().toString();
        String chequeForFactor = ((TextView) findViewById(R.id.editForFactor))
                .getText().toString();
        String chequeNov = ((TextView) findViewById(R.id.editNov))
                .getText().toString();

        // Buyer code, buyer name, cheque number and price are trimmed before the empty check, but
        // bank, both dates, "for factor" and nov are not. So a bank name of "  " passes, while a
        // cheque number of "  " shows the fill-all-fields toast and keeps the screen open.
        if (!(chequeBuyerCode.trim().equals("") || chequeBuyerName.trim().equals("") || chequeNumber.trim().equals("") || chequePrice.trim()
                .equals("") || chequeBankName.equals("") || chequeTackDate.equals("") || chequeMaturityDate.equals("") || chequeForFactor.equals("") || chequeNov.equals("")
        )) {

            // RegxClass.parseInt turns the user id string from onClick back into the visitor code.
            cheque.setVisitorCode(RegxClass.parseInt(userId));
            // The id from the extras is stored on the record, which is -1 for a new entry launched
            // without "id".
            cheque.setId(cid);
            cheque.setBuyerCode(((TextView) findViewById(R.id.txtBuyerCode)).getText().toString());
            cheque.setBuyerName(((TextView) findViewById(R.id.txtBuyerName)).getText().toString());
            cheque.setNumberCheck(((TextView) findViewById(R.id.editChequeNumber)).getText().toString());
            // The price text goes through NumberConverter.convertArabicToEnglish, then
            // RegxClass.ExtractNumbers, then RegxClass.parseLong before it is stored as a long.
            cheque.setPrice(RegxClass.parseLong((RegxClass.ExtractNumbers(NumberConverter.convertArabicToEnglish(((TextView) findViewById(R.id.editChequePrice)).getText().toString())))));
            cheque.setBank(((TextView) findViewById(R.id.editBankName)).getText().toString());
            cheque.setDateIn(((TextView) findViewById(R.id.editTakeDate)).getText().toString());
            cheque.setDateR(((TextView) findViewById(R.id.editMaturityDate)).getText().toString());
            cheque.setSharh(((TextView) findViewById(R.id.editForFactor)).getText().toString());
            cheque.setNov(((TextView) findViewById(R.id.editNov)).getText().toString());
            // The entry time and creation date come from the clock at save time, not from the take
            // or maturity date fields.
            cheque.setTime(DateClass.getTime(true));
            cheque.setCreateDate(DateClass.getPersianDate());
            // The sent flag always starts at 0 for a saved record.
            cheque.setSent(0);

            NewChequeDBAdaptor newChequeDBAdaptor=new NewChequeDBAdaptor(this);
            // insert is called in both new and edit mode. A result above 0 counts as success.
            long res= newChequeDBAdaptor.insert(cheque);
            if (res>0) {
                toastClass.Show(R.string.inserSuccess);
            } else {
                toastClass.Show(R.string.inserError);
            }
            // The screen closes after any insert attempt, whether it succeeded or failed; only a
            // failed field check keeps it open.
            finish();
        } else {

            toastClass.Show(R.string.PleaseEnterAllFields);

        }

    }



    /**
     * Closes the screen without saving any changes.
     */
    private void cancelAction() {
        finish();


    }


    private void selectBuyer() {
        // Sends this class's simple name as "sourceCallClass" along with the current id to
        // BuyerListActivity.
        String startClass = this.getClass().getSimpleName();
        if (startClass != null) {
            Intent i = new Intent(getApplicationContext(),
                    BuyerListActivity.class);
            Bundle bundleNext = new Bundle();
            bundleNext.putString("sourceCallClass", startClass);
            bundleNext.putInt("id", id);
            i.putExtras(bundleNext);
            // Uses GET_VALUES_REQUEST_ID so the returned buyer is handled by the matching case in
            // onActivityResult.
            startActivityForResult(i, GET_VALUES_REQUEST_ID);
        }

    }

}
