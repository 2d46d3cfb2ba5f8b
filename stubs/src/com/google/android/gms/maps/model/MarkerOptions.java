package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's MarkerOptions (the SDK renders through Google Play services,
 * which no machine here has).
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;

    /**
     * A null position is stored here, whereas the SDK's position method throws
     * IllegalArgumentException for null.
     */
    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
