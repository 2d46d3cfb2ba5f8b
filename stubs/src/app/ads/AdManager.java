package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's ad manager. Ads and their server are an ad service that is not
 * rebuilt here: no ad is loaded or shown, and an interstitial counts as closed at once.
 */
public class AdManager {

    public static String bannerAdId = "";
    public static String nativeAdId = "";
    public static SharedPreferences adPrefs;

    public static AdManager instance;

    public interface AdCloseListener {
        void onAdClosed();
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity, String adId, String placement) {
    }

    public void showAd(Activity activity, AdCloseListener listener) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void loadNativeAd(ViewGroup container, String adId, String placement) {
    }
}
