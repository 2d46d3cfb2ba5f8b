/*
 * Builds the caller view from PhoneStateReceiver.lastIntent. It reads the incoming number, looks
 * it up in the contacts for a name, then takes a four-digit prefix and a country code by the
 * number's length. It asks the bundled database for the circle and operator. Everything is done
 * once in onCreateView, so the view does not change if another call rings while it is shown.
 */
package lib.app.main.core.features;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.velledor.locator.ame.R;
import com.velledor.locator.ame.appdata.popupdata.PhoneStateReceiver;

import app.popup.handlers.AssetDatabaseHelper;

/**
 * Shows the caller of the last ringing broadcast as PopUpService showed it: the number, the contact
 * name or "Unknown", and circle and operator from the bundled database.
 */
public class CallerInfoFragment extends Fragment {

    public TextView numberText, nameText, circleText, operatorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caller_info, container, false);
        numberText = view.findViewById(R.id.fci_number);
        nameText = view.findViewById(R.id.fci_name);
        circleText = view.findViewById(R.id.fci_circle);
        operatorText = view.findViewById(R.id.fci_operator);

        Intent intent = PhoneStateReceiver.lastIntent;
        // A null intent and a missing extra both lead to the no-call message below.
        String number = intent == null ? null : intent.getStringExtra("incoming_number");
        if (number == null || number.equals("")) {
            numberText.setText("No call has come in yet.");
            return view;
        }
        numberText.setText(number);

        // The same lookups as PopUpService.onCreate.
        String name = number;
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // The resolver can return null instead of a cursor, which is checked before use.
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // Strips plus signs, so an unmatched number like "+911234567890" becomes all digits and is
        // then shown as Unknown.
        name = name.replaceAll("\\+", "");
        // A name that is empty or made only of digits means no contact matched.
        nameText.setText((!name.equals("")) && (!name.matches("^[0-9]*$")) ? name : "Unknown");

        String circlePrefix = null, countryCode = "91";
        // Examples: 11 digits such as 09876543210 give 9876, skipping the leading 0. 10 digits
        // such as 9876543210 give 9876. 13 characters such as +919876543210 give country 91 and
        // prefix 9876. Any other length leaves circlePrefix null, and no circle or operator is
        // shown.
        switch (number.length()) {
            case 11:
                circlePrefix = number.substring(1, 5);
                break;
            case 10:
                circlePrefix = number.substring(0, 4);
                break;
            case 13:
                countryCode = number.substring(1, 3);
                circlePrefix = number.substring(3, 7);
                break;
        }
        if (circlePrefix != null) {
            AssetDatabaseHelper db = new AssetDatabaseHelper(getActivity());
            db.createDatabase();
            db.openDatabase();
            Cursor c = db.getOperatorInfo(circlePrefix, countryCode);
            // When nothing matches, both lines keep whatever the layout shows.
            if (c.moveToFirst()) {
                circleText.setText("Circle : " + c.getString(4));
                operatorText.setText("Operator : " + c.getString(3));
            }
            c.close();
            db.close();
        }
        return view;
    }
}
