package app.numbersearch.handlers;

import com.google.android.gms.maps.model.LatLng;
import com.velledor.locator.ame.appdata.numberlocator.ViewOnMapActivity;

/**
 * Holds the activity, the target location and the two other objects it was given. All of them are
 * fixed at construction.
 */
public class ViewOnMapListener implements d.d.b.a.i.a_2.a_3 {

    public final d.d.b.a.i.a_2 mapFragment;
    public final ViewOnMapActivity activity;
    public final d.d.b.a.i.g.b_2 cameraHelper;
    public final LatLng location;

    public ViewOnMapListener(ViewOnMapActivity activity, d.d.b.a.i.g.b_2 cameraHelper, d.d.b.a.i.a_2 mapFragment,
                             LatLng location) {
        this.activity = activity;
        this.cameraHelper = cameraHelper;
        this.mapFragment = mapFragment;
        this.location = location;
    }
}
