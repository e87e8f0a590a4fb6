/*
 * Base screen for staff registration statistics. It loads a school-wide summary, then per-academy
 * totals, and when an academy is tapped it shows that academy's per-major totals in a right-hand
 * drawer. Subclasses supply the summary display, both list adapters, the action for a tapped major
 * and the search type passed to the student search screen. The two startup requests run in
 * sequence through filter and flatMap, so the academy request is sent only after a usable school
 * summary arrives. Major totals are cached in majorSumMap by academy id, so reopening an academy
 * skips the network.
 */
package com.velratix.schoolu.activity.greetnew.staff;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.RegStatisticAdapter;
import com.velratix.schoolu.common.utils.ExceptionUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.GreetNewHttpStaff;
import com.velratix.schoolu.model.greetnew.RegStdAcademySum;
import com.velratix.schoolu.model.greetnew.RegStdAcademySumResult;
import com.velratix.schoolu.model.greetnew.RegStdMajorSum;
import com.velratix.schoolu.model.greetnew.RegStdMajorSumResult;
import com.velratix.schoolu.model.greetnew.RegStdSchoolSum;
import com.velratix.schoolu.model.greetnew.RegStdSchoolSumResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Description：统计界面
 */
public abstract class StatisticActivity extends BaseActivity{

    protected TextView newStdtv;

    protected TextView newStdCount;

    protected TextView hasFilltv;

    protected TextView hasFillCount;

    protected TextView noFilltv;

    protected TextView noFillCount;

    protected TextView mainTitleTv;

    protected TextView listTitleTv;

    protected ListView statisticListView;

    protected DrawerLayout mDrawerLayout;

    protected LinearLayout drawerLy;

    protected ListView majorListView;

    /**
     * Row positions in statisticListView index this list, so it must stay the list the academy
     * adapter was built from.
     */
    protected List<RegStdAcademySum> acadamyList;

    /**
     * Set just before initSummary runs, so subclasses can read it there.
     */
    protected RegStdSchoolSum regStdSumSchoolBO;

    /**
     * Holds major totals per academy id, filled by initDrawerList and read by showDrawerLy. An
     * academy is fetched again only if it has no entry yet.
     */
    protected Map<Long, List<RegStdMajorSum>> majorSumMap = new HashMap<>();

    @Override
    protected void initData() {
        showLoading("获取数据统计");
        GreetNewHttpStaff.loadRegStdSchoolSum()
                .filter(new Func1<RegStdSchoolSumResult, Boolean>() {
                    @Override
                    public Boolean call(RegStdSchoolSumResult regStdSumSchoolResult) {
                        // A null result or null summary returns false, so nothing is emitted. The
                        // academy request is then never sent, and the stream completes straight to
                        // onCompleted, which dismisses the loading dialog.
                        if(regStdSumSchoolResult != null && regStdSumSchoolResult.getRegStdSchoolSum() != null){
                            return true;
                        }else{
                            return false;
                        }
                    }
                }).flatMap(new Func1<RegStdSchoolSumResult, Observable<RegStdAcademySumResult>>() {
            @Override
            public Observable<RegStdAcademySumResult> call(RegStdSchoolSumResult regStdSumSchoolResult) {
                // The summary is stored before initSummary so the subclass sees it. The returned
                // observable replaces this stream with the academy totals request.
                regStdSumSchoolBO = regStdSumSchoolResult.getRegStdSchoolSum();
                initSummary();
                return GreetNewHttpStaff.loadRegStdAcademySum();
            }
        }).subscribe(new Subscriber() {
            public void showAcademySums(RegStdAcademySumResult regStdAcademySumResult){
                dismissLoading();
                // A null academy result leaves the list without an adapter or click listener.
                if(regStdAcademySumResult != null && regStdAcademySumResult.getRegStdAcademySum() != null){
                    acadamyList = regStdAcademySumResult.getRegStdAcademySum();
                    // The adapter is installed before the click listener, and the listener indexes
                    // acadamyList by row position.
                    initStatisticList();
                    setListItemClick();
                }
            }

            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                showAcademySums((RegStdAcademySumResult) o);
            }
        });
    }

    protected abstract void initSummary();

    /**
     * One request per academy. Its result is cached and the drawer opens once the data arrives.
     */
    protected void initDrawerList(final long academyId){
        showLoading("获取专业数据");
        GreetNewHttpStaff.loadRegStdMajorSum(academyId)
                .subscribe(new Subscriber() {

                    public void showMajorSums(RegStdMajorSumResult regStdMajorSumResult){
                        dismissLoading();
                        // Storing under academyId makes the next tap on the same academy go
                        // straight to showDrawerLy.
                        majorSumMap.put(academyId,regStdMajorSumResult.getRegStdMajorSum());
                        showDrawerLy(academyId);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load stores nothing, so tapping the same academy again retries
                        // the request.
                        dismissLoading();
                        ToastUtils.toast(mContext, ExceptionUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        showMajorSums((RegStdMajorSumResult) o);
                    }
                });
    }

    protected void showDrawerLy(long academyId) {
        // The list is captured for the click handler below. initMajorAdapter receives the same
        // academy id and can look up the same map entry.
        final List<RegStdMajorSum> list = majorSumMap.get(academyId);
        majorListView.setAdapter(initMajorAdapter(academyId));
        // Programmatic opening works even while the drawer is locked closed. The adapter is
        // already set, so the drawer opens with its rows filled.
        mDrawerLayout.openDrawer(Gravity.RIGHT);
        majorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Major rows index the captured list by position, which matches the adapter built
                // for this academy.
                setMajorListItemClick(list.get(position).getMajorId());
            }
        });
    }

    protected abstract void setMajorListItemClick(long majorId);

    protected void setListItemClick() {
        statisticListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: the first tap on an academy with id 5 calls initDrawerList(5) and hits
                // the network. Later taps on it find key 5 in the map and call showDrawerLy(5)
                // directly.
                long academyId = acadamyList.get(position).getAcademyId();
                if(majorSumMap.containsKey(academyId)){
                    showDrawerLy(academyId);
                }else {
                    initDrawerList(academyId);
                }
            }
        });
    }

    /**
     * Sent as the "searchType" extra. SearchStudentActivity compares it with its SEARCH_REG,
     * SEARCH_BED and SEARCH_FILL codes.
     */
    public abstract int getSearchType();

    protected void initStatisticList() {
        statisticListView.setAdapter(initAcademyAdapter());
    }

    protected abstract RegStatisticAdapter initAcademyAdapter();

    protected abstract RegStatisticAdapter initMajorAdapter(long academyId);

    @Override
    protected void initView() {
        statisticListView = (ListView) findViewById(R.id.child_statistics_list);
        mainTitleTv = (TextView) findViewById(R.id.tv_main_title);
        listTitleTv = (TextView) findViewById(R.id.list_title_tv);
        newStdtv = (TextView) findViewById(R.id.tv_new_std);
        newStdCount = (TextView) findViewById(R.id.tv_new_std_count);
        hasFilltv = (TextView) findViewById(R.id.tv_has_fill);
        hasFillCount = (TextView) findViewById(R.id.tv_has_fill_count);
        noFilltv = (TextView) findViewById(R.id.tv_no_fill);
        noFillCount = (TextView) findViewById(R.id.tv_no_fill_count);

        drawerLy = (LinearLayout) findViewById(R.id.drawer_ly);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.fill_info_statics_root);
        // Locked closed, the drawer cannot be swiped open by the user. It only opens through
        // showDrawerLy after major data is ready.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        majorListView = (ListView) findViewById(R.id.right_slide_menu);

        setRightItem("搜索");
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SearchStudentActivity.class);
                // The subclass's search type travels with the intent, so the search screen shows
                // the matching status column.
                intent.putExtra("searchType",getSearchType());
                startActivity(intent);
            }
        });

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking while open lets the user swipe the drawer closed.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocked on close so a swipe cannot reopen it without an academy tap.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_fill_info_statics;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first and consumes the event. Otherwise the default back
        // handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
