/*
 * BroadcastReceiver that starts MyBGService again for every broadcast it receives, whatever the
 * intent holds.
 */
package com.velledor.locator.ame.appdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * Receives "restartservice", sent by MyBGService when it is destroyed, and starts the service again.
 */
public class ServiceReStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("===", "Service tried to stop");
        // From Android 8.0 a background app must use startForegroundService, and the started
        // service then has to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, MyBGService.class));
        } else {
            context.startService(new Intent(context, MyBGService.class));
        }
    }
}
