/*
 * Binds a list of NewCustomer items to list rows showing Tblo, names, an id and a status icon, and
 * keeps each item's selected flag in step with its row checkbox. getItemsSelected collects the
 * items the user ticked. refresh redraws the rows after the list changes. getItems returns the
 * same list object the adapter was built with, so changes made through it show after refresh.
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

import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.NewCustomer;

import vision.pocketpconline.R;

public class NewCustomerListAdapter extends ArrayAdapter<NewCustomer> {
    private final Activity context;
    private final List<NewCustomer> list;


    public List<NewCustomer> getItems() {
        return list;
    }

    public NewCustomerListAdapter(Activity context,
                                  List<NewCustomer> list) {
        super(context, R.layout.grid_item_new_buyer, list);
        this.context                =   context;
        this.list                   =   list;
    }

    /**
     * Builds a new list of the items whose selected flag is set, in list order. The list is empty
     * when none are ticked.
     */
    public List<NewCustomer> getItemsSelected() {
        List<NewCustomer> list = new ArrayList<NewCustomer>();
        for (NewCustomer item : this.list) {
            if(item.isSelected())
                list.add(item);
        }
        return list;
    }
    public void refresh()
    {
        this.notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewCustomer item = list.get(position);
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered, and its views are stored in
        // a ViewHolder tag. Recycled rows reuse that holder below.
        if (convertView == null){
            convertView = context.getLayoutInflater().inflate(R.layout.grid_item_new_buyer, null);
            holder = new ViewHolder();
            holder.clmnBuyerTablo   = (TextView)    convertView.findViewById(R.id.clmnBuyerTablo);
            holder.clmnBuyerNameF   = (TextView)    convertView.findViewById(R.id.clmnBuyerNameF);
            holder.clmnBuyerSurname = (TextView)    convertView.findViewById(R.id.clmnBuyerSurname);
            holder.clmnBuyerFirstName=(TextView)    convertView.findViewById(R.id.clmnBuyerFirstName);
            holder.clmnBuyerCode    = (TextView)    convertView.findViewById(R.id.clmnBuyerCode);
            holder.imgSent          = (ImageView)   convertView.findViewById(R.id.sent);
            holder.checkBox         = (AppCompatCheckBox)    convertView.findViewById(R.id.checkNewBuyer);
            convertView.setTag(holder);
        }
        // Even and odd positions get alternating background colours. The colour is set on every
        // call because a recycled view may carry the other one.
        if(position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
        }
        holder = (ViewHolder) convertView.getTag();
        // A fresh listener bound to this row's item is attached before setChecked below. The
        // restored state is therefore written back to this item, not to the item the recycled view
        // showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelected(isChecked);
            }
        });
        holder.clmnBuyerTablo.setText(item.getTblo());
        holder.clmnBuyerSurname.setText(item.getSurname());
        holder.clmnBuyerFirstName.setText(item.getFirstName());
        // Supervisors see the visitor name line with a fixed label and the item's server id. Other
        // users get the line hidden and see the local id.
        if(VisionUtil.isSuperVisor())
        {
            holder.clmnBuyerNameF.setVisibility(View.VISIBLE);
            holder.clmnBuyerNameF.setText("نام ویزیتور: " + item.getNameF());
            holder.clmnBuyerCode.setText(String.valueOf(item.getServerId()));
        }
        else
        {
            holder.clmnBuyerNameF.setVisibility(View.GONE);
            holder.clmnBuyerCode.setText(String.valueOf(item.getId()));
        }
        holder.checkBox.setChecked(item.isSelected());
        // A sent value of 1 takes precedence. Otherwise a Vaz of 2 or 3 picks its own icon, and
        // any other value shows the unsent icon.
        if(item.getSent()==1)
        {
            holder.imgSent.setImageResource(R.drawable.sent);
        }
        else if(item.getVaz()==2){
            holder.imgSent.setImageResource(R.drawable.greencir);
        }
        else if(item.getVaz()==3){
            holder.imgSent.setImageResource(R.drawable.delete_image);
        }
        else
        {
            holder.imgSent.setImageResource(R.drawable.unsent);
        }
    return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        public TextView         clmnBuyerTablo;
        public TextView         clmnBuyerNameF;
        public TextView         clmnBuyerSurname;
        public TextView         clmnBuyerFirstName;
        public TextView         clmnBuyerCode;
        public ImageView        imgSent;
        public AppCompatCheckBox     checkBox;
    }
}
