/*
 * Shows a list of BuyerW items with Tblo, name, buyer code, a checkbox and a sent icon, and keeps
 * each item's selected flag in step with its checkbox. Each row's checkbox listener is created
 * once, when the row is inflated. The listener finds its item through the checkbox tag, which
 * getView resets to the current item on every call.
 */
package buyer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.List;

import net.teltator.model.entity.BuyerW;

import vision.pocketpconline.R;

public class buyerwListAdapter extends ArrayAdapter<BuyerW> {
    private final Activity context;
    private final List<BuyerW> list;

    public buyerwListAdapter(Activity context, List<BuyerW> list) {
        super(context,R.layout.grid_item_buyerw, list);
        this.list                   = list;
        this.context                = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // ConvertView is not recycled
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.grid_item_buyerw, null);
            viewHolder = new ViewHolder();
            viewHolder.clmnBuyerTablo           = (TextView)        convertView.findViewById(R.id.clmnBuyerTablo);
            viewHolder.clmnBuyerName            = (TextView)        convertView.findViewById(R.id.clmnBuyerName);
            viewHolder.clmnBuyerCode            = (TextView)        convertView.findViewById(R.id.clmnBuyerCode);
            viewHolder.sendimage                = (ImageView)       convertView.findViewById(R.id.sent);
            viewHolder.checkBox                 = (AppCompatCheckBox)    convertView.findViewById(R.id.chkcashing);
            // Registered only when the row is created. Reused rows keep this listener, which is
            // why it reads the item from the tag instead of capturing it.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // the check box carries the row's item as its tag
                    BuyerW checkBuyerW = (BuyerW) buttonView.getTag();
                    checkBuyerW.setSelected(buttonView.isChecked());
                }

            });

            convertView.setTag(viewHolder);
            viewHolder.checkBox.setTag(list.get(position));
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
            // The tag moves to the current item before setChecked below. The listener that call
            // may trigger then updates this row's item, not the one the recycled view last showed.
            viewHolder.checkBox.setTag(list.get(position));
        }

        // Alternating colours are reapplied on each call, since a recycled row may hold the other
        // one.
        if(position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
        }
        // Reads the holder again from the tag; in both branches above it is the same object.
        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.clmnBuyerTablo.setText(list.get(position).getTblo());
        viewHolder.clmnBuyerName.setText(list.get(position).getName());
        viewHolder.clmnBuyerCode.setText(list.get(position).getBuyerCode());
        viewHolder.checkBox.setChecked(list.get(position).isSelected());
            // Only a send value of exactly 12 shows the sent icon; any other value, including 0,
            // shows unsent.
            if(list.get(position).getsend()!=12) {
                viewHolder.sendimage.setImageResource(R.drawable.unsent);
            }else{
                viewHolder.sendimage.setImageResource(R.drawable.sent);
            }
        return convertView;
    }
    /**
     * Holds the row's views so they are looked up only once per inflated row.
     */
    public class ViewHolder {
        TextView clmnBuyerTablo;
        TextView clmnBuyerName;
        TextView clmnBuyerCode;
        AppCompatCheckBox checkBox;
        ImageView  sendimage;
    }
}
