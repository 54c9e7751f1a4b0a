/*
 * A paging ListView adapter renders BuyerCheque rows through a cached view holder with alternating
 * colours. MD and price go through convert.stToRial, and the check number and buyer code go
 * through NumberConverter.convertEnglishToArabic. Count, item and id lookups read the pager's
 * items list directly by position.
 */
package report.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paging.listview.PagingBaseAdapter;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;
import net.teltator.model.entity.BuyerCheque;

import vision.pocketpconline.R;

public class ReportReturnCheckAdapter extends PagingBaseAdapter<BuyerCheque> {

    /**
     * An Activity is kept for its layout inflater and colour resources.
     */
    private final Activity context;

    public ReportReturnCheckAdapter(Activity activity) {
        context = activity;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            // Inflated without a parent; the holder with all seven views is created only on this
            // first inflation.
            contentView = context.getLayoutInflater().inflate(R.layout.grid_remaincheque,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.lblchkdatein = (TextView) contentView.findViewById(R.id.lblchkdatein);
            viewHolder.lblchknum = (TextView) contentView.findViewById(R.id.lblchknum);
            viewHolder.lblchkmande = (TextView) contentView.findViewById(R.id.lblchkmande);
            viewHolder.lblchkprice = (TextView) contentView
                    .findViewById(R.id.lblchkprice);
            viewHolder.lblchkmoen = (TextView) contentView.findViewById(R.id.lblchkmoen);
            viewHolder.lblchkbuyercode = (TextView) contentView.findViewById(R.id.lblchkBuyerCode);
            viewHolder.lblchkbuyername = (TextView) contentView.findViewById(R.id.lblchkBuyerName);
            contentView.setTag(viewHolder);
        }
        // Alternates colours by parity and always sets one, so a recycled row never keeps its
        // previous colour.
        if (position % 2 == 0)
            contentView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        else
            contentView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));

        viewHolder = (ViewHolder) contentView.getTag();
        // String.valueOf turns getdater into text whatever its type; a null object becomes the
        // text "null".
        viewHolder.lblchkdatein.setText(String.valueOf(items.get(position).getdater()));
        viewHolder.lblchknum.setText(NumberConverter.convertEnglishToArabic(items.get(position).getnumbercheck()));
        // MD and, below, price are converted to strings before stToRial formatting.
        viewHolder.lblchkmande.setText(convert.stToRial(String.valueOf(items.get(position).getMD())));
        viewHolder.lblchkmoen.setText(items.get(position).getMoenName());
        viewHolder.lblchkprice.setText(convert.stToRial(String.valueOf(items.get(position).getprice())));
        viewHolder.lblchkbuyername.setText(items.get(position).getBuyerName());
        viewHolder.lblchkbuyercode.setText(NumberConverter.convertEnglishToArabic(items.get(position).getBuyerCode()));
        return contentView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Reads items directly, so the paging base must have set the list before the list view
        // queries the count.
        return items.size();
    }
    @Override
    public BuyerCheque getItem(int arg0) {
        return items.get(arg0);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    public class ViewHolder {
        TextView lblchkdatein;
        TextView lblchknum;
        TextView lblchkmande;
        TextView lblchkprice;
        TextView lblchkmoen;
        TextView lblchkbuyername;
        TextView lblchkbuyercode;
    }
}
