/*
 * Base activity that picks the dialog or the regular font-size theme by isProductDialog before
 * super.onCreate, and locks portrait orientation below Android 8.0.
 */
package vision.application;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class MyActivityDialog extends AppCompatActivity {

    boolean isProductDialog = true;

    /**
     * Android creates activities through this no-argument constructor, so isProductDialog stays
     * true unless a subclass calls the other one.
     */
    public MyActivityDialog() { }

    public MyActivityDialog(boolean isProductDialog) {
        this.isProductDialog = isProductDialog;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.setTheme(MyApplication.getDefaultTheme(getApplicationContext(), isProductDialog));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setTheme(MyApplication.getDefaultTheme(getApplicationContext(), isProductDialog));

        super.onCreate(savedInstanceState);
    }
}
