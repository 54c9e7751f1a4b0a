/*
 * Shows a per-route visitor report for one chosen Persian date, one page per row. onCreate sets up
 * an empty ViewPager, the arrow buttons and today's date, then opens a date dialog. Its positive
 * button, when online and with dates set, calls loadData, which sends a SOAP request. The
 * request's callback rebuilds the shared list and builds a new adapter, placing a total row from
 * getTotalReport first when more than one row arrives. tapDate records which date button opened
 * the picker so onDateSet knows what to update. chechVisibility keeps the arrows in step with the
 * current page.
 */
package report.pages;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.reflect.TypeToken;
import com.telnoria.mydialog.MyDialog;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import connection.SendRequestSoap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.teltator.Utils.NumberConverter;

import report.classes.HoldVisitorReport;
import report.fragments.FragmentVisitorReport;

import vision.application.MyActivity;
import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.Network;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class ReportVisiotrActivity extends MyActivity implements DatePickerDialog.OnDateSetListener {
    protected TextView toolbar_title;
    private Network network;
    public ViewPager viewPager ;
    protected AppCompatButton btnGetDate;
    /**
     * Dates are held as Persian-calendar strings in Arabic digits for display, and converted back
     * to English digits before sending.
     */
    protected String fromDateTxt;
    protected String toDateTxt;
    /**
     * 0 before any picker opens, 1 for the from date, 2 for the to date; read by openDatePicker
     * and onDateSet.
     */
    private int tapDate = 0;
    public ToastClass toastClass;
    public fragmentPagerAdapter fragmentPagerAdapter;
    public SendRequestSoap sendRequestSoap;
    /**
     * The from-date button in the most recently built dialog view. onDateSet writes to it, so it
     * must be set before the picker returns.
     */
    private Button txtDialogFromDate;
    public TextView txtDateFrom;
    /**
     * Shared with the pager adapter and the arrows: the rows shown, with the total first when
     * present.
     */
    public List<HoldVisitorReport> list = new ArrayList<>();
    private ImageView imgNext;
    private ImageView imgPrevious;

    protected void DialogFromDate()
    {
        // Set before openDatePicker so that both it and onDateSet know which date is being edited.
        tapDate = 1;
        openDatePicker();

    }

    protected void DialogToDate()
    {
        tapDate = 2;
        openDatePicker();
    }


    /**
     * Inflates a fresh dialog body on every call, themed with the app's default theme. Only the
     * from-date button is wired, and its reference replaces txtDialogFromDate.
     */
    private View getFromToDateView()
    {
        final View myView = View.inflate(new ContextThemeWrapper(ReportVisiotrActivity.this,
                MyApplication.getDefaultTheme(this)), R.layout.dialog_select_date, null);
        txtDialogFromDate = ((Button) myView.findViewById(R.id.fromDateDialog));
        txtDialogFromDate.setText(fromDateTxt);
        txtDialogFromDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                DialogFromDate();
            }
        });
        return myView;
    }

    /**
     * The positive callback calls dismiss only when online and both date strings are non-empty;
     * offline it shows a toast instead.
     */
    protected void showDialog()
    {
        new MyDialog.Builder(ReportVisiotrActivity.this)
                .setTitle(R.string.please_select)
                .setCustomView(getFromToDateView())
                .setPositiveText(R.string.view)
                .ManualDissMiss(true)
                .onPositive(new MyDialog.ButtonCallback() {
                    @Override
                    public void onClick(MyDialog dialog) {
                        if (network.isOnline()) {
                            if (fromDateTxt.length() > 0 && toDateTxt.length() > 0) {
                                dialog.dismiss();
                                txtDateFrom.setText(fromDateTxt);

                                // Starts the request for fromDateTxt; the results arrive later in
                                // the AfterRun callback.
                                loadData();
                            }
                        } else {
                            toastClass.Show(R.string.please_check_internet_connection);
                        }
                    }
                })
                .show();
    }


    private void openDatePicker() {
        // Defaults to today; for the from date, the picker opens on the stored fromDateTxt
        // instead.
        PersianCalendar persianCalendar = new PersianCalendar();
        if (tapDate == 1)
            persianCalendar = DateClass.getPersianDate(fromDateTxt);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based. For example, year 1402, monthOfYear 0 and day 5 become
        // "1402/01/05" after padding, then Arabic digits.
        monthOfYear += 1;
        String date = year + "/" + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear) +
                "/" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        // Only the from date is written back here, to the field, the page header and the dialog
        // button.
        if (tapDate == 1) {
            fromDateTxt = NumberConverter.convertEnglishToArabic(date);
            txtDateFrom.setText(fromDateTxt);
            txtDialogFromDate.setText(fromDateTxt);
        }

    }


    /**
     * Builds the summary row. Each counter is parsed as a long and added to the running total,
     * with its own try, so one unparsable value skips only that addition. This relies on a new
     * HoldVisitorReport holding numeric strings in these fields; otherwise every parse of the
     * total fails and the field keeps its initial value.
     */
    public HoldVisitorReport getTotalReport(List<HoldVisitorReport> list)
    {
        HoldVisitorReport holdVisitorReport = new HoldVisitorReport();
        // Hours, minutes and seconds of MidSpendTime, each summed separately across rows.
        int[] spendTime = new int[3];
        for (int i =0;i<list.size();i++) {
            try {
                holdVisitorReport.CountBuyerInMasir = "" + (Long.parseLong(list.get(i).CountBuyerInMasir) + Long.parseLong(holdVisitorReport.CountBuyerInMasir));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                holdVisitorReport.CountVizitedBuyer = "" + (Long.parseLong(list.get(i).CountVizitedBuyer) + Long.parseLong(holdVisitorReport.CountVizitedBuyer));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                holdVisitorReport.CountFactorOrder = "" + (Long.parseLong(list.get(i).CountFactorOrder) + Long.parseLong(holdVisitorReport.CountFactorOrder));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                holdVisitorReport.CountFactorMasterT = "" + (Long.parseLong(list.get(i).CountFactorMasterT) + Long.parseLong(holdVisitorReport.CountFactorMasterT));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                holdVisitorReport.PriceFactorOrder = "" + (Long.parseLong(list.get(i).PriceFactorOrder) + Long.parseLong(holdVisitorReport.PriceFactorOrder));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                holdVisitorReport.Distance = "" + (Long.parseLong(list.get(i).Distance) + Long.parseLong(holdVisitorReport.Distance));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                holdVisitorReport.Stoptime = "" + (Long.parseLong(list.get(i).Stoptime) + Long.parseLong(holdVisitorReport.Stoptime));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Keeps the smallest non-empty StartTime by string comparison, which orders times
                // correctly only when all share one fixed-width format; EndTime below keeps the
                // largest.
                if(list.get(i).StartTime.length()>0&&holdVisitorReport.StartTime.compareTo(list.get(i).StartTime)>0)
                    holdVisitorReport.StartTime = list.get(i).StartTime;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if(list.get(i).EndTime.length()>0&&holdVisitorReport.EndTime.compareTo(list.get(i).EndTime)<0)
                    holdVisitorReport.EndTime = list.get(i).EndTime;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if(list.get(i).MidSpendTime.length()>0)
                {
                    // Expects h:m:s; values with any other number of parts are skipped. For
                    // example, "01:30:00" and "00:45:30" give {1, 75, 30}.
                    String[] arr = list.get(i).MidSpendTime.split(":");
                    if (arr.length==3) {
                        spendTime[0] += Integer.parseInt(arr[0]);
                        spendTime[1] += Integer.parseInt(arr[1]);
                        spendTime[2] += Integer.parseInt(arr[2]);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        try {
            // Converts the sums to total seconds before formatting: {1, 75, 30} is 3600 + 4500 +
            // 30 = 8130.
            holdVisitorReport.MidSpendTime = DateClass.gettimeFormated(spendTime[0]* 60 * 60 + spendTime[1] * 60 + spendTime[2]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Integer percentage of route customers visited, e.g. 7 of 20 gives 35. A zero route
            // count throws ArithmeticException, which is caught, so Completion keeps its initial
            // value.
            holdVisitorReport.Completion = "" + (Long.parseLong(holdVisitorReport.CountVizitedBuyer) * 100) / Long.parseLong(holdVisitorReport.CountBuyerInMasir);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The same integer percentage, orders over route customers; a zero divisor is handled
            // the same way.
            holdVisitorReport.StrickRate = "" + (Long.parseLong(holdVisitorReport.CountFactorOrder) * 100) / Long.parseLong(holdVisitorReport.CountBuyerInMasir);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Labels the summary page in place of a route name.
        holdVisitorReport.Masir = getString(R.string.total_report);
        return holdVisitorReport;
    }

    public void loadData()
    {
        // TypeToken keeps the generic element type so the response can be parsed as a list of
        // HoldVisitorReport.
        Type type = new TypeToken<List<HoldVisitorReport>>() {
        }.getType();

        HashMap<String, Object> requestElement = new HashMap<>();
        SettingData settingData = new SettingData(ReportVisiotrActivity.this);
        // The server receives English digits, the reverse of the display conversion; NOF carries
        // the user id from settings.
        requestElement.put("CurrentDate", NumberConverter.convertArabicToEnglish(fromDateTxt));
        requestElement.put("NOF", settingData.getUserId());

        sendRequestSoap = SendRequestSoap.newInstance(ReportVisiotrActivity.this, "GetVizitorReportMain",new SendRequestSoap.RunnableAfterRun() {

            @Override
            public void AfterRun() {
                try {
                    // Unchecked cast of the parsed response. A null response throws at size()
                    // after list has already been cleared, and the old adapter stays in place.
                    List<HoldVisitorReport> mylist = (List<HoldVisitorReport>) sendRequestSoap.getResponse();
                    list.clear();
                    if (mylist.size() == 0){
                        imgNext.setVisibility(View.INVISIBLE);
                        imgPrevious.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        // A total page is added only for two or more rows, and always at index 0,
                        // ahead of them.
                        if (mylist.size()>1) {
                            list.add(getTotalReport(mylist));
                        }
                        imgNext.setVisibility(View.VISIBLE);
                        imgPrevious.setVisibility(View.VISIBLE);
                    }
                    list.addAll(mylist);
                    // A new adapter is built on each load because the adapter copies fragments
                    // from list when it is constructed.
                    fragmentPagerAdapter = new fragmentPagerAdapter(getSupportFragmentManager(), list);
                    viewPager.setAdapter(fragmentPagerAdapter);
                    // Skipped when empty, since the arrows were already hidden above.
                    if (!list.isEmpty())
                        chechVisibility();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // Request failures do nothing here, so the previous pages stay shown.
            @Override
            public void ErrorRun() {


            }

            @Override
            public void ServerErrorRun() {

            }
        }
                , type
                , requestElement);
        sendRequestSoap.execute();

    }

    public void chechVisibility()
    {
        // Hides next on the last page and previous on the first; with a single page both are
        // hidden.
        if (viewPager.getCurrentItem() == list.size() - 1)
            imgNext.setVisibility(View.INVISIBLE);
        else
        imgNext.setVisibility(View.VISIBLE);

        if (viewPager.getCurrentItem() == 0)
            imgPrevious.setVisibility(View.INVISIBLE);
        else
            imgPrevious.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_visitor_list_dialog);
        toolbar_title = (TextView) findViewById(butterknife.R.id.title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                chechVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // An empty adapter is set first so the pager has one before any data arrives.
        list.clear();
        fragmentPagerAdapter = new fragmentPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(fragmentPagerAdapter);
        txtDateFrom = (TextView) findViewById(R.id.txt_date);
        btnGetDate = (AppCompatButton) findViewById(R.id.btn_change_rate);

        btnGetDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        // network and fromDateTxt must be set before showDialog below, which reads fromDateTxt and
        // whose callback uses network.
        network = new Network(this);
        fromDateTxt = NumberConverter.convertEnglishToArabic(DateClass.getPersianDate());
        toDateTxt = NumberConverter.convertEnglishToArabic(DateClass.getPersianDate());
        toastClass = new ToastClass(this);
        toolbar_title.setText(getTitle());

        // Opens the date dialog at once, so every launch asks for a date before loading.
        showDialog();

        // Looked up after showDialog; loadData needs them only after the user confirms the dialog.
        imgNext = (ImageView) findViewById(R.id.img_next);
        imgPrevious = (ImageView) findViewById(R.id.img_previous);

        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounds check keeps the index inside the adapter; chechVisibility then
                // refreshes both arrows.
                if (viewPager.getCurrentItem()!=list.size()-1)
                {
                    viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                }
                chechVisibility();
            }
        });

        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same bounds check at the first page before stepping back.
                if (viewPager.getCurrentItem()!=0)
                {
                    viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
                }
                chechVisibility();
            }
        });



    }

    /**
     * Creates one FragmentVisitorReport per row at construction, so later changes to list are not
     * seen until a new adapter is made.
     */
    public class fragmentPagerAdapter extends FragmentStatePagerAdapter {
        FragmentVisitorReport[] fragmentVisitorReportList;
        public fragmentPagerAdapter(FragmentManager fm,List<HoldVisitorReport> list) {
            super(fm);
            fragmentVisitorReportList = new FragmentVisitorReport[list.size()];
            for (int i = 0;i<list.size();i++) {
                fragmentVisitorReportList[i] = new FragmentVisitorReport();
                fragmentVisitorReportList[i].setData(list.get(i));
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; no new fragment is created when the pager asks again.
            return fragmentVisitorReportList[position];
        }

        @Override
        public int getCount() {
            if(this.fragmentVisitorReportList!=null)
                return this.fragmentVisitorReportList.length;
            else
                return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no titles.
            return "";
        }
    }

}
