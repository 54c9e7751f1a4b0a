/*
 * Shows the stored visit reports in a list and lets the user upload or delete them. onCreate
 * converts stored visit dates, then init loads the reports, and the send and delete buttons are
 * wired unless VisionUtil.isCouldDistributer is true, in which case they are hidden. Send starts a
 * background task that checks connectivity, sends visit data, marks visit points as sent on
 * success and shows the outcome as a toast. Delete removes sent visits, gated for non-admins by a
 * system setting. Both actions end by calling init so the list reflects the new database state.
 */
package visit.pages;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.telnoria.mydialog.MyDialog;

import hold.SysFields;

import java.util.ArrayList;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.VisitJSONSend;

import order.adapter.DB.OrdersDBAdapter;
import order.adapter.DB.VisitPointAdapter;

import vision.application.MyActivity;
import vision.classes.Network;
import vision.classes.ReportItem;
import vision.pocketpconline.R;

import visit.adapter.DB.VisitDbAdapter;
import visit.adapter.VisitReportListAdapter;

public class VisitReportListActivity extends MyActivity implements View.OnClickListener {


    private VisitDbAdapter visitReportDbAdapter;
    private VisitReportListAdapter adapter;
    private ListView visitReportListView;
    private Button btnSendVisit, btnDeleteVisit;
    private ArrayList<ReportItem> reportList;
    private UploadVisitToServer uvts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.visits_reports);

        visitReportDbAdapter = new VisitDbAdapter(this);

        // Runs before init so the reports fetched there already carry the converted dates.
        visitReportDbAdapter.updateVisitPersianDateToGregorian();

        visitReportListView = (ListView) findViewById(R.id.visit_report_list);

        // init sets the adapter on visitReportListView, so it must follow the findViewById above.
        init();

        btnSendVisit = (Button) findViewById(R.id.btnSendVisits);
        btnDeleteVisit = (Button) findViewById(R.id.btnDeleteVisits);

        // When true, the buttons are hidden and get no listeners, leaving the screen read-only.
        if (VisionUtil.isCouldDistributer(this)) {
            btnSendVisit.setVisibility(View.GONE);
            btnDeleteVisit.setVisibility(View.GONE);
        } else {
            btnSendVisit.setOnClickListener(this);
            btnDeleteVisit.setOnClickListener(this);
        }

    }

    private void init() {

        // A fresh list and adapter are built on every call, so init doubles as the refresh after
        // sending or deleting.
        reportList = new ArrayList<>();
        reportList.addAll(visitReportDbAdapter.FetchReports());

        adapter = new VisitReportListAdapter(this, reportList);
        visitReportListView.setAdapter(adapter);

    }


    /**
     * The String returned by doInBackground becomes the toast text in onPostExecute.
     */
    public class UploadVisitToServer extends AsyncTask<String, Integer, String> {

        ProgressDialog pb;

        public UploadVisitToServer() {
            pb = new ProgressDialog(VisitReportListActivity.this);
            pb.setMessage(getString(R.string.please_wait_send_to_server));
            pb.setIndeterminate(true);
            pb.setCancelable(false);
            pb.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The constructor made the dialog indeterminate; here it switches to a determinate bar
            // starting at zero, which onProgressUpdate advances.
            pb.setIndeterminate(false);
            pb.setProgress(0);
            pb.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            pb.setProgress(values[0]);
        }

        @Override
        protected String doInBackground(String... params) {

            Network n = new Network(getApplicationContext());

            String result;

            // When offline, nothing is sent and the connection message is returned instead.
            if (n.isOnline()) {
                result = new VisitJSONSend(getApplicationContext()).sendToServer(new ArrayList<>());


                // Only these two exact replies are rewritten; any other server reply reaches the
                // toast unchanged.
                if (result.equals("Success")) {
                    VisitPointAdapter visitPointAdapter = new VisitPointAdapter(getApplicationContext());

                    // Sent status is updated only after the server reports success.
                    visitPointAdapter.update_sent(new ArrayList<>());

                    result = "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f";

                } else if (result.equals("Parameter Vorudi eshtebah ya khali ast.")) {
                    result = "\u0645\u0648\u0631\u062f\u06cc \u0628\u0631\u0627\u06cc \u0627\u0631\u0633\u0627\u0644 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f";

                }
            } else {
                result = getString(R.string.please_check_internet_connection);

            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pb.dismiss();

            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();

            // onPostExecute runs on the UI thread, so rebuilding the list here is allowed.
            init();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendVisits:
                // Any earlier task is cancelled with interruption before a new one starts; a
                // cancelled AsyncTask gets onCancelled instead of onPostExecute, so it shows no
                // toast.
                if (uvts != null) {
                    uvts.cancel(true);
                }

                uvts = new UploadVisitToServer();

                uvts.execute();

                break;

            case R.id.btnDeleteVisits:

                SysDBAdaptor sysAdapter = new SysDBAdaptor(getApplicationContext());
                String MustVisitAll = sysAdapter.fetchValue(SysFields.MustVisitAll);

                // Admins, or any setting value other than "1", skip the visit check and delete
                // straight away.
                if (!VisionUtil.isAdmin() && MustVisitAll.equals("1")) {
                    OrdersDBAdapter orderDBAdapter = new OrdersDBAdapter(this);

                    // Sent visits are deleted only if every visit is done; otherwise the error
                    // dialog below is shown and nothing is removed.
                    if (orderDBAdapter.checkAllVisited()) {
                        visitReportDbAdapter.deleteSent();
                        init();
                    } else {
                        new MyDialog.Builder(this)
                                .setTitle(R.string.error)
                                .setIcon(R.drawable.unsent)
                                .setContent(R.string.please_visit_all_visitor_before_delete)
                                .setPositiveText(R.string.close)
                                .show();
                    }
                } else {
                    visitReportDbAdapter.deleteSent();
                    init();
                }

                break;

            default:
                break;
        }
    }
}
