/*
 * Reacts to phone-state broadcasts. When a call rings with a non-empty number, it stores the
 * broadcast in a static field and starts PopUpService, which reads that field as it builds the
 * caller popup. When the call ends, it hides the popup and shows it again 1.5 seconds later in an
 * after-call form. An off-hook state is only logged.
 */
package com.velledor.locator.ame.appdata.popupdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.velledor.locator.ame.R;

import app.popup.handlers.PopUpStopClickListener;

public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * This is set before the service is started, because PopUpService.onCreate takes the incoming
     * number from this intent. It keeps the last ringing broadcast until the next one replaces it.
     */
    public static Intent lastIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        if (null != bundle) {
            String telephony_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (telephony_state != null) {
                if (telephony_state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    try {
                        lastIntent = intent;
                        Log.e("===", "onReceive: " + lastIntent + "\nincoming_number: " + intent.getStringExtra("incoming_number"));
                        // Only a ringing broadcast that carries a number starts the service, and
                        // an empty number leaves the popup untouched.
                        if (!intent.getStringExtra("incoming_number").equals("")) {
                            Log.e("===", "OPEN");
                            // From Android 8.0, a service started from a receiver while the app is
                            // in the background must be started as a foreground service.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(new Intent(context, PopUpService.class));
                            } else {
                                context.startService(new Intent(context, PopUpService.class));
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                if (telephony_state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    Log.e("===", "EXTRA_STATE_IDLE Called");
                    PopUpService.hidePopup();
                    // The Handler is created on the receiver's thread and posts the runnable back
                    // to it after 1500 ms, so the popup is hidden at once and reappears 1.5 s
                    // later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            // This check covers the case where the service never inflated its
                            // layout. The dismiss button is rebound to PopUpStopClickListener for
                            // the after-call view.
                            if (PopUpService.popupLayout != null) {
                                PopUpService.popupLayout.setVisibility(View.VISIBLE);
                                PopUpService.callScreenImage.setImageResource(R.drawable.ic_person);
                                PopUpService.circleText.setVisibility(View.VISIBLE);
                                PopUpService.dismissButton.setOnClickListener(new PopUpStopClickListener());
                            }
                        }
                    }, 1500);
                }
                if (telephony_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    Log.e("===", "EXTRA_STATE_OFFHOOK Called");

                }

            }

        }

    }

}
