/*
 * Spinner adapter over a plain String array, with separate text colors for the closed view and the
 * drop-down rows. The count and the items are read straight from the array rather than from
 * ArrayAdapter's internal list, and both views inflate the same layout holding one TextView.
 */
package vision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vision.pocketpconline.R;

public class SimpleSpinnerAdapter extends ArrayAdapter<String> {

    public String[] strings;
    public int textColor, textColorDropDown;

    /**
     * strings must be non-null because getCount reads its length; the array reference is kept as
     * given, so later edits to it show on the next redraw.
     */
    public SimpleSpinnerAdapter(@NonNull Context context, String[] strings, int textColor, int textColorDropDown) {
        super(context, R.layout.adapter_simple_spinner);
        this.strings = strings;
        this.textColor = textColor;
        this.textColorDropDown = textColorDropDown;
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return strings[position];
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Ignores convertView and inflates a fresh row on every call; the drop-down rows get
        // textColor.
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_simple_spinner, parent, false);

        TextView txtName = view.findViewById(R.id.txt_name);
        txtName.setText(getItem(position));
        txtName.setTextColor(textColor);

        return view;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The closed spinner view uses textColorDropDown, the opposite pairing from the drop-down
        // rows above.
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_simple_spinner, parent, false);

        TextView txtName = view.findViewById(R.id.txt_name);
        txtName.setText(getItem(position));
        txtName.setTextColor(textColorDropDown);

        return view;
    }
}
