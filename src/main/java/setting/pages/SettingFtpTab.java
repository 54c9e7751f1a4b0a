/*
 * Edits the FTP server, path, user and password held by SysDBAdaptor. onCreateView loads the four
 * values, keyed by SysFields, into text fields and wires up the save button. onClick reads the
 * fields back and writes all four in one updateFTP call.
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
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.telnoria.library.AppendLog;

import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class SettingFtpTab extends Fragment implements View.OnClickListener
{

    private AppCompatEditText txtFtpAddressEditText = null;
    private AppCompatEditText txtFtpPathEditText = null;
    private AppCompatEditText txtFtpUserEditText = null;
    private AppCompatEditText txtFtpPassEdiText = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = MyApplication.getLayoutInflaterByTheme(getActivity(), inflater).inflate(R.layout.setting_ftp_tab,
                container, false);
        try {
            // Keeps the keyboard hidden on entry, and locks the host activity to portrait only
            // below Android 8.0 (API 26).
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            txtFtpAddressEditText = (AppCompatEditText) view.findViewById(R.id.txtFtpAddress);
            txtFtpPathEditText = (AppCompatEditText) view.findViewById(R.id.txtFtpPath);
            txtFtpUserEditText = (AppCompatEditText) view.findViewById(R.id.txtFtpUser);
            txtFtpPassEdiText = (AppCompatEditText) view.findViewById(R.id.txtFtpPass);
            Button btnSaveFtpConfig = (Button) view.findViewById(R.id.btnSaveFtpConfig);

            SysDBAdaptor db = new SysDBAdaptor(getActivity());
            txtFtpAddressEditText.setText(db.fetchValue(SysFields.FTPServer));
            txtFtpPathEditText.setText(db.fetchValue(SysFields.FTPPath));
            txtFtpUserEditText.setText(db.fetchValue(SysFields.FTPUser));
            txtFtpPassEdiText.setText(db.fetchValue(SysFields.FTPPass));

            // The listener is attached last in the try block, so onClick can only run if every
            // view lookup and load above succeeded.
            btnSaveFtpConfig.setOnClickListener(this);

        } catch (Exception ex) {
            // Load failures are logged and shown as a toast, and the inflated view is still
            // returned.
            AppendLog.appendLogForce(ex);
            Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        SysDBAdaptor db = new SysDBAdaptor(getActivity());

        // Address, path and password are trimmed, but the user name is stored exactly as typed,
        // surrounding spaces included.
        String ftpAddress = txtFtpAddressEditText.getText().toString().trim();
        String ftpPath = txtFtpPathEditText.getText().toString().trim();
        String ftpUser = txtFtpUserEditText.getText().toString();
        String ftpPass = txtFtpPassEdiText.getText().toString().trim();
        db.updateFTP(ftpAddress, ftpPath, ftpUser, ftpPass);
        // db.clear() runs after the update, and the confirmation toast appears once both calls
        // return.
        db.clear();
        Toast.makeText(getActivity(), "ذخيره شد", Toast.LENGTH_LONG).show();
    }
}
