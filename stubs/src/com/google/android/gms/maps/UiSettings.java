package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK's UiSettings (the SDK renders through Google Play services,
 * which no machine here has): keeps the switch the app sets.
 */
public class UiSettings {

    public boolean zoomControlsEnabled;

    /**
     * Only stores the flag in a field, whereas the SDK's setter shows or hides the map's zoom
     * buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
