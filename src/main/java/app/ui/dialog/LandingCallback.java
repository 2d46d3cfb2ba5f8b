/*
 * Ad-close callback bound to a FirstActivity: when AdManager reports that the ad has closed, it
 * starts LandingActivity, building the intent from the application context but launching it
 * through the activity.
 */
package app.ui.dialog;

import android.content.Intent;

import com.velledor.locator.ame.appdata.LandingActivity;
import com.velledor.locator.ame.splashdata.activity.FirstActivity;

import app.ads.AdManager;

public class LandingCallback implements AdManager.AdCloseListener {

    public final FirstActivity activity;

    public LandingCallback(FirstActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity.getApplicationContext(), LandingActivity.class));
    }
}
