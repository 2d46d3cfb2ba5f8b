/*
 * Dialog button handler that sends the user to the system location-source settings screen.
 */
package app.location.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.velledor.locator.ame.appdata.locationdata.LocationActivity;

public class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

    public final LocationActivity locationActivity;

    public OpenLocationSettingsListener(LocationActivity activity) {
        this.locationActivity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        // The activity, not the dialog, is the context for startActivity, so the settings screen
        // opens in the activity's task without a new-task flag.
        this.locationActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
