/*
 * An Android screen that shows a supplier report as two vertical lists kept in step, with a footer
 * of column totals. After the views are injected, it wires the scroll syncing and opens a filter
 * dialog with a from date, a to date and a report type. The dialog's positive button sends a SOAP
 * request built from those choices. The response goes to updateBuyer, which fills both lists and
 * the totals, or reopens the dialog when no rows come back. The date fields hold their text with
 * Arabic-script digits and are switched to English digits only when put into the request.
 */
package report.pages;

import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;
import com.telnoria.mydialog.MyDialog;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import connection.SendRequestSoap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

import report.adapter.AdapterTitleReport;
import report.adapter.ReportSupplierBuyerAdapter;
import report.classes.ReportSupplierBuyer;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.CallSoap;
import vision.classes.DateClass;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

@EActivity(R.layout.report_supplierrrrrr_activity)
public class ReportSupplierActivity extends MyActivity implements DatePickerDialog.OnDateSetListener {

    @ViewById(R.id.recycler_content)
    protected RecyclerView recyclerViewContent;
    @ViewById(R.id.recycler_title)
    protected RecyclerView recyclerViewTitle;
    @ViewById(R.id.fromDate)
    protected TextView txtFromDate;
    @ViewById(R.id.sumcount)
    protected TextView txtSumCount;
    @ViewById(R.id.sumprice)
    protected TextView txtSumPrice;
    @ViewById(R.id.sum2title)
    protected TextView txtSumAllTCount;
    @ViewById(R.id.sum2value)
    protected TextView txtSumAllTValue;
    @ViewById(R.id.toDate)
    protected TextView txtToDate;
    @ViewById(R.id.horizontal)
    protected HorizontalScrollView hscroll;
    /**
     * These fields live in the dialog layout, not the activity layout, so they stay null until
     * getFromToDateView has run ButterKnife.bind on an inflated dialog view.
     */
    @BindView(R.id.fromDateDialog)
    protected Button txtDialogFromDate;
    @BindView(R.id.toDateDialog)
    protected Button txtDialogToDate;
    @BindView(R.id.type)
    protected Spinner spType;
    @BindView(R.id.typeLayout)
    protected View spTypeLayout;
    @ViewById(R.id.tv_pure_amount)
    protected TextView tv_pure_amount;
    @ViewById(R.id.tv_pure_master_count)
    protected TextView tv_pure_master_count;
    @ViewById(R.id.tv_pure_slave_count)
    protected TextView tv_pure_slave_count;
    @ViewById(R.id.tv_pure_allt_count)
    protected TextView tv_pure_allt_count;
    @ViewById(R.id.tv_return_amount)
    protected TextView tv_return_amount;
    @ViewById(R.id.tv_return_master_count)
    protected TextView tv_return_master_count;
    @ViewById(R.id.tv_return_slave_count)
    protected TextView tv_return_slave_count;
    @ViewById(R.id.tv_return_allt_count)
    protected TextView tv_return_allt_count;
    @ViewById(R.id.tv_sales_amount)
    protected TextView tv_sales_amount;
    @ViewById(R.id.tv_sales_master_count)
    protected TextView tv_sales_master_count;
    @ViewById(R.id.tv_sales_slave_count)
    protected TextView tv_sales_slave_count;
    @ViewById(R.id.tv_sales_allt_count)
    protected TextView tv_sales_allt_count;
    @ViewById(R.id.tv_vaznf)
    protected TextView tv_vaznf;
    @ViewById(R.id.tv_vaznb)
    protected TextView tv_vaznb;
    @ViewById(R.id.tv_vaznkh)
    protected TextView tv_vaznkh;
    @ViewById(R.id.tv_purerial_minus_tax)
    protected TextView tv_purerial_minus_tax;
    @ViewById(R.id.count_price)
    protected View count_price;
    @ViewById(R.id.count_price_label)
    protected View count_price_label;
    @ViewById(R.id.title)
    protected TextView toolbar_title;

    @StringArrayRes(R.array.supplier_report_type_items)
    protected String[] supplierReportTypeItems;

    private ToastClass toastClass;
    private SettingData sd;
    private Network network;
    private ReportSupplierBuyerAdapter adapterSupplier;
    protected SendRequestSoap sendRequestSoap;
    /**
     * Tells onDateSet and openDatePicker which field the picker edits: 1 for the from date, 2 for
     * the to date, and 0 before either button has been tapped.
     */
    private int tapDate = 0;
    /**
     * Zero-based spinner position from the last submitted query, restored when the dialog is built
     * again.
     */
    private int spTypeChoosed = 0;
    /**
     * Both date strings use Arabic-script digits in year/month/day form, with month and day padded
     * to two digits by onDateSet.
     */
    private String fromDateTxt = "";
    private String toDateTxt = "";
    AdapterTitleReport adapterTitleReport;
    private CallSoap callSoap;

    // Which list the user last touched; the other list follows its scrolling
    boolean  viewContentTouch = false;

    @AfterViews
    protected void after() {
        // Each RecyclerView needs its own LayoutManager, because one manager cannot be attached to
        // two lists at once.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.LayoutManager titleLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) titleLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewContent.setLayoutManager(layoutManager);
        recyclerViewTitle.setLayoutManager(titleLayoutManager);
        // Returning false lets the list still handle the touch and scroll itself; the listener
        // only records which side the user is driving.
        recyclerViewContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                viewContentTouch =true;
                return false;
            }
        });
        recyclerViewTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                viewContentTouch = false;
                return false;
            }
        });
        // Only the touched list pushes its movement to the other. When scrollBy moves the title
        // list, that list's own listener sees the flag and does nothing, so the two lists never
        // bounce scroll events back and forth.
        recyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (viewContentTouch) {
                    super.onScrolled(recyclerView, dx, dy);
                    recyclerViewTitle.scrollBy(dx, dy);
                }
            }
        });
        recyclerViewTitle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!viewContentTouch) {
                    super.onScrolled(recyclerView, dx, dy);
                    recyclerViewContent.scrollBy(dx, dy);
                }
            }
        });


        // Once laid out, scroll the table horizontally to its far end
        hscroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        try {

                            // Converts 1800 dp to pixels for the current screen; at a density of
                            // 2.0 that is 3600 px, scrolled to the right in one step.
                            hscroll.scrollBy((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1800, getResources().getDisplayMetrics()), 0);

                            // On API 16 and above the listener removes itself after its first run,
                            // so later layout passes do not scroll the table again.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    hscroll.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                } else {
                                    hscroll.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );


        toolbar_title.setText(getTitle());

        toastClass = new ToastClass(this);
        network = new Network(this);
        sd = new SettingData(this);
        // Both dates default to today's Persian date, shown with Arabic-script digits.
        fromDateTxt = NumberConverter.convertEnglishToArabic(DateClass.getPersianDate());
        toDateTxt = NumberConverter.convertEnglishToArabic(DateClass.getPersianDate());
        // The filter dialog opens at once, so the report is empty until the user submits a query.
        showDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With no id given, AndroidAnnotations binds this method to the view whose id matches the
     * method name. The method is also called directly from after and from the empty-result dialog.
     */
    @Click
    protected void showDialog() {
        new MyDialog.Builder(this)
                .setTitle(R.string.please_select)
                .setCustomView(getFromToDateView())
                .setPositiveText(R.string.view)
                .ManualDissMiss(true)
                .onPositive(new MyDialog.ButtonCallback() {
                    @Override
                    public void onClick(MyDialog dialog) {
                        // The dialog is dismissed and the request sent only when the device
                        // reports a connection; otherwise just a toast is shown.
                        if (network.isOnline()) {
                            dialog.dismiss();
                            txtFromDate.setText(fromDateTxt);
                            txtToDate.setText(toDateTxt);
                            // Storing the position lets the next getFromToDateView reselect the
                            // same report type.
                            spTypeChoosed = spType.getSelectedItemPosition();
                            // Gives the request helper the full generic type, so the response can
                            // be parsed as a list of ReportSupplierBuyer.
                            Type listType = new TypeToken<ArrayList<ReportSupplierBuyer>>() {
                            }.getType();
                            HashMap<String, Object> params = new HashMap<>();

                            // The server value is one-based: spinner position 0 is sent as 1,
                            // position 2 as 3.
                            params.put("type", spTypeChoosed + 1);
                            params.put("moen", sd.getUserId());
                            // Digits go back to English form for the request, while the text keeps
                            // its year/month/day slashes.
                            params.put("fromDate", NumberConverter.convertArabicToEnglish(fromDateTxt));
                            params.put("toDate", NumberConverter.convertArabicToEnglish(toDateTxt));
                            // Any earlier request is cancelled first, so a slower reply from an
                            // older query cannot overwrite the newer one.
                            if (sendRequestSoap != null)
                                sendRequestSoap.cancel(true);
                            sendRequestSoap = SendRequestSoap.newInstance(ReportSupplierActivity.this, "GetSupplierKalaCustomer", new SendRequestSoap.RunnableAfterRun() {
                                @Override
                                public void AfterRun() {
                                    try {
                                        // A null response counts as an empty list, so updateBuyer
                                        // shows the no-results message instead of failing on
                                        // size().
                                        List<ReportSupplierBuyer> l = (List<ReportSupplierBuyer>) sendRequestSoap.getResponse();
                                        if (l == null) {
                                            l = new ArrayList<>();
                                        }
                                        updateBuyer(l);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void ErrorRun() {

                                }

                                @Override
                                public void ServerErrorRun() {

                                }
                            }, listType, params);
                            sendRequestSoap.execute();
                        } else {
                            toastClass.Show(R.string.please_check_internet_connection);
                        }
                    }
                })
                .show();
    }

    /**
     * ButterKnife attaches this handler when getFromToDateView binds the dialog view, so it works
     * on the button inside the filter dialog.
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

    /**
     * Opens the picker on the date already chosen for the tapped field. If tapDate is still 0, it
     * falls back to a fresh PersianCalendar.
     */
    private void openDatePicker() {
        PersianCalendar persianCalendar = new PersianCalendar();

        if (tapDate == 1) {
            persianCalendar = DateClass.getPersianDate(fromDateTxt);
        } else if (tapDate == 2) {
            persianCalendar = DateClass.getPersianDate(toDateTxt);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The picker reports months from zero, so it adds one first. For monthOfYear 6 and
        // dayOfMonth 5 the text ends in "/07/05".
        monthOfYear = monthOfYear + 1;

        String text = year + "/" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) + "/" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);


        // Updates the stored text, the label on the report screen and the button in the open
        // dialog, so all three agree.
        if (tapDate == 1) {
            fromDateTxt = NumberConverter.convertEnglishToArabic(text);
            txtFromDate.setText(fromDateTxt);
            txtDialogFromDate.setText(fromDateTxt);
        } else if (tapDate == 2) {
            toDateTxt = NumberConverter.convertEnglishToArabic(text);
            txtToDate.setText(toDateTxt);
            txtDialogToDate.setText(toDateTxt);
        }
    }

    private View getFromToDateView() {
        // A fresh view is inflated each time the dialog opens, and bind repoints the @BindView
        // fields and click handlers at it.
        View view = View.inflate(new ContextThemeWrapper(this, MyApplication.getDefaultTheme(this)), R.layout.from_to_date_dialog, null);
        ButterKnife.bind(this, view);

        spTypeLayout.setVisibility(View.VISIBLE);
        // Posting defers the selection until this method has returned, by which time the adapter
        // below has been set on the spinner.
        spType.post(new Runnable() {
            @Override
            public void run() {
                spType.setSelection(spTypeChoosed);
            }
        });
        txtDialogFromDate.setText(fromDateTxt);
        txtDialogToDate.setText(toDateTxt);

        //spType
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, supplierReportTypeItems);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(stringArrayAdapter);
        return view;
    }

    /**
     * An empty list shows a message whose OK button, or a cancel, reopens the filter dialog. A
     * non-empty list fills both lists and recomputes every footer total.
     */
    private void updateBuyer(List<ReportSupplierBuyer> l) {


        if (l.size() <= 0) {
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
                    })
                    .show();
        } else {
            // Both adapters get the same list, one for the title column and one for the scrolling
            // content, so row n lines up in each.
            adapterSupplier = new ReportSupplierBuyerAdapter(getApplicationContext(), l );
            adapterTitleReport=new AdapterTitleReport(this, l);
            recyclerViewContent.setAdapter(adapterSupplier);
            recyclerViewTitle.setAdapter(adapterTitleReport);
            // sum adds the same PriceKH values as sum1, and sumAllT the same MBNAF values as
            // sum12; they feed the lower total labels.
            double sum = 0;
            double sumAllT = 0;
            // The total fields are zeroed before each run; otherwise a second query would add onto
            // the first one's totals.
            sum16 = 0;
            sum15 = 0;
            sum14 = 0;
            sum13 = 0;
            sum12 = 0;
            sum11 = 0;
            sum10 = 0;
            sum9 = 0;
            sum8 = 0;
            sum7 = 0;
            sum6 = 0;
            sum5 = 0;
            sum4 = 0;
            sum3 = 0;
            sum2 = 0;
            sum1 = 0;
            // If a row throws, the error is logged and the totals built up to that row are still
            // shown.
            try {
                for (ReportSupplierBuyer r : l) {
                    sum += r.PriceKH;
                    sumAllT += r.MBNAF;
                    sum16 +=r.PriceKHWITHOUTVAT;
                    sum15 +=r.VaznKH;
                    sum14 +=r.VaznB;
                    sum13 +=r.VaznF;
                    sum12 += r.MBNAF;
                    sum11 += r.JOZF;
                    sum10 += r.KOLF;
                    sum9 += r.PriceF;
                    sum8 += r.MBNABF;
                    sum7 += r.JOZBF;
                    sum6 += r.KOLBF;
                    sum5 += r.PriceBF;
                    sum4 += r.MBNAKH;
                    sum3 += r.JOZKH;
                    sum2 += r.KOLKH;
                    sum1 += r.PriceKH;
                }
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
            }
            // Each double is turned to text before formatting; for example, 1500.0 becomes
            // "1500.0" and is then passed to stToRial.
            tv_pure_amount.setText(convert.stToRial(sum1 + ""));
            tv_pure_master_count.setText(convert.stToRial(sum2 + ""));
            tv_pure_slave_count.setText(convert.stToRial(sum3 + ""));
            tv_pure_allt_count.setText(convert.stToRial(sum4 + ""));
            tv_return_amount.setText(convert.stToRial(sum5 + ""));
            tv_return_master_count.setText(convert.stToRial(sum6 + ""));
            tv_return_slave_count.setText(convert.stToRial(sum7 + ""));
            tv_return_allt_count.setText(convert.stToRial(sum8 + ""));
            tv_sales_amount.setText(convert.stToRial(sum9 + ""));
            tv_sales_master_count.setText(convert.stToRial(sum10 + ""));
            tv_sales_slave_count.setText(convert.stToRial(sum11 + ""));
            tv_sales_allt_count.setText(convert.stToRial(sum12 + ""));
            // The three weight totals are rounded to two decimals rather than formatted as money.
            tv_vaznf.setText(RegxClass.roundTwoDecimals2(sum13) + "");
            tv_vaznb.setText(RegxClass.roundTwoDecimals2(sum14) + "");
            tv_vaznkh.setText(RegxClass.roundTwoDecimals2(sum15) + "");
            tv_purerial_minus_tax.setText(convert.stToRial(sum16 + ""));

            txtSumCount.setText(convert.stToRial(sum + ""));
            // These two labels are cleared and get no value from this report.
            txtSumAllTValue.setText("");
            txtSumAllTCount.setText("");
            // This label shows the MBNAF total, while txtSumCount above shows the PriceKH total.
            txtSumPrice.setText(convert.stToRial(sumAllT + ""));

        }
    }

    /**
     * Public totals from the last non-empty response, reset and refilled on each updateBuyer call;
     * the field-to-column mapping is set in its loop.
     */
    public double sum1 = 0;
    public double sum2 = 0;
    public double sum3 = 0;
    public double sum4 = 0;
    public double sum5 = 0;
    public double sum6 = 0;
    public double sum7 = 0;
    public double sum8 = 0;
    public double sum9 = 0;
    public double sum10 = 0;
    public double sum11 = 0;
    public double sum12 = 0;
    public double sum13 = 0;
    public double sum14 = 0;
    public double sum15 = 0;
    public double sum16 = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
