/*
 * Labels each spinner row, both the closed spinner and its drop-down, with its CityDao's CityName:
 * ArrayAdapter inflates or recycles the row, then named overwrites its text.
 */
package buyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.db.visionr.models.CityDao;

import java.util.List;

public class CitySpinnerAdapter extends ArrayAdapter<CityDao> {

    public CitySpinnerAdapter(Context context, int resource, List<CityDao> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return named(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named(position, super.getDropDownView(position, convertView, parent));
    }

    /**
     * The cast requires the row resource to inflate to a TextView itself, not a layout that holds
     * one; getItem(position) must not be null.
     */
    private View named(int position, View view) {
        ((TextView) view).setText(getItem(position).CityName);
        return view;
    }
}
