/*
 * Lists BuyerCheque entries in grid_remaincheque rows using a view holder. A row is inflated only
 * when none is recycled, and its five labels are cached in a ViewHolder stored as its tag. Every
 * call then rewrites all five labels from the entry at the position, showing the getMD amount
 * beside the price. Both amounts are formatted through convert.stToRial.
 */
package pay.adapter;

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

public class RemainChequeListAdapater extends ArrayAdapter<BuyerCheque> {
    private final Activity context;
    private final List<BuyerCheque> list;

    public RemainChequeListAdapater(Activity context, List<BuyerCheque> list) {
        super(context, R.layout.grid_remaincheque, list);
        this.context = context;
        this.list = list;
    }

    /**
     * Its fields are package-visible, so getView sets and reads them directly without accessors.
     */
    public class ViewHolder {

        TextView lblchkdatein;
        TextView lblchkprice;
        TextView lblchknum;
        TextView lblchkmande;
        TextView lblchkmoen;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();

            rowView = inflater.inflate(R.layout.grid_remaincheque, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.lblchkdatein = (TextView) rowView.findViewById(R.id.lblchkdatein);
            viewHolder.lblchknum = (TextView) rowView.findViewById(R.id.lblchknum);
            viewHolder.lblchkmande = (TextView) rowView.findViewById(R.id.lblchkmande);
            viewHolder.lblchkprice = (TextView) rowView.findViewById(R.id.lblchkprice);
            viewHolder.lblchkmoen = (TextView) rowView.findViewById(R.id.lblchkmoen);
            rowView.setTag(viewHolder);
        }

        // Every row reaching here has a holder tag, either set just above or set when it was first
        // inflated.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.lblchkdatein.setText(String.valueOf(list.get(position).getdater()));
        holder.lblchknum.setText(list.get(position).getnumbercheck());
        // getMD and getprice are each converted with String.valueOf before convert.stToRial, so
        // numeric getters can feed the text labels.
        holder.lblchkmande.setText(convert.stToRial(String.valueOf(list.get(position).getMD())));
        holder.lblchkmoen.setText(list.get(position).getMoenName());
        holder.lblchkprice.setText(convert.stToRial(String.valueOf(list.get(position).getprice())));


        return rowView;
    }
}
