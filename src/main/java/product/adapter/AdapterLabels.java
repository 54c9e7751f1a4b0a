/*
 * Shows a paged list of LabelImageDao labels, each as a name and a checkbox, keeping each label's
 * selection in its public checked field. Clicking the name or the checkbox updates checked, then
 * has FragmentListLabels show its delete control while its getAllSelectedItems is non-empty.
 * Because the state lives on the items, getView redraws it from data for recycled rows.
 */
package product.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.db.visionw.models.LabelImageDao;
import com.paging.listview.PagingBaseAdapter;

import java.util.List;

import product.pages.Fragments.FragmentListLabels;

import vision.pocketpconline.R;

public class AdapterLabels extends PagingBaseAdapter<LabelImageDao> {

    private final Activity context;
    private FragmentListLabels fragmentListLabels;

    public AdapterLabels(Activity context, final FragmentListLabels fragmentListLabels) {
        this.context = context;
        this.fragmentListLabels = fragmentListLabels;
    }

    public class ViewHolder {
        CheckBox chSelect;
        TextView txtName;
        ViewGroup viewGroup;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LabelImageDao getItem(int position) {
        // A null or empty list returns null instead of throwing; with items present, an
        // out-of-range position still throws.
        if (items != null && items.size() > 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Returns the adapter's own list field, so changes to it appear in the view after
     * notifyDataSetChanged.
     */
    public List<LabelImageDao>  getItems() {
        return  items;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View rowView = convertView;

        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();

            rowView = inflater.inflate(R.layout.adapter_label, null);

            // configure view holder
            holder = new ViewHolder();

            holder.chSelect = (CheckBox) rowView.findViewById(R.id.chx_select);
            holder.txtName = (TextView) rowView.findViewById(R.id.txt_name);
            holder.viewGroup = (ViewGroup) rowView.findViewById(R.id.viewgroup);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // The checked state comes from the item; setChecked does not fire an OnClickListener, so
        // binding never writes back to the item.
        holder.chSelect.setChecked(getItem(position).checked);

        holder.chSelect.setTag(position);
        holder.txtName.setTag(position);
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts checked based on what the checkbox shows, then redraws so the box
                // matches; for example, if the box shows unchecked, a tap on the name sets checked
                // to true.
                int position =  Integer.parseInt(v.getTag()+"");
                if (holder.chSelect.isChecked()) {
                    getItem(position).checked= false;
                } else
                    getItem(position).checked = true;
                fragmentListLabels.VisibileDelete(fragmentListLabels.getAllSelectedItems().size() > 0 ? true : false);
                notifyDataSetChanged();
            }
        });



        // set listener on checkbox
        holder.chSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position =  Integer.parseInt(v.getTag()+"");
                CheckBox cb = (CheckBox) v;
                // The checkbox has already toggled when onClick runs, so its state is copied
                // directly without a redraw.
                if (cb.isChecked()) {
                    getItem(position).checked = true;
                } else {
                    getItem(position).checked = false;
                }
                fragmentListLabels.VisibileDelete(fragmentListLabels.getAllSelectedItems().size() > 0 ? true : false);

            }
        });


        holder.txtName.setText(items.get(position).Name);

        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();


    }
}
