/*
 * Serves pages straight from two parallel public lists, with no copying or checks, so the order of
 * the lists fixes the order of the tabs.
 */
package modules.tracker.app.main.appdata.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the usage screen. The caller fills fragmentList and titleList in pairs; page i shows
 * fragmentList[i] under the tab titleList[i].
 */
public class SystemUsePagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<String> titleList = new ArrayList<>();

    public SystemUsePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or past the list size throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragmentList alone; if titleList holds fewer entries,
        // getPageTitle throws for the extra pages.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
