/*
 * Camera-mode compass that, once the parent has built the screen, only swaps the rotating image
 * for the telescope sight.
 */
package com.velledor.locator.ame.appdata.compassdata;

import android.os.Bundle;

import com.velledor.locator.ame.R;

/**
 * The camera-mode compass seen through a telescope sight: the turning rose image is the sight.
 */
public class TelescopeModeActivity extends CameraModeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compassImage.setImageResource(R.drawable.telescope_sight);
    }
}
