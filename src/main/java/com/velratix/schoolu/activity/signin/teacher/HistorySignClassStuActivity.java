/*
 * Lists each student of one class with their attendance counts for a course, and opens a
 * per-student detail screen on tap. initView reads the course, class and class range ids from the
 * intent and starts a refresh. requestData fetches the summary and keeps it in datas; on success
 * refreshLayout re-inflates the content view, builds the list adapter and attaches listeners
 * through setListener. The adapter and the click handler both read rows from datas, so it must
 * hold the latest successful result whenever the list is shown.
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
import com.velratix.schoolu.http.SignHttpUtils;
import com.velratix.schoolu.model.bo.sign.TchCourseClassStdBO;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseRangeClassStdSum;

import java.util.List;

import okhttp3.Response;

/**
 * 功能：  查看学生的课程出勤统计情况
 */
public class HistorySignClassStuActivity extends RequestBaseActivity {

    private MyBaseAdapter mAdapter;
    private ListView mListView;
    SwipeRefreshLayout mSrl;
    /**
     * Null until the first successful request; replaced on every successful refresh and left
     * unchanged on error.
     */
    GetTchCourseRangeClassStdSum datas;
    long courseId;
    private long classId;
    private String className="";
    String classRangeId;

    /**
     * 从上一个活动传过来的数据
     * @return true表示正常加载过来了
     */
    @Override
    protected boolean getLastActivityData() {
        className = getIntent().getStringExtra("className");
        // Missing ids default to -1 and are passed to the request as they are; the method returns
        // true regardless.
        courseId= getIntent().getLongExtra("courseId",-1);
        classId = getIntent().getLongExtra("classId",-1);
        classRangeId=getIntent().getStringExtra("classRangeId");
        return true;

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.yml_signin_activity;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initView() {
        // Must run before the title is set, since getActivityTitle depends on the className read
        // here.
        getLastActivityData();
        titleTv.setText(getActivityTitle());
        mSrl = (SwipeRefreshLayout)findViewById(R.id.pull_down_refresh_srl);
        // autoRefresh gets the layout from the first content view; later refreshes use the
        // instance looked up again after re-inflation.
        autoRefresh(mSrl);
    }

    @Override
    public String getActivityTitle() {
        // Falls back to the default title when the extra is missing or empty.
        return className!=null&&className.length()!=0?className:"学生详情";
    }

    /**
     * 根据请求数据重新布局视图
     */
    @Override
    protected void refreshLayout(){
        // Inflating the layout again replaces every view, so the list and the refresh layout must
        // be looked up anew and their listeners reattached, which the following lines do.
        setContentView(setContentViewResId());
        mListView = (ListView)findViewById(R.id.mLv);
        mAdapter = new MyBaseAdapter(mContext,datas.getTchCourseRangeClassStdSumList());
        mSrl = (SwipeRefreshLayout)findViewById(R.id.pull_down_refresh_srl);
        mListView.setAdapter(mAdapter);
        setListener();
    }

    @Override
    protected void requestData(final SwipeRefreshLayout layout) {
        SignHttpUtils.getTchCourseRangeClassStdSum(new OKHttpUtils.CallSeverAPIListener<GetTchCourseRangeClassStdSum>() {
            @Override
            public void onSuccess(Response response, GetTchCourseRangeClassStdSum result) {
                datas=result;
                isHasRequestSuccess = true;
                // Stops the spinner on the old view before the content is rebuilt; the rebuilt
                // refresh layout is a new view instance.
                layout.setRefreshing(false);
                refreshLayout();
            }

            @Override
            public void onError(int erroNum, String erroInfo) {
                layout.setRefreshing(false);
                // On failure datas keeps its previous value and the current views stay in place.
                handleRequestFail();
                ToastUtils.show(mContext, "请求失败，请稍后重试");
            }
        },courseId,classId,classRangeId);
    }

    @Override
    protected void setListener() {
        // mListView is only assigned in refreshLayout, so the null check covers a call made before
        // the first successful load.
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent= new Intent(HistorySignClassStuActivity.this, GetSignDetailByStdIdActivity.class);
                    // position indexes the same list the adapter shows, so tapping row n opens the
                    // student at index n of that list.
                    intent.putExtra("stdName",datas.getTchCourseRangeClassStdSumList().get(position).getStdName());
                    intent.putExtra("courseId",courseId);
                    intent.putExtra("stdId",datas.getTchCourseRangeClassStdSumList().get(position).getStdId());
                    intent.putExtra("classRangeId",classRangeId);
                    startActivity(intent);

                }
            });

        }
        // A pull calls requestData with this layout; success rebuilds the whole content view, and
        // this listener is then set again on the new layout.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(mSrl);
            }
        });
    }

    private class MyBaseAdapter extends SignStatisticItemAdapter<TchCourseClassStdBO>{

        public MyBaseAdapter(Context context, List<TchCourseClassStdBO> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(int position, ViewHolder holder) {
            // Reads the row from the activity's current datas rather than from the list given to
            // the constructor; each successful load also builds a new adapter from that result.
            TchCourseClassStdBO data = HistorySignClassStuActivity.this.datas.getTchCourseRangeClassStdSumList().get(position);
            holder.firstLineMainTv.setText(data.getStdName());
            holder.secLinePromptTv.setText(data.getAcademyName());
            holder.secLineContentTv.setText(data.getMajorName());
            // Each count is turned into a string before it is displayed.
            holder.shouldSignContentTv.setText(data.getShouldSignCnt() + "");
            holder.alreadySignContentTv.setText(data.getSignCnt()+"");
            holder.askLeaveContentTv.setText(data.getLeaveCnt() + "");
            holder.lateContentTv.setText(data.getLateCnt() + "");
            holder.leaveEarlyContentTv.setText(data.getEarlyCnt() + "");
            holder.notSignContentTv.setText(data.getUnSignCnt() + "");
        }

    }
}
