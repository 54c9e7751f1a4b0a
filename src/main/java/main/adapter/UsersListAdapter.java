/*
 * Labels each UsersSetting in a spinner as its role name from users_setting_types followed by its
 * phone. getView and getDropDownView both let ArrayAdapter inflate or reuse the row, then
 * overwrite txt_name through name().
 */
package main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.db.visionr.models.UsersSetting;

import java.util.List;

import vision.pocketpconline.R;

/**
 * The login screen's list when several phone slots are set (Settings, SMS tab): each slot by its
 * role and phone; the phone-less entry (type 0) is the admin.
 */
public class UsersListAdapter extends ArrayAdapter<UsersSetting> {

    /**
     * The resource and first arguments are ignored; the layout and text view ids are fixed.
     */
    public UsersListAdapter(Context context, int resource, UsersSetting first, List<UsersSetting> users) {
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
        UsersSetting user = getItem(position);
        String[] types = getContext().getResources().getStringArray(R.array.users_setting_types);
        // A null type counts as 0, the first array entry. Type 1 with a null phone shows types[1]
        // followed by a space; a type outside the array shows only the space and phone.
        int type = user.UsersSettingType == null ? 0 : user.UsersSettingType;
        ((TextView) view.findViewById(R.id.txt_name)).setText((type >= 0 && type < types.length ? types[type] : "")
                + " " + (user.UsersSettingTel == null ? "" : user.UsersSettingTel));
        return view;
    }
}
