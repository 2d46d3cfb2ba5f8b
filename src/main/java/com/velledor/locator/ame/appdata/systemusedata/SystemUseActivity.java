/*
 * Shows a system-usage screen with two swipeable pages, a system info fragment and a battery info
 * fragment, each with a tab title. The tab strip is bound to the pager, and the header back button
 * runs the normal back action.
 */
package com.velledor.locator.ame.appdata.systemusedata;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import android.support.v7.app.AppCompatActivity;

import android.support.design.widget.TabLayout;
import com.velledor.locator.ame.R;

import modules.tracker.app.main.appdata.adapter.SystemUsePagerAdapter;
import sysinfo.battery.BatteryInfoFragment;
import sysinfo.battery.SystemInfoOneFragment;

public class SystemUseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_use);


        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tvtitle)).setText("System Usage");

        ViewPager viewPager = (ViewPager) findViewById(R.id.vpSystemUse);
        SystemUsePagerAdapter adapter = new SystemUsePagerAdapter(getSupportFragmentManager());

        // Fragments and titles are added in matching order, so each title sits at the same index
        // as its page.
        adapter.fragmentList.add(new SystemInfoOneFragment());
        adapter.titleList.add("System Info One");
        adapter.fragmentList.add(new BatteryInfoFragment());
        adapter.titleList.add("System Info Two");

        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager builds tabs from the adapter already attached, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

    }
}
