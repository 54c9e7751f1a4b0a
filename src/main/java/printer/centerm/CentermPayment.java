/*
 * Starts a card payment in another app and reads back the result that app returns. payment nests
 * the amount and the consume target in an inner intent, wraps it in an intent aimed at the
 * swipe-card activity, and launches it from the activity saved by setActivity under REQUEST_CODE.
 * handleResult takes the returned intent and passes it whole to the static onPaymentresult
 * listener. It then reports either one named field or a labelled summary of all fields. All state
 * is static, so setActivity must run before payment.
 */
package printer.centerm;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class CentermPayment {

    /**
     * Request code handed to startActivityForResult, so the launching activity's onActivityResult
     * can tell this payment's result apart from other results.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Each key's string value is both the extra name read from the returned bundle and the text
     * handleResult compares KEY against, so callers must pass these constants rather than their
     * own field names.
     */
    public static final String TARGET_KEY = "target";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INTENT_KEY = "intent";
    public static final String TRACE_NUMBER = "TRACE_NUMBER";
    public static final String AMOUNT_KEY = "amount";
    public static final String RRN_KEY = "rrn";
    public static final String CARD_NO = "CARD_NO";
    public static final String TRANSACTION_DATE = "TRANSACTION_DATE";
    public static final String MERCHANT_KEY = "MERCHANT_KEY";
    public static final String TERMINAL_KEY = "TERMINAL_KEY";
    public static final String MERCHANT_NAME_KEY = "MERCHANT_NAME_KEY";
    public static final String BANK_NAME = "bank_name";
    public static final String TRANSACTION_STATUS = "TRANSACTION_STATUS";
    public static final String TARGET_CONSUME = "consume";
    /**
     * Possible values of the TRANSACTION_STATUS extra; none of these constants has the value 5.
     */
    public static final int STATUS_SEND = 0;//ارسال شده
    public static final int STATUS_SUCCESSFUL = 1;//موفق
    public static final int STATUS_WAITING_ADVICE = 2;//در انتظار ارسال ادواایس
    public static final int STATUS_WAITING_REVERSE = 3;//در انتظار ارسال بازگشت
    public static final int STATUS_FAIL = 4;//ناموفق
    public static final int STATUS_REVERSE = 6;//بازگشت
    /**
     * Listener that handleResult notifies; every use checks it for null, so leaving it unset only
     * skips the callbacks.
     */
    public static onPaymentresult onPaymentresult;
    /**
     * Activity that payment launches from; it stays null until setActivity runs, and payment
     * throws a NullPointerException before then.
     */
    static AppCompatActivity context;

    public static AppCompatActivity getActivity() {
        return context;
    }

    public static void setActivity(AppCompatActivity activity) {
        CentermPayment.context = activity;
    }

    public static void setOnPaymentresult(onPaymentresult onPaymentresult) {
    }

    public static onPaymentresult getOnPaymentresult() {
        return onPaymentresult;
    }



    public static void payment(View v, String amount) {
        // The outer intent names the exact package and activity to start. The inner one carries
        // the request and travels as a Parcelable extra under INTENT_KEY, not as top-level extras.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("ir.ecd.centerm", "ir.ecd.centerm.activity.SwipeCardActivity"));
        Intent it = new Intent();
        it.putExtra(TARGET_KEY, TARGET_CONSUME);
        // The amount goes through as the given string, with no parsing or check here.
        it.putExtra(AMOUNT_KEY, amount);
        intent.putExtra(INTENT_KEY, it);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Returns the response code when KEY names one field, and the full multi-line summary when KEY
     * matches none. A null data returns null; otherwise data must carry extras, since bundle is
     * read without a check.
     */
    public static String handleResult(@Nullable Intent data, String KEY) {

        if (data == null)
            return null;
        Bundle bundle = data.getExtras();
        String allResult = "";

        // onSucceed fires for every non-null data before any field is read, so the listener gets
        // the raw intent whatever KEY is and whatever the response code says.
        if (onPaymentresult != null) {
            onPaymentresult.onSucceed(data);
        }
        String responseCode = bundle.getString(RESPONSE_CODE);
        // KEY is the receiver of equals, so a null KEY throws NullPointerException here.
        if (KEY.equals(RESPONSE_CODE)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(responseCode);
            }
            return responseCode;
        }
        String amount = bundle.getString(AMOUNT_KEY);
        // Each field branch follows the same pattern: read the extra, and if KEY names it, send
        // that value to onResult but still return responseCode. For example, KEY CARD_NO sends the
        // card number to the listener and returns the response code.
        if (KEY.equals(AMOUNT_KEY)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(amount);
            }
            return responseCode;
        }
        String cardNo = bundle.getString(CARD_NO);
        if (KEY.equals(CARD_NO)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(cardNo);
            }
            return responseCode;

        }
        String rrn = bundle.getString(RRN_KEY);
        if (KEY.equals(RRN_KEY)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(rrn);
            }
            return responseCode;

        }
        String trace = bundle.getString(TRACE_NUMBER);
        if (KEY.equals(TRACE_NUMBER)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(trace);
            }
            return responseCode;

        }
        String bankName = bundle.getString(BANK_NAME);
        if (KEY.equals(BANK_NAME)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(bankName);
            }
            return responseCode;
        }
        String transactionDate = bundle.getString(TRANSACTION_DATE);
        if (KEY.equals(TRANSACTION_DATE)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(transactionDate);
            }
            return responseCode;

        }
        String merchantKey = bundle.getString(MERCHANT_KEY);
        if (KEY.equals(MERCHANT_KEY)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(merchantKey);
            }
            return responseCode;


        }
        String merchantName = bundle.getString(MERCHANT_NAME_KEY);
        if (KEY.equals(MERCHANT_NAME_KEY)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(merchantName);
            }
            return responseCode;

        }
        String terminalKey = bundle.getString(TERMINAL_KEY);
        if (KEY.equals(TERMINAL_KEY)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(terminalKey);
            }
            return responseCode;

        }
        // getInt gives 0 when the extra is absent, and 0 matches STATUS_SEND in the summary; the
        // int is turned into text with + "" before onResult.
        int transactionStatus = bundle.getInt(TRANSACTION_STATUS);
        if (KEY.equals(TRANSACTION_STATUS)) {
            if (onPaymentresult != null) {
                onPaymentresult.onResult(transactionStatus + "");
            }
            return responseCode;
        }
        // Reached only when KEY matched none of the eleven field names. Each line is a Persian
        // label followed by its value, and a missing string extra is written as null.
        allResult += "کد پاسخ : " + responseCode + "\n";
        allResult += "مبلغ : " + amount + "\n";
        allResult += "شماره کارت : " + cardNo + "\n";
        allResult += "شماره مرجع : \u200c" + rrn + "\n";
        allResult += "شماره پیگیری :\u200c " + trace + "\n";
        allResult += "نام بانک : " + bankName + "\n";
        allResult += "تاریخ تراکنش :\u200c " + transactionDate + "\n";
        allResult += "شماره پذیرنده :\u200c " + merchantKey + "\n";
        allResult += "نام پذیرنده :\u200c " + merchantName + "\n";
        allResult += "شماره پایانه : " + terminalKey + "\n";
        allResult += "وضعیت تراکنش : " + transactionStatus + "\n";

        // On this path onResult gets the whole summary, the same text that is returned.
        if (onPaymentresult != null) {
            onPaymentresult.onResult(allResult);
        }
        return allResult;
    }

    /**
     * Callback pair for payment results. For each handleResult call with non-null data, onSucceed
     * gets the returned intent first, then onResult gets either one field's value or the full
     * summary.
     */
    public interface onPaymentresult {
        void onResult(String result);

        void onSucceed(Intent data);
    }

}
