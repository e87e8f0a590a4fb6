/*
 * Staff list of leave requests, split into three tabs. Each page is a fresh
 * LeaveApplicationListFragment told its tab index. initView finds the tab strip and pager, then
 * initData attaches the adapter and links the tabs to the pager, so the tab titles come from the
 * adapter's page titles.
 */
package com.velratix.schoolu.activity.askleave.staff;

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
import com.velratix.schoolu.fragment.LeaveApplicationListFragment;

public class StaffLeaveApplicationActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private class TabAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;

        public TabAdapter(FragmentManager fm, String[] tabTitles) {
            super(fm);
            this.tabTitles = tabTitles;
        }

        @Override
        public int getCount() {
            return this.tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment receives its tab index under the "position" key: 0, 1 or 2 for the
            // three titles. FragmentPagerAdapter calls this only when that page's fragment is not
            // already held by the fragment manager.
            Fragment fragment = new LeaveApplicationListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array; with three titles, position 2 gives 2,
            // and a position of 3 would wrap to 0.
            return this.tabTitles[position % this.tabTitles.length];
        }
    }

    @Override
    protected void initView() {
        this.mTabLayout = (TabLayout) findViewById(R.id.tab_fragment_title);
        this.mViewPager = (ViewPager) findViewById(R.id.history_activity_view_pager);
    }

    @Override
    protected void initData() {
        String[] titleText = new String[]{"全部", "已处理", "未处理"};
        this.mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), titleText));
        // Runs after the adapter is set, so the tabs are built from its three page titles.
        this.mTabLayout.setupWithViewPager(this.mViewPager);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.staff_leavea_pplication_activity;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    @Override
    public String getActivityTitle() {
        return "请假列表";
    }
}
