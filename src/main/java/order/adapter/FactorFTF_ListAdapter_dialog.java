/*
 * Shows a list of FactorFTFDao rows, each with its Amk and Sharh and an amount. For supervisors
 * the amount is worked out from a percentage of one of the two prices passed to the constructor,
 * or taken from TMS, and it is negated for one Amk value; other users see the stored PriceSum. Row
 * views are recycled through a cached holder.
 */
package order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.db.visionr.models.FactorFTFDao;

import java.util.List;

import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;

import vision.pocketpconline.R;

public class FactorFTF_ListAdapter_dialog extends ArrayAdapter<FactorFTFDao> {
    /**
     * Price is the base for DTFM percentages and PriceP the base for DTFP percentages.
     */
    private long Price, PriceP;
    private final Activity context;
    private final List<FactorFTFDao> list;

    /**
     * Cached in the row's tag so that findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        protected TextView Amk;
        protected TextView sharh;
        protected TextView PriceSum;
    }

    public FactorFTF_ListAdapter_dialog(Activity context, List<FactorFTFDao> list, long price, long priceP) {
        super(context, R.layout.order_factor_ftf_row_list, list);
        this.context = context;
        this.list = list;
        Price = price;
        PriceP = priceP;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;
        // A new row is inflated only when no recycled view is passed in.
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.order_factor_ftf_row_list, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.Amk = (TextView) rowView.findViewById(R.id.textView2);
            viewHolder.sharh = (TextView) rowView.findViewById(R.id.textView3);
            viewHolder.PriceSum = (TextView) rowView.findViewById(R.id.textView1);
            rowView.setTag(viewHolder);
        }
        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.Amk.setText(list.get(position).Amk);
        holder.sharh.setText(list.get(position).Sharh);
        // DTFM takes precedence when both percentages are positive, and TMS is used only when
        // neither is.
        if (VisionUtil.isSuperVisor()) {
            if (list.get(position).DTFM > 0) {
                // Price is multiplied before dividing by 100, so the remainder is kept.
                // For example, Price 1,250 with DTFM 10 gives 12,500 / 100 = 125.
                long sumReal = (long) ((Price * list.get(position).DTFM) / 100.0);
                // Rows whose Amk equals this literal show the amount as a negative figure.
                long sumResult = list.get(position).Amk.equals("كسر") ? (sumReal * -1) : sumReal;
                holder.PriceSum.setText(convert.stToRial("" + sumResult));
            } else if (list.get(position).DTFP > 0) {
                // For example, PriceP 2,000 with DTFP 5 gives 10,000 / 100 = 100.
                long sumReal = (long) ((PriceP * list.get(position).DTFP) / 100.0);
                long sumResult = list.get(position).Amk.equals("كسر") ? (sumReal * -1) : sumReal;
                holder.PriceSum.setText(convert.stToRial("" + sumResult));
            } else {
                long sumReal = list.get(position).TMS;
                long sumResult = list.get(position).Amk.equals("كسر") ? (sumReal * -1) : sumReal;
                holder.PriceSum.setText(convert.stToRial("" + sumResult));
            }
        } else {
            // Non-supervisors see the stored PriceSum as it stands, with no sign change.
            holder.PriceSum.setText(convert.stToRial("" + list.get(position).PriceSum));
        }
        return rowView;
    }
}
