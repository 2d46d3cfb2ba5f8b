/*
 * Thin wrapper over the "app_prefs" SharedPreferences file that reads and writes strings, with
 * missing keys read as empty.
 */
package app.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String cache of the catalogue screens: the fetched JSON and the time it was fetched.
 */
public class AppPrefs {

    public SharedPreferences prefs;

    public AppPrefs(Context context) {
        // The application context keeps the wrapper from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        // Each call builds a new wrapper, but all of them share the same preferences file.
        return new AppPrefs(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
