/*
 * Lists the student's leave applications and refreshes them through a pull-down
 * SwipeRefreshLayout. requestData fetches the list, and on success it stores the result in datas
 * and calls refreshLayout. refreshLayout swaps the whole content view, showing either a no-data
 * layout or a freshly inflated list, and then re-binds the listeners. Tapping a row opens
 * AskApplicationDetailActivity with that row's leaveId. The toolbar's right item opens
 * ApplyNewAskActivity, and returning from it triggers another refresh.
 */
package com.velratix.schoolu.activity.askleave.student;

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
import com.velratix.schoolu.http.AskLeaveHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.AskApplicationBO;
import com.velratix.schoolu.model.dto.response.AskLeaveApplicationList;

import java.text.SimpleDateFormat;

import okhttp3.Response;

public class AskHistoryRecordActivity extends RequestBaseActivity {

    private ListView mListView;
    private MyBaseAdapter mAdapter;
    SwipeRefreshLayout mSrl;
    /**
     * Latest server response, null until the first success; both the adapter and the item click
     * handler read it, so their positions refer to the same list.
     */
    AskLeaveApplicationList datas;


    @Override
    public String getActivityTitle() {
        return "请假列表";
    }

    @Override
    protected boolean getLastActivityData() {
        return false;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initData() {
        // rightItem comes from the base class and is configured here instead of in initView.
        rightItem.setText("申请");
        rightItem.setVisibility(View.VISIBLE);
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is the value onActivityResult checks in order to reload the list.
                startActivityForResult(new Intent(mContext, ApplyNewAskActivity.class), 2);
            }
        });
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        // The first load is started here through the base class helper on the swipe layout.
        autoRefresh(mSrl);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.yml_signin_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads on any result from the apply screen, including a cancel, because
        // resultCode is not checked.
        if (requestCode == 2) {
            autoRefresh(mSrl);
        }
    }

    @Override
    protected void refreshLayout() {
        // A new adapter is built on every response, and its count decides which layout is shown.
        mAdapter = new MyBaseAdapter(datas);
        if (mAdapter.getCount() == 0) {
            // In the empty case no listeners are attached, and mListView and mSrl still refer to
            // the views from the replaced layout.
            setContentView(R.layout.no_data_layout);
        } else {
            // Re-inflating replaces the view hierarchy, so the list and swipe layout must be
            // looked up again before use.
            setContentView(setContentViewResId());
            mListView = (ListView) findViewById(R.id.mLv);
            mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
            mListView.setAdapter(mAdapter);
            // Listeners are re-attached because the newly inflated views start without any.
            setListener();
        }
    }

    @Override
    protected void requestData(final SwipeRefreshLayout swipeLayout) {
        AskLeaveHttpUtils.getStdLeaveApplicationList(new OKHttpUtils.CallSeverAPIListener<AskLeaveApplicationList>() {
            @Override
            public void onError(int i, String s) {
                swipeLayout.setRefreshing(false);
                ToastUtils.showToast(mContext, s);
                // Lets the base class react to the failure after the spinner is stopped and the
                // message is shown.
                handleRequestFail();
            }

            @Override
            public void onSuccess(Response response, AskLeaveApplicationList askLeaveApplicationList) {
                datas = askLeaveApplicationList;
                // Marks a successful load for the base class before the layout is rebuilt.
                isHasRequestSuccess = true;
                swipeLayout.setRefreshing(false);
                refreshLayout();
            }
        });
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, AskApplicationDetailActivity.class);
                // The row position indexes the same list the adapter renders, and "leaveId" is the
                // key the detail screen reads.
                intent.putExtra("leaveId", datas.getStdLeaveApplicationList().get(position).getLeaveId());
                startActivity(intent);
            }
        });
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull repeats the same request as the initial load.
                requestData(mSrl);
            }
        });
    }


    private class MyBaseAdapter extends BaseAdapter {
        private AskLeaveApplicationList applications;
        private SimpleDateFormat dateFormat;

        public MyBaseAdapter(AskLeaveApplicationList applications) {
            this.applications = applications;
            // The Chinese characters in the pattern are non-letters and print literally around the
            // year, month and day, and "a" adds the AM/PM marker.
            dateFormat = new SimpleDateFormat("yyyy年MM月dd日 a");
        }

        @Override
        public int getCount() {
            return applications.getStdLeaveApplicationList().size();
        }

        @Override
        public Object getItem(int position) {
            return applications.getStdLeaveApplicationList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Reuses a course-item layout: the label texts and hidden views are fixed, so they
                // are set once at inflation instead of on every bind.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.std_course_detail_item, null);
                holder = new ViewHolder();
                holder.classOrder = (TextView) convertView.findViewById(R.id.classorder);
                holder.startTimeLabel = (TextView) convertView.findViewById(R.id.classdate);
                holder.startTimeLabel.setText("起始时间：");
                holder.startTimeLabel.setTextColor(getResources().getColor(R.color.text_color_grey));
                holder.endTimeLabel = (TextView) convertView.findViewById(R.id.start);
                holder.endTimeLabel.setText("结束时间：");
                holder.endTimeLabel.setTextColor(getResources().getColor(R.color.text_color_grey));
                holder.endLabel = (TextView) convertView.findViewById(R.id.end);
                holder.endLabel.setVisibility(View.GONE);
                holder.classStartTime = (TextView) convertView.findViewById(R.id.classstarttime);
                holder.startTime = (TextView) convertView.findViewById(R.id.starttime);
                holder.endTime = (TextView) convertView.findViewById(R.id.endtime);
                holder.endTime.setVisibility(View.GONE);
                holder.handleStatus = (TextView) convertView.findViewById(R.id.handle_status);
                holder.handleStatus.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AskApplicationBO bo = applications.getStdLeaveApplicationList().get(position);
            // The "classstarttime" view shows the begin time and the "starttime" view shows the
            // end time, matching the relabelled captions.
            holder.classStartTime.setText(dateFormat.format(bo.getBeginTime()));
            holder.classStartTime.setTextColor(getResources().getColor(R.color.text_color_grey));
            holder.startTime.setText(dateFormat.format(bo.getEndTime()));
            holder.startTime.setTextColor(getResources().getColor(R.color.text_color_grey));
            holder.classOrder.setText(bo.getLeaveTypeName());
            holder.handleStatus.setText(bo.getLeaveStatusName());
            // Status id 1 is drawn black, id 2 green, and every other id red; the color is set on
            // every bind so recycled rows don't keep a stale one.
            if (bo.getLeaveStatusId() == 1) {
                holder.handleStatus.setTextColor(getResources().getColor(R.color.black_textview));
            } else if (bo.getLeaveStatusId() == 2) {
                holder.handleStatus.setTextColor(getResources().getColor(R.color.green));
            } else {
                holder.handleStatus.setTextColor(getResources().getColor(R.color.red));
            }
            return convertView;
        }

        private class ViewHolder {
            TextView classOrder;
            TextView startTimeLabel;
            TextView endTimeLabel;
            TextView endLabel;
            TextView classStartTime;
            TextView startTime;
            TextView endTime;
            TextView handleStatus;
        }
    }
}
