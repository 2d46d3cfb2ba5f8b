/*
 * Screen shell with a title bar whose back icon acts like the system back key, hosting
 * DeviceInfoFragment in its container.
 */
package com.velledor.locator.ame.appdata.deviceinfodata;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

import app.tools.ui.common.feature.device.DeviceInfoFragment;

/**
 * Hosts DeviceInfoFragment in R.id.fragment_container under a title bar with a back icon.
 */
public class DeviceInfoActivity extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        backButton = (ImageView) findViewById(R.id.ivback);
        titleText = (TextView) findViewById(R.id.tvtitle);
        titleText.setText("Device Info");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed makes the icon and the system back key behave the
                // same.
                onBackPressed();
            }
        });

        // replace runs on every onCreate. After a rotation, a new fragment takes the place of the
        // one the system restored instead of stacking on top of it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DeviceInfoFragment()).commit();
    }
}
