/*
 * Finishes the given activity and does nothing else on back.
 */
package com.velledor.locator.ame.appdata;

import android.app.Activity;

/**
 * The back key of the screens that hand it over: it closes that screen.
 */
public class BackPressHandler {

    public static void handle(Activity activity) {
        activity.finish();
    }
}
