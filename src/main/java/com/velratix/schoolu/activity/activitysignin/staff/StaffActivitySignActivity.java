/*
 * Hosts a two-tab screen. A ViewPager holds one StaffActivitySignFragment per tab, and each
 * fragment receives its tab position as the activityRange argument. The TabLayout takes its tab
 * labels from the adapter's TITLES through setupWithViewPager.
 */
package com.velratix.schoolu.activity.activitysignin.staff;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.fragment.activitysign.StaffActivitySignFragment;

public class StaffActivitySignActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public String getActivityTitle() {
        return "活动签到";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_tab_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_fragment);
        viewPager = (ViewPager) findViewById(R.id.tab_view_pager);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // Tabs are created from the adapter's getCount and getPageTitle, so the adapter must be
        // set before this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    private class TabAdapter extends FragmentPagerAdapter{
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The order here is the order of the tabs, and each index becomes activityRange: 0 for the
         * first title and 1 for the second.
         */
        public String[] TITLES = {"学校活动", "我的活动"};

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position,
            // so a new fragment is created once per tab.
            Fragment fragment = new StaffActivitySignFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("activityRange", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TITLES; with two titles, position 3 maps to 1.
            return TITLES[position % TITLES.length];
        }
    }
}
