/*
 * Dialog button handler that dismisses its dialog by cancelling it, so any cancel listener on that
 * dialog also runs.
 */
package app.location.dialogs;

import android.content.DialogInterface;

import com.velledor.locator.ame.appdata.locationdata.LocationActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final LocationActivity locationActivity;

    public CancelDialogListener(LocationActivity activity) {
        locationActivity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {

        // Close current dialog
        dialog.cancel();
    }
}
