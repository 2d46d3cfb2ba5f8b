/*
 * Runs as a foreground service with a notification and calls ServiceTickTask once a second on a
 * Timer. onStartCommand creates the timer and replaces any running one. onDestroy cancels it and
 * sends a "restartservice" broadcast to ServiceReStarter. On API 26+, onCreate first creates a
 * notification channel for the foreground notification.
 */
package com.velledor.locator.ame.appdata;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import android.support.v4.app.NotificationCompat;

import lib.app.main.core.features.ServiceTickTask;

import java.util.Timer;
import java.util.TimerTask;

public class MyBGService extends Service {
  public Timer timer;
  public TimerTask timerTask;

  @Override
  public IBinder onBind(Intent arg0) {
    // Returning null makes the service start-only; clients cannot bind to it.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    if (Build.VERSION.SDK_INT >= 26) {
      String CHANNEL_ID = "example.permanence";
      // IMPORTANCE_NONE keeps this channel from making sound or showing peeking alerts.
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID,"Background Service", NotificationManager.IMPORTANCE_NONE);
      channel.setLightColor(Color.BLUE);
      channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
      ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
      NotificationCompat.Builder notification =new NotificationCompat.Builder(this, CHANNEL_ID);
      notification.setOngoing(true);
      notification.setContentTitle("App is running in background");
      notification.setPriority(NotificationCompat.PRIORITY_HIGH);
      notification.setCategory(NotificationCompat.CATEGORY_SERVICE);
      // On API 26+, a service started with startForegroundService must call startForeground within
      // a few seconds or the system stops the app, so this runs in onCreate.
      startForeground(2, notification.build());
    }else{
      // Below API 26 no channel is needed, and a bare Notification with id 1 is passed.
      startForeground(1, new Notification());

    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.timer != null) {
      this.timer.cancel();
      // Clearing the field makes it match the state onStartCommand checks before cancelling.
      this.timer = null;
    }
    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("restartservice");
    // The explicit class sends the broadcast straight to ServiceReStarter, which still reaches it
    // under the API 26+ limits on implicit broadcasts.
    broadcastIntent.setClass(this, ServiceReStarter.class);
    sendBroadcast(broadcastIntent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    // A repeated start replaces the running timer instead of adding a second one.
    if (this.timer != null) {
      this.timer.cancel();
    }
    this.timer = new Timer();
    this.timerTask = new ServiceTickTask(this);
    // First tick after 1000 ms, then every 1000 ms, on the Timer's own background thread rather
    // than the main thread.
    this.timer.schedule(this.timerTask, 1000, 1000);
    // After the process is killed, the system recreates the service and calls this again with a
    // null intent.
    return START_STICKY;
  }
}
