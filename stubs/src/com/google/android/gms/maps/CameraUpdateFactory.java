package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps SDK's CameraUpdateFactory (the SDK renders through Google Play
 * services, which no machine here has).
 */
public final class CameraUpdateFactory {

    /**
     * Works without any setup here, unlike the Maps SDK, which throws until its maps are
     * initialized.
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
