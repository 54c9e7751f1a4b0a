/*
 * Shows a paged, searchable list of buyers and opens the chosen buyer's detail screen. Typing in
 * the code, name or address field restarts a 500 ms timer whose expiry calls search(), which
 * rebuilds searchEntity and swaps in a fresh adapter. Pages of 50 rows come from CountryAsyncTask,
 * started by the list's load-more callback, and each page advances start. A sliding drawer holds
 * code, name, tel and tablo filters that feed the same path. Tapping a buyer, or opening with
 * fromPath set, runs getPropertiesDialog, which checks that the buyer's GHK is in GHKNameBiz's
 * list and starts BuyerDetailActivity; an OK result from it is passed back to this activity's
 * caller.
 */
package buyer.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import buyer.adapter.BuyerListAdapter;
import buyer.adapter.DB.BuyerDBAdapter2;

import com.db.visionw.models.Business.GHKNameBiz;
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

import vision.application.MyActivity;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class BuyerListActivity extends MyActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ToastClass toastClass;
	private Bundle bundle;
	private BuyerListAdapter adapter;
	/**
	 * Offset of the next page to load; each non-empty page advances it, and clearData resets it to
	 * 0.
	 */
	private int start;
	/**
	 * Page size passed to every paged buyer query.
	 */
	private int limit = 50;
	private String className = this.getClass().getSimpleName();
	private EditText txtBuyerCode, txtBuyerName, txtBuyerAddress;
	private Buyer searchEntity;
	/**
	 * Route filter from the intent. Searches apply it unless VisionUtil.isReadOnly is set, and the
	 * detail screen receives it when it is non-empty.
	 */
	private String pathCode = "";
	public static final String SOURCE_CALL_CLASS = "sourceCallClass";
	private String sourceCallClass;
	private TextView CodeSearch, Namesearch, TabloSearch, TelSearch;
	private Button btnSeach;

	private boolean FromBackActivity = false;
	private boolean fromPath = false;
	private String fromPathBuyerCode = "";
	private Button btnSearch;
	private MultiDirectionSlidingDrawer mDrawer;

	private PagingListView lv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyer_list_activity);
		searchEntity = new Buyer();
		toastClass = new ToastClass(getApplicationContext());
		try {
			// getBundle must run before search, which reads pathCode, and initPage must run before
			// it too, because search reads the EditTexts. A failure here skips the listener setup
			// below.
			getBundle();
			initPage();
			search();

			try {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// keyboard
																			// hide
				lv.setOnItemClickListener(this);
				btnSeach.setOnClickListener(this);
				// One watcher and one timer serve all three fields, so typing in any of them
				// restarts the same 500 ms wait.
				TextWatcher textWatcher = new TextWatcher() {
					private Timer timer = new Timer();
					private final long DELAY = 500; // milliseconds
					

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(final Editable s) {
						// restart the delay so the search runs once typing pauses
						 timer.cancel();
						 timer = new Timer();
						 timer.schedule(new TimerTask() {
								@Override
								public void run() {
									// The TimerTask runs on the timer's own thread, but search
									// touches views, so the work is posted to the UI thread.
									runOnUiThread(new Runnable() {
										public void run() {
											search();
											timer.cancel();
										}
									});
								}
							}, DELAY);
					}

					
				};
				// add a text change listener to an EditText
				txtBuyerCode.addTextChangedListener(textWatcher);
				txtBuyerName.addTextChangedListener(textWatcher);
				txtBuyerAddress.addTextChangedListener(textWatcher);
			} catch (Exception ex) {
				AppendLog.appendLogForce(ex);
				toastClass.Show(ex.toString());
			}
		} catch (Exception exc) {
			AppendLog.appendLogForce(exc);
			toastClass.Show(exc.toString());
		}
		// When opened from a route with a buyer code, that buyer is looked up directly and its
		// detail flow starts without a tap; if nothing matches, only the list is shown.
		if (fromPath) {
			BuyerDBAdapter2 adapter=new BuyerDBAdapter2(getApplicationContext());
			Buyer buyerSearch = new Buyer();
			buyerSearch.setBuyerCode(fromPathBuyerCode);
			List<Buyer> buyerlist = adapter.search(buyerSearch, 0, 0);
			if (buyerlist.size() > 0) {
				getPropertiesDialog(buyerlist.get(0));
			}
		}
	}

	/**
	 * Loads the page of buyers matching searchEntity from offset start, at most limit rows, and
	 * hands them to the list in onSuccess.
	 */
	private class CountryAsyncTask extends SafeAsyncTask<List<Buyer>> {
		/**
		 * Records which adapter was current when the task was created, so that its rows can be
		 * matched to the search that asked for them.
		 */
		private final BuyerListAdapter taskAdapter = adapter;

		@Override
		public List<Buyer> call() throws Exception {
			return new BuyerDBAdapter2(getApplicationContext()).search(
					searchEntity, start, limit);
		}

		@Override
		protected void onSuccess(List<Buyer> buyers) throws Exception {
			super.onSuccess(buyers);
			if (taskAdapter != adapter) {
				// the list was rebuilt by a newer search; these rows belong to the old one, and the
				// new list's first page, held back while this one loaded, loads now
				new CountryAsyncTask().execute();
				return;
			}
			if (buyers.size() > 0) {
				// Moves the offset past the rows just shown; for example, after two full pages
				// start is 100.
				start = start + buyers.size();
				lv.onFinishLoading(true, buyers);
			} else
				// stop pagingable after last page
				lv.onFinishLoading(false, null);
		}
	}

	/**
	 * Relies on onContentChanged, which setContentView triggers, having already bound the drawer
	 * views used below.
	 */
	private void initPage() {
		lv = (PagingListView) findViewById(R.id.lstBuyer);
		lv.setFastScrollEnabled(true);
		btnSeach = (Button) findViewById(R.id.btnSeach);
		txtBuyerCode = (EditText) findViewById(R.id.txtBuyerCode);
		txtBuyerName = (EditText) findViewById(R.id.txtBuyerName);
		txtBuyerAddress = (EditText) findViewById(R.id.txtBuyerAddress);
		CodeSearch.setOnClickListener(this);
		Namesearch.setOnClickListener(this);
		TabloSearch.setOnClickListener(this);
		TelSearch.setOnClickListener(this);
		// The drawer's button copies its code and name into the main fields, whose watcher then
		// reloads the list. Because the watcher waits 500 ms, Advancesearch has already stored the
		// tel and tablo filters by the time that reload runs.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				txtBuyerCode.setText(CodeSearch.getText().toString());
				txtBuyerName.setText(Namesearch.getText().toString());
				Advancesearch();
				mDrawer.animateClose();
			}
		});
		// Attaches a first adapter; the search() call that follows in onCreate replaces it.
		initListView();
	}

	/**
	 * Runs when setContentView installs the layout, so these drawer fields are bound before
	 * initPage attaches listeners to them.
	 */
	public void onContentChanged() {
		super.onContentChanged();
		btnSearch = (Button) findViewById(R.id.button_Search);
		CodeSearch = (EditText) findViewById(R.id.txtCodeS1);
		Namesearch = (EditText) findViewById(R.id.txtNameS);
		TabloSearch = (EditText) findViewById(R.id.txtTablo);
		TelSearch = (EditText) findViewById(R.id.txtTel);
		mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
	}

	/**
	 * getString returns null for a missing key, so pathCode and fromPathBuyerCode may be null.
	 * With no extras at all, onCreate's catch logs and toasts the error.
	 */
	private void getBundle() { // get data from Intent
		bundle = getIntent().getExtras();
		sourceCallClass = bundle.getString(BuyerListActivity.SOURCE_CALL_CLASS);
		pathCode = bundle.getString("PathCode");
		FromBackActivity = bundle.getBoolean("FromBackActivity", false);
		fromPath = bundle.getBoolean("fromPath", false);
		fromPathBuyerCode = bundle.getString("fromPathBuyerCode");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Buyer buyer = (Buyer) parent.getAdapter().getItem(position);
		getPropertiesDialog(buyer);
	}

	/**
	 * Picks the route code to pass on, records the calling screen in VisionUtil, and opens the
	 * detail screen only when the buyer's GHK is known.
	 */
	private void getPropertiesDialog(Buyer buyer) {
		try {
			// A local copy, so falling back to the buyer's own route never changes the field that
			// later searches use.
			String pathCode = this.pathCode;
			if ((pathCode == null)
					|| (pathCode != null && pathCode.equals(""))
					|| (pathCode != null && pathCode.isEmpty()))
				pathCode = buyer.getMasir();
			// When called from the main menu, the buyer's route always wins, even over a route
			// passed in.
			if (sourceCallClass.equals(MainMenuActivity.class.getSimpleName()))
				pathCode = buyer.getMasir();
			Bundle bundle = new Bundle();
			// This key and sourceCallClass below both carry this class's simple name.
			bundle.putString("SourceClass", className);
			bundle.putString("BuyerCode", buyer.getBuyerCode());
			bundle.putString("PathCode", pathCode);
			bundle.putBoolean("FromBackActivity", FromBackActivity);
			bundle.putString("sourceCallClass", className);
			Intent intent = new Intent();
			intent = new Intent(this, BuyerDetailActivity.class);
			intent.putExtras(bundle);

			// Static flags in VisionUtil record which screen started this flow; a caller that
			// matches none of the four leaves them as they were.
			if (sourceCallClass.equals(MainMenuActivity.class.getSimpleName())) {
				VisionUtil.CustomerDialogfromBuyer = true;
				VisionUtil.class_s_call= MainMenuActivity.class.getSimpleName();
			} 
			else if (sourceCallClass.equals(PayChequeNewActivity.class
					.getSimpleName()))
			{
				VisionUtil.CustomerDialogfromBuyer = false;
				VisionUtil.class_s_call= PayChequeNewActivity.class.getSimpleName();
			}
			else if (sourceCallClass.equals(OrderNewActivity.class
					.getSimpleName()))
			{
				VisionUtil.CustomerDialogfromBuyer = false;
				VisionUtil.class_s_call= OrderNewActivity.class.getSimpleName();
			}
			else if(sourceCallClass.equals(CynoDorNewActivity.class.getSimpleName())) {
				VisionUtil.CustomerDialogfromBuyer = false;
				VisionUtil.class_s_call= CynoDorNewActivity.class.getSimpleName();
			}
				// getGhk must parse as an int; a NumberFormatException lands in the catch below
				// and is shown as a toast.
				int GHK = Integer.parseInt(buyer.getGhk());
				List<com.db.visionr.models.tblPriceKindDao> lstGhk = GHKNameBiz.getAllGHK();
				int indexGhk = lstGhk.indexOf(GHKNameBiz.getGHK(GHK));
				// The detail screen opens only if the buyer's GHK appears in the full GHK list;
				// otherwise an alert with the no_found_ghk message is shown instead.
				if(indexGhk >-1) {


					// Request code 1020 is matched in onActivityResult.
					startActivityForResult(intent, 1020);
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setMessage(getString(R.string.no_found_ghk));
					alertDialog.setTitle("هشدار");
					alertDialog.setIcon(R.drawable.unsent);

					alertDialog.setButton("بستن", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.show();
				}

		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
			toastClass.Show(ex.toString());
		}
	}

	@Override
	public void onClick(View v) {

		try {
			// Reset clears the main and drawer fields and the filter object. Clearing the main
			// fields fires the watcher, whose search then gives the new empty Buyer empty tel and
			// tablo values.
			if (v.getId() == R.id.btnSeach) {
				txtBuyerCode.setText("");
				txtBuyerName.setText("");
				txtBuyerAddress.setText("");
				TelSearch.setText("");
				TabloSearch.setText("");
				CodeSearch.setText("");
				Namesearch.setText("");
				searchEntity = new Buyer();
			}

		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
			toastClass.Show(ex.toString());
		}
	}

	/**
	 * Builds the filter from the main fields and mirrors code and name into the drawer. It then
	 * drops the old adapter and attaches a fresh one, so paging restarts from offset 0.
	 */
	public void search() {

		searchEntity.setBuyerCode(txtBuyerCode.getText().toString());
		searchEntity.setName(txtBuyerName.getText().toString());
		searchEntity.setAddB(txtBuyerAddress.getText().toString());
		CodeSearch.setText(txtBuyerCode.getText().toString());
		Namesearch.setText(txtBuyerName.getText().toString());
		// Tel and tablo are only defaulted, never overwritten, so values set by Advancesearch stay
		// in effect for later searches.
		if (searchEntity.getTel() == null)
			searchEntity.setTel("");
		if (searchEntity.getTblo() == null)
			searchEntity.setTblo("");
		// In read-only mode the route filter is cleared, so buyers of every route are listed.
		if (VisionUtil.isReadOnly)
			searchEntity.setMasir("");
		else
			searchEntity.setMasir(pathCode);

		clearData();
		initListView();
	}

	/**
	 * Creates and attaches an adapter with its load-more listener only when none exists.
	 */
	private void initListView() {

		try {
			if (adapter == null) {
				adapter = new BuyerListAdapter(BuyerListActivity.this);
				lv.setHasMoreItems(true);
				lv.setAdapter(adapter);
				lv.setPagingableListener(new PagingListView.Pagingable() {
					@Override
					public void onLoadMoreItems() {
						// fetch the next page of buyers from db
						new CountryAsyncTask().execute();
					}
				});
			}
			// For an existing adapter only a redraw happens; no query is issued here.
			adapter.notifyDataSetChanged();
			lv.invalidate();
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
			// If the list cannot be set up, the screen is closed after asking the user to reload.
			toastClass.Show(R.string.please_reload_page);
			finish();
		}
	}

	/**
	 * Only updates searchEntity; the reload comes from the watcher, fired by the drawer button's
	 * setText calls.
	 */
	public void Advancesearch() {
		searchEntity.setBuyerCode(CodeSearch.getText().toString());
		searchEntity.setName(Namesearch.getText().toString());
		searchEntity.setTel(TelSearch.getText().toString());
		searchEntity.setTblo(TabloSearch.getText().toString());
		if (searchEntity.getTel() == null)
			searchEntity.setTel("");
		if (searchEntity.getTblo() == null)
			searchEntity.setTblo("");
		if (VisionUtil.isReadOnly)
			searchEntity.setMasir("");
		else
			searchEntity.setMasir(pathCode);
	}

	/**
	 * Nulling the adapter makes initListView build a new one, and any CountryAsyncTask still
	 * running sees the change through its taskAdapter check.
	 */
	private void clearData() {
		start = 0;
		adapter = null;
		lv.setHasMoreItems(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 1020) {
				if (RESULT_OK == resultCode) {
					setResult(resultCode, data);
					finish();
				}
			}
		}
	}
}
