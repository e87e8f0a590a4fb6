/*
 * Shows one teacher's course evaluation details as a paged list with pull-to-refresh and
 * load-more. staffId and courseId come from the launching intent. onRefresh resets to page 1, and
 * getLeadEvaluateDetail fetches mCurrentPageNum, replacing the list on page 1 and appending on
 * later pages. refreshLayout and requestFail stop both indicators and decide whether the list or
 * the failure view is visible.
 */
package com.velratix.schoolu.activity.courseevaluation.leader;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.LeadEvaDetailAdapter;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.teaching.LeadEvaDetail;
import com.velratix.schoolu.widget.view.SwipeRefreshAndLoadLayout;
import com.velratix.schoolu.widget.view.listener.OnLoadMoreListener;

import okhttp3.Response;

/**
 * @className: LeadEvaluateDetailActivity
 * @main: 领导评价详情
 */
public class LeadEvaluateDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    ListView listView;
    /**
     * Next page to request; starts at 1, advances only after a non-empty page and is reset by
     * onRefresh.
     */
    int mCurrentPageNum = 1;
    LeadEvaDetailAdapter evaDetailAdapter;
    SwipeRefreshAndLoadLayout mSrl;

    private RelativeLayout loadFailView;
    private TextView load_fail_text;

    @Override
    public String getActivityTitle() {
        return "评教详情";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.school_news_list_fragment;
    }

    private long staffId = 0;
    private long courseId = 0;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshAndLoadLayout) findViewById(R.id.srl);
        loadFailView = (RelativeLayout) findViewById(R.id.load_fail_view);
        load_fail_text = (TextView) findViewById(R.id.load_fail_text);
        load_fail_text.setText("");
        ImageView iv = (ImageView) findViewById(R.id.load_fail_img);
        iv.setImageResource(R.drawable.icon_course_normal);
        // Retrying from the failure view requests the current page without resetting it; before
        // any success that is still page 1.
        loadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLeadEvaluateDetail();
            }
        });

        Intent intent = getIntent();
        // Both stay 0 when the corresponding extra is absent.
        staffId = intent.getLongExtra("staffId", staffId);
        courseId = intent.getLongExtra("courseId", courseId);
        mSrl.setOnRefreshListener(this);
        mSrl.setLoadingListener(this);
        evaDetailAdapter = new LeadEvaDetailAdapter(this, null);
        listView.setAdapter(evaDetailAdapter);

        // 请求第一页数据
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                onRefresh();
            }

        });
        listView.setSelector(android.R.color.transparent);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    public void onLoadMore() {
        getLeadEvaluateDetail();
    }

    @Override
    public void onRefresh() {
        // 初始化页面
        mCurrentPageNum = 1;
        // Re-enables load-more, which an earlier empty page may have turned off.
        mSrl.setCanLoad(true);
        getLeadEvaluateDetail();
    }

    /**
     * After any page has loaded, later failures show a toast, stop the indicators and keep the
     * list visible.
     */
    boolean isHasRequestSuccess = false;

    /**
     * @main:获取评教详情
     */
    final void getLeadEvaluateDetail() {
        TeachingHttpUtils.getStdEvaluateDetail(mCurrentPageNum, staffId, courseId, new OKHttpUtils.CallSeverAPIListener<LeadEvaDetail>() {
            @Override
            public void onError(int errorCode, String msg) {
                requestFail(msg);
            }

            @Override
            public void onSuccess(Response response, LeadEvaDetail leadEvaDetail) {
                refreshLayout(true);
                isHasRequestSuccess = true;
                // Page 1 replaces the adapter's rows, so a refresh drops pages loaded earlier; any
                // later page is appended.
                if (mCurrentPageNum == 1) {
                    evaDetailAdapter.clearAddData(leadEvaDetail.getEvaluateDetail().getRows());
                } else {
                    evaDetailAdapter.addMoreData(leadEvaDetail.getEvaluateDetail().getRows());
                }

                // Example: page 1 with 10 rows moves the counter to 2; if page 2 then returns no
                // rows, load-more is disabled and the counter stays at 2 until the next refresh.
                if (leadEvaDetail.getEvaluateDetail().getRows().size() > 0) {
                    mCurrentPageNum += 1;
                } else {
                    mSrl.setCanLoad(false);
                }
            }
        });
    }

    /**
     * @main:请求结束后刷新布局
     */
    final void refreshLayout(boolean isSuccess) {
        mSrl.setRefreshing(false);
        mSrl.setLoading(false);
        // On failure the list is hidden and the tappable failure view takes its place.
        if (isSuccess) {
            listView.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * @main:http请求失败回调
     */
    final void requestFail(String msg) {
        showToast(msg);
        // Every failure shows the toast, but the list is swapped for the failure view only in this
        // first branch.
        if (!isHasRequestSuccess) {
            refreshLayout(false);
        } else {
            mSrl.setRefreshing(false);
            mSrl.setLoading(false);
        }
    }

}
