// Stand-in for the Centerm SmartPOS terminal behind the Centerm SDK's AIDL device service: a ready device
// whose printers put what they are given on standin.Printout and whose LEDs keep their last state.
package com.centerm.smartpos.aidl.sys;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.centerm.smartpos.aidl.iccard.AidlICCard;
import com.centerm.smartpos.aidl.magcard.AidlMagCard;
import com.centerm.smartpos.aidl.newprinter.AidlNewPrinter;
import com.centerm.smartpos.aidl.newprinter.AidlPrinterResultListener;
import com.centerm.smartpos.aidl.newprinter.param.BitmapPrintItemParam;
import com.centerm.smartpos.aidl.newprinter.param.MultipleTextPrintItemParam;
import com.centerm.smartpos.aidl.newprinter.param.TextPrintItemParam;
import com.centerm.smartpos.aidl.pinpad.AidlPinPad;
import com.centerm.smartpos.aidl.printer.AidlPrinter;
import com.centerm.smartpos.aidl.printer.AidlPrinterStateChangeListener;

import java.util.ArrayList;
import java.util.List;

import standin.Printout;

public class CentermTerminal extends AidlDeviceManager.Stub {

    public static final CentermTerminal INSTANCE = new CentermTerminal();

    /** State of the LEDs 0..3 as last set (1 on, 0 off). */
    public final int[] leds = new int[4];

    private final IBinder printer = new AidlPrinter.Stub() {
        @Override
        public void initPrinter() {
        }

        @Override
        public void printBmpFast(android.graphics.Bitmap bitmap, int mode, AidlPrinterStateChangeListener listener) throws RemoteException {
            Printout.keep(bitmap);
            // The listener hears onPrintFinish at once, in the same call; the mode argument, gray
            // level, paper feed and init are all ignored.
            if (listener != null) listener.onPrintFinish();
        }

        @Override
        public void setPrinterGray(int gray) {
        }

        @Override
        public void spitPaper(int lines) {
        }

        @Override
        public int getPrinterState() {
            return 0;
        }
    };

    private final IBinder newPrinter = new AidlNewPrinter.Stub() {
        private final List<Object> queue = new ArrayList<>();

        @Override
        public void setPrinterGray(int gray) {
        }

        @Override
        public void addBitmapPrintItem(BitmapPrintItemParam item) {
            queue.add(BitmapFactory.decodeByteArray(item.getBitmap(), 0, item.getBitmap().length));
        }

        @Override
        public void addTextPrintItem(TextPrintItemParam item) {
            // Only the content is queued: alignment, size, bold, spacing, underline and typefaces
            // set on the item are ignored.
            queue.add(item.getContent());
        }

        @Override
        public void addMultipleTextPrintItem(MultipleTextPrintItemParam item) {
            StringBuilder line = new StringBuilder();
            // Columns are joined by a tab, and the column weights are ignored.
            for (TextPrintItemParam column : item.getItems()) line.append(line.length() > 0 ? "\t" : "").append(column.getContent());
            queue.add(line.toString());
        }

        @Override
        public void print(Bundle config, AidlPrinterResultListener listener) throws RemoteException {
            // The config bundle is ignored, and the listener is told of success at once, in the
            // same call.
            for (Object item : queue) Printout.keep(item);
            queue.clear();
            if (listener != null) listener.onPrintFinish();
        }

        @Override
        public boolean clearBufferArea() {
            queue.clear();
            return true;
        }
    };

    private final IBinder system = new AidlSystemSettingService.Stub() {
        @Override
        public void setLed(byte led, int state, int flash) {
            leds[led] = state;
        }
    };

    @Override
    public IBinder getDevice(int deviceType) {
        switch (deviceType) {
            case 8195:
                return printer;
            case 8493:
                return newPrinter;
            case 8203:
                return system;
            case 8197:
                return new AidlPinPad.Stub() { };
            case 8194:
                return new AidlMagCard.Stub() { };
            case 8196:
                return new AidlICCard.Stub() { };
            default:
                return null;
        }
    }
}
