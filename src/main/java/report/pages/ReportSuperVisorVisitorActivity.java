/*
 * Shows a sales report picked by the "type" extra: a selection dialog gathers a date range and,
 * for every type except "F" and "O", a visitor, then a background task fetches the report from a
 * SOAP method and the result fills the list and the totals row. The selection fields (fromDateTxt,
 * toDateTxt, fromNofId, fromNofTxt) are shared state: the date picker callback and the visitor
 * chooser result write them, and the dialog reads them when it is built and when "view" is
 * pressed. Types "F" and "O" parse into RepotMainFactor rows and can open a chart fragment. The
 * other types parse into SaleReportKala rows. An empty result reopens the selection dialog.
 */
package report.pages;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;
import com.telnoria.mydialog.MyDialog;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import direction.pages.PersonnelActivity_;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import report.adapter.ReportSuperVisorVisitorAdapter;
import report.adapter.ReportSuperVisorVisitorAdapterFO;
import report.fragments.FragmentChartVisitorSales;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.CallSoap;
import vision.classes.DateClass;
import vision.classes.Network;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

@EActivity(R.layout.report_supervisor_visitor_activity)
public class ReportSuperVisorVisitorActivity extends MyActivity implements DatePickerDialog.OnDateSetListener {


    @ViewById
    protected Toolbar toolbar;

    @ViewById(R.id.title)
    protected TextView toolbarTitle;

    @ViewById
    protected ListView listView;

    @ViewById
    protected View listHeader_1, listHeader_2, listHeader_3, listHeader_F;
    @ViewById(R.id.btn_chart)
    public ImageButton btn_chart;
    FragmentChartVisitorSales fragmentChartVisitorSales;
    /**
     * Holds the last "F"/"O" result; it is cleared and refilled in place rather than replaced, and
     * the chart button passes this same list to the chart fragment.
     */
    public ArrayList<RepotMainFactor> persennelPointses = new ArrayList<>();

    /**
     * Report selector injected from the launching intent; after() reads it with equals, so it must
     * be non-null.
     */
    @Extra
    protected String type;
    @BindView(R.id.visitorChooser)
    protected View visitorChooser;
    @BindView(R.id.fromDateDialog)
    protected Button txtDialogFromDate;

    @BindView(R.id.fromNofDialog)
    protected Button txtDialogFromNof;

    @BindView(R.id.toDateDialog)
    protected Button txtDialogToDate;
    /**
     * Records which date button opened the picker: 1 for the start date, 2 for the end date;
     * onDateSet uses it to decide which field to update.
     */
    private int tapDate = 0;
    private String fromDateTxt = "", toDateTxt = "", fromNofTxt = "";
    /**
     * Zero means no visitor has been chosen, which blocks the request for visitor-based types.
     */
    private long fromNofId = 0;


    @ViewById(R.id.fromDate)
    protected TextView txtFromDate;

    @ViewById(R.id.toDate)
    protected TextView txtToDate;

    @ViewById(R.id.sumcount)
    protected TextView txtSumCount;

    @ViewById(R.id.sumprice)
    protected TextView txtSumPrice;

    @ViewById(R.id.sumpricekh)
    protected TextView txtSumPriceKh;
    @ViewById(R.id.sum_pricekh_title)
    protected TextView sum_pricekh_title;


    private CallSoap callSoap;

    private Network network;
    private SettingData sd;
    private ToastClass toastClass;

    /**
     * Request code matched in onActivityResult to recognise the visitor chooser's reply; the extra
     * keys below name the values that reply carries.
     */
    public static final int Request_Code = 123;
    public static final String Code_Extera = "code";
    public static final String Name_Extera = "name";
    public static final String Id_Extera = "id";
    public static final String From_Chooser_Extera = "from_chooser";


    private ReportSuperVisorVisitorAdapter adapter;
    private ReportSuperVisorVisitorAdapterFO adapterFO;

    @AfterViews
    protected void after() {

        // The helpers are created before showDialog runs, because its positive callback uses
        // toastClass, network and sd.
        toastClass=new ToastClass(this);

        network=new Network(this);

        sd=new SettingData(this);

        setReportTitle();

        // Header choice pairs types: "F"/"O" share one header and hide the purchase-price total,
        // then 1/4, 2/5 and 3/6 each share one header; an unmatched type shows none of them.
        if (type.equals("F") || type.equals("O")) {
            listHeader_F.setVisibility(View.VISIBLE);
            sum_pricekh_title.setVisibility(View.INVISIBLE);
            txtSumPriceKh.setVisibility(View.INVISIBLE);
        }

        if (type.equals("1") || type.equals("4")) {
            listHeader_1.setVisibility(View.VISIBLE);
        }

        if (type.equals("2") || type.equals("5")) {
            listHeader_2.setVisibility(View.VISIBLE);
        }
        if (type.equals("3") || type.equals("6")) {
            listHeader_3.setVisibility(View.VISIBLE);
        }

        // Both ends of the range start as today's date, so the first request covers a single day
        // unless the user changes them.
        fromDateTxt = DateClass.getPersianDate();
        toDateTxt = DateClass.getPersianDate();

        // The selection dialog opens at once, so the list stays empty until the user confirms a
        // choice.
        showDialog();

        btn_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentChartVisitorSales fragment = FragmentChartVisitorSales.newInstance(persennelPointses);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment, "FragmentChartVisitorSales");
                transaction.addToBackStack("FragmentChartVisitorSales");
                transaction.commit();

                // The container starts hidden and is shown here once the fragment is placed;
                // onBackPressed hides it again.
                findViewById(R.id.frame_container).setVisibility(View.VISIBLE);
            }
        });
    }

    private void setReportTitle() {
        // The "F" title is the default, so "F" and any unmatched type get it.
        int title = R.string.report_supervisor_visitor_F;
        if (type.equals("1"))
            title = R.string.report_supervisor_visitor_1;
        else if (type.equals("2"))
            title = R.string.report_supervisor_visitor_2;
        else if (type.equals("3"))
            title = R.string.report_supervisor_visitor_3;
        else if(type.equals("O"))
            title = R.string.report_supervisor_visitor_O;
        else if (type.equals("4"))
            title = R.string.report_supervisor_visitor_4;
        else if (type.equals("5"))
            title = R.string.report_supervisor_visitor_5;
        else if (type.equals("6"))
            title = R.string.report_supervisor_visitor_6;
        toolbarTitle.setText(title);
    }

    /**
     * Builds a fresh selection dialog each time, so reopening it after an empty result rebuilds
     * and rebinds the date and visitor buttons.
     */
    @Click
    protected void showDialog(){

        MyDialog.Builder builder=new MyDialog.Builder(this)
                .setTitle(R.string.please_select)
                .setCustomView(getFromToDateView())
                .setPositiveText(R.string.view)
                .ManualDissMiss(true)
                .onPositive(new MyDialog.ButtonCallback() {
                    @Override
                    public void onClick(MyDialog dialog) {

                        // Visitor-based types need fromNofId above zero; while it is zero the
                        // toast shows and the dialog stays open.
                        if (!type.equals("F") && !type.equals("O") && fromNofId <= 0) {
                            toastClass.Show(R.string.please_choose_a_visitor);
                        } else {

                            if(network.isOnline()) {

                                // dismiss is called only on this path, which starts the request,
                                // so a missing visitor or no connection leaves the dialog open for
                                // correction.
                                dialog.dismiss();
                                txtFromDate.setText(fromDateTxt);
                                txtToDate.setText(toDateTxt);
                                // codeSf is the current user's id from SettingData, and the dates
                                // are sent with their digits converted back to English form.
                                new GetSyncUpdate(type, fromNofId, sd.getUserId(),
                                        NumberConverter.convertArabicToEnglish(fromDateTxt),
                                        NumberConverter.convertArabicToEnglish(toDateTxt))
                                        .execute();
                            }else{
                                toastClass.Show(R.string.please_check_internet_connection);
                            }
                        }

                    }
                });
        builder.show();

    }

    @OnClick(R.id.fromDateDialog)
    protected void DialogFromDate(){
        // Set before opening the picker so the shared onDateSet callback knows which field to
        // fill.
        tapDate=1;
        openDatePicker();
    }

    @OnClick(R.id.toDateDialog)
    protected void DialogToDate(){
        tapDate=2;
        openDatePicker();
    }

    @OnClick(R.id.fromNofDialog)
    protected void DialogFromNof(){
        openVisitorChooser();
    }

    private void openVisitorChooser() {
        // The chooser reply arrives in onActivityResult under Request_Code.
        PersonnelActivity_.intent(this).fromChooser(true)
                .startForResult(Request_Code);
    }

    private void openDatePicker(){
        // Today's calendar is only a fallback for tapDate 0; both callers set 1 or 2, so the
        // picker opens on the currently selected start or end date.
        PersianCalendar persianCalendar = new PersianCalendar();
        if(tapDate==1)
            persianCalendar=DateClass.getPersianDate(fromDateTxt);
        else if(tapDate==2)
            persianCalendar=DateClass.getPersianDate(toDateTxt);
        com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog datePickerDialog = com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog.newInstance(
                this,
                persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay()
        );
        // Uses the framework fragment manager, unlike the chart fragment, which uses the support
        // manager.
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker gives a zero-based month index, so index 2 becomes month 3 before formatting.
        monthOfYear++;

        // Month and day are padded to two digits: month 3 becomes "03", day 7 becomes "07", day 15
        // stays "15", giving year/MM/DD.
        String monthStr=monthOfYear<10?"0"+monthOfYear:""+monthOfYear;
        String dayStr=dayOfMonth<10?"0"+dayOfMonth:""+dayOfMonth;
        String everything = year + "/" + (monthStr) + "/" + (dayStr);

        if(tapDate==1) {
            // The stored text is kept in converted digit form for display, and
            // convertArabicToEnglish reverses it before sending.
            fromDateTxt = NumberConverter.convertEnglishToArabic(everything);
            txtFromDate.setText(fromDateTxt);
            txtDialogFromDate.setText(fromDateTxt);
        }else if(tapDate==2){
            toDateTxt = NumberConverter.convertEnglishToArabic(everything);
            txtToDate.setText(toDateTxt);
            txtDialogToDate.setText(toDateTxt);
        }
    }

    private View getFromToDateView(){

        View v = View.inflate(
                new ContextThemeWrapper(this, MyApplication.getDefaultTheme(this)), R.layout.from_to_date_dialog, null);

        ButterKnife.bind(this, v);


        // The visitor row is shown only for types other than "F" and "O", and it is refilled with
        // the visitor already chosen.
        if(!type.equals("F") && !type.equals("O")){
            visitorChooser.setVisibility(View.VISIBLE);
            txtDialogFromNof.setText(fromNofTxt);
        }
        txtDialogFromDate.setText(fromDateTxt);
        txtDialogToDate.setText(toDateTxt);

        return v;
    }

    /**
     * Runs the SOAP request off the main thread between a blocking progress dialog and UI updates
     * in onPostExecute; it returns null on an exception and "offline" when there is no connection.
     */
    private class GetSyncUpdate extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressdialog;

        private String fromDate;

        private String toDate;

        /**
         * Shadows the activity's type field; the caller passes the same value, so onPostExecute
         * branches as the dialog did.
         */
        private String type;

        private long nof;
        private long codeSf;

        /**
         * Name of the remote method handed to CallSoap.
         */
        private String METHOD_NAME = "GetReportSf";

        public GetSyncUpdate(String type, long nof, long codeSf, String fromDate, String toDate) {
            this.type = type;
            this.nof = nof;
            this.codeSf = codeSf;
            this.fromDate = fromDate;
            this.toDate = toDate;

        }

        @Override
        protected void onPreExecute() {

            progressdialog = new ProgressDialog(ReportSuperVisorVisitorActivity.this);
            progressdialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so the user cannot interact with the screen until onPostExecute
            // dismisses it.
            progressdialog.setCancelable(false);
            progressdialog.setMessage(getString(R.string.please_wait_get_from_server));
            progressdialog.show();

            // Created here on the UI thread and stored on the activity, then used by
            // doInBackground.
            callSoap = new CallSoap(ReportSuperVisorVisitorActivity.this, METHOD_NAME);
        }

        @Override
        protected String doInBackground(Void...voids) {
            try {
                String soap_response = "";
                // Connectivity is checked again because it may have changed since the dialog's
                // check.
                if (network.isOnline()) {
                    // Parameters are sent in this order: type, nof, codeSf, fromDate, toDate;
                    // numbers are turned into strings by concatenation.
                    List<vision.classes.Params> wsParams = new ArrayList<vision.classes.Params>();
                    wsParams.add(new vision.classes.Params("type", type));
                    wsParams.add(new vision.classes.Params("nof", "" + nof));
                    wsParams.add(new vision.classes.Params("codeSf", "" + codeSf));
                    wsParams.add(new vision.classes.Params("fromDate", NumberConverter.convertArabicToEnglish(fromDate)));
                    wsParams.add(new vision.classes.Params("toDate", NumberConverter.convertArabicToEnglish(toDate)));

                    soap_response=callSoap.SyncData(wsParams);
                }else{
                    soap_response="offline";
                }
                return soap_response;
            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
                // Null is handled in onPostExecute the same way as "offline", with the connection
                // toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String soap_response) {
            try {

                // The progress dialog is dismissed first so it cannot stay on screen if parsing
                // below throws. Those exceptions are printed and the user is shown a toast.
                progressdialog.dismiss();

                if (soap_response != null && !soap_response.equals("offline")) {
                    // A response starting with "error" is shown to the user as raw text instead of
                    // being parsed.
                    if (soap_response.startsWith("error")) {
                        new MyDialog.Builder(ReportSuperVisorVisitorActivity.this)
                                .setTitle(R.string.system_message)
                                .setContent(soap_response)
                                .setPositiveText(R.string.OK)
                                .show();
                    }else{

                        // Lenient parsing accepts JSON that strict Gson would reject; field names
                        // in the row classes must match the response keys.
                        Gson gson = new GsonBuilder().setLenient().create();
                        if(type.equals("F") || type.equals("O")){
                            Type listType = new TypeToken<ArrayList<RepotMainFactor>>(){}.getType();
                            List<RepotMainFactor> parsed = gson.fromJson(soap_response, listType);
                            // A null parse result is replaced by an empty list so updateKala shows
                            // the no-results dialog instead of failing.
                            if (parsed == null)
                                parsed = new ArrayList<>();
                            persennelPointses.clear();
                            persennelPointses.addAll(parsed);
                            // The chart button appears only when there are rows and
                            // VisionUtil.isSuperVisor() is true; otherwise it is removed from the
                            // layout.
                            if(persennelPointses.size() > 0 && VisionUtil.isSuperVisor())
                                btn_chart.setVisibility(View.VISIBLE);
                            else
                                btn_chart.setVisibility(View.GONE);

                            updateKala(persennelPointses, true);
                        }else {
                            Type listType = new TypeToken<ArrayList<SaleReportKala>>() {
                            }.getType();
                            List<SaleReportKala> list = gson.fromJson(soap_response, listType);
                            if (list == null)
                                list = new ArrayList<>();

                            updateKala(list);
                        }
                    }

                }else{
                    toastClass.Show(R.string.please_check_internet_connection);
                }

            }catch(Exception e){
                // Any parsing or UI failure lands here and is reported with the same connection
                // message as an offline result.
                e.printStackTrace();
                toastClass.Show(R.string.please_check_internet_connection);
            }
        }
    }


    /**
     * The boolean only makes this signature differ from the other updateKala: both take a List,
     * and after erasure two one-argument List overloads would clash.
     */
    private void updateKala(List<RepotMainFactor> list, boolean isFactorList){

        if(list != null && list.size() >0) {

            adapterFO = new ReportSuperVisorVisitorAdapterFO(getApplicationContext(), list);
            listView.setAdapter(adapterFO);

            // Totals are summed as long; for rows with MasterT 3 and 5 and SlaveT 1 and 0 the
            // middle total reads "8/1", each side formatted by stToRial.
            long sumTotalPrice = 0, sumPricekh = 0, sumMaster = 0, sumSlave = 0;

            // If an item throws, the error is logged and the totals keep what was summed before
            // it, so the row still shows partial values.
            try{
                for(RepotMainFactor item: list) {
                    sumTotalPrice += item.TotalPrice;
                    sumPricekh += item.PriceKHWITHOUTVAT;
                    sumMaster += item.MasterT;
                    sumSlave += item.SlaveT;
                }
            }catch(Exception e){
                AppendLog.appendLogForce(e);
            }

            // The first total here is the sum of TotalPrice, and the purchase-price total is set
            // even though after() hides it for these types.
            txtSumCount.setText(convert.stToRial(sumTotalPrice + ""));
            txtSumPrice.setText(convert.stToRial(sumMaster+"")+"/"+convert.stToRial(sumSlave+""));
            txtSumPriceKh.setText(convert.stToRial(sumPricekh+""));
        }else{
            // The dialog cannot be cancelled, and both of its exits reopen the selection dialog,
            // so an empty result always returns the user to choosing a range.
            new MyDialog.Builder(this)
                    .setTitle(R.string.system_message)
                    .setContent(R.string.result_zero)
                    .setPositiveText(R.string.OK)
                    .setCancelable(false)
                    .onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            showDialog();
                        }
                    })
                    .onPositive(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            showDialog();
                        }
                    }).show();
        }
    }










    /**
     * Handles the visitor-based types; the adapter receives the type so each row is laid out for
     * it.
     */
    private void updateKala(List<SaleReportKala> list){

        if(list != null && list.size() >0) {

            adapter = new ReportSuperVisorVisitorAdapter(getApplicationContext(), list, type);
            listView.setAdapter(adapter);

            long sumCount = 0, sumPrice = 0, sumMaster = 0, sumSlave = 0;

            try{
                for(SaleReportKala item: list) {
                    // The first total shown here is the sum of Price for each row.
                    sumCount += item.Price;
                    sumPrice += item.PriceKHWITHOUTVAT;
                    sumMaster += item.MasterT;
                    sumSlave += item.SlaveT;
                }
            }catch(Exception e){
                AppendLog.appendLogForce(e);
            }

            txtSumCount.setText(convert.stToRial(sumCount + ""));
            txtSumPriceKh.setText(convert.stToRial(sumPrice+""));
            txtSumPrice.setText(convert.stToRial(sumMaster+"")+"/"+convert.stToRial(sumSlave+""));
        }else{
            // Same no-results flow as the other overload: a non-cancelable message whose exits
            // reopen the selection dialog.
            new MyDialog.Builder(this)
                    .setTitle(R.string.system_message)
                    .setContent(R.string.result_zero)
                    .setPositiveText(R.string.OK)
                    .setCancelable(false)
                    .onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            showDialog();
                        }
                    })
                    .onPositive(new MyDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull MyDialog dialog) {
                            showDialog();
                        }
                    }).show();
        }
    }

    @Override
    public void onBackPressed() {

        // The container is hidden before super runs, which pops the chart fragment from the back
        // stack or leaves the activity, so no empty container remains on screen.
        if( findViewById(R.id.frame_container).getVisibility() == View.VISIBLE)
            findViewById(R.id.frame_container).setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to Request_Code changes the selection; a cancelled chooser keeps the
        // previous visitor.
        if (resultCode != RESULT_CANCELED) {

            if (requestCode == Request_Code) {
                if (resultCode == RESULT_OK) {
                    // A reply without an id gives 0, which still fails the visitor check when
                    // "view" is pressed.
                    fromNofId = data.getLongExtra(Id_Extera, 0);
                    fromNofTxt = data.getStringExtra(Name_Extera);
                    // Updates the button of the dialog bound last, so the choice is visible when
                    // the user comes back to it.
                    txtDialogFromNof.setText(fromNofTxt);
                }
            }
        }
    }

    //region Inner Class
    public class SaleReportKala{
        /**
         * Gson fills these fields by their exact names from the response objects for visitor-based
         * types.
         */
        public String Code;
        public String Name;
        public long Price;
        public long PriceKHWITHOUTVAT;
        public long MasterT;
        public long SlaveT;
    }

    public class RepotMainFactor{
        /**
         * Row model for "F" and "O" responses; updateKala sums TotalPrice, PriceKHWITHOUTVAT,
         * MasterT and SlaveT.
         */
        public String CodeV;
        public String NameF;
        public long TotalPrice;
        public long PriceKHWITHOUTVAT;
        public int Count;
        public long MasterT;
        public long SlaveT;
    }
    //endregion
}
