/*
 * Reports network availability through the system ConnectivityManager, using the context given at
 * construction.
 */
package vision.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {

    Context ctx;

    public Network(Context context) {
        ctx = context;
    }

    public boolean checkConnection(Context context) {
        // Returns true only when an active network exists and is both available and connected; the
        // manager comes from the stored context.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null)
            if (((cm.getActiveNetworkInfo().isAvailable())) && (cm.getActiveNetworkInfo().isConnected()))
                return true;
        return false;
    }

    /**
     * True when Wi-Fi, mobile or the active network reports itself available, checked in that
     * order; being available does not mean being connected. Any exception, such as one from a null
     * network info, yields false.
     */
    public Boolean isOnline() {
        try
        {
            ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mData = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo mInternet = cm.getActiveNetworkInfo();

            if (mWifi.isAvailable())
                return true;
            else if (mData.isAvailable())
                return true;
            else if (mInternet.isAvailable())
                return true;
            else
                return false;
        } catch (Exception e)
        {
            return false;
        }
    }
}
