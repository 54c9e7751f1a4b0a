package com.telnoria.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class UIHelper {

    /**
     * Closes the activity's task and ends the process. Killing safely waits until the finishing
     * activities have been handled on the main thread.
     */
    public static void killApp(boolean killSafely, Activity activity) {
        activity.finishAffinity();
        Runnable kill = new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        };
        if (killSafely)
            new Handler(Looper.getMainLooper()).post(kill);
        else
            kill.run();
    }
}
