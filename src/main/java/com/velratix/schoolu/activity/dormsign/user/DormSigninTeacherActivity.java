/*
 * Teacher view of dormitory sign-in records, with paging, sort order, type and filter choices, and
 * a button to start a new sign-in. Every reload goes through autoRefresh, which shows the list,
 * hides the failure panel and posts a refresh, so onRefresh resets curPageNum to 1 and requests
 * the first page. onLoadMore requests curPageNum as it stands. The response handler replaces rows
 * on page 1, appends them otherwise, and advances curPageNum after each non-empty page. An empty
 * later page turns load-more off, while an empty first page or any error shows the failure panel.
 * Sort order, type, time ranges and class ids are inherited fields sent with every request.
 */
package com.velratix.schoolu.activity.dormsign.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.dormsign.DormSigninActivity;
import com.velratix.schoolu.activity.dormsign.DormSigninHisListActivity;
import com.velratix.schoolu.activity.dormsign.DormSigninSponsorActivity;
import com.velratix.schoolu.adapter.DormSigninAdapter;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.http.DormSigninHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.DormSigninListResponse;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Response;

public class DormSigninTeacherActivity extends DormSigninActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Failure panel looked up in initView; tapping it clears the rows and reloads from page 1.
     */
    View failedView;

    private int totalPage = 1;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        ImageView ivArrow = (ImageView) findViewById(R.id.ivTimeSortType);
        findViewById(R.id.layoutTimeSortType).setOnClickListener((v) -> {

            // Toggles between 0 and 1, with the arrow showing the direction; any value other than
            // 0 switches to 0.
            if (timeSortType == 0) {
                timeSortType = 1;
                ivArrow.setImageResource(R.drawable.icon_arrows_top);
            } else {
                timeSortType = 0;
                ivArrow.setImageResource(R.drawable.icon_arrows_bottom);
            }
            // Reloads from page 1 so the new order applies to the whole list rather than only to
            // later pages.
            autoRefresh();
        });
        findViewById(R.id.layoutDormSinginType).setOnClickListener((v) -> {
            if (isTypwWindowShowing) {
                typeWindow.dismiss();
                isTypwWindowShowing = false;
            } else {
                showSelectTypeWindow();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        autoRefresh();
    }

    final void autoRefresh() {
        refreshAndLoadLayout.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        // Posting defers setRefreshing and the request to the view's message queue, after any
        // pending layout work.
        refreshAndLoadLayout.post(() -> {
            refreshAndLoadLayout.setRefreshing(true);
            onRefresh();
        });
    }

    @Override
    protected void initRefreshAndLoadLayout() {
        refreshAndLoadLayout.setOnRefreshListener(this);
        refreshAndLoadLayout.setLoadingListener(this);
        refreshAndLoadLayout.setRefreshing(true);

        refreshAndLoadLayout.setCanLoad(true);


    }

    @Override
    protected void initAdapter() {
        dormSigninAdapter = new DormSigninAdapter(this, null, false);
        dormSigninAdapter.setCallBackListener(this);
        dormSigninAdapter.setOnItemClickCallBack(rowsBean -> {
            Intent intent = new Intent(DormSigninTeacherActivity.this, DormSigninHisListActivity.class);
            // The id is sent as an int extra, so the cast narrows the value returned by
            // getRptSignDorId.
            intent.putExtra("rptSignDorId", (int) rowsBean.getRptSignDorId());
            DebugUtils.log("rptSignDorId   ", "rptSignDorId      " + rowsBean.getRptSignDorId());
            startActivity(intent);
        });
        lvDormSignin.setAdapter(dormSigninAdapter);
    }

    @Override
    protected void initView() {
        super.initView();

        setRightItem(R.string.sponsor);
        rightItem.setOnClickListener((v) -> {
            // Request code 2 is handled in onActivityResult, which reloads the list when the
            // sponsor screen returns OK.
            startActivityForResult(new Intent(DormSigninTeacherActivity.this, DormSigninSponsorActivity.class), 2);
        });

        failedView = findViewById(R.id.load_fail_rl);
        failedView.setVisibility(View.GONE);
        failedView.setOnClickListener(v -> {
            // Resetting the page and clearing the rows makes the reload start from an empty first
            // page.
            curPageNum = 1;
            dormSigninAdapter.clear();
            autoRefresh();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 carries the filter choices. The time ranges and class ids replace the
        // current filter, and the rows are cleared before the first page reloads.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            crtTimeBegin = data.getStringExtra("crtTimeBegin");
            crtTimeEnd = data.getStringExtra("crtTimeEnd");
            signTimeBegin = data.getStringExtra("signTimeBegin");
            signTimeEnd = data.getStringExtra("signTimeEnd");
            ArrayList<Integer> classIds = data.getIntegerArrayListExtra("classList");
            // An absent or empty class list becomes null rather than an empty array.
            classList = idsToArray(classIds);
            dormSigninAdapter.clear();
            autoRefresh();
        }

        // A new sign-in was created, so the list reloads to include it.
        if (requestCode == 2 && resultCode == RESULT_OK) {

            autoRefresh();
        }

    }

    /**
     * Copies boxed ids into an int array, e.g. [3, 7] becomes {3, 7}. It returns null for a null
     * or empty list.
     */
    private int[] idsToArray(ArrayList<Integer> ids) {
        int[] temArr = null;
        if (ids != null && ids.size() > 0) {
            temArr = new int[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                int id = ids.get(i);
                temArr[i] = id;
            }
        }
        return temArr;
    }

    @Override
    public void onRefresh() {

        // If an earlier failure hid the list, it is brought back before refreshing so the results
        // are visible.
        if (refreshAndLoadLayout.getVisibility() == View.GONE) {
            refreshAndLoadLayout.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        }

        curPageNum = 1;
        // Re-enables load-more, which an empty later page may have switched off.
        refreshAndLoadLayout.setCanLoad(true);
        getStdDormSigninList();
    }

    @Override
    public void onLoadMore() {

        getStdDormSigninList();
    }

    // Pages of 10 rows each
    private void computePageNum(int total) {
        // Rounds up, e.g. 25 rows give 25 / 10 + 1 = 3 pages, while 20 rows give exactly 2.
        totalPage = total % 10 == 0 ? total / 10 : total / 10 + 1;
    }

    private void getStdDormSigninList() {

        DormSigninHttpUtils.getSignDormitoryList(curPageNum, myType, timeSortType, crtTimeBegin, crtTimeEnd, signTimeBegin, signTimeEnd, classList, new OKHttpUtils.CallSeverAPIListener<DormSigninListResponse>() {


            @Override
            public void onError(int errorCode, String message) {

                // On any error, whatever the page, the list is replaced by the failure panel.
                failedView.setVisibility(View.VISIBLE);
                refreshAndLoadLayout.setVisibility(View.GONE);
                showToast(message);
            }

            @Override
            public void onSuccess(Response response, DormSigninListResponse res) {

                refreshAndLoadLayout.setRefreshing(false);
                refreshAndLoadLayout.setLoading(false);

                // Trace: page 1 returns rows, so clearAddData runs and curPageNum becomes 2. If
                // the load-more call then returns no rows, curPageNum stays 2 and loading is
                // disabled.
                if (res.getSignDorPageList().getRows().size() > 0) {
                    if (curPageNum == 1) {
                        dormSigninAdapter.clearAddData(res.getSignDorPageList().getRows());
                    } else {
                        dormSigninAdapter.addMoreData(res.getSignDorPageList().getRows());
                    }
                    curPageNum++;

                } else {
                    if (curPageNum == 1) {
                        failedView.setVisibility(View.VISIBLE);
                        refreshAndLoadLayout.setVisibility(View.GONE);
                    } else {
                        refreshAndLoadLayout.setCanLoad(false);
                    }
                }
            }
        });

    }

    @Override
    protected void selectType(int type) {
        super.selectType(type);

        // The chosen type is stored after the parent's handling and the list reloads from page 1
        // with it.
        myType = type;
        autoRefresh();
    }
}
