/*
 * An ArrayAdapter renders ReportSuperVisorVisitorActivity.SaleReportKala rows in five columns. It
 * inflates rows through a ContextThemeWrapper on MyApplication's default theme and caches the
 * columns in a tag holder. Code goes through NumberConverter.convertEnglishToArabic, and the
 * MasterT/SlaveT pair and both prices are formatted with convert.stToRial after string
 * concatenation.
 */
package report.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;

import report.pages.ReportSuperVisorVisitorActivity;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class ReportSuperVisorVisitorAdapter extends ArrayAdapter<ReportSuperVisorVisitorActivity.SaleReportKala> {

    /**
     * The same list handed to ArrayAdapter; getView indexes it by position.
     */
    private final List<ReportSuperVisorVisitorActivity.SaleReportKala> list;
    private final Context context;
    private String type;

    /**
     * type is stored in a field when the adapter is built.
     */
    public ReportSuperVisorVisitorAdapter(Context context, List<ReportSuperVisorVisitorActivity.SaleReportKala> list,String type) {
        super(context, R.layout.report_supplier_kala_item2, list);
        this.context = context;
        this.list = list;
        this.type=type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // The default app theme is applied through the wrapper so the row's attributes resolve
            // against it.
            view = View.inflate(new ContextThemeWrapper(context, MyApplication.getDefaultTheme(context)), R.layout.report_supplier_kala_item2,null);
            viewHolder = new ViewHolder();
            viewHolder.clmn1 = (TextView) view.findViewById(R.id.clmn1);
            viewHolder.clmn2 = (TextView) view.findViewById(R.id.clmn2);
            viewHolder.clmn3 = (TextView) view.findViewById(R.id.clmn3);
            viewHolder.clmn4 = (TextView) view.findViewById(R.id.clmn4);
            viewHolder.clmn5 = (TextView) view.findViewById(R.id.clmn5);
            view.setTag(viewHolder);
        }
        // Position 0 gets colorEven and 1 gets colorOdd, set on every bind so recycled rows are
        // recoloured.
        if (position % 2 == 0)
            view.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        else
            view.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
        viewHolder = (ViewHolder) view.getTag();
        viewHolder.clmn1.setText(NumberConverter.convertEnglishToArabic(list.get(position).Code));
        viewHolder.clmn2.setText(list.get(position).Name);
        // Formats each part separately and joins them with a slash: MasterT 3 and SlaveT 12 give
        // stToRial("3") + "/" + stToRial("12"). The +"" turns the numbers into strings.
        viewHolder.clmn3.setText(convert.stToRial(list.get(position).MasterT+"")+"/"+convert.stToRial(list.get(position).SlaveT+""));
        viewHolder.clmn4.setText(convert.stToRial(list.get(position).Price+""));
        // PriceKHWITHOUTVAT is formatted the same way as Price, through string concatenation and
        // stToRial.
        viewHolder.clmn5.setText(convert.stToRial(list.get(position).PriceKHWITHOUTVAT+""));
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView clmn1;
        TextView clmn2;
        TextView clmn3;
        TextView clmn4;
        TextView clmn5;
    }
}
