/*
 * Spinner adapter that shows the NameP of each tblPriceKindDao in a caller-supplied list. The list
 * is kept in a public field rather than handed to ArrayAdapter, so getCount and getItem read it
 * directly, and getView and getDropDownView draw through getItem. The closed spinner uses a
 * settable text colour, white by default, while dropdown rows are always black.
 */
package buyer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.db.visionr.models.tblPriceKindDao;

import java.util.List;

import vision.pocketpconline.R;

public class AdapterGHK extends ArrayAdapter<tblPriceKindDao> {
    /**
     * Source of every row; the superclass holds no copy of it, so reassigning or changing this
     * list changes what the spinner shows once it next redraws.
     */
    public List<tblPriceKindDao> list;
    public int color = Color.WHITE;

    public AdapterGHK(@NonNull Context context, List<tblPriceKindDao> list) {
        super(context, R.layout.adapter_spinner);
        this.list = list;
    }
    /**
     * Only stores the colour, which takes effect the next time getView runs, so a caller wanting
     * an immediate change has to trigger a redraw itself.
     */
    public void setColor(int color) {
        this.color = color;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_spinner, parent, false);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        txtName.setText(getItem(position).NameP);
        txtName.setTextColor(color);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_spinner, parent, false);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        txtName.setText(getItem(position).NameP);
        txtName.setTextColor(Color.BLACK);
        return convertView;
    }

    @Nullable
    @Override
    public tblPriceKindDao getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
