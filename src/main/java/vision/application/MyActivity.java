package vision.application;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bixolon.printer.BixolonPrinter;

public class MyActivity extends AppCompatActivity {

    private static BixolonPrinter bxlPrinter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
        setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
        super.onCreate(savedInstanceState);
        Intent mIntent = new Intent();
        bxlPrinter = new BixolonPrinter(this, null, null);
    }

    public static BixolonPrinter getPrinterInstance() {
        return bxlPrinter;
    }
}
