/*
 * Puts the sensor angle into one of four 90-degree sectors centred on 0, 90, 180 and 270. It calls
 * the abstract callback only when the sector differs from last, the sector reported most recently.
 */
package net.teltator.Utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Reports the device orientation as one of the ActivityInfo.SCREEN_ORIENTATION_* values
 * (portrait, landscape, reverse portrait, reverse landscape), once per change.
 */
public abstract class SimpleOrientationListener extends OrientationEventListener {

    private int last = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public SimpleOrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // ORIENTATION_UNKNOWN, reported when the device lies flat, is skipped, so it neither
        // reports nor changes last.
        if (degrees == ORIENTATION_UNKNOWN)
            return;
        int orientation;
        // The sectors are 315–44 portrait, 45–134 reverse landscape, 135–224 reverse portrait and
        // 225–314 landscape, so 100 degrees gives reverse landscape.
        if (degrees >= 315 || degrees < 45)
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        else if (degrees < 135)
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        else if (degrees < 225)
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        else
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // The first known reading always reports, because last starts as UNSPECIFIED, which no
        // sector yields.
        if (orientation != last) {
            last = orientation;
            onSimpleOrientationChanged(orientation);
        }
    }

    public abstract void onSimpleOrientationChanged(int orientation);
}
