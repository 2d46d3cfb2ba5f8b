/*
 * Checks that the map screen turns its lat, lng and area extras into one titled marker, with zoom
 * controls on and the camera aimed at it. Coordinates that cannot be parsed, or are missing, must
 * add no marker. The phone-number watcher must format Indian numbers as they are typed, keeping
 * the cursor next to the same digit.
 */
package com.velledor.locator.ame.locator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.velledor.locator.ame.appdata.numberlocator.ViewOnMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tools.ui.common.feature.phone.PhoneNumberWatcher;

@RunWith(RobolectricTestRunner.class)
public class MapAndWatcherTest {

    /**
     * Coordinates go in as strings, and the map is read from the activity only after the looper
     * has run.
     */
    GoogleMap map(String lat, String lng) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewOnMapActivity.class)
                .putExtra("lat", lat).putExtra("lng", lng).putExtra("area", "Delhi");
        ViewOnMapActivity a = Robolectric.buildActivity(ViewOnMapActivity.class, i).setup().get();
        shadowOf(getMainLooper()).idle();
        return a.map;
    }

    @Test
    public void mapGetsMarkerZoomAndCamera() {
        GoogleMap m = map("28.6139", "77.2090");
        assertEquals(1, m.markers.size());
        assertEquals("Delhi", m.markers.get(0).getTitle());
        assertEquals(28.6139, m.markers.get(0).getPosition().latitude, 0);
        assertEquals(77.2090, m.markers.get(0).getPosition().longitude, 0);
        assertTrue(m.uiSettings.zoomControlsEnabled);
        // The camera target must be the very object used as the marker position, not just an equal
        // one.
        assertSame(m.markers.get(0).getPosition(), m.cameraTarget);
    }

    @Test
    public void badPositionLeavesNoMarker() {
        assertTrue(map("north", "77.2090").markers.isEmpty());
        assertTrue(map(null, null).markers.isEmpty());
    }

    @Test
    public void watcherFormatsAndKeepsCursorOnItsDigit() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new PhoneNumberWatcher(RuntimeEnvironment.getApplication(), "IN", 91, false));
        Editable text = field.getText();
        for (char c : "9876543".toCharArray()) {
            text.append(c);
        }
        assertEquals("98765 43", text.toString());
        // 8 is the end of the 8-character text "98765 43".
        assertEquals(8, Selection.getSelectionEnd(text));
        // Position 7 sits between the 4 and the 3; deleting the leading 9 shifts the text, and
        // cursor 5 again sits right after that 4.
        Selection.setSelection(text, 7);
        text.delete(0, 1);
        assertEquals("87654 3", text.toString());
        assertEquals(5, Selection.getSelectionEnd(text));
        text.append("210");
        assertEquals("87654 3210", text.toString());
        text.clear();
        text.append("02212345678");
        // An 11-digit number starting with 0 is grouped 3, 4, 4.
        assertEquals("022 1234 5678", text.toString());
    }
}
