/*
 * Lists the student's courses with sign-in totals and opens CurriculumRecordActivity for the
 * course that is tapped. initView calls autoRefresh, and requestData, which is also bound to
 * pull-to-refresh, fetches the summary. On success it stores stdSignDetailSum, then refreshLayout
 * binds a new adapter and re-registers the listeners. On failure the listeners are registered
 * anyway so that pull-to-refresh still works. Each row shows the course name, the teacher and
 * counts of expected, completed, late, early-leave, unsigned and leave sign-ins.
 */
package com.velratix.schoolu.activity.signin.student;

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
import com.velratix.schoolu.http.RptCourseSignStdHisService;
import com.velratix.schoolu.model.bo.StdCourseSumBO;
import com.velratix.schoolu.model.dto.response.sign.GetStdSignDetailSum;

import okhttp3.Response;

public class SignHistoryRecordActivity extends RequestBaseActivity {


    private ListView courseListLv;
    /**
     * These activity fields are reassigned inside getView for every row, so they only ever hold
     * the views of the row bound last.
     */
    private TextView coureseNameTv;
    private TextView teacherNameTv;
    private TextView shouldsignNumberTv;
    private TextView hasSignNumberTv;
    private TextView lateNumberTv;
    private TextView leaveEarlyNumberTv;
    private TextView notSignNunmberTv;
    private TextView askLeaveNumberTv;
    SwipeRefreshLayout mSrl;
    /**
     * Null until the first successful request; both the adapter and the item-click handler index
     * into it.
     */
    GetStdSignDetailSum stdSignDetailSum;


    @Override
    protected boolean getLastActivityData() {
        // This screen needs no extras from the caller.
        return false;
    }

    @Override
    protected void initView() {
        courseListLv = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        autoRefresh(mSrl);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // The position indexes the same list the adapter shows. "courseId" and "courseName" are
        // the keys CurriculumRecordActivity reads for its request and its title.
        courseListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SignHistoryRecordActivity.this, CurriculumRecordActivity.class);
                intent.putExtra("courseId", stdSignDetailSum.getStdCourseDetailList().get(position).getCourseId());
                intent.putExtra("courseName", stdSignDetailSum.getStdCourseDetailList().get(position).getCourseName());
                startActivity(intent);
            }
        });

        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(mSrl);
            }
        });
    }

    @Override
    protected void refreshLayout() {
        // Unlike CurriculumRecordActivity, this method does not reset the content view, so these
        // lookups return the existing views.
        courseListLv = (ListView) findViewById(R.id.mLv);
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        myAdapter adapter = new myAdapter(stdSignDetailSum);
        courseListLv.setAdapter(adapter);
        // The set-listener calls replace any earlier listener, so calling this after every refresh
        // does not stack handlers.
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
    public String getActivityTitle() {
        return "课程列表";
    }

    private class myAdapter extends BaseAdapter {
        private GetStdSignDetailSum sumData;
        private LayoutInflater inflater;


        public myAdapter(GetStdSignDetailSum sumData) {
            this.sumData = sumData;
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return sumData.getStdCourseDetailList().size();
        }

        @Override
        public Object getItem(int position) {
            return sumData.getStdCourseDetailList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; with no holder, the
            // lookups below run on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.std_sign_detail_sum_item, null);

            }

            coureseNameTv = (TextView) convertView.findViewById(R.id.course_name);
            //教师姓名
            teacherNameTv = (TextView) convertView.findViewById(R.id.tec_name);
            //应签到
            shouldsignNumberTv = (TextView) convertView.findViewById(R.id.should_sign_cnt);
            //已签到
            hasSignNumberTv = (TextView) convertView.findViewById(R.id.has_sign_cnt);
            //迟到
            lateNumberTv = (TextView) convertView.findViewById(R.id.late_cnt);
            //早退
            leaveEarlyNumberTv = (TextView) convertView.findViewById(R.id.leave_early_cnt);
            //未签到
            notSignNunmberTv = (TextView) convertView.findViewById(R.id.unsign_cnt);
            //请假
            askLeaveNumberTv = (TextView) convertView.findViewById(R.id.ask_leave_cnt);
            //数据
            coureseNameTv.setText(sumData.getStdCourseDetailList().get(position).getCourseName());
            teacherNameTv.setText(sumData.getStdCourseDetailList().get(position).getTchName());
            // Each count gets its label, and some end with " | " as a separator; for example, 10
            // expected and 8 signed read "应签到：10" and "已签到：8 | ".
            shouldsignNumberTv.setText("应签到：" + sumData.getStdCourseDetailList().get(position).getShouldSignCnt());
            hasSignNumberTv.setText("已签到：" + sumData.getStdCourseDetailList().get(position).getSignCnt() + " | ");
            askLeaveNumberTv.setText("请假：" + sumData.getStdCourseDetailList().get(position).getLeaveCnt());
            lateNumberTv.setText("迟到：" + sumData.getStdCourseDetailList().get(position).getLateCnt() + " | ");
            leaveEarlyNumberTv.setText("早退：" + sumData.getStdCourseDetailList().get(position).getEarlyCnt() + " | ");
            notSignNunmberTv.setText("未签到：" + sumData.getStdCourseDetailList().get(position).getUnSignCnt());

            return convertView;
        }
    }

    @Override
    protected void requestData(final SwipeRefreshLayout layout) {
        RptCourseSignStdHisService.getStdCourseSum(new OKHttpUtils.CallSeverAPIListener<GetStdSignDetailSum>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure the spinner stops and the base failure handling runs. Listeners are
                // then registered, because refreshLayout may never have run. A fixed retry message
                // is shown instead of the server's text.
                layout.setRefreshing(false);
                handleRequestFail();
                setListener();
                ToastUtils.toast(mContext,"请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, GetStdSignDetailSum getStdSignDetailSum) {
                // The result must be stored before refreshLayout, because the new adapter is built
                // from this field.
                stdSignDetailSum = getStdSignDetailSum;
                isHasRequestSuccess = true;
                layout.setRefreshing(false);
                refreshLayout();
            }
        });
    }
}
