package net.teltator.Widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The product screens' group combo: a spinner showing the chosen group.
 */
public class MySpinner extends AppCompatSpinner {
    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
