/*
 * Shows the string passed in the launching intent's "Print" extra in a single text view, using the
 * shared base activity's theme and printer setup.
 */
package test;

import android.os.Bundle;
import android.widget.TextView;

import vision.application.MyActivity;
import vision.pocketpconline.R;

public class ActivityTestPrint extends MyActivity {

    public TextView txtPrint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_print);

        txtPrint = findViewById(R.id.txt_print);


        txtPrint.setText(getIntent().getStringExtra("Print"));


    }
}
