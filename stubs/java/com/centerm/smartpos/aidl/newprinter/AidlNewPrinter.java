// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.newprinter;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.centerm.smartpos.aidl.newprinter.param.BitmapPrintItemParam;
import com.centerm.smartpos.aidl.newprinter.param.MultipleTextPrintItemParam;
import com.centerm.smartpos.aidl.newprinter.param.TextPrintItemParam;

public interface AidlNewPrinter {

    void setPrinterGray(int gray) throws RemoteException;

    void addBitmapPrintItem(BitmapPrintItemParam item) throws RemoteException;

    void addTextPrintItem(TextPrintItemParam item) throws RemoteException;

    void addMultipleTextPrintItem(MultipleTextPrintItemParam item) throws RemoteException;

    void print(Bundle config, AidlPrinterResultListener listener) throws RemoteException;

    boolean clearBufferArea() throws RemoteException;

    abstract class Stub extends Binder implements AidlNewPrinter {
        /**
         * asInterface only casts the binder here, whereas generated AIDL code returns a proxy for
         * a remote binder.
         */
        public static AidlNewPrinter asInterface(IBinder binder) {
            return (AidlNewPrinter) binder;
        }
    }
}
