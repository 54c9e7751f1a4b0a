/*
 * Chooses a device backend from Build.MODEL and creates the matching service object with the
 * application context, keeping it in a static field. Only the exact, case-sensitive models "K9"
 * and "T1" are accepted; any other model throws before any field changes.
 */
package ir.co.evtevia.public_sdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.centerm.smartpos.util.CompactUtil;

import ir.co.evtevia.public_sdk.core.exception.DeviceNotSupportException;

public class HoonamSdk {

    /**
     * Holds K9 or T1 after a successful initialize and stays null before the first call.
     */
    public static String device;

    public static final String K9 = "K9";
    public static final String T1 = "T1";

    /**
     * Each initialize call assigns only one of these two fields; the other keeps whatever value it
     * had before.
     */
    @SuppressLint("StaticFieldLeak")
    public static CentermService centermService;
    @SuppressLint("StaticFieldLeak")
    public static ObtatecService obtatecService;

    public static void initialize(Context ctx, SdkConnection conn) {
        String model = Build.MODEL;
        if (model.equals("K9")) {
            device = K9;
            // The K9 path initializes CompactUtil before the service binding starts.
            CompactUtil.instance(ctx.getApplicationContext());
        } else if (model.equals("T1")) {
            device = T1;
        } else {
            throw new DeviceNotSupportException(model + " not support");
        }

        if (device.equals("K9")) {
            centermService = new CentermService(ctx.getApplicationContext(), conn);
        } else if (device.equals("T1")) {
            obtatecService = new ObtatecService(ctx.getApplicationContext(), conn);
        }

    }

}
