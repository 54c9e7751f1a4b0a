/*
 * Sends requests to the Pahpat app by starting an activity for ACTION. Each extras bundle holds
 * the request fields plus RequestCode and a ResultReceiver. getStatus, purchaseTxn and confirmTxn
 * each build a Bundle and go through send. send turns a context that is not a Receiver, or a
 * device with no app for ACTION, into PahpatException, so callers catch a single checked type.
 */
package pax930;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * Bridge to the Pahpat payment app of the PAX A930. Each request starts the app with a ResultReceiver;
 * the app's answer reaches the requesting activity (a Receiver) on the given Handler as
 * onReceiveResult(requestCode, resultCode, bundle). Purchases use request code 1, confirmations 2.
 */
public class EasyHelper {
    public static final String ACTION = "com.tosantechno.pahpat.DO_PAYMENT";
    public static boolean pahpat_is_readey = false;

    public interface Receiver {
        void onReceiveResult(int requestCode, int resultCode, Bundle resultData);
    }

    public static class PahpatException extends Exception {
        public PahpatException(String message) {
            super(message);
        }
    }

    /**
     * The caller picks the request code, and it comes back unchanged in onReceiveResult; the
     * request carries no fields of its own.
     */
    public static void getStatus(int requestCode, Handler handler, Context context) throws PahpatException {
        send(context, handler, requestCode, new Bundle());
    }

    public static void purchaseTxn(AppCompatActivity activity, Handler handler, String amount, String invoiceId,
                                   String merchantId, String terminalId, String requestId,
                                   HashMap<String, String> additionalData) throws PahpatException {
        Bundle request = new Bundle();
        request.putString("Amount", amount);
        request.putString("InvoiceId", invoiceId);
        request.putString("MerchantId", merchantId);
        request.putString("TerminalId", terminalId);
        request.putString("RequestId", requestId);
        request.putSerializable("AdditionalData", additionalData);
        // The activity passed in is the context send checks, so that activity must implement
        // Receiver.
        send(activity, handler, 1, request);
    }

    public static void confirmTxn(Context context, Handler handler, String approvalCode, boolean confirm) throws PahpatException {
        Bundle request = new Bundle();
        request.putString("ApprovalCode", approvalCode);
        request.putBoolean("Confirm", confirm);
        send(context, handler, 2, request);
    }

    /**
     * Package-private, so subclasses in this package, such as PahpatHelper, can send their own
     * request codes.
     */
    static void send(Context context, Handler handler, final int requestCode, Bundle request) throws PahpatException {
        // The check comes before building the intent, so nothing is started when no one could take
        // the answer.
        if (!(context instanceof Receiver)) throw new PahpatException("No receiver for the Pahpat answer");
        final Receiver receiver = (Receiver) context;
        Intent intent = new Intent(ACTION).putExtras(request).putExtra("RequestCode", requestCode)
                .putExtra("Receiver", new ResultReceiver(handler) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        // requestCode is captured per call, so each answer carries its own
                        // request's code, for example 2 for confirmTxn.
                        receiver.onReceiveResult(requestCode, resultCode, resultData);
                    }
                });
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the message of ActivityNotFoundException is kept; the original exception is not
            // attached as a cause.
            throw new PahpatException(e.getMessage());
        }
    }
}
