// Stand-in for the PAX printer helper of the PAX SDK samples that PrinterPAX drives: a ready PAX printer.
// The bitmaps queued since init() go to standin.Printout when start() runs the job.
package pax930;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;

import java.util.ArrayList;
import java.util.List;

import standin.Printout;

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
