package printer.sepehr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import vision.pocketpconline.R;

/**
 * Starts a purchase in the Sepehr POS payment app. The app answers the activity's onActivityResult with the
 * extra "packageName" (ours, echoed) and "Transaction", a JSON array: response code, message, card, RRN, amount.
 */
public class SepehrPayment {
    public static final String ACTION = "ir.sepehr.pos.PURCHASE";
    public static final int REQUEST_CODE = 1010;

    private final Activity activity;
    private final Context context;
    private final PackageManager packageManager;

    public SepehrPayment(Activity activity, Context context, PackageManager packageManager) {
        this.activity = activity;
        this.context = context;
        this.packageManager = packageManager;
    }

    public void payment(String amount) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("amount", amount);
        if (intent.resolveActivity(packageManager) == null) {
            Toast.makeText(context, R.string.error_on_payment, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
