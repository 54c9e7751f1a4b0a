/*
 * Shows ManageOrderListModel entries as rows of the manage_orders layout, each with code, name,
 * price, a sent icon and a checkbox. The checkbox writes its state straight back into the model's
 * selected flag, so the list returned by getItems carries the user's choices. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.List;

import net.teltator.Utils.convert;
import net.teltator.model.ManageOrderListModel;

import vision.pocketpconline.R;

public class ManageOrdersListAdapter extends ArrayAdapter<ManageOrderListModel> {
    private final Activity context;
    private final List<ManageOrderListModel> list;

    public ManageOrdersListAdapter(Activity context, List<ManageOrderListModel> list) {
        super(context, R.layout.manage_orders, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.manage_orders, null);
            viewHolder = new ViewHolder();
            viewHolder.clmnCode = rowView.findViewById(R.id.clmnCode);
            viewHolder.clmnName = rowView.findViewById(R.id.clmnName);
            viewHolder.clmnPrice = rowView.findViewById(R.id.clmnPrice);
            viewHolder.imgSent = rowView.findViewById(R.id.sent);
            viewHolder.checkbox = rowView.findViewById(R.id.check);
            rowView.setTag(viewHolder);
        }

        // Read from the tag on both paths, so a newly inflated row and a recycled one are bound
        // the same way.
        viewHolder = (ViewHolder) rowView.getTag();
        viewHolder.clmnName.setText(list.get(position).getName());
        viewHolder.clmnCode.setText(list.get(position).getCode());
        // Commas are stripped before conversion, so a stored price such as "1,200" reaches
        // stToRial as "1200".
        viewHolder.clmnPrice.setText(convert.stToRial(list.get(position).getPrice().replaceAll(",","")));
        // Detach the recycled row's listener so it does not update the previous item
        viewHolder.checkbox.setOnCheckedChangeListener(null);
        viewHolder.checkbox.setChecked(list.get(position).isSelected());
        // The listener captures this call's position, so ticking the box updates the item the row
        // shows now, not the one it showed before recycling.
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.get(position).setSelected(isChecked);
            }
        });

        // Only the exact string "12" shows the sent icon; any other value, including an empty
        // string, shows unsent. getSent must not return null here, since equals is called on its
        // result.
        if(list.get(position).getSent().equals("12")) {
            viewHolder.imgSent.setImageResource(R.drawable.sent);
        } else {
            viewHolder.imgSent.setImageResource(R.drawable.unsent);
        }

        return rowView;
    }

    /**
     * Returns the backing list itself, so callers read the selected flags set by the checkboxes.
     */
    public List<ManageOrderListModel>getItems(){
        return this.list;
    }

    public class ViewHolder {
        AppCompatCheckBox checkbox;
        TextView clmnCode;
        TextView clmnName;
        ImageView imgSent;
        TextView clmnPrice;
    }
}
