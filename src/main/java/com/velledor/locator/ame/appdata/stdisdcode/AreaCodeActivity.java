/*
 * Shows a menu screen with a back arrow and two image buttons: one opens the STD code screen and
 * the other opens the ISD code screen. Each is started on top of this activity, so going back
 * returns here.
 */
package com.velledor.locator.ame.appdata.stdisdcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

public class AreaCodeActivity extends AppCompatActivity {

    public ImageView backButton;
    public TextView titleView;

    public ImageView stdButton, isdButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById lookups below, because they search
        // the view hierarchy that this call creates.
        setContentView(R.layout.activity_area_code);

        backButton = findViewById(R.id.ivback);
        titleView = findViewById(R.id.tvtitle);

        titleView.setText("Area Code");

        // The back arrow acts like the system back key, so it finishes this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        stdButton = findViewById(R.id.stdcode);
        isdButton = findViewById(R.id.isdcode);

        stdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so the target screen starts with no input from this one.
                startActivity(new Intent(AreaCodeActivity.this, STDCodeActivity.class));
            }
        });

        isdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AreaCodeActivity.this, ISDCodeActivity.class));
            }
        });

    }
}
