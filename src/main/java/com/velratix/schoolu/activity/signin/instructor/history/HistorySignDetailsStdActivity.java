/*
 * Lists per-student sign-in totals for one class and opens the per-course screen for the tapped
 * student. initData reads classId and className from the launching Intent, titles the screen,
 * requests the class's student summaries from RptCourseSignSchHisService, and registers the row
 * click handler. The async success callback stores the result in data and binds a new
 * MyBaseAdapter. A tap forwards the student's stdId and stdName under the keys that
 * HistorySignDetailClassActivity reads.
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
import com.velratix.schoolu.model.bo.sign.course.StdSum;
import com.velratix.schoolu.model.dto.response.sign.GetStdSumResult;

import okhttp3.Response;

public class HistorySignDetailsStdActivity extends BaseActivity {
    MyBaseAdapter mAdapter;
    ListView mLv;
    /**
     * Shared by the adapter and the click handler; both index the same list by row position.
     */
    GetStdSumResult data;
    private long classId;
    private String className;

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Defaults to -1 when no classId extra was sent, and that value goes to the service as is.
        classId=getIntent().getLongExtra("classId",-1l);
        className=getIntent().getStringExtra("className");
        setTitle(className);
        RptCourseSignSchHisService.getStdSumByClass(classId, new OKHttpUtils.CallSeverAPIListener<GetStdSumResult>() {
            @Override
            public void onError(int errorCode, String message) {
                // int plus String concatenates with no separator, so error code 500 with message
                // "fail" shows "500fail".
                ToastUtils.showToast(mContext, errorCode + message);
            }

            @Override
            public void onSuccess(Response response, GetStdSumResult result) {
                data = result;
                mAdapter = new MyBaseAdapter(result);
                mLv.setAdapter(mAdapter);
            }
        });
        // Registered right after the request is sent, before any data arrives; it uses mLv, so
        // initView must already have run.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemId below returns the position, so for each adapter row id equals the
                // index used in the lookups.
                if(id!=-1){
                    Intent intent=new Intent(mContext, HistorySignDetailClassActivity.class);
                    // The stdId and stdName keys match the extras HistorySignDetailClassActivity
                    // reads in its initView.
                    intent.putExtra("stdId", data.getStdSumList().get(position).getStdId());
                    intent.putExtra("stdName", data.getStdSumList().get(position).getStdName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mLv = (ListView) findViewById(R.id.simple_lv);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }


    /**
     * Renders each StdSum as one yml_signin_item row, using the ViewHolder kept in the row's tag
     * to avoid repeated view lookups.
     */
    class MyBaseAdapter extends BaseAdapter {
        private GetStdSumResult stdSumResult;

        public MyBaseAdapter(GetStdSumResult stdSumResult) {
            this.stdSumResult = stdSumResult;
        }


        @Override
        public int getCount() {
            // One row per student, e.g. a class of 30 summaries gives 30 rows.
            return stdSumResult.getStdSumList().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are found only on first inflation; a recycled row brings its holder back
            // through getTag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.yml_signin_item, null);
                holder.hideZone = (LinearLayout) convertView.findViewById(R.id.hide_zone);
                // The row layout is shared with the per-course list, and its hide_zone part is
                // hidden here once per inflated row.
                holder.hideZone.setVisibility(View.GONE);
                // The student name goes into the view the layout uses for the course name, since
                // both lists share the row layout.
                holder.stdNameTv = (TextView) convertView.findViewById(R.id.mTv_curriculumname);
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
            StdSum sum = stdSumResult.getStdSumList().get(position);
            holder.stdNameTv.setText(sum.getStdName());
            // String.valueOf turns each count into text so setText does not treat it as a resource
            // id.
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
            TextView stdNameTv;
            TextView shouldSignTv;
            TextView hasSignTv;
            TextView askLeaveTv;
            TextView lateTv;
            TextView leaveEarlyTv;
            TextView notSignTv;
        }
    }


}
