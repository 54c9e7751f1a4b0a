/*
 * Holds optional driver objects that the screen may set. doPrintBitmap checks them in a fixed
 * order, Centerm, then Obtatec, then Parsian, so the first non-null one prints even when several
 * are set. With none set, it matches the upper-cased device name against the NewLand N910 and PAX
 * model names. When nothing matches, the bitmap is neither printed nor reported.
 */
package printer;

import android.content.Context;
import android.graphics.Bitmap;

import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;

import pax930.PrinterPAX;

import printer.centerm.Centerm_Impl;
import printer.obtatec.ObtaTec_Impl;
import printer.parsian.PrinterClassParsian;
import printer.sep.SepClass;

import vision.application.MyApplication;

/**
 * Prints an invoice picture on the POS device's own printer: the driver the screen set (Centerm,
 * Obtatec, Parsian), else the one the device name tells (NewLand N910 through Sep, PAX A930/A910).
 */
public class BasePrint_Impl {
    private final Context context;
    private Centerm_Impl centerm;
    private ObtaTec_Impl obtaTec;
    private PrinterClassParsian printerClassParsian;

    public BasePrint_Impl(Context context) {
        this.context = context;
    }

    public void setCenterm(Centerm_Impl centerm) {
        this.centerm = centerm;
    }

    public void setObtaTec(ObtaTec_Impl obtaTec) {
        // init runs before the driver is stored, so doPrintBitmap can use it directly; a null
        // argument throws NullPointerException here.
        obtaTec.init();
        this.obtaTec = obtaTec;
    }

    public void setPrinterClassParsian(PrinterClassParsian printerClassParsian) {
        this.printerClassParsian = printerClassParsian;
    }

    public void doPrintBitmap(Bitmap bitmap) {
        // Both the device name and the model names are upper-cased, so the match ignores case. The
        // name is read again on every call.
        String device = MyApplication.getDeviceName().toUpperCase();
        // This order sets the priority: a set Centerm driver wins over Obtatec, Parsian and any
        // device-name match.
        if (centerm != null)
            centerm.printBmpFast(null, "", bitmap);
        else if (obtaTec != null)
            obtaTec.printBitmap("", bitmap);
        else if (printerClassParsian != null)
            printerClassParsian.onClickPrintBitMap(null, bitmap, new SysDBAdaptor(context).fetchValue(SysFields.CompanyName));
        else if (device.contains(PrinterModels.NewLand_N910.toUpperCase()))
            SepClass.getInstance(context).onclickPrintBitmap(bitmap, context);
        else if (device.contains(PrinterModels.PAX_A930.toUpperCase()) || device.contains(PrinterModels.PAX_A910.toUpperCase()))
            PrinterPAX.startPrint(context, null, false, null, bitmap);
    }
}
