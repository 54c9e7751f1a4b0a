package vision.pocketpconline.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.telnoria.library.AppendLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import printer.PrintUtils;
import vision.classes.AppSetting;

/**
 * Sends receipt text to the Bluetooth printer of the bluetoothclass it was handed to. The text builders
 * append the receipt bottom line first, so it is printed upside down (ESC { 1); the logo ("img", a File)
 * follows the text, turned over likewise. Without a connected printer nothing is sent.
 */
public class PrintClass {
    bluetoothclass bluetooth;

    public PrintClass(Context context) {
    }

    public void PrintData(Context context, String data) {
        HashMap<String, Object> fields = new HashMap<String, Object>();
        fields.put("data", data);
        PrintData(context, fields);
    }

    public void PrintData(Context context, HashMap<String, Object> fields) {
        if (bluetooth == null || !bluetooth.isConnect())
            return;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String charset = AppSetting.getPrinter(context).Charset;
            out.write(new byte[]{0x1B, 0x7B, 1});
            out.write(((String) fields.get("data")).getBytes(charset.equals("CP_1256") ? "windows-1256" : "ISO-8859-1"));
            Object img = fields.get("img");
            Bitmap logo = img instanceof File ? BitmapFactory.decodeFile(((File) img).getPath()) : null;
            if (logo != null) {
                Matrix turn = new Matrix();
                turn.postRotate(180);
                out.write(PrintUtils.decodeBitmap(Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), turn, false)));
            }
            out.write(new byte[]{0x1B, 0x7B, 0, '\n', '\n', '\n'});
            bluetooth.write(out.toByteArray());
            bluetooth.printHandler.sendEmptyMessage(1);
        } catch (IOException e) {
            AppendLog.appendLogForce(e);
            bluetooth.printHandler.sendEmptyMessage(0);
        }
    }
}
