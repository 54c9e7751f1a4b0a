/*
 * Provides the form for creating a customer or editing one, with a variable list of bank account
 * rows, and stores the result as a NewCustomer record. onCreate reads the intent extras and the
 * list of mandatory field codes. The first onResume builds the page: it fills the spinners, loads
 * an existing record when an id was passed, marks mandatory labels with a star and sets the
 * matching b* flags. Account rows get view ids hashed from a prefix and a growing index, and the
 * loaders, the delete icon and saveBuyer all depend on that scheme. saveBuyer validates the form,
 * serializes the rows to JSON, and either updates an old buyer or inserts a new customer before
 * finishing.
 */
package buyer.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import buyer.adapter.DB.BuyerAccountInfoDBAdapter;
import buyer.adapter.DB.BuyerDBAdapter;
import buyer.adapter.DB.NewCustomerDBAdaptor;
import buyer.adapter.DB.SanfDBAdaptor;
import buyer.classess.AccountNumber;
import buyer.classess.Utils;
import buyer.classess.ValidateFilter;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hold.SysFields;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import map.pages.MapActivity;

import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.model.entity.Buyer;
import net.teltator.model.entity.BuyerAccountInfo;
import net.teltator.model.entity.NewCustomer;
import net.teltator.model.entity.Np;
import net.teltator.model.entity.Sanf;

import order.adapter.DB.NpDBAdaptor;

import vision.Enums.BuyerFields;
import vision.application.MyActivity;
import vision.classes.DateClass;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class BuyerNewActivity extends MyActivity implements View.OnClickListener {
    /**
     * Intent extra key. When it is true, id is treated as a buyer code: the form loads from the
     * buyer tables and saving calls BuyerDBAdapter.update. Otherwise id is a NewCustomer row id
     * and saving calls NewCustomerDBAdaptor.insert.
     */
    public static final String FROM_OLD_BUYER = "FROM_OLD_BUYER";

    private EditText editName, editSurname, editAddress, editTablo, editTel, editFax, editMobileNumber, editIdentifierNo, editEconomicalCode,
            editPostalCode, editComment;


    private TextView txtName, txtSurname, txtAddress, txtTablo, txtPersonality, txtOwnership, txtGuild, txtTel, txtFax, txtMobileNumber,
            txtIdentifierNo, txtEconomicalCode, txtPostalCode, txtPayMethod, txtComment, lblCoordiante, lblLongitude, lblLatitude, txtLongitude, txtLatitude;


    /**
     * The personality and ownership string arrays are kept as fields because the edit loaders use
     * their lengths to bound the loops that pick a spinner position.
     */
    private String[] spnPersonalityItems, spnOwnershipItems;


    private Button btnSave, btnCancel, btnFindCoordinate;
    private Spinner spnPersonality, spnOwnership, spnGuild, spnPayMethod;
    /**
     * Record key taken from the "itemId" extra. It is -1 when the extra is absent, and then
     * initPageView leaves the form blank.
     */
    private int id;
    private ToastClass toastClass;
    private boolean fromOldBuyer = false;
    private ArrayList<Np> npList;
    /**
     * Index 0 holds a placeholder Sanf with code 0 added by initComboBoxes. Spinner position 0
     * therefore means that no guild was picked, which is what the bGuild check in saveBuyer tests.
     */
    private ArrayList<Sanf> sanfList;

    private List<String> fieldsList;
    /**
     * Each flag starts false and is switched on in initPageView when its field's code appears in
     * fieldsList. saveBuyer reads the flags to decide which empty-field checks to run.
     */
    private Boolean bName = false, bSurname = false, bAddress = false, bTablo = false, bPersonality = false, bOwnership = false
            , bGuild = false, bTel = false, bFax = false, bMobileNumber = false, bIdentifierNo = false, bEconomicalCode = false, bPostalCode = false
            , bPayMethod = false;

    private Button btnAddAccountNumber;
    private TableLayout layAccounts;
    /**
     * Account row layouts in the order they were added.
     */
    private ArrayList<View> listViews = new ArrayList<>();
    /**
     * Index used to build the ids of the next row. It only grows, so removed rows leave gaps.
     */
    private int nextRowIndex = 0;
    /**
     * Set after the first full initPageView so that later resumes, for example returning from the
     * map page, leave the form as the user left it.
     */
    private boolean pageLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buyer_new_activity);
        toastClass = new ToastClass(getApplicationContext());
        layAccounts = (TableLayout) findViewById(R.id.lay_accounts);
        btnAddAccountNumber = (Button) findViewById(R.id.btn_add_account_number);
        btnAddAccountNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAccountNumber();
            }
        });

        // The extras must be read before the first onResume, because initPageView uses id and
        // fromOldBuyer to choose a loader.
        getBundle();

        // A null result means no mandatory fields are configured. In that case initPageView adds
        // no stars, and saveBuyer skips its whole flag-driven validation block.
        this.fieldsList = GetforcibleFields();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // The record is loaded and its account rows added on the first resume only, so later
        // resumes keep picked coordinates, typed edits and added rows. Clearing listViews also
        // resets the row index to 0, which the loaders rely on when they rebuild view ids from j or i.
        if (pageLoaded)
            return;
        if (listViews.size() > 0) {
            layAccounts.removeAllViews();
            listViews.clear();
            nextRowIndex = 0;
        }
        initPageView();
        pageLoaded = true;
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // This line throws if the activity was started without any extras, since getExtras() then
        // returns null.
        id = bundle.getInt("itemId", -1);
        fromOldBuyer = bundle.getBoolean(FROM_OLD_BUYER, false);
    }



    private void initPageView() {
        // Runs once, from the first onResume. The views are looked up here rather than in
        // onCreate, so every field below stays null until the first resume.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnFindCoordinate = (Button) findViewById(R.id.btnFindCoordinate);


        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnFindCoordinate.setOnClickListener(this);
        spnPersonality = (Spinner) findViewById(R.id.spnPersonality);
        spnOwnership = (Spinner) findViewById(R.id.spnOwnership);
        spnPayMethod = (Spinner) findViewById(R.id.spnPayMethod);
        spnGuild = (Spinner) findViewById(R.id.spnGuild);

        editName = (EditText) findViewById(R.id.editName);
        editSurname = (EditText) findViewById(R.id.editSurname);
        editAddress = (EditText) findViewById(R.id.editAddress);
        editTablo = (EditText) findViewById(R.id.editTablo);
        editTel = (EditText) findViewById(R.id.editTel);
        editFax = (EditText) findViewById(R.id.editFax);
        editMobileNumber = (EditText) findViewById(R.id.editMobileNumber);
        editIdentifierNo = (EditText) findViewById(R.id.editIdentifierNo);
        editEconomicalCode = (EditText) findViewById(R.id.editEconomicalCode);
        editPostalCode = (EditText) findViewById(R.id.editPostalCode);
        editComment = (EditText) findViewById(R.id.editComment);


        txtName = (TextView) findViewById(R.id.txtName);
        txtSurname = (TextView) findViewById(R.id.txtSurname);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtTablo = (TextView) findViewById(R.id.txtTablo);
        txtPersonality = (TextView) findViewById(R.id.txtPersonality);
        txtOwnership = (TextView) findViewById(R.id.txtOwnership);
        txtGuild = (TextView) findViewById(R.id.txtGuild);
        txtTel = (TextView) findViewById(R.id.txtTel);
        txtFax = (TextView) findViewById(R.id.txtFax);
        txtMobileNumber = (TextView) findViewById(R.id.txtMobileNumber);
        txtIdentifierNo = (TextView) findViewById(R.id.txtIdentifierNo);
        txtEconomicalCode = (TextView) findViewById(R.id.txtEconomicalCode);
        txtPostalCode = (TextView) findViewById(R.id.txtPostalCode);
        txtPayMethod = (TextView) findViewById(R.id.txtPayMethod);
        txtComment = (TextView) findViewById(R.id.txtComment);

        lblCoordiante = (TextView) findViewById(R.id.lblCoordiante);
        lblLongitude = (TextView) findViewById(R.id.lblLongitude);
        lblLatitude = (TextView) findViewById(R.id.lblLatitude);

        txtLongitude = (TextView) findViewById(R.id.txtLongitude);
        txtLatitude = (TextView) findViewById(R.id.txtLatitude);



        // Only the telephone field gets ValidateFilter. The other inputs accept any text until
        // saveBuyer checks them.
        editTel.setFilters(new InputFilter[]{new ValidateFilter()});
        // initComboBoxes must run before the loaders. They select positions inside the adapters it
        // creates, and they read spnPersonalityItems and spnOwnershipItems.
        initComboBoxes();
        // With an id, the record comes from the buyer tables when fromOldBuyer is set and from the
        // new-customer table otherwise. Without an id, the spinners keep the defaults set by
        // initComboBoxes.
        if (id != -1)
            if (fromOldBuyer)
                initPageForEditOld();
            else
                initPageForEditNew();
        // mark the mandatory fields with a star
        if (this.fieldsList != null) {
            // Each block filters fieldsList for the field's enum value as a string. For example, a
            // stored setting of "3, 7" splits into "3" and " 7", and StringFilter trims, so " 7"
            // matches 7. On a match the label is prefixed with "*  " unless it already starts with
            // "*", and the field's flag is set.
            List<String> astrings = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.Address.getValue())));
            if (astrings.size() > 0) {
                if (!txtAddress.getText().toString().startsWith("*"))
                    txtAddress.setText("*  " + txtAddress.getText());
                bAddress = true;
            }

            List<String> astrings1 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.IdentifierNo.getValue())));
            if (astrings1.size() > 0) {
                if (!txtIdentifierNo.getText().toString().startsWith("*"))
                    txtIdentifierNo.setText("*  " + txtIdentifierNo.getText());
                bIdentifierNo = true;
            }

            List<String> astrings2 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.EcconomicalCode.getValue())));
            if (astrings2.size() > 0) {
                if (!txtEconomicalCode.getText().toString().startsWith("*"))
                    txtEconomicalCode.setText("*  " + txtEconomicalCode.getText());
                bEconomicalCode = true;
            }

            List<String> astrings3 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.Fax.getValue())));
            if (astrings3.size() > 0) {
                if (!txtFax.getText().toString().startsWith("*"))
                    txtFax.setText("*  " + txtFax.getText());
                bFax = true;
            }

            List<String> astrings4 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.Guid.getValue())));
            if (astrings4.size() > 0) {
                if (!txtGuild.getText().toString().startsWith("*"))
                    txtGuild.setText("*  " + txtGuild.getText());
                bGuild = true;
            }

            List<String> astrings5 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.MobileNumber.getValue())));
            if (astrings5.size() > 0) {
                if (!txtMobileNumber.getText().toString().startsWith("*"))
                    txtMobileNumber.setText("*  " + txtMobileNumber.getText());
                bMobileNumber = true;
            }

            List<String> astrings6 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.Name.getValue())));
            if (astrings6.size() > 0) {
                if (!txtName.getText().toString().startsWith("*"))
                    txtName.setText("*  " + txtName.getText());
                bName = true;
            }

            List<String> astrings7 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.PostalCode.getValue())));
            if (astrings7.size() > 0) {
                if (!txtPostalCode.getText().toString().startsWith("*"))
                    txtPostalCode.setText("*  " + txtPostalCode.getText());
                bPostalCode = true;
            }

            List<String> astrings8 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.Surname.getValue())));
            if (astrings8.size() > 0) {
                if (!txtSurname.getText().toString().startsWith("*"))
                    txtSurname.setText("*  " + txtSurname.getText());
                bSurname = true;
            }

            List<String> astrings9 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.Tablo.getValue())));
            if (astrings9.size() > 0) {
                if (!txtTablo.getText().toString().startsWith("*"))
                    txtTablo.setText("*  " + txtTablo.getText());
                bTablo = true;
            }

            List<String> astrings10 = Lists.newArrayList
                    (Collections2.filter(this.fieldsList, new StringFilter("" + BuyerFields.Tell.getValue())));
            if (astrings10.size() > 0) {
                if (!txtTel.getText().toString().startsWith("*"))
                    txtTel.setText("*  " + txtTel.getText());
                bTel = true;
            }


        }


        // When VisionUtil.ischecking is set, the save, cancel and coordinate buttons, the text
        // fields, the labels and the four spinners are disabled, so the loaded record is shown for
        // viewing only.
        if (VisionUtil.ischecking) {

            btnSave.setEnabled(false);
            btnCancel.setEnabled(false);
            btnFindCoordinate.setEnabled(false);
            editName.setEnabled(false);
            editSurname.setEnabled(false);
            editAddress.setEnabled(false);
            editTablo.setEnabled(false);
            editTel.setEnabled(false);
            editFax.setEnabled(false);
            editMobileNumber.setEnabled(false);
            editIdentifierNo.setEnabled(false);
            editEconomicalCode.setEnabled(false);
            editPostalCode.setEnabled(false);
            editComment.setEnabled(false);

            txtName.setEnabled(false);
            txtSurname.setEnabled(false);
            txtAddress.setEnabled(false);
            txtTablo.setEnabled(false);
            txtPersonality.setEnabled(false);
            txtOwnership.setEnabled(false);
            txtGuild.setEnabled(false);
            txtTel.setEnabled(false);
            txtFax.setEnabled(false);
            txtMobileNumber.setEnabled(false);
            txtIdentifierNo.setEnabled(false);
            txtEconomicalCode.setEnabled(false);
            txtPostalCode.setEnabled(false);
            txtPayMethod.setEnabled(false);
            txtComment.setEnabled(false);

            lblCoordiante.setEnabled(false);
            lblLongitude.setEnabled(false);
            lblLatitude.setEnabled(false);
            txtLongitude.setEnabled(false);
            txtLatitude.setEnabled(false);


            spnPersonality.setEnabled(false);
            spnOwnership.setEnabled(false);
            spnPayMethod.setEnabled(false);
            spnGuild.setEnabled(false);




        }



    }

    private void initComboBoxes() {
        // The anonymous adapter subclasses only delegate to ArrayAdapter, so the spinners render
        // the items with the standard platform layouts.
        spnPersonalityItems = getResources().getStringArray(R.array.spn_personality_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spnPersonalityItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);

            }


        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Choosing personality position 1 empties and disables the name field, and any other
        // position re-enables it. This matches saveBuyer, which requires a name only at position
        // 0.
        spnPersonality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    editName.setText("");
                    editName.setEnabled(false);
                } else {
                    editName.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The listener is attached before the adapter and the default selection of 0, so the name
        // field's enabled state follows the initial selection as well as later user choices.
        spnPersonality.setAdapter(adapter);
        spnPersonality.setSelection(0);

        spnOwnershipItems = getResources().getStringArray(R.array.spn_ownership_array);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spnOwnershipItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }
        };
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOwnership.setAdapter(adapter1);
        // Ownership starts at position 1, not 0. A loaded record's KindM can move it to another
        // position later.
        spnOwnership.setSelection(1);

        sanfList = new ArrayList<Sanf>();
        SanfDBAdaptor sanfDBAdaptor = new SanfDBAdaptor(this);
        // The placeholder guild has code 0 and an empty name. If it is still selected on save, the
        // customer is stored with guild code 0 and an empty guild name.
        Sanf s = new Sanf();
        s.setCodeSf(0);
        s.setColor("");
        s.setNameSf("");
        sanfList.add(s);
        sanfList.addAll(sanfDBAdaptor.selectAll());
        ArrayAdapter<Sanf> adapter2 = new ArrayAdapter<Sanf>(this, android.R.layout.simple_spinner_item, sanfList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }
        };
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnGuild.setAdapter(adapter2);

        npList = new ArrayList<Np>();
        // The payment-method list has no placeholder entry, so position 0 is the first real Np
        // read from the database.
        npList = new NpDBAdaptor(this).selectAll();
        ArrayAdapter<Np> adapter3 = new ArrayAdapter<Np>(this, android.R.layout.simple_spinner_item, npList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }
        };
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPayMethod.setAdapter(adapter3);

    }


    /**
     * Adds one empty account row. Each of its four views gets an id from the hashCode of a prefix
     * plus nextRowIndex, made non-negative. Loaders, the delete icon and saveBuyer
     * all rebuild these ids from the same prefixes ("etx" for the account number, "etxb" for the
     * bank, "lay", "img").
     */
    public void addAccountNumber() {
        // The row is inflated with attachToRoot false so that its id can be set first. It is added
        // to layAccounts and listViews only at the end of this method.
        ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_new_account, layAccounts, false);

        EditText etx_account = (EditText) layout.findViewById(R.id.etx_account);
        EditText etx_bank = (EditText) layout.findViewById(R.id.etx_bank);
        TextView txt_account = (TextView) layout.findViewById(R.id.txt_account);
        ImageView img = (ImageView) layout.findViewById(R.id.img);

        // view ids are derived from the row index so the rows can be looked up again later
        int id1 = ("etxb" + nextRowIndex).hashCode();
        // Negative hash codes are negated so that the id is non-negative. The same conversion
        // appears at every place that rebuilds an id.
        etx_bank.setId(id1 < 0 ? id1 * -1 : id1);

        int id2 = ("lay" + nextRowIndex).hashCode();
        layout.setId(id2 < 0 ? id2 * -1 : id2);

        int id3 = ("img" + nextRowIndex).hashCode();
        int id4 = ("etx" + nextRowIndex).hashCode();
        Log.e("addAccountNumber", "getChildCount=etx" + (nextRowIndex));
        etx_account.setId(id4 < 0 ? id4 * -1 : id4);

        img.setId(id3 < 0 ? id3 * -1 : id3);
        // The tag keeps this row's index for the delete listener. The listener cannot read
        // nextRowIndex because that value has already moved on.
        img.setTag(nextRowIndex);
        // Incremented only after all four ids are built, so every view in this row shares the same
        // index.
        nextRowIndex++;
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the row layout's id from the "lay" prefix and the tag, then removes the
                // row from both the TableLayout and listViews. nextRowIndex does not shrink, so
                // saveBuyer still visits the freed index and finds no view there.
                int id = ("lay" + view.getTag()).hashCode();
                int rid = id < 0 ? id * -1 : id;
                View v = findViewById(rid);
                layAccounts.removeView(v);
                listViews.remove(v);
            }
        });
        listViews.add(layout);
        layAccounts.addView(layout);


    }

    private void initPageForEditNew() {

        NewCustomerDBAdaptor db = new NewCustomerDBAdaptor(this);
        // A NewCustomer row is looked up by its numeric id.
        NewCustomer buyer = db.findById(id);


        // accounts
        try {
            String jsonArray = buyer.getAccountNumbers();

            Type listType = new TypeToken<ArrayList<AccountNumber>>() {
            }.getType();

            // The account list is stored as a JSON array of AccountNumber, which is the same form
            // saveBuyer writes. Gson returns null for a null string, and size() would then throw
            // into the catch below.
            ArrayList<AccountNumber> accountNumbers = new Gson().fromJson(jsonArray, listType);


            // Each pass adds a row and then looks it up by j. This works because onResume reset
            // nextRowIndex to 0, so row j was built with index j.
            for (int j = 0; j < accountNumbers.size(); j++) {
                addAccountNumber();
                int id1 = ("etxb" + j).hashCode();
                Log.e("initPageForEditNew", "getChildCount=etxb" + j);
                if (id1 < 0) {
                    id1 *= -1;
                }
                int id2 = ("etx" + j).hashCode();
                Log.e("initPageForEditNew", "getChildCount=etx" + j);
                if (id2 < 0) {
                    id2 *= -1;
                }
                View v1 = findViewById(id1);
                View v2 = findViewById(id2);
                // Both views must exist before filling: "etx" receives the account number and
                // "etxb" receives the bank name.
                if (v1 != null && v2 != null) {
                    ((EditText) v2).setText(accountNumbers.get(j).Number);
                    ((EditText) v1).setText(accountNumbers.get(j).Name);
                }
            }
        } catch (Exception e) {
            // A failure in the account part is only printed. Rows added before the failure stay,
            // and the scalar fields below still load.
            e.printStackTrace();
        }

        editName.setText(buyer.getFirstName());
        editSurname.setText(buyer.getSurname());
        editAddress.setText(buyer.getAddB());
        editTablo.setText(buyer.getTblo());
        editTel.setText(buyer.getTel());
        editFax.setText(buyer.getFax());
        editMobileNumber.setText(buyer.getMobile());
        editIdentifierNo.setText(buyer.getCodeAG());
        editEconomicalCode.setText(buyer.getComNO());
        editPostalCode.setText(buyer.getPostalCode());
        editComment.setText(buyer.getTozeh());
        txtLongitude.setText(String.valueOf(buyer.getLongitude()));
        txtLatitude.setText(String.valueOf(buyer.getLatitude()));


        // The stored value equals the spinner position. For example, Skh 2 selects position 2. A
        // value of 0, or one above the array length, leaves the default selection. saveBuyer
        // writes the position back as Skh, so the value survives a round trip.
        for (int i = 1; i < spnPersonalityItems.length + 1; i++) {
            if (buyer.getSkh() == i)
                spnPersonality.setSelection(i);
        }

        // Same rule as above for ownership: the stored KindM is used directly as the spinner
        // position.
        for (int i = 1; i < spnOwnershipItems.length + 1; i++) {
            if (buyer.getKindM() == i)
                spnOwnership.setSelection(i);
        }


        Sanf s = null;
        int iii = 0;
        // Finds the first guild whose code matches. iii always equals i here, and when nothing
        // matches the selection stays at the placeholder.
        for (int i = 0; i < sanfList.size(); i++) {
            s = sanfList.get(i);
            if (s != null && buyer.getCodeSF() == s.getCodeSf()) {
                spnGuild.setSelection(iii);
                break;
            }
            iii++;
        }


        Np n = null;
        int i = 0;
        // Selects the first payment method whose code equals the record's Np. If none matches, the
        // spinner keeps position 0.
        for (int ii = 0; ii < npList.size(); ii++) {
            n = npList.get(ii);
            if (buyer.getNp() == n.getCodeN()) {
                spnPayMethod.setSelection(i);
                break;
            } else {
                i++;
            }
        }


    }

    private void initPageForEditOld() {
        BuyerDBAdapter pageBuyerDBAdapter = new BuyerDBAdapter(this);
        // Old buyers are looked up by buyer code as a string. Their bank records are then read
        // from a separate table with the same code.
        Buyer buyer = pageBuyerDBAdapter.findBuyerWithBuyerCode(id + "");
        BuyerAccountInfoDBAdapter accountInfoDBAdapter = new BuyerAccountInfoDBAdapter(this);
        ArrayList<BuyerAccountInfo> accountList1 = accountInfoDBAdapter.findBuyerTransByBuyerCode(id + "");
        ArrayList<AccountNumber> accountList = new ArrayList<>();

        // BuyerAccountInfo bank and number values are copied into AccountNumber objects, so the
        // row-filling loop below has the same form as in initPageForEditNew.
        for (int i = 0; i < accountList1.size(); i++) {
            AccountNumber a = new AccountNumber();
            a.Name = accountList1.get(i).getBank();
            a.Number = accountList1.get(i).getNov();
            accountList.add(a);
        }

        for (int i = 0; i < accountList.size(); i++) {

            addAccountNumber();
            int id1 = ("etxb" + i).hashCode();
            if (id1 < 0)
                id1 *= -1;

            int id2 = ("etx" + i).hashCode();
            if (id2 < 0)
                id2 *= -1;


            View v1 = findViewById(id1);
            View v2 = findViewById(id2);
            if (v1 != null && v2 != null) {
                ((EditText) v2).setText(accountList.get(i).Number);
                ((EditText) v1).setText(accountList.get(i).Name);
            }
        }


        editAddress.setText(buyer.getAddB());
        editTablo.setText(buyer.getTblo());
        editTel.setText(buyer.getTel());
        editMobileNumber.setText(buyer.getMobile());
        // Old buyers use getLong/getLat, while new customers use getLongitude/getLatitude. Both
        // are shown as text and parsed back as strings on save.
        txtLongitude.setText(String.valueOf(buyer.getLong()));
        txtLatitude.setText(String.valueOf(buyer.getLat()));
        editName.setText(buyer.getFirstName());
        editSurname.setText(buyer.getSurName());
        editFax.setText(buyer.getFax());
        editIdentifierNo.setText(buyer.getCodeAG());
        editEconomicalCode.setText(buyer.getComNO());
        editPostalCode.setText(buyer.getPostalCode());
        editComment.setText(buyer.getTozeh());


        for (int i = 1; i < spnPersonalityItems.length + 1; i++) {
            if (buyer.getSKH() == i)
                spnPersonality.setSelection(i);
        }

        for (int i = 1; i < spnOwnershipItems.length + 1; i++) {
            if (buyer.getKindM() == i)
                spnOwnership.setSelection(i);
        }


        Sanf s = null;
        int iii = 0;
        for (int i = 0; i < sanfList.size(); i++) {
            s = sanfList.get(i);
            if (s != null && buyer.getCodeSF() == s.getCodeSf()) {
                spnGuild.setSelection(iii);
                break;
            }
            iii++;
        }


        Np n = null;
        int i = 0;
        for (int ii = 0; ii < npList.size(); ii++) {
            n = npList.get(ii);
            // An old buyer's Np value is first converted through BuyerDBAdapter.getNpCode and then
            // compared with the codes in npList.
            if (pageBuyerDBAdapter.getNpCode(buyer.getNp()) == n.getCodeN()) {
                spnPayMethod.setSelection(i);
                break;
            } else {
                i++;
            }
        }


    }

    @Override
    public void onClick(View v) {
        // A single listener serves the three page buttons. The add-account button and the row
        // delete icons have their own listeners.
        switch (v.getId()) {
            case R.id.btnSave:
                saveBuyer(id);
                break;
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnFindCoordinate:
                GetLocation();
                break;
        }
    }


    private void saveBuyer(int id) {
        NewCustomer customer = new NewCustomer();


        // The field values are read into locals by view lookup. Later checks and setters read the
        // fields again, so the same text is read several times.
        String txtTxtName = ((TextView) findViewById(R.id.editName)).getText().toString();

        String txtTxtSurname = ((TextView) findViewById(R.id.editSurname)).getText().toString();

        String txtTxtAddress = ((TextView) findViewById(R.id.editAddress)).getText().toString();

        String txtTxtTablo = ((TextView) findViewById(R.id.editTablo)).getText().toString();

        String txtTxtTel = ((TextView) findViewById(R.id.editTel)).getText().toString();

        String txtTxtFax = ((TextView) findViewById(R.id.editFax)).getText().toString();

        String txtTxtMobileNumber = ((TextView) findViewById(R.id.editMobileNumber)).getText().toString();

        String txtTxtIdentifierNo = ((TextView) findViewById(R.id.editIdentifierNo)).getText().toString();

        String txtTxtEconomicalCode = ((TextView) findViewById(R.id.editEconomicalCode)).getText().toString();

        String txtTxtPostalCode = ((TextView) findViewById(R.id.editPostalCode)).getText().toString();

        String txtTxtComment = ((TextView) findViewById(R.id.editComment)).getText().toString();

        // The personality position drives the later name, surname and national-code rules. It is
        // also the Skh value that gets stored.
        int selectedSkh = spnPersonality.getSelectedItemPosition();

        Boolean ch_tell;
        // Computed for every save, but it blocks saving only when bTel is set and the telephone
        // field is not empty.
        ch_tell = convert.check_tell(txtTxtTel);


        // Every check in this block returns on the first failure after showing one dialog, so the
        // user sees one problem at a time. None of these checks run when no mandatory fields are
        // configured.
        if (fieldsList != null) {
            if (bAddress) {
                // The trimmed address must have at least 11 characters. For example, a
                // 10-character address is rejected.
                if (editAddress.getText().toString().trim().equals("") ||
                        editAddress.getText().toString().trim().length() < 11) {
                    ShowAlert("آدرس یا خالی است یا طول آن کمتر از 10 کاراکتر میباشد");
                    return;
                }
            }

            // With bIdentifierNo set, an empty identifier is rejected. When personality is 0, the
            // identifier must also pass Utils.validationNationalCode. Without the flag, it is
            // validated only when it was typed in.
            if (bIdentifierNo) {
                if (editIdentifierNo.getText().toString().trim().equals("")) {
                    ShowAlert();
                    return;
                } else if (selectedSkh == 0) {
                    if (!Utils.validationNationalCode(editIdentifierNo.getText().toString().trim())) {
                        ShowAlertWithMessage("کد ملی را بصورت صحیح وارد نمایید");
                        return;
                    }

                }
            } else if (selectedSkh == 0) {
                if (!editIdentifierNo.getText().toString().trim().equals("")) {
                    if (!Utils.validationNationalCode(editIdentifierNo.getText().toString().trim())) {
                        ShowAlertWithMessage("کد ملی را بصورت صحیح وارد نمایید");
                        return;
                    }
                }
            }


            if (bEconomicalCode) {

            }
            if (bFax)
                if (editFax.getText().toString().trim().equals("")) {
                    ShowAlert();
                    return;
                }
            // Guild position 0 is the placeholder added in initComboBoxes, so this check means
            // that a real guild must be picked.
            if (bGuild)
                if (spnGuild.getSelectedItemPosition() == 0) {
                    ShowAlert();
                    return;
                }


            if (bMobileNumber) {
                if (editMobileNumber.getText().toString().trim().equals("")) {
                    ShowAlert();
                    return;
                } else {

                    // The untrimmed mobile text must be exactly 11 characters long. Any other
                    // length shows the MobileIncorrect message and stops the save.
                    if (txtTxtMobileNumber.length() == 11) {

                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setMessage(getString(R.string.MobileIncorrect));
                        alertDialog.setTitle("هشدار");
                        alertDialog.setIcon(R.drawable.unsent);
                        alertDialog.setButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        return;
                    }
                }
            }

            // At personality 0, the trimmed name needs at least 2 characters. This runs whether or
            // not bName is set.
            if (spnPersonality.getSelectedItemPosition() == 0)
                if (editName.getText().toString().trim().equals("") ||
                        editName.getText().toString().trim().length() < 2) {
                    ShowAlert("نام نباید خالی و یا کمتر از دو کاراکتر باشد");
                    return;
                }


            if (bName)
                if (spnPersonality.getSelectedItemPosition() == 0) {
                    if (editName.getText().toString().trim().equals("") ||
                            editName.getText().toString().trim().length() < 2) {
                        ShowAlert("نام نباید خالی و یا کمتر از دو کاراکتر باشد");
                        return;
                    }
                }


            if (bOwnership) {
                if (spnOwnership.getSelectedItemPosition() == 0) {
                    ShowAlert();
                    return;
                }
            }


            if (bPayMethod) {
                if (spnPayMethod.getSelectedItemPosition() == 0) {
                    ShowAlert();
                    return;
                }
            }
            if (bPersonality) {
                if (spnPersonality.getSelectedItemPosition() == 0) {
                    ShowAlert();
                    return;
                }
            }

            if (bPostalCode) {

                if (editPostalCode.getText().toString().trim().equals("")) {
                    ShowAlert();
                    return;
                }

            }


            // At personality 0 or 1, the trimmed surname needs at least 2 characters. This also
            // runs regardless of bSurname.
            if (spnPersonality.getSelectedItemPosition() == 0 ||
                    spnPersonality.getSelectedItemPosition() == 1)
                if (editSurname.getText().toString().trim().equals("") ||
                        editSurname.getText().toString().trim().length() < 2) {
                    ShowAlert("نام خانوادگی نباید خالی یا کمتر از دو کاراکتر باشد");
                    return;
                }

            if (bSurname)
                if (spnPersonality.getSelectedItemPosition() == 0 ||
                        spnPersonality.getSelectedItemPosition() == 1)
                    if (editSurname.getText().toString().trim().equals("") ||
                            editSurname.getText().toString().trim().length() < 2) {
                        ShowAlert("نام خانوادگی نباید خالی یا کمتر از دو کاراکتر باشد");
                        return;
                    }


            if (bTablo)
                if (editTablo.getText().toString().trim().equals("")) {
                    ShowAlert();
                    return;
                }

            // A required telephone must be non-empty and must pass convert.check_tell, otherwise a
            // warning dialog is shown and the save stops.
            if (bTel) {

                if (editTel.getText().toString().trim().equals("")) {
                    ShowAlert();
                    return;
                } else if (!ch_tell) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage("شماره تلفن فقط شامل اعداد  و  _ می تواند باشد  ");
                    alertDialog.setTitle("هشدار");
                    alertDialog.setIcon(R.drawable.unsent);
                    alertDialog.setButton("بستن", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    return;
                }

            }


        }
        // This national-code check sits outside the fieldsList block, so it also applies when no
        // mandatory fields are configured, but only at personality 0 and only when an identifier
        // was entered.
        if (selectedSkh == 0) {
            if (!editIdentifierNo.getText().toString().trim().equals("")) {
                if (!Utils.validationNationalCode(editIdentifierNo.getText().toString().trim())) {
                    ShowAlertWithMessage("کد ملی را بصورت صحیح وارد نمایید");
                    return;
                }

            }
        }


        ArrayList<AccountNumber> accountNumbers = new ArrayList<>();
        // Visits every index ever issued. Deleted rows return null views and are skipped. A row
        // with both fields filled is collected, a row missing the bank gets an error on the bank
        // field, and a row missing only the number gets an error on the number field. The first
        // incomplete row stops the save.
        for (int i = 0; i < nextRowIndex; i++) {
            int id1 = ("etx" + i).hashCode();
            if (id1 < 0) {
                id1 *= -1;
            }
            int id2 = ("etxb" + i).hashCode();
            if (id2 < 0) {
                id2 *= -1;
            }
            View v1 = findViewById(id1);
            View v2 = findViewById(id2);
            AccountNumber a = new AccountNumber();
            if (v1 != null && v2 != null) {
                // For example, a row with a number but an empty bank name falls into the branch
                // below and puts the error on the bank field.
                if (((EditText) v1).getText().toString().length() > 0 && ((EditText) v2).getText().toString().length() > 0) {
                    a.Number = ((EditText) v1).getText().toString();
                    a.Name = ((EditText) v2).getText().toString();
                    accountNumbers.add(a);
                } else if (((EditText) v2).getText().toString().length() == 0) {
                    ((EditText) v2).setError(getString(R.string.this_field_cant_be_empty));
                    return;
                } else {
                    ((EditText) v1).setError(getString(R.string.this_field_cant_be_empty));
                    return;
                }
            }
        }
        Type listType = new TypeToken<ArrayList<AccountNumber>>() {
        }.getType();
        // The collected rows become a JSON array of AccountNumber. This is the format
        // initPageForEditNew parses, and when no rows are collected it is an empty array.
        String json = new Gson().toJson(accountNumbers, listType);
        customer.setAccountNumbers(json);

        customer.setId(id);

        customer.setFirstName(((TextView) findViewById(R.id.editName)).getText().toString());

        customer.setSurname(((TextView) findViewById(R.id.editSurname)).getText().toString());

        customer.setSkh(selectedSkh);

        customer.setAddB(((TextView) findViewById(R.id.editAddress)).getText().toString());

        // Ownership, like personality, is stored as the raw spinner position.
        customer.setKindM(spnOwnership.getSelectedItemPosition());
        // The selected guild supplies both the code and the name. With the placeholder still
        // selected, these are 0 and an empty string.
        Sanf sanf = (Sanf) spnGuild.getSelectedItem();
        customer.setCodeSF(sanf.getCodeSf());
        customer.setNameSF(sanf.getNameSf());
        Np np = (Np) spnPayMethod.getSelectedItem();
        customer.setNp(np.getCodeN());
        customer.setTblo(((TextView) findViewById(R.id.editTablo)).getText().toString());
        customer.setTel(((TextView) findViewById(R.id.editTel)).getText().toString());
        customer.setFax(((TextView) findViewById(R.id.editFax)).getText().toString());
        customer.setMobile(((TextView) findViewById(R.id.editMobileNumber)).getText().toString());
        customer.setCodeAG(((TextView) findViewById(R.id.editIdentifierNo)).getText().toString());
        customer.setComNO(((TextView) findViewById(R.id.editEconomicalCode)).getText().toString());
        String postalCode = editPostalCode.getText().toString();
        // A non-empty postal code must be exactly 10 characters. This check runs after the
        // customer object has been partly filled, but before anything is written to the database.
        if (postalCode != null && !postalCode.isEmpty() && postalCode.length() != 10) {
            ShowAlertWithMessage(getString(R.string.postalCodeError));
            return;
        }
        customer.setPostalCode(((TextView) findViewById(R.id.editPostalCode)).getText().toString());
        customer.setTozeh(((TextView) findViewById(R.id.editComment)).getText().toString());

        // The time and Persian date are stamped at save time, and Ghk is always set to -1 for
        // records written here.
        customer.setTime(DateClass.getTime(true));
        customer.setGhk(-1);
        customer.setDate(DateClass.getPersianDate());

        String Lat = ((TextView) findViewById(R.id.txtLatitude)).getText().toString();
        // An empty coordinate text, meaning no location was loaded or picked, is stored as "0".
        if (!Lat.equals("")) {
            customer.setLatitude(Lat);
        } else {
            customer.setLatitude("0");
        }

        String Lng = ((TextView) findViewById(R.id.txtLongitude)).getText().toString();
        if (!Lng.equals("")) {
            customer.setLongitude(Lng);
        } else {
            customer.setLongitude("0");
        }

        // For an old buyer, the result is set to RESULT_OK before the update, so the caller sees
        // success. The success toast is shown without checking the outcome of the update.
        if (fromOldBuyer) {
            setResult(RESULT_OK);
            new BuyerDBAdapter(this).update(customer);
            toastClass.Show(R.string.inserSuccess);
            finish();
        } else {
            // A positive row id from insert counts as success. The activity finishes whether the
            // insert succeeded or failed.
            long newCustomerId = new NewCustomerDBAdaptor(this).insert(customer);
            if (newCustomerId > 0)
                toastClass.Show(R.string.inserSuccess);
            else
                toastClass.Show(R.string.inserError);
            finish();
        }


    }


    private List<String> GetforcibleFields() {


        String begin = "";
        // Reads the comma-separated mandatory-field codes from the system settings table.
        begin = new SysDBAdaptor(getApplicationContext()).fetchValue(SysFields.BuyerMustFields).trim();
        if (begin.trim().equals("") || begin.trim().equals(null)) {
            return null;
        }


        // Entries are not trimmed here. StringFilter trims each entry when it compares, so spaces
        // after commas still match.
        return Arrays.asList(begin.trim().split(","));


    }


    /**
     * A Guava predicate that matches a list entry when the entry, trimmed, equals the given
     * pattern. initPageView uses it with Collections2.filter to test whether a field code is
     * present.
     */
    public final class StringFilter implements Predicate<String> {
        private final String pattern;

        public StringFilter(final String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(String s) {
            return pattern.equals(s.trim());
        }
    }

    /**
     * Shows a one-button warning dialog with the given message. The button only dismisses the
     * dialog, so the user stays on the form with the entered data kept.
     */
    public void ShowAlertWithMessage(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.setTitle("هشدار");
        alertDialog.setIcon(R.drawable.unsent);
        alertDialog.setButton("بستن", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();

    }


    /**
     * Shows the fixed warning used for any starred field that was left empty or unselected.
     */
    public void ShowAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("فیلدهای ستاره دار باید پر شوند  ");
        alertDialog.setTitle("هشدار");
        alertDialog.setIcon(R.drawable.unsent);
        alertDialog.setButton("بستن", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dital, int which) {
                dital.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the same warning dialog as ShowAlertWithMessage, with the caller's text. It is used
     * for the address, name and surname length rules.
     */
    public void ShowAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.setTitle("هشدار");
        alertDialog.setIcon(R.drawable.unsent);
        alertDialog.setButton("بستن", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dital, int which) {
                dital.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the map page reports the picked location with result code 22000
        if (resultCode == 22000) {
            double LatitudeReturned;
            // A missing extra defaults to 0, so the field then shows "0.0". saveBuyer stores that
            // text as the coordinate.
            LatitudeReturned = data.getDoubleExtra("Lat", 0);
            txtLatitude.setText("" + LatitudeReturned);
            double LongitudeReturned;
            LongitudeReturned = data.getDoubleExtra("Lng", 0);
            txtLongitude.setText("" + LongitudeReturned);

        }
    }

    private void GetLocation() {

        Intent StartPage;
        StartPage = new Intent(this, MapActivity.class);
        // 22000 is used as the request code here, while onActivityResult tests it against the
        // result code instead.
        startActivityForResult(StartPage, 22000);

    }
}
