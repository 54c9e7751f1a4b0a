/*
 * Lists Path entries in a paged list, showing each one's name and code next to an image button. In
 * filtered mode the button shows the icon passed in and hands the tapped path to IPathSelected.
 * Otherwise it opens MapBoxMapActivity_ for that path's code. The mode and the icon are fixed when
 * the adapter is built and apply to every row.
 */
package order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.paging.listview.PagingBaseAdapter;

import direction.pages.MapBoxMapActivity_;

import net.teltator.model.entity.Path;

import order.interfaces.IPathSelected;

import vision.classes.AppSetting;
import vision.classes.RegxClass;
import vision.pocketpconline.R;

public class PathSelectListAdapter extends PagingBaseAdapter<Path> {

    private final Activity context;
    private boolean isFiltered ;
    private IPathSelected iPathSelected;
    private int filteredIcon;

    public PathSelectListAdapter(Activity context, boolean isFiltered,int filteredIcon, IPathSelected iPathSelected) {
        this.context = context;
        this.isFiltered= isFiltered;
        this.iPathSelected= iPathSelected;
        this.filteredIcon= filteredIcon;
    }

    public int getCount() {
        return items.size();
    }

    public Path getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final View rowView;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.grid_item_select_path, null);
            viewHolder = new ViewHolder();
            viewHolder.clmnName = rowView.findViewById(R.id.clmnName);
            viewHolder.clmnCode = rowView.findViewById(R.id.clmnCode);
            viewHolder.buttonMap = rowView.findViewById(R.id.imageButton_view_map);
            rowView.setTag(viewHolder);
            // Both branches store the row's Path on the button tag; the click handlers below find
            // their path by position or by the button id, not through this tag.
            viewHolder.buttonMap.setTag(items.get(position));

        } else {

            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
            viewHolder.buttonMap.setTag(items.get(position));

        }
        if (position % 2 == 0) {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.colorEven));
        } else {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.colorOdd));
        }

        // Reads back the same holder that the branch above already set.
        viewHolder = (ViewHolder) rowView.getTag();

        viewHolder.clmnName.setText(items.get(position).getNameM());
        viewHolder.clmnCode.setText(items.get(position).getCodeM());
        // The path code, parsed by RegxClass.parseInt, becomes the button's view id, and the
        // unfiltered click handler reads it back as the code of the path to open on the map.
        viewHolder.buttonMap.setId(RegxClass.parseInt(items.get(position).getCodeM()));
        // Keeping the button out of focus lets the list row itself still receive item clicks, as a
        // focusable child in a list row would take them.
        viewHolder.buttonMap.setFocusable(false);
        viewHolder.buttonMap.setFocusableInTouchMode(false);
        if(isFiltered) {
            viewHolder.buttonMap.setImageResource(filteredIcon);
            viewHolder.buttonMap.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    iPathSelected.pathSelected(items.get(position));
                }
            });
        }
        else{
            // Unfiltered rows get a transparent button background and keep the image from the
            // layout, because no image is set in this branch.
            viewHolder.buttonMap.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewHolder.buttonMap.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The switch has only a default case, so every click does the same thing: the
                    // id taken from the path code is passed to ByPathCode and the map activity is
                    // started.
                    switch (v.getId()) {
                        default:

                            int selectedObjectIndex;
                            selectedObjectIndex = v.getId();
                            MapBoxMapActivity_.intent(context).ByPathCode(selectedObjectIndex).start();
                            break;
                    }
                }
            });
        }


        return rowView;
    }

    /**
     * Builds a new AppSetting on the adapter's activity on each call and returns its answer for
     * the given package name.
     */
    public boolean isPackageExisted(String targetPackage) {

        AppSetting appSetting = new AppSetting(context);
        return appSetting.isPackageExisted(targetPackage);

    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView clmnName;
        TextView clmnCode;
        ImageButton buttonMap;

    }
}
