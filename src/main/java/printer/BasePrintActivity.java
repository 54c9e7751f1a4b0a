package printer;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

/** Base of a POS printer driver: init() readies the device, printBitmap prints one picture. */
public abstract class BasePrintActivity extends AppCompatActivity {
    protected String deviceType;

    public abstract void init();

    public abstract void printBitmap(String title, Bitmap bitmap);
}
