/*
 * Drives SplashActivity under Robolectric against a local server started by StubServerRunner, and
 * checks what the splash check leads to. An accepted answer can offer an update or an install
 * whose button opens a link, while a refused, failed or offline check shows a retry dialog; the
 * last test checks the query the check sends. Each test writes the server's answer with serve,
 * launches the activity, then polls the main looper until a dialog shows. It then clicks a button
 * and reads the intent that started. The single server field is replaced by every serve call and
 * stopped after each test.
 */
package com.velledor.locator.ame.splash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.velledor.locator.ame.R;
import com.velledor.locator.ame.StubServerRunner;
import com.velledor.locator.ame.splashdata.activity.SplashActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.ads.AdManager;
import app.ui.util.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class SplashCheckTest {

    /**
     * Every offer carries this update_link, and the update test expects the Update Now button to
     * open exactly this address.
     */
    static final String LINK = "https://example.com/update";
    /**
     * As a non-empty redirect_link it makes the answer move the app instead of offering the
     * update, even though version_code is still 2.
     */
    static final String MOVED = "https://example.com/new-app";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null in tests that never start a server, which is why stopServer checks it.
     */
    StubServerRunner server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    void serve(String answer) throws Exception {
        // Stops the previous server first, so one test can change the answer between launches.
        stopServer();
        File root = tmp.newFolder();
        // Lays out settings/com.velledor.locator.ame.json, the file StubServer reads for the
        // package named in the app_settings query; a null answer leaves the folder empty, so that
        // call gets 404.
        File settings = new File(root, "settings");
        settings.mkdir();
        if (answer != null) {
            Files.write(new File(settings, "com.velledor.locator.ame.json").toPath(), answer.getBytes(StandardCharsets.UTF_8));
        }
        server = StubServerRunner.start(root.getPath());
    }

    /**
     * Builds an accepted answer: internet not required, app-open ad on with id open-1,
     * version_code 2, and the given redirect, where an empty redirect means no move.
     */
    static String offer(String redirect) {
        return "{\"status\": true, \"need_internet\": false, \"app_open_ad\": {\"enabled\": true, \"id\": \"open-1\"}, "
                + "\"version_code\": 2, \"update_link\": \"" + LINK + "\", \"redirect_link\": \"" + redirect + "\"}";
    }

    static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static Dialog awaitDialog() throws InterruptedException {
        // Polls up to 1000 rounds 10 ms apart, about ten seconds, idling the main looper each
        // round so replies handed over from the network thread get run; only a dialog that is
        // showing counts.
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog shown");
    }

    static Intent clickIn(SplashActivity splash, Dialog dialog, int id, String word) {
        // Checks the button's label first, so the wrong dialog fails here; the result is the next
        // intent the activity started, or null if the click started none.
        TextView button = dialog.findViewById(id);
        assertEquals(word, button.getText().toString());
        button.performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newerVersionOffersUpdateThatOpensLinkAndKeepsSettings() throws Exception {
        // The redirect is empty, so the update is offered only because version_code 2 is above the
        // installed code.
        serve(offer(""));
        SplashActivity splash = launch();
        Intent view = clickIn(splash, awaitDialog(), R.id.update, "Update Now");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
        // The default of true means this passes only if the answer's need_internet false was
        // written to ad_pref.
        assertFalse(splash.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).getBoolean("need_internet", true));
        assertTrue(AdManager.adPrefs.getBoolean("app_AppOpenAdStatus", false));
        assertEquals("open-1", AdManager.adPrefs.getString("AppOpenID", ""));
    }

    @Test
    public void moveOffersInstallOfNewApp() throws Exception {
        // A redirect is checked before the version, so the same offer with MOVED opens the new
        // app's link under an Install Now label.
        serve(offer(MOVED));
        SplashActivity splash = launch();
        Intent view = clickIn(splash, awaitDialog(), R.id.update, "Install Now");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(MOVED, view.getDataString());
    }

    @Test
    public void failedOrRefusedCheckShowsRetryThatRestartsSplash() throws Exception {
        // First case: a refused answer with status false must show the retry dialog.
        serve("{\"status\": false}");
        launch();
        awaitDialog().dismiss();
        // Second case: with no answer file the server replies 404, which must also end in the
        // dialog.
        serve(null);
        launch();
        awaitDialog().dismiss();
        // Third case: the test waits until the server process has exited, so this launch finds no
        // server at all.
        server.stop();
        server.process.waitFor();
        SplashActivity splash = launch();
        Intent restart = clickIn(splash, awaitDialog(), R.id.retry_buttton, "Retry");
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineLaunchShowsRetryAfterASecond() throws Exception {
        // Started directly rather than through serve; the @After hook still stops it.
        server = StubServerRunner.start("stubs/server/data");
        // getActiveNetworkInfo now returns null, so the launch sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        // Advances the looper clock by one second, so work posted with a one-second delay runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.retry_buttton) != null);
    }

    @Test
    public void launchOfDayCodeFollowsStoredDate() {
        // Trace: the first launch, with no stored date, ends with 13421 in the first parameter,
        // and the second launch sends 87332. After 01-Jan-2000 is stored under date in the
        // package-named preferences, the next launch sends 26894 and the one after sends 87332
        // again. The url is passed as the message, so a failure shows it whole.
        String url = launch().requestUrl;
        assertTrue(url, url.startsWith(ApiClient.baseUrl + "app_settings?PHSUGSG6783019KG=com.velledor.locator.ame&AFHJNTGDGD563200K="));
        assertTrue(url, url.endsWith("&DTNHGNH7843DFGHBSA=13421&DBMNBXRY4500991G=TRSOFTAG82382I"));
        assertTrue(launch().requestUrl.contains("=87332&"));
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("date", "01-Jan-2000").apply();
        assertTrue(launch().requestUrl.contains("=26894&"));
        assertTrue(launch().requestUrl.contains("=87332&"));
    }
}
