/*
 * Shows a visitor's orders within a chosen date range, one order at a time. onCreate builds the
 * screen and opens a date-range dialog at once. Its positive button starts GetCustomerOrderInDate,
 * which sends the dates and a personnel number to a SOAP method and parses the JSON reply into
 * Mainlist. Mainlist holds every fetched order, list holds the subset that passes the state
 * spinner or a search box, and index points at the order on screen. show writes one order into the
 * text views and the item RecyclerView, and clear writes blanks. Supervisors must first pick a
 * visitor through PersonnelActivity_, while other users are queried with their own user id.
 */
package report.pages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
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

import org.json.JSONObject;

import report.adapter.AdapterReportCustomerOrderInDate;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.AppSetting;
import vision.classes.CallSoap;
import vision.classes.DateClass;
import vision.classes.Network;
import vision.classes.Params;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

/**
 * Implements OnDateSetListener so the date picker calls onDateSet back on this activity, and
 * tapDate records which of the two dates is being edited.
 */
public class ReportCustomerOrderInDateActivity extends MyActivity implements DatePickerDialog.OnDateSetListener {
    Spinner spinner;
    public TextView txtOrderNum;
    public TextView txtOrderDate;
    public TextView txtOrderSatus;
    public TextView txtCustomerId;
    public TextView txtCustomerName;
    public EditText et_search_code;
    public EditText et_search_name;
    public TextView txtFactorNum;
    public TextView txtFactorPrice;
    public TextView txtGiftSum;
    public TextView txtMaliatSum;
    public TextView txtPayablePrice;
    public TextView txtDateFrom;
    public TextView txtDateTo;
    private Network network;
    private ToastClass toastClass;
    private CallSoap callSoap;
    /**
     * Id of the visitor returned by the chooser. A value of 0 means none was chosen, and
     * showDialog then blocks the query for supervisors.
     */
    private long fromNofId = 0;
    private String fromNofTxt = "";
    /**
     * Each call to getFromToDateView reassigns this button and the two date buttons below it.
     * Later updates from onDateSet and onActivityResult therefore reach only the newest dialog
     * view.
     */
    Button txtfromNofDialog;
    private Button txtDialogFromDate;
    private Button txtDialogToDate;
    private TextView txtDialogFromNof;
    /**
     * Both dates are seeded with today in onCreate and kept as year/month/day text. They pass
     * through convertArabicToEnglish before they are sent.
     */
    protected String fromDateTxt;
    protected String toDateTxt;
    private Button btnChangeDate;
    private int tapDate = 0; // 1 for from date Dialog ,2:  to date dialog


    /**
     * Handles the result of the visitor chooser. It acts only when the request code is
     * Request_Code and the result is RESULT_OK. The id and name extras update the state used by
     * the next query and both visible labels. If no id extra is present, fromNofId falls back to
     * 0, and the supervisor check in showDialog then rejects the query.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case Request_Code:
                    if (resultCode == RESULT_OK) {


                        fromNofId = data.getLongExtra(Id_Extera, 0);
                        fromNofTxt = data.getStringExtra(Name_Extera);
                        txtDialogFromNof.setText(fromNofTxt);
                        txtfromNofDialog.setText(fromNofTxt);

                    }
                    break;
            }
        }
    }


    /**
     * The visibility of the next and previous arrows follows index: next is hidden at the last
     * item of list, and previous is hidden at the first.
     */
    private ImageView imgNext;
    private ImageView imgto;

    private RecyclerView recyclerView;
    private AdapterReportCustomerOrderInDate adapterReportCustomerOrderInDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastClass = new ToastClass(this);
        network = new Network(this);
        // The dates are set before showDialog runs at the end of onCreate, because
        // getFromToDateView reads them into the dialog buttons.
        fromDateTxt = DateClass.getPersianDate();
        toDateTxt = DateClass.getPersianDate();
        setContentView(R.layout.activity_report_customer_order_in_date);
        spinner = (Spinner) findViewById(R.id.sp_state);
        // The spinner entries come from array_vaz, the same array show uses for status labels.
        // Position 0 maps to -1 in returnVazFromSpinner, and filterVaz lets every order through
        // for -1.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item2, getResources().getStringArray(R.array.array_vaz));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the state starts again from the first match. clear blanks the views and
                // sets index to 0, and list is then rebuilt from the full Mainlist, so any earlier
                // search filtering is dropped.
                clear();
                list.clear();
                // Collections2.filter returns a live view over Mainlist. Copying it into a new
                // ArrayList fixes the result, so later changes to Mainlist or to the spinner do
                // not reshape list.
                list = new ArrayList<>(Lists.newArrayList(Collections2.filter(Mainlist, new filterVaz())));
                // When nothing matches, the views stay blank from clear and the arrows keep their
                // previous visibility. Both arrow handlers do nothing on an empty list.
                if (list.size() > 0) {
                    show(list.get(0));
                    imgto.setVisibility(View.INVISIBLE);
                    imgNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Vertical list for the GrKala rows of the order on screen. show and clear each replace
        // its adapter.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.lay_recycler);
        recyclerView.setLayoutManager(mLayoutManager);
        txtOrderNum = (TextView) findViewById(R.id.txtOrderNum);


        // Visitor label on the main screen. It is shown only to supervisors below and is updated
        // in onActivityResult.
        txtDialogFromNof = (TextView) findViewById(R.id.txtVisitor);

        txtOrderDate = (TextView) findViewById(R.id.txtOrderDate);
        txtOrderSatus = (TextView) findViewById(R.id.txtOrderState);
        txtCustomerId = (TextView) findViewById(R.id.txtCustomerId);
        txtCustomerName = (TextView) findViewById(R.id.txtCustomerName);
        txtFactorNum = (TextView) findViewById(R.id.txtFactorNum);
        txtFactorPrice = (TextView) findViewById(R.id.txtFactorPrice);
        txtGiftSum = (TextView) findViewById(R.id.txtGiftSum);
        txtMaliatSum = (TextView) findViewById(R.id.txtMaliatSum);
        txtPayablePrice = (TextView) findViewById(R.id.txtPayablePrice);


        txtDateFrom = (TextView) findViewById(R.id.txtDateFrom);
        txtDateTo = (TextView) findViewById(R.id.txtDateTo);
        btnChangeDate = (Button) findViewById(R.id.btn_change_date);
        imgNext = (ImageView) findViewById(R.id.img_next);
        imgto = (ImageView) findViewById(R.id.img_previous);

        et_search_code = findViewById(R.id.et_search_code);
        et_search_name = findViewById(R.id.et_search_name);


        // Filters by buyer code as the user types. A non-empty text keeps the orders whose
        // BuyerCode contains it, ignoring the state spinner. An empty text restores the spinner
        // filter.
        et_search_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches run only once a report is loaded.
                if (list != null) {
                    if (Mainlist != null && Mainlist.size() > 0) {

                        String searchCode = s.toString();

                        if (searchCode != null && !searchCode.isEmpty()) {
                            // Only the code search passes its text through convertArabicToEnglish.
                            // The name search matches the raw text.
                            searchCode = NumberConverter.convertArabicToEnglish(searchCode);

                            clear();
                            list.clear();
                            list = Lists.newArrayList(Collections2.filter(Mainlist, new FilterByCode(searchCode)));
                            if (list.size() > 0) {
                                // index is reset so that browsing starts at the first match. clear
                                // above has already set it to 0 as well.
                                index = 0;
                                show(list.get(0));
                                imgto.setVisibility(View.INVISIBLE);
                                imgNext.setVisibility(View.VISIBLE);
                            }

                        } else {
                            list.clear();
                            // Emptying the box brings back the list filtered by the spinner,
                            // starting again at its first order.
                            list = new ArrayList<>(Lists.newArrayList(Collections2.filter(Mainlist, new filterVaz())));
                            if (list.size() > 0) {

                                index = 0;
                                show(list.get(0));
                                imgto.setVisibility(View.INVISIBLE);
                                imgNext.setVisibility(View.VISIBLE);

                            }


                        }

                    }
                }
            }
        });
        // Same flow as the code search, but it matches BuyerName with a case-sensitive substring
        // test.
        et_search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (list != null) {
                    if (Mainlist != null && Mainlist.size() > 0) {

                        String searchName = s.toString();

                        if (searchName != null && !searchName.isEmpty()) {

                            clear();
                            list.clear();
                            list = Lists.newArrayList(Collections2.filter(Mainlist, new FilterByName(searchName)));
                            if (list.size() > 0) {
                                index = 0;
                                show(list.get(0));
                                imgto.setVisibility(View.INVISIBLE);
                                imgNext.setVisibility(View.VISIBLE);
                            }

                        } else {
                            list.clear();
                            list = new ArrayList<>(Lists.newArrayList(Collections2.filter(Mainlist, new filterVaz())));
                            if (list.size() > 0) {

                                index = 0;
                                show(list.get(0));
                                imgto.setVisibility(View.INVISIBLE);
                                imgNext.setVisibility(View.VISIBLE);

                            }


                        }

                    }
                }
            }
        });


        // Supervisors see which visitor the report is for. Other users are always queried for
        // themselves.
        if (VisionUtil.isSuperVisor()) {
            txtDialogFromNof.setVisibility(View.VISIBLE);
        } else {
            txtDialogFromNof.setVisibility(View.GONE);
        }

        // Moves forward one order. Example with three orders: from index 0, one tap shows index 1
        // and a second tap shows index 2 and hides this arrow. Previous becomes visible as soon as
        // index is above 0.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.size() > 0) {
                    if (list.size() - 1 != index) {
                        index++;
                        show(list.get(index));
                        if (list.size() - 1 == index) {
                            imgNext.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (index != 0) {
                        imgto.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Mirror of next. It steps back one order, hides itself on reaching index 0, and shows
        // next again whenever index is not the last position.
        imgto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.size() > 0) {
                    if (index != 0) {
                        index--;
                        show(list.get(index));
                        if (index == 0) {
                            imgto.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (list.size() - 1 != index) {
                        imgNext.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Reopens the range dialog with the last chosen dates and visitor, so a new range can be
        // fetched.
        btnChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        // Mainlist is empty on a fresh create, so the labels start out with empty values in their
        // format strings.
        if (Mainlist.size() == 0) {
            clear();
        }
        // The dialog opens at once, and nothing is fetched until the user confirms it.
        showDialog();

    }

    /**
     * Sets tapDate to 1 before opening the picker, so that openDatePicker and onDateSet both work
     * on the from date.
     */
    protected void DialogFromDate() {
        tapDate = 1;
        openDatePicker();
    }


    /**
     * Same as DialogFromDate, but for the to date, using tapDate 2.
     */
    protected void DialogToDate() {
        tapDate = 2;
        openDatePicker();
    }

    protected void DialogFromNof() {
        openVisitorChooser();
    }

    /**
     * Starts the personnel screen in chooser mode. Its result comes back to onActivityResult under
     * Request_Code.
     */
    private void openVisitorChooser() {

        PersonnelActivity_.intent(this).fromChooser(true).startForResult(Request_Code);

    }


    /**
     * Builds a fresh dialog body on each call. It fills the buttons with the current dates and
     * visitor name and wires each button to its picker. Because the button fields are reassigned
     * here, onDateSet and onActivityResult update this latest view.
     */
    private View getFromToDateView() {

        // Inflated through the app's default theme, so the dialog body matches it.
        View view = View.inflate(new ContextThemeWrapper(this, MyApplication.getDefaultTheme(this)), R.layout.from_to_date_dialog, null);

        // The visitor chooser row appears only for supervisors, matching the check before the
        // query.
        if (VisionUtil.isSuperVisor())
            view.findViewById(R.id.visitorChooser).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.visitorChooser).setVisibility(View.GONE);
        txtfromNofDialog = (Button) view.findViewById(R.id.fromNofDialog);
        txtDialogFromDate = (Button) view.findViewById(R.id.fromDateDialog);
        txtDialogToDate = (Button) view.findViewById(R.id.toDateDialog);
        txtDialogFromDate.setText(fromDateTxt);
        txtDialogToDate.setText(toDateTxt);
        txtfromNofDialog.setText(fromNofTxt);
        txtfromNofDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFromNof();

            }
        });

        // Debounced, so a quick double tap does not open two date pickers.
        txtDialogFromDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                DialogFromDate();
            }
        });
        txtDialogToDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                DialogToDate();
            }
        });
        return view;
    }

    /**
     * Shows the range dialog. Its positive callback checks, in order, that the device is online,
     * that both dates are non-empty, and, for supervisors, that a visitor was chosen. dismiss is
     * called only after all checks pass, and the task then starts with the dates run through
     * convertArabicToEnglish.
     */
    protected void showDialog() {
        new MyDialog.Builder(this).setTitle(R.string.please_select).setCustomView(getFromToDateView()).setPositiveText(R.string.view).ManualDissMiss(true).onPositive(new MyDialog.ButtonCallback() {
            @Override
            public void onClick(final MyDialog dialog) {
                if (network.isOnline()) {

                    // If either date is empty, nothing happens and no message is shown.
                    if (fromDateTxt.length() > 0 && toDateTxt.length() > 0) {

                        if (VisionUtil.isSuperVisor() && fromNofId == 0) {
                            toastClass.Show(R.string.no_customer_selected);
                            return;
                        }
                        dialog.dismiss();
                        // The header dates are updated before the request, so they show the range
                        // being fetched.
                        txtDateFrom.setText(fromDateTxt);
                        txtDateTo.setText(toDateTxt);
                        new GetCustomerOrderInDate(NumberConverter.convertArabicToEnglish(fromDateTxt), NumberConverter.convertArabicToEnglish(toDateTxt)).execute();

                    }
                } else {
                    toastClass.Show(R.string.please_check_internet_connection);

                }

            }
        }).show();
    }

    /**
     * Every order returned by the last successful fetch. It is refilled only in onPostExecute and
     * is the source for all filters.
     */
    private ArrayList<ReportCustomer> Mainlist = new ArrayList<>();
    /**
     * The orders currently being browsed, as a filtered copy of Mainlist. Each filter replaces it
     * rather than editing it in place.
     */
    private ArrayList<ReportCustomer> list = new ArrayList<>();
    /**
     * Position in list of the order on screen. clear resets it to 0.
     */
    private int index = 0;

    /**
     * Fetches the orders for a date range off the UI thread. onPreExecute shows a progress dialog
     * the user cannot cancel and blanks the screen. doInBackground returns the raw reply,
     * "offline" or null. onPostExecute sends each outcome to a toast, an error dialog or the
     * parsed list.
     */
    private class GetCustomerOrderInDate extends AsyncTask<Void, Void, String> {
        private String METHOD_NAME = "GetFactorOrderForVizitor";
        private ProgressDialog progressdialog;
        private String fromDate;
        private String toDate;


        public GetCustomerOrderInDate(String fromDate, String toDate) {
            this.fromDate = NumberConverter.convertArabicToEnglish(fromDate);
            this.toDate = NumberConverter.convertArabicToEnglish(toDate);
        }

        @Override
        protected void onPreExecute() {
            progressdialog = new ProgressDialog(ReportCustomerOrderInDateActivity.this);
            progressdialog.setCanceledOnTouchOutside(false);
            progressdialog.setCancelable(false);
            progressdialog.setMessage(getString(R.string.please_wait_get_from_server));
            progressdialog.show();
            // A new CallSoap is created for each request, bound to this method name. It is stored
            // in the activity field that doInBackground then uses.
            callSoap = new CallSoap(ReportCustomerOrderInDateActivity.this, METHOD_NAME);
            clear();

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Connectivity is checked again here, at the moment of sending.
                if (network.isOnline()) {
                    SettingData settingData;
                    AppSetting appSetting = new AppSetting(ReportCustomerOrderInDateActivity.this);
                    List<Params> paramsList = new ArrayList<>();
                    // The request body holds FromDate, ToDate and NOF in one JSON string, passed
                    // as the single inputStringJson parameter.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("FromDate", fromDate);
                    jsonObject.put("ToDate", toDate);

                    settingData = new SettingData(ReportCustomerOrderInDateActivity.this);
                    // Supervisors send the chosen visitor id minus 100000, so an id of 100042 is
                    // sent as "42". Other users send their own user id.
                    if (VisionUtil.isSuperVisor())
                        jsonObject.put("NOF", "" + (fromNofId - 100000));
                    else
                        jsonObject.put("NOF", settingData.getUserId());


                    paramsList.add(new Params("inputStringJson", jsonObject.toString()));
                    // The reply string from SyncData goes to onPostExecute unchanged.
                    return callSoap.SyncData(paramsList);

                } else {
                    return "offline";
                }

            } catch (Exception ex) {
                // Any exception is logged, and the method then returns null. onPostExecute reports
                // null the same way as being offline.
                AppendLog.appendLogForce(ex);

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressdialog.dismiss();
            if (result == null || result.equals("offline")) {
                toastClass.Show(R.string.please_check_internet_connection);

            } else if (result.startsWith("error")) {
                // Replies that start with "error" are treated as server messages and shown in
                // full.
                new MyDialog.Builder(ReportCustomerOrderInDateActivity.this)
                        .setTitle(R.string.system_message)
                        .setContent(result)
                        .setPositiveText(R.string.OK)
                        .show();

            } else {

                try {
                    // Resets the state spinner to position 0, so the new report starts with no
                    // state filter.
                    spinner.setSelection(0);
                    Mainlist.clear();
                    // Lenient Gson accepts loosely formed JSON. The TypeToken keeps the
                    // ReportCustomer element type, which type erasure would otherwise lose.
                    Gson gson = new GsonBuilder().setLenient().create();
                    Type type = new TypeToken<ArrayList<ReportCustomer>>() {
                    }.getType();
                    // Field names in the reply must match the public fields of ReportCustomer
                    // exactly, including GrKala for the item rows. A parse failure is only printed
                    // and leaves Mainlist empty, since the list was cleared first.
                    Mainlist.addAll(((ArrayList<ReportCustomer>) gson.fromJson(result, type)));

                    list.clear();
                    // Browsing starts at the first order of the new list. index is already 0 from
                    // the clear call in onPreExecute.
                    list = new ArrayList<>(Lists.newArrayList(Collections2.filter(Mainlist, new filterVaz())));
                    if (list.size() > 0) {
                        show(list.get(0));
                        imgto.setVisibility(View.INVISIBLE);
                        imgNext.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    /**
     * This constant is what onActivityResult compares resultCode against. It has the same value,
     * 0, as the Activity constant of the same name.
     */
    public static final int RESULT_CANCELED = 0;

    /**
     * Writes one order into the labels, each through its format string resource, and sets a new
     * adapter over that order's GrKala rows.
     */
    public void show(ReportCustomer model) {
        txtOrderNum.setText(String.format(getString(R.string.txtOrderNum), NumberConverter.convertEnglishToArabic("" + model.Number)));
        txtOrderDate.setText(String.format(getString(R.string.txtOrderDate), NumberConverter.convertEnglishToArabic("" + model.DateF)));
        // Vaz must be a numeric string, or parseInt throws. Codes 0, 1, 2 and 4 map to array_vaz
        // entries 1 to 4, the inverse of returnVazFromSpinner. Any other code leaves the previous
        // status text in place.
        switch (Integer.parseInt(model.Vaz)) {
            case 0: {
                txtOrderSatus.setText(String.format(getString(R.string.txtOrderSatus), getResources().getStringArray(R.array.array_vaz)[1]));
                break;
            }
            case 1: {
                txtOrderSatus.setText(String.format(getString(R.string.txtOrderSatus), getResources().getStringArray(R.array.array_vaz)[2]));

                break;
            }
            case 2: {
                txtOrderSatus.setText(String.format(getString(R.string.txtOrderSatus), getResources().getStringArray(R.array.array_vaz)[3]));

                break;
            }
            case 4: {
                txtOrderSatus.setText(String.format(getString(R.string.txtOrderSatus), getResources().getStringArray(R.array.array_vaz)[4]));

                break;
            }
        }
        txtCustomerId.setText(String.format(getString(R.string.txtCustomerId), NumberConverter.convertEnglishToArabic("" + model.BuyerCode)));
        txtCustomerName.setText(String.format(getString(R.string.txtCustomerName), "" + model.BuyerName));
        // Amount fields go through convert.stToRial, while the number, date and buyer code go
        // through convertEnglishToArabic.
        txtFactorNum.setText(String.format(getString(R.string.txtFactorNum), convert.stToRial("" + model.FactorNo)));
        txtFactorPrice.setText(String.format(getString(R.string.txtFactorPrice), convert.stToRial("" + model.Price)));
        txtGiftSum.setText(String.format(getString(R.string.txtGiftSum), convert.stToRial("" + model.TMTF)));
        txtMaliatSum.setText(String.format(getString(R.string.txtMaliatSum), convert.stToRial("" + model.Maliat)));
        txtPayablePrice.setText(String.format(getString(R.string.txtPayablePrice), convert.stToRial("" + model.PriceP)));


        adapterReportCustomerOrderInDate = new AdapterReportCustomerOrderInDate(ReportCustomerOrderInDateActivity.this, model.GrKala);
        recyclerView.setAdapter(adapterReportCustomerOrderInDate);
    }

    /**
     * Restores the empty state: index 0, each label with an empty argument, and an adapter over an
     * empty item list. Mainlist and list are left as they are.
     */
    public void clear() {

        index = 0;
        txtOrderNum.setText(String.format(getString(R.string.txtOrderNum), ""));
        txtOrderDate.setText(String.format(getString(R.string.txtOrderDate), ""));
        txtOrderSatus.setText(String.format(getString(R.string.txtOrderSatus), ""));
        txtCustomerId.setText(String.format(getString(R.string.txtCustomerId), ""));
        txtCustomerName.setText(String.format(getString(R.string.txtCustomerName), ""));
        txtFactorNum.setText(String.format(getString(R.string.txtFactorNum), ""));
        txtFactorPrice.setText(String.format(getString(R.string.txtFactorPrice), ""));
        txtGiftSum.setText(String.format(getString(R.string.txtGiftSum), ""));
        txtMaliatSum.setText(String.format(getString(R.string.txtMaliatSum), ""));
        txtPayablePrice.setText(String.format(getString(R.string.txtPayablePrice), ""));

        adapterReportCustomerOrderInDate = new AdapterReportCustomerOrderInDate(ReportCustomerOrderInDateActivity.this, new ArrayList<GrKala>());
        recyclerView.setAdapter(adapterReportCustomerOrderInDate);
    }


    /**
     * One item row of an order, filled by Gson from the GrKala array. Every value stays a string,
     * as received.
     */
    public class GrKala {

        public String Code;
        public String MGP;
        public String Name;
        public String Number;
        public String MTF;
        public String Maliat;
        public String MasterT;
        public String SlaveT;
        public String AllT;
        public String Price;
        public String Avarez;
        public String TF;

    }

    /**
     * Turns the spinner position into the Vaz code to filter on. Position 0 gives -1, positions 1
     * to 3 give codes 0 to 2, and position 4 gives 4. Any other position also gives -1.
     */
    public int returnVazFromSpinner() {
        int vaz = -1;
        switch (spinner.getSelectedItemPosition()) {
            case 0: {
                vaz = -1;
                break;
            }
            case 1: {
                vaz = 0;
                break;
            }
            case 2: {
                vaz = 1;
                break;
            }
            case 3: {
                vaz = 2;
                break;
            }
            case 4: {
                vaz = 4;
                break;
            }
        }

        return vaz;
    }

    /**
     * Keeps the orders whose Vaz text equals the spinner's code, or every order when the code is
     * -1. The spinner is read on each apply call, which is why callers copy the filtered result.
     */
    public final class filterVaz implements Predicate<ReportCustomer> {
        @Override
        public boolean apply(ReportCustomer product) {
            if (returnVazFromSpinner() == -1)
                return true;
            else if (product.Vaz.equals("" + returnVazFromSpinner()))
                return true;
            else
                return false;
        }
    }

    /**
     * Keys for the intent extras read from the chooser result. Request_Code tags the chooser
     * request.
     */
    public static final String Code_Extera = "code";
    public static final String Name_Extera = "name";
    public static final String Id_Extera = "id";
    public static final int Request_Code = 123;

    /**
     * Builds a zero-padded year/month/day string and stores it as the from or to date, depending
     * on tapDate. When tapDate is neither 1 nor 2, the picked date is dropped.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so adding 1 gives the calendar month. Month index 8
        // becomes 9 and is padded to 09, while day 12 stays 12.
        monthOfYear += 1;
        String date = year + "/" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "/" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        switch (tapDate) {
            case 1: {
                fromDateTxt = date;
                txtDateFrom.setText(fromDateTxt);
                txtDialogFromDate.setText(fromDateTxt);
                break;
            }
            case 2: {
                toDateTxt = date;
                txtDateTo.setText(toDateTxt);
                txtDialogToDate.setText(toDateTxt);
                break;
            }
        }

    }

    /**
     * Opens the picker on the date already stored for the field being edited. When tapDate is
     * neither 1 nor 2, it opens on a new PersianCalendar.
     */
    private void openDatePicker() {
        PersianCalendar persianCalendar = new PersianCalendar();
        if (tapDate == 1) {
            persianCalendar = DateClass.getPersianDate(fromDateTxt);
        } else if (tapDate == 2) {
            persianCalendar = DateClass.getPersianDate(toDateTxt);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
        datePickerDialog.show(this.getFragmentManager(), "Datepickerdialog");
    }

    /**
     * One order as returned by the server, filled by Gson. Vaz is the state code that filterVaz
     * and show use.
     */
    class ReportCustomer {
        public String Number;
        public String DateF;
        public String Vaz;
        public String BuyerCode;
        public String BuyerName;
        public String FactorNo;
        public String Price;
        public String TMTF;
        public String PriceP;
        public String Maliat;
        public ArrayList<GrKala> GrKala;

    }

    /**
     * Substring match on BuyerCode, so typing 12 keeps codes such as 120 and 512.
     */
    public static final class FilterByCode implements Predicate<ReportCustomer> {
        private final String pattern;

        public FilterByCode(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(ReportCustomer searchedKala) {
            return (searchedKala.BuyerCode.contains(pattern));
        }
    }

    /**
     * Case-sensitive substring match on BuyerName. As a static class, it holds only its pattern.
     */
    public static final class FilterByName implements Predicate<ReportCustomer> {
        private final String pattern;

        public FilterByName(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean apply(ReportCustomer searchedKala) {
            return (searchedKala.BuyerName.contains(pattern));
        }
    }



}
