/*
 * Turns each received broadcast into a Response that carries only the "TN" extra and passes it to
 * the listener that was set last. With no listener set, the reply is dropped.
 */
package printer.parsian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the PEC smartpos app's replies (broadcast com.pec.ThirdCompany) and hands them on. */
public class MyBroadCast extends BroadcastReceiver {
    private PrinterClassParsian.IResponse responseListener;

    public void setResponseListener(PrinterClassParsian.IResponse responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Response response = new Response();
        // getStringExtra returns null when the extra is absent, so TN can be null as well as
        // empty.
        response.TN = intent.getStringExtra("TN");
        if (responseListener != null)
            responseListener.onResponse(response);
    }
}
