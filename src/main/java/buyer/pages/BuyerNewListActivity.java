/*
 * Lists locally stored new customers and lets the user search, select, delete, create, edit and
 * send them to the server through the Insert_Buyer_Mobile_Service SOAP call. In supervisor mode it
 * can also replace the local list with the server's list (GetNewBuyerSf) and change the status of
 * selected unsent customers through a dialog whose result comes back in onActivityResult. The
 * field list holds the items on screen; initPage and search replace it, and the delete, status and
 * send paths filter either it or the adapter's items by selection and sent state. Sending runs in
 * SendAync, which calls send, which calls gprs once for each record.
 */
package buyer.pages;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import buyer.adapter.DB.NewCustomerDBAdaptor;
import buyer.adapter.NewCustomerListAdapter;

import com.db.visionr.models.UserDao;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;
import com.telnoria.mydialog.MyDialog;

import connection.SendRequestSoap;

import hold.SysFields;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.VisitorDBAdapter;

import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.NewCustomer;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.CallSoap;
import vision.classes.Network;
import vision.classes.Params;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class BuyerNewListActivity extends MyActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String SOURCE_CALL_CLASS = "sourceCallClass";
    private Button btnNew, btnUpdate, btnDelete, btnSend, btnSend1, btnChangeStatus;
    private SettingData sd;
    private ToastClass toastClass;
    private NewCustomerListAdapter adapter;
    /**
     * Items currently shown. A reload in initPage fills it from selectAll, and search fills it
     * with the filtered query result, so remove and the status button act only on the rows that
     * pass the current search.
     */
    private List<NewCustomer> list = new ArrayList();
    private EditText editSearchTablo, editSearchName, editSearchCustomerFamily;
    private Network network;
    private AppCompatCheckBox chkSelectAll;
    private NewCustomerDBAdaptor newCustomerDBAdaptor;
    /**
     * Kept in a field so that callNow can cancel a request still running before it starts a new
     * one, and so that AfterRun can read the response.
     */
    SendRequestSoap sendRequestSoap;
    /**
     * Used as the loop counter in send.
     */
    private int i = 0;
    private ListView lv = null;
    private CallSoap callSoap;
    private boolean FirstLoad = true;
    /**
     * Raw setting read in onCreate. The boolean below is true only when this value is exactly "1";
     * null or any other value disables the status button in initPage.
     */
    public String AcceptBuyerPerSupervisior ;
    private boolean acceptBuyerPerSupervisior ;

    /**
     * Returns every stored customer. Reloads in initPage use it, while search uses a filtered
     * query instead.
     */
    private List<NewCustomer> getListModel() {
        return newCustomerDBAdaptor.selectAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyer_new_list_activity);
        MyApplication.getActiveAndroid();
        sd = new SettingData(getApplicationContext());
        network = new Network(this);
        toastClass = new ToastClass(this);
        newCustomerDBAdaptor = new NewCustomerDBAdaptor(this);
        FirstLoad = false;

        // Read once per activity instance. onResume does not read it again, so a changed setting
        // takes effect only when the activity is recreated.
        AcceptBuyerPerSupervisior = new SysDBAdaptor().fetchValue(SysFields.AcceptBuyerPerSupervisior);
        if(AcceptBuyerPerSupervisior != null && AcceptBuyerPerSupervisior.equals("1")) {
            acceptBuyerPerSupervisior = true;
        } else {
            acceptBuyerPerSupervisior = false;
        }

    }


    private void initPage(boolean reload) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (adapter != null && !reload && adapter.getCount() != 0) {
            adapter.refresh();
        } else {
            list = getListModel();
            adapter = new NewCustomerListAdapter(BuyerNewListActivity.this, list);
            lv = (ListView) findViewById(R.id.lstNewBuyer);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(this);
            chkSelectAll = (AppCompatCheckBox) findViewById(R.id.chkbSelectAll);
            btnNew = (Button) findViewById(R.id.btnNew);
            btnSend = (Button) findViewById(R.id.btnSend);
            btnSend1 = (Button) findViewById(R.id.btnSend1);
            btnUpdate = (Button) findViewById(R.id.btnUpdate);
            btnChangeStatus = (Button) findViewById(R.id.btnChangeStatus);
            btnDelete = (Button) findViewById(R.id.btnDelete);
            editSearchTablo = (EditText) findViewById(R.id.editSearchTablo);
            editSearchName = (EditText) findViewById(R.id.editSearchName);
            editSearchCustomerFamily = (EditText) findViewById(R.id.editSearchCustomerFamily);
            final View layoutActionButtons1 = findViewById(R.id.actionButtons1);
            final View layoutActionButtons2 = findViewById(R.id.actionButtons2);

            // Supervisors get the second button row, with update, change status and the second
            // send button wired to onClick. The new, send and delete buttons are wired for every
            // user.
            if(VisionUtil.isSuperVisor()){
                layoutActionButtons1.setVisibility(View.GONE);
                layoutActionButtons2.setVisibility(View.VISIBLE);

                btnUpdate.setOnClickListener(this);
                btnChangeStatus.setOnClickListener(this);
                btnSend1.setOnClickListener(this);
            }

            btnNew.setOnClickListener(this);
            btnSend.setOnClickListener(this);
            btnDelete.setOnClickListener(this);


            // Toggling the box marks or unmarks every item in the adapter, which after a search
            // means only the filtered rows.
            chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    selectAllCheckbox(isChecked);
                }
            });

            // Each keystroke in any of the three search fields runs a new database search that
            // uses all three fields together.
            editSearchTablo.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    search();
                }
            });
            editSearchName.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    search();
                }
            });
            editSearchCustomerFamily.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    search();
                }
            });
        }

        // Runs on both paths, so the button state follows the setting even when the list is only
        // refreshed.
        if (!acceptBuyerPerSupervisior) {
            btnChangeStatus.setEnabled(false);
        } else {
            btnChangeStatus.setEnabled(true);
        }
    }

    /**
     * The three field values are placed into an example NewCustomer and passed to the adaptor's
     * search. Both list and adapter are replaced, so selection flags set on earlier items are
     * lost.
     */
    public void search() {
        NewCustomer searchEntity = new NewCustomer();
        editSearchTablo = (EditText) findViewById(R.id.editSearchTablo);
        editSearchName = (EditText) findViewById(R.id.editSearchName);
        editSearchCustomerFamily = (EditText) findViewById(R.id.editSearchCustomerFamily);
        searchEntity.setFirstName(editSearchName.getText().toString());
        searchEntity.setSurname(editSearchCustomerFamily.getText().toString());
        searchEntity.setTblo(editSearchTablo.getText().toString());
        list = newCustomerDBAdaptor.search(searchEntity);
        adapter = new NewCustomerListAdapter(this, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNew:
                // An itemId of -1 opens the editor for a new record, whereas onItemClick passes
                // the id of an existing one. Request code 0 makes onActivityResult reload the list
                // when the editor returns.
                Intent intent = new Intent(this, BuyerNewActivity.class);
                intent.putExtra("itemId", -1);
                startActivityForResult(intent, 0);
                VisionUtil.ischecking = false;
                break;
            case R.id.btnSend:
            case R.id.btnSend1:
                new SendAync().execute();
                break;
            case R.id.btnDelete:
                remove();
                break;
            case R.id.btnChangeStatus:
                // Only rows that are selected and whose sent flag is not 1 qualify. The dialog is
                // opened with the first row's CodeF, so every qualifying row must share that
                // CodeF, which checkOfOneVisitor confirms.
                final List<NewCustomer> selectedAndNotSent = Lists.newArrayList(Collections2.filter(list, new NewBuyerFilter(true, 1, true)));
                if (selectedAndNotSent.size() > 0) {
                    if (checkOfOneVisitor(selectedAndNotSent)) {
                        UpdateNewCustomerDialog_.intent(this).visitorCode(selectedAndNotSent.get(0).getCodeF()).startForResult(UpdateNewCustomerDialog.FOR_ACCEPT_RESULT);
                    } else {
                        Toast.makeText(BuyerNewListActivity.this, getString(R.string.please_select_buyer_of_visitor), Toast.LENGTH_LONG).show();
                    }

                } else
                    toastClass.Show(R.string.noItemSelected);
                break;
            case R.id.btnUpdate:
                if (network.isOnline()) {
                    // callNow removes the local customers before saving the server copy, so the
                    // user is asked to confirm first while any unsent rows exist. With none, the
                    // list is fetched at once.
                    if(newCustomerDBAdaptor.unsentCount() > 0) {
                        new MyDialog.Builder(this)
                                .setGravity(Gravity.BOTTOM)
                                .setTitle(R.string.system_message)
                                .setContent(R.string.are_you_sure_reload_newcustomer)
                                .setPositiveText(R.string.OK)
                                .onPositive(new MyDialog.ButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MyDialog dialog) {
                                        callNow();
                                    }
                                })
                                .setNegativeText(R.string.cancel)
                                .show();
                    } else {
                        callNow();
                    }

                } else
                    toastClass.Show(R.string.please_check_internet_connection);
                break;
            default:
                break;
        }
    }

    /**
     * Precondition: the list is non-empty, because element 0 gives the reference CodeF; the only
     * caller checks this first. Example: CodeF values [5, 5, 7] leave two rows after filtering on
     * 5, and 2 ≠ 3, so the result is false.
     */
    private boolean checkOfOneVisitor(List<NewCustomer> newCustomerList) {
        List<NewCustomer> filterList;
        long codeF = newCustomerList.get(0).getCodeF();

        filterList = Lists.newArrayList(Collections2.filter(newCustomerList, new NewBuyerCodeFFilter(codeF)));

        return filterList.size() == newCustomerList.size();
    }

    private void callNow() {
        if (sendRequestSoap != null) {
            sendRequestSoap.cancel(true);
        }
        // The server receives the logged-in user id as the codeSf string, and the TypeToken lets
        // the response be deserialized into ArrayList<NewBuyer>.
        HashMap<String, Object> params = new HashMap<>();
        params.put("codeSf", "" + sd.getUserId());
        Type type = new TypeToken<ArrayList<NewBuyer>>() {
        }.getType();

        sendRequestSoap = SendRequestSoap.newInstance(this, "GetNewBuyerSf", new SendRequestSoap.RunnableAfterRun() {
            @Override
            public void AfterRun() {

                // The old rows are cleared first, before the response is read. A null response is
                // treated as an empty list, which leaves the table empty and shows the result_zero
                // dialog. The error callbacks do nothing, so a failed call leaves local data
                // untouched.
                newCustomerDBAdaptor.deleteCustomers();

                List<NewBuyer> ItemListNewBuyer = (List<NewBuyer>) sendRequestSoap.getResponse();
                if (ItemListNewBuyer == null)
                    ItemListNewBuyer = new ArrayList<>();
                saveNewBuyers(ItemListNewBuyer);

            }

            @Override
            public void ErrorRun() {

            }

            @Override
            public void ServerErrorRun() {

            }
        }, type, params);
        sendRequestSoap.execute();
    }

    /**
     * Each server record becomes one NewCustomer row, with column names taken from the NewBuyer
     * field names and Vaz fixed at 1. An exception ends the loop and is swallowed. Whether or not
     * anything was inserted, initPage(true) then shows what the table holds.
     */
    private void saveNewBuyers(List<NewBuyer> newBuyers) {
        if (newBuyers.size() > 0) {

            try {
                for (NewBuyer n : newBuyers) {
                    ContentValues values = new ContentValues();


                    values.put("AddB", n.AddB);
                    values.put("ServerId", n.ServerId);
                    values.put("FirstName", n.FirstName);
                    values.put("SurName", n.SurName);
                    values.put("SKH", n.SKH);
                    values.put("KindM", n.KindM);
                    values.put("CodeSF", n.CodeSF);
                    values.put("Tblo", n.TBLO);
                    values.put("Tel", n.Tel);
                    values.put("Fax", n.Fax);
                    values.put("Mobile", n.Mobile);
                    values.put("CodeAG", n.CodeAG);
                    values.put("ComNo", n.ComNo);
                    values.put("PostalCode", n.PostalCode);
                    values.put("Tozeh", n.Tozeh);
                    values.put("NP", n.NP);
                    values.put("CodeF", n.CodeF);
                    values.put("Latitude", n.X);
                    values.put("Longitude", n.Y);
                    values.put("NameF", n.NameF);
                    values.put("Vaz", 1);
                    MyApplication.getActiveAndroid().insert("NewCustomer", "", values);


                }
            } catch (Exception ex) {

            }
        } else {
            new MyDialog.Builder(this)
                    .setTitle(R.string.system_message)
                    .setContent(R.string.result_zero)
                    .setPositiveText(R.string.OK)
                    .show();
        }
        initPage(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the item from the adapter attached to the clicked view, so the position matches
        // the filtered list on screen.
        final NewCustomer currentItem = (NewCustomer) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, BuyerNewActivity.class);
        intent.putExtra("itemId", currentItem.getId());

        // VisionUtil.ischecking is set to the stored state of this record before the editor
        // starts. For new records, the btnNew branch sets it to false instead.
        if (newCustomerDBAdaptor.get_satate(currentItem.getId())) {
            VisionUtil.ischecking = true;
        } else
            VisionUtil.ischecking = false;
        startActivityForResult(intent, 0);
    }

    /**
     * Marks every adapter item, then syncs the box. CompoundButton notifies its listener only when
     * its state actually changes, so setting the same value here does not recurse. initPage(false)
     * then refreshes the rows so the checkmarks redraw.
     */
    private void selectAllCheckbox(boolean b) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            adapter.getItems().get(i).setSelected(b);
        }
        chkSelectAll.setChecked(b);
        initPage(false);
    }

    private void remove() {
        // With checkSent false, the filter ignores sent state, so selected rows that were already
        // sent can be deleted too.
        final List<NewCustomer> selectedItems = Lists.newArrayList(Collections2.filter(list, new NewBuyerFilter(true, 1, false)));

        if ((selectedItems != null) && (selectedItems.size() > 0)) {
            new AlertDialog.Builder(BuyerNewListActivity.this)
                    .setMessage(getResources().getString(R.string.confirmNewCustomerDelete))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // After deleting, search reapplies the current search text so the
                                // removed rows drop out, and then the adapter is rebuilt over the
                                // new list. Unchecking the select-all box clears selection on the
                                // visible items only if the box was checked.
                                new NewCustomerDBAdaptor(BuyerNewListActivity.this).delete(selectedItems);
                                search();
                                adapter = new NewCustomerListAdapter(BuyerNewListActivity.this, list);
                                lv.setAdapter(adapter);
                                lv.setOnItemClickListener(BuyerNewListActivity.this);
                                chkSelectAll.setChecked(false);
                            } catch (Exception ex) {
                                AppendLog.appendLogForce(ex);
                                toastClass.Show(ex.toString());
                            }
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Declining the delete clears all selections, so a later delete or
                            // send does not reuse them.
                            selectAllCheckbox(false);
                        }
                    })
                    .show();
        } else {
            toastClass.Show(R.string.noItemSelected);
        }
    }

    /**
     * Runs on SendAync's background thread. Each candidate is checked again with get_satate, read
     * fresh with findById and posted through gprs, and only a "Successful" reply marks it as sent.
     * The result is "" when every post succeeds; otherwise it holds the last failure. Example:
     * three records whose second reply is "Err" lead to the first and third being marked sent, and
     * the return value is "Err". An exception stops the loop and returns a string prefixed with
     * "error: ".
     */
    private String send(List<NewCustomer> selectedAndNotSent) {
        try {
            String errorMessage = "";
            int id;
            NewCustomer newCustomer = new NewCustomer();
            for (i = 0; i < selectedAndNotSent.size(); i++) {
                id = selectedAndNotSent.get(i).getId();
                if (newCustomerDBAdaptor.get_satate(id) == false) {
                    newCustomer = newCustomerDBAdaptor.findById(id);
                    String s = gprs(newCustomer);

                    if (s.equals("Successful")) {
                        newCustomerDBAdaptor.update_sent(id);
                    } else {
                        errorMessage = s;
                    }

                }
            }
            return errorMessage;

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            return "error: " + ex.getMessage();
        }
    }

    /**
     * The parameters come from the status dialog through onActivityResult. Selected unsent rows
     * are updated in the database, and vaz is then copied onto the matching adapter items so the
     * refresh in initPage(false) shows the new status without a reload.
     */
    private void accept(int vaz, long cityCode, String masirCode, int priceKind) {
        List<NewCustomer> selectedAndNotSent = Lists.newArrayList(Collections2.filter(adapter.getItemsSelected(), new NewBuyerFilter(true, 1, true)));

        newCustomerDBAdaptor.update_accept(selectedAndNotSent, vaz, cityCode, masirCode, priceKind);

        for (int i = 0; i < selectedAndNotSent.size(); i++) {
            adapter.getItem(adapter.getPosition(selectedAndNotSent.get(i))).setVaz(vaz);
        }

        initPage(false);
    }

    /**
     * Builds the parameter list for one record and returns the raw reply from SyncData; send
     * treats the exact string "Successful" as success. A supervisor sends the record's own NameF,
     * CodeF, server id, city, route and GHK. Any other user sends the logged-in user's name and id
     * with fixed values 0, 0, 0 and -1. If no user is logged in, NameF and CodeF go out as empty
     * strings.
     */
    public String gprs(NewCustomer newCustomer) {
        CallSoap callSoap = new CallSoap(BuyerNewListActivity.this, "Insert_Buyer_Mobile_Service");
        List<Params> params = new ArrayList<Params>();

        try {
            String nameF = "";
            String codeF = "";

            if (VisionUtil.isSuperVisor()) {
                nameF = newCustomer.getNameF();
                codeF = "" + newCustomer.getCodeF();
            } else {
                VisitorDBAdapter visitorDBAdapter = new VisitorDBAdapter(getApplicationContext());
                UserDao userDao = visitorDBAdapter.getUserLogged();
                if(userDao != null) {
                    nameF = userDao.Name;
                    codeF = "" + userDao.UserId;
                }

            }

            if (VisionUtil.isSuperVisor()) {
                params.add(new Params("ServerId", "" + newCustomer.getServerId()));
                params.add(new Params("CityCode", "" + newCustomer.getCityCode()));
                params.add(new Params("MasirCode", "" + newCustomer.getMasirCode()));
                params.add(new Params("GHK", "" + newCustomer.getGhk()));
            } else {
                params.add(new Params("ServerId", "0"));
                params.add(new Params("CityCode", "0"));
                params.add(new Params("MasirCode", "0"));
                params.add(new Params("GHK", "-1"));
            }

            // A null account number is sent as an empty string, so the service never receives the
            // text "null".
            if (newCustomer.getAccountNumbers() == null)
                params.add(new Params("AccountNumbers", ""));
            else
                params.add(new Params("AccountNumbers", "" + newCustomer.getAccountNumbers()));

            params.add(new Params("Vaz", "" + newCustomer.getVaz()));
            params.add(new Params("FirstName", newCustomer.getFirstName()));
            params.add(new Params("SurName", newCustomer.getSurname()));
            params.add(new Params("SKH", "" + newCustomer.getSkh()));
            params.add(new Params("AddB", "" + newCustomer.getAddB()));
            params.add(new Params("KindM", "" + newCustomer.getKindM()));
            params.add(new Params("CodeSF", "" + newCustomer.getCodeSF()));
            params.add(new Params("TBLO", newCustomer.getTblo()));
            params.add(new Params("Tel", newCustomer.getTel()));
            params.add(new Params("Fax", newCustomer.getFax()));
            params.add(new Params("Mobile", newCustomer.getMobile()));
            params.add(new Params("CodeAG", newCustomer.getCodeAG()));
            params.add(new Params("ComNo", newCustomer.getComNO()));
            params.add(new Params("PostalCode", newCustomer.getPostalCode()));
            params.add(new Params("CodeF", codeF));
            params.add(new Params("NameF", nameF));
            params.add(new Params("NP", String.valueOf(newCustomer.getNp())));
            params.add(new Params("Tozeh", newCustomer.getTozeh()));


            // Blank or whitespace-only coordinates are sent as "0". A null coordinate makes trim
            // throw, and the catch below then returns an "error: " string.
            String longitude = "0";
            if (newCustomer.getLongitude().trim().length() > 0)
                longitude = newCustomer.getLongitude();
            params.add(new Params("X", longitude));


            String latitude = "0";
            if (newCustomer.getLatitude().trim().length() > 0)
                latitude = newCustomer.getLatitude();
            params.add(new Params("Y", latitude));

            // SourceData
            params.add(new Params("SourceData", "Mobile"));

            return callSoap.SyncData(params);

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            return "error: " + ex.getMessage();
        }
    }

    @Override

    public void onResume() {
        super.onResume();
        // Non-supervisors always reload from the database on resume. Supervisors only refresh an
        // existing non-empty adapter, which keeps the selections they made before opening a
        // dialog.
        if (!VisionUtil.isSuperVisor()) {
            initPage(true);
        } else {
            initPage(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int vaz;
        // Cancelled results are ignored. A status result is applied only with RESULT_OK and a VAZ
        // greater than 0.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == UpdateNewCustomerDialog.FOR_ACCEPT_RESULT && resultCode == RESULT_OK) {

                vaz = data.getIntExtra("VAZ", 0);

                if (vaz > 0) {
                    long cityCode = data.getLongExtra("CITY_CODE", 0);
                    String masirCode = data.getStringExtra("MASIR_CODE");
                    int priceKind = data.getIntExtra("Price_Kind", 0);
                    // The stored status is one more than the value the dialog returns; for
                    // example, VAZ 1 is saved as 2. After saving, the user is offered to send the
                    // changed rows at once.
                    accept(vaz + 1, cityCode, masirCode, priceKind);
                    new MyDialog.Builder(this)
                            .setTitle(R.string.system_message)
                            .setContent(R.string.change_status_saves_are_you_want_send)
                            .setPositiveText(R.string.OK)
                            .onPositive(new MyDialog.ButtonCallback() {
                                @Override
                                public void onClick(@NonNull MyDialog dialog) {
                                    new SendAync().execute();
                                }
                            })
                            .setNegativeText(R.string.cancel)
                            .show();
                }

            } else if (requestCode == 0) {
                // Request code 0 comes back from BuyerNewActivity, and the list is reloaded to
                // show any created or edited record.
                initPage(true);
            }
        }
    }

    /**
     * Shows a progress dialog, sends the selected unsent rows in the background, and reports the
     * outcome. doInBackground returns "" on full success, "empty" when nothing qualifies, or an
     * error text.
     */
    class SendAync extends AsyncTask<Void, Boolean, String> {
        private ProgressDialog progressdialog;


        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(BuyerNewListActivity.this);
            progressdialog.setMessage("در حال ارسال");
            progressdialog.show();
        }


        @Override
        protected String doInBackground(Void... params) {
            // Filters every adapter item, not list, for rows that are selected and whose sent flag
            // is not 1.
            List<NewCustomer> selectedAndNotSent = Lists.newArrayList(Collections2.filter(adapter.getItems(), new NewBuyerFilter(true, 1, true)));
            if (selectedAndNotSent.size() > 0) {
                return send( selectedAndNotSent);
            } else if (selectedAndNotSent.size() <= 0) {
                return "empty";
            } else {
                return "error";
            }
        }


        protected void onPostExecute(String errorMessage) {
            super.onPostExecute(errorMessage);
            progressdialog.dismiss();
            // On full success the activity starts a fresh copy of itself and finishes, which
            // reloads everything and clears selections. "empty" only shows a notice, and any other
            // text is appended to the error message.
            if (errorMessage.equals("")) {
                toastClass.Show(R.string.Sent);
                Intent intent = new Intent(BuyerNewListActivity.this, BuyerNewListActivity.class);
                startActivity(intent);
                finish();
            } else if (errorMessage.equals("empty")) {
                toastClass.Show(getString(R.string.noItemSelected));
            } else {
                toastClass.Show(getString(R.string.error) + "\n" + errorMessage);
            }
        }
    }


    /**
     * Target type of the response list built in callNow. Its fields are read by name in
     * saveNewBuyers, so renaming one changes which column that value lands in.
     */
    public class NewBuyer {
        public String AddB, SurName, CodeAG;

        public String Tel, X,
                ComNo, TBLO, Tozeh;

        public int CodeSF, KindM;

        public long ServerId, CodeF;
        public String FirstName, SKH, Fax, Mobile, PostalCode, NP, NameF, Y;
    }



    /**
     * With checkSent true, NewBuyerFilter(true, 1, true) accepts rows that are selected and whose
     * getSent() is not 1. With checkSent false, NewBuyerFilter(true, 1, false) accepts every
     * selected row, whatever its sent value.
     */
    public final class NewBuyerFilter implements Predicate<NewCustomer> {

        private final Boolean selected;
        private final int sent;
        private final Boolean checkSent;

        public NewBuyerFilter(Boolean selected, int sent, Boolean checkSent) {
            this.selected = selected;
            this.sent = sent;
            this.checkSent = checkSent;

        }

        // Matches on the selection state; with checkSent it also rejects items whose sent flag equals sent.
        @Override
        public boolean apply(NewCustomer newCustomer) {
            if (checkSent)
                return !(selected != newCustomer.isSelected() || sent == newCustomer.getSent());
            else
                return selected == newCustomer.isSelected();
        }
    }


    /**
     * Accepts rows whose CodeF equals the given value; checkOfOneVisitor compares how many rows
     * pass against the full count.
     */
    public final class NewBuyerCodeFFilter implements Predicate<NewCustomer> {

        private final long codeF;


        public NewBuyerCodeFFilter(long codeF) {
            this.codeF = codeF;
        }

        @Override
        public boolean apply(NewCustomer newCustomer) {
            return codeF == newCustomer.getCodeF();
        }
    }


}
