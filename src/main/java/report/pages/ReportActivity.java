/*
 * Shows a menu of report entries and either opens other report screens or builds three report
 * dialogs itself. onCreate inflates the layout and calls initForm, which routes every entry's
 * clicks to onClick and then hides entries according to the role checks in VisionUtil. onClick
 * dispatches by view id: most entries check a permission flag on the current user and start
 * another activity, or show a no-permission toast. The summary, detail and product entries instead
 * open dialogs filled from FactorF_DB_Adapter or GRkalaDBAdapter. The product dialog keeps its
 * widgets, column mapping and rows in fields shared with report_gardesh_kala_search, so a search
 * only works after report_gardesh_kala has opened the dialog.
 */
package report.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.db.visionr.models.Business.UserBiz;
import com.db.visionr.models.UserDao;
import com.telnoria.library.AppendLog;

import cynodor.adapter.DB.CynoDor_DB_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.teltator.Utils.UnicodeConvertor;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.model.entity.Product;

import order.adapter.DB.FactorF_DB_Adapter;
import order.adapter.DB.GRkalaDBAdapter;
import order.adapter.DB.OrdersDBAdapter;

import pay.adapter.DaryaftiListAdapter;

import product.adapter.ProductFlowListAdapter;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.AppSetting;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

import visit.adapter.DB.VisitDbAdapter;

public class ReportActivity extends MyActivity implements View.OnClickListener {

	/**
	 * Widgets of the product dialog, reassigned each time report_gardesh_kala opens it;
	 * report_gardesh_kala_search reads them, so they always refer to the most recently opened
	 * dialog.
	 */
	private ListView report_gardesh_kala_lv;
	private EditText report_gardesh_kala_txtProductCode;
	private EditText report_gardesh_kala_txtProductName;
	private AppCompatCheckBox report_gardesh_kala_checkAllt;
	/**
	 * Rows and adapter of the product list; both are replaced, not updated, on every search.
	 */
	private List<HashMap<String, String>> fillMaps;
	private SimpleAdapter adapter;
	/**
	 * Rows and adapter of the detail dialog's list, rebuilt on every spinner selection.
	 */
	private List<HashMap<String, String>> fillMaps1;
	private SimpleAdapter adapter1;
	private ToastClass toastClass;
	/**
	 * Column mappings for the adapters: from[i] is the map key bound to the view id to[i], so both
	 * arrays must keep the same length and order.
	 */
	private String[] from;
	private int[] to;
	private String[] from1;
	private int[] to1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_activity);
		toastClass = new ToastClass(getApplicationContext());
		MyApplication.getActiveAndroid();
		initForm();
		// Runs after initForm, so this decision is the final visibility of the customer-order
		// entry: it is shown only when isCouldDistributer is false.
		if (!VisionUtil.isCouldDistributer(this)) {
			findViewById(R.id.report_customer_order_in_date).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.report_customer_order_in_date).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		// Placeholder intent; only the cases that start an activity through an Intent overwrite
		// it.
		Intent r = new Intent();
		// Read once per click; each case below checks its own permission flag on this user.
		UserDao user = UserBiz.getUser();
		switch (v.getId()) {
		case R.id.moavaghereport:
			// Same pattern as most cases: if the flag is set, start the screen and, on any
			// exception, log it and toast its text; if not, toast the no-permission message.
			if (user.PDARepBuyerMande) {
				try {
					startActivity(new Intent(this, ReportBuyerMandeActivity.class));
				} catch (Exception ex) {
					AppendLog.appendLogForce(ex);
					toastClass.Show(ex.toString());
				}
			} else
				toastClass.Show(R.string.dont_permission_report);
			break;
		
		
		case R.id.motalebatreport:
			if (user.PDARepMotalebat) {
				try {
					startActivity(new Intent(this, ReportBuyerMotalebatActivity.class));
				} catch (Exception ex) {
					AppendLog.appendLogForce(ex);
					toastClass.Show(ex.toString());
				}
			} else
				toastClass.Show(R.string.dont_permission_report);
			break;

		case R.id.pathmoavaghereport:
			if (user.PDARepMasirMande) {
				try {
					startActivity(new Intent(this, ReportMasirMandeh.class));
				} catch (Exception ex) {
					AppendLog.appendLogForce(ex);
					toastClass.Show(ex.toString());
				}
			} else
				toastClass.Show(R.string.dont_permission_report);
			break;
		
		
		case R.id.reportgainall:
			reportgainall();
			break;
		
		case R.id.report_visitor:
			if (user.PDARepVisitor) {
				// Three sources of unsent records are counted; the unsent-order count depends on
				// the hot-sale setting passed in.
				CynoDor_DB_Adapter db = new CynoDor_DB_Adapter(getApplicationContext());
				VisitDbAdapter visitDB = new VisitDbAdapter(this);
				OrdersDBAdapter dbOrder = new OrdersDBAdapter(getApplicationContext());
				int countCynoDor = db.getUnsentCount();
				int countOrder = dbOrder.getUnsentCount(AppSetting.getHotSale(this));
				int countVisit = visitDB.CountUnsentVisits();

				// The visitor report opens only when nothing is unsent; with any unsent record
				// (for example 1 unsent visit and 0 of the others), a message dialog with just a
				// cancel button is shown instead.
				if (countCynoDor > 0 || countOrder > 0 || countVisit > 0) {
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setMessage(getString(R.string.update_start_day_error));
					alertDialog.setButton(getString(R.string.cancel), (dialog, which) -> {
					});
					alertDialog.show();
				} else {
					r = new Intent(ReportActivity.this, ReportVisiotrActivity.class);
					startActivity(r);
					break;
				}
			} else
				toastClass.Show(R.string.dont_permission_report);
			break;
		case R.id.report_visitor_bf:
			// No permission check here; initForm always hides this entry, so it cannot normally be
			// clicked.
			ReportVisitorBfActivity_.intent(this).start();
			break;

		case R.id.returncheckeport:
			if (user.PDARepReturnCheck) {
				try {
					r = new Intent(this, ReportReturnCheckActivity.class);
					startActivity(r);
				} catch (Exception ex) {
					AppendLog.appendLogForce(ex);
					toastClass.Show(ex.toString());
				}
			} else
				toastClass.Show(R.string.dont_permission_report);
			break;

		case R.id.reportgaindetail:
			reportgaindetails();
			break;

		case R.id.report:
			if (user.PDARepOrderActivity) {
				try {
					r = new Intent(this, ReportOrderActivity.class);
					startActivity(r);
				} catch (Exception ex) {
					AppendLog.appendLogForce(ex);
					toastClass.Show(ex.toString());
				}
			} else
				toastClass.Show(R.string.dont_permission_report);
			break;
		case R.id.report_customer_order_in_date:
			if (user.PDARepCustomerOrder) {
				startActivity(new Intent(this, ReportCustomerOrderInDateActivity.class));
			} else
				toastClass.Show(R.string.dont_permission_report);
			break;
		case R.id.report_distributer:
			// No permission check; the entry is visible only when isCouldDistributer is true.
			ReportDistributerActivity_.intent(this).start();
			break;
		case R.id.report_supplier:
			if (user.PDARepSupplier) {
				ReportSupplierActivity_.intent(this).start();
			} else
				toastClass.Show(R.string.dont_permission_report);
			break;

		case R.id.reportkala:
			report_gardesh_kala();
			break;

		case R.id.report_supervisor_visitor_F:
			// All supervisor entries open the same screen and differ only in the type code passed;
			// initForm shows them only to a supervisor.
			ReportSuperVisorVisitorActivity_.intent(this).type("F").start();
			break;
		case R.id.report_supervisor_visitor_1:
			ReportSuperVisorVisitorActivity_.intent(this).type("1").start();
			break;
		case R.id.report_supervisor_visitor_2:
			ReportSuperVisorVisitorActivity_.intent(this).type("2").start();
			break;
		case R.id.report_supervisor_visitor_3:
			ReportSuperVisorVisitorActivity_.intent(this).type("3").start();
			break;
		case R.id.report_supervisor_visitor_O:
			ReportSuperVisorVisitorActivity_.intent(this).type("O").start();
			break;

		case R.id.report_supervisor_visitor_4:
			ReportSuperVisorVisitorActivity_.intent(this).type("4").start();
			break;
		case R.id.report_supervisor_visitor_5:
			ReportSuperVisorVisitorActivity_.intent(this).type("5").start();
			break;
		case R.id.report_supervisor_visitor_6:
			ReportSuperVisorVisitorActivity_.intent(this).type("6").start();
			break;
		case R.id.rl_moadel_seni_report:
			if (user.PDARepAgeActivity) {
				ReportAgeAvgActivity_.intent(this).start();
			} else
				toastClass.Show(R.string.dont_permission_report);

			break;
		}

	}

	/**
	 * Registers this activity as click listener on every entry first, then applies the visibility
	 * rules; hidden entries keep their listener but cannot be clicked while GONE.
	 */
	private void initForm() {
		findViewById(R.id.report_customer_order_in_date).setOnClickListener(this);
		View reportkala = findViewById(R.id.reportkala);
		reportkala.setOnClickListener(this);
		
		View report_visitor_bf = findViewById(R.id.report_visitor_bf);
		report_visitor_bf.setOnClickListener(this);

		View reportgainall = findViewById(R.id.reportgainall);
		reportgainall.setOnClickListener(this);
		View reportgaindetail = findViewById(R.id.reportgaindetail);
		reportgaindetail.setOnClickListener(this);
		View report = findViewById(R.id.report);
		report.setOnClickListener(this);
		// Hidden unconditionally, whatever the role checks below decide.
		report_visitor_bf.setVisibility(View.GONE);
		
		View moavaghereport=findViewById(R.id.moavaghereport);
		moavaghereport.setOnClickListener(this);
		View returncheckeport=findViewById(R.id.returncheckeport);
		returncheckeport.setOnClickListener(this);
		View motalebatreport=findViewById(R.id.motalebatreport);
		motalebatreport.setOnClickListener(this);
		View report_visitor=findViewById(R.id.report_visitor);
		report_visitor.setOnClickListener(this);
		View report_distributer=findViewById(R.id.report_distributer);
		report_distributer.setOnClickListener(this);
		View report_supplier=findViewById(R.id.report_supplier);
		report_supplier.setOnClickListener(this);
		View pathmoavaghereport=findViewById(R.id.pathmoavaghereport);
		pathmoavaghereport.setOnClickListener(this);
        View v=findViewById(R.id.report_supervisor_visitor_F);
        v.setOnClickListener(this);

        v=findViewById(R.id.report_supervisor_visitor_1);
        v.setOnClickListener(this);
		v=findViewById(R.id.report_supervisor_visitor_2);
		v.setOnClickListener(this);
		v=findViewById(R.id.report_supervisor_visitor_3);
		v.setOnClickListener(this);
		v=findViewById(R.id.report_supervisor_visitor_O);
		v.setOnClickListener(this);
		v=findViewById(R.id.report_supervisor_visitor_4);
		v.setOnClickListener(this);
		v=findViewById(R.id.report_supervisor_visitor_5);
		v.setOnClickListener(this);
		v=findViewById(R.id.report_supervisor_visitor_6);
		v.setOnClickListener(this);
		v=findViewById(R.id.rl_moadel_seni_report);
		v.setOnClickListener(this);
		
		
		// A user who is neither a cold nor a hot visitor loses every visitor-side report entry.
		if (!VisionUtil.isCouldVisitor(this)&&!VisionUtil.isHotVisitor(this)) {
			report_visitor_bf.setVisibility(View.GONE);
			reportkala.setVisibility(View.GONE);
			reportgainall.setVisibility(View.GONE);
			reportgaindetail.setVisibility(View.GONE);
			report.setVisibility(View.GONE);
			moavaghereport.setVisibility(View.GONE);
			returncheckeport.setVisibility(View.GONE);
			motalebatreport.setVisibility(View.GONE);
			report_visitor.setVisibility(View.GONE);
			report_supplier.setVisibility(View.GONE);
			pathmoavaghereport.setVisibility(View.GONE);
		}
		if(!VisionUtil.isCouldDistributer(this))
		{
			report_distributer.setVisibility(View.GONE);
		}

		// Non-supervisors lose all eight supervisor entries.
		if(!VisionUtil.isSuperVisor())
        {
            findViewById(R.id.report_supervisor_visitor_F).setVisibility(View.GONE);
            findViewById(R.id.report_supervisor_visitor_1).setVisibility(View.GONE);
            findViewById(R.id.report_supervisor_visitor_2).setVisibility(View.GONE);
            findViewById(R.id.report_supervisor_visitor_3).setVisibility(View.GONE);
            findViewById(R.id.report_supervisor_visitor_O).setVisibility(View.GONE);

            findViewById(R.id.report_supervisor_visitor_4).setVisibility(View.GONE);
            findViewById(R.id.report_supervisor_visitor_5).setVisibility(View.GONE);
            findViewById(R.id.report_supervisor_visitor_6).setVisibility(View.GONE);
        }

		
		// Applied after the check above, so a cold visitor keeps the other visitor entries but not
		// the product report or the two gain reports.
		if(VisionUtil.isCouldVisitor(this))
		{
			findViewById(R.id.reportkala).setVisibility(View.GONE);
			findViewById(R.id.reportgainall).setVisibility(View.GONE);
			findViewById(R.id.reportgaindetail).setVisibility(View.GONE);
		}

	}

	/**
	 * Builds a read-only dialog of totals: the first row of reportgainall fills the summary
	 * fields, and the first row of reportgainallBF gives a computed figure and its difference from
	 * column 2.
	 */
	public void reportgainall() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.report_receive_list_dialog);
		setReportTitle(dialog, R.string.Report_all);
		final EditText ed1 = (EditText) dialog.findViewById(R.id.editText1);
		final EditText ed2 = (EditText) dialog.findViewById(R.id.editText2);
		final EditText ed3 = (EditText) dialog.findViewById(R.id.editText3);
		final EditText ed4 = (EditText) dialog.findViewById(R.id.editText4);
		final EditText ed5 = (EditText) dialog.findViewById(R.id.editText5);
		final EditText ed6 = (EditText) dialog.findViewById(R.id.editText6);
		final EditText ed7 = (EditText) dialog.findViewById(R.id.editText7);
		final EditText ed8 = (EditText) dialog.findViewById(R.id.editText8);
		final EditText ed9 = (EditText) dialog.findViewById(R.id.editText9);
		final EditText ed10 = (EditText) dialog.findViewById(R.id.editText10);
		// Every field is disabled, so the dialog only displays values.
		ed1.setEnabled(false);
		ed2.setEnabled(false);
		ed3.setEnabled(false);
		ed4.setEnabled(false);
		ed7.setEnabled(false);
		ed8.setEnabled(false);
		ed9.setEnabled(false);
		ed5.setEnabled(false);
		ed6.setEnabled(false);
		ed10.setEnabled(false);
		// Both stay 0 when their cursor has no row, which then feeds into the difference shown in
		// ed10.
		float jam = 0;
		float jam1 = 0;

		FactorF_DB_Adapter reportaall = new FactorF_DB_Adapter(getApplicationContext());
		Cursor cr = reportaall.reportgainall();
		Cursor cr1 = reportaall.reportgainallBF();
		// Only the first row is read; columns 1 to 8 map to fields in the order below.
		if (cr.moveToFirst()) {
			ed1.setText(cr.getString(1));
			// Column 2 is parsed to float before formatting, so a null or non-numeric value throws
			// here and the dialog is not shown.
			ed2.setText(convert.stToRial("" + Float.parseFloat(cr.getString(2))));
			jam = Float.parseFloat(cr.getString(2));
			ed3.setText(cr.getString(3));
			ed4.setText(convert.stToRial(cr.getString(4)));
			ed7.setText(convert.stToRial(cr.getString(5)));
			ed8.setText(convert.stToRial(cr.getString(6)));
			ed9.setText(convert.stToRial(cr.getString(7)));
			ed5.setText(cr.getString(8));
		}
		if (cr1.moveToFirst()) {
			// Computes (col0 - col1) + col2 + col3; for example 1000, 200, 50 and 30 give 880.
			float jamPredicted = (Float.parseFloat(cr1.getString(0)) - Float.parseFloat(cr1.getString(1)))
					+ Float.parseFloat(cr1.getString(2)) + Float.parseFloat(cr1.getString(3));
			ed6.setText(convert.stToRial("" + jamPredicted));
			jam1 = jamPredicted;
			// Difference between the first query's column 2 and the computed value; with jam 1500
			// and jam1 880 it shows 620. It is set only when the second cursor has a row.
			ed10.setText(convert.stToRial("" + (jam - jam1)));
		}
		// Both cursors are closed once their first rows are copied into the fields.
		cr.close();
		cr1.close();
		Button bt = (Button) dialog.findViewById(R.id.bastan);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Shows a dialog with a three-item spinner; each selection runs a different query and rebuilds
	 * the list below it.
	 */
	@SuppressWarnings("deprecation")
	public void reportgaindetails() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.repost_receive_detail_dialog);
		setReportTitle(dialog, R.string.Report_detail);
		final ListView lv = (ListView) dialog.findViewById(R.id.listdetails);
		// Spinner labels; their positions 0, 1 and 2 select detailscheck, detailsnhf and
		// detailsbankd below.
		final String[] items = new String[] { "چک", "نقد", "حواله" };

		final Spinner spinner = (Spinner) dialog.findViewById(R.id.sp);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		// A Spinner also reports its initial selection, so the list fills for position 0 once the
		// dialog is laid out.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			private Cursor cr;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Any position outside 0 to 2 leaves cr at the cursor from the previous selection.
				int payKind = spinner.getSelectedItemPosition();
				FactorF_DB_Adapter det1 = new FactorF_DB_Adapter(getApplicationContext());
				if (payKind == 0)
					cr = det1.detailscheck();
				else if (payKind == 1)
					cr = det1.detailsnhf();
				else if (payKind == 2) {
					cr = det1.detailsbankd();
				}
				from1 = new String[] { "Price", "Number", "Bank", "Date", "Babat" };
				to1 = new int[] { R.id.clmnprice, R.id.clmnnumber, R.id.clmnbank, R.id.clmndate, R.id.clmnbabat };
				fillMaps1 = new ArrayList<>();
				// The cursor is requeried before reading; requery is deprecated, hence the
				// SuppressWarnings on the method.
				cr.requery();
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					HashMap<String, String> map = new HashMap<>();
					// Prefixing with "" turns a null price or number into the text "null"; date
					// and babat are stored as returned.
					map.put("Price", "" + cr.getString(0));
					map.put("Number", "" + cr.getString(1));
					// Bank text goes through UnicodeConvertor before display.
					map.put("Bank", UnicodeConvertor.convertToUtfString(cr.getString(2)));
					map.put("Date", cr.getString(3));
					map.put("Babat", cr.getString(4));
					fillMaps1.add(map);
					cr.moveToNext();
				}
				// Closed after copying, so the adapter holds only the maps, never the cursor.
				cr.close();
				adapter1 = new DaryaftiListAdapter(ReportActivity.this, fillMaps1, R.layout.report_receive_item, from1,
						to1);
				lv.setAdapter(adapter1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		dialog.show();
	}

	/**
	 * Opens a full-screen product dialog, fills its list once with an unfiltered search and then
	 * re-searches whenever the code, name or checkbox filter changes.
	 */
	@SuppressWarnings("deprecation")
	public void report_gardesh_kala() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.repoet_product_dialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		setReportTitle(dialog, R.string.Report_kala);
		final Button button_view = (Button) dialog.findViewById(R.id.button_view);
		report_gardesh_kala_lv = (ListView) dialog.findViewById(R.id.listProduct);
		report_gardesh_kala_txtProductCode = (EditText) dialog.findViewById(R.id.txtCodeSearch1);
		report_gardesh_kala_txtProductName = (EditText) dialog.findViewById(R.id.txtNameSearch1);
		report_gardesh_kala_checkAllt = (AppCompatCheckBox) dialog.findViewById(R.id.checkAllt1);
		report_gardesh_kala_lv.setFastScrollEnabled(true);
		// Clears both filters and the checkbox, then searches at once; clearing the text also
		// triggers the watcher, and unchecking a checked box triggers its listener, so further
		// searches follow.
		button_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				report_gardesh_kala_txtProductCode.setText("");
				report_gardesh_kala_txtProductName.setText("");
				report_gardesh_kala_checkAllt.setChecked(false);
				report_gardesh_kala_search();
			}
		});
		// Debounces typing: each edit cancels the pending timer and schedules a new 500 ms one, so
		// typing "ab" quickly runs a single search 500 ms after the last key.
		TextWatcher filterTextWatcher = new TextWatcher() {
			private Timer timer = new Timer();
			private final long DELAY = 500; // milliseconds

			public void afterTextChanged(final Editable edit) {
				timer.cancel();
				timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						// Timer tasks run on the timer's own thread, so the search, which touches
						// views, is posted to the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								report_gardesh_kala_search();
								// Cancelling after the single run ends this timer's thread.
								timer.cancel();
							}
						});
					}
				}, DELAY);

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		};
		// One watcher serves both fields, so edits in either share one timer and one pending
		// search.
		report_gardesh_kala_txtProductCode.addTextChangedListener(filterTextWatcher);
		report_gardesh_kala_txtProductName.addTextChangedListener(filterTextWatcher);
		// The checkbox searches immediately, without the typing delay.
		report_gardesh_kala_checkAllt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton c, boolean isChecked) {
				report_gardesh_kala_search();
			}
		});

		try {
			GRkalaDBAdapter reportpro = new GRkalaDBAdapter(ReportActivity.this);
			from = new String[] { "ProductCode", "ProductName", "Mojudi", "Tahvili", "Bargashti", "Zayeat", "Mande" };
			to = new int[] { R.id.clmnCode, R.id.clmnName, R.id.clmnmojudi, R.id.clmntahvil, R.id.clmnbargasht,
					R.id.clmnzayeat, R.id.clmnmande };
			// Initial fill uses a new Product with no filters set by this code; its result list is
			// handed to the adapter as returned.
			fillMaps = reportpro.search(new Product());
			adapter = new ProductFlowListAdapter(ReportActivity.this, fillMaps, R.layout.report_product_item, from,
					to);
			report_gardesh_kala_lv.setAdapter(adapter);
		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
			toastClass.Show(ex.toString());
		}
		dialog.show();
	}

	/**
	 * Builds a Product filter from the dialog's fields and replaces the list with the matching
	 * rows.
	 */
	private void report_gardesh_kala_search() {
		Product p = new Product();
		// Codes longer than 19 characters are rejected with a toast and the list is left
		// unchanged; the name field has no length check.
		if (report_gardesh_kala_txtProductCode.length() > 19) {
			toastClass.Show(R.string.CharsIsOver);
		} else {
			p.setCode(report_gardesh_kala_txtProductCode.getText().toString());
			p.setName(report_gardesh_kala_txtProductName.getText().toString());
			// The checkbox maps to allT 1 when checked, 0 otherwise.
			if (report_gardesh_kala_checkAllt.isChecked()) {
				p.setAllT(1);
			} else {
				p.setAllT(0);
			}
			try {
				GRkalaDBAdapter reportpro1 = new GRkalaDBAdapter(this);
				from = new String[] { "ProductCode", "ProductName", "Mojudi", "Tahvili", "Bargashti", "Zayeat",
						"Mande" };
				to = new int[] { R.id.clmnCode, R.id.clmnName, R.id.clmnmojudi, R.id.clmntahvil, R.id.clmnbargasht,
						R.id.clmnzayeat, R.id.clmnmande };
				// Copies the search result into a new list, which the new adapter then owns.
				fillMaps = new ArrayList<>();
				fillMaps.addAll(reportpro1.search(p));
				adapter = new ProductFlowListAdapter(ReportActivity.this, fillMaps, R.layout.report_product_item, from,
						to);
				report_gardesh_kala_lv.setAdapter(adapter);
			} catch (Exception ex) {
				AppendLog.appendLogForce(ex);
				toastClass.Show(ex.toString());
			}
		}
	}

	/**
	 * Every dialog layout passed here must contain the toolbar and title ids, or the casts and
	 * lookups fail; the dialog's toolbar also becomes the activity's support action bar.
	 */
	private void setReportTitle(final Dialog dialog, int title) {
		Toolbar mToolbar = (Toolbar) dialog.findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		TextView text = (TextView) mToolbar.findViewById(butterknife.R.id.title);
		text.setText(title);
	}
}
