package net.teltator.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    /**
     *  This method uses when we want to get our desired device screen metrics
     * @param mContext
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(Context mContext) {
        // The metrics come from this context's Resources, so they follow its current
        // configuration.
        return mContext.getResources().getDisplayMetrics();
    }
}
