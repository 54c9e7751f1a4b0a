/*
 * Renders a mixed list of Sabt_Daryafti records into sabt_daryafti_list_row rows, choosing the
 * nested record by the record's Type string: chek, bankd or P, or nhf. getView recycles rows
 * through a ViewHolder kept in the row tag and paints alternating backgrounds by position. It then
 * fills the four labels from whichever nested record (CheckD, BankD or NHF) the Type selects. The
 * send icon comes from that record's Send field.
 */
package pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.teltator.Utils.convert;
import net.teltator.model.Sabt_Daryafti;

import vision.classes.RegxClass;
import vision.pocketpconline.R;

public class Sabt_Daryafti_ListAdapter_View extends ArrayAdapter<Sabt_Daryafti> {
    private final Activity context;
    private final List<Sabt_Daryafti> list;
    public Sabt_Daryafti_ListAdapter_View(Activity context, List<Sabt_Daryafti> list) {
        super(context, R.layout.sabt_daryafti_list_row, list);
        this.context = context;
        this.list = list;
    }

    public class ViewHolder {

        TextView lblProductCode;
        TextView lblProductName;
        TextView lblCount;
        TextView lblProductPrice;
        ImageView picsend;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.sabt_daryafti_list_row, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.lblProductCode = (TextView) rowView.findViewById(R.id.lblProductCode);
            viewHolder.lblProductName = (TextView) rowView.findViewById(R.id.lblProductName);
            viewHolder.lblCount = (TextView) rowView.findViewById(R.id.lblCount);
            viewHolder.lblProductPrice = (TextView) rowView.findViewById(R.id.lblProductPrice);
            viewHolder.picsend = (ImageView) rowView.findViewById(R.id.imageViewsend);
            rowView.setTag(viewHolder);
        }

        // The background is set on every call so a recycled row takes the color of its new
        // position; for example, position 3 gives colorOdd and position 4 gives colorEven.
        if (position % 2 == 0)
            rowView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        else
            rowView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();

        // sendStatus stays 0 when Type matches none of the branches, so such rows show bg_not. Their text
        // keeps whatever the recycled row displayed before.
        int sendStatus = 0;
        // chek, bankd and nhf are compared exactly, while P is matched after toUpperCase, so a
        // lowercase p also takes the bank branch.
        String type = list.get(position).Type;
        if (type.equals("chek")) {
            // The labels are filled by column, not by their names: lblProductCode gets the date,
            // lblProductName the kind, lblCount the formatted amount and lblProductPrice the
            // RadifRow value.
            holder.lblProductCode.setText(""+list.get(position).CheckD.datein);
            holder.lblProductName.setText(""+ context.getString(R.string.chek));
            holder.lblCount.setText(convert.stToRial(String.valueOf(list.get(position).CheckD.Price)));
            holder.lblProductPrice.setText(""+list.get(position).CheckD.RadifRow);
            sendStatus = list.get(position).CheckD.Send;
        } else if (type.equals("bankd") || type.toUpperCase().equals("P")){
            // P and bankd both read the BankD record; the only difference is the kind label, which
            // shows pos for P and havale otherwise.
            boolean isPOS = type.toUpperCase().equals("P");
            holder.lblProductCode.setText(""+list.get(position).BankD.DateB);
            holder.lblProductName.setText( (!isPOS ? ""+ context.getString(R.string.havale) : ""+context.getString(R.string.pos)));
            holder.lblCount.setText(convert.stToRial(String.valueOf(list.get(position).BankD.Price)));
            holder.lblProductPrice.setText(""+list.get(position).BankD.RadifRow);

            sendStatus = list.get(position).BankD.Send;
        } else if (type.equals("nhf")) {
            holder.lblProductCode.setText(""+list.get(position).NHF.DateP);
            holder.lblProductName.setText(""+ context.getString(R.string.naghd));
            // The amount shown is PriceH plus PriceN minus Priced. For example, 5000 + 2000 - 1000
            // gives 6000. PriceH is unboxed with intValue, while the other two are parsed by
            // RegxClass.parseInt, and the result is then formatted by convert.stToRial.
            holder.lblCount.setText(convert.stToRial(
                    String.valueOf((list.get(position).NHF.PriceH.intValue() + RegxClass.parseInt(list.get(position).NHF.PriceN)) - RegxClass.parseInt(list.get(position).NHF.Priced))));
            holder.lblProductPrice.setText(""+list.get(position).NHF.RadifRow);
            sendStatus = list.get(position).NHF.Send;
        }

        // Only a Send value of exactly 12 shows bg_yes; every other value shows bg_not.
        if (sendStatus == 12)
            holder.picsend.setImageResource(R.drawable.bg_yes);
        else
            holder.picsend.setImageResource(R.drawable.bg_not);

        return rowView;
    }

}
