package pax930;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;

import java.util.ArrayList;
import java.util.List;

import standin.Printout;

/**
 * PAX printer helper that PrinterPAX drives. The bitmaps queued since init() are printed when start()
 * runs the job; the terminal's paper is standin.Printout, the printer of the device stand-ins.
 */
public class PrinterTester {
    private static PrinterTester instance;
    private final List<Bitmap> queue = new ArrayList<>();

    public static synchronized PrinterTester getInstance(Context context) {
        if (instance == null) instance = new PrinterTester();
        return instance;
    }

    public synchronized void init() {
        queue.clear();
    }

    public void fontSet(EFontTypeAscii ascii, EFontTypeExtCode extCode) {
    }

    public void setInvert(boolean invert) {
    }

    public void setGray(int gray) {
    }

    public synchronized void printBitmapWithMonoThreshold(Bitmap bitmap, int threshold) {
        queue.add(bitmap);
    }

    public synchronized String start() {
        for (Bitmap bitmap : queue) Printout.keep(bitmap);
        queue.clear();
        return "Success";
    }
}
