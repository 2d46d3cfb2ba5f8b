package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Response;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's handler of the splash check's answer (the SDK and its server are an
 * ad service, not served here). The answer (stubs/server/data/settings/<package>.json):
 * {"status", "need_internet", "app_open_ad": {"enabled", "id"}, "version_code", "update_link",
 * "redirect_link"}. A refused answer (status false) shows the retry dialog. Otherwise the
 * settings are kept, then a redirect link moves the app, a newer version_code than the
 * installed one offers the update, and else the launch goes on. The SDK would show its app-open
 * ad before going on; the stand-in has none, so it goes on at once.
 */
public class SplashResponseListener implements Response.Listener<JSONObject> {

    public final Activity activity;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;
    public final TextView retryButton;
    public final ADS_SplashActivity splashActivity;
    public final UpdateCallback updateCallback;
    public final boolean isAppOpenEnabled;
    public final String appOpenId;
    public final int versionCode;

    public SplashResponseListener(Activity activity, SharedPreferences.Editor editor, Dialog dialog, TextView retryButton,
                                  ADS_SplashActivity splashActivity, UpdateCallback updateCallback,
                                  boolean isAppOpenEnabled, String appOpenId, int versionCode) {
        super();
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
        this.retryButton = retryButton;
        this.splashActivity = splashActivity;
        this.updateCallback = updateCallback;
        this.isAppOpenEnabled = isAppOpenEnabled;
        this.appOpenId = appOpenId;
        this.versionCode = versionCode;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (!response.optBoolean("status", false)) {
            dialog.show();
            return;
        }
        editor.putBoolean("need_internet", response.optBoolean("need_internet", true)).apply();
        JSONObject appOpenAd = response.optJSONObject("app_open_ad");
        AdManager.adPrefs.edit()
                .putBoolean("app_AppOpenAdStatus", appOpenAd != null && appOpenAd.optBoolean("enabled", false))
                .putString("AppOpenID", appOpenAd == null ? "" : appOpenAd.optString("id", ""))
                .apply();

        String redirectLink = response.optString("redirect_link", "");
        if (!redirectLink.isEmpty()) {
            updateCallback.onRedirect(redirectLink);
        } else if (response.optInt("version_code", versionCode) > versionCode) {
            updateCallback.onUpdate(response.optString("update_link", ""));
        } else {
            updateCallback.onNoUpdate();
        }
    }
}
