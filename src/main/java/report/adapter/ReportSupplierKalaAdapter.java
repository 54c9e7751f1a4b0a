/*
 * Shows ReportSupplierKala records as five-column ListView rows. getView inflates a row only when
 * no recycled view is given and keeps the five TextViews in a ViewHolder stored as the view's tag.
 * It then colors the row by position parity and fills the columns from the constructor's list,
 * which is also the list ArrayAdapter uses for counting.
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

import report.classes.ReportSupplierKala;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class ReportSupplierKalaAdapter extends ArrayAdapter<ReportSupplierKala> {

    private final Context context;
    private final List<ReportSupplierKala> list;

    public ReportSupplierKalaAdapter(Context context, List<ReportSupplierKala> list) {
        super(context, R.layout.report_supplier_kala_item, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder;
        // Inflation happens under the app's default theme, so the row takes its style from that
        // theme rather than from the theme of the passed context. The view lookups run once for
        // each created view.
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

        // The background is set on every call because recycled views keep the color of their last
        // position; even positions use colorEven, odd ones colorOdd.
        if(position % 2 == 0){
            //zoj
            v.setBackgroundColor(getContext().getResources().getColor(R.color.colorEven));
        } else {
            //fard
            v.setBackgroundColor(getContext().getResources().getColor(R.color.colorOdd));
        }

        viewHolder = (ViewHolder) v.getTag();

        // Only the code gets Arabic digits. The name is shown as it is, and MasterK, AllK and
        // PriceK are passed unchanged to convert.stToRial.
        viewHolder.clmn1.setText(NumberConverter.convertEnglishToArabic(list.get(position).Code));
        viewHolder.clmn2.setText(list.get(position).Name);
        viewHolder.clmn3.setText(convert.stToRial(list.get(position).MasterK));
        viewHolder.clmn4.setText(convert.stToRial(list.get(position).AllK));
        viewHolder.clmn5.setText(convert.stToRial(list.get(position).PriceK));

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
