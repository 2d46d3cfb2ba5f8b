package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Stand-in for the ad SDK's error handler of the splash check (the SDK is an ad service, not
 * served here): a failed or refused call shows the retry dialog.
 */
public class SplashErrorListener implements Response.ErrorListener {

    public final Activity activity;
    public final Dialog dialog;
    public final TextView retryButton;
    public final ADS_SplashActivity splashActivity;
    public final UpdateCallback updateCallback;

    public SplashErrorListener(Activity activity, Dialog dialog, TextView retryButton, ADS_SplashActivity splashActivity, UpdateCallback updateCallback) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.retryButton = retryButton;
        this.splashActivity = splashActivity;
        this.updateCallback = updateCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("my_log", "onErrorResponse: " + error);
        dialog.show();
    }
}
