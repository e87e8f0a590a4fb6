/*
 * Lists the teacher's courses for today with their sign-in counts and opens the sign-in screen for
 * a tapped course. initView shows the history button and starts an automatic refresh. requestData
 * fetches the course summaries, stores them in tchCourseDetailList and calls refreshLayout, which
 * rebuilds the content view, binds a MyAdapter to the list and rebinds listeners through
 * setListener. setListener must run after each rebuild because the views it wires are replaced,
 * and it skips the list and refresh layout while they have not been found.
 */
package com.velratix.schoolu.activity.signin.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.RequestBaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignTchCurService;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseDetailList;

import okhttp3.Response;

import java.text.SimpleDateFormat;

/**
 * 签到页面-今日课程列表
 */
public class TodayClassListActivity extends RequestBaseActivity {

    private ListView mLv;
    SwipeRefreshLayout pullDownToRefresh;
    /**
     * Latest response; read by the adapter for rows and by the item click handler for the tapped
     * course.
     */
    GetTchCourseDetailList tchCourseDetailList;

    @Override
    public String getActivityTitle() {
        return "今日课程";
    }

    @Override
    public boolean getLastActivityData() {
        return true;
    }

    @Override
    protected void initData() {
    }

    /**
     * autoRefresh is given the refresh layout found in the current content view, so the first load
     * starts without a pull gesture.
     */
    @Override
    protected void initView() {
        rightItem.setText("历史记录");
        rightItem.setVisibility(View.VISIBLE);
        pullDownToRefresh = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        autoRefresh(pullDownToRefresh);

    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    /**
     * Replaces the content view, so mLv and pullDownToRefresh are looked up again and setListener
     * rebinds them; the adapter reads tchCourseDetailList as it stands after the request.
     */
    @Override
    public void refreshLayout() {
        setContentView(setContentViewResId());
        mLv = (ListView) findViewById(R.id.mLv);
        pullDownToRefresh = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        MyAdapter adapter = new MyAdapter(mContext, tchCourseDetailList);
        mLv.setAdapter(adapter);
        setListener();
    }

    @Override
    protected void requestData(final SwipeRefreshLayout mSrl) {
        RptCourseSignTchCurService.getTchCourseSum(new OKHttpUtils.CallSeverAPIListener<GetTchCourseDetailList>() {

            // On failure the spinner stops and setListener still runs, so the history button and
            // pull-to-refresh keep working when no list has loaded.
            @Override
            public void onError(int errorCode, String errorMsg) {
                mSrl.setRefreshing(false);
                ToastUtils.showToast(mContext, "请求失败，请稍后重试");
                setListener();
                handleRequestFail();
            }

            @Override
            public void onSuccess(Response response, GetTchCourseDetailList bo) {
                tchCourseDetailList = bo;
                mSrl.setRefreshing(false);
                isHasRequestSuccess = true;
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
        // mLv is null until the first successful load sets the list layout, so item clicks are
        // bound only then.
        if (mLv != null) {
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(TodayClassListActivity.this, ClassSignActivity.class);
                    // Extras are added only when the list is present and non-empty; otherwise
                    // ClassSignActivity starts with no course name or dayNumId.
                    if (tchCourseDetailList != null && tchCourseDetailList.getTchCourseSumList().size() != 0) {
                        intent.putExtra("courseName", tchCourseDetailList.getTchCourseSumList().get(position).getCourseName());
                        intent.putExtra("dayNumId", tchCourseDetailList.getTchCourseSumList().get(position).getDayNumId());
                    }
                    startActivity(intent);
                }
            });
        }

        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HistoryClassListActivity.class);
                startActivity(intent);
            }
        });

        // Each pull calls requestData with this layout, so the spinner stopped in the callbacks is
        // the one the user pulled.
        if (pullDownToRefresh != null) {
            pullDownToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    requestData(pullDownToRefresh);
                }
            });
        }
    }

    /**
     * Holds its own reference to the response passed at construction; a new adapter is made on
     * every refresh.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private GetTchCourseDetailList courseDetailList;

        public MyAdapter(Context mContext, GetTchCourseDetailList courseDetailList) {
            inflater = LayoutInflater.from(mContext);
            this.courseDetailList = courseDetailList;
        }

        @Override
        public int getCount() {
            return courseDetailList.getTchCourseSumList().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern: the eleven text views are found once when a row is inflated and
         * kept in its tag, and reused rows take them back from the tag. The start time gets a
         * trailing dash so the two labels read as a range, e.g. "08:00-" and "09:40". Each count
         * becomes text by concatenation, e.g. 30 becomes "30".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            SimpleDateFormat hourAndMinute = new SimpleDateFormat("HH:mm");
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.yml_signin_item, null);
                holder = new ViewHolder();
                //今日我的课程item布局
                holder.courseName = (TextView) convertView.findViewById(R.id.mTv_curriculumname);
                holder.week = (TextView) convertView.findViewById(R.id.mTv_week);
                holder.startTime = (TextView) convertView.findViewById(R.id.mTv_starttime);
                holder.endTime = (TextView) convertView.findViewById(R.id.mTv_endtime);
                holder.classRange = (TextView) convertView.findViewById(R.id.mTv_class);
                holder.shouldSign = (TextView) convertView.findViewById(R.id.mTv_should_sign);
                holder.hasSign = (TextView) convertView.findViewById(R.id.mTv_has_sign);
                holder.askLeave = (TextView) convertView.findViewById(R.id.mTv_ask_leave);
                holder.late = (TextView) convertView.findViewById(R.id.mTv_late);
                holder.leaveEarly = (TextView) convertView.findViewById(R.id.mTv_leave_early);
                holder.notSign = (TextView) convertView.findViewById(R.id.mTv_not_sign);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.courseName.setText(courseDetailList.getTchCourseSumList().get(position).getCourseName());
            holder.week.setText(courseDetailList.getTchCourseSumList().get(position).getWeekName());
            holder.startTime.setText(hourAndMinute.format(courseDetailList.getTchCourseSumList().get(position).getBeginTime()) + "-");
            holder.endTime.setText(hourAndMinute.format(courseDetailList.getTchCourseSumList().get(position).getEndTime()));
            holder.classRange.setText(courseDetailList.getTchCourseSumList().get(position).getClassRangeName());
            holder.shouldSign.setText(courseDetailList.getTchCourseSumList().get(position).getShouldSignCnt() + "");
            holder.hasSign.setText(courseDetailList.getTchCourseSumList().get(position).getSignCnt() + "");
            holder.askLeave.setText(courseDetailList.getTchCourseSumList().get(position).getLeaveCnt() + "");
            holder.late.setText(courseDetailList.getTchCourseSumList().get(position).getLateCnt() + "");
            holder.leaveEarly.setText(courseDetailList.getTchCourseSumList().get(position).getEarlyCnt() + "");
            holder.notSign.setText(courseDetailList.getTchCourseSumList().get(position).getUnSignCnt() + "");
            return convertView;
        }
    }


    /**
     * Caches the row's text views; getView fills it on inflation and reads it back from the view
     * tag on reuse.
     */
    public class ViewHolder {
        //今日我的课程item布局
        private TextView courseName, week;
        private TextView startTime, endTime, classRange, shouldSign, hasSign, askLeave, late, leaveEarly, notSign;
    }
}
