// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which no registry serves
// here: a plain renderer that keeps the markers, polylines and camera it is given.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
