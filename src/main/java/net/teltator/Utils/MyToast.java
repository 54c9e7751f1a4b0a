/*
 * Passes context, text and duration straight to Toast.makeText and returns its Toast without
 * showing it.
 */
package net.teltator.Utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
