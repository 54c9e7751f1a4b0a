package pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import vision.pocketpconline.R;

/** Steps the pay tests share: the activity a screen started, results handed back, list rows ticked, dialogs confirmed. */
final class Pay {

    private Pay() {
    }

    /** The activity that {@code from} started last, created and shown with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T started(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Hands the result that {@code callee} finished with to {@code caller}, as Android does. */
    static void answer(Activity caller, Activity callee) {
        ShadowActivity s = shadowOf(callee);
        shadowOf(caller).receiveResult(callee.getIntent(), s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the check box of a row of a cheque list. */
    static void check(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(position).findViewById(R.id.checkBoxSelect).performClick();
    }

    /** Taps the positive button of the dialog showing last. */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
