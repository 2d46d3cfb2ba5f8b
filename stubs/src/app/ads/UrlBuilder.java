package app.ads;

import android.content.Context;

import app.ui.util.ApiClient;

/**
 * Stand-in for the ad SDK's builder of the splash check's address (the SDK and its server are an
 * ad service, not served here). It decodes nothing: the hex string the caller passes is hidden
 * text of the original code and stays undecoded and unused. The address is the app-settings
 * path under the app's one server setting, ApiClient.baseUrl.
 */
public class UrlBuilder {

    public static String build(Context context, String hex) {
        return ApiClient.baseUrl + "app_settings";
    }
}
