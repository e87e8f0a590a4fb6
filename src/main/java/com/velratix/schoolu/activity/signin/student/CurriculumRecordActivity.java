/*
 * Shows a student's sign-in record for each session of one course. The course id and title come
 * from the "courseId" and "courseName" extras. initView calls autoRefresh, and requestData, which
 * is also bound to pull-to-refresh, fetches the session list for that course. On success the list
 * is stored in stdCourseDetailList and refreshLayout rebuilds the screen: it sets the content view
 * again, sorts the sessions by course number id, binds a new adapter and re-attaches the refresh
 * listener. Each row shows the session name, date, time range, overall status, and whether the
 * start and end sign-ins were made.
 */
package com.velratix.schoolu.activity.signin.student;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.RequestBaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignStdHisService;
import com.velratix.schoolu.model.bo.StdCourseDetailBO;
import com.velratix.schoolu.model.dto.response.sign.GetStdCourseDetailList;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Response;

public class CurriculumRecordActivity extends RequestBaseActivity {

    /**
     * Null until the first successful request. refreshLayout and the adapter both read it.
     */
    GetStdCourseDetailList stdCourseDetailList;

    private ListView listview;
    private long courseId;

    SwipeRefreshLayout mSrl;

    @Override
    protected boolean getLastActivityData() {
        // -1 when the extra is missing; the value is sent to the server unchanged.
        courseId = getIntent().getLongExtra("courseId", -1);
        return true;
    }

    @Override
    protected void initView() {
        // Calling this here sets courseId before autoRefresh can start a request that needs it.
        getLastActivityData();
        listview = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        autoRefresh(mSrl);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(mSrl);
            }
        });
    }

    @Override
    protected void refreshLayout() {
        // setContentView replaces the whole view tree. listview and mSrl must therefore be looked
        // up again and the listener re-attached (setListener below), or they would still refer to
        // detached views.
        setContentView(setContentViewResId());
        listview = (ListView) findViewById(R.id.mLv);
        // Sorts the list in place, so the adapter built next shows sessions in ascending course
        // number order.
        sort(stdCourseDetailList);
        myAdapter adapter = new myAdapter(stdCourseDetailList);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        listview.setAdapter(adapter);
        // A transparent selector hides the highlight when a row is pressed.
        listview.setSelector(android.R.color.transparent);
        setListener();
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.yml_signin_activity;
    }

    @Override
    protected void requestData(final SwipeRefreshLayout layout) {
        RptCourseSignStdHisService.getStdCourseDetail(new OKHttpUtils.CallSeverAPIListener<GetStdCourseDetailList>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Stops the spinner whether or not earlier data exists, then shows the server's
                // own error message.
                layout.setRefreshing(false);
                handleRequestFail();
                ToastUtils.toast(mContext,errorMessage);
            }

            @Override
            public void onSuccess(Response response, GetStdCourseDetailList getStdCourseDetailList) {
                // The success flag is set before the rebuild, which reads the newly stored
                // stdCourseDetailList.
                isHasRequestSuccess = true;
                layout.setRefreshing(false);
                stdCourseDetailList = getStdCourseDetailList;
                refreshLayout();
            }
        }, courseId);
    }

    protected void sort(GetStdCourseDetailList getStdCourseDetail) {
        // A null result or an empty list is left as it is; there is nothing to order.
        if (getStdCourseDetail == null || getStdCourseDetail.getStdCourseDetailList().size() == 0)
            return;
        Collections.sort(getStdCourseDetail.getStdCourseDetailList(), new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByCourseNumId((StdCourseDetailBO) lhs, (StdCourseDetailBO) rhs);
            }

            public int compareByCourseNumId(StdCourseDetailBO lhs, StdCourseDetailBO rhs) {
                // Uses explicit comparisons rather than subtraction and returns 0, 1 or -1. For
                // example, ids 5 and 2 give 1, so session 5 sorts after session 2.
                return (lhs.getStdCourseNumId() == rhs.getStdCourseNumId()) ? 0
                        : (lhs.getStdCourseNumId() > rhs.getStdCourseNumId()) ? 1 : -1;
            }
        });

    }

    @Override
    public String getActivityTitle() {
        // The title comes straight from the "courseName" extra and is null if the caller did not
        // set it.
        return getIntent().getStringExtra("courseName");
    }

    /**
     * Binds the list it was given at construction; getCount and getItem read that list directly,
     * in the order sort produced.
     */
    private class myAdapter extends BaseAdapter {
        private GetStdCourseDetailList courseDetails;
        private LayoutInflater inflater;
        /**
         * These formatters are built once per adapter and reused for every row: the date reads
         * year/month/day and the times are 24-hour hour:minute.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        public myAdapter(GetStdCourseDetailList courseDetails) {
            this.courseDetails = courseDetails;
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return courseDetails.getStdCourseDetailList().size();
        }

        @Override
        public Object getItem(int position) {
            return courseDetails.getStdCourseDetailList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; no stable id is taken from the data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is available. The fixed labels
            // "上课签到"/"下课签到" and their visibility are set only at that point because they are the
            // same for every row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.std_course_detail_item, null);
                holder.orderTv = (TextView) convertView.findViewById(R.id.classorder);
                holder.statusTv = (TextView) convertView.findViewById(R.id.classstatus);
                holder.dateTv = (TextView) convertView.findViewById(R.id.classdate);
                holder.classStartTimeTv = (TextView) convertView.findViewById(R.id.classstarttime);
                holder.classEndTimeTv = (TextView) convertView.findViewById(R.id.classendtime);
                holder.startTimeTv = (TextView) convertView.findViewById(R.id.starttime);
                holder.endTimeTv = (TextView) convertView.findViewById(R.id.endtime);
                holder.startTv = (TextView) convertView.findViewById(R.id.start);
                holder.endTv = (TextView) convertView.findViewById(R.id.end);

                holder.startTv.setVisibility(View.VISIBLE);
                holder.endTv.setVisibility(View.VISIBLE);

                holder.startTv.setText("上课签到");
                holder.endTv.setText("下课签到");

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //课号
            holder.orderTv.setText(courseDetails.getStdCourseDetailList().get(position).getStdCourseNumName());

            //上课日期
            holder.dateTv.setText(dateFormat.format(courseDetails.getStdCourseDetailList().get(position).getBeginTime()));

            //上课时间
            holder.classStartTimeTv.setText(timeFormat.format(courseDetails.getStdCourseDetailList().get(position).getBeginTime()) + " - ");
            // The start time is written with a trailing " - " and the end time goes in its own
            // view, so together they read as, for example, "08:00 - 09:40".
            holder.classEndTimeTv.setText(timeFormat.format(courseDetails.getStdCourseDetailList().get(position).getEndTime()));

            holder.statusTv.setText(courseDetails.getStdCourseDetailList().get(position).getSignStatusName());
            // Sign status 0 is shown in red, 1 in green, and any other value in grey.
            if (courseDetails.getStdCourseDetailList().get(position).getSignStatus()==0){
                holder.statusTv.setTextColor(getResources().getColor(R.color.red));
            }else if(courseDetails.getStdCourseDetailList().get(position).getSignStatus()==1){
                holder.statusTv.setTextColor(getResources().getColor(R.color.green));
            }else{
                holder.statusTv.setTextColor(getResources().getColor(R.color.text_color_grey));
            }

            // Both branches set the text and the colour, so a recycled row never keeps the
            // previous session's state. A non-null first sign time marks the start sign-in as
            // done.
            if (courseDetails.getStdCourseDetailList().get(position).getFirstSignTime() != null) {
                holder.startTimeTv.setText("已签到");
                holder.startTimeTv.setTextColor(getResources().getColor(R.color.green));
            } else {
                holder.startTimeTv.setText("未签到");
                holder.startTimeTv.setTextColor(getResources().getColor(R.color.red));
            }
            // The last sign time drives the end-of-class column in the same way.
            if (courseDetails.getStdCourseDetailList().get(position).getLastSignTime() != null) {
                holder.endTimeTv.setText("已签到");
                holder.endTimeTv.setTextColor(getResources().getColor(R.color.green));
            } else {
                holder.endTimeTv.setText("未签到");
                holder.endTimeTv.setTextColor(getResources().getColor(R.color.red));
            }
            return convertView;
        }

        /**
         * Caches the row's TextViews in the view tag so a recycled row skips the findViewById
         * lookups.
         */
        protected class ViewHolder {
            public TextView orderTv;
            public TextView statusTv;
            public TextView dateTv;
            public TextView classStartTimeTv;
            public TextView classEndTimeTv;
            public TextView startTimeTv;
            public TextView endTimeTv;
            public TextView startTv;
            public TextView endTv;
        }
    }
}
