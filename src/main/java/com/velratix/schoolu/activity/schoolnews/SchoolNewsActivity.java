/*
 * Shows campus news as tabs, with one tab per news column fetched from the server. initView starts
 * requestData. A success stores the columns, marks the flag and rebuilds the layout with a pager
 * whose TabAdapter reads those columns. A failure before any success replaces the screen with a
 * tappable fail layout that calls requestData again. The adapter is only created after columns
 * exist, since every TabAdapter method reads schoolNewsColumns.
 */
package com.velratix.schoolu.activity.schoolnews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.fragment.SchoolNewsFragment;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SchoolNewsHttpUtils;
import com.velratix.schoolu.model.dto.response.GetSchoolNews;

import okhttp3.Response;

public class SchoolNewsActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Stays null until the first successful request, and TabAdapter dereferences it on every call.
     */
    GetSchoolNews schoolNewsColumns;
    /**
     * Set once on success and never reset, so later failures only show a toast instead of swapping
     * in the fail layout.
     */
    boolean isHasRequestSuccess = false;


    /**
     * Re-sets the content view so that a fail layout shown by handleLoadFail is replaced. This is
     * why both views are looked up again from the new hierarchy before the adapter is attached.
     */
    final void refreshLayout() {
        setContentView(setContentViewResId());
        mTabLayout = (TabLayout) findViewById(R.id.school_news_activity_page_indicator);
        mViewPager = (ViewPager) findViewById(R.id.school_news_activity_view_pager);
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public String getActivityTitle() {
        return "校园新闻";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.school_news_activity_page_indicator);
        mViewPager = (ViewPager) findViewById(R.id.school_news_activity_view_pager);

        // Only the view lookups happen here; the pager gets its adapter in refreshLayout after the
        // columns load.
        requestData();

    }

    protected void requestData() {
        //查询新闻栏目信息
        SchoolNewsHttpUtils.getNewsColumns(new OKHttpUtils.CallSeverAPIListener<GetSchoolNews>() {
            @Override
            public void onError(int code, String msg) {
                handleLoadFail();
                ToastUtils.showToast(mContext, msg);

            }

            @Override
            public void onSuccess(Response response, GetSchoolNews getSchoolNews) {
                schoolNewsColumns = getSchoolNews;
                isHasRequestSuccess = true;
                // The columns must be assigned before refreshLayout, because attaching the
                // TabAdapter immediately queries getCount and the page titles.
                refreshLayout();
            }
        });


    }

    protected void handleLoadFail() {
        if (!isHasRequestSuccess) {
            // The fail layout is inflated without a parent and becomes the whole content view;
            // tapping anywhere on it retries requestData.
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.load_fail_relativelayout, null);
            setContentView(rl);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestData();
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.school_news_activity;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The tab count equals the number of news columns returned by the server.
            return schoolNewsColumns.newsColumnsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new SchoolNewsFragment that is told which column to show through the
            // "newsfragment.key" argument.
            Fragment fragment = new SchoolNewsFragment();
            Bundle bundle = new Bundle();
            // Because getCount equals the list size, the modulo leaves valid positions unchanged:
            // with 3 columns, position 2 gives 2 % 3 = 2.
            position = position % schoolNewsColumns.newsColumnsList.size();
            bundle.putLong("newsfragment.key", schoolNewsColumns.newsColumnsList.get(position).columnsId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the same column index as getItem, so each tab's label matches
            // its fragment's column.
            return schoolNewsColumns.newsColumnsList.get(position % schoolNewsColumns.newsColumnsList.size()).columnsName;
        }

    }
}
