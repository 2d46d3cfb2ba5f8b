/*
 * Main menu with eight tiles, all sharing one click handler. Most open their screen at once, while
 * compass and location info open only after AdManager reports that an ad closed. On API 23+ the
 * caller tile walks a permission chain. Without overlay permission it shows GuideDrawOverActivity
 * under request 101, and onActivityResult then opens the system overlay page. With overlay but no
 * write-settings permission it opens that settings page, and with both it shows an ad and hands an
 * OverlayPermissionListener to continue. The banner ad is loaded once in onCreate.
 */
package com.velledor.locator.ame.appdata;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import android.support.v7.app.AppCompatActivity;

import com.velledor.locator.ame.R;
import com.velledor.locator.ame.appdata.compassdata.CompassActivity;
import com.velledor.locator.ame.appdata.deviceinfodata.DeviceInfoActivity;
import com.velledor.locator.ame.appdata.locationdata.LocationActivity;
import com.velledor.locator.ame.appdata.numberlocator.NumberSearchActivity;
import com.velledor.locator.ame.appdata.numberlocator.RecentHistoryActivity;
import com.velledor.locator.ame.appdata.stdisdcode.AreaCodeActivity;
import com.velledor.locator.ame.appdata.systemusedata.SystemUseActivity;

import app.ads.AdManager;
import app.ui.util.AppLinks;
import lib.app.main.core.features.OverlayPermissionListener;

public class LandingActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onBackPressed() {
        BackPressHandler.handle(this);
        // The flag is set after BackPressHandler.handle returns, so handle still sees its earlier
        // value during this back press.
        AppLinks.showRate = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgCaller:
                // Settings.canDrawOverlays and Settings.System.canWrite exist only from API 23;
                // below that these permissions come with installation, so the ad path runs at
                // once.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        // The guide comes first; its result, however it ends, leads to the overlay
                        // settings page in onActivityResult.
                        startActivityForResult(new Intent(this, GuideDrawOverActivity.class), 101);
                    } else {
                        if (!Settings.System.canWrite(this)) {
                            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            // Result 111 is not handled in onActivityResult, so after granting
                            // write settings the user must tap the tile again to reach the ad.
                            startActivityForResult(intent, 111);
                            return;
                        } else {
                            AdManager.getInstance(this).showAd(this, new OverlayPermissionListener(LandingActivity.this));
                            return;
                        }
                    }
                } else {
                    AdManager.getInstance(this).showAd(this, new OverlayPermissionListener(LandingActivity.this));
                    return;

                }
                // Reached only after launching the guide, since every other branch above returns.
                break;
            case R.id.imgNoLocator:
                //Number Locator
                startActivity(new Intent(getApplicationContext(), NumberSearchActivity.class));
                break;
            case R.id.imgCompass:
                //compass
                AdManager.getInstance(this).showAd(this, new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {

                        startActivity(new Intent(getApplicationContext(), CompassActivity.class));

                    }
                });

                break;
            case R.id.imgStdIsdCode:
                //Area Code
                startActivity(new Intent(getApplicationContext(), AreaCodeActivity.class));
                break;
            case R.id.imgLocationInfo:
                //location info
                AdManager.getInstance(this).showAd(this, new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {

                        startActivity(new Intent(getApplicationContext(), LocationActivity.class));

                    }
                });
                break;
            case R.id.imgSystemUsage:
                //System Usage
                startActivity(new Intent(getApplicationContext(), SystemUseActivity.class));
                break;
            case R.id.imgDeviceInfo:
                //device info
                startActivity(new Intent(getApplicationContext(), DeviceInfoActivity.class));
                break;
            case R.id.imgRecentHistory:
                //Recent History
                startActivity(new Intent(getApplicationContext(), RecentHistoryActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Only the guide's result is acted on, whatever its resultCode; results 111 and 222
            // pass through with nothing done.
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 222);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        // The banner is requested at startup.
        AdManager.getInstance(this).loadAd(this, AdManager.bannerAdId, "");
        // Every tile uses this activity as listener, and onClick tells them apart by view id.
        findViewById(R.id.imgCaller).setOnClickListener(this);
        findViewById(R.id.imgNoLocator).setOnClickListener(this);
        findViewById(R.id.imgCompass).setOnClickListener(this);
        findViewById(R.id.imgStdIsdCode).setOnClickListener(this);
        findViewById(R.id.imgLocationInfo).setOnClickListener(this);
        findViewById(R.id.imgSystemUsage).setOnClickListener(this);
        findViewById(R.id.imgDeviceInfo).setOnClickListener(this);
        findViewById(R.id.imgRecentHistory).setOnClickListener(this);
    }
}
