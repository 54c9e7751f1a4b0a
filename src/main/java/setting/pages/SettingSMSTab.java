/*
 * Lets the user view and edit an SMS server value and up to three phone/password pairs, each tied
 * to a slot numbered 1, 2 or 3. onCreateView fills the fields first from AppSetting and the
 * current user for that user's own slot, then lets rows from VisitorDBAdapter override them, and
 * records what was loaded in the static old* fields. onClick relies on those old* values to
 * decide, per slot, whether to update a stored row, rename it or insert a new one. When exactly
 * one number is filled and it differs from the stored phone or user type, onClick asks for
 * confirmation and restarts into UpdateActivity, so onCreateView must run before onClick.
 */
package setting.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.db.visionr.models.Business.UserBiz;
import com.db.visionr.models.UsersSetting;
import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.util.List;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.VisitorDBAdapter;
import main.pages.UpdateActivity;

import vision.application.MyApplication;
import vision.classes.AppSetting;
import vision.classes.SettingData;
import vision.pocketpconline.R;

public class SettingSMSTab extends Fragment implements View.OnClickListener {
    EditText txtSmsCenterEditText = null;
    EditText txtMobileNoEditText = null;
    EditText et_MobileNo2 = null;
    EditText et_MobileNo3 = null;
    EditText et_Password1 = null;
    EditText et_Password2 = null;
    EditText et_Password3 = null;
    /**
     * Built from the hosting activity in onCreateView; its phone number seeds the user's own slot
     * and oldPhoneNumber.
     */
    AppSetting appSetting;

    /**
     * Type code of the logged-in user, read as a string in onCreateView and compared with "1", "2"
     * and "3" to choose which slot gets the user's phone and key.
     */
    public String type = "";

    /**
     * Numbers shown in each slot when the view was built. These are static, so every instance
     * shares them, and onCreateView resets them; onClick uses them to find a stored row whose
     * number the user has since edited.
     */
    public static String oldMobile1 = "";
    public static String oldMobile2 = "";
    public static String oldMobile3 = "";

    /**
     * Passwords loaded from stored rows only; the user's own key fills the password field but
     * leaves these empty.
     */
    public static String oldPass1 = "";
    public static String oldPass2 = "";
    public static String oldPass3 = "";

    /**
     * Phone number from AppSetting at view creation. onClick compares the single filled number
     * against it and overwrites it after a change, so a second save with the same number does not
     * request another restart.
     */
    public static String oldPhoneNumber = "";


    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {

        View root = MyApplication.getLayoutInflaterByTheme(getActivity(), inflator).inflate(R.layout.setting_sms_tab, container, false);
        appSetting = new AppSetting(getActivity());

        oldPhoneNumber  = appSetting.getPhoneNumber();

        try {
            // Keeps the soft keyboard hidden when the tab opens; portrait is forced only below
            // Android O.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            txtSmsCenterEditText = (EditText) root.findViewById(R.id.txtSmsCenter);
            txtMobileNoEditText = (EditText) root.findViewById(R.id.txtMobileNo);
            et_MobileNo2 = (EditText) root.findViewById(R.id.et_MobileNo2);
            et_MobileNo3 = (EditText) root.findViewById(R.id.et_MobileNo3);
            et_Password1 = (EditText) root.findViewById(R.id.et_password1);
            et_Password2 = (EditText) root.findViewById(R.id.et_password2);
            et_Password3 = (EditText) root.findViewById(R.id.et_password3);

            Button btnSaveSMSConfig = (Button) root.findViewById(R.id.btnSaveSMSConfig);


            SysDBAdaptor sysDB = new SysDBAdaptor(getActivity());
            // Cleared before loading so a slot with no data does not keep a number left by an
            // earlier instance.
            oldMobile1 = "";
            oldMobile2 = "";
            oldMobile3 = "";
            oldPass1 = "";
            oldPass2 = "";
            oldPass3 = "";

            txtSmsCenterEditText.setText(sysDB.fetchValue(SysFields.SMSServer));

            // The user's type selects the slot that receives the app phone and the user's key; for
            // example type "2" fills the second number and password and sets oldMobile2, while the
            // other slots stay empty unless stored rows exist.
            type = UserBiz.getUser().Type;
            if (type.equals("1")) {
                txtMobileNoEditText.setText(appSetting.getPhoneNumber());
                et_Password1.setText(UserBiz.getUser().Key);
                oldMobile1 = txtMobileNoEditText.getText().toString();
            }
            if (type.equals("3")) {
                et_MobileNo3.setText(appSetting.getPhoneNumber());
                et_Password3.setText(UserBiz.getUser().Key);
                oldMobile3 = et_MobileNo3.getText().toString();
            }
            if (type.equals("2")) {
                et_MobileNo2.setText(appSetting.getPhoneNumber());
                et_Password2.setText(UserBiz.getUser().Key);
                oldMobile2 = et_MobileNo2.getText().toString();
            }


            // Stored rows are applied after the user defaults, so they override them for the same
            // slot. Rows whose type is not 1, 2 or 3 are ignored, and if several rows share a type
            // the last one in the list wins.
            VisitorDBAdapter visitorDBAdapter = new VisitorDBAdapter(getActivity());
            List<UsersSetting> list = visitorDBAdapter.fetchList();
            if (list != null && list.size() > 0) {

                for (UsersSetting user : list) {

                    if (user.UsersSettingType == 1) {
                        txtMobileNoEditText.setText(user.UsersSettingTel);
                        et_Password1.setText(user.UsersSettingPassword);

                        oldMobile1 = user.UsersSettingTel;
                        oldPass1 = user.UsersSettingPassword;
                    } else if (user.UsersSettingType == 2) {
                        et_MobileNo2.setText(user.UsersSettingTel);
                        et_Password2.setText(user.UsersSettingPassword);

                        oldMobile2 = user.UsersSettingTel;
                        oldPass2 = user.UsersSettingPassword;
                    } else if (user.UsersSettingType == 3) {
                        et_MobileNo3.setText(user.UsersSettingTel);
                        et_Password3.setText(user.UsersSettingPassword);

                        oldMobile3 = user.UsersSettingTel;
                        oldPass3 = user.UsersSettingPassword;
                    }

                }

            }


            // The listener is attached only when setup succeeds; on any exception the error is
            // logged, its text is toasted, and the view is still returned without a working save
            // button.
            btnSaveSMSConfig.setOnClickListener(this);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        try {
            SysDBAdaptor sysDB = new SysDBAdaptor(getActivity());
            // The SMS server value and the first slot's number go to the sys table before the
            // per-slot rows are written.
            sysDB.updateSMS(txtSmsCenterEditText.getText().toString(),
                    txtMobileNoEditText.getText().toString());
            sysDB.clear();

            boolean isLogout = false;
            VisitorDBAdapter visitorDBAdapter = new VisitorDBAdapter(getActivity());

            String Mobile1 = txtMobileNoEditText.getText().toString();
            String Mobile2 = et_MobileNo2.getText().toString();
            String Mobile3 = et_MobileNo3.getText().toString();



            // When the table already has rows, each filled slot goes through lookup, update or
            // rename; when it is empty, each filled slot is simply inserted in the else branch
            // below.
            int check = visitorDBAdapter.userListCount();
            if (check > 0) {
                if (!Mobile1.trim().isEmpty()) {

                    // A hit on the current number and slot means only the password may have
                    // changed, so the row is rewritten with the field values.
                    UsersSetting user = visitorDBAdapter.findUserSetting(Mobile1, 1);
                    if (user != null) {
                        user.UsersSettingTel = txtMobileNoEditText.getText().toString();
                        user.UsersSettingPassword = et_Password1.getText().toString();
                        visitorDBAdapter.updateUsersSetting(user, 1);

                    } else {
                        // A miss means the number was edited or is new. If a number was loaded for
                        // this slot, the row under that old number is renamed and given the new
                        // password; for example, loaded A and typed B: no row for B, a row for A
                        // exists, so A becomes B. If no row under A exists either, B is inserted
                        // as a new row.
                        if (!oldMobile1.isEmpty()) {
                            UsersSetting us = visitorDBAdapter.findUserSetting(oldMobile1, 1);
                            if (us == null) {
                                UsersSetting usersSetting = new UsersSetting();
                                usersSetting.UsersSettingTel = Mobile1;
                                usersSetting.UsersSettingPassword = et_Password1.getText().toString();
                                usersSetting.UsersSettingType = 1;

                                visitorDBAdapter.updateUsersSetting(usersSetting, 1);
                            } else {
                                visitorDBAdapter.updateUserSettingTel(Mobile1, oldMobile1);
                                visitorDBAdapter.updateUserSettingPassword(Mobile1, oldMobile1, et_Password1.getText().toString());
                            }
                        } else {
                            UsersSetting usersSetting = new UsersSetting();
                            if (!Mobile1.trim().isEmpty()) {
                                usersSetting.UsersSettingTel = Mobile1;
                                usersSetting.UsersSettingPassword = et_Password1.getText().toString();
                                usersSetting.UsersSettingType = 1;

                                visitorDBAdapter.updateUsersSetting(usersSetting, 1);
                            }

                        }
                    }
                }

                // Slot 2 repeats the slot 1 flow, using oldMobile2 to locate an edited row.
                if (!Mobile2.trim().isEmpty()) {

                    UsersSetting user = visitorDBAdapter.findUserSetting(et_MobileNo2.getText().toString(), 2);
                    if (user != null) {
                        user.UsersSettingTel = et_MobileNo2.getText().toString();
                        user.UsersSettingPassword = et_Password2.getText().toString();
                        visitorDBAdapter.updateUsersSetting(user, 1);


                    } else {
                        if (!oldMobile2.isEmpty()) {
                            UsersSetting us = visitorDBAdapter.findUserSetting(oldMobile2, 2);
                            if (us == null) {
                                UsersSetting usersSetting = new UsersSetting();
                                usersSetting.UsersSettingTel = Mobile2;
                                usersSetting.UsersSettingPassword = et_Password2.getText().toString();
                                usersSetting.UsersSettingType = 2;

                                visitorDBAdapter.updateUsersSetting(usersSetting, 1);
                            } else {
                                visitorDBAdapter.updateUserSettingTel(Mobile2, oldMobile2);
                                visitorDBAdapter.updateUserSettingPassword(Mobile2, oldMobile2, et_Password2.getText().toString());
                            }
                        } else {

                            UsersSetting usersSetting = new UsersSetting();
                            if (!Mobile2.trim().isEmpty()) {
                                usersSetting.UsersSettingTel = Mobile2;
                                usersSetting.UsersSettingPassword = et_Password2.getText().toString();
                                usersSetting.UsersSettingType = 2;

                                visitorDBAdapter.updateUsersSetting(usersSetting, 1);

                            }

                        }
                    }
                }

                // Slot 3 repeats the same flow with oldMobile3.
                if (!Mobile3.trim().isEmpty()) {


                    UsersSetting user = visitorDBAdapter.findUserSetting(et_MobileNo3.getText().toString(), 3);
                    if (user != null) {
                        user.UsersSettingTel = et_MobileNo3.getText().toString();
                        user.UsersSettingPassword = et_Password3.getText().toString();
                        visitorDBAdapter.updateUsersSetting(user, 1);

                    } else {
                        if (!oldMobile3.isEmpty()) {
                            UsersSetting us = visitorDBAdapter.findUserSetting(oldMobile3, 3);
                            if (us == null) {

                                UsersSetting usersSetting = new UsersSetting();
                                usersSetting.UsersSettingTel = Mobile3;
                                usersSetting.UsersSettingPassword = et_Password3.getText().toString();
                                usersSetting.UsersSettingType = 3;

                                visitorDBAdapter.updateUsersSetting(usersSetting, 1);

                            } else {

                                visitorDBAdapter.updateUserSettingTel(Mobile3, oldMobile3);
                                visitorDBAdapter.updateUserSettingPassword(Mobile3, oldMobile3, et_Password3.getText().toString());

                            }
                        } else {

                            UsersSetting usersSetting = new UsersSetting();
                            if (!Mobile3.trim().isEmpty()) {
                                usersSetting.UsersSettingTel = Mobile3;
                                usersSetting.UsersSettingPassword = et_Password3.getText().toString();
                                usersSetting.UsersSettingType = 3;

                                visitorDBAdapter.updateUsersSetting(usersSetting, 1);

                            }

                        }
                    }
                }

            } else {
                // With an empty table there is nothing to rename, so each slot with a non-blank
                // number becomes a new row.
                UsersSetting usersSetting1 = new UsersSetting();
                if (!Mobile1.trim().isEmpty()) {
                    usersSetting1.UsersSettingTel = txtMobileNoEditText.getText().toString();
                    usersSetting1.UsersSettingPassword = et_Password1.getText().toString();
                    usersSetting1.UsersSettingType = 1;

                    visitorDBAdapter.updateUsersSetting(usersSetting1, 1);
                }

                if (!Mobile2.trim().isEmpty()) {
                    UsersSetting usersSetting2 = new UsersSetting();
                    usersSetting2.UsersSettingTel = et_MobileNo2.getText().toString();
                    usersSetting2.UsersSettingPassword = et_Password2.getText().toString();
                    usersSetting2.UsersSettingType = 2;

                    visitorDBAdapter.updateUsersSetting(usersSetting2, 1);
                }

                if (!Mobile3.trim().isEmpty()) {
                    UsersSetting usersSetting3 = new UsersSetting();
                    usersSetting3.UsersSettingTel = et_MobileNo3.getText().toString();
                    usersSetting3.UsersSettingPassword = et_Password3.getText().toString();
                    usersSetting3.UsersSettingType = 3;

                    visitorDBAdapter.updateUsersSetting(usersSetting3, 1);
                }

            }


            // Runs after every slot is saved, passing the current trimmed numbers together with
            // the numbers loaded when the view was built.
            visitorDBAdapter.deleteUserSetting(Mobile1.trim(),
                    Mobile2.trim(), Mobile3.trim(),oldMobile1,oldMobile2,oldMobile3);

            // The phone and type sync runs only when exactly one of the three fields is filled;
            // with two or three filled, none of these branches runs and no restart is requested.
            if (!Mobile1.isEmpty() && Mobile2.isEmpty() && Mobile3.isEmpty()) {

                // A new single number replaces the stored phone. For example, if only slot 1 holds
                // B and oldPhoneNumber was A, the phone becomes B and a restart is flagged.
                if (!oldPhoneNumber.equals(Mobile1.trim())) {
                    visitorDBAdapter.updateTel(Mobile1.trim());
                    oldPhoneNumber = Mobile1.trim();
                    isLogout = true;

                }

                // Checked after the block above, so right after a number change it also tests the
                // user type against the new number. If the type is not "1", the type is updated as
                // well.
                if (oldPhoneNumber.equals(Mobile1.trim())) {
                    if (!UserBiz.getUser().Type.equals("1")) {
                        visitorDBAdapter.updateTel(Mobile1.trim());
                        visitorDBAdapter.updateType(Mobile1.trim(), "1");

                        oldPhoneNumber = Mobile1.trim();
                        isLogout = true;
                    }
                }


            } else if (Mobile1.isEmpty() && !Mobile2.isEmpty() && Mobile3.isEmpty()) {

                // Same phone update for the case where only slot 2 is filled.
                if (!oldPhoneNumber.equals(Mobile2.trim())) {
                    visitorDBAdapter.updateTel(Mobile2.trim());
                    oldPhoneNumber = Mobile2.trim();
                    isLogout = true;

                }


                // Converts the user to type "2" when the single number sits in slot 2 but the
                // user's type differs.
                if (oldPhoneNumber.equals(Mobile2.trim())) {
                    if (!UserBiz.getUser().Type.equals("2")) {
                        visitorDBAdapter.updateTel(Mobile2.trim());
                        visitorDBAdapter.updateType(Mobile2.trim(), "2");

                        oldPhoneNumber = Mobile2.trim();
                        isLogout = true;
                    }
                }


            } else if (Mobile1.isEmpty() && Mobile2.isEmpty() && !Mobile3.isEmpty()) {

                // Same phone update for the case where only slot 3 is filled.
                if (!oldPhoneNumber.equals(Mobile3.trim())) {
                    visitorDBAdapter.updateTel(Mobile3.trim());
                    oldPhoneNumber = Mobile3.trim();
                    isLogout = true;

                }

                // Converts the user to type "3" when the single number sits in slot 3 but the
                // user's type differs.
                if (oldPhoneNumber.equals(Mobile3.trim())) {
                    if (!UserBiz.getUser().Type.equals("3")) {
                        visitorDBAdapter.updateTel(Mobile3.trim());
                        visitorDBAdapter.updateType(Mobile3.trim(), "3");

                        oldPhoneNumber = Mobile3.trim();
                        isLogout = true;
                    }
                }

            }

            // All rows are already saved at this point. Only the dialog's confirm button forces a
            // data update flag, clears the sys adapter and relaunches UpdateActivity with the task
            // cleared; dismissing the dialog leaves the app running without the restart.
            if (isLogout) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.setMessage("\n\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062a\u063a\u06cc\u06cc\u0631 \u06a9\u0631\u062f\n\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0631\u0627 \u0627\u0646\u062c\u0627\u0645 \u062f\u0647\u06cc\u062f");
                dialog.setTitle("\u0647\u0634\u062f\u0627\u0631");
                dialog.setIcon(R.drawable.warning);
                dialog.setButton("\u062a\u0627\u06cc\u06cc\u062f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SettingData settingData = new SettingData(getActivity());
                        settingData.SetData(SettingData.ForceUpdateData, true);

                        SysDBAdaptor adaptor = new SysDBAdaptor(getActivity());
                        adaptor.clear();

                        Intent intent = new Intent(getActivity(), UpdateActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
            // The success toast appears even when the confirmation dialog is also shown.
            Toast.makeText(getActivity(), "\u0630\u062e\u064a\u0631\u0647 \u0634\u062f", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Writes made before the failure stay in place; only a generic message is shown and
            // the exception is logged.
            AppendLog.appendLogForce(e);
            Toast.makeText(getActivity(), "\u062e\u0637\u0627 \u0631\u062e \u062f\u0627\u062f.", Toast.LENGTH_LONG).show();
        }
    }
}
