/*
 * Lists buyer cheque records in a paging list, filtered by buyer code, check number and personnel
 * name, with a row count, a sum and a remaining total shown above. onCreate binds the views, runs
 * search once and fills the three totals from BuyerChequeDBAdapter. A single TextWatcher on all
 * three fields waits 500 ms after the last edit, then reruns search and the totals on the UI
 * thread. search resets paging through clearData and builds a fresh adapter in initListView. After
 * that, each page request from PagingListView runs a CountryAsyncTask that fetches up to limit
 * rows from offset start. searchId ties each task to the search it began under, so a page from an
 * earlier search is not added to the list.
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

import buyer.adapter.DB.BuyerChequeDBAdapter;

import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.teltator.Utils.convert;
import net.teltator.model.entity.BuyerCheque;

import report.adapter.ReportReturnCheckAdapter;

import vision.application.MyActivity;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class ReportReturnCheckActivity extends MyActivity implements View.OnClickListener {


	public final static String SOURCE_CALL_CLASS = "sourceCallClass";

	private PagingListView lv = null; // List View for Display checks
	private ReportReturnCheckAdapter adapter; // List View Adapter
	private EditText txtBuyerCode = null;
	private EditText txtCheckNumber = null;
	private Button btnSeachTextView; // Button For Search Event
	private TextView rowcount; // Text control for show checks count
	private TextView sum;
	private TextView mande;
	private TextView Name;
	/**
	 * limit is the page size sent to searchBuyerCheck; start is the offset of the next page and
	 * grows by the number of rows each page returns.
	 */
	private int limit = 50; // limit of paging list view
	private int start; // start of paging list view
	private int searchId; // bumped by clearData so page loads of an earlier search are dropped
	private ToastClass toastClass;
	private EditText txtPersonelName = null;

	private void setReportTitle() {
		Toolbar Toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(Toolbar);
		TextView title = (TextView) Toolbar.findViewById(butterknife.R.id.title);
		title.setText(getTitle());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.report_return_check);

		setReportTitle();
		btnSeachTextView = (Button) this.findViewById(R.id.btnSeachM); // Search Button
		rowcount = (TextView) this.findViewById(R.id.Txtcheckcount);
		sum = (TextView) this.findViewById(R.id.Txtchecksumm);
		mande = (TextView) this.findViewById(R.id.Txtchecksummande);
		Name = (TextView) this.findViewById(R.id.txtcustomername);
		toastClass = new ToastClass(getApplicationContext());
		try {
			btnSeachTextView = (Button) this.findViewById(R.id.btnSeachM); // Search Button
			initPage();
			search();
			// The three totals are queried on the UI thread with the current field text; the
			// watcher below repeats the same three queries, so both places must stay in step.
			final BuyerChequeDBAdapter buyerchque = new BuyerChequeDBAdapter(getApplicationContext());
			rowcount.setText(convert.stToRial(String.valueOf(buyerchque.getBuyerRemainCheckPriceCount(
					txtBuyerCode.getText().toString(),
					txtCheckNumber.getText().toString(),
					txtPersonelName.getText().toString()
			))));

			sum.setText(convert.stToRial(String.valueOf(buyerchque.getBuyerRemainCheckPrice(
					txtBuyerCode.getText().toString(),
					txtCheckNumber.getText().toString(),
					txtPersonelName.getText().toString())
			)));
			mande.setText(convert.stToRial(String.valueOf(buyerchque.getBuyerRemainCheckPricemande(
					txtBuyerCode.getText().toString(),
					txtCheckNumber.getText().toString(),
					txtPersonelName.getText().toString()))));


			try {

				// Keeps the soft keyboard hidden when the screen opens.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				btnSeachTextView.setOnClickListener(this);
				// refresh the list and totals shortly after the user stops typing
				TextWatcher listener = new TextWatcher() {

					// Each edit cancels the pending timer and schedules a new one, so only the
					// last edit within DELAY triggers a refresh; edits at 0, 200 and 400 ms give
					// one refresh at about 900 ms.
					private Timer timer = new Timer();

					private final long DELAY = 500;

					@Override
					public void afterTextChanged(final Editable s) {
						timer.cancel();
						timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								// TimerTask runs on the timer's own thread, so the search and the
								// view updates are moved to the UI thread.
								ReportReturnCheckActivity.this.runOnUiThread(new Runnable() {
									public void run() {
										search();
										rowcount.setText(convert.stToRial(String.valueOf(buyerchque.getBuyerRemainCheckPriceCount(
												txtBuyerCode.getText().toString(),
												txtCheckNumber.getText().toString(),
												txtPersonelName.getText().toString()
										))));

										sum.setText(convert.stToRial(String.valueOf(buyerchque.getBuyerRemainCheckPrice(
												txtBuyerCode.getText().toString(),
												txtCheckNumber.getText().toString(),
												txtPersonelName.getText().toString())
										)));
										mande.setText(convert.stToRial(String.valueOf(buyerchque.getBuyerRemainCheckPricemande(
												txtBuyerCode.getText().toString(),
												txtCheckNumber.getText().toString(),
												txtPersonelName.getText().toString()))));
										// Cancelling ends this timer's thread once its single task
										// has run.
										timer.cancel();

									}
								});
							}
						}, DELAY);

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {

					}
				};

				// One listener instance serves all three fields, so typing in any of them restarts
				// the same countdown.
				txtBuyerCode.addTextChangedListener(listener);
				txtCheckNumber.addTextChangedListener(listener);
				txtPersonelName.addTextChangedListener(listener);
			} catch (Exception e) {
				AppendLog.appendLogForce(e);
				toastClass.Show(e.toString());
			}
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
			toastClass.Show(e.toString());
		}

	}

	/**
	 * Method
	 * initPage
	 * Work
	 * init page controles
	 */
	private void initPage() {
		lv = (PagingListView) findViewById(R.id.lstBuyer);
		lv.setFastScrollEnabled(true);
		btnSeachTextView = (Button) this.findViewById(R.id.btnSeachM); // Search Button
		txtBuyerCode = (EditText) findViewById(R.id.txtBuyerCode);
		txtCheckNumber = (EditText) findViewById(R.id.txtFactorCode);
		txtPersonelName = (EditText) findViewById(R.id.txtPersonelName);
		initListView();
	}

	@Override
	public void onClick(View view) {
		try {


			int id = view.getId();

			// The search button empties all three fields; each setText fires the watcher, so after
			// the delay the list and totals reload without filters.
			if (id == R.id.btnSeachM) {

				txtBuyerCode.setText("");
				txtCheckNumber.setText("");
				txtPersonelName.setText("");
			}
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
			toastClass.Show(e.toString());
		}
	}

	public void search() {
		// The filter fields are looked up again on every search before paging is reset.
		txtBuyerCode = (EditText) findViewById(R.id.txtBuyerCode);
		txtCheckNumber = (EditText) findViewById(R.id.txtCheckNumber);
		txtPersonelName = (EditText) findViewById(R.id.txtPersonelName);

		clearData();
		initListView();
	}

	private void initListView() {
		// adapter is null only on the first call or after clearData, so each new search gets a new
		// adapter and paging listener; otherwise the current list is just redrawn.
		if (adapter == null) {
			adapter = new ReportReturnCheckAdapter(this);
			// Marking more items available lets the list request pages through onLoadMoreItems.
			lv.setHasMoreItems(true);
			lv.setAdapter(adapter);
			lv.setPagingableListener(new PagingListView.Pagingable() {
				@Override
				public void onLoadMoreItems() {
					new ReportReturnCheckActivity.CountryAsyncTask().execute();
				}
			});
		}
		adapter.notifyDataSetChanged();
		lv.invalidate();
	}

	private void clearData() {
		// Resetting start makes the next page read from the first row; bumping searchId marks
		// tasks still in flight as stale.
		start = 0;
		searchId++;
		adapter = null;
		lv.setHasMoreItems(true);
	}

	private class CountryAsyncTask extends SafeAsyncTask<List<BuyerCheque>> {
		/**
		 * Captured when the task is created, that is when the list asks for more rows.
		 */
		private final int taskSearchId = searchId;

		@Override
		public List<BuyerCheque> call() throws Exception {
			BuyerChequeDBAdapter buyerchque = new BuyerChequeDBAdapter(getApplicationContext());

			// The filter text and start are read when the query runs, in the background.
			return buyerchque.searchBuyerCheck(txtBuyerCode.getText().toString(), txtCheckNumber.getText().toString(), txtPersonelName.getText().toString(), start, limit);
		}

		@Override
		protected void onSuccess(List<BuyerCheque> checks)
				throws Exception {
			super.onSuccess(checks);
			// A stale page is dropped without changing start, and the new task takes the current
			// searchId.
			if (taskSearchId != searchId) {
				// This page belongs to an earlier search: load the current search's first page instead.
				new CountryAsyncTask().execute();
				return;
			}
			// A non-empty page moves start forward, so 50 rows from start 0 make the next page
			// begin at 50; an empty page tells the list there is nothing more to load until
			// clearData sets it again.
			if (checks.size() > 0) {
				start += checks.size();
				lv.onFinishLoading(true, checks);
			} else
				lv.onFinishLoading(false, null);

		}

	}
}
