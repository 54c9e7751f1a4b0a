/*
 * Lets the user view and edit the web service IP and port kept in the system settings table.
 * onCreateView fills two text fields from stored values, and the save button writes both texts
 * back through SysDBAdaptor and confirms with a toast.
 */
package setting.pages;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telnoria.library.AppendLog;

import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class SettingWebServiceTab extends Fragment implements View.OnClickListener
{
    /**
     * Assigned in onCreateView, and onClick reads them when saving.
     */
    EditText txtipTextView = null;
    EditText txtPortTextView = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        inflater = MyApplication.getLayoutInflaterByTheme(getActivity(), inflater);

        View rootView = inflater.inflate(R.layout.setting_webservice_tab, container, false);

        try
        {
            // Keeps the soft keyboard hidden when the screen opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            // The portrait lock is only requested on versions before Android 8.0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            txtipTextView = rootView.findViewById(R.id.txtIp);
            txtPortTextView = rootView.findViewById(R.id.txtPort);

            Button btnSaveTracerConfig = rootView.findViewById(R.id.btnSaveWebServiceConfig);
            btnSaveTracerConfig.setOnClickListener(this);

            SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(getActivity());

            // Pre-fills both fields with the stored values.
            txtipTextView.setText(sysDBAdaptor.fetchValue(SysFields.WebServiceIP));
            txtPortTextView.setText(sysDBAdaptor.fetchValue(SysFields.WebServicePort));
        }
        catch (Exception ex)
        {
            // Any setup failure is logged and its text shown as a toast. The inflated view is
            // still returned.
            AppendLog.appendLogForce(ex);
            Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    @Override
    public void onClick(View view)
    {
        // Only the save button has this listener, so no id check is needed. The raw field texts
        // are stored without validation, then clear is called on the adaptor and a fixed
        // confirmation toast is shown.
        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(getActivity());
        sysDBAdaptor.updateWebService(txtipTextView.getText().toString(), txtPortTextView.getText().toString());
        sysDBAdaptor.clear();
        Toast.makeText(getActivity(), "\u0630\u062e\u064a\u0631\u0647 \u0634\u062f", Toast.LENGTH_LONG).show();
    }
}
