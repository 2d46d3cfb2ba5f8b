/*
 * Reuses the whole standard compass screen and only restyles it after the parent has built it.
 */
package com.velledor.locator.ame.appdata.compassdata;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.velledor.locator.ame.R;

/**
 * The standard compass in night colours: a dark background, a dim rose and dim heading text.
 */
public class NightModeActivity extends CompassStandardModeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs first so the parent's views exist before the lines below recolour them.
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.night_background));
        compassImage.setImageResource(R.drawable.compass_rose_night);
        headingText.setTextColor(ContextCompat.getColor(this, R.color.night_text));
    }
}
