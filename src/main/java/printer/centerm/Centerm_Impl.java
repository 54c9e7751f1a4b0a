/*
 * Drives a Centerm printer service through its AIDL interface and reports progress with on-screen
 * messages. Once the device manager connects, onDeviceConnected looks up the printer device. init
 * creates the state callback and starts printer setup on a background thread, and printBmpFast
 * sends a bitmap with that callback. When a print finishes, the callback marks the order held in
 * printClass as printed, returns to order selection and sets a result carrying the order number.
 * Printer errors are turned into readable messages by error code.
 */
package printer.centerm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.RemoteException;
import android.view.View;

import com.centerm.smartpos.aidl.printer.AidlPrinter;
import com.centerm.smartpos.aidl.printer.AidlPrinterStateChangeListener;
import com.centerm.smartpos.aidl.sys.AidlDeviceManager;

import order.adapter.DB.OrdersDBAdapter;
import order.pages.OrderActivityHelper;

import pay.pages.BaseActivity;

import printer.PrintClass;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class Centerm_Impl extends BaseActivity {
	/**
	 * Static flag shared by all instances and passed to order selection when a print finishes.
	 */
	protected static boolean fromManage = false;
	private AidlPrinterStateChangeListener callback;

	/**
	 * Stays null until onDeviceConnected or setPrintDev sets it; initPrinter and printBmpFast do
	 * nothing while it is null.
	 */
	private AidlPrinter printDev = null;

	private PrintClass printClass;

	public Centerm_Impl() {
		// The print screens make it with new and never start it: its messages need the app's context.
		attachBaseContext(MyApplication.myApplication);
	}

	/**
	 * Initializes the printer on a background thread.
	 */
	public void initPrinter(final View view){
		// Runs on its own thread so the remote initPrinter call does not block the caller. Success
		// is shown only when the device exists, and any exception shows the init failure message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(null != printDev){
						printDev.initPrinter();
						showMessage(getString(R.string.printer_init_success));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMessage(getString(R.string.printer_init_exception));
				}
			}
		}).start();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getMessStr(int errorCode) {
		// Known codes map to specific string resources, such as 4104 to printer_lack_paper. Any
		// other code, say 4100, shows the generic message with the number appended.
		switch (errorCode) {
			case 0:
				showMessage(getString(R.string.printer_success));
				break;
			case 4099:
				showMessage(getString(R.string.printer_device_busy));
				break;
			case 4102:
				showMessage(getString(R.string.printer_over_heat));
				break;
			case 4103:
				showMessage(getString(R.string.printer_over_heigh));
				break;
			case 4104:
				showMessage(getString(R.string.printer_lack_paper));
				break;
			case 4115:
				showMessage(getString(R.string.printer_low_power));
				break;
			default:
				showMessage(getString(R.string.printer_other_exception_code) + errorCode);
				break;
		}
	}


	/**
	 * Print bitmap fast.
	 */
	public void printBmpFast(final View view, final String contentText, final Bitmap bitmap) {
		try {
			// callback is set by init, so init must run before this. The bitmap is sent only when
			// printDev is present, and a failure shows the exception message in red.
			if(null != printDev)
				printDev.printBmpFast(bitmap,1 , callback);
		} catch (Exception e) {
			e.printStackTrace();
			showMessage(getString(R.string.printer_other_exception_code) + e.getMessage(), Color.RED);
		}
	}

	@Override
	public void onDeviceConnected(AidlDeviceManager deviceManger) {
		try {
			// 8195 is the printer device id
			printDev = AidlPrinter.Stub.asInterface(deviceManger.getDevice(8195));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public AidlPrinter getPrintDev() {
		return printDev;
	}

	public void setPrintDev(AidlPrinter printDev) {
		this.printDev = printDev;
	}

	public PrintClass getPrintClass() {
		return printClass;
	}

	public void setPrintClass(PrintClass printClass) {
		this.printClass = printClass;
	}


	public static boolean isFromManage() {
		return fromManage;
	}

	public static void setFromManage(boolean fromManage) {
		Centerm_Impl.fromManage = fromManage;
	}

	@Override
	public void printBitmap(String number, Bitmap bmp) {

	}

	private class PrinterCallback extends AidlPrinterStateChangeListener.Stub {

		@Override
		public void onPrintFinish() throws RemoteException {

			// printClass must be set before the print ends, since its number feeds both the
			// database update and the OrderNumPrinted extra. The order is marked printed before
			// order selection is shown.
			new OrdersDBAdapter(Centerm_Impl.this).updatePrint(printClass.number);
			OrderActivityHelper.showOrderSelect(fromManage);
			showMessage(getString(R.string.printer_finish), Color.BLACK);
			Intent intent = new Intent();
			intent.putExtra("OrderNumPrinted", printClass.number);
			setResult(2021, intent);

		}

		@Override
		public void onPrintError(int errorCode) throws RemoteException {
			getMessStr(errorCode);
		}

		@Override
		public void onPrintOutOfPaper() throws RemoteException {
			// Alert for printer out of paper
			showMessage(getString(R.string.printer_need_paper), Color.RED);
		}
	}

	@Override
	public void init() {
			//initialize callback functional.
		callback = new PrinterCallback();

		initPrinter(null);
	}

}
