/*
 * Labels each UserDao in a spinner by its Name. Both the closed view and the drop-down rows reuse
 * ArrayAdapter's inflated row, then replace the text of txt_name.
 */
package main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.db.visionr.models.UserDao;

import java.util.List;

import vision.pocketpconline.R;

/**
 * The login screen's user list: the local Users rows by name; the blank-name entry is the admin.
 */
public class UsersMaterialSpinnerAdapter extends ArrayAdapter<UserDao> {

    public UsersMaterialSpinnerAdapter(Context context, List<UserDao> users) {
        super(context, R.layout.adapter_simple_spinner, R.id.txt_name, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return name(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return name(super.getDropDownView(position, convertView, parent), position);
    }

    private View name(View view, int position) {
        // A null, empty or whitespace-only name shows the first entry of users_setting_types
        // instead.
        String name = getItem(position).Name;
        ((TextView) view.findViewById(R.id.txt_name)).setText(name == null || name.trim().isEmpty()
                ? getContext().getResources().getStringArray(R.array.users_setting_types)[0] : name);
        return view;
    }
}
