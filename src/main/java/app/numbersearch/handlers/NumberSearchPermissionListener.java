/*
 * Handles the result of a Dexter multi-permission request made from the number search screen. When
 * every requested permission is granted, it takes the trimmed text of the number field and opens
 * the system insert-contact screen with that phone number filled in. An empty field shows a toast
 * and nothing opens. When any permission is denied, nothing happens.
 */
package app.numbersearch.handlers;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.velledor.locator.ame.appdata.numberlocator.NumberSearchActivity;

import java.util.List;

public class NumberSearchPermissionListener implements MultiplePermissionsListener {

    public final NumberSearchActivity activity;

    public NumberSearchPermissionListener(NumberSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {

            // All Permission Granted
            String number = activity.numberInput.getText().toString().trim();
            if (number.isEmpty()) {
                Toast.makeText(activity, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                return;
            }
            // Opens the system's new-contact screen with the typed number filled in.
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Continues the request straight away, without showing a rationale first.
        token.continuePermissionRequest();
    }
}
