/*
 * Shows CallerInfoFragment inside a screen with a back icon and a fixed title; the back icon and
 * the system back key both end in BackPressHandler.handle with this activity.
 */
package com.velledor.locator.ame.appdata;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;

import lib.app.main.core.features.CallerInfoFragment;

public class Caller_info_activity extends AppCompatActivity {
  @Override
  public void onBackPressed() {
    BackPressHandler.handle(this);
  }

  @Override
  @SuppressLint({"SetTextI18n"})
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_caller_info_activity);
    // The icon calls onBackPressed rather than finish, so it takes the same path as the system
    // back key.
    findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Caller_info_activity.this.onBackPressed();
      }
    });
    ((TextView) findViewById(R.id.tvtitle)).setText("Caller Information");
    // replace, not add: when the activity is recreated, onCreate runs again and swaps any restored
    // fragment in the container for a fresh instance, so only one is shown.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CallerInfoFragment()).commit();
  }
}
