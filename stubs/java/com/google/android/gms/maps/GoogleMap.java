// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which no registry serves
// here: a plain renderer that keeps the markers, polylines and camera it is given.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a SupportMapFragment. It draws its polylines and markers on a plain background
 * through {@link Projection}; a tap on a marker goes to the marker listener (by default it opens
 * the marker's info window and centres on it), any other tap to the map-click listener. The
 * my-location layer follows the device's location providers.
 */
public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Context context;
    private final float density;
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType = 1;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoMarker;
    private View infoWindow;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            if (myLocationChangeListener != null)
                myLocationChangeListener.onMyLocationChange(location);
            invalidate();
        }
    };

    GoogleMap(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        view = new MapView(context);
    }

    View getView() {
        return view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    public void clear() {
        hideInfoWindow(infoMarker);
        markers.clear();
        polylines.clear();
        invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        // Before layout the view measures 0 by 0. A bounds update still resolves then, against a
        // size of one pixel, where Google Maps throws IllegalStateException.
        camera = update.resolve(view.getWidth(), view.getHeight());
        placeInfoWindow();
        invalidate();
    }

    /**
     * Jumps straight to the new camera, while Google Maps animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        moveCamera(update);
        // onFinish is posted right after the jump and onCancel is never called, while Google Maps
        // calls one of them when its animation ends or is interrupted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Projects equirectangularly, so latitudes stay evenly spaced, while Google Maps uses the
     * Mercator projection.
     */
    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The type is only stored: drawing ignores it and always paints the same plain background
     * without map tiles.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    /** Turns the my-location layer on: the last known fix, then updates from every enabled provider. */
    @SuppressLint("MissingPermission")
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(locationListener);
        if (!enabled)
            return;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (myLocation == null || last.getTime() > myLocation.getTime()))
                myLocation = last;
            manager.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
        }
        invalidate();
    }

    public Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Opens the marker's info window: the adapter's window, else its contents, else the title. */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow(infoMarker);
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null) {
                if (marker.getTitle() == null)
                    return;
                TextView title = new TextView(context);
                title.setText(marker.getTitle());
                contents = title;
            }
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(Color.WHITE);
            int pad = (int) (8 * density);
            frame.setPadding(pad, pad, pad, pad);
            detach(contents);
            frame.addView(contents);
            window = frame;
        }
        detach(window);
        infoMarker = marker;
        infoWindow = window;
        // The window is added as a live view that moves with the camera. Google Maps instead draws
        // a rendered image of it, so later changes to its views show only after it is opened
        // again.
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoMarker)
            return;
        view.removeView(infoWindow);
        infoMarker = null;
        infoWindow = null;
    }

    /** Takes a removed marker or polyline off the map. */
    public void remove(Object item) {
        if (item == infoMarker)
            hideInfoWindow(infoMarker);
        markers.remove(item);
        polylines.remove(item);
        invalidate();
    }

    public void invalidate() {
        view.invalidate();
    }

    private static void detach(View child) {
        if (child.getParent() instanceof ViewGroup)
            ((ViewGroup) child.getParent()).removeView(child);
    }

    private void placeInfoWindow() {
        if (infoWindow == null)
            return;
        Point p = getProjection().toScreenLocation(infoMarker.getPosition());
        infoWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        infoWindow.setTranslationX(p.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(p.y - infoWindow.getMeasuredHeight() - 20 * density);
    }

    private class MapView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(229, 227, 223));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            placeInfoWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Projection projection = getProjection();
            paint.setStyle(Paint.Style.STROKE);
            for (Polyline line : polylines) {
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                Point last = null;
                for (LatLng point : line.getPoints()) {
                    Point p = projection.toScreenLocation(point);
                    if (last != null)
                        canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                    last = p;
                }
            }
            for (Marker marker : markers) {
                Point p = projection.toScreenLocation(marker.getPosition());
                marker.draw(canvas, p.x, p.y, density);
            }
            if (getMyLocation() != null) {
                Point p = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(66, 133, 244));
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a lifted finger counts, as a tap. There is no dragging, flinging or pinch zoom,
            // unlike Google Maps, whose camera follows gestures.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                tap(new Point((int) event.getX(), (int) event.getY()));
            }
            return true;
        }

        private void tap(Point at) {
            Projection projection = getProjection();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                Point p = projection.toScreenLocation(marker.getPosition());
                if (Math.hypot(p.x - at.x, p.y - at.y) <= 24 * density) {
                    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                        showInfoWindow(marker);
                        moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(marker.getPosition(), camera.zoom)));
                    }
                    return;
                }
            }
            if (mapClickListener != null)
                mapClickListener.onMapClick(projection.fromScreenLocation(at));
        }
    }
}
