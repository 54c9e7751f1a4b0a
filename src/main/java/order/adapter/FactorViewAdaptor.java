/*
 * Binds a list of FactorF records to rows of the customer_factor_item layout, one row per record,
 * showing its number, date and price. getView inflates a row only when the list gives no recycled
 * view, keeps its three text views in a ViewHolder stored as the row's tag, and reads that holder
 * back when the row is reused. Rows alternate between two background colors by position, and
 * prices go through one number format built for Locale.PRC.
 */
package order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import net.teltator.model.FactorF;

import vision.pocketpconline.R;

public class FactorViewAdaptor extends ArrayAdapter<FactorF> {
    /**
     * Shared by every row; under this locale a price such as 1234567 is written with grouped
     * digits, as 1,234,567.
     */
    NumberFormat numberFormat = NumberFormat.getInstance(Locale.PRC);
    private final Activity context;
    private final List<FactorF> list;

    public FactorViewAdaptor(Activity context, List<FactorF> list) {
        super(context, R.layout.customer_factor_item, list);
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public FactorF getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A fresh holder is built on each call, but for a recycled row it is thrown away and
        // replaced by the one stored in the tag, so only the inflate branch fills it.
        ViewHolder viewHolder = new ViewHolder();
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.customer_factor_item, null);
            viewHolder.lblFactorCode = rowView.findViewById(R.id.lblFactorCode);
            viewHolder.lblFactorDate = rowView.findViewById(R.id.lblFactorDate);
            viewHolder.lblMablagh_gh_pardakht = rowView.findViewById(R.id.lblMablagh_gh_pardakht);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // The color is set on every bind, not only at inflation, because a recycled row still
        // carries the color of the position it showed before; even positions get colorEven and odd
        // ones colorOdd.
        if (position % 2 == 0) {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        } else {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
        }
        viewHolder.lblFactorCode.setText(String.valueOf(list.get(position).getNumber()));
        viewHolder.lblFactorDate.setText(list.get(position).getDateF());
        viewHolder.lblMablagh_gh_pardakht.setText(this.numberFormat.format(list.get(position).getPrice()));
        return rowView;
    }

    public class ViewHolder {
        TextView lblFactorCode;
        TextView lblFactorDate;
        TextView lblMablagh_gh_pardakht;
    }
}
