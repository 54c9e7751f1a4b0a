package pax930;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;
import com.pax.neptunelite.api.NeptuneLiteUser;

/**
 * PAX printer helper that PrinterPAX drives: it passes each step to the terminal's printer, got from the
 * terminal's DAL. The bitmaps given since init() are printed when start() runs the job. A printer error is
 * only printed; start() gives it, or the printer's status ("Success" for 0), for the caller to log.
 */
public class PrinterTester {
    private static PrinterTester instance;
    private final IPrinter printer;

    private PrinterTester(IPrinter printer) {
        this.printer = printer;
    }

    public static synchronized PrinterTester getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new PrinterTester(NeptuneLiteUser.getInstance().getDal(context).getPrinter());
            } catch (Exception e) {
                throw new IllegalStateException("PAX DAL not available", e);
            }
        }
        return instance;
    }

    public synchronized void init() {
        try {
            printer.init();
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }

    public void fontSet(EFontTypeAscii ascii, EFontTypeExtCode extCode) {
        try {
            printer.fontSet(ascii, extCode);
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }

    public void setInvert(boolean invert) {
        try {
            printer.setInvert(invert);
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }

    public void setGray(int gray) {
        try {
            printer.setGray(gray);
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }

    public synchronized void printBitmapWithMonoThreshold(Bitmap bitmap, int threshold) {
        try {
            printer.printBitmapWithMonoThreshold(bitmap, threshold);
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }

    public synchronized String start() {
        try {
            int status = printer.start();
            return status == 0 ? "Success" : "Printer status " + status;
        } catch (PrinterDevException e) {
            e.printStackTrace();
            return e.toString();
        }
    }
}
