/*
 * Binds a list of BuyerCheque entries to rows inflated from grid_buyercheck, one row per list
 * position. getView inflates a row only when the list view offers none to recycle. It caches the
 * row's five labels in a ViewHolder stored as the row's tag, then rewrites every label from the
 * entry at the requested position. Because every label is rewritten, a recycled row never keeps
 * text from its earlier entry.
 */
package pay.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.teltator.Utils.convert;
import net.teltator.model.entity.BuyerCheque;

import vision.pocketpconline.R;

public class BuyerChequeListAdapter extends ArrayAdapter<BuyerCheque> {
    private final Activity context;
    /**
     * The same list is handed to the superclass; getView reads entries from this reference by
     * position.
     */
    private final List<BuyerCheque> list;

    public BuyerChequeListAdapter(Activity context, List<BuyerCheque> chequeList) {
        super(context, R.layout.grid_buyercheck, chequeList);
        this.context = context;
        this.list = chequeList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();

            rowView = inflater.inflate(R.layout.grid_buyercheck, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.lblchkdatein = (TextView) rowView.findViewById(R.id.lblchkdatein);
            viewHolder.lblchknum = (TextView) rowView.findViewById(R.id.lblchknum);
            viewHolder.lblchkdater = (TextView) rowView.findViewById(R.id.lblchkdater);
            viewHolder.lblchkprice = (TextView) rowView.findViewById(R.id.lblchkPrice);
            viewHolder.lblchkmoen = (TextView) rowView.findViewById(R.id.lblchkmoen);
            rowView.setTag(viewHolder);
        }

        // This cast holds for fresh and recycled rows alike, since every row this adapter creates
        // gets its holder tag before it leaves getView.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.lblchkdater.setText(String.valueOf(list.get(position).getdater()));
        holder.lblchknum.setText(list.get(position).getnumbercheck());
        holder.lblchkdatein.setText(list.get(position).getdatein());
        holder.lblchkmoen.setText(list.get(position).getMoenName());
        // Only the price goes through convert.stToRial; like dater above, it is turned into a
        // string first with String.valueOf.
        holder.lblchkprice.setText(convert.stToRial(String.valueOf(list.get(position).getprice())));

        return rowView;
    }

    public class ViewHolder {

        TextView lblchkdatein;
        TextView lblchkdater;
        TextView lblchknum;
        TextView lblchkmoen;
        TextView lblchkprice;
    }
}
