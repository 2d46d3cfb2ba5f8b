/*
 * Builds a full-screen exit page listing promoted apps from a JSON catalog cached in preferences,
 * fetching it again from a server when the cache is six hours old or more. onCreate sets up a
 * one-row horizontal grid and a three-column grid, then checkFetchTime chooses between
 * fetchFromServer and parseExitData. A successful fetch stores the JSON and the current time, then
 * runs checkFetchTime again, which now goes on to parse. parseExitData fills the static lists,
 * putting the first three entries in the popular row and the rest in the grid, and attaches the
 * adapters on the UI thread. The back key opens an exit dialog carrying a native ad.
 */
package com.velledor.locator.ame.splashdata.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;

import com.velledor.locator.ame.R;

import app.ui.util.ApiClient;
import app.ui.util.AppLinks;
import app.ui.util.AppPrefs;
import app.ads.AdManager;
import app.ui.adapter.BackListAdapter;
import app.ui.adapter.PopularListAdapter;
import app.ui.dialog.DismissToFirstListener;
import app.ui.dialog.ExitToThankYouListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {

    public RecyclerView popularAppsRecycler;
    public RecyclerView allAppsRecycler;
    /**
     * Static, so shared by every instance; onCreate clears both.
     */
    public static ArrayList<String> pendingAppNames = new ArrayList<>();
    public static ArrayList<String> applyExitData = new ArrayList<>();
    public AppPrefs prefs;
    /**
     * Whole hours since the stored fetch time; it is set to 0 when either time fails to parse,
     * which counts the cache as fresh.
     */
    public int hoursSinceFetch;
    /**
     * Keeps parseExitData from looping back into fetchFromServer; only the fetch callbacks set it,
     * and nothing shown resets it.
     */
    public boolean dataFetched = false;

    /**
     * Filled by parseExitData and passed to the adapters; icon, name and link lists stay
     * index-aligned because each entry appends to all three together.
     */
    public static ArrayList<String> popularAppIcons = new ArrayList<>();
    public static ArrayList<String> popularAppNames = new ArrayList<>();
    public static ArrayList<String> popularAppLinks = new ArrayList<>();

    public static ArrayList<String> allAppIcons = new ArrayList<>();
    public static ArrayList<String> allAppNames = new ArrayList<>();
    public static ArrayList<String> allAppLinks = new ArrayList<>();
    /**
     * Same difference as hoursSinceFetch, in milliseconds; it keeps its previous value when
     * parsing fails.
     */
    public long fetchTimeDiff = 0;

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity by itself; what happens next
        // rests with the dialog's buttons.
        Dialog exitdialog = new Dialog(BackActivity.this);
        exitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitdialog.setContentView(R.layout.exit_app_dialog);
        // Back presses and outside taps leave the dialog open; the cancel and exit listeners
        // receive the dialog itself to act on.
        exitdialog.setCancelable(false);
        exitdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitdialog.getWindow().getAttributes().windowAnimations = R.style.ExirDialogAnimation;
        ViewGroup nativeA = (ViewGroup) exitdialog.findViewById(R.id.native_container);

        AdManager.getInstance(BackActivity.this).loadNativeAd(nativeA, AdManager.nativeAdId, "");


        View cancle = exitdialog.findViewById(R.id.cancle);
        cancle.setOnClickListener(new DismissToFirstListener(BackActivity.this, exitdialog));

        View exit = exitdialog.findViewById(R.id.exit);
        exit.setOnClickListener(new ExitToThankYouListener(BackActivity.this, exitdialog));

        exitdialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_back);


        AdManager.getInstance(BackActivity.this).showAd(BackActivity.this, null);
        pendingAppNames.clear();
        applyExitData.clear();
        prefs = AppPrefs.getInstance(this);
        popularAppsRecycler = (RecyclerView) findViewById(R.id.grid_Popular_App);
        allAppsRecycler = (RecyclerView) findViewById(R.id.grid_All_Apps);


        // A span count of 1 with horizontal orientation gives a single scrolling row for the
        // popular apps.
        GridLayoutManager lm = new GridLayoutManager(BackActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
        popularAppsRecycler.setLayoutManager(lm);

        GridLayoutManager layoutManager = new GridLayoutManager(BackActivity.this, 3);
        allAppsRecycler.setLayoutManager(layoutManager);

        int spanCount = 3; // 3 columns
        // Converts 5 dp to pixels for the screen density, e.g. 15 px at density 3.
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        boolean includeEdge = true;
        allAppsRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        allAppsRecycler.setItemAnimator(new DefaultItemAnimator());
        // Runs last because it reads prefs and fills the recyclers set up above.
        checkFetchTime();
    }

    public final void checkFetchTime() {
        Calendar cal = Calendar.getInstance();
        // The current time is formatted and parsed back with the same pattern, so both dates drop
        // milliseconds and compare at one-second precision.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = sdf.format(cal.getTime());
        // Time of the last successful fetch, in the same pattern; if it cannot be parsed, the
        // catch below treats the cache as fresh.
        String storedDate = prefs.getString("time_of_get_app_splash");

        Date presentDate, storedDateP;
        long diff;
        try {
            presentDate = sdf.parse(currentTime);
            storedDateP = sdf.parse(storedDate);
            diff = presentDate.getTime() - storedDateP.getTime();
            // Integer division truncates: 5 h 59 min gives 5, so a fetch starts only after a full
            // 6 hours.
            hoursSinceFetch = (int) (diff / (60 * 60 * 1000));
            fetchTimeDiff = presentDate.getTime() - storedDateP.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceFetch = 0;
        }
        // A negative value means the stored time is ahead of the clock, which also forces a fetch;
        // when offline, the cached JSON is used instead.
        if (hoursSinceFetch < 0 || hoursSinceFetch >= 6) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected)
                fetchFromServer();
            else
                parseExitData();
        } else {
            parseExitData();
        }
    }

    public final void fetchFromServer() {
        // The network call runs off the main thread, and the callbacks may call parseExitData
        // there, so that method posts its adapter changes through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient.post("", "exit_18/417", false, new ApiClient.ApiResponseCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        // Set before the re-check so an empty "data" array or an empty answer
                        // does not trigger another fetch.
                        dataFetched = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        prefs.putString("exit_json", response);
                        Calendar cal = Calendar.getInstance();
                        String currentTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(cal.getTime());
                        prefs.putString("time_of_get_app_splash", currentTime);
                        // The re-check now finds the stored time equal to the current time, i.e. 0
                        // hours, so it goes straight to parseExitData with the new JSON.
                        checkFetchTime();
                    }

                    @Override
                    public void onError(int code, String response) {
                        // The cached JSON is shown instead; dataFetched stops an empty cache from
                        // fetching again.
                        dataFetched = true;
                        parseExitData();
                    }
                });
            }
        }).start();
    }

    /**
     * Spreads equal gaps between grid cells by giving each column a share of the spacing on its
     * left and right.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            int position = holder != null ? holder.getAdapterPosition() : -1; // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 3 and spacing 15, column 0 gets left 15 and right 5, column 1
                // gets 10 and 10, and column 2 gets 5 and 15. Every gap between neighbours is then
                // 5+10=15, and both outer edges are 15.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top margin; later rows are separated by the bottom
                // margin of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Same split with outer edges at 0: with 3 and 15, column 0 gets left 0 and right
                // 10, column 1 gets 5 and 5, and column 2 gets 10 and 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // The first row gets no top offset; each later row gets the full spacing above it.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    public final void parseExitData() {
        String exitStoredJson = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(exitStoredJson)) {
            try {
                JSONObject jsonObject = new JSONObject(exitStoredJson);
                // The links are overwritten only when present and non-empty; otherwise the values
                // already in AppLinks stay.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppLinks.acLink = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppLinks.privacyLink = jsonObject.optString("privacy_link");
                }
                // getJSONArray throws if "data" is missing, and the catch below only logs it,
                // leaving the lists and recyclers untouched.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Log.e("---array", "" + jsonArray.toString());
                if (jsonArray.length() == 0) {
                    if (!dataFetched) fetchFromServer();
                } else {
                    // The lists are static and this method can run twice, once on the cache and
                    // again after an empty array triggers a fetch, so they are cleared before
                    // refilling.
                    popularAppIcons.clear();
                    popularAppNames.clear();
                    popularAppLinks.clear();
                    allAppIcons.clear();
                    allAppNames.clear();
                    allAppLinks.clear();
                    // The first three entries always go to the popular row; with fewer than three,
                    // getJSONObject throws and the catch ends the method before any adapter is
                    // set.
                    for (int i = 0; i < 3; i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String nameOfApp = item.getString("application_name");
                        String linkOfApp = item.getString("application_link");
                        String imageUrl = item.getString("icon");
                        // Each icon value is a relative name joined to a fixed image base path.
                        popularAppIcons.add("http://apps.example/catalog/images/" + imageUrl);
                        popularAppNames.add(nameOfApp);
                        popularAppLinks.add(linkOfApp);
                    }
                    final PopularListAdapter adapterPopular = new PopularListAdapter(BackActivity.this, popularAppLinks, popularAppIcons, popularAppNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            popularAppsRecycler.setAdapter(adapterPopular);
                        }
                    });


                    // Entries from index 3 onward fill the three-column grid; with exactly three
                    // entries the grid gets an empty adapter.
                    for (int i = 3; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String nameOfApp = item.getString("application_name");
                        String linkOfApp = item.getString("application_link");
                        String imageUrl = item.getString("icon");
                        allAppIcons.add("http://apps.example/catalog/images/" + imageUrl);
                        allAppNames.add(nameOfApp);
                        allAppLinks.add(linkOfApp);
                    }
                    final BackListAdapter adapterAllApp = new BackListAdapter(BackActivity.this, allAppIcons, allAppLinks, allAppNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            allAppsRecycler.setAdapter(adapterAllApp);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!dataFetched) fetchFromServer();
    }
}
