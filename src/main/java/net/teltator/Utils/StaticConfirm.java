/*
 * Shows modal Android dialogs: a yes/no confirmation and an accept-only alert, with or without a
 * callback. Each dialog is built with setCancelable(false), so the back button or an outside tap
 * cannot dismiss it; the user must press a button. Every callback is optional, and a null Runnable
 * is skipped. Each button closes the dialog after its listener returns.
 */
package net.teltator.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import vision.pocketpconline.R;

public class StaticConfirm {

    /**
     * A single listener serves both buttons and tells them apart by the which code.
     */
    public static void confirm(Context context, String msg, final Runnable positiveRun, final Runnable negative) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive and negative buttons are set, so other codes fall through with
                // no action.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (positiveRun != null)
                            positiveRun.run();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        if (negative != null)
                            negative.run();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        // Button labels come from string resources, so their text follows the app's localisation.
        builder.setMessage(msg).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }

    public static void alert(Context context, String msg, final Runnable positiveRun) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(msg).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveRun != null)
                    positiveRun.run();
            }
        }).show();
    }

    /**
     * The empty listener still lets the accept button close the dialog.
     */
    public static void alert(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setCancelable(false).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
}
