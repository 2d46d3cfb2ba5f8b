/*
 * Runs the main landing screen: it shows a banner or a native ad depending on connectivity, starts
 * the background service unless it is already listed as running, and fills a two-column grid of
 * other apps from a cached splash JSON. checkSplashTime compares the stored fetch timestamp with
 * the current time. A cache younger than 6 hours, or no network, goes to showAppsFromSplashJson;
 * otherwise fetchSplashData posts a request, stores the body and a new timestamp, and calls
 * checkSplashTime again. Button taps go through onClick. On API 23 and up, start and share first
 * pass through requestPermissions, which goes on only when every listed permission is granted. The
 * static lists hold the parsed entries and are shared by every instance.
 */
package com.velledor.locator.ame.splashdata.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.velledor.locator.ame.R;
import com.velledor.locator.ame.appdata.MyBGService;

import app.ads.AdManager;
import app.ui.adapter.SplashListAdapter;
import app.ui.dialog.LandingCallback;
import app.ui.dialog.RateDialogConfirmListener;
import app.ui.dialog.RateDialogLaterListener;
import app.ui.dialog.RateDialogYesListener;
import app.ui.util.ApiClient;
import app.ui.util.AppLinks;
import app.ui.util.AppNameUploadTask;
import app.ui.util.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives any one instance; onCreate empties it each time the screen is
     * created.
     */
    public static ArrayList<String> pendingItems = new ArrayList<>();

    public ImageView startButton, rateButton, shareButton, privacyButton, moreButton;
    public LinearLayout bannerLayout;
    public RecyclerView appsList;
    /**
     * Holds "splash1_json" and "time_of_get_app_splash". checkSplashTime and
     * showAppsFromSplashJson read them, and fetchSplashData writes them.
     */
    public AppPrefs prefsCache;
    /**
     * Milliseconds between now and the stored fetch time, set by checkSplashTime.
     */
    public long splashTimeDiff = 0;
    /**
     * Set to true by either fetch callback, so showAppsFromSplashJson starts at most one fetch for
     * an empty cache and cannot loop through onError.
     */
    public boolean splashLoaded = false;
    /**
     * Whole hours, truncated by integer division; 0 when the stored time can't be parsed.
     */
    public int hoursSinceSplash = 0;

    public SharedPreferences prefs;
    /**
     * Stays 0 in this class, so the first-run check in onCreate turns on gmValue alone.
     */
    public int Counterchecked = 0;
    public String gmValue;
    /**
     * Assigned in onCreate when the upload flag is set to "1"; the first-run branch uses a local
     * editor of the same name instead.
     */
    public static SharedPreferences.Editor editor;

    /**
     * The three lists run in parallel: index i of each holds the icon URL, the name and the link
     * of the same app, and showAppsFromSplashJson clears and fills them together.
     */
    public static ArrayList<String> iconUrls = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appLinks = new ArrayList<String>();

    /**
     * Called from the permission callback, which runs inside an anonymous listener and so passes
     * the activity in explicitly.
     */
    public static void showInterstitial(FirstActivity act) {
        AdManager.getInstance(act).showAd(act, new LandingCallback(act));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivStart:
                // Runtime permissions apply from API 23. The tag "1" tells the permission callback
                // to show the interstitial; older versions show it directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions("1");
                } else {
                    AdManager.getInstance(this).showAd(this, new LandingCallback(this));
                }
                break;
            case R.id.ivRate:
                // The market scheme opens the store listing for this package. If no app handles
                // it, startActivity throws and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivShare:
                if (Build.VERSION.SDK_INT >= 23) {
                    // The tag "2" makes the permission callback run shareApp once every permission
                    // is granted.
                    requestPermissions("2");
                } else {
                    shareApp();
                }
                break;
            case R.id.ivPrivacy:
                if (isOnline()) {
                    startActivity(new Intent(getApplicationContext(), WebActivity.class));
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivMore:
                if (isOnline()) {

                    // acLink may already have been replaced by the "ac_link" value from the cached
                    // splash JSON.
                    Uri muri = Uri.parse(AppLinks.acLink);
                    Intent mintent = new Intent(Intent.ACTION_VIEW, muri);
                    try {
                        startActivity(mintent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);
        AdManager.getInstance(this).loadAd(this, AdManager.bannerAdId, "");
        bannerLayout = findViewById(R.id.banner_layout);
        // When online the banner layout is hidden and a native ad is loaded into the container;
        // when offline the banner layout stays visible.
        if (isOnline()) {
            bannerLayout.setVisibility(View.GONE);
            AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdId, "");
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
        }
        try {
            // Compares each running service's class name with MyBGService and starts it only when
            // none matches. Any exception is printed and skipped, so the screen still builds.
            MyBGService myBGService = new MyBGService();
            Intent mServiceIntent = new Intent(this, myBGService.getClass());

            Class<?> serviceClass = myBGService.getClass();
            boolean serviceRunning = false;
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    serviceRunning = true;
                }
            }
            if (!serviceRunning) {
                startService(mServiceIntent);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // Empties the shared static list on each creation.
        pendingItems.clear();
        prefsCache = AppPrefs.getInstance(this);

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gmValue = prefs.getString("gm", "");
        // The "gm" flag moves from empty to "0" on first run, and from "0" to "1" once an online
        // launch starts the upload. For example, a first launch offline leaves "0", and the next
        // online launch uploads and writes "1". "1" is written right after execute, without
        // waiting for the task's result.
        if (Counterchecked == 0 && gmValue.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            // commit writes synchronously, so the next read already sees "0".
            editor.commit();
            gmValue = prefs.getString("gm", "");
        }
        if (isOnline()) {
            try {
                if (gmValue.equals("0")) {
                    new AppNameUploadTask(getApplicationContext()).execute("Mobile Number Tracker & Locator");
                    editor = prefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception ee) {
            }
        }
        startButton = findViewById(R.id.ivStart);
        rateButton = findViewById(R.id.ivRate);
        shareButton = findViewById(R.id.ivShare);
        privacyButton = findViewById(R.id.ivPrivacy);
        moreButton = findViewById(R.id.ivMore);
        appsList = findViewById(R.id.grid_More_Apps);
        // Two columns, scrolling vertically; spanCount below must match this 2 for the spacing
        // math to line up.
        appsList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        int spanCount = 2;
        int spacing = 5;
        // Converts 5 dp to pixels; at a density of 2.0 this gives 10 px.
        int edgeInDp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, this.getResources().getDisplayMetrics()));
        appsList.addItemDecoration(new GridSpacingDecoration(spanCount, edgeInDp, true));
        appsList.setItemAnimator(new DefaultItemAnimator());
        startButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // Runs last because it needs prefsCache and appsList to be set already.
        checkSplashTime();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shown on every resume until either AppLinks.rateLater or the "isRated" preference is set.
        // The dialog can't be cancelled, so only its own listeners close it.
        if (AppLinks.showRate && !AppLinks.rateLater) {
            if (!getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("isRated", false)) {
                // A translucent, title-less dialog sized to the real display metrics, so it covers
                // the whole screen, including the system bar areas.
                Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
                // The dialog takes the full real screen size.
                dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
                dialog.setContentView(R.layout.rate_dialog);
                LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layRate);
                Button button = (Button) dialog.findViewById(R.id.ivRateIt);
                Button button2 = (Button) dialog.findViewById(R.id.ivAskMeLater);
                button.setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
                // The rate button, the later button and a tap on the layout each get the dialog,
                // so each listener can close it.
                button.setOnClickListener(new RateDialogYesListener(this, dialog));
                button2.setOnClickListener(new RateDialogLaterListener(this, dialog));
                layout.setOnClickListener(new RateDialogConfirmListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * Splits the spacing so every column keeps the same width. With spanCount 2, spacing 10 and
     * includeEdge, column 0 gets left 10 and right 5, and column 1 gets left 5 and right 10. That
     * makes each cell 15 px narrower, and the gap between columns (5+5) equals the outer edges.
     * The first row gets a top gap, and every row gets a bottom gap.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public boolean includeEdge;
        public int spacing;
        public int spanCount;

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int position;
            // getAdapterPosition can also give -1 (no position) while items change, which has the
            // same effect as the null-holder fallback.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder != null) {
                position = holder.getAdapterPosition();
            } else {
                position = -1;
            }
            // Java's % keeps the sign, so the fallback position of -1 gives column -1 rather than a
            // real column.
            int column = position % this.spanCount;
            // onCreate passes true, so this branch is the one in use.
            if (this.includeEdge) {
                rect.left = this.spacing - ((this.spacing * column) / this.spanCount);
                rect.right = ((column + 1) * this.spacing) / this.spanCount;
                if (position < this.spanCount) {
                    rect.top = this.spacing;
                }
                rect.bottom = this.spacing;
            } else {
                // Without edges, outer sides get 0. With the same numbers, column 0 gets right 5
                // and column 1 gets left 5, and only rows after the first get a top gap.
                rect.left = (this.spacing * column) / this.spanCount;
                rect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
                if (position >= this.spanCount) {
                    rect.top = this.spacing;
                }
            }
        }

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no network. A connection that is still
     * connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * The current time is formatted and parsed back with the same pattern, so both dates have
     * second precision and the same form. A stored time that is missing or unreadable makes parse
     * throw, which yields 0 hours and the cached path. Stored at 10:00, now 15:59 gives 5 hours
     * (cached); 16:00 gives 6, which fetches when online. A stored time at least one hour in the
     * future gives a negative value, which also fetches.
     */
    public final void checkSplashTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = simpleDateFormat.format(c.getTime());
        String callTime = prefsCache.getString("time_of_get_app_splash");
        try {
            Date d1 = simpleDateFormat.parse(currentTime);
            Date d2 = simpleDateFormat.parse(callTime);

            //in milliseconds
            splashTimeDiff = d1.getTime() - d2.getTime();

            long diffHours = splashTimeDiff / (60 * 60 * 1000);
            hoursSinceSplash = (int) diffHours;
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash = 0;
        }

        if (hoursSinceSplash >= 0 && hoursSinceSplash < 6) {
            showAppsFromSplashJson();
        } else if (!isOnline()) {
            showAppsFromSplashJson();
        } else {
            fetchSplashData();
        }
    }

    public final void showAppsFromSplashJson() {

        // An empty cache starts one fetch, and the fetch's callbacks come back here.
        String appJsonStr = prefsCache.getString("splash1_json");

        if (!TextUtils.isEmpty(appJsonStr)) {
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(appJsonStr);

                // optString gives "" for an absent key, so the current links stay when a key is
                // missing or empty.
                if (jObj.optString("ac_link") != null && !TextUtils.isEmpty(jObj.optString("ac_link"))) {
                    AppLinks.acLink = jObj.optString("ac_link");
                }
                if (jObj.optString("privacy_link") != null && !TextUtils.isEmpty(jObj.optString("privacy_link"))) {
                    AppLinks.privacyLink = jObj.optString("privacy_link");
                }


                // getJSONArray throws when "data" is absent. That is caught below, and then
                // nothing is shown and no fetch starts.
                JSONArray jsonArray = jObj.getJSONArray("data");
                Log.e("---array", "" + jsonArray.toString());
                if (jsonArray.length() != 0) {
                    String name, link, icon;

                    // Cleared only once the array is known to be non-empty, so an empty answer
                    // leaves the previous lists in place.
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        // A missing field in any entry throws JSONException. No adapter is set
                        // then, even for entries already added to the lists.
                        name = c.getString("application_name");
                        link = c.getString("application_link");
                        icon = c.getString("icon");

                        //Store the values in the array list
                        iconUrls.add("http://appstore-media.example/images/" + icon);
                        appNames.add(name);
                        appLinks.add(link);

                    }

                    // The adapter gets the three static lists directly.
                    final SplashListAdapter adapter = new SplashListAdapter(FirstActivity.this, appLinks, iconUrls, appNames);

                    // Posting to the UI thread lets this run the same way whether it is called
                    // from onCreate or from a fetch callback.
                    FirstActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appsList.setAdapter(adapter);
                        }
                    });

                } else {
                    // Fetch and update splash If data not found in prefs
                    if (!splashLoaded) {
                        // An empty "data" array fetches at most once, for the same reason as an
                        // empty cache.
                        fetchSplashData();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Fetch and update splash If data not found in prefs
            if (!splashLoaded) {
                // An empty cache fetches once; an empty answer is not fetched again.
                fetchSplashData();
            }
            return;
        }
    }

    /**
     * Does not call super, so back opens BackActivity and this screen stays in the stack instead
     * of finishing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, BackActivity.class);
        startActivity(intent);
    }

    /**
     * num is the tag set in onClick: "1" leads to the interstitial, "2" to sharing. If any
     * permission is denied, nothing happens.
     */
    public void requestPermissions(final String num) {
        Dexter.withActivity(this).withPermissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA",
                "android.permission.CALL_PHONE",
                "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS",
                "android.permission.READ_CALL_LOG", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Asks again straight away without showing any explanation.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    if (num.equals("1")) {
                        showInterstitial(FirstActivity.this);
                    } else if (num.equals("2")) {
                        shareApp();

                    }
                }
            }
        }).check();
    }

    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.setType("image/*");
        sendIntent.putExtra("android.intent.extra.TEXT", "Mobile Number Tracker & Locator" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=" + "com.velledor.locator.ame");
        // Inserts the banner drawable into the media store on each share and attaches the returned
        // content URI as the image stream.
        sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null)));
        // The chooser lets the user pick the receiving app.
        Intent shareIntent = Intent.createChooser(sendIntent, "Share App using");
        startActivity(shareIntent);
    }

    /**
     * On success, the body and a timestamp are stored in the same format that checkSplashTime
     * parses. Calling checkSplashTime again then sees 0 hours and shows the stored JSON. On an
     * error the stored JSON is shown, and splashLoaded stops an empty cache from fetching again.
     */
    public final void fetchSplashData() {
        Thread fetchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread. The success path stores the data and re-enters
                // checkSplashTime, which posts the adapter to the UI thread.
                ApiClient.post("", "splash_18/417", false, new ApiClient.ApiResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseBody) {
                        // Set before the body is stored, so an empty or unusable answer cannot
                        // start a second fetch.
                        splashLoaded = true;
                        System.out.println("Response-" + responseBody);
                        System.out.println("Code-" + statusCode);

                        prefsCache.putString("splash1_json", responseBody);
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String currentTime = simpleDateFormat.format(c.getTime());
                        // Uses the same pattern that checkSplashTime parses, so the next check
                        // computes 0 hours.
                        prefsCache.putString("time_of_get_app_splash", currentTime);
                        checkSplashTime();
                    }

                    @Override
                    public void onError(int statusCode, String errorMsg) {
                        splashLoaded = true;
                        // Shows whatever is cached; with splashLoaded now true, an empty cache
                        // will not fetch again.
                        showAppsFromSplashJson();
                    }
                });
            }
        });

        fetchThread.start();
    }

    /**
     * Builds the same store intent as the rate button in onClick, with the same fallback toast.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
