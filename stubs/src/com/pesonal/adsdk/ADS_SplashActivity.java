package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import app.ads.UpdateCallback;

/**
 * Stand-in for the ad SDK's splash base activity (the SDK and its ads are an ad service, not
 * served here): the members the splash uses. No app-open ad is loaded or shown.
 */
public class ADS_SplashActivity extends AppCompatActivity {

    public static boolean needInternet = true;

    public boolean isConnected = true;
    public Handler handler;
    public Runnable delayedRunnable;
    public String requestUrl = "";

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * No ad to load, so nothing is shown and the callback gets nothing here: the splash check
     * that the caller sends next still picks the step (an onNoUpdate here would open the start
     * screen before that check, and a second time after it).
     */
    public void loadAppOpenAd(Activity activity, UpdateCallback callback) {
    }
}
