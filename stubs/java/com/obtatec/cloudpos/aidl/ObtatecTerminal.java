// Stand-in for the Obtatec CloudPOS terminal behind the SDK's AIDL services: a ready device whose printer
// puts its queue (images and texts) on standin.Printout when asked to print and whose LEDs keep their state.
package com.obtatec.cloudpos.aidl;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.obtatec.cloudpos.aidl.led.AidlLed;
import com.obtatec.cloudpos.aidl.printer.AidlPrinter;
import com.obtatec.cloudpos.aidl.printer.AidlPrinterListener;
import com.obtatec.cloudpos.aidl.printer.PrintItemObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Printout;

public class ObtatecTerminal extends AidlDeviceService.Stub {

    public static final ObtatecTerminal INSTANCE = new ObtatecTerminal();

    /** LED id -> on, as last set. */
    public final Map<Integer, Boolean> leds = new HashMap<>();

    private final IBinder printer = new AidlPrinter.Stub() {
        private final List<Object> queue = new ArrayList<>();

        @Override
        public void setPrinterGray(int gray) {
        }

        @Override
        public void goPaper(int lines) {
        }

        @Override
        public int getPrinterState() {
            return 0;
        }

        @Override
        public void addRuiImage(Bitmap bitmap, int align) {
            queue.add(bitmap);
        }

        @Override
        public void addRuiText(List<PrintItemObj> items) {
            for (PrintItemObj item : items) queue.add(item.getText());
        }

        @Override
        public void printRuiQueue(AidlPrinterListener listener) throws RemoteException {
            for (Object item : queue) Printout.keep(item);
            queue.clear();
            if (listener != null) listener.onPrintFinish();
        }

        @Override
        public boolean resetQueue() {
            queue.clear();
            return true;
        }
    };

    private final IBinder led = new AidlLed.Stub() {
        @Override
        public void setLed(int id, boolean on) {
            leds.put(id, on);
        }
    };

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    @Override
    public IBinder getLed() {
        return led;
    }
}
