/*
 * Checks the incoming-call popup. A ringing phone-state broadcast must start PopUpService, which
 * the test then builds and starts itself. The popup's views, drag handling, idle behaviour and
 * buttons are read through PopUpService's static fields and the shadowed window manager. reset
 * clears those statics before every test, and LandingTest reuses it together with knownRow and
 * phoneState. Expected operator and circle come from a real row of the bundled number-series
 * database rather than fixed values.
 */
package com.velledor.locator.ame.landing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.velledor.locator.ame.appdata.popupdata.PhoneStateReceiver;
import com.velledor.locator.ame.appdata.popupdata.PopUpService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;

import app.popup.handlers.AssetDatabaseHelper;
import app.ui.util.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class PopUpTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Every static field of PopUpService is set to null, so a popup, window manager or view left
     * by one test cannot satisfy the next test's checks.
     */
    static void reset() throws Exception {
        AppLinks.showRate = AppLinks.rateLater = AppLinks.openedFromHistory = false;
        PhoneStateReceiver.lastIntent = null;
        for (Field f : PopUpService.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) f.set(null, null);
        }
    }

    /** prefix, operator, circle of one 4-digit Indian series in the bundled database. */
    static String[] knownRow(Context context) {
        // createDatabase runs before openDatabase, so the bundled database is in place to query.
        AssetDatabaseHelper db = new AssetDatabaseHelper(context);
        db.createDatabase();
        Cursor c = db.openDatabase().rawQuery("SELECT prefix, operator, circle FROM numberseries WHERE countrycode = ? AND length(prefix) = 4", new String[]{"91"});
        // Takes whichever matching row comes first and needs at least one; callers append six
        // digits to the four-digit prefix to form a ten-digit number.
        c.moveToFirst();
        String[] row = {c.getString(0), c.getString(1), c.getString(2)};
        db.close();
        return row;
    }

    static Intent phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        // A null number leaves the extra out entirely, unlike an empty string, which the ringing
        // test sends to check that no service starts.
        return number == null ? intent : intent.putExtra("incoming_number", number);
    }

    private PopUpService ring(String number) {
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, number));
        shadowOf(getMainLooper()).idle();
        // The receiver's start is only recorded; the service is built here from that same intent
        // and given start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PopUpService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(PopUpService.class, started).create().startCommand(0, 1).get();
    }

    private List<View> windowViews() {
        // The views currently added to the window manager that the service holds.
        return ((ShadowWindowManagerImpl) Shadow.extract(PopUpService.windowManager)).getViews();
    }

    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void ringingShowsCallerCircleAndOperator() {
        String[] row = knownRow(app);
        PopUpService service = ring(row[0] + "123456");
        assertTrue(windowViews().contains(PopUpService.popupLayout));
        assertEquals(row[0] + "123456", text(PopUpService.nameText));
        assertEquals("Unknown", text(PopUpService.unknownText));
        assertEquals("Circle : " + row[2], text(PopUpService.circleText));
        assertEquals("Operator : " + row[1], text(service.operatorText));

        // A prefix with no database row leaves circle and operator empty, while the number is
        // still shown.
        service = ring("0000123456");
        assertEquals("0000123456", text(PopUpService.nameText));
        assertEquals("", text(PopUpService.circleText));
        assertEquals("", text(service.operatorText));

        // An empty number must not start the service at all.
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, ""));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void popupDragsHidesOnIdleResetsHidesStopsAndCloses() {
        PopUpService service = ring(knownRow(app)[0] + "123456");
        View popup = PopUpService.popupLayout;
        // Down at (10,10), then a move to (40,70): the pointer travels 30 right and 60 down, and
        // the layout params are expected at x 30 and y 160.
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 40, 70, 0));
        assertEquals(30, PopUpService.popupParams.x);
        assertEquals(160, PopUpService.popupParams.y);

        // The idle state hides the popup at once, and the test expects it back after 1.5 s of
        // looper time.
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, popup.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, popup.getVisibility());

        // The button swaps the popup for the call icon in the window and leaves the popup
        // invisible.
        service.button.performClick();
        assertEquals(View.INVISIBLE, popup.getVisibility());
        assertTrue(windowViews().contains(PopUpService.callIcon));
        assertFalse(windowViews().contains(popup));

        // Dismissing from the icon state stops the service.
        PopUpService.dismissButton.performClick();
        assertEquals(PopUpService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // A fresh ring shows the popup again; dismissing it now only hides it and stops nothing.
        ring(knownRow(app)[0] + "123456");
        PopUpService.dismissButton.performClick();
        assertEquals(View.GONE, PopUpService.popupLayout.getVisibility());
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
