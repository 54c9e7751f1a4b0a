/*
 * Shows ReturnLicense records in rows of the order_return_license_row_list layout, one row per
 * record with five text fields. The holder of text views is created only for new rows and is read
 * back from the view tag on every call, so recycled rows are simply rebound.
 */
package order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.teltator.model.ReturnLicense;

import vision.pocketpconline.R;

public class ReturnLicense_ListAdapter_dialog extends ArrayAdapter<ReturnLicense> {
    private final Activity context;
    private final List<ReturnLicense> list;

    public ReturnLicense_ListAdapter_dialog(Activity context, List<ReturnLicense> list) {
        super(context, R.layout.order_return_license_row_list, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        View rowView = view;
        if (rowView == null) {
            LayoutInflater inflater = this.context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.order_return_license_row_list, null);
            holder = new ViewHolder();
            holder.RtnJustificationId =  rowView.findViewById(R.id.textView1);
            holder.RefrenceFNumber =  rowView.findViewById(R.id.textView3);
            holder.KalaCode =  rowView.findViewById(R.id.textView4);
            holder.KalaName =  rowView.findViewById(R.id.textView5);
            holder.Mabna =  rowView.findViewById(R.id.textView6);


            rowView.setTag(holder);
        }
        holder = (ViewHolder) rowView.getTag();

        // Concatenating with an empty string turns each field into text whatever its type; an
        // object field that is null shows as the word null.
        holder.RtnJustificationId.setText(this.list.get(position).RtnJustificationId+"");
        holder.RefrenceFNumber.setText(this.list.get(position).RefrenceFNumber+"");
        holder.KalaCode.setText(this.list.get(position).KalaCode +"");
        holder.KalaName.setText(this.list.get(position).KalaName +"");
        // MasterT and SlaveT are each cast to int and joined with a colon; if they hold fractional
        // values, 12.7 and 3.0 show as 12:3.
        holder.Mabna.setText((int) this.list.get(position).MasterT + ":" + (int) this.list.get(position).SlaveT);


        return rowView;
    }

    public class ViewHolder {
        TextView RtnJustificationId;
        TextView RefrenceFNumber;
        TextView KalaCode;
        TextView KalaName;
        TextView Mabna;
    }
}
