/*
 * Shows a paged list of buyer outstanding records filtered by the buyer code and factor code
 * fields, with count and sum labels. Editing either field schedules search after a 500 ms pause.
 * search resets the offset and replaces the adapter, whose paging listener runs CountryAsyncTask.
 * Each task queries BuyeroutStandingDBAdapter.searchMotalebat with the current field texts, start
 * and limit, then drops its result if the adapter has changed meanwhile. Otherwise it hands the
 * rows to the list and recomputes the totals from the adapter.
 */
package report.pages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import buyer.adapter.DB.BuyeroutStandingDBAdapter;

import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.teltator.Utils.convert;
import net.teltator.model.entity.BuyerOutStanding;

import report.adapter.ReportMotalebatAdapter;

import vision.application.MyActivity;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class ReportBuyerMotalebatActivity extends MyActivity implements View.OnClickListener {

    /**
     * Offset of the next page: 0 after clearData, then it grows by each page's row count.
     */
    private int start;
    private int limit = 50;

    private TextView sumCountView;
    private TextView sumMandeView;

    private Button btnSeachTextView;
    public static final String SOURCE_CALL_CLASS = "sourceCallClass";

    private ReportMotalebatAdapter adapter;
    private ToastClass toastClass;

    private PagingListView lv = null;
    private EditText txtBuyerCode = null;
    private EditText txtFactorCode = null;

    private void setReportTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView title = (TextView) toolbar.findViewById(butterknife.R.id.title);
        title.setText(getTitle());
    }

    /**
     * Totals come from the adapter's own calculations rather than from a database query; nothing
     * happens while clearData has left the adapter null.
     */
    public void reload() {

        if (adapter != null) {
            sumMandeView.setText(convert.stToRial(adapter.calcSumPrice() + ""));
            sumCountView.setText(adapter.calcSumCount() + "");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_motalebat_buyer);
        setReportTitle();

        btnSeachTextView = (Button) findViewById(R.id.btnSeachM);
        sumCountView = (TextView) findViewById(R.id.sumcount);
        sumMandeView = (TextView) findViewById(R.id.sumprice);

        toastClass = new ToastClass(getApplicationContext());

        try {


            btnSeachTextView = (Button) findViewById(R.id.btnSeachM);

            initPage();

            // search runs before the text watchers are attached, so this first load is not
            // delayed.
            search();


            try {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


                btnSeachTextView.setOnClickListener(this);

                // Re-runs the search once typing has paused
                TextWatcher watcher = new TextWatcher() {
                    // One timer is shared by both fields, so a change in either field cancels the
                    // other field's pending search.
                    private Timer timer = new Timer();

                    private final long DELAY = 500; // Milliseconds

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(final Editable s) {

                        // Example: typing three characters 200 ms apart cancels the first two
                        // schedules, so search runs once, 500 ms after the third character.
                        timer.cancel();
                        timer = new Timer();
                        timer.schedule(
                                new TimerTask() {
                                    @Override
                                    public void run() {
                                        // A TimerTask runs on the timer's own thread, so search,
                                        // which touches views, is posted to the UI thread;
                                        // cancelling the timer afterwards ends that thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                search();
                                                timer.cancel();
                                            }
                                        });
                                    }
                                },
                                DELAY
                        );
                    }
                };

                txtBuyerCode.addTextChangedListener(watcher);
                txtFactorCode.addTextChangedListener(watcher);

            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
                toastClass.Show(ex.toString());
            }

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            toastClass.Show(ex.toString());
        }

    }

    private void initPage() {


        lv = (PagingListView) findViewById(R.id.lstBuyer);
        lv.setFastScrollEnabled(true);

        btnSeachTextView = (Button) findViewById(R.id.btnSeachM);
        txtBuyerCode = (EditText) findViewById(R.id.txtBuyerCode);
        txtFactorCode = (EditText) findViewById(R.id.txtFactorCode);


        initListView();
    }


    @Override
    public void onClick(View v) {

        try {

            // Clearing the fields does not call search directly; the text watchers see the change
            // and schedule it.
            if (v.getId() == R.id.btnSeachM) {

                txtBuyerCode.setText("");
                txtFactorCode.setText("");
            }

        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            toastClass.Show(ex.toString());
        }

    }


    /**
     * Re-finds the two fields, then clearData and initListView build a fresh adapter whose
     * listener loads pages starting from offset 0.
     */
    public void search() {

        txtBuyerCode = (EditText) findViewById(R.id.txtBuyerCode);
        txtFactorCode = (EditText) findViewById(R.id.txtFactorCode);

        clearData();
        initListView();
    }


    private void initListView() {

        // Builds an adapter only after clearData has dropped the old one; otherwise it only
        // refreshes the current list.
        if (adapter == null) {

            adapter = new ReportMotalebatAdapter(ReportBuyerMotalebatActivity.this);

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
     * Resetting start, dropping the adapter and re-enabling paging together make the next
     * initListView begin a new list.
     */
    private void clearData() {
        start = 0;
        adapter = null;
        lv.setHasMoreItems(true);
    }

    /**
     * Loads one page. The field texts are read when the query runs, not when the page was
     * requested.
     */
    private class CountryAsyncTask extends SafeAsyncTask<List<BuyerOutStanding>> {

        // The list this page was requested for. A later search replaces the adapter.
        private final ReportMotalebatAdapter owner = adapter;

        @Override
        public List<BuyerOutStanding> call() throws Exception {

            BuyeroutStandingDBAdapter itemdbAdapter = new BuyeroutStandingDBAdapter(getApplicationContext());

            List<BuyerOutStanding> list = itemdbAdapter.searchMotalebat(
                    txtBuyerCode.getText().toString(),
                    txtFactorCode.getText().toString(),
                    start,
                    limit);

            return list;
        }

        @Override
        protected void onSuccess(List<BuyerOutStanding> list)
                throws Exception {
            super.onSuccess(list);

            // A page requested for an earlier search is dropped, and the current search's first
            // page is loaded instead.
            if (owner != adapter) {
                new CountryAsyncTask().execute();
                return;
            }

            // Example: start 100 and a page of 50 rows gives start 150; an empty page passes false
            // and no rows, ending paging.
            if (list.size() > 0) {
                start += list.size();

                lv.onFinishLoading(true, list);
            } else {
                lv.onFinishLoading(false, null);
            }


            // Recomputes the totals from the adapter after this page's rows have been handed to
            // the list.
            reload();


        }
    }


}
