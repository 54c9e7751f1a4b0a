/*
 * Connects an activity to an external app's bound proxy service and to that app's transaction
 * screens. One shared instance is bound through create or onStartService, and MyServiceConnection
 * sets the service field when the binding comes up and clears it on disconnect. Every proxy call
 * checks that field first. Transaction requests are built as explicit intents, each with a fresh
 * random UUID as ResNum, and launched with startActivityForResult; for this the passed context
 * must be an AppCompatActivity. The hosting activity passes its results to onActivityResult, which
 * verifies, reverses or reprints through the proxy depending on the request code.
 */
package printer.sep;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ir.sep.android.Service.IProxy;

import java.util.UUID;

import vision.pocketpconline.R;

@SuppressWarnings("ConstantConditions")
public class SepClass {

    private static SepClass newInstance = null;

    /**
     * The context from the first call is stored for the life of the instance, and later calls
     * ignore their argument. The constructor is public, so code that builds its own instance gets
     * a separate one that shares neither binding nor amount state with this one.
     */
    public static SepClass getInstance(Context context) {
        if (newInstance == null)
            newInstance = new SepClass(context);
        return newInstance;
    }

    private static final String TAG = "SepClass";
    /**
     * Written only by MyServiceConnection: the bound proxy on connect, null on disconnect. It
     * stays null until the asynchronous bind completes, so calls made right after create still see
     * null.
     */
    IProxy service;
    /**
     * Kept so releaseService can unbind the same object it bound. onStartService treats a non-null
     * value as an existing binding.
     */
    private MyServiceConnection connection;
    /**
     * Used by MyServiceConnection, the bill listener and the state 4444 toast. The context
     * arguments of individual methods are used everywhere else.
     */
    private Context context;

    public SepClass(Context context) {
        this.context = context;
    }

    public void create(Context context) {
        initService(context);
    }

    public void onDestroy(Context context) {
        releaseService(context);
    }

    /**
     * Method parameters named etRefrenceNumber and etShenase shadow these fields. The ID-payment
     * request reads etAmount, and the bill listener reads etBillId and etPayId, directly from the
     * fields.
     */
    public String etAmount, etRefrenceNumber, etSaleAmount, etShenase, etBillId, etPayId;
    /**
     * Holds 12000 until a parse succeeds, and is reset to it whenever the amount is too long.
     */
    public long _amount = 12000;
    /**
     * Recomputed on every parse. While it is true, sale launches nothing.
     */
    private boolean amountRejected;
    EditText etSaleAmount2;
    View setAmount;

    /**
     * Turns the string stored by SetAmount into the long that sale sends. Each sale button calls
     * it first.
     */
    public void updateAmountFromEditText(Context context) {

        // skip leading zeros
        int i = 0;
        // etSaleAmount, set through SetAmount, must be non-null and non-empty. The last digit is
        // kept, so "000" gives "0". Example: "000250" stops at i = 3.
        while (i < etSaleAmount.length() - 1) {
            if (etSaleAmount.charAt(i) == '0') i++;
            else
                break;
        }
        // Drops the zeros counted above. For example, "000250" becomes "250", and "0" stays "0".
        String amount = etSaleAmount.toString().substring(i);
        // Assigned before the branch, so a valid later amount clears an earlier rejection.
        amountRejected = amount.length() > 15;
        // More than 15 digits shows a toast and the sale is refused. Fifteen digits always fit in
        // a long, so parseLong only throws on non-digit characters.
        if (amount.length() > 15) {
            _amount = 12000;
            Toast.makeText(context, "مبلغ بیش از حد مجاز", Toast.LENGTH_LONG).show();
        } else {
            // "250" parses to 250, which sale then sends as "250".
            _amount = Long.parseLong(amount);
        }

    }

    /**
     * Amount parsing runs before every sale, so _amount reflects the latest SetAmount value; a
     * too long one refuses the sale.
     */
    public void onClickSaleFull(Context context) {
        updateAmountFromEditText(context);
        // The three sale buttons build the same intent and differ only in request code.
        // onActivityResult has branches for 9101 and 9103 and none for 9102.
        sale(9101, context);
    }

    public void onClickSaleWithoutVerify(Context context) {
        updateAmountFromEditText(context);
        sale(9102, context);
    }

    public void onClickSaleRevers(Context context) {
        updateAmountFromEditText(context);
        sale(9103, context);
    }

    /**
     * Sends the identifier from the parameter together with the amount from the etAmount field. It
     * launches without checking the service field.
     */
    public void onClickShenase(String etShenase, Context context) {
        String uuid = UUID.randomUUID().toString();

        Intent intent = new Intent();
        // The TransType value is also used as the request code, as in charge and onClickBalance.
        intent.putExtra("TransType", 1);
        intent.putExtra("ResNum", uuid);
        intent.putExtra("Shenase", etShenase);
        intent.putExtra("Amount", etAmount);
        intent.putExtra("AppId", "1");
        intent.putExtra("Timer", 60000);
        intent.setComponent(new ComponentName("ir.sep.android.smartpos", "ir.sep.android.smartpos.ThirdPartyActivity"));
        ((AppCompatActivity) context).startActivityForResult(intent, 1);
    }

    /**
     * Returns without feedback on an empty ID or when the proxy is unbound. It launches through
     * the stored context field rather than a parameter, so that field must be an
     * AppCompatActivity.
     */
    View.OnClickListener OnclickBillPaymentOK = new View.OnClickListener() {
        public void onClick(View v) {
            if (etBillId.isEmpty() || etPayId.isEmpty())
                return;

            if (service == null)
                return;

            String uuid = UUID.randomUUID().toString();

            Intent intent = new Intent();
            intent.putExtra("TransType", 2);
            intent.putExtra("ResNum", uuid);
            intent.putExtra("BillId", etBillId);
            intent.putExtra("PayId", etPayId);
            intent.putExtra("AppId", "1");
            intent.putExtra("Timer", 60000);
            intent.setComponent(new ComponentName("ir.sep.android.smartpos", "ir.sep.android.smartpos.ThirdPartyActivity"));
            ((AppCompatActivity) context).startActivityForResult(intent, 2);
        }
    };


    /**
     * Both charge buttons go through charge, which uses the TransType value as the request code
     * too, so results come back as 5 or 6.
     */
    public void onClickChargePin(Context context) {
        charge(5, context);
    }

    public void onClickChargeTopup(Context context) {
        charge(6, context);
    }

    /**
     * Results come back under request code 7 and are handled by the 6/7/9105 branch of
     * onActivityResult.
     */
    public void onClickBalance(Context context) {
        String uuid = UUID.randomUUID().toString();

        Intent intent = new Intent();
        intent.putExtra("TransType", 7);
        intent.putExtra("ResNum", uuid);
        intent.putExtra("AppId", "1");
        intent.putExtra("Timer", 60000);
        intent.setComponent(new ComponentName("ir.sep.android.smartpos", "ir.sep.android.smartpos.ThirdPartyActivity"));
        ((AppCompatActivity) context).startActivityForResult(intent, 7);
    }

    /**
     * Prints straight through the proxy on the caller's thread. A RemoteException is only logged.
     */
    public void onClickPrintByRefrenceNumber(String etRefrenceNumber, Context context) {
        try {
            if (service == null) {
                Toast.makeText(context, "لطفا مجددا سرویس را راه اندازی نمایید", Toast.LENGTH_SHORT).show();
                return;
            }
            service.PrintByRefNum(etRefrenceNumber);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the external activity to reprint using TransType 8, instead of calling PrintByRefNum
     * directly. It returns silently when the reference or the service is missing.
     */
    public void onClickPrintByRefrenceNumber_2(String etRefrenceNumber, Context context) {

        if (TextUtils.isEmpty(etRefrenceNumber))
            return;

        try {

            if (service == null)
                return;

            String uuid = UUID.randomUUID().toString();
            Intent intent = new Intent();
            intent.putExtra("TransType", 8);
            intent.putExtra("ResNum", uuid);
            intent.putExtra("AppId", "1");
            intent.putExtra("Timer", 60000);
            intent.putExtra("RefNum", etRefrenceNumber);
            intent.setComponent(new ComponentName("ir.sep.android.smartpos", "ir.sep.android.smartpos.ThirdPartyActivity"));
            ((AppCompatActivity) context).startActivityForResult(intent, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickSaleVerify(final String etRefrenceNumber, final Context ctx) {

        if (TextUtils.isEmpty(etRefrenceNumber))
            return;

        // Copied into a final local so the worker thread keeps using this proxy even if
        // onServiceDisconnected nulls the field during the call.
        final IProxy proxy = service;
        if (proxy == null)
            return;

        ((AppCompatActivity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each click starts a new thread, so Looper.prepare runs once per thread and never
                // twice on the same one.
                Looper.prepare();
                try {
                    // The remote call blocks this worker thread instead of the UI thread. The
                    // result value is not read.
                    proxy.VerifyTransaction(1, etRefrenceNumber, "");

                    ((AppCompatActivity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (final RemoteException e1) {
                    e1.printStackTrace();
                    ((AppCompatActivity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted through runOnUiThread so the error toast is shown on the
                            // activity's main thread.
                            Toast.makeText(ctx, e1.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Unlike onClickSaleVerify, the reversal runs synchronously on the caller's thread. The error
     * toast is also shown directly, so this method must be called on the main thread.
     */
    public void onClickSaleReverse(String etRefrenceNumber, final Context context) {

        if (TextUtils.isEmpty(etRefrenceNumber))
            return;

        try {
            if (service == null)
                return;

            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

            service.ReverseTransaction(1, etRefrenceNumber, "");


        } catch (RemoteException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();


        }

    }

    /**
     * Opens the scanner screen with no extras and no service check, under request code 4.
     */
    public void onClickScanner(Context context) {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("ir.sep.android.smartpos", "ir.sep.android.smartpos.ScannerActivity"));
        ((AppCompatActivity) context).startActivityForResult(intent, 4);
    }

    /**
     * Sends Amount as the decimal string of _amount, with no TransType extra. The caller's request
     * code is how onActivityResult later tells the sale kinds apart.
     */
    private void sale(int requestCode, Context context) {
        if (amountRejected)
            return;
        String uuid = UUID.randomUUID().toString();

        Intent intent = new Intent();
        intent.putExtra("Amount", String.valueOf(_amount));
        intent.putExtra("ResNum", uuid);
        intent.putExtra("AppId", "1");
        intent.putExtra("Timer", 60000);


        intent.setComponent(new ComponentName("ir.sep.android.smartpos", "ir.sep.android.smartpos.ThirdPartyActivity"));
        ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * transType is both the extra and the request code, so a result can be matched back to its
     * charge kind.
     */
    private void charge(int transType, Context context) {
        String uuid = UUID.randomUUID().toString();

        Intent intent = new Intent();
        intent.putExtra("TransType", transType);
        intent.putExtra("ResNum", uuid);
        intent.putExtra("AppId", "1");
        intent.putExtra("Timer", 60000);
        intent.setComponent(new ComponentName("ir.sep.android.smartpos", "ir.sep.android.smartpos.ThirdPartyActivity"));
        ((AppCompatActivity) context).startActivityForResult(intent, transType);
    }

    /**
     * Returns the trace number only when a 9101 sale comes back with State 0 and verifies with
     * result 0. Otherwise it returns "". If service is null it returns before touching data.
     * A null data also returns "".
     */
    public String onActivityResult(int requestCode, int resultCode, @Nullable Intent data, Context context) throws RemoteException {

        // The service check comes before the data check, so a result that arrives while unbound
        // shows a toast and its data is ignored.
        if (service == null) {
            Toast.makeText(context, "لطفا مجددا سرویس را راه اندازی نمایید", Toast.LENGTH_SHORT).show();
            return "";
        }

        if (data == null)
            return "";

        int state = data.getIntExtra("State", -1);
        String refNumber = data.getStringExtra("RefNum");
        String notSentAdviceRefNumber = data.getStringExtra("NotSentAdviceRefNum");
        String resNum = data.getStringExtra("ResNum");
        // Shown as the toast text for a 9101 result that is neither OK nor canceled when the
        // result extra is missing or empty.
        String result = "faild";
        if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
            result = data.getStringExtra("result");
        }
        String TerminalId = data.getStringExtra("TerminalId");
        String pan = data.getStringExtra("Pan");
        String traceNumber = data.getStringExtra("TraceNumber");
        String dateTime = data.getStringExtra("DateTime");
        String amount = data.getStringExtra("Amount");
        String amountEffective = data.getStringExtra("AmountAffective");
        String additionalData = data.getStringExtra("AdditionalData");


        if (requestCode == 9101) {
            if (resultCode == Activity.RESULT_OK) {
                if (state == 0) {
                    // Verifies synchronously with the RefNum and ResNum echoed back in the result.
                    // A verify result of 1 triggers a reprint by reference and then falls through
                    // to return "". A RemoteException propagates to the caller through the throws
                    // clause.
                    int verifyResult = service.VerifyTransaction(1, refNumber, resNum);

                    if (verifyResult == 0) {
                        return traceNumber;
                    } else if (verifyResult == 1) {
                        service.PrintByRefNum(refNumber);
                    }

                } else if (state == 4444) {

                    // Uses the stored context and a string resource, unlike the other toasts,
                    // which use the argument.
                    Toast.makeText(this.context, this.context.getString(R.string.error_on_connection), Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode != Activity.RESULT_CANCELED) {
                // Reached only when resultCode is neither RESULT_OK nor RESULT_CANCELED.
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 9103) {
            if (resultCode == Activity.RESULT_OK) {
                if (state == 0) {
                    // Reverses using the echoed RefNum and ResNum. A RemoteException propagates to
                    // the caller.
                    service.ReverseTransaction(1, refNumber, resNum);
                }
            }
        }

        if (requestCode == 9104) {
            if (resultCode == Activity.RESULT_OK) {
                String referenceNumber = data.getStringExtra("ScannerResult");

            }
        }

        // Codes 6 and 7 match the top-up charge and balance request codes.
        if (requestCode == 9105 || requestCode == 6 || requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                if (state == 0) {

                    String message = String.format("--------------------\nTerminalId: %s\ncard number: %s\n" +
                                    "traceNumber: %s\ndateTime :  %s\namount: %s\npay amount: %s",
                            TerminalId, pan, traceNumber, dateTime,
                            amount, amountEffective);

                }
            }
        }

        return "";

    }

    /**
     * Repeats the 9101 verify step, but catches RemoteException itself. Fields other than RefNum
     * and ResNum are only used to build the message.
     */
    private void verify(Intent data) {
        int state = data.getIntExtra("State", -1);
        String refNumber = data.getStringExtra("RefNum");
        String resNum = data.getStringExtra("ResNum");
        String TerminalId = data.getStringExtra("TerminalId");
        String pan = data.getStringExtra("Pan");
        String traceNumber = data.getStringExtra("TraceNumber");
        String dateTime = data.getStringExtra("DateTime");
        String amount = data.getStringExtra("Amount");
        String amountEffective = data.getStringExtra("AmountAffective");
        String additionalData = data.getStringExtra("AdditionalData");

        if (state == 0) {
            try {
                if (service == null)
                    return;

                int verifyResult = service.VerifyTransaction(1, refNumber, resNum);

                if (verifyResult == 0) {

                    String message = String.format("--------------------\nTerminalId: %s\ncard number: %s\n" +
                                    "traceNumber: %s\ndateTime :  %s\namount: %s\npay amount: %s\nAdditionalData : %s",
                            TerminalId, pan, traceNumber, dateTime,
                            amount, amountEffective, additionalData);

                } else if (verifyResult == 1) {
                    service.PrintByRefNum(refNumber);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An inner class, so its callbacks write the enclosing instance's service field. Android
     * delivers these callbacks on the main thread.
     */
    class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            // asInterface wraps the raw binder in the IProxy interface the other methods call.
            service = IProxy.Stub.asInterface(boundService);
            Log.i(TAG, "onServiceConnected(): Connected");
            Toast.makeText(context, context.getString(R.string.service_connected), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the field so guarded calls refuse work until a new connection arrives.
            service = null;
            Log.i(TAG, "onServiceDisconnected(): Disconnected");
        }
    }

    /**
     * Creates a new connection object on each call and overwrites the field. BIND_AUTO_CREATE lets
     * the binding start the proxy service, and a false return is only logged.
     */
    private void initService(Context context) {
        Log.i(TAG, "initService()");
        connection = new MyServiceConnection();
        Intent i = new Intent();
        i.setClassName("ir.sep.android.smartpos", "ir.sep.android.Service.Proxy");
        boolean ret = context.bindService(i, connection, Context.BIND_AUTO_CREATE);
        Log.i(TAG, "initService() bound value: " + ret);
    }

    private void releaseService(Context context) {
        // Must use a context that has bound this same connection object. The field is then nulled,
        // so onStartService will not unbind twice.
        context.unbindService(connection);
        connection = null;
        Log.d(TAG, "releaseService(): unbound.");
    }

    public void onclickPrinString(Context context) {
        try {
            if (service == null) {
                Toast.makeText(context, "لطفا مجددا سرویس را راه اندازی نمایید", Toast.LENGTH_SHORT).show();
                return;
            }
            // Prints a fixed text followed by four newlines, then shows the proxy's return value
            // in a toast.
            Toast.makeText(context, "printer result :" + String.valueOf(service.PrintByString("\u0634\u0631\u06a9\u062a \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9 \u0633\u0627\u0645\u0627\u0646 \u06a9\u06cc\u0634 \u0628\u0627 \u0647\u062f\u0641 \u0627\u0631\u0627\u0626\u0647 \u0631\u0627\u0647\u06a9\u0627\u0631\u0647\u0627\u06cc \u0646\u0648\u06cc\u0646 \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9 \u0648 \u0628\u0627 \u062a\u0645\u0631\u06a9\u0632 \u0628\u0631 \u062f\u0648 \u062d\u0648\u0632\u0647 \u062e\u062f\u0645\u0627\u062a \u06a9\u0627\u0631\u062a \u0648 \u0627\u064a\u062c\u0627\u062f \u0634\u0628\u06a9\u0647 \u0641\u0631\u0627\u06af\u064a\u0631 \u067e\u0630\u064a\u0631\u0646\u062f\u06af\u0627\u0646 \u06a9\u0627\u0631\u062a \u062f\u0631 \u062a\u06cc\u0631 \u0645\u0627\u0647 \u0633\u0627\u0644 82 \u0622\u063a\u0627\u0632 \u0628\u0647 \u06a9\u0627\u0631 \u06a9\u0631\u062f.\n\n\n\n")), Toast.LENGTH_SHORT).show();
        } catch (RemoteException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void onclickPrintBitmap(Bitmap bitmap, Context context) {
        try {
            if (service == null) {
                Toast.makeText(context, "لطفا مجددا سرویس را راه اندازی نمایید", Toast.LENGTH_SHORT).show();
                return;
            }
            // Sends the bitmap to the proxy and shows its return value in a toast. A
            // RemoteException is logged and shown.
            Toast.makeText(context, "printer result :" + String.valueOf(service.PrintByBitmap(bitmap)), Toast.LENGTH_SHORT).show();
        } catch (RemoteException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stores the raw string only. Stripping and parsing are deferred to updateAmountFromEditText
     * at sale time.
     */
    public void SetAmount(String amount) {
        etSaleAmount = amount;
    }

    /**
     * Unbinds any earlier connection first, so repeated starts leave only the newest binding held
     * by this instance.
     */
    public void onStartService(Context context) {
        if (connection != null)
            releaseService(context);
        initService(context);
    }
}
