/*
 * Renders a list of RepotMainFactor rows as five-column ListView rows, using the same row layout
 * as the supplier goods report. getView inflates a row only when it is given no recycled view. It
 * keeps the five TextViews in a ViewHolder stored as the view's tag, colors the row by position
 * parity and fills the columns by position. It reads the list given to the constructor, which is
 * also the list ArrayAdapter counts.
 */
package report.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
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

public class ReportSuperVisorVisitorAdapterFO extends ArrayAdapter<ReportSuperVisorVisitorActivity.RepotMainFactor> {

    private final Context context;
    private final List<ReportSuperVisorVisitorActivity.RepotMainFactor> list;

    public ReportSuperVisorVisitorAdapterFO(Context context, List<ReportSuperVisorVisitorActivity.RepotMainFactor> list) {
        super(context, R.layout.report_supplier_kala_item, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. The view is inflated under the
        // app's default theme, and its five TextViews are looked up once and kept in the tag, so a
        // reused view skips findViewById.
        if(v == null){
            LayoutInflater layoutInflater = LayoutInflater.from(new ContextThemeWrapper(context, MyApplication.getDefaultTheme(context)));
            v = layoutInflater.inflate(R.layout.report_supplier_kala_item,null);
            viewHolder = new ViewHolder();
            viewHolder.clmn1 = (TextView) v.findViewById(R.id.clmn1);
            viewHolder.clmn2 = (TextView) v.findViewById(R.id.clmn2);
            viewHolder.clmn3 = (TextView) v.findViewById(R.id.clmn3);
            viewHolder.clmn4 = (TextView) v.findViewById(R.id.clmn4);
            viewHolder.clmn5 = (TextView) v.findViewById(R.id.clmn5);
            v.setTag(viewHolder);
        }

        // The background is set on every call, not only on inflation, because a recycled view
        // still carries the color of the position it last showed; even positions get colorEven,
        // odd ones colorOdd.
        if(position % 2 == 0){
            //zoj
            v.setBackgroundColor(getContext().getResources().getColor(R.color.colorEven));
        } else {
            //fard
            v.setBackgroundColor(getContext().getResources().getColor(R.color.colorOdd));
        }

        viewHolder = (ViewHolder) v.getTag();


        viewHolder.clmn1.setText(NumberConverter.convertEnglishToArabic(list.get(position).CodeV));
        viewHolder.clmn2.setText(list.get(position).NameF);
        // Column 3 formats each of the two values through convert.stToRial and joins them with a
        // slash, so MasterT 2 and SlaveT 10 give stToRial("2") + "/" + stToRial("10").
        viewHolder.clmn3.setText(convert.stToRial(list.get(position).MasterT+"")+"/"+convert.stToRial(list.get(position).SlaveT+""));
        viewHolder.clmn4.setText(NumberConverter.convertEnglishToArabic(list.get(position).Count + ""));
        viewHolder.clmn5.setText(convert.stToRial(list.get(position).TotalPrice + ""));

        return v;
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
