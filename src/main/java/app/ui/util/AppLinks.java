/*
 * Static, process-wide holders for the store and privacy links and for screen flags. Also a helper
 * that writes one boolean to preferences named after the package.
 */
package app.ui.util;

import android.content.Context;

/**
 * Links and flags shared by the screens. The links are replaced by "ac_link" and "privacy_link"
 * of the cached catalogue.
 */
public class AppLinks {

    public static String acLink = "https://play.google.com/store/apps/details?id=com.velledor.locator.ame";
    public static String privacyLink = "";

    /**
     * Offers the rate dialog on FirstActivity once the home menu has been left, until the exit.
     */
    public static boolean showRate = false;
    public static boolean rateLater = false;
    public static boolean openedFromHistory = false;

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply hands the write to the background. A read in this process sees the value at once,
        // though the disk write may come later.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
