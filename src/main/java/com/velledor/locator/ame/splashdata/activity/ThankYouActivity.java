/*
 * Shows the thank-you layout, then after two seconds finishes this screen and every screen below
 * it in the task.
 */
package com.velledor.locator.ame.splashdata.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

/**
 * Last screen after Exit: thanks the user, then closes every screen of the app.
 */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        // The Handler is bound to the main looper, so finishAffinity runs on the UI thread; the
        // 2000 ms is how long the screen stays visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
