/*
 * Shows a course's sign-in history as two swipeable tabs. initView reads the course name, class
 * range id and course id from the launching intent, sets the title, and binds a TabAdapter to the
 * ViewPager and TabLayout. The adapter builds each tab's fragment when the pager asks for it and
 * passes the fields read in initView through argument bundles. Those fields must therefore be set
 * before the pager requests any page.
 */
package com.velratix.schoolu.activity.signin.teacher;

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
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.fragment.sign.SignDetailClassListFragment;
import com.velratix.schoolu.fragment.sign.SignDetailTypeListFragment;

public class HistoryCourseRangList extends BaseActivity{

    /**
     * Starts empty and is replaced by the intent extra in initView, so getActivityTitle returns an
     * empty string until then and null if the extra is absent.
     */
    private String courseName = "";
    private FragmentPagerAdapter mAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private long courseId;
    private String classRangeId;

    @Override
    public String getActivityTitle() {
        return courseName;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initView() {
        courseName =getIntent().getStringExtra("courseName");
        classRangeId=getIntent().getStringExtra("classRangeId");
        titleTv.setText(courseName);
        // -1 marks a missing course id; finish() only schedules the activity to close, so the
        // pager setup below still runs in this call.
        courseId = getIntent().getLongExtra("courseId",-1L);
        if(courseId==-1){
            DebugUtils.log(TAG, "传入参数错误");
            finish();
        }
        // A FragmentPagerAdapter keeps the fragments it creates in this support fragment manager
        // and reuses them instead of calling getItem again.
        mAdapter = new TabAdapter(getSupportFragmentManager());
        mTabLayout = (TabLayout) findViewById(R.id.tab_fragment_title);
        mViewPager = (ViewPager)findViewById(R.id.history_activity_view_pager);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.history_class_list_activity;
    }


    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * The order of titles fixes which fragment each position gets in getItem, and the array
         * length sets the tab count to 2.
         */
        public String[] TITLES = {"课时查询", "班级查询"};

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:{
                    SignDetailClassListFragment temp = new SignDetailClassListFragment();
                    Bundle bundle = new Bundle();
                    // The keys carry a leading dot and must match what the fragments read; the
                    // second tab gets the same course id and class range id but no course name.
                    bundle.putLong(".detailfragment.courseId",courseId);
                    bundle.putString(".detailfragment.courseName", courseName);
                    bundle.putString(".detailfragment.classRangeId",classRangeId);
                    temp.setArguments(bundle);
                    return temp;
                }
                case 1:{
                    SignDetailTypeListFragment temp = new SignDetailTypeListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong(".detailfragment.courseId",courseId);
                    bundle.putString(".detailfragment.classRangeId",classRangeId);
                    temp.setArguments(bundle);
                    return temp;
                }
                // With getCount returning 2 the pager only asks for positions 0 and 1, so this
                // branch repeats the first tab as a fallback.
                default:
                {
                    SignDetailClassListFragment temp = new SignDetailClassListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong(".detailfragment.courseId",courseId);
                    bundle.putString(".detailfragment.courseName", courseName);
                    bundle.putString(".detailfragment.classRangeId",classRangeId);
                    temp.setArguments(bundle);
                    return temp;
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array, e.g. position 3 maps to 3 % 2 = 1, the
            // second title.
            return TITLES[position % TITLES.length];
        }
    }
}
