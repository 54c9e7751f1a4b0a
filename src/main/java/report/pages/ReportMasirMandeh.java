/*
 * Shows a paged list of paths filtered by code and name, with totals above it. `onCreate` sets the
 * layout and title, finds the total views, records the logged-in user's id and calls `initPage`.
 * That method builds a `MasirDBAdapter` and wires the `PagingListView`, whose load-more callback
 * starts a `CountryAsyncTask`. Each task queries `PathSelectDBAdabter` from offset `start` for up
 * to `limit` rows, hands them to the list, advances `start` and refreshes the totals. A search
 * resets `start` and `adapter` and rebuilds through `initPage`.
 */
package report.pages;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import buyer.adapter.DB.BuyerDBAdapter2;

import com.db.visionr.models.UserDao;
import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import java.util.List;

import main.adapter.DB.VisitorDBAdapter;

import net.teltator.Utils.convert;
import net.teltator.model.entity.Path;

import order.adapter.DB.PathSelectDBAdabter;

import report.adapter.DB.MasirDBAdapter;

import vision.application.MyActivity;
import vision.pocketpconline.R;

public class ReportMasirMandeh extends MyActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener{

	private EditText editSearchPathCode, editSearchPathDesc;
	private TextView sumCountView, sumMandeView;

	/**
	 * Page size; `start` is the offset of the next page and grows by the number of rows each page
	 * returns.
	 */
	private int limit = 50;
	private int start = 0;

	private PagingListView lv = null;

	private MasirDBAdapter adapter = null;
	private Button btnSearch = null, btnShowAll = null;

	private String visitorCode="";

	private void setReportTitle(){
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView tv = toolbar.findViewById(butterknife.R.id.title);
		tv.setText(getTitle());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_masir_mande);

		setReportTitle();

		sumCountView = findViewById(R.id.sumcount);
		sumMandeView = findViewById(R.id.sumprice);

		// If no user is logged in, `visitorCode` stays empty.
		UserDao ced = new VisitorDBAdapter(getApplicationContext()).getUserLogged();
		if (ced != null)
			visitorCode = ced.UserId + "";

		initPage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
	}

/**
 * The totals come from static `BuyerDBAdapter2` calls that take no filter arguments.
 */
public void reload(){
		sumMandeView.setText(convert.stToRial(BuyerDBAdapter2.sumMandehAll() + ""));
		sumCountView.setText(BuyerDBAdapter2.countBuyerOutStandingByMasir() + "");
	}

	private void initPage(){
		try{
			// Full setup runs only when `adapter` is null, which happens on the first call and
			// after `clearData`; other calls only refresh the list.
			if (adapter == null) {
				adapter = new MasirDBAdapter(this);

				lv = findViewById(R.id.lstMasirMandeh);

				lv.setFastScrollEnabled(true);
				// The list starts flagged as having more items; a task that receives an empty page
				// reports false to `onFinishLoading`.
				lv.setHasMoreItems(true);
				lv.setAdapter(adapter);
				lv.setPagingableListener(new PagingListView.Pagingable() {
					@Override
					public void onLoadMoreItems() {
						new CountryAsyncTask().execute();
					}
				});

	            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);    

	            btnSearch = findViewById(R.id.btnSeach1Masir);
	            btnShowAll = findViewById(R.id.btnSeachM);

				editSearchPathCode = findViewById(R.id.txtMasirCode);
				editSearchPathDesc = findViewById(R.id.txtMasirName);

				InputMethodManager imm = (InputMethodManager)getSystemService(MyActivity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editSearchPathCode.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(editSearchPathDesc.getWindowToken(), 0);

				lv.setOnItemClickListener(this);

	            btnSearch.setOnClickListener(this);
	            btnShowAll.setOnClickListener(this);
				// Limits the path code field to numeric input.
				editSearchPathCode.setInputType(InputType.TYPE_CLASS_NUMBER);

			}

			adapter.notifyDataSetChanged();
			lv.invalidate();
			
		}catch(Exception e){
			// Any setup failure is logged and swallowed, so the page stays as it was.
			AppendLog.appendLogForce(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnSeach1Masir:
				search();
			break;
		case R.id.btnSeachM:
			// Clears both filters so that the search matches with empty code and name.
			editSearchPathCode.setText("");
			editSearchPathDesc.setText("");
			search();
			break;
		}
	}
	
	
	public void search() {
		clearData();
		initPage();
	}

	private void clearData() {
		// Resetting `start` to 0 and `adapter` to null makes `initPage` build a fresh list from
		// the first row.
		start = 0;
		adapter = null;
		lv.setHasMoreItems(true);
	}

	private class CountryAsyncTask extends SafeAsyncTask<List<Path>> {
		// The list this page was requested for; a search replaces it.
		private final MasirDBAdapter owner = adapter;

		@Override
		public List<Path> call() throws Exception {
			Path path = new Path();
			// The filters are read when the query runs, not when the task was created.
			path.setCodeM(editSearchPathCode.getText().toString());
			path.setNameM(editSearchPathDesc.getText().toString());
			List<Path> list = new PathSelectDBAdabter(getApplicationContext())
					.search(path, start, limit);
			return list;
		}

		@Override
		protected void onSuccess(final List<Path> paths) throws Exception {
			super.onSuccess(paths);
			// A page for a list that a later search replaced is dropped; the new list's first page
			// is loaded instead.
			if (owner != adapter) {
				new CountryAsyncTask().execute();
				return;
			}
			// For example, `start` 0 and 50 returned rows give `start` 50, so the next request
			// begins at offset 50.
			if (paths.size() > 0) {
				start = start + paths.size();
				lv.onFinishLoading(true, paths);
			} else {
				lv.onFinishLoading(false, null);
			}
			// Totals are refreshed after every page of the current list, including an empty one.
			reload();
		}
	}
	
}
