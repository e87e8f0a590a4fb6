/*
 * Lists attendance totals for each class of one course and class range, and opens that class's
 * student sign-in history when its row is tapped. autoRefresh, started from onCreateView, shows
 * the spinner and calls requestData. Success stores the response in datas and redraws through
 * refreshLayout; failure shows a tappable retry view only when nothing has loaded before.
 * Pull-to-refresh keeps the listener set in autoRefresh, since setListener here installs only the
 * item and retry listeners.
 */
package com.velratix.schoolu.fragment.sign;

import android.annotation.SuppressLint;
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
import com.velratix.schoolu.activity.signin.teacher.HistorySignClassStuActivity;
import com.velratix.schoolu.adapter.SignStatisticItemAdapter;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.fragment.BaseFragment;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.SignHttpUtils;
import com.velratix.schoolu.model.bo.sign.CourseRangeClassSum;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseRangeClassSum;

import java.util.List;

import okhttp3.Response;

/**
 * 班级列表页面，该页面中显示了每个班级的考勤统计
 */
public class SignDetailTypeListFragment extends BaseFragment {


    private MyBaseAdapter mAdapter;
    Context context;
    private View rootView;
    long courseId ;
    String classRangeId ;
    /**
     * Stays null until the first success. Adapter rows and item clicks both index its class list.
     */
    GetTchCourseRangeClassSum datas;
    ListView mListView;
    RelativeLayout loadFailView;
    SwipeRefreshLayout mSrl;
    /**
     * Once true, failed refreshes leave the last loaded list visible and only show a toast.
     */
    boolean isHasRequestSuccess = false ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity() ;
        Bundle bundle = getArguments();
        // These literal keys equal SignDetailClassListFragment.KEY_COURSEID and KEY_CLASSRANGEID,
        // so one Bundle can configure both fragments. Missing keys give 0 and null, and a missing
        // Bundle leaves getArguments() null.
        courseId = bundle.getLong(".detailfragment.courseId");
        classRangeId = bundle.getString(".detailfragment.classRangeId");
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.load_fragment, null);
        mListView = (ListView) rootView.findViewById(R.id.mLv);
        loadFailView = (RelativeLayout) rootView.findViewById(R.id.load_fail_view);
        mSrl = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        // Runs after the views are found, because the posted refresh and the request callbacks
        // touch them.
        autoRefresh();
        return rootView;
    }


    final void refreshLayout() {
        if (mListView.getVisibility()==View.GONE) {
            mListView.setVisibility(View.VISIBLE);
        }
        if (loadFailView.getVisibility()==View.VISIBLE) {
            loadFailView.setVisibility(View.GONE);
        }
        // A fresh adapter on each success replaces the whole list with the latest response.
        mAdapter  = new MyBaseAdapter(context, datas.getTchCourseRangeClassSumList());
        mListView.setAdapter(mAdapter);
        setListener();
    }

    final void requestData() {
        SignHttpUtils.getTchCourseRangeClassSum(new OKHttpUtils.CallSeverAPIListener<GetTchCourseRangeClassSum>() {
            @Override
            public void onError(int errorType, String responseStr) {
                // Before any success, the list is hidden and the retry view shown. Afterwards the
                // old list stays on screen.
                if (!isHasRequestSuccess) {
                    if (mListView.getVisibility()==View.VISIBLE) {
                        mListView.setVisibility(View.GONE);
                    }
                    if (loadFailView.getVisibility()==View.GONE) {
                        loadFailView.setVisibility(View.VISIBLE);
                    }
                }
                mSrl.setRefreshing(false);
                // Called so that the retry view, now visible, gets its click listener.
                setListener();
                ToastUtils.show(context, "请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, GetTchCourseRangeClassSum getTchCourseRangeClassSum) {
                datas = getTchCourseRangeClassSum;
                isHasRequestSuccess = true ;
                mSrl.setRefreshing(false);
                refreshLayout();
            }
        }, classRangeId, courseId);

    }


    final void setListener() {
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), HistorySignClassStuActivity.class);
                    // position matches the tapped row, because the adapter and this handler read
                    // the same list in datas.
                    intent.putExtra("className", datas.getTchCourseRangeClassSumList().get(position).getClassName());
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("classId", datas.getTchCourseRangeClassSumList().get(position).getClassId());
                    intent.putExtra("classRangeId", classRangeId);
                    startActivity(intent);
                }
            });
        }
        // Added only while the view is visible. A tap reruns autoRefresh, which shows the spinner
        // and requests again.
        if (loadFailView.getVisibility() == View.VISIBLE)
            loadFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    autoRefresh();
                }
            });
    }

    protected void autoRefresh() {
        final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        };
        // This is the only place this fragment sets the pull-to-refresh listener.
        mSrl.setOnRefreshListener(refreshListener);
        // Posting waits until the view's queue runs, after onCreateView has returned the view.
        // onRefresh is called by hand because setRefreshing(true) does not invoke it.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }
    private class MyBaseAdapter extends SignStatisticItemAdapter<CourseRangeClassSum> {


        public MyBaseAdapter(Context context, List<CourseRangeClassSum> list) {
            super(context, list);
        }

        @Override
        public void bindData(int position, ViewHolder viewHolder) {
            //隐藏不需要的控件
            viewHolder.secLinePromptTv.setVisibility(View.GONE);
            // Class rows have no second-line value, so both its label and its content are hidden.
            viewHolder.secLineContentTv.setVisibility(View.GONE);
            //绑定数据
            viewHolder.firstLineMainTv.setText(datas.getTchCourseRangeClassSumList().get(position).getClassName());//班级名字
            // Each count becomes text by concatenation with an empty string.
            viewHolder.shouldSignContentTv.setText(datas.getTchCourseRangeClassSumList().get(position).getShouldSignCnt() + "");//应到
            viewHolder.alreadySignContentTv.setText(datas.getTchCourseRangeClassSumList().get(position).getSignCnt() + "");//实到
            viewHolder.askLeaveContentTv.setText(datas.getTchCourseRangeClassSumList().get(position).getLeaveCnt() + "");//请假
            viewHolder.leaveEarlyContentTv.setText(datas.getTchCourseRangeClassSumList().get(position).getEarlyCnt() + "");//早退
            viewHolder.lateContentTv.setText(datas.getTchCourseRangeClassSumList().get(position).getLateCnt() + "");//迟到
            viewHolder.notSignContentTv.setText(datas.getTchCourseRangeClassSumList().get(position).getUnSignCnt() + "");//未到

        }
    }
}
