/*
 * Shows the user's classes, each with its sign-in counts, and opens a class's sign-in screen when
 * its row is tapped. requestData fetches the class summaries. On success it stores them in datas
 * and calls refreshLayout, which inflates the layout again, binds the list to CustomAdapter and
 * attaches the listeners through setListener. The title bar's right item opens the history screen,
 * and pulling down repeats the request.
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
import com.velratix.schoolu.activity.signin.instructor.history.HistoryLessonSignActivity;
import com.velratix.schoolu.adapter.SignStatisticItemAdapter;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.bo.sign.course.ClassSum;
import com.velratix.schoolu.model.dto.response.sign.GetClassSumResult;

import java.util.List;

import okhttp3.Response;

/**
 *  年级辅导员今日签到
 */
public class TodayLessonSignActivity extends RequestBaseActivity {

    private ListView mLv;
    SwipeRefreshLayout mSrl;
    /**
     * Holds the last successful response. It stays null until the first onSuccess, and both
     * refreshLayout and the row click handler read it, so neither may run before a request has
     * succeeded.
     */
    GetClassSumResult datas;

    @Override
    public String getActivityTitle() {
        return "我的班级";
    }



    @Override
    protected boolean getLastActivityData() {
        return false;
    }

    @Override
    protected void initView() {
        mLv = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        rightItem.setText("历史记录");
        rightItem.setVisibility(View.VISIBLE);
        // Each click starts a new HistoryLessonSignActivity with no extras.
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HistoryLessonSignActivity.class);
                startActivity(intent);
            }
        });

        autoRefresh(mSrl);

    }


    @Override
    protected void refreshLayout() {
        // Inflating the layout again replaces every view, so mLv and mSrl must be looked up again
        // and the listeners attached again through setListener; otherwise they would still point
        // at the discarded views.
        setContentView(setContentViewResId());
        mLv = (ListView)findViewById(R.id.mLv);
        mSrl = (SwipeRefreshLayout)findViewById(R.id.pull_down_refresh_srl);
        // The adapter receives the same list that the row click handler indexes into, so a row
        // position maps directly to its ClassSum.
        mLv.setAdapter(new CustomAdapter(mContext,datas.getClassSumList()));
        setListener();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void requestData(final SwipeRefreshLayout mSrl) {
        RptCourseSignSchCurService.getClassSumOfUser(new OKHttpUtils.CallSeverAPIListener<GetClassSumResult>(){
            @Override
            public void onError(int errorCode, String msg) {
                // On failure datas keeps its previous value and the layout is not rebuilt. The
                // spinner is stopped so the user can pull again.
                handleRequestFail();
                mSrl.setRefreshing(false);
                ToastUtils.show(mContext, "请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, GetClassSumResult specificApiResult) {
                // datas must be assigned before refreshLayout runs, because that method builds the
                // adapter from it.
                datas = specificApiResult;
                isHasRequestSuccess = true;
                mSrl.setRefreshing(false);
                refreshLayout();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.yml_signin_activity;
    }

    @Override
    protected void setListener(){
        if (mLv != null){
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(TodayLessonSignActivity.this, TodayLessionClassSignActivity.class);
                    // The row position indexes datas' class list directly. For example, tapping
                    // the third row sends the classId and className of element 2.
                    intent.putExtra("classId", datas.getClassSumList().get(position).getClassId());
                    intent.putExtra("className", datas.getClassSumList().get(position).getClassName());
                    startActivity(intent);
                }
            });
        }
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull issues the request again with the current layout's refresh view, so
                // the callback stops the spinner that is actually on screen.
                requestData(mSrl);
            }
        });
    }

    private class CustomAdapter extends SignStatisticItemAdapter<ClassSum> {

        public CustomAdapter(Context context, List<ClassSum> list) {
            super(context, list);
        }


        @Override
        public void bindData(int position, ViewHolder holder) {
            ClassSum classSum = getItem(position);

            holder.firstLineMainTv.setText(classSum.getClassName());
            // The shared row layout has extra first-line and second-line fields that this screen
            // has no data for, so they are hidden.
            holder.firstLineSecTv.setVisibility(View.GONE);
            holder.firstLineThirdTv.setVisibility(View.GONE);
            holder.firstLineForthTv.setVisibility(View.GONE);

            holder.secLinePromptTv.setVisibility(View.GONE);
            holder.secLineContentTv.setVisibility(View.GONE);

            holder.shouldSignPromptTv.setText("应签到:");
            // Concatenating with a string turns the count into text. Passing a bare int to setText
            // would be read as a string resource id.
            holder.shouldSignContentTv.setText(classSum.getShouldSignCnt() + "");
            holder.alreadySignPromptTv.setText("已签到:");
            holder.alreadySignContentTv.setText(classSum.getSignCnt() + "");

            holder.askLeavePromptTv.setText("|请假:");
            holder.askLeaveContentTv.setText(classSum.getLeaveCnt() + "");
            holder.latePromptTv.setText("迟到:");
            holder.lateContentTv.setText(classSum.getLateCnt() + "");
            holder.leaveEarlyPromptTv.setText("|早退:");
            holder.leaveEarlyContentTv.setText(classSum.getEarlyCnt() + "");

            holder.notSignPromptTv.setText("|未签到");
            holder.notSignContentTv.setText(classSum.getUnSignCnt() + "");
        }

    }


}
