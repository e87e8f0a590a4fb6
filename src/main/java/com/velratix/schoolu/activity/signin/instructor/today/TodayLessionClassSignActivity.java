/*
 * Shows today's per-student sign-in totals for one class with pull-to-refresh, and opens a
 * student's detail screen on tap. initView loads classId and className through
 * getLastActivityData, finds the list and refresh layout, and calls autoRefresh with the layout.
 * requestData fetches summaries from RptCourseSignSchCurService. On success it stores datas, sets
 * isHasRequestSuccess, stops the spinner and calls refreshLayout, which rebuilds the content view,
 * binds a CustomAdapter and reattaches listeners through setListener. On failure it stops the
 * spinner, calls handleRequestFail and toasts the message.
 */
package com.velratix.schoolu.activity.signin.instructor.today;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.RequestBaseActivity;
import com.velratix.schoolu.adapter.SignStatisticItemAdapter;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.bo.sign.course.StdSum;
import com.velratix.schoolu.model.dto.response.sign.GetStdSumResult;

import java.util.List;

import okhttp3.Response;

/**
 * 教师考勤汇总-班级
 */
public class TodayLessionClassSignActivity extends RequestBaseActivity {
    public static final String CLASS_ID_INFO = "class_id";
    private ListView mLv;
    SwipeRefreshLayout mSrl;
    GetStdSumResult datas;
    private long classId;
    /**
     * Starts as an empty string so getActivityTitle has a value before the Intent extras are read;
     * getStringExtra returns null if the caller sent no className.
     */
    private String className = "";

    @Override
    public String getActivityTitle() {
        return className;
    }

    @Override
    protected boolean getLastActivityData() {
        // -1 is used when the caller sent no classId, and requestData passes it on unchanged.
        classId=getIntent().getLongExtra("classId",-1l);
        className=getIntent().getStringExtra("className");
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Called here so classId is set before autoRefresh and any request that follows.
        getLastActivityData();
        mLv = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        autoRefresh(mSrl);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void refreshLayout() {
        // setContentView replaces the whole view tree, so mLv and mSrl must be found again and
        // listeners reattached; the old references point at discarded views.
        setContentView(setContentViewResId());
        mLv = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        // Builds the adapter from the list in datas, which onSuccess has just set.
        mLv.setAdapter(new CustomAdapter(mContext, datas.getStdSumList()));
        setListener();
    }

    @Override
    protected void requestData(final SwipeRefreshLayout layout) {
        RptCourseSignSchCurService.getStdSum(classId, new OKHttpUtils.CallSeverAPIListener<GetStdSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                // The spinner is stopped on both paths so a failed pull does not keep showing as
                // loading.
                layout.setRefreshing(false);
                handleRequestFail();
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void onSuccess(Response response, GetStdSumResult result) {
                datas = result;
                // Set before refreshLayout so the flag already records success when the new layout
                // is built.
                isHasRequestSuccess = true;
                layout.setRefreshing(false);
                refreshLayout();
            }
        });
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.yml_signin_activity;
    }

    @Override
    protected void setListener() {
        if (mLv != null)
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(TodayLessionClassSignActivity.this, TodayStuDetailActivity.class);
                    // The row position indexes datas directly, e.g. the second row sends the
                    // second StdSum's stdId and stdName to TodayStuDetailActivity.
                    intent.putExtra("stdId",datas.getStdSumList().get(position).getStdId());
                    intent.putExtra("stdName",datas.getStdSumList().get(position).getStdName());
                    startActivity(intent);
                }
            });

        // Each pull runs requestData again, and its success rebuilds the layout and calls this
        // method again, so the new views always get fresh listeners.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(mSrl);
            }
        });
    }

    /**
     * listView adapter 方法抽出
     */
    private class CustomAdapter extends SignStatisticItemAdapter<StdSum> {
        public CustomAdapter(Context context, List<StdSum> list) {
            super(context, list);
        }

        @Override
        public void bindData(int position, SignStatisticItemAdapter<StdSum>.ViewHolder holder) {
            // The typed getItem returns the StdSum shown at this row.
            StdSum item = getItem(position);

            holder.firstLineMainTv.setText(item.getStdName());
            // Hides the extra first-line cells and the whole second line, leaving only the student
            // name above the counts.
            holder.firstLineSecTv.setVisibility(View.GONE);
            holder.firstLineThirdTv.setVisibility(View.GONE);
            holder.firstLineForthTv.setVisibility(View.GONE);
            holder.secLinePromptTv.setVisibility(View.GONE);
            holder.secLineContentTv.setVisibility(View.GONE);

            // Labels read "Should sign", "Signed", "Leave", "Late", "Left early" and "Not signed";
            // the leading bar on some labels serves as a visual separator between counts on the
            // same line.
            holder.shouldSignPromptTv.setText("应签到:");
            // Appending an empty string turns the count into text, so setText does not read it as
            // a resource id.
            holder.shouldSignContentTv.setText(item.getShouldSignCnt() + "");

            holder.alreadySignPromptTv.setText("已签到:");
            holder.alreadySignContentTv.setText(item.getSignCnt() + "");

            holder.askLeavePromptTv.setText("|请假:");
            holder.askLeaveContentTv.setText(item.getLeaveCnt() + "");

            holder.latePromptTv.setText("迟到:");
            holder.lateContentTv.setText(item.getLateCnt() + "");

            holder.leaveEarlyPromptTv.setText("|早退:");
            holder.leaveEarlyContentTv.setText(item.getEarlyCnt() + "");

            holder.notSignPromptTv.setText("|未签到");
            holder.notSignContentTv.setText(item.getUnSignCnt() + "");
        }
    }
}
