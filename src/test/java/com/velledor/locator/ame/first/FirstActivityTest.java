/*
 * Drives the start screen under Robolectric and checks five things: its catalogue grid and
 * six-hour cache, the one-time app-name upload, the rate dialog, and the start and share buttons,
 * plus the privacy button. Every test builds screens through the shared steps in Screens. Their
 * reset runs before each test, so the static flags and base URL in AppLinks and ApiClient always
 * start the same. Network tests either serve written catalogue files from a stub server or answer
 * from a local server, and they stop it in finally so no server outlives its test. Permission
 * flows follow Dexter's request screen: they grant permissions on the shadowed application, then
 * build that screen to let the flow continue.
 */
package com.velledor.locator.ame.first;

import static com.velledor.locator.ame.first.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.karumi.dexter.DexterActivity;
import com.velledor.locator.ame.R;
import com.velledor.locator.ame.StubServerRunner;
import com.velledor.locator.ame.appdata.LandingActivity;
import com.velledor.locator.ame.splashdata.activity.FirstActivity;
import com.velledor.locator.ame.splashdata.activity.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ui.util.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * Gives each test its own empty folder, removed afterwards, to hold the catalogue files the
     * stub server reads.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    ConnectivityManager cm;

    @Before
    public void setUp() {
        // Runs first because the flags and base URL it restores are static and would otherwise
        // carry over from an earlier test in the same JVM.
        reset();
        app = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void gridFillsFromServerCatalogueAndCacheServesSixHours() throws Exception {
        File dir = tmp.newFolder();
        // Five entries, App0 to App4; the grid must reach exactly 5 before the cache checks below
        // can tell anything.
        catalogue(dir, "splash", 5);
        StubServerRunner server = StubServerRunner.start(dir.getPath());
        try {
            FirstActivity first = start(FirstActivity.class);
            // count gives -1 until an adapter is set, so this waits for the fetched list rather
            // than passing on an empty grid.
            waitFor(() -> count(first.appsList) == 5);
            assertEquals("App4", title(first.appsList, 4));
            // The privacy link is expected to be taken from the catalogue's privacy_link field.
            assertEquals("https://privacy.example/", AppLinks.privacyLink);

            // Shrinks the server catalogue to 2, so the next grid size shows whether the screen
            // used its cache (5) or fetched again (2).
            catalogue(dir, "splash", 2);
            // 359 minutes is one minute short of six hours; the fresh screen is read at once, with
            // no waiting, and must still show the cached 5.
            fetchedMinutesAgo(5 * 60 + 59);
            assertEquals(5, count(start(FirstActivity.class).appsList));
            // At exactly 360 minutes the cache counts as expired, and a new screen must fetch the
            // 2-entry catalogue.
            fetchedMinutesAgo(6 * 60);
            FirstActivity late = start(FirstActivity.class);
            waitFor(() -> count(late.appsList) == 2);
        } finally {
            server.stop();
        }
    }

    @Test
    public void emptyAnswerIsFetchedOnceAndFailedFetchShowsStaleGrid() throws Exception {
        // First checks that a body-less 200 answer is requested only once, then that stale cached
        // data still fills the grid.
        emptyAnswerFetchedOnce(FirstActivity.class);
        // Four cached apps stamped seven hours ago; the base URL restored by reset gets no
        // catalogue, so the expired cache is what the grid must show.
        staleCache("splash1_json", 4);
        FirstActivity first = start(FirstActivity.class);
        waitFor(() -> count(first.appsList) == 4);
    }

    @Test
    public void appNameUploadedOncePerInstallWhileOnline() throws Exception {
        StubServerRunner server = StubServerRunner.start("stubs/server/data");
        try {
            NetworkInfo online = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            // Started with no active network, so this start is expected to upload nothing.
            start(FirstActivity.class);
            shadowOf(cm).setActiveNetworkInfo(online);
            // Two online starts; the single recorded body asserted below shows the second one did
            // not upload again.
            start(FirstActivity.class);
            start(FirstActivity.class);
            // Path on the stub server that returns what has been uploaded to it; an empty body
            // means nothing has arrived yet.
            String list = server.url + "app_name_18/417";
            waitFor(() -> {
                try {
                    return !get(list).isEmpty();
                } catch (Exception e) {
                    return false;
                }
            });
            // Leaves time for a duplicate upload to land before comparing, since waitFor returns
            // as soon as the first one appears.
            Thread.sleep(300);
            assertEquals("app_name=Mobile+Number+Tracker+%26+Locator&package_name=com.velledor.locator.ame", get(list));
        } finally {
            server.stop();
        }
    }

    @Test
    public void rateDialogOnlyAfterHomeMenuLeftAndNotAfterAskMeLater() {
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        // showRate is false after reset, so resuming shows no dialog.
        first.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());

        // Backing out of the landing screen sets AppLinks.showRate, which makes the next resume of
        // the start screen show the rate dialog.
        start(LandingActivity.class).onBackPressed();
        first.pause().resume();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.ivAskMeLater).performClick();
        assertFalse(rate.isShowing());
        // After ask-me-later, another resume must not show a second dialog, so the count of shown
        // dialogs stays at 1.
        first.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void startOpensLandingOnceAllPermissionsGranted() {
        FirstActivity first = start(FirstActivity.class);
        // The start button first opens Dexter's permission screen rather than the landing screen.
        first.findViewById(R.id.ivStart).performClick();
        idle();
        Intent dexter = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // Permissions are granted before the Dexter screen is built, so its check finds all of
        // them and the flow goes on to the landing screen.
        grantAll();
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        idle();
        assertEquals(LandingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOpensChooserWithTextAndBannerOnceGranted() {
        FirstActivity first = start(FirstActivity.class);
        first.findViewById(R.id.ivShare).performClick();
        idle();
        Intent dexter = shadowOf(app).getNextStartedActivity();
        grantAll();
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Mobile Number Tracker & Locator\nCreated By : https://play.google.com/store/apps/details?id=com.velledor.locator.ame",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The stream must point at an image in the external media store; only the URI prefix is
        // compared.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/external/images/"));
    }

    /**
     * Granted in one call, just before the Dexter screen is built, in the start and share tests.
     */
    void grantAll() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS", "android.permission.READ_CALL_LOG", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    @Test
    public void privacyOpensPolicyOnlineAndToastsOffline() {
        FirstActivity first = start(FirstActivity.class);
        // Set directly, so the click has a known link without any server.
        AppLinks.privacyLink = "https://privacy.example/";
        first.findViewById(R.id.ivPrivacy).performClick();
        Intent web = shadowOf(first).getNextStartedActivity();
        // Building WebActivity from the captured intent shows that the link is passed through and
        // loaded into its web view.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("https://privacy.example/", shadowOf(page.webView).getLastLoadedUrl());

        // With no active network, the same button must show a toast and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        first.findViewById(R.id.ivPrivacy).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
