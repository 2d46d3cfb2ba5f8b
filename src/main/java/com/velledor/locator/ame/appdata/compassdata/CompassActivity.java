/*
 * Compass menu: sets the title, wires the back icon, and starts one of four compass mode
 * activities from a shared click handler, chosen by the tapped view's id.
 */
package com.velledor.locator.ame.appdata.compassdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

public class CompassActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView cameraModeButton;
    public ImageView nightModeButton;
    public ImageView standardModeButton;
    public TextView titleText;
    public ImageView telescopeModeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        backButton = (ImageView) findViewById(R.id.ivback);
        titleText = (TextView) findViewById(R.id.tvtitle);

        titleText.setText("Compass");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the icon does the same as the system back key.
                onBackPressed();
            }
        });

        standardModeButton = (ImageView) findViewById(R.id.imgStandardMode);
        cameraModeButton = (ImageView) findViewById(R.id.imgCameraMode);
        telescopeModeButton = (ImageView) findViewById(R.id.imgTelescopeMode);
        nightModeButton = (ImageView) findViewById(R.id.imgNightMode);


        // This activity is the listener for all four tiles, and onClick dispatches on the view id.
        standardModeButton.setOnClickListener(this);
        cameraModeButton.setOnClickListener(this);
        telescopeModeButton.setOnClickListener(this);
        nightModeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Java requires intent to be set before use, so the default case returns and each case
        // assigns it.
        Intent intent;
        switch (v.getId()) {
            case R.id.imgCameraMode:
                intent = new Intent(this, CameraModeActivity.class);
                break;
            case R.id.imgNightMode:
                intent = new Intent(this, NightModeActivity.class);
                break;
            case R.id.imgStandardMode:
                intent = new Intent(this, CompassStandardModeActivity.class);
                break;
            case R.id.imgTelescopeMode:
                intent = new Intent(this, TelescopeModeActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
