/*
 * Runs the launch screen on top of an ad SDK splash base. It plays a loader animation and sets up
 * an update callback whose four branches show an update dialog, show an install dialog for a new
 * link, move on to FirstActivity, or restart this screen. It then sends one POST request, and the
 * response or error listener picks the branch. Before the request it reads whether internet is
 * required, prepares a retry dialog, may load an app-open ad from stored settings, and schedules a
 * delayed runnable. The request URL is built from a fixed encoded base, the package name, a hash
 * of the signing certificate, a daily-visit code and a fixed value. needInternet, isConnected,
 * handler, delayedRunnable and requestUrl are inherited from the base class.
 */
package com.velledor.locator.ame.splashdata.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ldoublem.loadingviewlib.LVCircularCD;
import com.velledor.locator.ame.R;
import com.pesonal.adsdk.ADS_SplashActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import app.ui.dialog.OpenUrlListener;
import app.ui.dialog.OpenLinkListener;
import app.ads.AdIds;
import app.ads.AdManager;
import app.ads.DelayedRunnable;
import app.ads.LayoutIds;
import app.ads.RetryClickListener;
import app.ads.SplashErrorListener;
import app.ads.SplashResponseListener;
import app.ads.UpdateCallback;
import app.ads.UrlBuilder;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class SplashActivity extends ADS_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        LVCircularCD lVCircularCD = findViewById(R.id.lVCircularCD);
        lVCircularCD.setViewColor(getResources().getColor(R.color.colorPrimary));

        lVCircularCD.clearAnimation();
        lVCircularCD.e.setDuration(1500);
        lVCircularCD.startAnimation(lVCircularCD.e);

        // Stays 0 if the package can't be found; it is passed to the response listener.
        int versionCode;
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);

            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();

            versionCode = 0;
        }
        // Shared by the app-open ad load, the retry listener and both request listeners; whichever
        // of them finishes decides the branch.
        UpdateCallback updateCallback = new UpdateCallback() {
            @Override
            public void onUpdate( final String url) {

                Log.e( "my_log",  "onUpdate: " + url);

                // The dialog can't be cancelled, so only its button, which opens the update link,
                // moves on; the description line is hidden.
                Dialog dialog = new Dialog(SplashActivity.this);
                dialog.setCancelable(false);
                View dialogView = getLayoutInflater().inflate(
                        R.layout.installnewappdialog, null);
                dialog.setContentView(dialogView);

                TextView btnOK =  dialogView.findViewById(R.id.update);
                TextView txt_title =  dialogView.findViewById(R.id.txt_title);
                TextView txt_decription =dialogView.findViewById( R.id.txt_decription);
                btnOK.setText("Update Now");
                txt_title.setText("Update our new app now and enjoy");
                txt_decription.setText("");
                txt_decription.setVisibility(View.GONE);

                btnOK.setOnClickListener(new OpenLinkListener(SplashActivity.this,url));
                // The layout and the transparent background are applied to the window after show.
                if (Build.VERSION.SDK_INT >= 21) {
                    dialog.create();

                }

                dialog.show();

                Window window = dialog.getWindow();
                window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onRedirect(final String url) {
                // Uses the same layout as onUpdate, but keeps the description visible and opens
                // the URL through OpenUrlListener.
                Log.e( "my_log","onRedirect: " + url);

                Dialog dialog = new Dialog(SplashActivity.this);
                dialog.setCancelable(false);
                View dialogView = getLayoutInflater().inflate(
                        R.layout.installnewappdialog, null);
                dialog.setContentView(dialogView);

                TextView btnOK =  dialogView.findViewById(R.id.update);
                TextView txt_title =  dialogView.findViewById(R.id.txt_title);
                TextView txt_decription = dialogView.findViewById( R.id.txt_decription);
                btnOK.setText("Install Now");
                txt_title.setText("Install our new app now and enjoy");
                txt_decription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");

                btnOK.setOnClickListener(new OpenUrlListener(SplashActivity.this,url));
                if (Build.VERSION.SDK_INT >= 21) {
                    dialog.create();
                }

                dialog.show();

                Window window = dialog.getWindow();
                window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onNoUpdate() {
                // Starts loading a banner before FirstActivity appears, and finishes so that back
                // cannot return here.
                AdManager.getInstance(SplashActivity.this).loadAd(SplashActivity.this, AdManager.bannerAdId, "");
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, FirstActivity.class));
                SplashActivity.this.finish();
            }

            @Override
            public void onRetry() {
                // Starts a fresh instance and ends this one, which reruns the whole of onCreate,
                // including the request.
                startActivity(new Intent(SplashActivity.this, SplashActivity.class));
                finish();
            }
        };

        // The retry dialog's button gets RetryClickListener below; the dialog itself goes to the
        // delayed runnable and both listeners.
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(
                LayoutIds.retry_layout, null);
        dialog.setContentView(dialogView);
        TextView btnOK = dialogView.findViewById(AdIds.retry_buttton);


        SharedPreferences prefs = getSharedPreferences("ad_pref",MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The stored "need_internet" value overrides the base-class default when present.
        needInternet = prefs.getBoolean("need_internet", ADS_SplashActivity.needInternet);


        // Marks the offline state and shows the retry dialog when internet is required.
        if (!isOnline() && needInternet) {
            isConnected = false;
            dialog.show();
        }



        // Switches the ad preferences to the package-named file. An app-open ad is loaded only
        // when its flag is on, its ID is not empty and the device is online.
        AdManager.adPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean isAppOpenEnabled = AdManager.adPrefs.getBoolean("app_AppOpenAdStatus", false);
        String appOpenId = AdManager.adPrefs.getString("AppOpenID", "");
        if(isAppOpenEnabled && !appOpenId.isEmpty() && isOnline()){
            loadAppOpenAd(this, updateCallback);
        }

        dialog.dismiss();
        handler = new Handler();
        // Gets the activity, the retry button and the dialog, runs after 1000 ms on the
        // main-thread handler, and is kept in delayedRunnable.
        DelayedRunnable r = new DelayedRunnable(this, btnOK, this, dialog);
        delayedRunnable = r;

        handler.postDelayed(r,1000);

        btnOK.setOnClickListener(new RetryClickListener(this, updateCallback));
        String pack = getPackageName();
        Calendar c = Calendar.getInstance();
        // The date uses a fixed zone, and a fixed locale for month names, so the day boundary and
        // the text do not depend on device settings.
        c.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String formattedDate = df.format(c.getTime());
        String FirstTime = AdManager.adPrefs.getString("firsttime", "true");
        SharedPreferences.Editor edit = AdManager.adPrefs.edit();
        int check = 87332;
        // The first launch records the date and sets "firsttime" to "false". A later launch on a
        // new day in that zone gets a different code and updates the date. Same-day launches keep
        // the initial value.
        if (FirstTime.equals("true")) {
            check = 13421; //0x346d
            SharedPreferences.Editor putString = edit.putString("date", formattedDate);
            putString.apply();
            edit.putString("firsttime", "false").apply();
        } else {
            if (!formattedDate.equals(AdManager.adPrefs.getString("date", ""))) {
                check = 26894;
                edit.putString("date", formattedDate).apply();
            }

        }
        try {
           // If building fails, the exception is printed and the parameters below are still
           // appended.
           requestUrl =  UrlBuilder.build(this, "3743562FBEE8F9A8981F5EF96D71163963C398A4556DC030A39E395CA1696F9A9FE84DC106CBD2D427A741E057DC8D7D62920296587055C35766D35635974466");
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestUrl = requestUrl + "?PHSUGSG6783019KG=" + pack;
        String key = null;
        try {

            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                // SHA hash of the signing certificate
                Signature signature = signatures[0];
                // "SHA" gives a SHA-1 digest. If no signature is read, key stays null and is
                // appended as the text "null".
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // NO_WRAP keeps the value on one line, and '+' becomes '*' before it goes into the
                // query string.
                key = Base64.encodeToString(md.digest(), Base64.NO_WRAP).replace("+", "*");
            }
        } catch (PackageManager.NameNotFoundException e1) {

            e1.printStackTrace();
        } catch (Exception e) {


        }
        requestUrl = requestUrl + "&AFHJNTGDGD563200K=" + key;
        requestUrl = requestUrl + "&DTNHGNH7843DFGHBSA=" + check;
        requestUrl = requestUrl + "&DBMNBXRY4500991G=" + "TRSOFTAG82382I";

        // A private queue with a disk cache under the app cache's "volley" folder; it must be
        // started before requests are added.
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(getCacheDir(), "volley");
        final RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);

        requestQueue.start();
        // The queue serves this one request, so its threads stop once it is done.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> finished) {
                requestQueue.stop();
            }
        });

        // A POST with no body. The response listener gets the "ad_pref" editor, the retry dialog
        // and button, the callback, the app-open settings and versionCode.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, null,

                    new SplashResponseListener(this, editor, dialog, btnOK, this, updateCallback,  isAppOpenEnabled, appOpenId, versionCode),
                    new SplashErrorListener(this, dialog, btnOK, this, updateCallback));


        // Turns off caching, so every launch reaches the server instead of reusing a stored
        // answer.
        request.setShouldCache(false);

        requestQueue.add(request);

    }


}
