/*
 * Student entry screen for activity sign-in: two fixed tabs on a ViewPager, each a
 * StudentActivitySignFragment told which range of activities to list, plus a history item in the
 * title bar that opens StudentHistoryActActivity.
 */
package com.velratix.schoolu.activity.activitysignin.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.fragment.activitysign.StudentActivitySignFragment;

public class StudentActivitySignActivity extends BaseActivity {

    /**
     * Range values read by the fragment; they equal the tab positions, so tab 0 lists school
     * activities and tab 1 the student's own.
     */
    public static final int ALL_ACTIVITY = 0;
    public static final int MY_ACTIVITY = 1;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_tab_layout;
    }

    @Override
    public String getActivityTitle() {
        return "活动签到";
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_fragment);
        viewPager = (ViewPager) findViewById(R.id.tab_view_pager);
        // Setting the adapter first lets setupWithViewPager create one tab per page title.
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initData() {
        setRightItem(R.string.history);
        // rightItem is set up by setRightItem just above, so the listener is attached after that
        // call.
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StudentHistoryActActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    private class TabAdapter extends FragmentPagerAdapter {

        /**
         * Tab labels, school activities then my activities; their count sets the number of pages.
         */
        public String[] TITLES = new String[] {"学校活动", "我的活动"};

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment per position, with the position stored as activityRange, e.g.
            // position 1 gives MY_ACTIVITY.
            Fragment f = new StudentActivitySignFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("activityRange", position);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the two titles.
            return TITLES[position % TITLES.length];
        }
    }
}
