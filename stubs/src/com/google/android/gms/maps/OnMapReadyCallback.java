package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's OnMapReadyCallback. The Maps SDK renders through Google Play
 * services, which no machine here has, so the maps classes the app calls are plain stand-ins.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
