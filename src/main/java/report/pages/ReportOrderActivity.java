/*
 * Shows an orders report in a list, grouped by one of three choices picked from a spinner.
 * onCreate binds the list and the two total labels, then initPage fills the spinner and registers
 * this activity as its selection listener. Each selection starts a LoadAsyncTask that runs the
 * matching ReportDBAdapter query in the background. Its onSuccess swaps in a new list adapter and
 * writes the formatted totals. The spinner positions 0, 1 and 2 are read by two separate switches,
 * so both must keep the same order as the spinner labels.
 */
package report.pages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;

import net.teltator.Utils.UnicodeConvertor;
import net.teltator.Utils.convert;
import net.teltator.model.entity.OrdersReportList;

import report.adapter.DB.ReportDBAdapter;
import report.adapter.ReportOrdersAdapter;

import vision.application.MyActivity;
import vision.pocketpconline.R;

/**
 * The list and both labels are found in onCreate before initPage registers the spinner listener,
 * so they are set by the time a load can finish.
 */
public class ReportOrderActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/** List View for Display Report Data **/
	private ListView lv = null;

	/** List View Adapter for Supply Data To List view **/
	private ReportOrdersAdapter adapter;
	private TextView lblPriceSum;
	private TextView lblPriceCount;
	private Spinner cmbReportBy;

	/**
	 * Makes the toolbar the action bar and copies the activity title into the toolbar's own title
	 * view; setContentView must already have run for the toolbar to be found.
	 */
	private void setReportTitle() {
		Toolbar Toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(Toolbar);
		TextView title = (TextView) Toolbar.findViewById(butterknife.R.id.title);
		title.setText(getTitle());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.report_order_activity);
		setReportTitle();
		lblPriceSum = (TextView) findViewById(R.id.sumprice);
		lblPriceCount = (TextView) findViewById(R.id.sumcount);

		lv = (ListView) findViewById(R.id.listviewReport);

		// initPage runs last so no spinner callback can start a load before lv and the labels are
		// bound.
		initPage();
	}

	/**
	 * Method
	 * initPage
	 * Work
	 * init all page view
	 */
	private void initPage() {
		try {
                // The order of these three labels fixes the positions 0, 1 and 2 that
                // onItemSelected and LoadAsyncTask.call map to the Kala, Tolid Konande and Goruhe
                // Kala queries.
                String[] listValue =  {
                    UnicodeConvertor.convertToUtfString("کالا"),
                    UnicodeConvertor.convertToUtfString("تولید کننده"),
                    UnicodeConvertor.convertToUtfString("گروه کالا")
               };
			cmbReportBy = (Spinner) findViewById(R.id.cmbReport);
			ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, listValue);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbReportBy.setAdapter(adapter);
			cmbReportBy.setOnItemSelectedListener(this);
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
     * Method
     * getOrdersModel
     * Work
     * Load the selected report in background and set it in adapter
     */
	private void getOrdersModel(int selectIndex) {
		// Every selection starts its own task with its own progress dialog; a task already running
		// is not cancelled.
		new ReportOrderActivity.LoadAsyncTask(selectIndex).execute();
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	/**
	 * Each getter opens its own ReportDBAdapter and is called from LoadAsyncTask.call, off the UI
	 * thread.
	 */
	private OrdersReportList getReportByKala() {
		ReportDBAdapter report = new ReportDBAdapter(this);
		return report.getReportByKala();
	}

	private OrdersReportList getReportByTolidKonande() {
		ReportDBAdapter report = new ReportDBAdapter(this);
		return report.getReportByTolidKonande();
	}

	private OrdersReportList getReportByGoruheKala() {
		ReportDBAdapter report = new ReportDBAdapter(this);
		return report.getReportByGoruheKala();
	}

	/**
	 * Class
	 * LoadAsyncTask extend from SafeAsyncTask
	 * Work
	 * Load the selected order report in background
	 */
	private class LoadAsyncTask extends SafeAsyncTask<OrdersReportList> {
		/**
		 * i is the spinner position that picks the query; pb is a non-cancelable dialog shown in
		 * onPreExecute and dismissed at the end of onSuccess.
		 */
		int i;
		ProgressDialog pb;

		public LoadAsyncTask(int i) {
			this.i = i; // selected
			pb = new ProgressDialog(ReportOrderActivity.this);
			pb.setMessage(getString(R.string.please_wait_load));

			pb.setIndeterminate(true); // set pb for loading
			pb.setCancelable(false);
			pb.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onPreExecute() throws Exception {
			super.onPreExecute();
			pb.show();
		}

		@Override
		public OrdersReportList call() throws Exception { // call background method
			// An index outside 0 to 2 matches no case and leaves the result null.
			OrdersReportList report = null;
			switch (i) {
				case 0://0 => Kala
					report = getReportByKala();
					break;

				case 1://1 => Tolid Konande
					report = getReportByTolidKonande();
					break;

				case 2://2 => Goruhe Kala
					report = getReportByGoruheKala();
					break;
			}

			return report;
		}


		/**
		 * Method
		 * onSuccess
		 * Override
		 * Work
		 * set the loaded report in list view adapter
		 * and show the price totals
		 */
		@Override
		protected void onSuccess(OrdersReportList report)
				throws Exception { // on success set report in adapter
			super.onSuccess(report);

			// A new adapter replaces the previous one, so the list shows only the latest report's
			// Orders.
			adapter = new ReportOrdersAdapter(getApplicationContext(),
					report.Orders);
			adapter.notifyDataSetChanged();

			lv.setAdapter(adapter);

			lblPriceSum.setText(convert.stToRial(String.valueOf(report.PriceSum)));
			// The count label joins PriceMaster and PriceSlave, each formatted by
			// convert.stToRial, with a colon between them.
			lblPriceCount.setText(convert.stToRial(String.valueOf(report.PriceMaster)) + ":" +
					convert.stToRial(String.valueOf(report.PriceSlave)));

			pb.dismiss();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent,
							   View view, int position, long id) {
		try {
			// Reads the spinner's current selection and passes the same number on as the task
			// index; any other position starts no load.
			switch (parent.getSelectedItemPosition()) {
				case 0://Kala
					getOrdersModel(0);
					break;

				case 1://Tolid Konande
					getOrdersModel(1);
					break;
				case 2://Goruhe Kala
					getOrdersModel(2);
					break;
			}
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
			e.printStackTrace();
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * When the selection is cleared nothing is reloaded and the last report stays on screen.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}


}
