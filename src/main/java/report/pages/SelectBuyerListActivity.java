/*
 * Lets the user pick a buyer from a paged, filterable list and returns that buyer's code and name
 * to the calling activity. onCreate reads the launch extras and binds the views. It then runs
 * search(), which rebuilds the filter entity and installs a new list adapter; the PagingListView
 * pulls pages through CountryAsyncTask, which moves the shared start offset forward. Typing in any
 * of the three filter fields re-runs search() after a 500 ms pause, and the drawer's search button
 * feeds its values into the same path. When launched with fromPath, it opens BuyerDetailActivity
 * for the given buyer code and passes that screen's OK result back to its own caller.
 */
package report.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import buyer.adapter.DB.BuyerDBAdapter2;
import buyer.pages.BuyerDetailActivity;

import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import cynodor.pages.CynoDorNewActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.pages.MainMenuActivity;

import net.teltator.Utils.VisionUtil;
import net.teltator.Widgets.MultiDirectionSlidingDrawer;
import net.teltator.model.entity.Buyer;

import order.pages.OrderNewActivity;

import pay.pages.PayChequeNewActivity;

import report.adapter.SelectBuyerListAdapter;

import vision.application.MyActivity;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class SelectBuyerListActivity extends MyActivity implements AdapterView.OnItemClickListener, OnClickListener {

    /**
     * Page size passed as the limit of every buyer query.
     */
    private int limit = 50;
    private String className = getClass().getSimpleName();
    private PagingListView lv = null;
    private Button btnSearch;
    private TextView CodeSearch;
    private TextView Namesearch;
    private TextView TabloSearch;
    private TextView TelSearch;
    private ToastClass toastClass;
    private EditText txtBuyerCode = null,
            txtBuyerName = null,
            txtBuyerAddress = null;
    private Buyer searchEntity;
    /**
     * Offset of the next page to fetch. clearData resets it to 0 and each non-empty page moves it
     * forward by that page's row count.
     */
    private int start;
    /**
     * The identity of this adapter marks the current search: CountryAsyncTask compares it against
     * the adapter it captured to spot results that belong to a replaced search.
     */
    private SelectBuyerListAdapter adapter;
    private Button btnSeachTextView;
    private MultiDirectionSlidingDrawer mDrawer;
    private Bundle bundle;
    private String sourceCallClass;
    /**
     * Sent back as the result code, not as a request code, when a row is picked.
     */
    public static final int REQUEST_CODE_FROM_SELECT_BUYER = 1001;
    public static String RESULT_INTENT_DATA_BUYER_CODE_KEY = "RESULT_INTENT_DATA_BUYER_CODE_KEY";
    public static String RESULT_INTENT_DATA_BUYER_NAME_KEY = "RESULT_INTENT_DATA_BUYER_NAME_KEY";
    public static String RESULT_INTENT_DATA_FROM_SELECT_BUYER_KEY = "RESULT_INTENT_DATA_FROM_SELECT_BUYER_KEY";
    public static final String SOURCE_CALL_CLASS = "sourceCallClass";
    /**
     * Used as the Masir filter of searchEntity unless VisionUtil.isReadOnly is set.
     */
    private String pathCode = "";
    private boolean FromBackActivity = false;
    private boolean fromPath = false;
    private String fromPathBuyerCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView makes Android call onContentChanged, which binds the drawer fields.
        // initPage dereferences those fields, so this call has to come before it.
        setContentView(R.layout.buyer_list_activity);

        searchEntity = new Buyer();
        toastClass = new ToastClass(getApplicationContext());

        // An exception here, for example a null extras bundle in getBundle, is logged and shown,
        // and the fromPath block below still runs with fromPath left false.
        try {
            getBundle();
            initPage();
            search();
            try {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                lv.setOnItemClickListener(this);
                btnSeachTextView.setOnClickListener(this);

                // Debounces typing: search runs only after input pauses
                TextWatcher tw = new TextWatcher() {
                    // One watcher is shared by all three fields, so a single timer debounces edits
                    // across them. Typing in the code field and then in the name field within 500
                    // ms produces one search.
                    private Timer timer = new Timer();
                    private final long DELAY = 500; // milliseconds

                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int i, int j, int k) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int i, int j, int k) {
                    }

                    @Override
                    public void afterTextChanged(final Editable editable) {
                        // Drops any pending search. A cancelled Timer cannot schedule again, which
                        // is why a new one is created each time.
                        timer.cancel();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the timer's own thread, and search()
                                // touches views, so the work is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        search();
                                        timer.cancel();
                                    }
                                });
                            }
                        }, DELAY);
                    }
                };
                this.txtBuyerCode.addTextChangedListener(tw);
                this.txtBuyerName.addTextChangedListener(tw);
                this.txtBuyerAddress.addTextChangedListener(tw);


            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                toastClass.Show(e.toString());
            }
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(e.toString());
        }

        if (fromPath) {
            BuyerDBAdapter2 buyerDBAdapter2 = new BuyerDBAdapter2(getApplicationContext());
            Buyer buyer = new Buyer();
            buyer.setBuyerCode(fromPathBuyerCode);
            // Looks up the buyer whose code was passed in. Only the first match, if any, is
            // opened.
            List<Buyer> buyerList = buyerDBAdapter2.search(buyer, 0, 0);
            if (buyerList.size() > 0) {
                getPropertiesDialog(buyerList.get(0));
            }
        }

    }


    private void initPage() {
        this.lv = (PagingListView) findViewById(R.id.lstBuyer);
        this.lv.setFastScrollEnabled(true);
        btnSeachTextView = (Button) findViewById(R.id.btnSeach);
        txtBuyerCode = (EditText) findViewById(R.id.txtBuyerCode);
        txtBuyerName = (EditText) findViewById(R.id.txtBuyerName);
        txtBuyerAddress = (EditText) findViewById(R.id.txtBuyerAddress);
        // These four fields were bound in onContentChanged. Only btnSeach has a case in onClick,
        // so clicks on these views do nothing there.
        this.CodeSearch.setOnClickListener(this);
        this.Namesearch.setOnClickListener(this);
        this.TabloSearch.setOnClickListener(this);
        this.TelSearch.setOnClickListener(this);

        this.btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting text on the watched fields schedules the debounced search().
                // Advancesearch runs first, so the tel and tablo values it sets are still there
                // when search() runs, because search() only replaces them when they are null.
                txtBuyerCode.setText(CodeSearch.getText().toString());
                txtBuyerName.setText(Namesearch.getText().toString());
                Advancesearch();
                mDrawer.animateClose();
            }
        });

        // In onCreate this builds an adapter that the following search() throws away through
        // clearData and replaces.
        this.initListView();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.btnSearch = (Button) findViewById(R.id.button_Search);
        this.CodeSearch = (EditText) findViewById(R.id.txtCodeS1);
        this.Namesearch = (EditText) findViewById(R.id.txtNameS);
        this.TabloSearch = (EditText) findViewById(R.id.txtTablo);
        this.TelSearch = (EditText) findViewById(R.id.txtTel);
        this.mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
    }

    private void getBundle() {
        // getExtras returns null when the intent carries no extras, and the getString call below
        // would then throw; onCreate catches that.
        bundle = getIntent().getExtras();
        sourceCallClass = bundle.getString(this.SOURCE_CALL_CLASS);
        this.pathCode = bundle.getString("PathCode");
        this.FromBackActivity = bundle.getBoolean("FromBackActivity", false);
        this.fromPath = bundle.getBoolean("fromPath", false);
        this.fromPathBuyerCode = bundle.getString("fromPathBuyerCode");
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        // The row's object comes from the list's own adapter, which is the current
        // SelectBuyerListAdapter.
        Buyer Currbuyer = (Buyer) adapter.getAdapter().getItem(position);
        // Send back the Current Buyer
        Intent ret = new Intent();
        ret.putExtra(RESULT_INTENT_DATA_BUYER_CODE_KEY, Currbuyer.getBuyerCode());
        ret.putExtra(RESULT_INTENT_DATA_BUYER_NAME_KEY, Currbuyer.getName());
        // The caller receives the code and name under the public key constants, with 1001 as the
        // result code.
        setResult(REQUEST_CODE_FROM_SELECT_BUYER, ret);
        finish();
    }


    private void getPropertiesDialog(Buyer Currbuyer) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("SourceClass", className);
            bundle.putString("BuyerCode", Currbuyer.getBuyerCode());
            bundle.putBoolean("FromBackActivity", this.FromBackActivity);
            bundle.putString(SOURCE_CALL_CLASS, className);
            Intent intent = new Intent();
            intent = new Intent(SelectBuyerListActivity.this, BuyerDetailActivity.class);
            intent.putExtras(bundle);

            // A null sourceCallClass throws here and is caught below. A caller not listed leaves
            // the VisionUtil statics as they were.
            if (sourceCallClass.equals(MainMenuActivity.class.getSimpleName())) {
                VisionUtil.CustomerDialogfromBuyer = true;
                VisionUtil.class_s_call = MainMenuActivity.class.getSimpleName();
            } else if (sourceCallClass.equals(PayChequeNewActivity.class.getSimpleName())) {
                VisionUtil.CustomerDialogfromBuyer = false;
                VisionUtil.class_s_call = PayChequeNewActivity.class.getSimpleName();

            } else if (sourceCallClass.equals(OrderNewActivity.class.getSimpleName())) {
                VisionUtil.CustomerDialogfromBuyer = false;
                VisionUtil.class_s_call = OrderNewActivity.class.getSimpleName();

            } else if (sourceCallClass.equals(CynoDorNewActivity.class.getSimpleName())) {
                VisionUtil.CustomerDialogfromBuyer = false;
                VisionUtil.class_s_call = CynoDorNewActivity.class.getSimpleName();

            }

            // Request code 1020 is the one onActivityResult checks when the detail screen closes.
            startActivityForResult(intent, 1020);

        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Clearing the watched fields also schedules a search. By then searchEntity is a
                // fresh Buyer, so the list reloads unfiltered except for the Masir value.
                case R.id.btnSeach:
                    txtBuyerCode.setText("");
                    txtBuyerName.setText("");
                    txtBuyerAddress.setText("");
                    TelSearch.setText("");
                    TabloSearch.setText("");
                    CodeSearch.setText("");
                    Namesearch.setText("");
                    searchEntity = new Buyer();
                    break;
            }
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(e.toString());
        }
    }

    /**
     * Copies the three main fields into searchEntity and then replaces the list so paging starts
     * again from offset 0.
     */
    public void search() {
        searchEntity.setBuyerCode(txtBuyerCode.getText().toString());
        searchEntity.setName(txtBuyerName.getText().toString());
        searchEntity.setAddB(txtBuyerAddress.getText().toString());

        // Mirrors the values into the drawer. The drawer fields have no text watcher, so this does
        // not trigger another search.
        CodeSearch.setText(txtBuyerCode.getText().toString());
        Namesearch.setText(txtBuyerName.getText().toString());
        if (searchEntity.getTel() == null) {
            searchEntity.setTel("");
        }
        if (searchEntity.getTblo() == null) {
            searchEntity.setTblo("");
        }

        if (VisionUtil.isReadOnly) {
            searchEntity.setMasir("");
        } else {
            searchEntity.setMasir(pathCode);
        }
        // clearData nulls the adapter, so initListView builds a new one. Any load still in flight
        // then sees a different adapter and is treated as stale.
        clearData();
        initListView();
    }

    private void initListView() {
        try {
            if (adapter == null) {
                adapter = new SelectBuyerListAdapter(this);
                lv.setHasMoreItems(true);
                lv.setAdapter(adapter);
                // Each time the list asks for more rows, a new task fetches the next page from the
                // current start offset.
                lv.setPagingableListener(new PagingListView.Pagingable() {
                    @Override
                    public void onLoadMoreItems() {
                        new CountryAsyncTask().execute();
                    }
                });
            }
            // Refreshes whichever adapter is current, whether it was just created or already
            // existed.
            adapter.notifyDataSetChanged();
            lv.invalidate();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            toastClass.Show(R.string.please_reload_page);
            // If the list cannot be set up, the screen closes after asking the user to reload.
            finish();
        }
    }

    /**
     * Only updates searchEntity and does not reload the list. The reload happens through the text
     * watcher once the drawer's button writes into the main fields.
     */
    public void Advancesearch() {

        searchEntity.setBuyerCode(CodeSearch.getText().toString());
        searchEntity.setName(Namesearch.getText().toString());
        searchEntity.setTel(TelSearch.getText().toString());
        searchEntity.setTblo(TabloSearch.getText().toString());

        if (searchEntity.getTel() == null) {
            searchEntity.setTel("");
        }
        if (searchEntity.getTblo() == null) {
            searchEntity.setTblo("");
        }

        if (VisionUtil.isReadOnly) {
            searchEntity.setMasir("");
        } else {
            searchEntity.setMasir(pathCode);
        }

    }

    private void clearData() {
        start = 0;
        adapter = null;
        lv.setHasMoreItems(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled child screen leaves this screen open and sets no result.
        if (resultCode == RESULT_CANCELED) {

        } else if (requestCode == 1020) {
            if (Activity.RESULT_OK == resultCode) {
                // Send back the Current Buyer
                setResult(resultCode, intent);
                finish();
            }
        }
    }

    /**
     * Loads one page of buyers for the list's paging callback.
     */
    private class CountryAsyncTask extends SafeAsyncTask<List<Buyer>> {

        // The list adapter of the search that started this load.
        private final SelectBuyerListAdapter listAdapter = adapter;

        @Override
        public List<Buyer> call() throws Exception {
            BuyerDBAdapter2 adapter = new BuyerDBAdapter2(getApplicationContext());
            // Reads searchEntity and start as they are when the query runs, which can already
            // belong to a newer search; onSuccess checks for that case.
            return adapter.search(searchEntity, start, limit);
        }

        @Override
        protected void onSuccess(final List<Buyer> buyers) throws
                Exception {
            super.onSuccess(buyers);
            // The page is discarded because it may have used an outdated filter. The new task
            // reads the reset offset of the new search.
            if (listAdapter != adapter) {
                // A newer search replaced the list; load its first page instead.
                new CountryAsyncTask().execute();
                return;
            }
            // Handle success.
            if (buyers.size() > 0) {
                // With limit 50, a first page of 50 rows sets start to 50, and a second page of 12
                // rows sets it to 62.
                start = start + buyers.size();
                lv.onFinishLoading(true, buyers);
            } else {
                // An empty page tells the list there are no more items, so it stops asking for
                // pages until clearData enables paging again.
                lv.onFinishLoading(false, null);
            }
        }
    }

}
