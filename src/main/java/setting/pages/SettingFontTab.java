/*
 * Lets the user pick one of five font sizes (10, 15, 20, 25 or 30) with radio buttons, stores the
 * choice through SettingData, then offers a restart. onCreateView checks the button that matches
 * the saved size. A click on the save button goes through onClick to callsave, which maps the
 * checked button back to a number, saves it and shows a restart dialog.
 */
package setting.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import main.pages.LoginActivity_;

import vision.application.MyApplication;
import vision.classes.SettingData;
import vision.pocketpconline.R;

public class SettingFontTab extends Fragment implements View.OnClickListener {

    private RadioButton size10,size15,size20,size25,size30;
    private Button save;
    private SettingData sd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = MyApplication.getLayoutInflaterByTheme(getActivity(), inflater).inflate(R.layout.setting_font_tab, container, false);
        sd =new SettingData(getActivity());

        size10=(RadioButton)view.findViewById(R.id.size10);
        size15=(RadioButton)view.findViewById(R.id.size15);
        size20=(RadioButton)view.findViewById(R.id.size20);
        size25=(RadioButton)view.findViewById(R.id.size25);
        size30=(RadioButton)view.findViewById(R.id.size30);
        save=(Button)view.findViewById(R.id.btnSavefontsize);

        save.setOnClickListener(this);
        // A stored size outside the five listed, for example 18, falls through to checking the 20
        // button.
        if(sd.getFontSize()==10)
            size10.setChecked(true);
        else if(sd.getFontSize()==15)
            size15.setChecked(true);
        else if(sd.getFontSize()==20)
            size20.setChecked(true);
        else if(sd.getFontSize()==25)
            size25.setChecked(true);
        else if(sd.getFontSize()==30)
            size30.setChecked(true);
        else
            size20.setChecked(true);

        return view;
    }
    private void callsave()
    {
        // Stays at 20 when no button is checked.
        int i=20;
        if(size10.isChecked())
            i=10;
        else if(size15.isChecked())
            i=15;
        else if(size20.isChecked())
            i=20;
        else if(size25.isChecked())
            i=25;
        else if(size30.isChecked())
            i=30;

        // Saved before the dialog appears, so the value is kept whether the user restarts now or
        // later.
        sd.setFontSize(i);

        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setMessage("برای اعمال تغییرات میبایست برنامه مجددا راه اندازی گردد  ");
        alert.setIcon(R.drawable.ic_accept);
        // The restart button starts LoginActivity_ through its intent builder from this fragment;
        // the other button only closes the dialog.
        alert.setButton2("راه اندازی مجدد", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LoginActivity_.intent(SettingFontTab.this).start();
            }
        });
        alert.setButton("بعدا راه اندازی می کنم", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
            }
        });
        alert.show();
    }


    @Override
    public void onClick(View v)
    {
        // Only the save button is registered with this listener, and the id check keeps any other
        // view from triggering a save.
        if (v.getId() == R.id.btnSavefontsize)
        {
            callsave();
        }
    }
}
