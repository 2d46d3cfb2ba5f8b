package app.numbersearch.handlers;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.velledor.locator.ame.appdata.numberlocator.ViewOnMapActivity;

/**
 * Holds the activity, the target location and the two other objects it was given. All of them are
 * fixed at construction.
 */
public class ViewOnMapListener implements GoogleMap.OnMapLoadedCallback {

    public final GoogleMap mapFragment;
    public final ViewOnMapActivity activity;
    public final Marker cameraHelper;
    public final LatLng location;

    public ViewOnMapListener(ViewOnMapActivity activity, Marker cameraHelper, GoogleMap mapFragment,
                             LatLng location) {
        this.activity = activity;
        this.cameraHelper = cameraHelper;
        this.mapFragment = mapFragment;
        this.location = location;
    }

    /**
     * Once the map has loaded, the camera goes to the marker.
     */
    @Override
    public void onMapLoaded() {
        mapFragment.moveCamera(CameraUpdateFactory.newLatLng(cameraHelper.getPosition()));
    }
}
