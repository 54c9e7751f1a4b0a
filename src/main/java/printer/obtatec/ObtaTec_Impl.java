/*
 * Drives a terminal's printer and card payment through the SDK's Printer and EcdPayment classes,
 * on top of BasePrintActivity. init must run before any print method, because it creates the
 * Printer and the main-looper Handler that the print listeners post to. initPayment must likewise
 * run before purchase. A payment is started either with purchase or by launching an external card
 * activity with openCentermPurchaseApp; the caller then passes the returned TransactionResult to
 * handleResult, which reports it to the registered onPaymentResult and returns a string.
 * transactionResult is static, so all instances share one stored result.
 */
package printer.obtatec;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;

import ir.co.evtevia.public_sdk.payment.EcdPayment;
import ir.co.evtevia.public_sdk.payment.TransactionResult;
import ir.co.evtevia.public_sdk.printer.PrintItemAlign;
import ir.co.evtevia.public_sdk.printer.Printer;
import ir.co.evtevia.public_sdk.printer.PrinterListener;

import printer.BasePrintActivity;
import printer.PrinterModels;

import timber.log.Timber;

import vision.application.MyApplication;
import vision.pocketpconline.R;

/**
 * Bridges the ObtaTec terminal's printer and card payment through the hec public SDK. Printing
 * goes through Printer, and payment goes through EcdPayment or an explicit intent to the Centerm
 * card activity.
 */
public class ObtaTec_Impl extends BasePrintActivity {
    /**
     * Created in init; every print and add method dereferences it, so calling them before init
     * throws a NullPointerException.
     */
    Printer printer;
    /**
     * Bound to the main looper in init; the printer listener callbacks post their work through it
     * so that the work runs on the UI thread.
     */
    Handler handler;


    public Printer getPrinter() {
        return printer;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public EcdPayment getPayment() {
        return payment;
    }

    public void setPayment(EcdPayment payment) {
        this.payment = payment;
    }

    /**
     * Null until initPayment runs; purchase dereferences it.
     */
    public EcdPayment payment;

    public static TransactionResult getTransactionResult() {
        return transactionResult;
    }

    public static void setTransactionResult(TransactionResult transactionResult) {
        ObtaTec_Impl.transactionResult = transactionResult;
    }

    /**
     * Static, so there is one slot for the whole process; handleResult takes a parameter of the
     * same name that shadows it and never writes it.
     */
    public static TransactionResult transactionResult;


    public onPaymentResult getOnPaymentResult() {
        return paymentResult;
    }

    public void setOnPaymentResult(onPaymentResult paymentResult) {
        this.paymentResult = paymentResult;
    }

    /**
     * Optional listener; handleResult checks it for null before each call, so leaving it unset
     * only skips the callbacks.
     */
    public onPaymentResult paymentResult;
    @Override
    public void init() {
        printer = new Printer();
        handler = new Handler(Looper.getMainLooper());
        // deviceType is inherited from BasePrintActivity and is set to the upper-cased OBTATEC
        // model name.
        deviceType = PrinterModels.OBTATEC.toUpperCase();
    }

    @Override
    public void printBitmap(String file, Bitmap bitmap) {
        // Delegates to printBitmapImpl with no view, which prints the bitmap centred straight
        // away.
        printBitmapImpl(null,bitmap);
    }

    public void printText(View v) throws RemoteException {

    }

    public void Print2text(View v) {

    }

    public void addBitmap(View v, Bitmap bitmap) {
        try {
            // Passes the bitmap's own pixel width and height as the size, with centre alignment.
            printer.addBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), PrintItemAlign.CENTER);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void addLine(View v) {
        try {
            // Follows the same pattern as addBitmap: the SDK call can throw RemoteException, which
            // is only logged.
            printer.addLine(1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void printBitmapImpl(View v, Bitmap bitmap) {
        try {
            // The SDK reports completion or an error code through the listener, not through a
            // return value.
            printer.printBitmap(bitmap, PrintItemAlign.CENTER, new PrinterListener() {
                @Override
                public void onPrintFinish() {
                    handler.post(() -> { });
                }

                @Override
                public void onPrintError(int errorCode, String message) {
                    handler.post(() -> {

                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // Only a failure to reach the printer service is shown, as a long toast built from a
            // string resource plus the exception message, using the application-wide context.
            Toast.makeText(MyApplication.myApplication, MyApplication.myApplication.getString(R.string.printer_other_exception_code) + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    public void printerStatus(View v) {

    }

    public void Print(View v) {
        try {
            // Asks the SDK to print its pending data; the outcome comes back through the listener
            // and is posted to the main thread.
            printer.printData(new PrinterListener() {
                @Override
                public void onPrintFinish() {
                    handler.post(() -> {

                    });
                }

                @Override
                public void onPrintError(int errorCode, String message) {
                    handler.post(() -> {

                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void setPrinterGray(View v) {

    }


    /**
     * These are the extra keys for the card activity intent: the inner intent carries TARGET_KEY
     * set to TARGET_CONSUME and AMOUNT_KEY set to the amount, and it is nested under INTENT_KEY.
     * handleResult also matches AMOUNT_KEY to return the amount, and since these fields are
     * mutable statics, changing one affects both uses.
     */
    public static String AMOUNT_KEY = "amount";
    public static String TARGET_KEY = "target";
    public static String TARGET_CONSUME = "consume";
    public static String INTENT_KEY = "intent";

    public void initPayment(){
        // Must be called before purchase; each call replaces the previous EcdPayment.
        payment = new EcdPayment();
    }

    public void purchase(String amount, String getOrderId, ActivityResultLauncher<Intent> launcher){
        // Mind the argument order: the SDK takes the launcher first, then the amount and the order
        // id. The result comes back through the launcher's callback, which the caller registered.
        payment.startPurchase(launcher,amount,getOrderId);
    }

    public void openCentermPurchaseApp(String amount, ActivityResultLauncher<Intent> launcher, Context context) {


        Intent intent = new Intent();
        // An explicit component targets only that package's card-swipe activity; if no such
        // activity resolves, launch throws ActivityNotFoundException.
        intent.setComponent(new ComponentName("ir.ecd.centerm", "ir.ecd.centerm.activity.SwipeCardActivity"));

        // The amount is not put on the launched intent itself but on this nested intent, which
        // travels as a Parcelable extra under INTENT_KEY.
        Intent sendingIntent = new Intent();


        sendingIntent.putExtra(TARGET_KEY, TARGET_CONSUME);
        sendingIntent.putExtra(AMOUNT_KEY, amount);
        intent.putExtra(INTENT_KEY, sendingIntent);
        Log.i("TOP", "l2");
        Timber.d("purchase start ");

        // The activity's result goes to whoever registered the launcher, not to this class.
        launcher.launch(intent);

    }



    /**
     * onSucceed fires first for every result.
     * whatGetBack chooses which single field goes to onResult. Every recognised key returns the
     * response code; any other key returns a full multi-line summary. Keys are case-sensitive and
     * mixed in style, for example "amount", "rrn" and "bank_name". whatGetBack must not be null.
     */
    public String handleResult(@Nullable TransactionResult transactionResult, String whatGetBack) {

        // A null result returns null before any callback fires, so onSucceed never receives null.
        if (transactionResult == null) {
            return null;
        }
        if (paymentResult != null) {
            paymentResult.onSucceed(transactionResult);
        }
        // getResponseCode and getDate are turned into strings with toString, so a null response
        // code always throws here, and a null date throws once the chain reaches it.
        String getResponseCode = transactionResult.getResponseCode().toString();
        String printData;
        // Each level reads one more field before testing its key, so a key further down reads
        // every field above it. For example, "rrn" reads the response code, amount and card number
        // first, then sends the RRN to onResult and returns the response code.
        if (whatGetBack.equals("RESPONSE_CODE")) {
            if (paymentResult != null) {
                paymentResult.onResult(getResponseCode);
            }

            printData = getResponseCode;
        } else {

            String getAmount = transactionResult.getAmount();
            if (whatGetBack.equals(AMOUNT_KEY)) {
                if (paymentResult != null) {
                    paymentResult.onResult(getAmount);
                }
                printData = getResponseCode;
            } else {

                String getCardNo = transactionResult.getCardNo();
                if (whatGetBack.equals("CARD_NO")) {
                    if (paymentResult != null) {
                        paymentResult.onResult(getCardNo);
                    }
                    printData = getResponseCode;
                } else {

                    String getRrn = transactionResult.getRRN();
                    if (whatGetBack.equals("rrn")) {
                        if (paymentResult != null) {
                            paymentResult.onResult(getRrn);
                        }

                        printData = getResponseCode;
                    } else {

                        String getTraceNumber = transactionResult.getTraceNumber();
                        if (whatGetBack.equals("TRACE_NUMBER")) {
                            if (paymentResult != null) {
                                paymentResult.onResult(getTraceNumber);
                            }

                            printData = getResponseCode;
                        } else {

                            String getBankName = transactionResult.getBankName();
                            if (whatGetBack.equals("bank_name")) {
                                if (paymentResult != null) {
                                    paymentResult.onResult(getBankName);
                                }

                                printData = getResponseCode;
                            } else {

                                String getDate = transactionResult.getDate().toString();
                                if (whatGetBack.equals("TRANSACTION_DATE")) {
                                    if (paymentResult != null) {
                                        paymentResult.onResult(getDate);
                                    }

                                    printData = getResponseCode;
                                } else {

                                    String getMerchantId = transactionResult.getMerchantId();
                                    if (whatGetBack.equals("MERCHANT_KEY")) {
                                        if (paymentResult != null) {
                                            paymentResult.onResult(getMerchantId);
                                        }

                                        printData = getResponseCode;
                                    } else {

                                        String getMerchantName = transactionResult.getMerchantName();
                                        if (whatGetBack.equals("MERCHANT_NAME_KEY")) {
                                            if (paymentResult != null) {
                                                paymentResult.onResult(getMerchantName);
                                            }

                                            printData = getResponseCode;
                                        } else {

                                            String getTerminalId = transactionResult.getTerminalId();
                                            if (whatGetBack.equals("TERMINAL_KEY")) {
                                                if (paymentResult != null) {
                                                    paymentResult.onResult(getTerminalId);
                                                }

                                                printData = getResponseCode;
                                            } else {

                                                boolean getTraceStatus = transactionResult.isSuccess();
                                                if (whatGetBack.equals("TRANSACTION_STATUS")) {
                                                    if (paymentResult != null) {
                                                        // The boolean success flag reaches onResult as
                                                        // "true" or "false" through string concatenation.
                                                        paymentResult.onResult(getTraceStatus + "");
                                                    }

                                                    printData = getResponseCode;
                                                } else {
                                                    printData = "کد پاسخ : " + getResponseCode + "\n"
                                                            + "مبلغ : " + getAmount + "\n"
                                                            + "شماره کارت : " + getCardNo + "\n"
                                                            + "شماره مرجع : " + "\u200C" + getRrn + "\n"
                                                            + "شماره پیگیری :" + "\u200C" + " " + getTraceNumber + "\n"
                                                            + "نام بانک : " + getBankName + "\n"
                                                            + "تاریخ تراکنش :" + "\u200C" + " " + getDate + "\n"
                                                            + "شماره پذیرنده :" + "\u200C" + " " + getMerchantId + "\n"
                                                            + "نام پذیرنده :" + "\u200C" + " " + getMerchantName + "\n"
                                                            + "شماره پایانه : " + getTerminalId + "\n"
                                                            + "وضعیت تراکنش : " + getTraceStatus + "\n";

                                                    if (paymentResult != null) {
                                                        paymentResult.onResult(printData);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return printData;
    }

    /**
     * Callback pair for handleResult. onSucceed receives the raw result whether or not the
     * transaction succeeded, since isSuccess is never checked before calling it; onResult then
     * receives the selected field or the summary.
     */
    public interface onPaymentResult {
        void onSucceed(TransactionResult transactionResult);
        void onResult(String printData);
    }

}
