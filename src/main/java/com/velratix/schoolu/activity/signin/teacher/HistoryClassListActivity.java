/*
 * Lists the teacher's courses with their sign-in totals per class range and opens
 * HistoryCourseRangList for the tapped row. requestData asks the server for the summaries, and on
 * success the reply is kept in datas. refreshLayout then rebuilds the content view, list and
 * adapter, and setListener wires row taps and pull-to-refresh. After a failure only the refresh
 * listener can be attached, because the list view exists only after a success.
 */
package com.velratix.schoolu.activity.signin.teacher;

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
import com.velratix.schoolu.http.RptCourseSignTchHisService;
import com.velratix.schoolu.model.bo.sign.TchCourseRangeSum;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseRangeSumList;

import java.util.List;

import okhttp3.Response;

public class HistoryClassListActivity extends RequestBaseActivity {
    private ListView classList;
    private MyBaseAdapter mAdapter;
    /**
     * Null until the first successful load; item clicks and bindData read it directly, so they run
     * only after refreshLayout has built the list from it.
     */
    GetTchCourseRangeSumList datas;
    SwipeRefreshLayout mSrl;


    @Override
    public String getActivityTitle() {
        return "历史记录查询";
    }

    @Override
    protected boolean getLastActivityData() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Only the refresh layout is looked up here; the list view is found in refreshLayout once
        // data arrives, and the first load is left to autoRefresh.
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        autoRefresh(mSrl);

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void refreshLayout() {
        // Replacing the content view discards the old views, so the list and refresh layout are
        // looked up again and a fresh adapter is built over the new list.
        setContentView(setContentViewResId());
        classList = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        mAdapter = new MyBaseAdapter(mContext, datas.getTchCourseRangeSumList());
        classList.setAdapter(mAdapter);
        setListener();
    }

    @Override
    protected void requestData(final SwipeRefreshLayout layout) {
        RptCourseSignTchHisService.getTchCourseRangeSum(new OKHttpUtils.CallSeverAPIListener<GetTchCourseRangeSumList>() {
            @Override
            public void onSuccess(Response response, GetTchCourseRangeSumList result) {
                datas = result;
                layout.setRefreshing(false);
                isHasRequestSuccess = Boolean.TRUE;
                refreshLayout();
            }

            @Override
            public void onError(int resultCode, String resultDescription) {
                ToastUtils.toast(mContext, "请求失败，请稍后重试");
                layout.setRefreshing(false);
                handleRequestFail();
                // Attaches the refresh listener after a failure so that a pull can still retry the
                // request.
                setListener();
            }
        });
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.yml_signin_activity;
    }

    @Override
    protected void setListener() {
        // classList stays null until a load succeeds, so row clicks are wired only then; the
        // refresh listener is attached in both cases.
        if (classList != null) {
            classList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the tapped summary's course id, name and class range id, read from
                    // datas at the clicked position.
                    Intent intent = new Intent(HistoryClassListActivity.this, HistoryCourseRangList.class);
                    intent.putExtra("courseId", datas.getTchCourseRangeSumList().get(position).getCourseId());
                    intent.putExtra("courseName", datas.getTchCourseRangeSumList().get(position).getCourseName());
                    intent.putExtra("classRangeId", datas.getTchCourseRangeSumList().get(position).classRangeId);
                    startActivity(intent);
                }
            });
        }

        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(mSrl);
            }
        });
    }

    private class MyBaseAdapter extends SignStatisticItemAdapter {
        public MyBaseAdapter(Context context, List<TchCourseRangeSum> mList) {
            super(context, mList);
        }

        /**
         * Reads the values from the outer datas instead of the list given to the constructor; the
         * two are the same list, because refreshLayout builds a new adapter from datas each time
         * it changes.
         */
        @Override
        public void bindData(int position, ViewHolder holder) {
            holder.firstLineMainTv.setText(datas.getTchCourseRangeSumList().get(position).getCourseName());
            holder.secLineContentTv.setText(datas.getTchCourseRangeSumList().get(position).getClassRangeName());
            holder.shouldSignContentTv.setText(String.valueOf(datas.getTchCourseRangeSumList().get(position).getShouldSignCnt()));
            holder.alreadySignContentTv.setText(String.valueOf(datas.getTchCourseRangeSumList().get(position).getSignCnt()));
            holder.askLeaveContentTv.setText(String.valueOf(datas.getTchCourseRangeSumList().get(position).getLeaveCnt()));
            holder.notSignContentTv.setText(String.valueOf(datas.getTchCourseRangeSumList().get(position).getUnSignCnt()));
            holder.lateContentTv.setText(String.valueOf(datas.getTchCourseRangeSumList().get(position).getLateCnt()));
            holder.leaveEarlyContentTv.setText(String.valueOf(datas.getTchCourseRangeSumList().get(position).getEarlyCnt()));
        }
    }

}
