/*
 * Shows two tabs of ranked courses whose data arrive after the pager is built. The adapter first
 * creates empty fragments; loadData stores the ranking in evaRank, and notifyDataSetChanged makes
 * the adapter rebuild both pages with the lists. The right item opens the course search screen.
 */
package com.velratix.schoolu.activity.courseevaluation.leader;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.fragment.courseevaluation.TopTenCourseFragment;
import com.velratix.schoolu.fragment.courseevaluation.WorstCourseFragment;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.teaching.LeadEvaRank;

import okhttp3.Response;

/**
 * Leader's evaluation ranking: the ten best and ten worst courses; the right item searches teachers.
 */
public class LeadRecommendActivity extends BaseActivity {

    private ViewPager mPager;
    /**
     * Null until the first successful load; getItem checks it, so pages built before then stay
     * empty.
     */
    private LeadEvaRank.EvaRankBean evaRank;

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_tab_layout;
    }

    @Override
    protected void initView() {
        mPager = (ViewPager) findViewById(R.id.tab_view_pager);
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // WorstCourseFragment is held in a TopTenCourseFragment variable and shares
                // setRankEntityList. Page 0 gets the top ten and page 1 the bottom ten.
                TopTenCourseFragment fragment = position == 0 ? new TopTenCourseFragment() : new WorstCourseFragment();
                if (evaRank != null) {
                    fragment.setRankEntityList(position == 0 ? evaRank.getTop10() : evaRank.getBottom10());
                }
                return fragment;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and recreate every page on
                // notifyDataSetChanged, which is how the loaded lists reach the fragments.
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "好评前十" : "差评前十";
            }
        });
        ((TabLayout) findViewById(R.id.tab_fragment)).setupWithViewPager(mPager);
        setRightItem("搜索");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchCourseActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Each call shows the loading dialog and, on success, replaces evaRank and refreshes both
     * pages.
     */
    public void loadData() {
        showLoading("正在加载");
        TeachingHttpUtils.getEvaRank(new OKHttpUtils.CallSeverAPIListener<LeadEvaRank>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // On failure evaRank keeps its earlier value, so the pages keep what they showed.
                ToastUtils.toast(mContext, msg);
            }

            @Override
            public void onSuccess(Response response, LeadEvaRank result) {
                dismissLoading();
                evaRank = result.getEvaRank();
                mPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "评教排行";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
