/*
 * Lets the user choose the printer paper width and, for 3 inch, a print type, saving them through
 * SysDBAdaptor. It also searches for Bluetooth devices, lists them and connects to one through
 * BluetoothPort. The Bluetooth fields mAdapter and bp stay null until bluetoothSetup runs, which
 * Save, Connect and Search each trigger. Broadcast receivers created in onCreateView feed found
 * devices into the list and toggle the buttons, and onDestroyView unregisters them. A successful
 * connTask starts a RequestHandler thread and locks the search controls until btDisconn or
 * onDestroyView undoes that.
 */
package setting.pages;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;

import com.sewoo.port.android.BluetoothPort;
import com.sewoo.request.android.RequestHandler;

import hold.SysFields;

import java.io.IOException;
import java.util.Vector;

import main.adapter.DB.SysDBAdaptor;

import vision.application.MyApplication;
import vision.classes.ToastClass;
import vision.pocketpconline.R;
import vision.pocketpconline.printer.AlertView;

public class Setting_Print_Tab extends Fragment{

    private ToastClass toastClass;


    /**
     * Created and registered in onCreateView and unregistered in onDestroyView, so these same
     * instances must be kept for unregistering.
     */
    private BroadcastReceiver discoveryResult, searchFinish, searchStart;
    /**
     * Index i matches row i of adapter, because discoveryResult appends to both together and
     * Search clears both; the list click handler relies on this to map a row position to a device.
     */
    private Vector<BluetoothDevice> remoteDevices;
    /**
     * Null until bluetoothSetup runs, and left null there when the device has no Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Static, so it is shared by every instance of this fragment. It is set true by a successful
     * connTask and false by btDisconn and onDestroyView, and it decides whether Connect connects
     * or disconnects.
     */
    private static boolean connected = false;
    private Context context;
    /**
     * Set from BluetoothPort.getInstance() in bluetoothSetup; onDestroyView only disconnects it
     * when it has been set.
     */
    private BluetoothPort bp;

    private ListView list;
    private EditText editText;
    private Button connectButton, searchButton ,btnsave;
    private ArrayAdapter<String> adapter;


    private static final String TAG = "BluetoothConnectMenu";
    /**
     * Request code passed with the prompt that asks the user to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Runs the RequestHandler started after a successful connection; interrupted on disconnect and
     * when the view is destroyed.
     */
    private Thread hThread;

    private Spinner cmbSizeType,cmbPrintType;
    /**
     * The position maps to the stored size code: 0 to "2", 1 to "3", 2 to "4", both when loading
     * and when saving.
     */
    private String[] items={"2 Inch","3 Inch","4 Inch"};
    /**
     * Holds the print type spinner, visible only while "3 Inch" (position 1) is selected.
     */
    private TableRow layPrinttype;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater flater = MyApplication.getLayoutInflaterByTheme(getActivity(),inflater);
        View v = flater.inflate(R.layout.setting_print_tab, container,false);
        toastClass=new ToastClass(getActivity());

        layPrinttype=(TableRow)v.findViewById(R.id.lay_Print_Type);
        editText = (EditText)v.findViewById(R.id.EditText01);
        connectButton = (Button)v.findViewById(R.id.Button02);
        searchButton = (Button)v.findViewById(R.id.Button01);
        list = (ListView)v.findViewById(R.id.ListView01);
        btnsave=(Button)v.findViewById(R.id.btnSave);
        cmbSizeType=(Spinner)v.findViewById(R.id.cmbSizeType);
        cmbPrintType=(Spinner)v.findViewById(R.id.cmbPrintType);

        context = getActivity();
        // The MAC field starts read only; a list click fills it, and only btDisconn makes it
        // editable.
        editText.setEnabled(false);

        ArrayAdapter<String> adapterItems=new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,items);
        adapterItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbSizeType.setAdapter(adapterItems);


        SysDBAdaptor sysDBAdaptor=new SysDBAdaptor();

        String PrinterSize=sysDBAdaptor.fetchValue(SysFields.PdaPrinterSize);


        cmbSizeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener
                () {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==1){
                    layPrinttype.setVisibility(View.VISIBLE);
                }else{
                    layPrinttype.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // A stored "3" selects position 1 and restores the type, "2" selects position 0, and any
        // other value, "4" included, falls through to position 2.
        if(PrinterSize.equals("3")){

            cmbSizeType.setSelection(1);
            String value=sysDBAdaptor.fetchValue(SysFields.PdaPrinter3InchType);
            cmbPrintType.setSelection(1);
            try{
                // The stored type is 1-based, so "2" gives position 1; a non-numeric value throws
                // here and the catch falls back to position 0.
                int len=Integer.parseInt(value)-1;
                cmbPrintType.setSelection(len);
            }catch (Exception ex){

                cmbPrintType.setSelection(0);
            }
        }else if(PrinterSize.equals("2")){
            cmbSizeType.setSelection(0);
        }else{
            cmbSizeType.setSelection(2);
        }
        // The row visibility is set directly so that it matches the restored selection without
        // waiting for the selection listener to fire.
        if(cmbSizeType.getSelectedItemPosition()==1){
            layPrinttype.setVisibility(View.VISIBLE);
        }else{
            layPrinttype.setVisibility(View.GONE);
        }
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysDBAdaptor sysDBAdaptor1=new SysDBAdaptor();
                String[] split = cmbSizeType.getSelectedItem().toString().split(" ");
                if(cmbSizeType.getSelectedItemPosition()==0){
                    sysDBAdaptor1.updatePrinterSize("2");
                }else if(cmbSizeType.getSelectedItemPosition()==1){
                    sysDBAdaptor1.updatePrinterSize("3");
                    // The type is saved 1-based, so position 0 is stored as "1"; it is only
                    // written for 3 inch, and other sizes leave the stored type untouched.
                    sysDBAdaptor1.updatePrinterType(cmbPrintType.getSelectedItemPosition()+1+"");

                }else{
                    sysDBAdaptor1.updatePrinterSize("4");
                }

                sysDBAdaptor1.clear();
                toastClass.Show(R.string.Saved);

                // bluetoothSetup assigns mBluetoothAdapter and bp; connect and search call it
                // first when Save has not been pressed yet.
                bluetoothSetup();
            }
        });

        connectButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (mBluetoothAdapter == null)
                    bluetoothSetup();
                // Connect works as a toggle: while not connected it connects to the address in the
                // MAC field, otherwise it disconnects.
                if (connected == false) {
                    try {
                        String smac = editText.getText().toString();

                        // getRemoteDevice throws IllegalArgumentException for text that is not a
                        // valid Bluetooth address, such as an empty field, which the first catch
                        // reports.
                        BluetoothDevice btDev = mBluetoothAdapter.getRemoteDevice(smac);
                        // Returns at once; success or failure is reported later by
                        // connTask.onPostExecute, not by these catch blocks.
                        btConn(btDev); // make a bluetooth connection
                    } catch (IllegalArgumentException e) {
                        com.telnoria.library.AppendLog.appendLogForce(e);
                        Log.e(TAG, e.getMessage(), e);
                        AlertView.showAlert(e.getMessage(), context);
                    } catch (IOException e) {
                        com.telnoria.library.AppendLog.appendLogForce(e);
                        Log.e(TAG, e.getMessage(), e);
                        AlertView.showAlert(e.getMessage(), context);
                    }
                } else {
                    btDisconn(); // close the bluetooth connection
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mBluetoothAdapter == null)
                    bluetoothSetup();
                // Search also toggles: it starts a fresh discovery after clearing both the device
                // vector and the list rows, so their indexes stay aligned, or cancels a discovery
                // already running.
                if (mBluetoothAdapter.isDiscovering() == false) {
                    clearBtDevData();
                    adapter.clear();
                    mBluetoothAdapter.startDiscovery();
                } else {
                    mBluetoothAdapter.cancelDiscovery();
                }
            }
        });

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos, long arg3) {
                BluetoothDevice btDev = remoteDevices.elementAt(pos);
                try {
                    // Clicks made while discovery is still running are ignored.
                    // BluetoothDevice.toString gives the hardware address, which fills the MAC
                    // field.
                    if (mBluetoothAdapter.isDiscovering() == false) {
                        editText.setText(btDev.toString());
                        btConn(btDev); // make a bluetooth connection
                    }
                } catch (IOException e) {
                    com.telnoria.library.AppendLog.appendLogForce(e);
                    AlertView.showAlert(e.getMessage(), context);
                }
            }
        });

        // add the listener to get the bluetooth search result.
        discoveryResult = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (remoteDevice != null) {
                    // The row shows the name over the bracketed address; a device without a name
                    // shows "null", because string concatenation turns a null into that text.
                    String btData = "" + remoteDevice.getName() + "\n" + "[" + remoteDevice.getAddress() + "]";

                    remoteDevices.add(remoteDevice);
                    adapter.add(btData);
                }

            }
        };
        // These receivers are registered on the activity, so onDestroyView must unregister all
        // three.
        getActivity().registerReceiver(discoveryResult, new IntentFilter(BluetoothDevice.ACTION_FOUND));

        // add the listener to update the bluetooth search state.
        searchStart = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Connect and manual entry are blocked during discovery; searchFinish enables
                // Connect again but leaves the MAC field disabled.
                connectButton.setEnabled(false);
                editText.setEnabled(false);
                searchButton.setText(getResources().getString(R.string.DeviceSearchStop));
            }
        };
        getActivity().registerReceiver(searchStart, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));

        searchFinish = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connectButton.setEnabled(true);
                searchButton.setText(getResources().getString(R.string.DeviceSearch));
            }
        };
        getActivity().registerReceiver(searchFinish, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));



        return v;
    }

    /**
     * May run more than once, from Save, Connect or Search. Each call fetches the port singleton
     * and the default adapter again, and asks the user to turn Bluetooth on whenever it is off.
     */
    private void bluetoothSetup() {
        // Found devices are kept, so the list and the device vector stay in step after Save.
        if (remoteDevices == null)
            clearBtDevData();

        bp = BluetoothPort.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            // Bluetooth is not available on this device.
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            }
        }
    }



    /**
     * Replaces only the device vector; callers must clear the list adapter themselves to keep the
     * two aligned.
     */
    private void clearBtDevData() {
        remoteDevices = new Vector<BluetoothDevice>();
    }

    /**
     * Only starts a connTask, so the connection is made off the UI thread and this returns before
     * it completes.
     */
    private void btConn(BluetoothDevice btDev) throws IOException {
        connTask connectTask = new connTask();
        connectTask.execute(btDev);
    }

    @SuppressWarnings("deprecation")
    private void btDisconn() {
        // Disconnects, then pauses the calling thread for 1200 ms before stopping the handler
        // thread; any exception is logged and the UI reset below still runs.
        try{
            bp.disconnect();
            Thread.sleep(1200);
        }catch(Exception e) {
            com.telnoria.library.AppendLog.appendLogForce(e);
            Log.e(TAG, e.getMessage(), e);
        }

        if (hThread != null && hThread.isAlive()) {
            hThread.interrupt();
        }

        // Re-enables the list, MAC field and search button that onPostExecute disabled on a
        // successful connection.
        connected = false;
        connectButton.setText("Connect");
        list.setEnabled(true);
        editText.setEnabled(true);
        searchButton.setEnabled(true);

        toastClass.Show(R.string.BluetoothDisconnected);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroyView() {
        // Releases what a connection left behind: the port link, the handler thread and the static
        // connected flag.
        super.onDestroyView();

        try{
            if(bp != null){
                bp.disconnect();
            }
        }catch(IOException e) {
            com.telnoria.library.AppendLog.appendLogForce(e);
            Log.e(TAG, e.getMessage(), e);
        }

        if (hThread != null && hThread.isAlive()) {
            hThread.interrupt();
            hThread = null;
        }
        connected = false;

        // Pairs with the three registerReceiver calls in onCreateView.
        getActivity().unregisterReceiver(searchFinish);
        getActivity().unregisterReceiver(searchStart);
        getActivity().unregisterReceiver(discoveryResult);
    }

    /**
     * Connects to one device on a background thread while a progress dialog shows. The dialog is
     * created when the task is constructed, so the task must be created while the fragment is
     * attached to its activity.
     */
    public class connTask extends AsyncTask<BluetoothDevice, Void, Integer> {
        private final ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setTitle("Bluetooth");
            dialog.setMessage("Connecting");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(BluetoothDevice... params) {
            Integer retVal = null;
            try {
                bp.connect(params[0]);
                retVal = Integer.valueOf(0);
            } catch (IOException e) {
                com.telnoria.library.AppendLog.appendLogForce(e);
                retVal = Integer.valueOf(-1);
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // On success a RequestHandler thread is started and the list, MAC field and search
            // button are locked until btDisconn.
            if (result.intValue() == 0) { // Connection success.
                RequestHandler rh = new RequestHandler();
                hThread = new Thread(rh);
                hThread.start();

                connected = true;
                connectButton.setText(getResources().getString(R.string.BlueDC));
                list.setEnabled(false);
                editText.setEnabled(false);
                searchButton.setEnabled(false);

            }

            // The toast text follows the result value of this connection attempt.
            if (dialog.isShowing()) {
                dialog.dismiss();
                String msg = result.intValue() == 0 ?"Bluetooth Connected" : "Bluetooth Not Connected";
                toastClass.Show(msg);
            }

            super.onPostExecute(result);
        }
    }

}
