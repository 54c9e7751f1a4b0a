/*
 * Asks LocationManager for one fix and hands it to the callback as plain latitude and longitude.
 * The provider is chosen once per request. The null looper argument makes the update arrive on the
 * calling thread's looper, so the caller needs one.
 */
package connection;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class SingleShotLocationProvider {

    public interface LocationCallback {
        void onNewLocationAvailable(GPSCoordinates location);
    }

    public static class GPSCoordinates {
        public double latitude;
        public double longitude;

        public GPSCoordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    // One fix from the network provider when it is on, else from GPS.
    public static void requestSingleUpdate(Context context, final LocationCallback callback) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        // No timeout is set, so the callback runs only if the chosen provider delivers a fix.
        // Location permission is required for this request.
        lm.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onNewLocationAvailable(new GPSCoordinates(location.getLatitude(), location.getLongitude()));
            }
        }, null);
    }
}
