/*
 * Backs a paged list of item rows, each a map with a "Name" and an optional Boolean "Checked",
 * shown as a name and a checkbox. Tapping either the name or the checkbox updates "Checked" in
 * that row's map. The adapter then asks the owning fragment, when it is a FragmentListKalaInLabel
 * or a FragmentListKalaIsNotInLabel, to show its delete control only while that fragment's
 * getAllSelectedItems is non-empty. Selection is kept in the item maps rather than the views, so
 * recycled rows redraw it from data; the remove methods edit the same items list the pager fills.
 */
package product.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.paging.listview.PagingBaseAdapter;

import java.util.HashMap;
import java.util.List;

import product.pages.Fragments.FragmentListKalaInLabel;
import product.pages.Fragments.FragmentListKalaIsNotInLabel;

import vision.pocketpconline.R;

public class AdapterKalaInLabel extends PagingBaseAdapter<HashMap<String, Object>> {

    private final Activity context;
    /**
     * Held as a plain Fragment; only the two fragment types tested in getView receive selection
     * updates, and any other type is left alone.
     */
    public Fragment fragmentListKalaInLabel;

    public AdapterKalaInLabel(Activity context, Fragment fragmentListKalaInLabel) {
        this.context = context;
        this.fragmentListKalaInLabel = fragmentListKalaInLabel;
    }

    /**
     * Cached child views, stored as the row's tag so that a recycled row skips findViewById.
     */
    public class ViewHolder {
        CheckBox chSelect;
        TextView txtName;
        ViewGroup viewGroup;
    }


    @Override
    public int getCount() {
        // items is inherited from PagingBaseAdapter; this assumes it is non-null.
        return items.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public  List<HashMap<String, Object>> getItems() {
        // Returns null rather than an empty list when there are no items, so callers must
        // null-check.
        if (items != null && items.size() > 0) {
            return  items;
        }
        return null;
    }


    /**
     * Removes by index and always returns true; an index outside a non-empty list throws
     * IndexOutOfBoundsException. It does not call notifyDataSetChanged.
     */
    public boolean removeItem(int Item) {

        if (items != null && items.size() > 0) {
            items.remove(Item);

        }
        return true;
    }

    /**
     * HashMap equality compares contents, so this removes the first map with the same entries, not
     * necessarily the same instance.
     */
    public void removeItem(HashMap<String, Object> Item) {

        if (items != null && items.size() > 0) {
            items.remove(Item);

        }

    }

    /**
     * Unlike removeItem, this matches by reference (==), not by map contents, and refreshes the
     * list once at the end.
     */
    public void removeItems(List<HashMap<String, Object>> kalaList) {
        for (int i = 0; i < kalaList.size(); i++) {
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j)==kalaList.get(i)){
                    items.remove(j);
                }

            }
        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View rowView = convertView;

        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();

            rowView = inflater.inflate(R.layout.adapter_product_in_label, null);

            // configure view holder
            holder = new ViewHolder();

            holder.chSelect = (CheckBox) rowView.findViewById(R.id.chx_select);
            holder.txtName = (TextView) rowView.findViewById(R.id.txt_name_kala);
            holder.viewGroup = (ViewGroup) rowView.findViewById(R.id.viewgroup);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        String kala = items.get(position).get("Name")+"";

        holder.txtName.setText(items.get(position).get("Name")+"");

        // Positions are stored on the view tags because the listeners read the row from the tag at
        // click time; a recycled row gets its tags reset here.
        holder.chSelect.setTag(position);


        // The row is checked only when "Checked" is present and its Boolean is true; a missing key
        // or false unchecks it.
        if (getItem(position).get("Checked") != null && (getItem(position).get("Checked") == null || ((Boolean) getItem(position).get("Checked")) == true)) {
            holder.chSelect.setChecked(true);
        } else {
            holder.chSelect.setChecked(false);
        }

        holder.txtName.setTag(position);
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the map's state based on what the checkbox currently shows, then redraws
                // all rows so the checkbox catches up; for example, if the box shows unchecked, a
                // tap on the name stores true.
                int position =  Integer.parseInt(v.getTag()+"");
                if (holder.chSelect.isChecked()) {
                    getItem(position).put("Checked", false);
                } else
                    getItem(position).put("Checked", true);
                if (fragmentListKalaInLabel instanceof FragmentListKalaInLabel){
                    ((FragmentListKalaInLabel) fragmentListKalaInLabel).VisibileDelete(((FragmentListKalaInLabel) fragmentListKalaInLabel).getAllSelectedItems().size() > 0 ? true : false);
                }
                if (fragmentListKalaInLabel instanceof  FragmentListKalaIsNotInLabel){
                    ((FragmentListKalaIsNotInLabel) fragmentListKalaInLabel).VisibileDelete(((FragmentListKalaIsNotInLabel) fragmentListKalaInLabel).getAllSelectedItems().size() > 0 ? true : false);
                }
                notifyDataSetChanged();
            }
        });



        // set listener on checkbox
        holder.chSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position =  Integer.parseInt(v.getTag()+"");
                CheckBox cb = (CheckBox) v;
                // The checkbox has already toggled itself by the time onClick runs, so its new
                // state is copied into the map and no redraw is needed.
                if (cb.isChecked()) {
                    getItem(position).put("Checked", true);
                } else {
                    getItem(position).put("Checked", false);
                }

                if (fragmentListKalaInLabel instanceof FragmentListKalaInLabel){
                    ((FragmentListKalaInLabel) fragmentListKalaInLabel).VisibileDelete(((FragmentListKalaInLabel) fragmentListKalaInLabel).getAllSelectedItems().size() > 0 ? true : false);
                }
                if (fragmentListKalaInLabel instanceof  FragmentListKalaIsNotInLabel){
                    ((FragmentListKalaIsNotInLabel) fragmentListKalaInLabel).VisibileDelete(((FragmentListKalaIsNotInLabel) fragmentListKalaInLabel).getAllSelectedItems().size() > 0 ? true : false);
                }
            }
        });


        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
