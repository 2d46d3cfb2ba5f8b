/*
 * Robolectric checks of the exit flow, built on the Screens helpers. The exit screen's catalogue
 * loads from a stub server or from a cache. The exit dialog's two buttons lead to FirstActivity or
 * to the thank-you screen. The background service that FirstActivity starts ticks, restarts its
 * timer, and is started again after it is destroyed.
 */
package com.velledor.locator.ame.first;

import static com.velledor.locator.ame.first.Screens.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.velledor.locator.ame.R;
import com.velledor.locator.ame.StubServerRunner;
import com.velledor.locator.ame.appdata.MyBGService;
import com.velledor.locator.ame.splashdata.activity.BackActivity;
import com.velledor.locator.ame.splashdata.activity.FirstActivity;
import com.velledor.locator.ame.splashdata.activity.ThankYouActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.util.AppLinks;
import lib.app.main.core.features.ServiceTickTask;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void exitCatalogueSplitsFirstThreeIntoPopularRow() throws Exception {
        File dir = tmp.newFolder();
        // Five exit entries, named App0 to App4 in order: the first three fill the popular row and
        // the last two fill the full list, so popular index 2 is App2 and the list holds App3 and
        // App4.
        catalogue(dir, "exit", 5);
        StubServerRunner server = StubServerRunner.start(dir.getPath());
        try {
            BackActivity back = start(BackActivity.class);
            // Loading happens off the test thread, so the counts are polled rather than checked at
            // once.
            waitFor(() -> count(back.allAppsRecycler) == 2 && count(back.popularAppsRecycler) == 3);
            assertEquals("App2", title(back.popularAppsRecycler, 2));
            assertEquals("App3", title(back.allAppsRecycler, 0));
            assertEquals("App4", title(back.allAppsRecycler, 1));
        } finally {
            server.stop();
        }
    }

    @Test
    public void emptyAnswerIsFetchedOnceAndFailedFetchShowsStaleCatalogue() throws Exception {
        emptyAnswerFetchedOnce(BackActivity.class);
        // A cached exit_json of five entries is then seeded, and the screen must still show it,
        // split three and two, when the fetch fails.
        staleCache("exit_json", 5);
        BackActivity back = start(BackActivity.class);
        waitFor(() -> count(back.allAppsRecycler) == 2 && count(back.popularAppsRecycler) == 3);
    }

    @Test
    public void exitDialogCancelReturnsToFirstAndExitThanksThenCloses() {
        BackActivity back = start(BackActivity.class);
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(FirstActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertFalse(back.isFinishing());

        // showRate is set first so that the exit path can be seen clearing it.
        AppLinks.showRate = true;
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        Intent thanks = shadowOf(back).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        assertTrue(back.isFinishing());
        assertFalse(AppLinks.showRate);

        ThankYouActivity thankYou = Robolectric.buildActivity(ThankYouActivity.class, thanks).setup().get();
        // ThankYouActivity closes itself between 1 and 2 seconds of main-looper time after it
        // starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(thankYou.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(thankYou.isFinishing());
    }

    @Test
    public void serviceStartedByFirstTicksAndRestartsAfterDestroy() throws Exception {
        start(FirstActivity.class);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyBGService.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a real service instance, with startId 1 as the first
        // start.
        ServiceController<MyBGService> service = Robolectric.buildService(MyBGService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        ServiceTickTask ticks = (ServiceTickTask) service.get().timerTask;
        // Ticks come from a real java.util.Timer thread, so the test sleeps in real time: at most
        // 600 waits of 10 ms, about 6 seconds, for two ticks.
        for (int i = 0; i < 600 && ticks.counter < 2; i++) {
            Thread.sleep(10);
        }
        assertTrue(ticks.counter >= 2);
        Timer first = service.get().timer;
        // A second start must cancel the previous Timer; scheduling on a cancelled Timer throws
        // IllegalStateException, which the catch below expects.
        service.startCommand(0, 2);
        try {
            first.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1000);
            fail("the first timer still runs");
        } catch (IllegalStateException cancelled) {
        }

        // Destroying the service makes it request its own restart, which shows up as a new
        // started-service intent once the looper idles.
        service.destroy();
        idle();
        assertEquals(MyBGService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
