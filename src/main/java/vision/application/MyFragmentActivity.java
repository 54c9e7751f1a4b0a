/*
 * Fragment activity base that applies the font-size theme from settings to both the application
 * and the activity before super.onCreate, so views inflated during creation use it.
 */
package vision.application;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class MyFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.getApplication().setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
        super.setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
        getApplication().setTheme(MyApplication.getDefaultTheme(getApplicationContext()));
        setTheme(MyApplication.getDefaultTheme(getApplicationContext()));

        super.onCreate(savedInstanceState);
    }
}
