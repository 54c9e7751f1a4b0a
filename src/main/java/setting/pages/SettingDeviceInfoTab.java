/*
 * Shows the device identifier read from AppSetting in a text field on its own settings tab.
 */
package setting.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import vision.application.MyApplication;
import vision.classes.AppSetting;
import vision.pocketpconline.R;

public class SettingDeviceInfoTab extends Fragment {

    private EditText et_deviceid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through MyApplication's theme-aware inflater and keeps the field reference for
        // onViewCreated.
        View view = MyApplication.getLayoutInflaterByTheme(getActivity(), inflater).inflate(R.layout.setting_deviceinfo_tab, container, false);

        et_deviceid = (EditText) view.findViewById(R.id.et_deviceid);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so et_deviceid is already bound. The value is read from a new
        // AppSetting each time the view is recreated.
        AppSetting s = new AppSetting(getActivity());
        String deviceId = s.getDeviceId();
        et_deviceid.setText(deviceId);
    }
}
