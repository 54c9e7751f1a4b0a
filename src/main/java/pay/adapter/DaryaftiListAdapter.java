/*
 * Renders rows from a list of string maps, reading the keys Price, Number, Bank, Date and Babat
 * into five labels of report_receive_item. SimpleAdapter holds the data, and from and to go to the
 * superclass, but this getView never calls super and fills the labels itself by key. A row is
 * inflated once and its labels are cached in a ViewHolder tag. A recycled row is refilled on each
 * call. Any exception during lookup or binding is logged through AppendLog instead of being
 * thrown.
 */
package pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telnoria.library.AppendLog;

import java.util.HashMap;
import java.util.List;

import net.teltator.Utils.convert;

import vision.pocketpconline.R;

public class DaryaftiListAdapter extends SimpleAdapter {

    private Activity context;

    public DaryaftiListAdapter(Activity context,
                               List<HashMap<String, String>> data, int resource, String[] from,
                               int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = null;
        try {
            // getItem returns Object, so the element is cast to a map without a check; a key that
            // is absent gives null from get.
            @SuppressWarnings("unchecked")
            final HashMap<String, String> item = (HashMap<String, String>) this
                    .getItem(position);

            if (view == null) {

                LayoutInflater inflater = context.getLayoutInflater();

                rowView = inflater.inflate(R.layout.report_receive_item, null);
                ViewHolder viewHolder = new ViewHolder();

                viewHolder.clmnprice = (TextView) rowView.findViewById(R.id.clmnprice);
                viewHolder.clmnnumber = (TextView) rowView.findViewById(R.id.clmnnumber);
                viewHolder.clmnbank = (TextView) rowView.findViewById(R.id.clmnbank);
                viewHolder.clmndate = (TextView) rowView.findViewById(R.id.clmndate);
                viewHolder.clmnbabat = (TextView) rowView.findViewById(R.id.clmnbabat);
                rowView.setTag(viewHolder);
            } else {
                // A recycled row already carries its ViewHolder from the inflate branch, so only
                // the reference is taken.
                rowView = view;

            }
            ViewHolder holder = (ViewHolder) rowView.getTag();

            // Only the Price value passes through convert.stToRial; the other four keys are shown
            // exactly as stored.
            holder.clmnprice.setText(convert.stToRial(item.get("Price")));
            holder.clmnnumber.setText(item.get("Number"));
            holder.clmnbank.setText(item.get("Bank"));
            holder.clmndate.setText(item.get("Date"));
            holder.clmnbabat.setText(item.get("Babat"));
        } catch (Exception ex)
        {

            // The exception is swallowed after forced logging, so one bad row does not propagate
            // out of getView.
            AppendLog.appendLogForce(ex);
        }
        return rowView;

    }

    public class ViewHolder {
        TextView clmnprice;
        TextView clmnnumber;
        TextView clmnbank;
        TextView clmndate;
        TextView clmnbabat;

    }
}
