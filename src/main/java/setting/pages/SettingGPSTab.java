/*
 * Edits and stores the GPS schedule settings: a start time and an end time, each entered as
 * separate hour and minute fields, plus a period in minutes, a server IP address and a port.
 * onCreateView reads the stored values through SysDBAdaptor and splits the times into their
 * fields, and onClick handles both saving and the up/down step buttons. Saving joins each time
 * back into "hour:minute" form, so it matches the format the load path splits. Every click is
 * handled inside one try block, and any exception is logged instead of propagated.
 */
package setting.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telnoria.library.AppendLog;

import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;

import vision.application.MyApplication;
import vision.classes.RegxClass;
import vision.pocketpconline.R;

public class SettingGPSTab extends Fragment implements View.OnClickListener,
 View.OnFocusChangeListener {
	private Button btnSave_set;
    /**
     * Each time is split across an hour field and a minute field; the baud rate and COM port
     * fields are shown but never read when saving.
     */
    private EditText txtbaudRate, txtcomPort, txtfromMin, txtfromHour, txttoMin, txttoHour, txtbetweenMin,
		    txtIP, txtport;
    private ImageButton btnminfromup, btnminfromdown, btnhourfromup, btnhourfromdown, btnmintoup,
		    btnmintodown, btnhourtoup, btnhourtodown, btnminbetup, btnminbetdown;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflater is swapped for a themed one before inflating, so the layout picks up the
		// application's theme.
		inflater= MyApplication.getLayoutInflaterByTheme(getActivity(),inflater);
        View rootView = inflater.inflate(R.layout.setting_gps_tab, container, false);

       //Link code to Layout
       txtbaudRate =(EditText) rootView.findViewById(R.id.txtboudRate);
       txtcomPort =(EditText) rootView.findViewById(R.id.txtComPort);
       txtIP =(EditText) rootView.findViewById(R.id.txtIp);
       txtport =(EditText) rootView.findViewById(R.id.txtPort);
       txtfromMin=(EditText) rootView.findViewById(R.id.txtminfrom);
       txtfromHour=(EditText) rootView.findViewById(R.id.txthourfrom);
       txttoMin=(EditText) rootView.findViewById(R.id.txtminto);
       txttoHour=(EditText) rootView.findViewById(R.id.txthourto);
       txtbetweenMin=(EditText) rootView.findViewById(R.id.txtbetweenmin);
       btnSave_set=(Button) rootView.findViewById(R.id.btnSavesetting);
       btnminfromdown=(ImageButton) rootView.findViewById(R.id.btnMinfromDown);
       btnminfromup=(ImageButton) rootView.findViewById(R.id.btnMinfromUp);
       btnhourfromdown=(ImageButton) rootView.findViewById(R.id.btnhourfromDown);
       btnhourfromup=(ImageButton) rootView.findViewById(R.id.btnhourfromUp);
       btnmintodown=(ImageButton) rootView.findViewById(R.id.btnMintoDown);
       btnmintoup=(ImageButton) rootView.findViewById(R.id.btnMintoUp);
       btnhourtodown=(ImageButton) rootView.findViewById(R.id.btnhourtoDown);
       btnhourtoup=(ImageButton) rootView.findViewById(R.id.btnhourtoUp);
       btnminbetdown=(ImageButton) rootView.findViewById(R.id.btnbetweenMinDown);
       btnminbetup=(ImageButton) rootView.findViewById(R.id.btnbetweenMinUp);

	   // This fragment is registered as focus listener for the five numeric fields, but its
	   // onFocusChange takes no action.
	   txtfromMin.setOnFocusChangeListener(this);
	   txtfromHour.setOnFocusChangeListener(this);
	   txttoMin.setOnFocusChangeListener(this);
	   txttoHour.setOnFocusChangeListener(this);
       txtbetweenMin.setOnFocusChangeListener(this);

       btnminfromdown.setOnClickListener(this);
       btnminfromup.setOnClickListener(this);
       btnhourfromdown.setOnClickListener(this);
       btnhourfromup.setOnClickListener(this);
       btnmintodown.setOnClickListener(this);
       btnmintoup.setOnClickListener(this);
       btnhourtodown.setOnClickListener(this);
       btnhourtoup.setOnClickListener(this);
       btnminbetdown.setOnClickListener(this);
       btnminbetup.setOnClickListener(this);
       btnSave_set.setOnClickListener(this);

		// Each setting is fetched by its SysFields key; the times are stored as one "hour:minute"
		// string.
		SysDBAdaptor sysDB = new SysDBAdaptor(getActivity());
		String sttime = sysDB.fetchValue(SysFields.GPSStartTime);
        // For example "08:30" splits into ["08","30"], giving hour "08" and minute "30"; a value
        // with no colon yields one element, and both fields then keep their layout defaults.
        String[] startTime = sttime.split(":");
        if (startTime.length > 1) {
		    txtfromMin.setText(startTime[1]);
		    txtfromHour.setText(startTime[0]);
        }

		String endtime = sysDB.fetchValue(SysFields.GPSEndTime);
        String[] endTime = endtime.split(":");
        if (endTime.length > 1) {
		    txttoMin.setText(endTime[1]);
		    txttoHour.setText(endTime[0]);
        }

		String periodtime = sysDB.fetchValue(SysFields.GPSPriodTime);
		// The period and the network values are shown exactly as stored, with no parsing.
		txtbetweenMin.setText(periodtime);

		txtIP.setText(sysDB.fetchValue(SysFields.GPSIpAddress));
		txtport.setText(sysDB.fetchValue(SysFields.GPSPort));

        // Fixed serial connection defaults
        txtbaudRate.setText("9600");
		// These two values are fixed on every view creation and are not loaded from or written to
		// the database.
		txtcomPort.setText("COM4");

	   return rootView;
    }

	/**
	 * Focus changes on the time fields are deliberately ignored.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

    /**
     * Dispatches on the clicked view's id: the save button persists the form, and every other case
     * steps one numeric field by one.
     */
    @Override
	public void onClick(View v) {
		try {
		switch (v.getId()) {
			case R.id.btnSavesetting:
				SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(getActivity());
				// The stored time is built hour first, e.g. hour "7" and minute "5" give "7:5",
				// the same order the load path reads back.
				String GPSstartT=txtfromHour.getText().toString()+":"+txtfromMin.getText().toString();
				String GPSendT=txttoHour.getText().toString()+":"+txttoMin.getText().toString();
				String GPSpriodT=txtbetweenMin.getText().toString();
				String IPAdd=txtIP.getText().toString();
				String prt=txtport.getText().toString();
				// All four hour and minute fields must be non-blank after trimming; if any one is
				// blank nothing is saved and only a toast is shown.
				if(!txtfromHour.getText().toString().trim().equals("")&&
						   !txtfromMin.getText().toString().trim().equals("")&&
						   !txttoHour.getText().toString().trim().equals("")&&
						   !txttoMin.getText().toString().trim().equals("")){
				// Saving goes through at once only when the period, IP and port are also
				// non-empty; otherwise the user is asked whether to save anyway.
				if (!GPSstartT.equals(":") && !GPSendT.equals(":") && !GPSpriodT.equals("")&&
						!IPAdd.equals("")&&!prt.equals("")) {
							// clear is called on the same adaptor right after each successful
							// updateGPS, in this direct path and in the dialog's yes path.
							sysDBAdaptor.updateGPS(GPSstartT, GPSendT,
									               GPSpriodT, IPAdd, prt);
							sysDBAdaptor.clear();
							Toast.makeText(getActivity(),
									"ذخيره شد",
									Toast.LENGTH_LONG).show();
                        } else {
                    // The dialog is not cancelable, so it closes only through its yes or no
                    // button.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            getActivity());
                    alertDialogBuilder
                            .setMessage(getResources().getString(R.string.someitemsisntfill))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            // Confirming saves the values as entered, including
                                            // any empty period, IP or port.
                                            sysDBAdaptor.updateGPS(GPSstartT, GPSendT,
                                                    GPSpriodT, IPAdd, prt);
                                            sysDBAdaptor.clear();
                                            Toast.makeText(getActivity(),
                                                    "ذخيره شد",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            // Declining writes nothing and only shows a toast.
                                            Toast.makeText(getActivity(),
                                                    "اطلاعات ذخيره نشد",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });

                    alertDialogBuilder.show();
                }
				}else{
					Toast.makeText(getActivity(),
  		                   "فیلد های ساعت و دقیقه باید پر شوند",
  		                   Toast.LENGTH_LONG).show();
				}
			break;
			case R.id.btnhourfromUp:
			   // An empty field is first set to "0" so the parse below always sees digits; an
			   // empty field stepped up becomes "1".
			   if(txtfromHour.length()<=0){
				    txtfromHour.setText("0");
			   }
			   // For example "9" becomes "10"; no upper bound is applied, so an hour can go past
			   // 23.
			   int _hrUP=RegxClass.parseInt(txtfromHour.getText().toString())+1;
			   txtfromHour.setText(String.valueOf(_hrUP));
			break;
			case R.id.btnhourfromDown:
			   // An empty field becomes "0" here, and because the check below needs a value above
			   // zero it stays "0".
			   if(txtfromHour.length()<=0){
				    txtfromHour.setText("0");
			   }
			   String _hrdown=txtfromHour.getText().toString();
			   // The floor is checked against the parsed value, so any spelling of zero stops the
			   // decrement.
			   if(RegxClass.parseInt(_hrdown)>0){
			       int hrDown=RegxClass.parseInt(txtfromHour.getText().toString())-1;
			       txtfromHour.setText(String.valueOf(hrDown));
			   }
			break;
			// The minute, end-time and period buttons repeat the same pattern: up adds one with no
			// limit, and down subtracts one only while the parsed value is above zero.
			case R.id.btnMinfromUp:
			   if(txtfromMin.length()<=0){
				    txtfromMin.setText("0");
			   }
			   int _MinUP=RegxClass.parseInt(txtfromMin.getText().toString())+1;
			   txtfromMin.setText(String.valueOf(_MinUP));
			break;
			case R.id.btnMinfromDown:
			   if(txtfromMin.length()<=0){
				   txtfromMin.setText("0");
			   }
			   String _MinDown=txtfromMin.getText().toString();
			   if(RegxClass.parseInt(_MinDown)>0){
			       int MinDown=RegxClass.parseInt(txtfromMin.getText().toString())-1;
			       txtfromMin.setText(String.valueOf(MinDown));
			   }
			break;
			case R.id.btnhourtoUp:
			   if(txttoHour.length()<=0){
				    txttoHour.setText("0");
			   }
			   int _hrtoUP=RegxClass.parseInt(txttoHour.getText().toString())+1;
			   txttoHour.setText(String.valueOf(_hrtoUP));
			break;
			case R.id.btnhourtoDown:
			   if(txttoHour.length()<=0){
				   txttoHour.setText("0");
			   }
			   String _hrtodown=txttoHour.getText().toString();
			   if(RegxClass.parseInt(_hrtodown)>0){
			       int hrtoDown=RegxClass.parseInt(txttoHour.getText().toString())-1;
			       txttoHour.setText(String.valueOf(hrtoDown));
			   }
			break;
			case R.id.btnMintoUp:
			   if(txttoMin.length()<=0){
				    txttoMin.setText("0");
			   }
			   int _Mintoup=RegxClass.parseInt(txttoMin.getText().toString())+1;
			   txttoMin.setText(String.valueOf(_Mintoup));
			break;
			case R.id.btnMintoDown:
			   if(txttoMin.length()<=0){
				   txttoMin.setText("0");
			   }
			   String _Mintodown=txttoMin.getText().toString();
			   if(RegxClass.parseInt(_Mintodown)>0){
			       int MintoDown=RegxClass.parseInt(txttoMin.getText().toString())-1;
			       txttoMin.setText(String.valueOf(MintoDown));
			   }
			break;
			// The period has no upper limit either, and its down button stops at zero.
			case R.id.btnbetweenMinUp:
			   if(txtbetweenMin.length()<=0){
				    txtbetweenMin.setText("0");
			   }
			   int _BetweenMinup=RegxClass.parseInt(txtbetweenMin.getText().toString())+1;
			   txtbetweenMin.setText(String.valueOf(_BetweenMinup));
			break;
			case R.id.btnbetweenMinDown:
			   if(txtbetweenMin.length()<=0){
				    txtbetweenMin.setText("0");
			   }
			   String _BetweenMindown=txtbetweenMin.getText().toString();
			   if(RegxClass.parseInt(_BetweenMindown)>0){
			       int BetweenMinDown=RegxClass.parseInt(txtbetweenMin.getText()
			       .toString())-1;
			       txtbetweenMin.setText(String.valueOf(BetweenMinDown));
			   }
			break;
		}
		}catch (Exception e) {
            // Any exception from the handlers is logged, and the click then ends without further
            // effect.
            AppendLog.appendLogForce(e);
		}
    }
}
