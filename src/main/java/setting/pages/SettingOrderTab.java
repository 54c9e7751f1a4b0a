/*
 * Shows three order-related on/off settings as checkboxes and writes them back as "1" or "0".
 * onCreateView reads each flag by its SysFields key and sets the matching checkbox; onClick on the
 * save button writes all three back, calls clear and shows a toast.
 */
package setting.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class SettingOrderTab extends Fragment implements View.OnClickListener {
	Button btnsav;
	/**
	 * Each checkbox maps to exactly one SysFields key: distance control, buyer location and GPS
	 * order control.
	 */
	AppCompatCheckBox FreeAreaCtrl, BuyerLocalCtrl, GPSCtrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		inflater= MyApplication.getLayoutInflaterByTheme(getActivity(),inflater);
		View rootView = inflater.inflate(R.layout.setting_order_tab, container, false);
		
		btnsav=(Button) rootView.findViewById(R.id.btnSavedistance);
		FreeAreaCtrl=(AppCompatCheckBox) rootView.findViewById(R.id.chckdis);
		BuyerLocalCtrl=(AppCompatCheckBox) rootView.findViewById(R.id.chckdis1);
		GPSCtrl=(AppCompatCheckBox) rootView.findViewById(R.id.chckdis2);
		
		btnsav.setOnClickListener(this);
		
	    // The flags are read as text, and only the exact strings "1" and "0" are recognized.
	    SysDBAdaptor sysDBAdaptor=new SysDBAdaptor();
        String AreaChk=sysDBAdaptor.fetchSysDesc(SysFields.PDADistanceControl);
        String BuyerLocalChk=sysDBAdaptor.fetchSysDesc(SysFields.PDAIsBuyerLocation);
        String GPSChk=sysDBAdaptor.fetchSysDesc(SysFields.PdaGPSOrderControl);

		// Any other stored value leaves the checkbox in its layout default state, with neither
		// branch taken.
		if (AreaChk.equals("1")){
			FreeAreaCtrl.setChecked(true);
		}else if (AreaChk.equals("0")){
		    FreeAreaCtrl.setChecked(false);
		}
		if (BuyerLocalChk.equals("1")){
			BuyerLocalCtrl.setChecked(true);
		}else if (BuyerLocalChk.equals("0")){
			BuyerLocalCtrl.setChecked(false);
		}
		if (GPSChk.equals("1")){
			GPSCtrl.setChecked(true);
		}else if (GPSChk.equals("0")){
			GPSCtrl.setChecked(false);
		}

		
	   return rootView;
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSavedistance:
				// All three flags are written on every save, whether or not they changed, each
				// through a new SysDBAdaptor.
				if (FreeAreaCtrl.isChecked()) {
					new SysDBAdaptor().updateSys("1", SysFields.PDADistanceControl);
				} else {
					new SysDBAdaptor().updateSys("0", SysFields.PDADistanceControl);
				}
				if (BuyerLocalCtrl.isChecked()){
					new SysDBAdaptor().updateSys("1",SysFields.PDAIsBuyerLocation);
				}else {
					new SysDBAdaptor().updateSys("0",SysFields.PDAIsBuyerLocation);
				}
				if(GPSCtrl.isChecked())
				{
					new SysDBAdaptor().updateSys("1",SysFields.PdaGPSOrderControl);
				}else
				{
					new SysDBAdaptor().updateSys("0",SysFields.PdaGPSOrderControl);
				}
				// clear runs once, after all three updates.
				new SysDBAdaptor().clear();
				Toast.makeText(getActivity(), "ذخیره شد", Toast.LENGTH_LONG).show();
            break;
		}
	}
}
