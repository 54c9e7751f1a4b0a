/*
 * Base activity that applies the font-size theme before super.onCreate and gives each instance its
 * own BixolonPrinter. The printer is also published through a static, so getPrinterInstance
 * returns the printer of the newest activity.
 */
package vision.application;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bixolon.printer.BixolonPrinter;

public class MyActivity extends AppCompatActivity {

    private static BixolonPrinter bxlPrinter;
    private BixolonPrinter printer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
        setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
        super.onCreate(savedInstanceState);
        Intent mIntent = new Intent();
        bxlPrinter = printer = new BixolonPrinter(this, null, null);
    }

    @Override
    protected void onDestroy() {
        if (printer != null) {
            printer.disconnect();
        }
        // Clears the static only if it still holds this activity's printer, so a newer activity's
        // printer survives this one being destroyed.
        if (bxlPrinter == printer) {
            bxlPrinter = null;
        }
        super.onDestroy();
    }

    public static BixolonPrinter getPrinterInstance() {
        return bxlPrinter;
    }
}
