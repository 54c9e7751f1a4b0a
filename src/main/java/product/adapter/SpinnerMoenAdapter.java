/*
 * Feeds a list of Moen units to a spinner through the platform's simple spinner layouts. Both the
 * closed view and each dropdown row show getNameT() in place of the adapter's default toString
 * text.
 */
package product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.teltator.model.entity.Moen;

/**
 * Spinner of product units (Moen); each row shows the unit name.
 */
public class SpinnerMoenAdapter extends ArrayAdapter<Moen> {

    public SpinnerMoenAdapter(Context context, ArrayList<Moen> items) {
        // Both platform layouts are a single TextView, which is what lets getView and
        // getDropDownView cast the row to TextView.
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // super has already bound the row with toString; setText then replaces that text with the
        // unit name.
        view.setText(getItem(position).getNameT());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getNameT());
        return view;
    }
}
