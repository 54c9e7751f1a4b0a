package pax930;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Asks the Pahpat app to print the receipt of a transaction (request code 3).
 */
public class PahpatHelper extends EasyHelper {

    public static void printReceipt(Activity activity, Handler handler, int transType, Bundle transaction) throws PahpatException {
        Bundle request = new Bundle(transaction);
        request.putInt("TransType", transType);
        send(activity, handler, 3, request);
    }
}
