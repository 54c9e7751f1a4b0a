/*
 * Lets the user pick a Persian-calendar date range and optionally a buyer, fetches the matching
 * items from the SOAP method "GetSanfFactorF" in the background, and lists them in a RecyclerView
 * through ReportAgeAvgFactursAdapter. Dates are kept as strings with Arabic-script digits and are
 * converted back to English digits only when the request is built. After a fetch, onCalcClicked
 * turns the checked items into two price-weighted day averages and shows each one as a date from
 * DateClass. The buyer comes back from SelectBuyerListActivity under request code 1001, and
 * tapDate tells onDateSet which date field to fill.
 */
package report.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.ActiveAndroid;
import com.google.gson.reflect.TypeToken;
import com.marcoscg.dialogsheet.DialogSheet;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import connection.SendRequestSoap;

import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teltator.Utils.NumberConverter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import report.adapter.ReportAgeAvgFactursAdapter;
import report.adapter.SelectBuyerListAdapter;
import report.classes.ReportAgeAvgModel;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.CallSoap;
import vision.classes.DateClass;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

@EActivity(R.layout.activity_report_age_avg)
public class ReportAgeAvgActivity extends MyActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * getClass() returns the runtime class, so when the subclass ReportAgeAvgActivity_ runs, this
     * holds "ReportAgeAvgActivity_"; it is sent to the buyer list as sourceCallClass.
     */
    private String className = getClass().getSimpleName();
    
    /**
     * Which field the next onDateSet fills: 1 for from, 2 for to; with 0, the value before any
     * tap, openDatePicker starts at the current date and onDateSet changes nothing.
     */
    private int tapDate = 0;
    /**
     * Mirrors the text of txtFromDate and txtToDate in Arabic-script digits; after fills both from
     * DateClass.getPersianDate() and onDateSet updates field and view together.
     */
    private String fromDateTxt = "";
    private String toDateTxt = "";
    
    private String fromNofTxt = "";
    
    /**
     * Sent as BuyerCode with every fetch; it stays "0" until onBuyerResult stores a chosen buyer,
     * and goes back to "0" when the buyer list returns no intent.
     */
    private String buyerCode = "0";
    private SettingData sd;
    
    protected List<ReportAgeAvgModel> resultList = new ArrayList<>();
    
    private SendRequestSoap sendRequestSoap; //get items data list
    private ToastClass toastClass;
    private Network network;
    private CallSoap callSoap;
    
    // Views
    @ViewById(R.id.btn_select_customer)
    protected Button btn_select_customer;
    @ViewById(R.id.btn_calc_age_avg)
    protected Button btn_calc_age_avg;
    @ViewById(R.id.rv_facturs_list)
    public RecyclerView rv_facturs_list;
    @ViewById(R.id.tv_age_avg)
    protected TextView tv_age_avg;
    @ViewById(R.id.tv_age_avg2)
    protected TextView tv_age_avg2;
    @ViewById(R.id.tv_sum_price)
    protected TextView tv_sum_price;
    @ViewById(R.id.tv_sum_count)
    protected TextView tv_sum_count;
    
    // Adapters
    protected ReportAgeAvgFactursAdapter ravfAdapter;
    protected SelectBuyerListAdapter sblAdapter;
    
    // Dialog From To Date
    @BindView(R.id.fromDateDialog)
    protected Button txtDialogFromDate;
    /**
     * These buttons belong to the from_to_date_dialog layout, not the activity layout, so they are
     * set only when getFromToDateView binds that inflated view through ButterKnife.
     */
    @BindView(R.id.toDateDialog)
    protected Button txtDialogToDate;
    
    // TextViews Date
    @ViewById(R.id.fromDate)
    protected TextView txtFromDate;
    @ViewById(R.id.toDate)
    protected TextView txtToDate;
    
    // Saparated data for process of calc age avg
    protected List<ReportAgeAvgModel> factursList = new ArrayList<>();
    
    /**
     * Open Date picker elemenet
     */
    private void openDatePicker() {
        // Starts at the current date, then takes the stored from or to date for the tapped field,
        // so the picker opens on the value already shown.
        PersianCalendar persianCalendar = new PersianCalendar();
        
        if (tapDate == 1) persianCalendar = DateClass.getPersianDate(fromDateTxt);
        else if (tapDate == 2) persianCalendar = DateClass.getPersianDate(toDateTxt);
        
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay()
        );
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }
    
    /**
     * After view initial
     */
    @AfterViews
    protected void after() {
        // toastClass must exist before any click, since onCalcClicked uses it without creating it.
        txtFromDate = (TextView) findViewById(R.id.fromDate);
        txtToDate = (TextView) findViewById(R.id.toDate);
        
        network = new Network(this);
        toastClass = new ToastClass(this);
        
        fromDateTxt = DateClass.getPersianDate();
        toDateTxt = DateClass.getPersianDate();
        txtFromDate.setText(fromDateTxt);
        txtToDate.setText(toDateTxt);

        // RecyclerView lays out no items without a layout manager, so this must be set before
        // onGetFactursClicked sets an adapter.
        rv_facturs_list.setLayoutManager(new LinearLayoutManager(this));
    }
    
    /**
     * Modify desired view
     *
     * @return View
     */
    private View getFromToDateView() {
        // Inflates the dialog under the theme from MyApplication.getDefaultTheme and binds the
        // dialog buttons to this view; they stay null until this runs and then show the stored
        // dates.
        View v = View.inflate(
                new ContextThemeWrapper(
                        this,
                        MyApplication.getDefaultTheme(this)
                ),
                R.layout.from_to_date_dialog, null
        );
        
        ButterKnife.bind(this, v);
        
        txtDialogFromDate.setText(fromDateTxt);
        txtDialogToDate.setText(toDateTxt);
        
        return v;
    }
    
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from zero, so one is added; month and day are padded to two digits,
        // e.g. monthOfYear 2 and dayOfMonth 5 give "03" and "05", joined as year/03/05.
        String month;
        String day;
        
        // format date click
        month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
        day = (dayOfMonth) < 10 ? "0" + dayOfMonth : dayOfMonth + "";
        String date = (year) + "/" + (month) + "/" + (day);
        
        // set to Button and class variable array
        if (tapDate == 1) {
            // Stored with Arabic-script digits to match the displayed text; onGetFactursClicked
            // converts back with convertArabicToEnglish before sending.
            fromDateTxt = NumberConverter.convertEnglishToArabic(date);
            txtFromDate.setText(fromDateTxt);
        } else if (tapDate == 2) {
            toDateTxt = NumberConverter.convertEnglishToArabic(date);
            txtToDate.setText(toDateTxt);
        }
    }
    
    /**
     * Get buton click listener
     */
    @Click(R.id.btn_get_facturs)
    public void onGetFactursClicked() {
        // Both date texts must be non-empty; otherwise only a toast is shown and no request is
        // made.
        if (!txtFromDate.getText().toString().isEmpty() && !txtToDate.getText().toString().isEmpty()) {

            // define result data type
            Type type = (new TypeToken<ReportAgeAvgModel>() {
            }).getType();
            // Passed to SendRequestSoap as the expected response type, so that AfterRun can cast
            // getResponse() to List<ReportAgeAvgModel>.
            Type simple_task_list_type = (new TypeToken<List<ReportAgeAvgModel>>() {
            }).getType();
            
            String FromDate = txtFromDate.getText().toString();
            String ToDate = txtToDate.getText().toString();
            
            // prepare for send parameters to background request
            final HashMap<String, Object> requestParams = new HashMap<>();
            // FromDate
            requestParams.put("FromDate", NumberConverter.convertArabicToEnglish(FromDate));
            // ToDate
            requestParams.put("ToDate", NumberConverter.convertArabicToEnglish(ToDate));
            // BuyerCode
            requestParams.put("BuyerCode", NumberConverter.convertArabicToEnglish(buyerCode));
            
            // instance of parent background
            // Function for Run After Complete Get Data From Server
            sendRequestSoap = SendRequestSoap.newInstance(ReportAgeAvgActivity.this, "GetSanfFactorF", new SendRequestSoap.RunnableAfterRun() {
                // AfterRun reads the result through the sendRequestSoap field, which is assigned
                // before execute() starts the request.
                @Override
                public void AfterRun() {
                    // The transaction begun here is ended in finally, so it closes even when the
                    // cast or adapter setup throws.
                    ActiveAndroid.beginTransaction();
                    try {
                        resultList = (List<ReportAgeAvgModel>) sendRequestSoap.getResponse();

                        // A null or empty response leaves the previous list and adapter on screen.
                        if (resultList != null && resultList.size() != 0) {
                            // instance of parent adapter

                            ravfAdapter = new ReportAgeAvgFactursAdapter(ReportAgeAvgActivity.this, resultList, new ReportAgeAvgFactursAdapter.onItemSelectedEvent() {
                                // Receives the totals the adapter works out for the current
                                // selection; the price is shown formatted by RegxClass.toRial.
                                @Override
                                public void onItemSelected(double sumPrice, int sumCount) {
                                    tv_sum_price.setText(RegxClass.toRial(sumPrice));
                                    tv_sum_count.setText(sumCount + "");
                                }

                                @Override
                                public void onItemTap(ReportAgeAvgModel raam) {
                                    // Tapping an item opens a bottom sheet with its namek and
                                    // tozeh and a button that dismisses it; if the sheet has no
                                    // inflated view, nothing is shown.
                                    if (raam != null) {

                                        final DialogSheet dialogSheet = new DialogSheet(ReportAgeAvgActivity.this);
                                        dialogSheet.setView(R.layout.dialog_avg_age_infos);

                                        View view = dialogSheet.getInflatedView();
                                        if (view != null) {
                                            TextView namek = (TextView) view.findViewById(R.id.namek);
                                            TextView tozeh = (TextView) view.findViewById(R.id.tozeh);

                                            namek.setText(raam.getNamek());
                                            tozeh.setText(raam.getTozeh());

                                            Button close_dialog = (Button) view.findViewById(R.id.close_dialog);

                                            close_dialog.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogSheet.dismiss();
                                                }
                                            });

                                            dialogSheet.show();
                                        }
                                    }
                                }
                            });

                            rv_facturs_list.setAdapter(ravfAdapter);

                            // Averages from an earlier list no longer fit the new items, so both
                            // are cleared until onCalcClicked runs again.
                            tv_age_avg.setText("");
                            tv_age_avg2.setText("");
                        }
                    } catch (Exception e) {
                        // Any failure, including a response that is not a List, is logged and
                        // reported by toast.
                        e.printStackTrace();
                        toastClass.Show(R.string.error_please_checkagain);
                        
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                }

                @Override
                public void ServerErrorRun() {
                }

                @Override
                public void ErrorRun() {
                }
            }, simple_task_list_type, requestParams);
            // After init list data call run and start background
            sendRequestSoap.execute();
        } else {
            toastClass = new ToastClass(this);
            toastClass.Show(getString(R.string.date_is_empty));
        }
    }
    
    /**
     * Button click event dialog From Date picker
     */
    @Click(R.id.fromDate)
    public void onFromDateClicked() {
        tapDate = 1;
        openDatePicker();
    }
    
    /**
     * Button click event dialog To Date picker
     */
    @Click(R.id.toDate)
    public void onToDateClicked() {
        tapDate = 2;
        openDatePicker();
    }
    
    /**
     * Calculation pressed on age avg
     */
    @Click(R.id.btn_calc_age_avg)
    public void onCalcClicked() {
        // The adapter exists only after a non-empty fetch; before that, only a toast is shown.
        if (ravfAdapter != null) {

            // Only items whose isChecked is true add to the sums below, while sum_price is the
            // adapter's own total from getSumPrice.
            List<ReportAgeAvgModel> items = ravfAdapter.calcItems();
            long sum_price = ravfAdapter.getSumPrice();

            if (items != null && items.size() > 0) {

                long raas = 0;
                long raas_forrsaa = 0;

                DecimalFormat raas_AverageOne = new DecimalFormat(".##");
                DecimalFormat raas_AverageTwo = new DecimalFormat(".##");

                for (ReportAgeAvgModel s : items) {
                    // Each checked item with a non-empty price adds price times days, getDaysDiff
                    // to raas and getDaysDiffForraasFactor to raas_forrsaa; a price that
                    // Long.parseLong cannot parse throws NumberFormatException.
                    if (s.isChecked() && s.getPrice() != null && !s.getPrice().isEmpty())
                        raas += (double) Long.parseLong(s.getPrice()) * s.getDaysDiff();
                    if (s.isChecked() && s.getPrice() != null && !s.getPrice().isEmpty())
                        raas_forrsaa += (double) Long.parseLong(s.getPrice()) * s.getDaysDiffForraasFactor();
                }

                double first_raas = 0;
                double second_raas_forrsaa = 0;

                // Each sum divided by sum_price gives a price-weighted average in days, e.g.
                // prices 100 and 300 with 10 and 30 days give (1000 + 9000) / 400 = 25; with
                // sum_price 0 both stay 0, so there is no division by zero.
                if (sum_price > 0) {
                    first_raas = (double) raas / (double) sum_price;
                    second_raas_forrsaa = (double) raas_forrsaa / (double) sum_price;
                }

                raas_AverageOne.setRoundingMode(RoundingMode.DOWN);
                raas_AverageTwo.setRoundingMode(RoundingMode.DOWN);

                // Each average is rounded to whole days (24.5 becomes 25); the first goes to
                // DateClass.addDate, the second to subDate, and the returned strings are shown.
                String addedDate = new DateClass().addDate((int)Math.round(first_raas));
                String subDate = new DateClass().subDate((int)Math.round(second_raas_forrsaa));

                tv_age_avg.setText(addedDate);
                tv_age_avg2.setText(subDate);

            } else {
                toastClass.Show(getString(R.string.no_age_avg_data_exist));
            }
        } else {
            toastClass.Show(getString(R.string.no_age_avg_data_exist));
        }
    }
    
    private void calcRaasF() {
        List<ReportAgeAvgModel> checkedItems = ravfAdapter.getCheckedItems();
        if (checkedItems != null && checkedItems.size() > 0) {
            for (int i = 0; i < checkedItems.size(); i++) {

            }
        }
    }
    
    /**
     * select buyer buton click
     */
    @Click(R.id.btn_select_customer)
    public void onBuyerSelectClicked() {
        // Intent for navigate another class
        Intent intentTable = new Intent(ReportAgeAvgActivity.this, SelectBuyerListActivity.class);
        // Create new bundle object
        Bundle bundleTable = new Bundle();
        // sourceCallClass tells the buyer list which screen called it, while the path extras are
        // left empty and fromPath is false.
        bundleTable.putString("sourceCallClass", className);
        bundleTable.putString("PathCode", "");
        bundleTable.putBoolean("fromPath", false);
        bundleTable.putString("fromPathBuyerCode", "");
        // passing bundle object to intent
        intentTable.putExtras(bundleTable);
        startActivityForResult(intentTable, 1001);
    }
    
    /**
     * select buyer result
     * @param resultCode result
     * @param intent intent result object
     */
    @OnActivityResult(1001)
    public void onBuyerResult(int resultCode, Intent intent) {
        // REQUEST_CODE_FROM_SELECT_BUYER is compared with the result code; any other result leaves
        // buyerCode and the button label as they were.
        if (resultCode == SelectBuyerListActivity.REQUEST_CODE_FROM_SELECT_BUYER) {
            if (intent != null) {
                // The chosen code is used by the next fetch, and the buyer's name replaces the
                // button label.
                buyerCode = intent.getStringExtra(SelectBuyerListActivity.RESULT_INTENT_DATA_BUYER_CODE_KEY);
                String btnNametxt = intent.getStringExtra(SelectBuyerListActivity.RESULT_INTENT_DATA_BUYER_NAME_KEY);
                btn_select_customer.setText(btnNametxt);
            } else {
                buyerCode = "0";
            }
        }
    }
}
