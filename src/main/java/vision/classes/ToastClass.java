/*
 * Shows messages in a Toast built on a custom layout that is inflated once for each instance. Each
 * Show call sets the text, duration and view on that same Toast before showing it, so repeat calls
 * reuse one view. Color and setGravity change its background and position for later shows.
 */
package vision.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import vision.pocketpconline.R;

@SuppressLint("ShowToast")
public class ToastClass {
    private Context context;
    private int color;
    private View view;
    private Toast toast;
    private TextView mtexTextView;

    public ToastClass(Context c) {
        context = c;
        view = View.inflate(context, R.layout.toast, null);
        mtexTextView = (TextView) view.findViewById(R.id.toast);
        toast = new Toast(context);
        // The y offset is 25.
        toast.setGravity(Gravity.BOTTOM, 0, 25);
    }

    // 1 = bottom, 2 = center, 3 = top
    public void setGravity(int gravity) {
        // Codes other than 1, 2 or 3 leave the current gravity unchanged; each choice keeps the
        // same offset.
        if (gravity == 1) {
            toast.setGravity(Gravity.BOTTOM, 0, 25);
        }
        if (gravity == 2) {
            toast.setGravity(Gravity.CENTER, 0, 25);
        }
        if (gravity == 3) {
            toast.setGravity(Gravity.TOP, 0, 25);
        }
    }

    public void Show(String message) {
        Show(message, Toast.LENGTH_LONG);
    }

    public void Show(int textId) {
        // textId is a string resource id, resolved through the context; calls without a duration
        // use Toast.LENGTH_LONG.
        Show(context.getString(textId), Toast.LENGTH_LONG);
    }

    public void Show(int textId, int duration) {
        Show(context.getString(textId), duration);
    }

    public void Show(String message, int duration) {
        mtexTextView.setText(message);
        toast.setDuration(duration);
        toast.setView(view);

        toast.show();
    }

    public void Cancel() {
        if (toast != null)
            toast.cancel();
    }

    public void Color(int drawable_color) {
        // drawable_color is a drawable resource id, not a colour value; it replaces the background
        // of the inflated view.
        view.setBackgroundDrawable(context.getResources().getDrawable(drawable_color));
    }

}
