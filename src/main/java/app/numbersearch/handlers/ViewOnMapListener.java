package app.numbersearch.handlers;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.velledor.locator.ame.appdata.numberlocator.ViewOnMapActivity;

/**
 * Holds the activity, the marker, the map and the target location. All of them are fixed at
 * construction.
 */
public class ViewOnMapListener implements GoogleMap.OnMapLoadedCallback {

    public final GoogleMap map;
    public final ViewOnMapActivity activity;
    public final Marker marker;
    public final LatLng location;

    public ViewOnMapListener(ViewOnMapActivity activity, Marker marker, GoogleMap map,
                             LatLng location) {
        this.activity = activity;
        this.marker = marker;
        this.map = map;
        this.location = location;
    }

    /**
     * Once the map has loaded, the camera goes to the marker.
     */
    @Override
    public void onMapLoaded() {
        map.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }
}
