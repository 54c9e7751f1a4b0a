/*
 * Shows BuyerOutStanding records in a paged ListView, reading rows from the items list that
 * PagingBaseAdapter holds. getCount, getItem and getView all index that inherited list, so the
 * view shows whatever the paging base has loaded. getView inflates grid_buyeroutstanding through
 * the Activity's own inflater and keeps seven TextViews in a tagged ViewHolder. It then colors the
 * row by parity and fills it from the item at that position.
 */
package report.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paging.listview.PagingBaseAdapter;

import net.teltator.Utils.convert;
import net.teltator.model.entity.BuyerOutStanding;

import vision.pocketpconline.R;

public class ReturnCheckAdapter extends PagingBaseAdapter<BuyerOutStanding>  {
    private final Activity context;

    public ReturnCheckAdapter(Activity context) {

        this.context = context;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder;

        // Holder fields are bound to layout ids with other names, such as lbldeadtime to lblCount
        // and lbldate to lblProductCode. A change to the layout must follow the ids, not the field
        // names.
        if(v == null){
            LayoutInflater layoutInflater = context.getLayoutInflater();
            v = layoutInflater.inflate(R.layout.grid_buyeroutstanding,null);
            viewHolder = new ViewHolder();
            viewHolder.lblprice = (TextView) v.findViewById(R.id.lblProductPrice);
            viewHolder.lbldeadtime = (TextView) v.findViewById(R.id.lblCount);
            viewHolder.lblfactorname = (TextView) v.findViewById(R.id.lblProductName);
            viewHolder.lbldate = (TextView) v.findViewById(R.id.lblProductCode);
            viewHolder.lblmande1 = (TextView) v.findViewById(R.id.lblmande);
            viewHolder.lblnamek = (TextView) v.findViewById(R.id.lblnamek);
            viewHolder.lblBuyerCode=(TextView)v.findViewById(R.id.lblBuyerCode);
                                  v.setTag(viewHolder);
        }
        if(position % 2 == 0){
            //zoj
            v.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        } else {
            //fard
            v.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
        }

        viewHolder = (ViewHolder) v.getTag();
               // Price and MD are turned into strings with String.valueOf before stToRial. The
               // name and buyer code are prefixed with the namek and buyercodeWithColon resource
               // strings.
               viewHolder.lblprice.setText(convert.stToRial(String.valueOf(items.get(position).getprice())));
               viewHolder.lbldeadtime.setText(items.get(position).getDateP());
               viewHolder.lblfactorname.setText(items.get(position).getnumbercheck());
               viewHolder.lbldate.setText(items.get(position).getdateF());
               viewHolder.lblmande1.setText(convert.stToRial(String.valueOf(items.get(position).getMD())));
               viewHolder.lblnamek.setText(context.getString(R.string.namek)+items.get(position).getNameK());
               viewHolder.lblBuyerCode.setText(context.getString(R.string.buyercodeWithColon)+items.get(position).getBuyerCode());
        return v;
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
    public BuyerOutStanding getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when the items list changes order
        // or size.
        return position;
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
