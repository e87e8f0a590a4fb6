/*
 * Builds a DormHistoryPagerAdapter from the "rptSignDorId" and "classId" extras, each -1 when
 * missing, and binds it to a ViewPager and a TabLayout. The activity passes itself to the adapter
 * as the status callback, which is how onUpdateStatus gets called.
 */
package com.velratix.schoolu.activity.dormsign;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.DormHistoryPagerAdapter;

/**
 * The students of one class in one dorm check ("rptSignDorId", "classId"), one tab per sign-in
 * status; a status changed on one tab reloads every tab.
 */
public class DormSigninStdHisActivity extends BaseActivity implements OnUpdateStdSigninStatusCallBack {

    private DormHistoryPagerAdapter mAdapter;

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_tab_layout;
    }

    @Override
    protected void initView() {
        ViewPager pager = (ViewPager) findViewById(R.id.tab_view_pager);
        mAdapter = new DormHistoryPagerAdapter(getSupportFragmentManager(),
                getIntent().getIntExtra("rptSignDorId", -1), getIntent().getIntExtra("classId", -1), this);
        // A limit of the page count minus one keeps every page retained while the user swipes
        // between tabs, so no page has to be rebuilt.
        pager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        pager.setAdapter(mAdapter);
        ((TabLayout) findViewById(R.id.tab_fragment)).setupWithViewPager(pager);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onUpdateStatus(int status) {
        // Calls update for each page index from 0 to getCount() - 1, including the page that
        // reported the change, whatever status it passed.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mAdapter.update(i);
        }
    }

    @Override
    public String getActivityTitle() {
        // Null when the starter sent no "title" extra.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
