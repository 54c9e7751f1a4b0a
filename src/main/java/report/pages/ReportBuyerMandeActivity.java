/*
 * Shows a paged list of buyer balances with a running count and sum, filtered by buyer code, buyer
 * name, the txtMasirName field and a spinner choice. search reads the filter fields into a Buyer
 * entity, resets the paging offset and replaces the list adapter. The paging list then asks for
 * pages through its listener, and each page runs three BuyerDBAdapter2 queries in the background
 * using the shared entity, start, limit and spinner position. A finished page advances start by
 * its row count, hands its rows to the list and refreshes the count and sum labels.
 */
package report.pages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import buyer.adapter.DB.BuyerDBAdapter2;

import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import java.util.List;

import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.model.entity.Buyer;
import net.teltator.model.entity.Path;

import report.adapter.ReportMandeAdapter;
import report.classes.ReportBuyerMandeViewModel;

import vision.application.MyActivity;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class ReportBuyerMandeActivity extends MyActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Offset of the next page: clearData resets it to 0 and each non-empty page adds its row
     * count, so with limit 50 it goes 0, then 50 after a full page, then 100.
     */
    private int start;
    private int limit = 50;
    private Boolean advance_search = false;

    private TextView CodeSearch;
    private TextView Namesearch;
    private TextView TabloSearch;
    private TextView TelSearch;
    /**
     * Filter read by the page tasks; search and count each replace it with a new Buyer.
     */
    private Buyer searchEntity;
    private TextView sumCountView;
    private TextView sumMandeView;

    private Button btnSeachTextView;
    private Button btnSearch1;
    public static final String SOURCE_CALL_CLASS = "sourceCallClass";
    private Bundle b;

    private ProgressDialog progress;
    private ReportMandeAdapter adapter;
    private ToastClass toastClass;

    private PagingListView lv = null;
    private EditText txtBuyerCode = null;
    private EditText txtBuyerName = null;
    private EditText txtMasirName = null;
    /**
     * Written into the entity's masir field when VisionUtil.isReadOnly is false; starts as an
     * empty string.
     */
    private String pathCode = "";
    private String searchMasirName = "";

    private Spinner spType;

    /**
     * Installs the toolbar as the action bar and copies the activity title into the toolbar's
     * title view, so it can only run after setContentView.
     */
    private void setReportTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView title = (TextView) toolbar.findViewById(butterknife.R.id.title);
        title.setText(getTitle());
    }

    /**
     * Shows totals over all buyers from BuyerDBAdapter2's static queries, whereas reload_values
     * shows the totals of the current search.
     */
    public void reload() {

        sumMandeView.setText(convert.stToRial(BuyerDBAdapter2.sumMandehAll() + ""));
        sumCountView.setText(BuyerDBAdapter2.countBuyerOutStandingByBuyer() + "");
    }

    /**
     * Called after each loaded page with the count and sum that the page task computed for the
     * current filters.
     */
    public void reload_values(ReportBuyerMandeViewModel result) {

        sumMandeView.setText(convert.stToRial(result.sumMande + ""));
        sumCountView.setText(result.count + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, so the four extra search fields are bound
        // before the rest of onCreate runs.
        setContentView(R.layout.report_mande_buyer);
        setReportTitle();

        btnSeachTextView = (Button) findViewById(R.id.btnSeachM);
        sumCountView = (TextView) findViewById(R.id.sumcount);
        sumMandeView = (TextView) findViewById(R.id.sumprice);
        spType = (Spinner) findViewById(R.id.sp_type);

        // Preselects the third spinner entry; its position is passed as the last argument of every
        // page query.
        spType.setSelection(2);

        toastClass = new ToastClass(getApplicationContext());
        progress = new ProgressDialog(this);

        try {

            btnSearch1 = (Button) findViewById(R.id.btnSeach1);
            btnSeachTextView = (Button) findViewById(R.id.btnSeachM);

            // initPage builds a first adapter wired to CountryAsyncTask, and the search call right
            // after replaces it with one wired to CountryAsyncTaskMasir, so list pages load with
            // true as the fourth query argument.
            initPage();

            search();
            BuyerDBAdapter2 buyerdbAdapter = new BuyerDBAdapter2(getApplicationContext());


            buyerdbAdapter.GetSumCountMande();
            buyerdbAdapter.GetCountMande();

            try {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                lv.setOnItemClickListener(this);

                btnSearch1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // advance_search starts false, so this button reruns the search with the
                        // current field values.
                        if (!advance_search) {
                            search();
                        }

                    }
                });

            } catch (Exception ex) {

                AppendLog.appendLogForce(ex);
                toastClass.Show(ex.toString());
            }

        } catch (Exception ex) {

            AppendLog.appendLogForce(ex);
            toastClass.Show(ex.toString());
        }

    }

    /**
     * Must run before search, which reads the text fields and the list view looked up here.
     */
    private void initPage() {


        lv = (PagingListView) findViewById(R.id.lstBuyer);
        lv.setFastScrollEnabled(true);

        btnSeachTextView = (Button) findViewById(R.id.btnSeachM);
        txtBuyerCode = (EditText) findViewById(R.id.txtBuyerCode);
        txtBuyerName = (EditText) findViewById(R.id.txtBuyerName);
        txtMasirName = (EditText) findViewById(R.id.txtMasirName);


        btnSeachTextView.setOnClickListener(this);
        initListView();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        CodeSearch = (EditText) findViewById(R.id.txtCodeS1);

        Namesearch = (EditText) findViewById(R.id.txtNameS);
        TabloSearch = (EditText) findViewById(R.id.txtTablo);
        TelSearch = (EditText) findViewById(R.id.txtTel);
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        Path item = (Path) l.getAdapter().getItem(position);


    }

    @Override
    public void onClick(View v) {

        try {

            // The clear button empties all three filter fields and then searches with empty text
            // filters.
            if (v.getId() == R.id.btnSeachM) {


                txtBuyerCode.setText("");
                txtBuyerName.setText("");
                txtMasirName.setText("");

                search();
            }

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            toastClass.Show(ex.toString());
        }

    }


    /**
     * Rebuilds searchEntity from the fields the same way search does; search calls it just before
     * clearing the list.
     */
    public void count() {

        searchEntity = new Buyer();
        txtBuyerCode = (EditText) findViewById(R.id.txtBuyerCode);
        txtBuyerName = (EditText) findViewById(R.id.txtBuyerName);

        searchEntity.setBuyerCode(txtBuyerCode.getText().toString());
        searchEntity.setName(txtBuyerName.getText().toString());
        searchMasirName = txtMasirName.getText().toString();


        // If the fresh Buyer has no tel or tblo, they are set to empty strings so the page queries
        // receive strings rather than null.
        if (searchEntity.getTel() == null) {
            searchEntity.setTel("");
        }
        if (searchEntity.getTblo() == null) {
            searchEntity.setTblo("");
        }


        // In read-only mode the masir filter is forced to an empty string; otherwise pathCode is
        // used.
        if (VisionUtil.isReadOnly) {

            searchEntity.setMasir("");

        } else {

            searchEntity.setMasir(pathCode);

        }

        BuyerDBAdapter2 adapter = new BuyerDBAdapter2(this);


    }

    /**
     * Runs on the UI thread, because it reads the text fields, resets paging and installs a new
     * adapter.
     */
    public void search() {

        searchEntity = new Buyer();
        txtBuyerCode = (EditText) findViewById(R.id.txtBuyerCode);
        txtBuyerName = (EditText) findViewById(R.id.txtBuyerName);


        searchEntity.setBuyerCode(txtBuyerCode.getText().toString());
        searchEntity.setName(txtBuyerName.getText().toString());
        searchMasirName = txtMasirName.getText().toString();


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

        // clearData must come before initListViewMasir: it nulls the adapter so a new one gets
        // built, and it resets start to 0 so the new filter is read from its first row.
        count();
        clearData();
        initListViewMasir();

    }

    private void initListView() {

        // Builds and installs an adapter only when none exists; otherwise it only refreshes the
        // current list.
        if (adapter == null) {

            adapter = new ReportMandeAdapter(ReportBuyerMandeActivity.this);

            lv.setHasMoreItems(true);
            lv.setAdapter(adapter);

            lv.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {

                    new CountryAsyncTask().execute();


                }
            });
        }
        adapter.notifyDataSetChanged();
        lv.invalidate();
    }

    /**
     * Same as initListView, except the listener runs CountryAsyncTaskMasir, whose queries pass
     * true as the fourth argument.
     */
    private void initListViewMasir() {

        if (adapter == null) {

            adapter = new ReportMandeAdapter(ReportBuyerMandeActivity.this);

            lv.setHasMoreItems(true);
            lv.setAdapter(adapter);

            lv.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {

                    new CountryAsyncTaskMasir().execute();


                }
            });
        }
        adapter.notifyDataSetChanged();
        lv.invalidate();
    }


    /**
     * setHasMoreItems(true) re-enables paging that an earlier empty page may have ended.
     */
    private void clearData() {
        start = 0;
        adapter = null;
        lv.setHasMoreItems(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored. For request 1020 with RESULT_OK, the data is passed on to
        // this activity's caller and the activity closes.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1020:
                if (RESULT_OK == resultCode) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads one page with false as the fourth query argument. All three queries get the same
     * entity, offset, limit, masir name and spinner position, so the rows, count and sum describe
     * the same filter.
     */
    private class CountryAsyncTask extends SafeAsyncTask<ReportBuyerMandeViewModel> {

        @Override
        public ReportBuyerMandeViewModel call() throws Exception {

            BuyerDBAdapter2 buyerdbAdapter = new BuyerDBAdapter2(getApplicationContext());
            List<Path> list = buyerdbAdapter.searchMande(
                    searchEntity, start, limit, false, searchMasirName, spType.getSelectedItemPosition());

            long sumMande = buyerdbAdapter.searchSumMande(
                    searchEntity, start, limit, false, searchMasirName, spType.getSelectedItemPosition());

            int sumCount = buyerdbAdapter.searchCountMande(
                    searchEntity, start, limit, false, searchMasirName, spType.getSelectedItemPosition());

            ReportBuyerMandeViewModel model = new ReportBuyerMandeViewModel();
            model.items = list;
            model.count = sumCount;
            model.sumMande = sumMande;


            return model;
        }

        @Override
        protected void onSuccess(ReportBuyerMandeViewModel list)
                throws Exception {
            super.onSuccess(list);

            // Example: with start 50 and a page of 20 rows, start becomes 70 and the rows go to
            // the list; an empty page passes false and no rows, marking the end of the results.
            if (list.items.size() > 0) {
                start += list.items.size();

                lv.onFinishLoading(true, list.items);
            } else {
                lv.onFinishLoading(false, null);
            }

            // Totals are refreshed even when the page is empty.
            reload_values(list);
        }
    }

    /**
     * Same page load as CountryAsyncTask with true as the fourth query argument, plus a check that
     * drops results meant for an adapter that search has since replaced.
     */
    private class CountryAsyncTaskMasir extends SafeAsyncTask<ReportBuyerMandeViewModel> {

        // The list this page was requested for. A later search replaces the adapter.
        private final ReportMandeAdapter owner = adapter;

        @Override
        public ReportBuyerMandeViewModel call() throws Exception {

            BuyerDBAdapter2 buyerdbAdapter = new BuyerDBAdapter2(getApplicationContext());
            List<Path> list = buyerdbAdapter.searchMande(
                    searchEntity, start, limit, true, searchMasirName, spType.getSelectedItemPosition());

            long sumMande = buyerdbAdapter.searchSumMande(
                    searchEntity, start, limit, true, searchMasirName, spType.getSelectedItemPosition());

            int sumCount = buyerdbAdapter.searchCountMande(
                    searchEntity, start, limit, true, searchMasirName, spType.getSelectedItemPosition());

            ReportBuyerMandeViewModel model = new ReportBuyerMandeViewModel();
            model.items = list;
            model.count = sumCount;
            model.sumMande = sumMande;

            return model;
        }

        @Override
        protected void onSuccess(ReportBuyerMandeViewModel list)
                throws Exception {
            super.onSuccess(list);

            // A page requested for an earlier search is dropped, and the current search's first
            // page is loaded instead.
            if (owner != adapter) {
                // The new task records the adapter current at its creation, so its own result
                // passes the check above.
                new CountryAsyncTaskMasir().execute();
                return;
            }

            if (list.items.size() > 0) {
                start += list.items.size();

                lv.onFinishLoading(true, list.items);
            } else {
                lv.onFinishLoading(false, null);
            }

            reload_values(list);
        }
    }
}
