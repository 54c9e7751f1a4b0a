/*
 * Activity that asks for a from/to date range in a dialog, fetches a report for that range from a
 * SOAP service in the background, and shows the returned rows in a list with three summed totals.
 * after() seeds both dates with today's Persian date and opens the dialog. The dialog's date
 * buttons set tapDate and open a picker, and onDateSet writes the choice back into fromDateTxt or
 * toDateTxt. The positive button starts GetSyncUpdate, whose onPostExecute parses the JSON reply
 * and passes the list to updateKala, which either fills the list or reopens the dialog when the
 * list is empty.
 */
package report.pages;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;
import com.telnoria.mydialog.MyDialog;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import report.adapter.ReportSupplierKalaAdapter;
import report.classes.ReportSupplierKala;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.CallSoap;
import vision.classes.DateClass;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

@EActivity(R.layout.report_visitor_bf_activity)
public class ReportVisitorBfActivity extends MyActivity implements DatePickerDialog.OnDateSetListener {

    @ViewById(R.id.fromDate)
    protected TextView txtFromDate;

    @ViewById(R.id.toDate)
    protected TextView txtToDate;

    @ViewById
    protected ListView listView;

    @ViewById(R.id.sumprice)
    protected TextView txtSumPrice;

    @ViewById(R.id.sumcount)
    protected TextView txtSumCount;

    @ViewById(R.id.sum2title)
    protected TextView txtSumAllTCount;

    @ViewById(R.id.sum2value)
    protected TextView txtSumAllTValue;

    @ViewById(R.id.count_price_label)
    protected View count_price_label;
    @ViewById(R.id.count_price)
    protected View count_price;

    @ViewById(butterknife.R.id.title)
    protected TextView toolbar_title;

    private ReportSupplierKalaAdapter adapterKala;

    /**
     * Created anew in GetSyncUpdate.onPreExecute for each request and read in doInBackground, so
     * it is always set before the background call runs.
     */
    private CallSoap callSoap;
    private Network network;
    private ToastClass toastClass;
    private SettingData sd;


    /**
     * These two buttons belong to the dialog view, not the activity layout. getFromToDateView
     * rebinds them each time the dialog is built, so they point at the most recently inflated
     * dialog.
     */
    @BindView(R.id.fromDateDialog)
    protected Button txtDialogFromDate;
    @BindView(R.id.toDateDialog)
    protected Button txtDialogToDate;

    /**
     * Which end the open picker edits: 1 for from, 2 for to. With 0 (no tap yet), openDatePicker
     * starts at the current date and onDateSet ignores the result.
     */
    private int tapDate = 0;
    /**
     * The selected range as shown to the user; both are converted with
     * NumberConverter.convertArabicToEnglish before being sent to the server.
     */
    private String fromDateTxt = "", toDateTxt = "";


    @AfterViews
    protected void after() {
        toolbar_title.setText(getTitle());

        toastClass = new ToastClass(this);

        network = new Network(this);
        sd = new SettingData(this);
        // Both ends start as today's date, passed through convertEnglishToArabic for display.
        fromDateTxt = NumberConverter.convertEnglishToArabic(DateClass.getPersianDate());
        toDateTxt = NumberConverter.convertEnglishToArabic(DateClass.getPersianDate());

        // Opens the selection dialog at once, so nothing is fetched until the user confirms a
        // range.
        showDialog();
    }

    @Click
    protected void showDialog() {
        // The positive callback dismisses the dialog itself, and only when online. Offline, it
        // shows a toast and makes no dismiss call.
        new MyDialog.Builder(ReportVisitorBfActivity.this)
                .setTitle(R.string.please_select)
                .setCustomView(getFromToDateView())
                .setPositiveText(R.string.view)
                .ManualDissMiss(true)
                .onPositive(new MyDialog.ButtonCallback() {
                    @Override
                    public void onClick(MyDialog dialog) {
                        if (network.isOnline()) {
                            dialog.dismiss();
                            // The header labels change only when a request is actually sent.
                            txtFromDate.setText(fromDateTxt);
                            txtToDate.setText(toDateTxt);
                            // sd.getUserId() becomes the service's nof parameter.
                            new GetSyncUpdate(
                                    sd.getUserId(),
                                    NumberConverter.convertArabicToEnglish(fromDateTxt),
                                    NumberConverter.convertArabicToEnglish(toDateTxt))
                                    .execute();
                        } else {
                            toastClass.Show(R.string.please_check_internet_connection);
                        }
                    }
                })
                .show();

    }

    /**
     * The click handler is attached by the ViewBinding class when getFromToDateView binds this
     * activity to the dialog view.
     */
    @OnClick(R.id.fromDateDialog)
    protected void DialogFromDate() {
        tapDate = 1;
        openDatePicker();
    }

    @OnClick(R.id.toDateDialog)
    protected void DialogToDate() {
        tapDate = 2;
        openDatePicker();
    }

    private void openDatePicker() {
        PersianCalendar now = new PersianCalendar();
        // Seeds the picker with the date already chosen for the tapped end, parsed by
        // DateClass.getPersianDate. The fresh PersianCalendar is kept only when tapDate is neither
        // 1 nor 2.
        if (tapDate == 1) {
            now = DateClass.getPersianDate(fromDateTxt);
        } else if (tapDate == 2) {
            now = DateClass.getPersianDate(toDateTxt);
        }


        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance(
                        ReportVisitorBfActivity.this,
                        now.getPersianYear(),
                        now.getPersianMonth(),
                        now.getPersianDay());
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added. Month and day are padded to two digits:
        // monthOfYear 8 becomes "09", dayOfMonth 5 becomes "05", and monthOfYear 11 gives "12"
        // unpadded.
        String dateSelected = year + "/" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "/" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        // Both the dialog button and the header label are updated, so the choice shows whether or
        // not a request is later sent.
        if (tapDate == 1) {
            fromDateTxt = dateSelected;
            txtFromDate.setText(fromDateTxt);
            txtDialogFromDate.setText(fromDateTxt);
        } else if (tapDate == 2) {
            toDateTxt = dateSelected;
            txtToDate.setText(toDateTxt);
            txtDialogToDate.setText(toDateTxt);
        }
    }

    private View getFromToDateView() {
        View view = View.inflate(new ContextThemeWrapper(this, MyApplication.getDefaultTheme(this)),
                R.layout.from_to_date_dialog, null);

        // Binds txtDialogFromDate, txtDialogToDate and their click handlers to this newly inflated
        // view; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        // Shows the current selection, so reopening the dialog keeps earlier choices.
        txtDialogFromDate.setText(fromDateTxt);
        txtDialogToDate.setText(toDateTxt);

        return view;
    }

    private void updateKala(List<ReportSupplierKala> arrayList) {
        // An empty list, which is also what a null parse result turns into, shows a message. Its
        // OK button reopens the date dialog, and the list is left untouched.
        if (arrayList.size() <= 0) {
            new MyDialog.Builder(ReportVisitorBfActivity.this)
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
        } else {

            adapterKala = new ReportSupplierKalaAdapter(getApplicationContext(), arrayList);

            listView.setAdapter(adapterKala);

            // Totals are long sums of each row's string fields, parsed by RegxClass.parseLong.
            long sumPrice = 0;
            long sumMaster = 0;
            long sumTMaster = 0;
            // One try wraps the whole loop, so an exception on any row stops summing there, and
            // the partial totals are still displayed.
            try {
                for (ReportSupplierKala k : arrayList) {
                    sumPrice += RegxClass.parseLong(k.PriceK);
                    sumMaster += RegxClass.parseLong(k.MasterK);
                    sumTMaster += RegxClass.parseLong(k.AllK);
                }
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
            }
            // As the fields stand, the PriceK total goes to txtSumCount, the MasterK total to
            // txtSumAllTValue and the AllK total to txtSumPrice, each formatted by
            // convert.stToRial.
            txtSumCount.setText(convert.stToRial("" + sumPrice) + "");

            txtSumAllTValue.setText(convert.stToRial("" + sumMaster) + "");

            txtSumAllTCount.setText(R.string.sum_no_cottaion);

            txtSumPrice.setText(convert.stToRial("" + sumTMaster) + "");

            // The totals row becomes visible only once a non-empty result arrives.
            count_price_label.setVisibility(View.VISIBLE);
            count_price.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * One background request per confirmed dialog. onPreExecute shows a non-cancelable progress
     * dialog and builds callSoap, doInBackground calls the service, and onPostExecute dismisses
     * the progress dialog and routes the reply.
     */
    private class GetSyncUpdate extends AsyncTask<Void, Void, String> {
        /**
         * Service method name passed to CallSoap.
         */
        String METHOD_NAME = "GetReportReturnBf";
        private ProgressDialog progressdialog;

        private long moen;
        private String fromDate, toDate;

        public GetSyncUpdate(long moen, String fromDate, String toDate) {
            this.moen = moen;
            this.fromDate = NumberConverter.convertArabicToEnglish(fromDate);
            this.toDate = NumberConverter.convertArabicToEnglish(toDate);
        }

        @Override
        protected void onPreExecute() {
            progressdialog = new ProgressDialog(ReportVisitorBfActivity.this);
            progressdialog.setCanceledOnTouchOutside(false);
            progressdialog.setCancelable(false);
            progressdialog.setMessage(getString(R.string.please_wait_get_from_server));
            progressdialog.show();

            callSoap = new CallSoap(ReportVisitorBfActivity.this, METHOD_NAME);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Stays null if the call throws; onPostExecute treats null the same as "offline".
            String st = null;
            try {

                // Connectivity is checked again here, because it may have changed since the
                // dialog's check.
                if (network.isOnline()) {
                    List<vision.classes.Params> prs = new ArrayList<>();

                    prs.add(new vision.classes.Params("nof", moen + ""));
                    prs.add(new vision.classes.Params("fromDate", NumberConverter.convertArabicToEnglish(fromDate)));
                    prs.add(new vision.classes.Params("toDate", NumberConverter.convertArabicToEnglish(toDate)));

                    st = callSoap.SyncData(prs);
                } else {
                    st = "offline";
                }

            } catch (Exception e) {
                AppendLog.appendLogForce(e);
            }

            return st;
        }

        @Override
        protected void onPostExecute(String result) {
            progressdialog.dismiss();

            if (result != null && !result.equals("offline")) {

                // A reply starting with "error" is shown as-is in a dialog, and the date dialog is
                // not reopened.
                if (result.startsWith("error")) {
                    new MyDialog.Builder(ReportVisitorBfActivity.this)
                            .setTitle(R.string.system_message)
                            .setContent(result)
                            .setPositiveText(R.string.OK)
                            .show();
                } else {

                    Type listType = new TypeToken<ArrayList<ReportSupplierKala>>() {
                    }.getType();
                    // Lenient Gson accepts loosely formed JSON. A parse failure still shows the
                    // connection toast and returns without updating the list or reopening the
                    // dialog.
                    final Gson gson = new GsonBuilder().setLenient().create();
                    List<ReportSupplierKala> arrayList;
                    try {
                        arrayList = gson.fromJson(result, listType);
                    } catch (JsonParseException e) {
                        AppendLog.appendLogForce(e);
                        toastClass.Show(R.string.please_check_internet_connection);
                        return;
                    }

                    // Gson returns null for empty input; replacing it with an empty list sends it
                    // to the zero-result dialog in updateKala.
                    if (arrayList == null) {
                        arrayList = new ArrayList<ReportSupplierKala>();
                    }

                    updateKala(arrayList);
                }
            } else {
                toastClass.Show(R.string.please_check_internet_connection);
            }
        }

    }

}
