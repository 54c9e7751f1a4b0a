/*
 * Lets the user choose a point on a Google map and returns it to the calling activity, but only
 * once the device's own fix is close enough to that point and accurate enough. onCreate wires the
 * select button, loads the accuracy threshold and requests the map asynchronously. onMapReady
 * then, if location permission is held, tracks the device fix, moves the chosen point on each map
 * tap and starts a one-off service lookup that seeds the chosen point. The chosen point (lat/lng)
 * and the device fix (latLocation/lngLocation/accuracyRadius) are fields shared by these
 * callbacks, with -1 meaning not yet set.
 */
package map.pages;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.getlocationwithservice.GetLocationWithService;
import com.getlocationwithservice.ManualLocation;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;

import vision.application.MyActivity;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class MapActivity extends MyActivity implements OnMapReadyCallback {
    /**
     * -1 marks a coordinate as not yet set; the select button checks all four coordinates against
     * it before doing anything.
     */
    public double lat = -1, lng = -1;
    /**
     * Largest accepted fix accuracy radius in metres, read from the system table in onCreate or
     * defaulted to 80.
     */
    public float distanceAccuracy = 0;
    public double latLocation = -1, lngLocation = -1;
    private TextView tv_real_distance;
    private Location locationCircle, locationVisitor;
    public ToastClass toastClass;
    public Marker marker;
    /**
     * Accuracy radius in metres of the latest device fix, as reported by Location.getAccuracy.
     */
    public float accuracyRadius = 0;
    public GoogleMap googleMap;
    public Button btnSelect;
    public MapActivity() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        btnSelect = findViewById(R.id.btn_select);
        tv_real_distance = findViewById(R.id.tv_real_distance);
        toastClass = new ToastClass(this);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the chosen point and at least one device fix must exist, otherwise the
                // click is ignored.
                if (lat != -1 && lng != -1 && latLocation != -1 && lngLocation != -1) {
                    float[] distance = new float[2];
                    // distance[0] receives the distance in metres between the chosen point and the
                    // device fix.
                    Location.distanceBetween(lat, lng, latLocation, lngLocation, distance);
                    if (distance[1] < 0)
                        distance[1] = distance[1] * (-1);
                    // A chosen point outside the fix's accuracy circle is rejected, e.g. a 30 m
                    // radius with the point 45 m away shows the wait message.
                    if (distance[0] > accuracyRadius)
                        toastClass.Show(R.string.please_waite_for_getting_location);
                    else if(accuracyRadius>distanceAccuracy){
                        toastClass.Show(R.string.accuracy_is_low_change_location);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("Lat", lat);
                        intent.putExtra("Lng", lng);
                        // The caller receives the point as the "Lat" and "Lng" double extras under
                        // result code 22000.
                        setResult(22000, intent);
                        finish();
                    }
                }
            }
        });
        SysDBAdaptor dbAdaptor = new SysDBAdaptor();
        String value = dbAdaptor.fetchValue(SysFields.DistanceAccuracy);
        // A null, empty or "0" value falls back to 80, while any other non-numeric text makes
        // parseFloat throw.
        if (value != null && !value.equals("0") && !value.equals(""))
            distanceAccuracy = Float.parseFloat(value);
        else
            distanceAccuracy = 80;
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // googleMap stays null until onMapReady runs, which is why the location lookup is started
        // from there and not here.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Asks the location service for one fix and, unless it comes back as 0,0, makes it the chosen
     * point with a marker and centres the camera on it.
     */
    private void GetLocation() {
        GetLocationWithService gps = new GetLocationWithService(MapActivity.this,false);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            gps.setCallback(new GetLocationWithService.Callback() {
                @Override
                public void onDownloadFinished(ManualLocation manualLocation) {
                    // A fix of exactly 0,0 is treated as no location.
                    if (manualLocation.getLatDouble() == 0 && manualLocation.getLngDouble() == 0){
                        toastClass.Show(R.string.cannotGetLocation);

                    }else{
                        lat = Double.parseDouble(manualLocation.getLat());
                        lng = Double.parseDouble(manualLocation.getLng());
                        googleMap.clear();
                        // anchor(0, 1) places the marker image's bottom-left corner on the point.
                        marker = googleMap.addMarker(new MarkerOptions().anchor(0, 1)
                                .position(new LatLng(Double.parseDouble(manualLocation.getLat()), Double.parseDouble(manualLocation.getLng()))));

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(Double.parseDouble(manualLocation.getLat()), Double.parseDouble(manualLocation.getLng())));
                        LatLngBounds bounds = builder.build();
                        // The bounds hold a single point with zero padding, so the camera is
                        // centred on that point.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                        googleMap.moveCamera(cu);
                    }
                }
            });
            // The callback is registered before execute so the result has somewhere to go.
            gps.execute();
        } else {
            // can't get location
            // Ask user to enable location in settings
            gps.showSettingsAlert(MapActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Without fine or coarse permission nothing is wired up, so the button can never return a
        // point.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        // Each device fix updates the fields the select button compares against.
        this.googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    accuracyRadius = location.getAccuracy();
                    latLocation = location.getLatitude();
                    lngLocation = location.getLongitude();
                    locationVisitor = location;
                }
            }
        });
        this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (latLng != null) {
                    lat = latLng.latitude;
                    lng = latLng.longitude;
                    // Clearing first keeps only the newest marker on the map.
                    googleMap.clear();
                    marker = googleMap.addMarker(new MarkerOptions().anchor(0, 1)
                            .position(new LatLng(lat, lng)));
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(new LatLng(lat, lng));
                    LatLngBounds bounds = builder.build();
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                    googleMap.moveCamera(cu);
                    float[] distance = new float[2];
                    // The distance label is updated only after at least one device fix has
                    // arrived, showing the raw metre value.
                    if (locationVisitor != null) {
                        Location.distanceBetween(lat, lng, locationVisitor.getLatitude(), locationVisitor.getLongitude(), distance);
                        if (distance[1] < 0)
                            distance[1] = distance[1] * (-1);
                        tv_real_distance.setText(getString(R.string.real_your_distance) + " " + distance[0]);
                    }

                }
            }
        });
        // The service fix seeds the chosen point, and any later tap replaces it.
        GetLocation();
    }
}
