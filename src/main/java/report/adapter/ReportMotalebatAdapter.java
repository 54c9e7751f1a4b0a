/*
 * A paging ListView adapter renders BuyerOutStanding rows through a cached view holder with
 * alternating colours. Prices and MD are formatted with convert.stToRial, and the check number and
 * buyer code are passed through NumberConverter.convertEnglishToArabic. calcSumPrice and
 * calcSumCount give totals over every item currently loaded in the pager's items list, not just
 * the visible rows.
 */
package report.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paging.listview.PagingBaseAdapter;

import java.util.List;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;
import net.teltator.model.entity.BuyerOutStanding;

import vision.pocketpconline.R;

public class ReportMotalebatAdapter extends PagingBaseAdapter<BuyerOutStanding> {

    /**
     * Needed for the layout inflater, colour resources and the label prefixes taken from string
     * resources.
     */
    private final Activity context;

    public ReportMotalebatAdapter(Activity activity) {
        context = activity;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            // Inflated without a parent; the holder is created only here and reused through the
            // tag afterwards.
            contentView = context.getLayoutInflater().inflate(R.layout.grid_buyeroutstanding,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.lblprice = (TextView) contentView.findViewById(R.id.lblProductPrice);
            viewHolder.lbldeadtime = (TextView) contentView.findViewById(R.id.lblCount);
            viewHolder.lblfactorname = (TextView) contentView
                    .findViewById(R.id.lblProductName);
            viewHolder.lbldate = (TextView) contentView.findViewById(R.id.lblProductCode);
            viewHolder.lblmande1 = (TextView) contentView.findViewById(R.id.lblmande);
            viewHolder.lblnamek = (TextView) contentView.findViewById(R.id.lblnamek);
            viewHolder.lblBuyerCode = (TextView) contentView.findViewById(R.id.lblBuyerCode);
            contentView.setTag(viewHolder);
        }
        // Both parity branches set a colour, so recycled rows are always recoloured for their new
        // position.
        if (position % 2 == 0)
            contentView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        else
            contentView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));

        viewHolder = (ViewHolder) contentView.getTag();
        // getprice is turned into a String with String.valueOf before stToRial, because the
        // formatter takes a string.
        viewHolder.lblprice.setText(convert.stToRial(String.valueOf(items.get(position)
                .getprice())));
        viewHolder.lbldeadtime.setText(items.get(position).getDateP());
        viewHolder.lblfactorname.setText(NumberConverter.convertEnglishToArabic(items.get(position).getnumbercheck()));
        viewHolder.lbldate.setText(items.get(position).getdateF());
        viewHolder.lblmande1.setText(convert.stToRial(String.valueOf(items.get(position).getMD())));
        // The localized label from R.string.namek is prefixed directly to the name without an
        // added separator.
        viewHolder.lblnamek.setText(context.getString(R.string.namek) + items.get(position).getNameK());
        // Shows the localized label, the buyer name, then the converted buyer code in parentheses.
        viewHolder.lblBuyerCode
                .setText(context.getString(R.string.buyernameWithColon) + items.get(position).getBuyerName() + "("
                        + NumberConverter.convertEnglishToArabic(items.get(position).getBuyerCode()) + ")");

        return contentView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public BuyerOutStanding getItem(int arg0) {
        return items.get(arg0);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Sums getMD of every loaded item, not getprice. Items with MD 100 and 250 give 350, and a
     * null or empty list gives 0.
     */
    public long calcSumPrice()
    {
        long total=0;
        if(items!=null && items.size()>0)
        {
            for(int count=0;count<items.size();count++)
            {
                total+=items.get(count).getMD();
            }
        }
        return total;
    }
    /**
     * The number of loaded items, with 0 for a null list.
     */
    public long calcSumCount()
    {
        return (items!=null && items.size()>0) ? items.size() : 0;
    }
    public class ViewHolder {
        TextView lblprice;
        TextView lbldeadtime;
        TextView lblfactorname;
        TextView lbldate;
        TextView lblmande1;
        TextView lblnamek;
        TextView lblBuyerCode;
    }
}
