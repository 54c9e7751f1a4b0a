/*
 * Wraps AlertDialog so that its buttons run MyDialog callbacks instead of platform click
 * listeners. Builder collects text, icon, custom view, callbacks and flags. show() then creates
 * the dialog, applies only the values that were set, shows it, and only after that attaches its
 * own click listeners to the positive and negative buttons, replacing the handlers AlertDialog
 * installed.
 */
package com.telnoria.mydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * Message dialog built by {@link Builder}. Each button calls its callback and then closes the
 * dialog, unless ManualDissMiss(true) leaves the closing to the callback.
 */
public class MyDialog extends AlertDialog {

    /**
     * Receives the dialog itself, so a callback can dismiss it when manual dismiss is on.
     */
    public interface ButtonCallback {
        void onClick(MyDialog dialog);
    }

    private MyDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText;
        /**
         * 0 means unset for both: show skips setIcon and leaves the window's gravity unchanged.
         */
        private int icon, gravity;
        private View customView;
        private ButtonCallback onPositive, onNegative;
        private DialogInterface.OnCancelListener onCancel;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called, and buttons dismiss unless
         * ManualDissMiss(true) is called.
         */
        private boolean cancelable = true, manualDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setContent(int content) {
            this.content = context.getText(content);
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setPositiveText(int text) {
            this.positiveText = context.getText(text);
            return this;
        }

        public Builder setNegativeText(int text) {
            this.negativeText = context.getText(text);
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onCancel(DialogInterface.OnCancelListener listener) {
            this.onCancel = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder ManualDissMiss(boolean manualDismiss) {
            this.manualDismiss = manualDismiss;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public MyDialog show() {
            final MyDialog dialog = new MyDialog(context);
            // The title is passed even when it is null.
            dialog.setTitle(title);
            if (icon != 0)
                dialog.setIcon(icon);
            if (content != null)
                dialog.setMessage(content);
            if (customView != null)
                dialog.setView(customView);
            if (positiveText != null)
                dialog.setButton(BUTTON_POSITIVE, positiveText, (DialogInterface.OnClickListener) null);
            if (negativeText != null)
                dialog.setButton(BUTTON_NEGATIVE, negativeText, (DialogInterface.OnClickListener) null);
            dialog.setCancelable(cancelable);
            // A null onCancel clears any cancel listener.
            dialog.setOnCancelListener(onCancel);
            if (gravity != 0)
                dialog.getWindow().setGravity(gravity);
            // AlertDialog creates its buttons when it is shown, so bind has to come after show to
            // reach them.
            dialog.show();
            bind(dialog, BUTTON_POSITIVE, onPositive);
            bind(dialog, BUTTON_NEGATIVE, onNegative);
            return dialog;
        }

        private void bind(final MyDialog dialog, int which, final ButtonCallback callback) {
            Button button = dialog.getButton(which);
            if (button == null)
                return;
            // Setting the button's own click listener replaces AlertDialog's handler, and with it
            // the automatic dismiss, so closing is decided here.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null)
                        callback.onClick(dialog);
                    // manualDismiss is read from the builder at click time, so a later
                    // ManualDissMiss call on the same builder also changes dialogs it has already
                    // shown.
                    if (!manualDismiss)
                        dialog.dismiss();
                }
            });
        }
    }
}
