// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which no registry serves
// here: a plain renderer that keeps the markers, polylines and camera it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: to a position, or to the closest view that shows the bounds. */
public final class CameraUpdate {
    private static final float MAX_ZOOM = 21;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition resolve(int width, int height) {
        if (position != null)
            return position;
        double zoom = MAX_ZOOM;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        if (lngSpan > 0)
            zoom = Math.min(zoom, log2(Math.max(1, width - 2 * padding) * 360 / (256 * lngSpan)));
        if (latSpan > 0)
            zoom = Math.min(zoom, log2(Math.max(1, height - 2 * padding) * 360 / (256 * latSpan)));
        return new CameraPosition(bounds.getCenter(), (float) Math.max(0, zoom));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
