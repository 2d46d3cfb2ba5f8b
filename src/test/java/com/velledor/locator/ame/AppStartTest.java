/*
 * Follows each started activity by hand until FirstActivity appears or ten seconds pass, with the
 * stub server kept up throughout.
 */
package com.velledor.locator.ame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.velledor.locator.ame.splashdata.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as its host does it: the stub server up, then the manifest's launcher activity,
 * printing each screen that opens until the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesFirstActivity() throws Exception {
        StubServerRunner server = StubServerRunner.start("stubs/server/data");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The launcher intent comes from the manifest, so changing the launcher activity
            // changes where the walk begins.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = open(intent);
            long deadline = System.currentTimeMillis() + 10000;
            while (!(screen instanceof FirstActivity) && System.currentTimeMillis() < deadline) {
                shadowOf(getMainLooper()).idle();
                // Taking the next started intent removes it from the shadow's queue, so each hop
                // is followed only once.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    screen = open(next);
                } else {
                    // Nothing has started yet; a short real sleep gives background work, such as
                    // requests to the stub server, time to run before the next loop.
                    Thread.sleep(10);
                }
            }
            assertEquals(FirstActivity.class, screen.getClass());
        } finally {
            // Stops the server process even when the assertion fails.
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("screen: " + screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
