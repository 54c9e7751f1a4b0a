/*
 * Lists the cheques stored in the local NewChequeDBAdaptor table, filters them by three search
 * fields, and lets the user open, delete or send the selected rows to a SOAP service. The field
 * list holds the rows on screen, and each row carries its own selection flag. initPage, search and
 * send replace list and bind a fresh NewChequeListAdapter to the ListView. remove and send both
 * collect the ids of the selected rows at the moment the user confirms. gprs posts one cheque and
 * reports "yes", "no" or "" back to send, which marks accepted cheques as sent. The static
 * VisionUtil.ischecking flag is set before the edit screen opens, and onResume reruns initPage on
 * every resume after the first.
 */
package pay.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.db.visionr.models.UserDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.VisitorDBAdapter;

import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.NewCheque;

import pay.adapter.DB.NewChequeDBAdaptor;
import pay.adapter.NewChequeListAdapter;

import vision.application.MyActivity;
import vision.classes.CallSoap;
import vision.classes.Params;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class PayChequeNewListActivity extends MyActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

    private AppCompatCheckBox chkSelectAll;
    /**
     * Toggled on each click of the select-all checkbox, whatever the checkbox's own checked state
     * is; initPage resets it to false.
     */
    private boolean selectAll;
    /**
     * A new adapter is built and set on lv whenever list is replaced or its selection flags
     * change, rather than notifying the old one.
     */
    private ArrayAdapter<NewCheque> adapter;
    /**
     * Rows currently shown, either all of them or the last search result; remove and send read
     * each row's isSelected flag from this list.
     */
    private List<NewCheque> list;
    private Button btnSend,btnDelete,btnNew;
    private ToastClass toastClass;
    private EditText editSearchChequeNo,editSearchCustomerCode,editSearchCustomerName;
    /**
     * Loop index of the send loop; send resets it to 0 before each pass over the selected ids.
     */
    private  int i= 0;
    private ListView lv = null;
    /**
     * Stays true until the first onResume, so that onResume does not run initPage a second time
     * right after onCreate has done it.
     */
    private boolean FirstLoad = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_cheque_new_list_activity);

        toastClass = new ToastClass(getApplicationContext());

        initPage();


    }

    /**
     * Reloads every row from the database through getListModel and hides the soft keyboard. It
     * then looks up the views and attaches the click, item and text listeners. It runs from
     * onCreate and again from onResume after the first resume.
     */
    private void initPage()
    {


        list = new ArrayList<>();
        // getListModel also assigns the field list, so the empty list created just above is
        // replaced before the adapter is built.
        adapter = new NewChequeListAdapter(this,getListModel());

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        selectAll = false;

        lv = (ListView) findViewById(R.id.lstContent);
        lv.setAdapter(adapter);

        chkSelectAll = (AppCompatCheckBox)findViewById(R.id.chkbSelectAll);
        btnNew = (Button)findViewById(R.id.btnNew);
        btnSend = (Button)findViewById(R.id.btnSend);
        btnDelete = (Button)findViewById(R.id.btnDelete);

        //search element

        editSearchChequeNo= (EditText) findViewById(R.id.editSearchChequeNo);
        editSearchCustomerCode= (EditText) findViewById(R.id.editSearchCustomerCode);
        editSearchCustomerName= (EditText) findViewById(R.id.editSearchCustomerName);

        btnNew.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        chkSelectAll.setOnClickListener(this);

        lv.setOnItemClickListener(this);

        // Each text change in any of the three search fields reruns search, which queries with the
        // current text of all three.
        editSearchChequeNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editSearchCustomerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        editSearchCustomerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });






        // When initPage reruns while the select-all box is still checked, the selection is
        // reapplied to the freshly loaded rows.
        if (chkSelectAll.isChecked())
        {
            selectAll = true;
            selectAllCheckbox(selectAll);
        }

    }

    /**
     * Builds a NewCheque that serves only as a filter, filled with the cheque number, customer
     * code and customer name typed so far; empty fields are passed as empty strings. The query
     * result replaces list, so later delete and send calls act only on the filtered rows.
     */
    public void search() {

        NewCheque newCheque = new NewCheque();
        editSearchChequeNo  = (EditText)findViewById(R.id.editSearchChequeNo);
        editSearchCustomerCode  = (EditText)findViewById(R.id.editSearchCustomerCode);
        editSearchCustomerName = (EditText)findViewById(R.id.editSearchCustomerName);

        newCheque.setNumberCheck(editSearchChequeNo.getText().toString());
        newCheque.setBuyerCode(editSearchCustomerCode.getText().toString());
        newCheque.setBuyerName(editSearchCustomerName.getText().toString());


        list = new NewChequeDBAdaptor(this).search(newCheque);
        adapter = new NewChequeListAdapter(this,list);
        lv.setAdapter(adapter);
    }



    /**
     * Has the side effect of replacing the field list with every stored row, as well as returning
     * it.
     */
    private List<NewCheque>  getListModel()
    {
        list =  new NewChequeDBAdaptor(this).selectAll();
        return  list;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnNew:
                // The id -1 tells the editor to open on a new cheque rather than a stored row.
                Intent i = new Intent(PayChequeNewListActivity.this, PayChequeNewActivity.class);
                i.putExtra("id",-1);
                startActivityForResult(i,0);

                // Cleared so that the editor does not treat the new cheque as already sent.
                VisionUtil.ischecking = false;


                break;
            case R.id.btnSend:
                send();
                break;
            case R.id.btnDelete:
                remove();
                break;
            case R.id.chkbSelectAll:
                selectAll = !selectAll;
                selectAllCheckbox(selectAll);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {


        // The item comes from the adapter bound to lv, so the position matches the rows currently
        // shown, filtered or not.
        NewCheque newCheque =  (NewCheque)parent.getAdapter().getItem(position);

        Intent i = new Intent(PayChequeNewListActivity.this, PayChequeNewActivity.class);
        i.putExtra("id",newCheque.getId());
        NewChequeDBAdaptor chequedata = new NewChequeDBAdaptor(PayChequeNewListActivity.this);
        // get_satate reports whether this cheque was already sent; the static ischecking flag
        // carries that answer to the edit screen it opens.
        boolean isSent =chequedata.get_satate(newCheque.getId());
        if (isSent)
        {

            VisionUtil.ischecking = true;
        }
        else
            VisionUtil.ischecking = false;
        startActivity(i);

    }

    /**
     * Sets the selection flag on every row of list, then binds a new adapter so the row checkboxes
     * redraw; with an empty list only the rebind happens.
     */
    private void selectAllCheckbox(boolean isChecked)
    {
        for (int i = 0 ; i < list.size(); i++)
        {
            list.get(i).setSelected(isChecked);
        }

        adapter = new NewChequeListAdapter(this,list);
        lv.setAdapter(adapter);
    }



    /**
     * Does nothing at all when no rows are shown. Otherwise it asks for confirmation only if at
     * least one row is selected, and shows a toast when none is.
     */
    private void remove()
    {

        if(list.size() > 0)
        {
            boolean isChecked = false;

            // The loop stops at the first selected row, so isChecked ends true exactly when some
            // row is selected.
            for (int i = 0 ; i < list.size(); i++)
            {
                isChecked = list.get(i).isSelected();

                if (isChecked)
                    break;
            }

            if (isChecked)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.confirmNewChequeDelete))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {

                                try {

                                    // Ids are gathered when Yes is pressed, so the selection at
                                    // that moment is what gets deleted.
                                    ArrayList<Integer> newChequeID = new ArrayList<Integer>();

                                    for (int i = 0 ; i < list.size(); i++)
                                    {
                                        if (list.get(i).isSelected())
                                            newChequeID.add(list.get(i).getId());
                                    }

                                    NewChequeDBAdaptor adaptor = new NewChequeDBAdaptor(PayChequeNewListActivity.this);
                                    adaptor.delete(newChequeID);



                                    // Requeries with the current search text so the deleted rows
                                    // vanish and the filter is kept.
                                    search();

                                    adapter = new NewChequeListAdapter(PayChequeNewListActivity.this,list);
                                    lv.setAdapter(adapter);

                                    // Unchecks the select-all box so it does not stay checked over
                                    // a list that no longer has those rows.
                                    if (chkSelectAll.isChecked())
                                        chkSelectAll.setChecked(false);
                                }
                                catch (Exception e)
                                {
                                    // Any failure in the delete is logged and its message is shown
                                    // as a toast; the list is left as it was before the failure.
                                    AppendLog.appendLogForce(e);

                                    toastClass.Show(e.getMessage());
                                }
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Declining the delete also clears every row's selection.
                        selectAllCheckbox(false);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            else {

                toastClass.Show(R.string.noItemSelected);
            }
        }
    }



    /**
     * Uses the same guard as remove: nothing happens with an empty list, and a toast appears when
     * no row is selected.
     */
    private void send()
    {
        if(list.size() > 0)
        {
            boolean isChecked = false;

            for (int i = 0 ; i < list.size(); i++)
            {
                isChecked = list.get(i).isSelected();

                if (isChecked)
                    break;
            }

            if (isChecked)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                        .setMessage(getResources().getString(R.string.confirmNewChequeSending))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {



                                try {

                                    String insertChequeResult;

                                    ArrayList<Integer> newChequeID = new ArrayList<Integer>();

                                    // The ids are copied out first because list may be replaced
                                    // inside the loop below when a cheque is accepted.
                                    for (int i = 0 ; i < list.size(); i++)
                                    {
                                        if (list.get(i).isSelected())
                                            newChequeID.add(list.get(i).getId());
                                    }

                                    NewCheque newCheque = new NewCheque();
                                    NewChequeDBAdaptor adaptor = new NewChequeDBAdaptor(PayChequeNewListActivity.this);


                                   i= 0;

                                   // Sends the ids in selection order. For example, with ids 4, 7
                                   // and 9 where 4 was already sent, 4 only shows a toast and 7 is
                                   // sent. If 7 returns "yes" it is marked sent and the list
                                   // reloads. If 9 then returns "", the loop ends there.
                                   while ( i<newChequeID.size()) {


                                         int   cheque_id = newChequeID.get(i);



                                           // Cheques already marked sent are skipped with a toast,
                                           // and the index still moves on to the next id.
                                           boolean chequedata = adaptor.get_satate(cheque_id);
                                         if (chequedata){
                                             toastClass.Show(R.string.CheqInformationSendedOlder);
                                           }

                                           else if (!chequedata) {


                                        // The row is reread from the database by id, so the values
                                        // sent are the stored ones and not those held in list.
                                        newCheque = adaptor.findById(cheque_id);
                                        insertChequeResult = gprs(newCheque);


                                        // A rejected cheque gets a retry dialog. show() does not
                                        // block, so the loop goes straight on to the next id, and
                                        // one dialog can be open for each rejected cheque.
                                        if (insertChequeResult.equals("no")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    PayChequeNewListActivity.this);
                                            builder.setMessage("ارسال مجدد").setCancelable(false)
                                                    .setPositiveButton(R.string.yes,



                                                            new DialogInterface.OnClickListener() {

                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    NewCheque newCheque = new NewCheque();
                                                                    NewChequeDBAdaptor adaptor = new NewChequeDBAdaptor(PayChequeNewListActivity.this);

                                                                    // The retry reads the cheque again by the captured
                                                                    // cheque_id, because the loop's own variables may
                                                                    // have moved on by the time the button is pressed.
                                                                    newCheque = adaptor.findById(cheque_id);

                                                                    String retryResult = gprs(newCheque);

                                                                    if (retryResult.equals("yes")) {

                                                                        // After a successful retry the row is marked sent
                                                                        // and this activity is started again, so a new
                                                                        // instance loads the updated list.
                                                                        adaptor.update_sent(cheque_id);

                                                                        adapter = new NewChequeListAdapter(PayChequeNewListActivity.this,list);

                                                                        lv.setAdapter(adapter);

                                                                        Intent i = new Intent(PayChequeNewListActivity.this, PayChequeNewListActivity.class);
                                                                        startActivity(i);

                                                                    } else if (retryResult.equals("no")) {
                                                                         toastClass.Show(R.string.NotSend);

                                                                    }
                                                                }
                                                            })
                                                    .setNegativeButton(R.string.no,
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {


                                                                    adapter = new NewChequeListAdapter(PayChequeNewListActivity.this,list);
                                                                    lv.setAdapter(adapter);



                                                                    dialog.cancel();
                                                                }
                                                            });
                                            builder.create().show();


                                        }
                                        else if (insertChequeResult.equals("yes"))
                                        {
                                            // Marks the row as sent, then reloads every row
                                            // without the search filter and rebinds; this clears
                                            // all selection flags on screen.
                                            adaptor.update_sent(cheque_id);


                                            adaptor = new NewChequeDBAdaptor(PayChequeNewListActivity.this);

                                            list = adaptor.selectAll();

                                            adapter = new NewChequeListAdapter(PayChequeNewListActivity.this,list);
                                            lv.setAdapter(adapter);


                                        }


                                        else if (!insertChequeResult.equals("yes"))
                                        {
                                            selectAllCheckbox(false);
                                            return ;
                                        }

                                        // Runs after each "yes" or "no" result; an already-sent
                                        // cheque does not reach it.
                                        if (chkSelectAll.isChecked())
                                            chkSelectAll.setChecked(false);
                                    }






                                    i++;
                                }
                                }

                                catch (Exception e)
                                {
                                    // An exception anywhere in the loop is logged and shown as a
                                    // toast, and the ids after the failing one are not sent.
                                    AppendLog.appendLogForce(e);
                                    toastClass.Show(e.toString());
                                    if (chkSelectAll.isChecked())
                                        chkSelectAll.setChecked(false);
                                }



                            }




                        })

                        .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Declining the send clears every row's selection.
                                selectAllCheckbox(false);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
            else {
                toastClass.Show(R.string.noItemSelected);
            }
        }
    }



    // Returns "yes" when the cheque was accepted, "no" when rejected and "" on error
    public String gprs(NewCheque newCheque) {

        String result = "";

        try {
            // Builds a call to the "Insert_Chek_Mobile_Service" operation through CallSoap.
            CallSoap call = new CallSoap(this, "Insert_Chek_Mobile_Service");

            List<Params> params = new ArrayList<Params>();
             String username = "";
             String password = "";

            VisitorDBAdapter dbLogin = new VisitorDBAdapter(this.getApplicationContext());
            // When no user is logged in, both user fields are sent as empty strings.
            UserDao userDao = dbLogin.getUserLogged();


            if (userDao != null) {
                username = userDao.Name;
                // The logged user's UserId is sent in the "Moen" parameter and the user's name in
                // "MoenName".
                password = "" + userDao.UserId;
            }


            // Every cheque field is sent as text under the parameter names the service expects;
            // the price is converted with String.valueOf.
            params.add(new Params("numberchek",newCheque.getNumberCheck() ));
            params.add(new Params("Price",String.valueOf(newCheque.getPrice())));
            params.add(new Params("Bank",newCheque.getBank()));
            params.add(new Params("datein",newCheque.getDateIn()));
            params.add(new Params("dater",newCheque.getDateR() ));
            params.add(new Params("sharh",newCheque.getSharh()));
            params.add(new Params("NOV",newCheque.getNov()));
            params.add(new Params("Tafsily",newCheque.getBuyerCode()));
            params.add(new Params("Tafsilyname",newCheque.getBuyerName()));

            params.add(new Params("Moen", String.valueOf(password)));
            params.add(new Params("MoenName", username));

            String response = call.SyncData(params);

            // Only the exact reply "Successful" counts as accepted; any other reply text gives
            // "no". A toast reports the outcome in both cases.
            if (response.equals("Successful"))
            {
                toastClass.Show(R.string.Sended);
                result =  "yes";
            }

            else
            {
                toastClass.Show( R.string.NotSend);
                result =  "no";
            }

        }

        catch (Exception ex1)
        {
            AppendLog.appendLogForce(ex1);

           // The exception text decides which error dialog appears: one for an unreachable
           // network, one for any other failure. Either way result stays "".
           if(ex1.toString().contains("(Network is unreachable)"))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("خطا");
                alertDialog.setIcon(R.drawable.unsent);
                alertDialog.setMessage("" + "\n"
                        + "اخطار در ارسال اطلاعات چک!!! مشکل در برقراری ارتباط با اینترنت"+ "\n"
                        +" 1.تنظیمات اتصال به اینترنت بررسی شود"+ "\n"+"2. موجودی شارژ سیم کارت بررسی شود");
                alertDialog.setButton("بستن",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("خطا");
                alertDialog.setIcon(R.drawable.unsent);
                alertDialog.setMessage("" + "\n"
                        + "اخطار!!! ارسال اطلاعات چک به وب  انجام نشد "+ "\n"
                        + " لطفا دوباره سعی کنید درصورت تکرار با مدیر سیستم تماس بگیرید"+ "\n");
                alertDialog.setButton("بستن",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }

            // After a failure the select-all box is unchecked, but the row selection flags are
            // left as they were.
            if (chkSelectAll.isChecked())
                chkSelectAll.setChecked(false);
        }






        return result;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume because onCreate has just run initPage; later resumes, such
        // as returning from the edit screen, reload from the database.
        if (!FirstLoad) {
            initPage();
        }
        FirstLoad = false;

    }


}
