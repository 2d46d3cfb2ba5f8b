/*
 * Checks the landing menu. Each tile must open its screen, and the caller tile first walks through
 * the overlay and write-settings permission pages. Back must finish the menu and set the rate
 * flag, and the caller screen must show the last ringing number. The landing helper sets both
 * permission states on the shadows and only then builds the activity. PopUpTest.reset clears the
 * shared statics, and the caller check reuses PopUpTest's database row and broadcast builder.
 */
package com.velledor.locator.ame.landing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.velledor.locator.ame.R;
import com.velledor.locator.ame.appdata.Caller_info_activity;
import com.velledor.locator.ame.appdata.GuideDrawOverActivity;
import com.velledor.locator.ame.appdata.LandingActivity;
import com.velledor.locator.ame.appdata.compassdata.CompassActivity;
import com.velledor.locator.ame.appdata.deviceinfodata.DeviceInfoActivity;
import com.velledor.locator.ame.appdata.locationdata.LocationActivity;
import com.velledor.locator.ame.appdata.numberlocator.NumberSearchActivity;
import com.velledor.locator.ame.appdata.numberlocator.RecentHistoryActivity;
import com.velledor.locator.ame.appdata.stdisdcode.AreaCodeActivity;
import com.velledor.locator.ame.appdata.systemusedata.SystemUseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;

import app.ui.util.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class LandingTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PopUpTest.reset();
    }

    /**
     * overlay sets the draw-over-apps answer; write picks MODE_ALLOWED or MODE_ERRORED for this
     * app's write-settings op.
     */
    private LandingActivity landing(boolean overlay, boolean write) {
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), write ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        return Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTileOpensItsScreen() {
        LandingActivity landing = landing(true, true);
        // The two arrays are parallel: clicking tiles[i] must start screens[i]. Both permissions
        // are granted, so the caller tile opens its screen directly.
        int[] tiles = {R.id.imgCaller, R.id.imgNoLocator, R.id.imgCompass, R.id.imgStdIsdCode, R.id.imgLocationInfo,
                R.id.imgSystemUsage, R.id.imgDeviceInfo, R.id.imgRecentHistory};
        Class<?>[] screens = {Caller_info_activity.class, NumberSearchActivity.class, CompassActivity.class, AreaCodeActivity.class,
                LocationActivity.class, SystemUseActivity.class, DeviceInfoActivity.class, RecentHistoryActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            landing.findViewById(tiles[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void callerTileAsksForOverlayThenWriteSettings() {
        // Neither permission is granted, so the caller tile first starts the guide for a result
        // with request code 101.
        LandingActivity landing = landing(false, false);
        landing.findViewById(R.id.imgCaller).performClick();
        IntentForResult guide = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(GuideDrawOverActivity.class.getName(), guide.intent.getComponent().getClassName());
        assertEquals(101, guide.requestCode);
        GuideDrawOverActivity guideScreen = Robolectric.buildActivity(GuideDrawOverActivity.class, guide.intent).setup().get();
        guideScreen.findViewById(R.id.agdo_btn_got).performClick();
        assertTrue(guideScreen.isFinishing());
        // A cancelled result from the guide still leads on to the system overlay settings page for
        // this package, with request code 222.
        shadowOf(landing).receiveResult(guide.intent, Activity.RESULT_CANCELED, null);
        IntentForResult overlay = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.intent.getDataString());
        assertEquals(222, overlay.requestCode);

        // With overlay allowed but write settings errored, the tile goes straight to the
        // write-settings page.
        landing = landing(true, false);
        landing.findViewById(R.id.imgCaller).performClick();
        IntentForResult write = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.intent.getAction());
        assertEquals("package:" + app.getPackageName(), write.intent.getDataString());
    }

    @Test
    public void backClosesMenuThenOffersRate() {
        LandingActivity landing = landing(true, true);
        // The flag checked here is what makes the start screen show its rate dialog on its next
        // resume.
        landing.onBackPressed();
        assertTrue(landing.isFinishing());
        assertTrue(AppLinks.showRate);
    }

    @Test
    public void callerInfoShowsLastCaller() {
        Caller_info_activity screen = Robolectric.buildActivity(Caller_info_activity.class).setup().get();
        assertEquals("Caller Information", text(screen, R.id.tvtitle));
        // Placeholder text shown before any ringing broadcast.
        assertEquals("No call has come in yet.", text(screen, R.id.fci_number));

        String[] row = PopUpTest.knownRow(app);
        // +91, then the four-digit prefix, then six digits, so the prefix lookup should find the
        // row's circle and operator.
        app.sendBroadcast(PopUpTest.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+91" + row[0] + "123456"));
        shadowOf(getMainLooper()).idle();
        // A new instance is built after the broadcast and must show the stored caller.
        screen = Robolectric.buildActivity(Caller_info_activity.class).setup().get();
        assertEquals("+91" + row[0] + "123456", text(screen, R.id.fci_number));
        assertEquals("Unknown", text(screen, R.id.fci_name));
        assertEquals("Circle : " + row[2], text(screen, R.id.fci_circle));
        assertEquals("Operator : " + row[1], text(screen, R.id.fci_operator));
        // The back arrow finishes the screen.
        screen.findViewById(R.id.ivback).performClick();
        assertTrue(screen.isFinishing());
    }
}
