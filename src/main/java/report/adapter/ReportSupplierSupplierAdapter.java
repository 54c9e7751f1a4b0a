/*
 * Shows ReportSupplierSupplier records as four-column ListView rows. getView inflates
 * report_supplier_supplier_item only when no recycled view is passed, and keeps the four TextViews
 * in a ViewHolder stored as the view's tag. It then sets an alternating background by position and
 * fills the columns from the constructor's list.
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

import net.teltator.Utils.convert;

import report.classes.ReportSupplierSupplier;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class ReportSupplierSupplierAdapter extends ArrayAdapter<ReportSupplierSupplier> {

    private final Context context;
    private final List<ReportSupplierSupplier> list;

    public ReportSupplierSupplierAdapter(Context context, List<ReportSupplierSupplier> list) {
        super(context, R.layout.report_supplier_supplier_item, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder;
        // The ViewHolder is built only for new views. Recycled views already carry it in their
        // tag, which is read back after the background is set.
        if(v == null){
            LayoutInflater layoutInflater = LayoutInflater.from(new ContextThemeWrapper(context, MyApplication.getDefaultTheme(context)));
            v = layoutInflater.inflate(R.layout.report_supplier_supplier_item,null);
            viewHolder = new ViewHolder();
            viewHolder.clmn1 = (TextView) v.findViewById(R.id.clmn1);
            viewHolder.clmn2 = (TextView) v.findViewById(R.id.clmn2);
            viewHolder.clmn3 = (TextView) v.findViewById(R.id.clmn3);
            viewHolder.clmn4 = (TextView) v.findViewById(R.id.clmn4);
            v.setTag(viewHolder);
        }

        // The background is set on each call so a recycled row never keeps the parity color of the
        // position it showed before.
        if(position % 2 == 0){
            //zoj
            v.setBackgroundColor(getContext().getResources().getColor(R.color.colorEven));
        } else {
            //fard
            v.setBackgroundColor(getContext().getResources().getColor(R.color.colorOdd));
        }

        viewHolder = (ViewHolder) v.getTag();

        // MoenCode and MoenName are shown as they are, with no digit conversion; Price and Vazn go
        // through convert.stToRial.
        viewHolder.clmn1.setText(list.get(position).MoenCode);
        viewHolder.clmn2.setText(list.get(position).MoenName);
        viewHolder.clmn3.setText(convert.stToRial(list.get(position).Price));
        viewHolder.clmn4.setText(convert.stToRial(list.get(position).Vazn));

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
    }

}
