/*
 * Charts each visitor's TotalPrice as a bar or pie chart inside frame_chart. A spinner picks the
 * chart type, and a button opens DialogSelectVisitor to narrow the visitors shown. Rows arrive
 * through setData before the view exists. after() then charts every row and wires up the spinner
 * and the button. The dialog returns the chosen codes through setSelecteds, which rebuilds
 * selected from response and redraws using the spinner's current type. Both chart builders clear
 * the frame before adding a new chart, so the frame holds a single chart after each draw.
 */
package report.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import report.dialogs.DialogSelectVisitor;
import report.pages.ReportSuperVisorVisitorActivity;

import vision.adapter.SimpleSpinnerAdapter;
import vision.pocketpconline.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentChartVisitorSales#newInstance} factory method to
 * create an instance of this fragment.
 */
@EFragment(R.layout.fragment_chart_visitor_sales)
public class FragmentChartVisitorSales extends Fragment {
    /**
     * The full set of rows. Entries in selected are these same objects, not copies.
     */
    public ArrayList<ReportSuperVisorVisitorActivity.RepotMainFactor> response;
    public SimpleSpinnerAdapter simpleSpinnerAdapter;
    public Typeface typeface;
    @ViewById(R.id.frame_chart)
    public FrameLayout frame_chart;
    @ViewById(R.id.sp_type_chart)
    public Spinner spinner;
    @ViewById(R.id.btn_select_vizitors)
    public Button button;
    /**
     * The rows currently charted. It starts empty, and after() fills it with every row of
     * response.
     */
    ArrayList<ReportSuperVisorVisitorActivity.RepotMainFactor> selected = new ArrayList<>();

    public FragmentChartVisitorSales() {
    }

    /**
     * For each code, in the dialog's order, this adds the first row whose CodeV equals it.
     * Unmatched codes are skipped, and a repeated code adds its row twice. For example, codes
     * ["2","5"] against rows with CodeV "5","2" yield [row "2", row "5"]. An empty list leaves the
     * chart empty until after() refills selected on the next view creation.
     */
    public void setSelecteds(List<String> codes) {
        selected.clear();
        for (int i = 0; i < codes.size(); i++) {
            for (int j = 0; j < response.size(); j++) {
                if (codes.get(i).equals(response.get(j).CodeV)) {
                    selected.add(response.get(j));
                    break;
                }
            }
        }
        // Position 1 draws a pie and any other position draws bars, the same mapping the spinner
        // listener uses.
        if (spinner.getSelectedItemPosition() == 1) {
            initPieChart(selected);
        } else {
            initBarChart(selected);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy. It must run before the view is created,
     * since after() reads it then.
     */
    public void setData(ArrayList<ReportSuperVisorVisitorActivity.RepotMainFactor> items) {
        this.response = items;
    }

    /**
     * Returns the annotation subclass so that views get bound and after() runs.
     */
    public static FragmentChartVisitorSales_ newInstance(ArrayList<ReportSuperVisorVisitorActivity.RepotMainFactor> items) {
        FragmentChartVisitorSales_ fragmentChartVisitorSales = new FragmentChartVisitorSales_();
        fragmentChartVisitorSales.setData(items);
        return fragmentChartVisitorSales;
    }

    /**
     * The parameter shadows the field, so this charts whichever list is passed, normally selected.
     */
    public void initPieChart(ArrayList<ReportSuperVisorVisitorActivity.RepotMainFactor> response) {
        frame_chart.removeAllViews();

        PieChart chart = new PieChart(getActivity());
        Description description = new Description();
        description.setText("");

        chart.setDescription(description);
        chart.setNoDataText(getActivity().getString(R.string.no_chart_data));
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < response.size(); i++) {
            xVals.add(response.get(i).NameF);
        }

        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        for (int i = 0; i < response.size(); i++) {
            // Each slice gets a row's TotalPrice as its value and NameF as its label. Slices are
            // sized by their share of the sum, so totals 30 and 10 take 75% and 25% of the circle.
            yVals.add(new PieEntry(response.get(i).TotalPrice, response.get(i).NameF));
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setValueTypeface(typeface);
        dataSet.setColor(Color.RED);

        // Several library palettes are concatenated, so many slices can differ in colour before
        // the data set starts reusing colours from the front of the list.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // 10 dp; the library converts it to pixels for this display, e.g. 20 at density 2.0.
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(10f);

        chart.setData(data);
        chart.getLegend().setTypeface(typeface);
        chart.invalidate();
        frame_chart.addView(chart);
    }

    /**
     * Draws bar i at x = i with height TotalPrice. The axis formatter maps each x back to the name
     * at the same index in xVals.
     */
    public void initBarChart(ArrayList<ReportSuperVisorVisitorActivity.RepotMainFactor> response) {
        frame_chart.removeAllViews();
        BarChart mChart = new BarChart(getActivity());
        mChart.setNoDataText(getActivity().getString(R.string.no_chart_data));

        Description description = new Description();
        description.setText("");
        mChart.setDescription(description);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        XAxis xAxis0 = mChart.getXAxis();
        xAxis0.setDrawGridLines(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);

        xAxis0.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);

        // Only the left axis shows value labels.
        mChart.getAxisRight().setEnabled(false);

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < response.size(); i++) {
            xVals.add(response.get(i).NameF);
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < response.size(); i++) {
            yVals.add(new BarEntry(i, response.get(i).TotalPrice));
        }

        BarDataSet barDataSet = new BarDataSet(yVals, "");
        barDataSet.setValueTypeface(typeface);
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        // A granularity of 1 keeps axis labels on whole indices, so each label falls on a bar.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase xAxis) {
                try {
                    // The cast truncates the value, so 1.0 maps to row 1. With 3 rows, x values 0,
                    // 1 and 2 give names, while -1 and 3 give "". Any other index past the end
                    // throws and is caught, which also gives "".
                    if (value < 0 || value == xVals.size()) {
                        return "";
                    }
                    return xVals.get((int) value).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }

            }
        });

        YAxis leftAxisFont = mChart.getAxisLeft();
        YAxis rightAxisFont = mChart.getAxisRight();
        xAxis.setTypeface(typeface);
        leftAxisFont.setTypeface(typeface);
        rightAxisFont.setTypeface(typeface);
        mChart.getLegend().setTypeface(typeface);

        // The info paint draws the no-data text, so this puts that message in the loaded typeface
        // too.
        Paint paint = mChart.getPaint(Chart.PAINT_INFO);
        paint.setTypeface(typeface);
        mChart.setPaint(paint, Chart.PAINT_INFO);

        mChart.invalidate();
        frame_chart.addView(mChart);
    }

    @AfterViews
    public void after() {
        // On first display every row is charted, because an empty selection is refilled from
        // response. So response must be set before the view is created; a fragment that the
        // system recreates gets no setData and charts no rows.
        if (response == null)
            response = new ArrayList<>();
        if (selected.size() == 0) {
            selected.addAll(response);
        }
        // Loaded before the spinner listener can fire, so the first chart and later redraws from
        // setSelecteds all use this typeface.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BROYA.TTF");

        // Entries come from array_type_chart; their order must match the rule that position 0
        // means bar and anything else means pie.
        simpleSpinnerAdapter = new SimpleSpinnerAdapter(getActivity(), getResources().getStringArray(R.array.array_type_chart), Color.BLACK, Color.BLACK);
        spinner.setAdapter(simpleSpinnerAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //if type chart 0 show barchart
                if (position == 0) {
                    initBarChart(selected);
                } else {
                    initPieChart(selected);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // No chart is drawn directly here. The first chart comes from the spinner firing
        // onItemSelected for position 0 once it is laid out.
        spinner.setSelection(0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the dialog every row plus a copy of the current selection. Setting this
                // fragment as the target is what lets the dialog call setSelecteds back.
                DialogSelectVisitor dialogSelectVisitor = DialogSelectVisitor.newInstance(response);
                dialogSelectVisitor.setSelected(selected);
                dialogSelectVisitor.setTargetFragment(FragmentChartVisitorSales.this, 10);
                dialogSelectVisitor.show(getActivity().getSupportFragmentManager(), "DialogSelectVisitor");
            }
        });
    }
}
