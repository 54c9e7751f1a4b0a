/*
 * Lets the user pick the send type, GPRS or SMS, which is kept in the sys table. onCreateView
 * reads the stored value and orders the spinner items so that value comes first and is selected by
 * default; onClick writes the selected item back.
 */
package setting.pages;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telnoria.library.AppendLog;

import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class SettingSendTab extends Fragment implements View.OnClickListener {
    Spinner cmbSendType;
    /**
     * Default order, replaced in onCreateView according to the stored value.
     */
    String[] items = {"GPRS", "SMS"};

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View root = MyApplication.getLayoutInflaterByTheme(getActivity(), inflator).inflate(R.layout.setting_send_tab, container, false);

        try {
            getActivity().getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            Button btnSaveSendTypeConfig = (Button) root.findViewById(R.id.btnSaveSendTypeConfig);
            cmbSendType = (Spinner) root.findViewById(R.id.cmbSendType);

            SysDBAdaptor dbAdaptor = new SysDBAdaptor(getActivity());
            String SendTypeAnd = dbAdaptor.fetchValue(SysFields.SendTypeAnd);
            // Any stored value other than exactly "GPRS", including an empty one, puts SMS first,
            // so SMS becomes the preselected choice.
            if (SendTypeAnd.equals("GPRS"))
                items = new String[]{"GPRS", "SMS"};
            else
                items = new String[]{"SMS", "GPRS"};

            // The spinner selects position 0 by default, which is why the stored value is placed
            // first.
            ArrayAdapter<String> collectionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
            collectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbSendType.setAdapter(collectionAdapter);

            btnSaveSendTypeConfig.setOnClickListener(this);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSaveSendTypeConfig) {
            SysDBAdaptor sysDB = new SysDBAdaptor(getActivity());
            // The selected label is saved as shown, either "GPRS" or "SMS", and the adapter is
            // then cleared as the SMS tab does after its update.
            sysDB.updateSendType(cmbSendType.getSelectedItem().toString());
            sysDB.clear();
            Toast.makeText(getActivity(), "\u0630\u062e\u064a\u0631\u0647 \u0634\u062f", Toast.LENGTH_LONG).show();
        }
    }
}
