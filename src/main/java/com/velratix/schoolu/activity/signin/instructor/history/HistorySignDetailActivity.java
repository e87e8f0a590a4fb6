/*
 * Shows one student's sign-in record for a single course: one row per class session with its time
 * span and first and last sign times. The student id, course id, course name and teacher name
 * arrive as intent extras in initData, which adds a teacher header to the list and requests the
 * detail list. initView only finds the list, and initData relies on that view already being
 * present. On success the adapter is set only if the result has at least one entry.
 */
package com.velratix.schoolu.activity.signin.instructor.history;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignSchHisService;
import com.velratix.schoolu.model.bo.StdSignDetailBO;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailResult;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Response;

/**
 * 学生单门课程的签到明细
 */
public class HistorySignDetailActivity extends BaseActivity {

    ListView mLv;
    GetStdSignDetailResult data;

    /**
     * Both ids fall back to -1 when the extra is missing, and that -1 is passed on to the request
     * unchanged.
     */
    private long stdId;
    private long courseId;
    private String title;
    private String tchName;


    /**
     * tchName starts as an empty string until initData overwrites it with the intent extra.
     */
    public HistorySignDetailActivity() {
        tchName = "";
    }

    @Override
    protected
    int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    @Override
    public String getActivityTitle() {
        // Returns the course name read from the intent; it is null until initData has run.
        return title;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initData() {

        stdId = getIntent().getLongExtra("stdId", -1);
        courseId = getIntent().getLongExtra("courseId", -1);
        title = getIntent().getStringExtra("courseName");
        tchName = getIntent().getStringExtra("tchName");

        // The header is built in code: 40dip high, text vertically centred, 18dip left padding.
        TextView headView = new TextView(mContext);
        headView.setHeight((int) getResources().getDimension(R.dimen.dimen_40_dip));
        headView.setText("授课老师：" + tchName);
        headView.setGravity(Gravity.CENTER_VERTICAL);
        headView.setPadding((int) getResources().getDimension(R.dimen.dimen_18_dip), 0, 0, 0);
        // The header is added here, before the callback sets any adapter. It takes list position
        // 0, so adapter rows start at list position 1.
        mLv.addHeaderView(headView);

        setTitle(title);


        RptCourseSignSchHisService.getStdSignDetailByCourse(stdId, courseId, new OKHttpUtils.CallSeverAPIListener<GetStdSignDetailResult>() {
            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.show(mContext, errMsg);
            }

            @Override
            public void onSuccess(Response response, GetStdSignDetailResult resObj) {

                data = resObj;
                // The adapter is set only for a non-null result with a non-empty list; otherwise
                // only the header is shown.
                if(resObj != null && resObj.getStdSignDetailList().size() > 0) {
                    mLv.setAdapter(new MyAdapter(resObj.getStdSignDetailList()));
                }
            }
        });
    }

    @Override
    protected void initView() {

        mLv = (ListView) findViewById(R.id.simple_lv);


    }


    class MyAdapter extends BaseAdapter {

        List<StdSignDetailBO> details;

        public MyAdapter(List<StdSignDetailBO> details) {
            this.details = details;
        }

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Both formatters are created on every getView call: one for the date, one for hours
            // and minutes.
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_detail_expand_child, null);
                holder.studentNameView =(TextView) convertView.findViewById(R.id.tv_student_name);
                holder.studentMajorView =(TextView) convertView.findViewById(R.id.tv_student_major);
                holder.classTimeView =(TextView) convertView.findViewById(R.id.tv_student_class);
                holder.firstSignTimeView =(TextView) convertView.findViewById(R.id.tv_start_sign_class_time);
                holder.lastSignTimeView =(TextView) convertView.findViewById(R.id.tv_end_sign_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row uses the sign-detail layout: its name view holds the sign status name and
            // its major view holds a fixed label.
            holder.studentNameView.setText(details.get(position).getSignStatusName());
            holder.studentMajorView.setText("上课时间：");
            // Date and begin time come from beginTime, end time from endTime. For example, a 08:00
            // start and a 09:40 end give the date followed by " 08:00-09:40".
            holder.classTimeView.setText(sdfDate.format(details.get(position).getBeginTime()) + " " + sdfTime.format(details.get(position).getBeginTime()) + "-" + sdfTime.format(details.get(position).getEndTime()));
            // A null first or last sign time is shown as "未签到" instead of a time, and each of the
            // two is checked on its own.
            if (details.get(position).getFirstSignTime()==null){
                holder.firstSignTimeView.setText("未签到");
            }else {
                holder.firstSignTimeView.setText(sdfTime.format(details.get(position).getFirstSignTime()));
            }
            if (details.get(position).getLastSignTime()==null){
                holder.lastSignTimeView.setText("未签到");
            }else {
                holder.lastSignTimeView.setText(sdfTime.format(details.get(position).getLastSignTime()));
            }

            return convertView;
        }

        private class ViewHolder {
            TextView studentNameView;
            TextView studentMajorView;
            TextView classTimeView;
            TextView firstSignTimeView;
            TextView lastSignTimeView;
        }
    }
}
