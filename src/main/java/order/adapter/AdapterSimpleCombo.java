/*
 * Supplies a spinner with OrdersMasterDao items. Both the closed view and each drop-down row show
 * the item's VisitorName in the txt_name field of adapter_simple_spinner.
 */
package order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.db.visionw.models.OrdersMasterDao;

import vision.pocketpconline.R;

public class AdapterSimpleCombo extends ArrayAdapter<OrdersMasterDao> {
    /**
     * Starts with no items, which are added through the ArrayAdapter add methods.
     */
    public AdapterSimpleCombo(@NonNull Context context) {
        super(context, R.layout.adapter_simple_spinner);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates a new view on every call instead of reusing convertView. Concatenating with ""
        // shows a null VisitorName as the text "null".
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_simple_spinner, parent, false);
        TextView spinnerText = (TextView) view.findViewById(R.id.txt_name);
        spinnerText.setText("" + getItem(position).VisitorName);
        return view;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_simple_spinner, parent, false);
        TextView spinnerText = (TextView) view.findViewById(R.id.txt_name);
        spinnerText.setText("" + getItem(position).VisitorName);
        return view;
    }
}
