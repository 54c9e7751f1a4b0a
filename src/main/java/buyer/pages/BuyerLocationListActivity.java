/*
 * Lists buyer-location records stored in the local database and lets the user filter them, select
 * some, and then either send their coordinates to a SOAP service or delete them locally.
 * setContentView triggers onContentChanged, which binds the search fields and the drawer before
 * initpage wires the listeners and loads every row. The list field is the shared state: search,
 * select-all, send and delete all work on it, and each refresh replaces both list and adapter.
 * Send and delete first copy the selected buyer codes into selectedlist, then act only after the
 * user confirms in a dialog.
 */
package buyer.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;

import buyer.adapter.DB.Buyer_W_DBAdapter;
import buyer.adapter.buyerwListAdapter;

import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.Widgets.MultiDirectionSlidingDrawer;
import net.teltator.model.entity.BuyerW;

import vision.application.MyActivity;
import vision.classes.CallSoap;
import vision.classes.Params;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class BuyerLocationListActivity extends MyActivity implements View.OnClickListener {

    /**
     * Rows currently shown in lv. Search, select-all and each refresh replace it, and send and
     * delete read its items' selected flags.
     */
    private List<BuyerW> list;
    private ArrayAdapter<BuyerW> adapter;
    /**
     * Select-all state, flipped on every click of the checkbox rather than read from the checkbox
     * itself; its new value is pushed onto every row in list.
     */
    boolean SelectAll=false;
    /**
     * Buyer codes collected from list just before a confirm dialog opens; the confirm handlers
     * loop over this list, not over list, so it must be filled first.
     */
    private ArrayList<String> selectedlist = new ArrayList<>();
    private Button SelectedDel,SelectedSend;
    private ToastClass toastClass;
    private MultiDirectionSlidingDrawer drawer;
    private Button btnview;
    private EditText txtNameSearch,txtCodeSearch,txttablo;
    private ListView lv=null;
    private AppCompatCheckBox chkSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyer_location_list_activity);
        toastClass=new ToastClass(this);

        // initpage uses btnview and the three search fields, which are already assigned because
        // setContentView above caused onContentChanged to run.
        initpage();
        txtCodeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke runs a fresh database search that combines all three fields, not
                // only the one being edited.
                search();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txtNameSearch.addTextChangedListener(new TextWatcher() {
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
        txttablo.addTextChangedListener(new TextWatcher() {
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
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        btnview=findViewById(R.id.button_Search);
        txtCodeSearch=findViewById(R.id.txtCodeS1);
        txtNameSearch=findViewById(R.id.txtNameS);
        txttablo=findViewById(R.id.txtTablo);
        drawer = (MultiDirectionSlidingDrawer) findViewById(at.markushi.ui.R.id.drawer);

    }


    /**
     * Connects the buttons and fields to onClick, then loads all rows through fetchallcolumn into
     * a new adapter; onCreate calls it once.
     */
    public void initpage() {
        chkSelectAll = (AppCompatCheckBox) findViewById(R.id.selectAllCheckbox);
        chkSelectAll.setOnClickListener(this);
        SelectedSend=(Button)findViewById(R.id.btnsendselect);
        SelectedDel=(Button)findViewById(R.id.btndelselect);
        lv=(ListView)findViewById(R.id.lstBuyer);
        txtCodeSearch.setOnClickListener(this);
        txtNameSearch.setOnClickListener(this);
        txttablo.setOnClickListener(this);
        btnview.setOnClickListener(this);
        SelectedSend.setOnClickListener(this);
        SelectedDel.setOnClickListener(this);

        Buyer_W_DBAdapter BWDB=new Buyer_W_DBAdapter(getApplicationContext());
        list=BWDB.fetchallcolumn();
        adapter=new buyerwListAdapter(this,list);
        lv.setAdapter(adapter);

    }
    /**
     * Uses a BuyerW only as a filter that carries the name, code and tablo text, passes it to the
     * database adapter's search, and swaps in a new adapter. An empty field is passed as an empty
     * string.
     */
    private void search() {
        BuyerW buyerW=new BuyerW();
        buyerW.setName(txtNameSearch.getText().toString());
        buyerW.setBuyerCode(txtCodeSearch.getText().toString());
        buyerW.setTblo(txttablo.getText().toString());

        Buyer_W_DBAdapter BWDB=new Buyer_W_DBAdapter(this);
        list=BWDB.search(buyerW);

        adapter=new buyerwListAdapter(this,list);
        lv.setAdapter(adapter);
    }
    private void send_location() {

        boolean status=false;
        // The first pass only checks whether any row is selected; the second pass rebuilds
        // selectedlist from scratch. With nothing selected, the method shows a dialog and returns
        // before any confirm dialog is built.
        for (int i=0;i<list.size();i++){
            if (list.get(i).isSelected()){
                status=true;
                break;
            }
        }

        if (status){
            selectedlist.clear();
            for (int i=0;i<list.size();i++){
                if (list.get(i).isSelected()){
                    selectedlist.add(list.get(i).getBuyerCode());
                }
            }
        }else{
            final AlertDialog alertcancel = new AlertDialog.Builder(this).create();
            alertcancel.setTitle("خطا");
            alertcancel.setIcon(R.drawable.unsent);
            alertcancel.setMessage("هیچ مشتری انتخاب نشده است");

            alertcancel.setButton("بستن", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int idx) {
                    alertcancel.dismiss();
                }
            });
            alertcancel.show();
            return;
        }

        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setMessage(getResources().getString(R.string.confirmNewCustomerSending));
        alert.setTitle(getResources().getString(R.string.alarm));
        alert.setIcon(R.drawable.unsent);
        alert.setCancelable(false);
        alert.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                alert.dismiss();
            }
        });
        // On confirm, each selected code is looked up again in the database and sent, unless it is
        // already marked as sent. Only an exact "Successful" reply marks that record as sent.
        alert.setButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Buyer_W_DBAdapter buyerwdb=new Buyer_W_DBAdapter(getApplicationContext());
                BuyerW buyerW=new BuyerW();
                // strReturn is overwritten on each send, so the dialog chosen below follows the
                // last record actually sent. For example, if A returns "Successful" and B then
                // returns "Timeout", the error dialog appears, even though A was marked sent.
                String strReturn="";
                for (int i=0;i<selectedlist.size();i++){
                    // a send state of 12 means the location was already sent
                    if(buyerwdb.getsend(selectedlist.get(i))==12){
                        toastClass.Show(R.string.beforsent);
                    }else{
                         buyerW=buyerwdb.getBuyerwWithBuyerCode(selectedlist.get(i));
                         strReturn= SendToWeb(buyerW);

                        if (strReturn.equals("Successful")){
                            buyerwdb.set_sent(selectedlist.get(i));
                        }
                    }
                }
                // If every selected code was already sent, strReturn stays empty, so neither
                // dialog appears and only the toasts are shown.
                if(strReturn.equals("Successful")) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(BuyerLocationListActivity.this).create();
                    alertDialog.setTitle("تایید");
                    alertDialog.setIcon(R.drawable.ic_accept);
                    alertDialog.setMessage("مختصات مشتری با موفقیت ارسال شد");
                    alertDialog.setButton("بستن", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            // Closing the success dialog reloads every row, which drops any active
                            // search filter and all selection flags.
                            list = buyerwdb.fetchallcolumn();
                            adapter = new buyerwListAdapter(BuyerLocationListActivity.this, list);
                            lv.setAdapter(adapter);
                        }
                    });

                    alertDialog.show();
                }else if (!strReturn.equals("")){
                    final AlertDialog alertDialog = new AlertDialog.Builder(BuyerLocationListActivity.this).create();
                    alertDialog.setTitle("خطا");
                    alertDialog.setIcon(R.drawable.unsent);
                    alertDialog.setMessage("\nاخطار!!! ارسال مختصات مشتری  انجام نشد \n" +
                            " لطفا دوباره سعی کنید درصورت تکرار با مدیر سیستم تماس بگیرید\n");

                    alertDialog.setButton("بستن", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        alert.show();
    }
    /**
     * Builds the parameters for the Update_BuyerLocation call from the record's code and
     * coordinates, the user id from SettingData, and a fixed Type of 2. It returns the service's
     * reply string. On an exception it logs the error and returns the message instead, so the
     * caller sees a string other than "Successful"; a null message becomes "null".
     */
    private String SendToWeb(BuyerW buyerW) {
        CallSoap obj=new CallSoap(this,"Update_BuyerLocation");
        List<Params> params=new ArrayList<Params>();
        SettingData settingData=new SettingData(getApplicationContext());
        try{
            params.add(new Params("BuyerCode",buyerW.getBuyerCode()));
            params.add(new Params("Lat",buyerW.getLat()));
            params.add(new Params("Long",buyerW.getLong()));
            params.add(new Params("Code","" + settingData.getUserId()));
            params.add(new Params("Type",String.valueOf(2)));
            return obj.SyncData(params);
          }catch (Exception e){
            AppendLog.appendLogForce(e);
            return String.valueOf(e.getMessage());
        }
    }
    /**
     * Uses the same selection check and selectedlist collection as send_location, but the confirm
     * handler deletes each code from the local database instead of sending it.
     */
    private void delete_customer() {
        boolean status=false;
        for (int i=0;i<list.size();i++){
            if (list.get(i).isSelected()){
                status=true;
                break;
            }
        }

        if (status){
            selectedlist.clear();
            for (int i=0;i<list.size();i++){
                if (list.get(i).isSelected()){
                    selectedlist.add(list.get(i).getBuyerCode());
                }
            }
        }else{
            final AlertDialog alertcancel = new AlertDialog.Builder(this).create();
            alertcancel.setTitle("خطا");
            alertcancel.setIcon(R.drawable.unsent);
            alertcancel.setMessage("هیچ مشتری انتخاب نشده است");

            alertcancel.setButton("بستن", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int idx) {
                    alertcancel.dismiss();
                }
            });
            alertcancel.show();
            return;
        }

        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setMessage(getResources().getString(R.string.confirmNewCustomerDelete));
        alert.setTitle(getResources().getString(R.string.alarm));
        alert.setIcon(R.drawable.unsent);
        alert.setCancelable(false);
        alert.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                alert.dismiss();
            }
        });
        alert.setButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Buyer_W_DBAdapter buyerwdb=new Buyer_W_DBAdapter(getApplicationContext());

                for (int i=0;i<selectedlist.size();i++) {
                    buyerwdb.deletebuyer(selectedlist.get(i));

                }
                // After deleting, it reloads all rows and clears selectedlist, so a later send or
                // delete starts from an empty selection.
                alert.dismiss();
                list=buyerwdb.fetchallcolumn();
                adapter = new buyerwListAdapter(BuyerLocationListActivity.this, list);
                lv.setAdapter(adapter);
                selectedlist.clear();
            }});
        alert.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the three search fields are also routed here by initpage, but no case matches
        // their ids, so they do nothing.
        switch (v.getId()){
            case R.id.button_Search:
                search();
                // Closes the drawer that holds the search inputs once the results are shown.
                drawer.animateClose();
                break;
            case R.id.selectAllCheckbox:
                SelectAll= !SelectAll;
                selectAllCheckbox(SelectAll);
                break;
            case R.id.btnsendselect:
                send_location();
                break;
            case R.id.btndelselect:
                delete_customer();
                break;
        }
    }
    /**
     * Sets every row in the current list, which may be a filtered search result, then builds a new
     * adapter so each row's checkbox is redrawn with the new flag.
     */
    private void selectAllCheckbox(boolean SelectAll) {
        for(int i=0;i<list.size();i++){
            list.get(i).setSelected(SelectAll);
        }
        adapter=new buyerwListAdapter(this,list);
        lv.setAdapter(adapter);
    }

}
