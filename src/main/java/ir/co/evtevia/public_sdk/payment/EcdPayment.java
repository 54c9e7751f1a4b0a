/*
 * Checks a purchase request and starts the payment activity of another app through an explicit
 * component intent, with the caller's launcher receiving the result. startPurchase returns false
 * without launching anything when the input is rejected.
 */
package ir.co.evtevia.public_sdk.payment;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

public class EcdPayment {

    private static final String ECDPAYMENT_PACKAGE = "ir.co.evtevia.ecdpay";
    private static final String ECDPAYMENT_ACTIVITY = "ir.co.evtevia.ecdpay.view.activity.PaymentServiceActivity";

    private static final String DO_PURCHASE = "DO_PURCHASE";
    public static final String TRANSACTION_RESULT = "TRANSACTION_RESULT";

    public boolean startPurchase(
            ActivityResultLauncher<Intent> launcher,
            String amount,
            String transactionId
    ) {

        // The amount must be non-empty ASCII digits worth at least 1000. isDigitsOnly also accepts
        // other Unicode digits, so the regex narrows it. For example, "999" and "12a" are rejected
        // and "1000" is accepted.
        if (amount == null || amount.isEmpty() || !TextUtils.isDigitsOnly(amount) || !amount.matches("[0-9]+") || Double.parseDouble(amount) < 1000)
            return false;

        if (transactionId == null || transactionId.isEmpty())
            return false;

        DoPurchase purchase = new DoPurchase(amount, transactionId);

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(ECDPAYMENT_PACKAGE, ECDPAYMENT_ACTIVITY));
        intent.putExtra(DO_PURCHASE, purchase);

        // Returning true only means the launch was requested; the payment outcome arrives later
        // through the launcher's callback.
        launcher.launch(intent);
        return true;
    }

}
