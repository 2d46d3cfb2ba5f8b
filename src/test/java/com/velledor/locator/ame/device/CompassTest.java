/*
 * Robolectric checks of the compass screens. A fake orientation sensor is registered before each
 * test, events are pushed to its listeners, and the tests read back the heading text, the rotation
 * and the camera state. Each screen is started through setup plus a main-looper idle, so any work
 * it posts while starting has run before the first assertion.
 */
package com.velledor.locator.ame.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.velledor.locator.ame.R;
import com.velledor.locator.ame.appdata.compassdata.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    SensorManager sensors;

    @Before
    public void setUp() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor, getDefaultSensor in heading() would have nothing to return.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    }

    <T extends Activity> ActivityController<T> start(Class<T> c) {
        ActivityController<T> controller = Robolectric.buildActivity(c).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    String heading(Activity a, float degrees) {
        // Only values[0], the azimuth in degrees, varies; the other two axes stay at 0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[]{degrees, 0, 0}).build());
        return ((TextView) a.findViewById(R.id.tvHeading)).getText().toString();
    }

    @Test
    public void standardModeShowsHeadingAndTurnsRose() {
        ActivityController<CompassStandardModeActivity> controller = start(CompassStandardModeActivity.class);
        CompassStandardModeActivity a = controller.get();
        assertEquals(" 90.0°E", heading(a, 90));
        assertTrue(a.compassImage.getAnimation() instanceof RotateAnimation);
        // The rose's stored angle is the negated heading: a heading of 90 degrees gives -90.
        assertEquals(-90f, a.currentDegree, 0);
        assertEquals(" 350.0°N", heading(a, 350));
        // The degree text is rounded to a whole number, and the direction label changes between
        // 22.4 and 22.6: 22.4 shows 22.0 under N, while 22.6 shows 23.0 under NE.
        assertEquals(" 22.0°N", heading(a, 22.4f));
        assertEquals(" 23.0°NE", heading(a, 22.6f));
        // 337.6 still falls under N, as does 350 above.
        assertEquals(" 338.0°N", heading(a, 337.6f));
        controller.pause();
        // Pausing must unregister the activity from the sensor manager.
        assertFalse(shadowOf(sensors).hasListener(a));
    }

    @Test
    public void eachButtonOpensItsMode() {
        CompassActivity a = start(CompassActivity.class).get();
        // The two arrays are read pairwise, so a new mode needs its button id and its activity at
        // the same index.
        int[] ids = {R.id.imgStandardMode, R.id.imgCameraMode, R.id.imgNightMode, R.id.imgTelescopeMode};
        Class<?>[] modes = {CompassStandardModeActivity.class, CameraModeActivity.class, NightModeActivity.class, TelescopeModeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(modes[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cameraOpensOnceItsPermissionIsGranted() {
        CameraModeActivity a = start(CameraModeActivity.class).get();
        assertNull(a.camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // The callback is invoked directly with request code 11 after the shadow grants the
        // permission, so the camera must open inside that callback.
        a.onRequestPermissionsResult(11, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(a.camera);
    }

    @Test
    public void nightAndTelescopeModesShowHeading() {
        assertEquals(" 90.0°E", heading(start(NightModeActivity.class).get(), 90));
        assertEquals(" 180.0°S", heading(start(TelescopeModeActivity.class).get(), 180));
    }

    @Test
    public void noCompassGivesToastAndScreenOpens() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // When the compass feature is reported, no toast appears; without it, the activity shows
        // the toast but keeps running.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        start(CompassStandardModeActivity.class);
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, false);
        CompassStandardModeActivity a = start(CompassStandardModeActivity.class).get();
        assertEquals("Couldn't support your device, You have no Compass Sensors", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
