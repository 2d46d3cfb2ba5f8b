/*
 * Turns an ad-close callback into navigation: the stored activity serves both as the Intent's
 * context and as the launcher, and every close starts Caller_info_activity.
 */
package lib.app.main.core.features;

import android.app.Activity;
import android.content.Intent;

import com.velledor.locator.ame.appdata.Caller_info_activity;

import app.ads.AdManager;

/**
 * Ad-close callback of the caller tile: opens Caller_info_activity once the ad is closed.
 */
public class OverlayPermissionListener implements AdManager.AdCloseListener {

    /**
     * Must still be attached when the ad closes, because it launches the next screen.
     */
    public final Activity activity;

    public OverlayPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, Caller_info_activity.class));
    }
}
