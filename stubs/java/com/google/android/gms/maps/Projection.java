// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which no registry serves
// here: a plain renderer that keeps the markers, polylines and camera it is given.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Plain equirectangular projection around the camera target: at zoom z the world's 360 degrees
 * span 256 * 2^z pixels.
 */
public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(width / 2.0 + (location.longitude - camera.target.longitude) * scale()),
                (int) Math.round(height / 2.0 - (location.latitude - camera.target.latitude) * scale()));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) / scale(),
                camera.target.longitude + (point.x - width / 2.0) / scale());
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0)));
    }
}
