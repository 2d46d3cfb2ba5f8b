/*
 * Robolectric checks of the location, system-use and device-info screens, each fed through
 * shadows: location fixes and geocoder answers, a sticky battery broadcast, memory and StatFs
 * figures, and telephony service states. Each test starts its activity through setup and a
 * main-looper idle, then reads the text views back by id. The device-info test also reads the host
 * machine's CPU and network details, because the app code runs on the host JVM.
 */
package com.velledor.locator.ame.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velledor.locator.ame.R;
import com.velledor.locator.ame.appdata.deviceinfodata.DeviceInfoActivity;
import com.velledor.locator.ame.appdata.locationdata.LocationActivity;
import com.velledor.locator.ame.appdata.systemusedata.SystemUseActivity;

import app.tools.ui.common.feature.device.DeviceInfoFragment;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    Application app = RuntimeEnvironment.getApplication();

    <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Location location(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // The fix carries the current elapsed-realtime stamp, so its age reads as zero when it
        // arrives.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void locationShowsCoordinatesAndAddress() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationActivity a = start(LocationActivity.class);
        // With both permissions granted before start, no dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "12 MG Road, Bengaluru");
        // The shadow geocoder answers every reverse lookup with this one address.
        shadowOf(a.geocoder).setFromLocation(Collections.singletonList(address));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location(12.97, 77.59));
        shadowOf(getMainLooper()).idle();
        // Coordinates are shown as plain decimal text, such as 12.97, not in a rounded or padded
        // form.
        assertEquals("12.97", text(a, R.id.tvLatitude));
        assertEquals("77.59", text(a, R.id.tvLongitude));
        assertEquals("12 MG Road, Bengaluru", text(a, R.id.tvAddress));
        // Main-looper time moves 2 seconds ahead, and only then is the second fix sent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(lm).simulateLocation(location(13.5, 78.25));
        shadowOf(getMainLooper()).idle();
        assertEquals("13.5", text(a, R.id.tvLatitude));
    }

    @Test
    public void locationOffOffersSettings() {
        // With location turned off, the screen opens an AlertDialog when it starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        LocationActivity a = start(LocationActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button sends the user to the location-source settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The negative button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void systemUseShowsMemoryStorageAndBattery() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100)
                .putExtra("plugged", 2).putExtra("temperature", 305).putExtra("technology", "Li-ion"));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000000000L;
        memory.availMem = 1000000000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // registerStats takes the block count, then free blocks, then available blocks: 1000, 100
        // and 250. The screen uses available blocks, so free storage shows 250 blocks of 4096
        // bytes, and the bar is (1000 - 250) * 100 / 1000 = 75.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 250);
        SystemUseActivity a = start(SystemUseActivity.class);
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        assertEquals("System Info One", tabs.getTabAt(0).getText().toString());
        assertEquals("System Info Two", tabs.getTabAt(1).getText().toString());
        assertEquals(Formatter.formatFileSize(a, 4000000000L), text(a, R.id.ram_total_val));
        assertEquals(Formatter.formatFileSize(a, 1000000000L), text(a, R.id.ram_available_val));
        // (4,000,000,000 - 1,000,000,000) * 100 / 4,000,000,000 = 75.
        assertEquals(75, ((ProgressBar) a.findViewById(R.id.ramProgressBar)).getProgress());
        assertEquals(Formatter.formatFileSize(a, 1000 * 4096L), text(a, R.id.storage_total_val));
        assertEquals(Formatter.formatFileSize(a, 250 * 4096L), text(a, R.id.storage_free_val));
        assertEquals(75, ((ProgressBar) a.findViewById(R.id.storageProgressBar)).getProgress());
        assertEquals("45.0", text(a, R.id.batt_level_value));
        assertEquals("USB Charging", text(a, R.id.batt_status_val));
        assertEquals("30.5 *C", text(a, R.id.batt_temp_val));
    }

    static ServiceState serviceState(int value) {
        ServiceState state = new ServiceState();
        state.setState(value);
        return state;
    }

    @Test
    public void deviceInfoShowsCoresAbisIpAndServiceStateUntilClosed() throws Exception {
        ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        DeviceInfoActivity a = controller.get();
        assertEquals("Device Info", text(a, R.id.tvtitle));
        // Counts the host's cpuN entries and falls back to 1 where the folder is missing; the
        // screen must show the same number.
        String[] cpus = new File("/sys/devices/system/cpu/").list((dir, name) -> name.matches("cpu[0-9]+"));
        assertEquals(String.valueOf(cpus == null ? 1 : cpus.length), text(a, R.id.core));
        assertTrue(text(a, R.id.instruction_set).startsWith(Build.CPU_ABI));
        // The expected IP is the host's first non-loopback IPv4 address in interface order, or an
        // empty string when there is none.
        String ip = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .flatMap(n -> Collections.list(n.getInetAddresses()).stream())
                .filter(address -> !address.isLoopbackAddress() && address instanceof Inet4Address)
                .map(InetAddress::getHostAddress).findFirst().orElse("");
        assertEquals(ip, text(a, R.id.ip_add));
        assertEquals("No Sim Card", text(a, R.id.operator));
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setServiceState(serviceState(ServiceState.STATE_OUT_OF_SERVICE));
        shadowOf(getMainLooper()).idle();
        // A service-state change reaches the screen once the main looper runs, and it is shown by
        // the constant's name.
        assertEquals("STATE_OUT_OF_SERVICE", text(a, R.id.service_state));

        // The fragment is fetched before destroy because its field is still read afterwards.
        DeviceInfoFragment fragment = (DeviceInfoFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        controller.destroy();
        telephony.setServiceState(serviceState(ServiceState.STATE_IN_SERVICE));
        shadowOf(getMainLooper()).idle();
        // The field keeps the out-of-service text, so after destroy the fragment no longer
        // receives service-state changes.
        assertEquals("STATE_OUT_OF_SERVICE", fragment.serviceStateText);
    }
}
