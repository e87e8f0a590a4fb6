/*
 * Loads attendance totals for each teaching course number of one course and class range, lists
 * them, and opens that number's sign-in history when a row is tapped. onCreateView starts
 * autoRefresh, which shows the spinner and calls requestData. A successful response is stored in
 * datas and drawn by refreshLayout; a failure shows the retry view only if no request has
 * succeeded yet. setListener runs after each response, so item taps, the retry view and
 * pull-to-refresh all lead back to requestData or autoRefresh.
 */
package com.velratix.schoolu.fragment.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.signin.teacher.HistorySignEveryonActivity;
import com.velratix.schoolu.adapter.SignStatisticItemAdapter;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.fragment.BaseFragment;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SignHttpUtils;
import com.velratix.schoolu.model.bo.sign.TchCourseRangeSum;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseRangeSumList;

import java.util.List;

import okhttp3.Response;

public class SignDetailClassListFragment extends BaseFragment {


    private MyBaseAdapter mAdapter;
    Context context;
    private View rootView;
    long courseId ;
    String courseName ;
    String classRangeId ;  //班级范围 Id
    /**
     * Holds the last successful response and stays null until the first success. Both the adapter
     * and the item click handler index into its list, so it must be set before refreshLayout runs.
     */
    GetTchCourseRangeSumList datas;
    //下拉刷新用到的控件
    ListView mListView;
    RelativeLayout loadFailView;
    SwipeRefreshLayout mSrl;
    /**
     * Stays true after any success, so later failures keep the old list on screen instead of
     * switching to the failure view.
     */
    boolean isHasRequestSuccess = false ;

    /**
     * Keys the caller must put in the fragment's Bundle. SignDetailTypeListFragment reads the same
     * strings for the course id and the class range id.
     */
    public static final String KEY_COURSEID =".detailfragment.courseId";
    public static final String KEY_COURSENAME =".detailfragment.courseName";
    public static final String KEY_CLASSRANGEID =".detailfragment.classRangeId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity() ;
        Bundle bundle = getArguments();
        // getArguments() is null when no Bundle was set, so the fragment must be created with one.
        // Absent keys yield 0 from getLong and null from getString.
        courseId = bundle.getLong(KEY_COURSEID);
        courseName = bundle.getString(KEY_COURSENAME);
        classRangeId = bundle.getString(KEY_CLASSRANGEID);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.load_fragment, null);
        mListView = (ListView) rootView.findViewById(R.id.mLv);
        loadFailView = (RelativeLayout) rootView.findViewById(R.id.load_fail_view);
        mSrl = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        // The view fields must be assigned before this call, because the posted task and the
        // request callbacks use them.
        autoRefresh();
        return rootView;
    }

    /**
     * 完成数据的刷新显示（第一次进入或者主动刷新  都会被调用的刷新方法）
     */
    final void refreshLayout() {
        if (mListView.getVisibility()==View.GONE) {
            mListView.setVisibility(View.VISIBLE);
        }
        if (loadFailView.getVisibility()==View.VISIBLE) {
            loadFailView.setVisibility(View.GONE);
        }
        // A new adapter is built on each success rather than updating the old one, so every
        // refresh replaces the whole list with the latest response.
        mAdapter  = new MyBaseAdapter(context, datas.getTchCourseRangeTermNumSumList());
        mListView.setAdapter(mAdapter);
        setListener();
    }

    /**
     * 请求数据
     */
    final void requestData() {
        SignHttpUtils.getTchCourseRangeSumList(new OKHttpUtils.CallSeverAPIListener<GetTchCourseRangeSumList>() {
            @Override
            public void onError(int errorType, String responseStr) {
                // Before any success, the list is hidden and the retry view shown. After one, the
                // previous list stays visible and only the toast reports the failure.
                if (!isHasRequestSuccess) {
                    if (mListView.getVisibility()==View.VISIBLE) {
                        mListView.setVisibility(View.GONE);
                    }
                    if (loadFailView.getVisibility()==View.GONE) {
                        loadFailView.setVisibility(View.VISIBLE);
                    }
                }
                // The spinner is stopped on both the error and success paths, so pull-to-refresh
                // can start again.
                mSrl.setRefreshing(false);
                // Rebinding here attaches the retry click listener, which setListener adds only
                // while the failure view is visible.
                setListener();
                ToastUtils.show(context, "请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, GetTchCourseRangeSumList getClassRangeSumList) {
                datas = getClassRangeSumList;
                isHasRequestSuccess = true ;
                mSrl.setRefreshing(false);
                refreshLayout();
            }
        }, classRangeId,courseId);

    }

    /**
     * 设置各种组件的监听
     */
    final void setListener() {
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), HistorySignEveryonActivity.class);
                    intent.putExtra("courseId", courseId);
                    // position indexes the same list the adapter was built from, so each row's
                    // extras match its contents. For example, courseName "Math" and a number name
                    // "Week 3" give the title "Math Week 3".
                    intent.putExtra("tchCourseNumId", datas.getTchCourseRangeTermNumSumList().get(position).getTchCourseNumId());
                    intent.putExtra("title", courseName +" "+ datas.getTchCourseRangeTermNumSumList().get(position).getTchCourseNumName());
                    intent.putExtra("classRangeId", classRangeId);
                    startActivity(intent);
                }
            });
        }
        // The retry listener is added only while the view is visible, and once set it stays on the
        // view.
        if (loadFailView.getVisibility() == View.VISIBLE)
            loadFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    autoRefresh();
                }
            });
        // Replaces the listener from autoRefresh with one that also calls requestData, so pulling
        // down behaves the same either way.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    /**
     * Also runs again from the retry view. Each call resets the refresh listener and queues a new
     * request.
     */
    protected void autoRefresh() {
        final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        };
        mSrl.setOnRefreshListener(refreshListener);
        // Posting defers the spinner and the request until the view's message queue runs, because
        // the first call comes from onCreateView before the view is attached. setRefreshing(true)
        // does not itself invoke onRefresh, so the listener is called by hand.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                refreshListener.onRefresh();

            }
        });
    }


    private class MyBaseAdapter extends SignStatisticItemAdapter {


        public MyBaseAdapter(Context context ,List<TchCourseRangeSum> list){
            super(context,list);
        }

        @Override
        public void bindData(final int position,ViewHolder viewHolder) {
            // Reads from datas rather than the list given to the constructor. The two are the same
            // list whenever refreshLayout built the adapter. String.valueOf turns each count into
            // text.
            viewHolder.firstLineMainTv.setText(datas.getTchCourseRangeTermNumSumList().get(position).getTchCourseNumName());//课程次序
            viewHolder.secLineContentTv.setText(datas.getTchCourseRangeTermNumSumList().get(position).getClassRangeName());
            viewHolder.shouldSignContentTv.setText(String.valueOf(datas.getTchCourseRangeTermNumSumList().get(position).getShouldSignCnt()));//应到
            viewHolder.alreadySignContentTv.setText(String.valueOf(datas.getTchCourseRangeTermNumSumList().get(position).getSignCnt()));//实到
            viewHolder.askLeaveContentTv.setText(String.valueOf(datas.getTchCourseRangeTermNumSumList().get(position).getLeaveCnt()));//请假
            viewHolder.notSignContentTv.setText(String.valueOf(datas.getTchCourseRangeTermNumSumList().get(position).getUnSignCnt()));//未到
            viewHolder.lateContentTv.setText(String.valueOf(datas.getTchCourseRangeTermNumSumList().get(position).getLateCnt()));//迟到
            viewHolder.leaveEarlyContentTv.setText(String.valueOf(datas.getTchCourseRangeTermNumSumList().get(position).getEarlyCnt()));//早退
        }
    }
}
