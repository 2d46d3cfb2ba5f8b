package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Stand-in for the ad SDK's connection check that the splash posts a second after it starts
 * (the SDK is an ad service, not served here): offline while internet is needed, it shows the
 * retry dialog.
 */
public class DelayedRunnable implements Runnable {

    public final Activity activity;
    public final TextView retryButton;
    public final ADS_SplashActivity splashActivity;
    public final Dialog dialog;

    public DelayedRunnable(Activity activity, TextView retryButton, ADS_SplashActivity splashActivity, Dialog dialog) {
        super();
        this.activity = activity;
        this.retryButton = retryButton;
        this.splashActivity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!splashActivity.isOnline() && ADS_SplashActivity.needInternet) {
            splashActivity.isConnected = false;
            dialog.show();
        }
    }
}
