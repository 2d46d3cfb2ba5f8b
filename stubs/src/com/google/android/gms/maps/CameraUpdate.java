package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps SDK's CameraUpdate (the SDK renders through Google Play services,
 * which no machine here has): the position the camera is to move to.
 */
public final class CameraUpdate {

    /**
     * This field is public here, unlike the Maps SDK, whose CameraUpdate exposes no target.
     */
    public final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
