/*
 * Shows a message in a platform AlertDialog whose only button, OK, just dismisses it.
 */
package vision.pocketpconline.printer;

import android.app.AlertDialog;
import android.content.Context;

public class AlertView {

    public static void showAlert(String message, Context context) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
