package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's Marker (the SDK renders through Google Play services, which
 * no machine here has).
 */
public final class Marker {

    private final LatLng position;
    private final String title;

    /**
     * A public constructor here, while the SDK's Marker objects come only from
     * GoogleMap.addMarker.
     */
    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
