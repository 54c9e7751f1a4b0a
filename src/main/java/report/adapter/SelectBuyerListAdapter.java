/*
 * Shows Buyer records from PagingBaseAdapter's items list as rows for choosing a buyer, with
 * address, Tblo, name, code, phone, remaining balance and a cheque summary. getView inflates
 * adapter_select_buyer_age_avg through the Activity's inflater and keeps the views in a tagged
 * ViewHolder. It picks a background from the row's parity and the buyer's Vazk value, then fills
 * the text. For the cheque column it queries BuyerChequeDBAdapter by buyer code and totals the
 * cheques returned.
 */
package report.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buyer.adapter.DB.BuyerChequeDBAdapter;

import com.paging.listview.PagingBaseAdapter;

import java.util.ArrayList;

import net.teltator.Utils.convert;
import net.teltator.model.entity.Buyer;
import net.teltator.model.entity.BuyerCheque;

import vision.pocketpconline.R;

public class SelectBuyerListAdapter extends PagingBaseAdapter<Buyer>  {
    private final Activity context;

    public SelectBuyerListAdapter(Activity context) {

        this.context = context;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder;

        if(v == null){
            LayoutInflater layoutInflater = context.getLayoutInflater();
            v = layoutInflater.inflate(R.layout.adapter_select_buyer_age_avg,null);
            viewHolder = new ViewHolder();
            viewHolder.clmnBuyerAddress = v.findViewById(R.id.clmnBuyerAddress);
            viewHolder.clmnBuyerTablo = v.findViewById(R.id.clmnBuyerTablo);
            viewHolder.clmnBuyerName = v.findViewById(R.id.clmnBuyerName);
            viewHolder.clmnBuyerCode = v.findViewById(R.id.clmnBuyerCode);
            viewHolder.clmnBuyerTell = v.findViewById(R.id.clmnBuyerTell);
            viewHolder.clmnMandeh = v.findViewById(R.id.txt_mande);
            viewHolder.clmnCheck = v.findViewById(R.id.txt_check);
              viewHolder.chkSelectFactur =v.findViewById(R.id.chk_select_factur);
            v.setTag(viewHolder);
        }
        // Parity picks colorEven or colorOdd, but in either branch a buyer whose getVazk() is not
        // "1" gets the fixed color 0x80000000 instead. getVazk() is expected to be non-null here.
        if(position % 2 == 0){
            //zoj
            v.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
            if (!items.get(position).getVazk().equals("1"))
                v.setBackgroundColor(0x80000000);
        } else {
            //fard
            v.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
            if (!items.get(position).getVazk().equals("1"))
                v.setBackgroundColor(0x80000000);
        }

        viewHolder = (ViewHolder) v.getTag();
        viewHolder.clmnBuyerAddress .setText(items.get(position).getAddB());
        viewHolder.clmnBuyerTablo.setText(items.get(position).getTblo());
        viewHolder.clmnBuyerName.setText(items.get(position).getName());
        viewHolder.clmnBuyerCode.setText(items.get(position).getBuyerCode());
        // The remaining balance is placed into the accountRemain_with_percent format string with
        // String.format.
        viewHolder.clmnMandeh.setText(String.format(context.getString(R.string.accountRemain_with_percent),items.get(position).getMandeh()));

        // sum starts at zero for each row and collects the price of every cheque. The text is the
        // cheque count, a dash and the stToRial form of the total, so two cheques of 1000 and 500
        // give "2-" followed by stToRial("1500"), and a buyer with no cheques gets a count and
        // total of 0.
        long sum = 0;
        // Cheques are read from the database every time this row is drawn.
        ArrayList<BuyerCheque> chks=new BuyerChequeDBAdapter(context).selectbuyercheque(items.get(position).getBuyerCode());
        for (BuyerCheque chk:chks
        ) {
            sum +=chk.getprice();
        }
        viewHolder.clmnCheck.setText(String.format(context.getString(R.string.chequeRemain_with_percent),chks.size()+"-"+convert.stToRial(String.valueOf(sum))));

        // A null mobile shows the telephone alone; otherwise the telephone and the mobile are
        // shown on two lines.
        if ((items.get(position).getMobile()==null)) viewHolder.clmnBuyerTell.setText(items.get(position).getTel());
        else viewHolder.clmnBuyerTell.setText(items.get(position).getTel()+"\n"+items.get(position).getMobile());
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
    public Buyer getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items changes.
        return position;
    }


    public class ViewHolder {
        TextView clmnBuyerAddress;
        TextView clmnBuyerTablo;
        TextView clmnBuyerName;

        TextView clmnBuyerCode;
        TextView clmnBuyerTell;
        TextView clmnMandeh;
        TextView clmnCheck;
        ImageView chkSelectFactur;
    }


}
