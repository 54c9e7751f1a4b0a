// Shared part of the POS-terminal and printer device stand-ins in stubs/java (Centerm, Obtatec, PAX, Sep,
// Bixolon): the paper. What a stand-in printer prints is kept here, in order, for a test or a run to read:
// Bitmap, String or byte[]. Each bitmap is also written as print-N.png into the folder named by the system
// property "device.print.dir", or else into the app's files dir under "printed".
package standin;

import android.app.ActivityThread;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Printout {

    public static final List<Object> PRINTED = Collections.synchronizedList(new ArrayList<>());
    private static int files;

    private Printout() {
    }

    public static synchronized void keep(Object item) {
        PRINTED.add(item);
        if (!(item instanceof Bitmap)) return;
        String dir = System.getProperty("device.print.dir");
        Application app = ActivityThread.currentApplication();
        File folder = dir != null ? new File(dir) : new File(app != null ? app.getFilesDir() : new File("."), "printed");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "print-" + ++files + ".png"))) {
            ((Bitmap) item).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A white page for the text renderers of the stand-ins. */
    public static Bitmap page(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    /** Draws text in the column [left, right] at the baseline; align 0 left, 1 centre, 2 right. */
    public static void drawText(Canvas canvas, Paint paint, String text, float left, float right, float baseline, int align) {
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.values()[align]);
        canvas.drawText(text, align == 0 ? left : align == 1 ? (left + right) / 2 : right, baseline, paint);
    }
}
