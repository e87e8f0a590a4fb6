/*
 * Shows one student's sign-in totals per course and opens a per-course detail screen when a row is
 * tapped. initView reads the student id and name from the launching Intent, titles the screen with
 * the name, and asks RptCourseSignSchHisService for that student's course summaries. The async
 * success callback stores the result in data and binds a new MyBaseAdapter to the list. initData
 * attaches the row click handler, which reads the tapped entry from the same data field, so
 * adapter rows and click lookups share one list by index.
 */
package com.velratix.schoolu.activity.signin.instructor.history;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchHisService;
import com.velratix.schoolu.model.bo.sign.course.StdCourseSum;
import com.velratix.schoolu.model.dto.response.sign.GetStdCourseSumResult;

import okhttp3.Response;

public class HistorySignDetailClassActivity extends BaseActivity {
    MyBaseAdapter mAdapter;
    ListView mLv;
    /**
     * Holds the last successful result; the click handler indexes its list by row position, so it
     * must be the same object the current adapter was built from.
     */
    GetStdCourseSumResult data;
    private long stdId;
    private String stdName;

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Uses mLv, which only initView assigns, so this depends on initView having run before
        // initData.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HistorySignDetailActivity.class);
                // Row position maps straight to list index because the adapter shows entries in
                // list order with no extra rows; tapping the third row sends the third course's
                // stdId, courseId, courseName and tchName.
                intent.putExtra("stdId", data.getStdCourseSumList().get(position).getStdId());
                intent.putExtra("courseId", data.getStdCourseSumList().get(position).getCourseId());
                intent.putExtra("courseName", data.getStdCourseSumList().get(position).getCourseName());
                intent.putExtra("tchName", data.getStdCourseSumList().get(position).getTchName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        mLv = (ListView) findViewById(R.id.simple_lv);
        // When the caller sent no stdId, -1 is used and passed to the service unchanged.
        stdId = getIntent().getLongExtra("stdId", -1l);
        stdName = getIntent().getStringExtra("stdName");
        setTitle(stdName);
        // The request runs asynchronously, so the list stays empty until onSuccess sets an
        // adapter; on error only the server message is toasted and the list stays as it was.
        RptCourseSignSchHisService.getStdCourseSumByStd(stdId, new OKHttpUtils.CallSeverAPIListener<GetStdCourseSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(mContext, message);
            }

            @Override
            public void onSuccess(Response response, GetStdCourseSumResult result) {
                data = result;
                // Each response gets a new adapter rather than updating an existing one.
                mAdapter = new MyBaseAdapter(result);
                mLv.setAdapter(mAdapter);
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    /**
     * Renders each StdCourseSum as one yml_signin_item row, reusing recycled rows through a
     * ViewHolder kept in the row's tag.
     */
    class MyBaseAdapter extends BaseAdapter {
        private GetStdCourseSumResult courseSumResult;

        public MyBaseAdapter(GetStdCourseSumResult courseSumResult) {
            this.courseSumResult = courseSumResult;
        }

        @Override
        public int getCount() {
            // Row count equals the summary list size, e.g. three courses give three rows.
            return courseSumResult.getStdCourseSumList().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so the click handler's id argument equals the list
            // index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are looked up only when a row is first inflated; recycled rows get their
            // holder back from the tag set below.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.yml_signin_item, null);
                holder.hideZone = (LinearLayout) convertView.findViewById(R.id.hide_zone);
                // The hide_zone part of the row layout is hidden once at inflation, and recycled
                // rows stay hidden because nothing shows it again.
                holder.hideZone.setVisibility(View.GONE);
                holder.courseNameTv = (TextView) convertView.findViewById(R.id.mTv_curriculumname);
                holder.shouldSignTv = (TextView) convertView.findViewById(R.id.mTv_should_sign);
                holder.hasSignTv = (TextView) convertView.findViewById(R.id.mTv_has_sign);
                holder.askLeaveTv = (TextView) convertView.findViewById(R.id.mTv_ask_leave);
                holder.lateTv = (TextView) convertView.findViewById(R.id.mTv_late);
                holder.leaveEarlyTv = (TextView) convertView.findViewById(R.id.mTv_leave_early);
                holder.notSignTv = (TextView) convertView.findViewById(R.id.mTv_not_sign);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StdCourseSum sum = courseSumResult.getStdCourseSumList().get(position);
            holder.courseNameTv.setText(sum.getCourseName());
            // Each count goes through String.valueOf so setText gets text; a bare int passed to
            // setText would be read as a string resource id.
            holder.shouldSignTv.setText(String.valueOf(sum.getShouldSignCnt()));
            holder.hasSignTv.setText(String.valueOf(sum.getSignCnt()));
            holder.askLeaveTv.setText(String.valueOf(sum.getLeaveCnt()));
            holder.lateTv.setText(String.valueOf(sum.getLateCnt()));
            holder.leaveEarlyTv.setText(String.valueOf(sum.getEarlyCnt()));
            holder.notSignTv.setText(String.valueOf(sum.getUnSignCnt()));
            return convertView;
        }

        private class ViewHolder {
            LinearLayout hideZone;
            TextView courseNameTv;
            TextView shouldSignTv;
            TextView hasSignTv;
            TextView askLeaveTv;
            TextView lateTv;
            TextView leaveEarlyTv;
            TextView notSignTv;
        }
    }

}
