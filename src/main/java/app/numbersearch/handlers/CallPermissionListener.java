/*
 * Dexter listener for the call permission request of ResultNumberActivity. Once the report
 * arrives, it asks the activity to dial. When a rationale would be due, it lets the request go on
 * without showing one.
 */
package app.numbersearch.handlers;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.velledor.locator.ame.appdata.numberlocator.ResultNumberActivity;

import java.util.List;

public class CallPermissionListener implements MultiplePermissionsListener {

    public final ResultNumberActivity activity;

    public CallPermissionListener(ResultNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Dials only when the call permission is granted; a denial does nothing here.
     */
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.dialNumber();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Dexter holds the request until the token is continued or cancelled. Continuing here lets
        // the system dialog appear with no rationale screen first.
        token.continuePermissionRequest();
    }
}
