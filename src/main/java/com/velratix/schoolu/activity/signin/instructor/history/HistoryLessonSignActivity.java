/*
 * Loads the signed-in user's sign-in totals per class and lists one row per class with its name
 * and six counts. initView finds the list and sends the request; on success the result is kept in
 * data and a new adapter is bound to it. initData attaches a click handler that opens the
 * per-class detail screen with the tapped class's id and name. The click handler reads data, which
 * is filled only after the request succeeds.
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
import com.velratix.schoolu.http.RptCourseSignSchCurService;
import com.velratix.schoolu.model.bo.sign.course.ClassSum;
import com.velratix.schoolu.model.dto.response.sign.GetClassSumResult;

import okhttp3.Response;

/**
 * 按班级汇总的历史签到记录
 */
public class HistoryLessonSignActivity extends BaseActivity {

    ListView mLv;
    MyBaseAdapter mAdapter;
    /**
     * Held so the click handler can look up the tapped class; null until the request succeeds, and
     * rows exist only after that.
     */
    GetClassSumResult data;

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    @Override
    public String getActivityTitle() {
        return "历史记录";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initData() {

        // Positions index classSumList directly; this list has no header view, so row positions
        // match list indexes. mLv must already be found by initView when this runs.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HistorySignDetailsStdActivity.class);
                intent.putExtra("classId", data.getClassSumList().get(position).getClassId());
                intent.putExtra("className", data.getClassSumList().get(position).getClassName());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initView() {
        // The list is found before the request is sent because the success callback sets its
        // adapter.
        mLv = (ListView) findViewById(R.id.simple_lv);
        //请求界面数据
        RptCourseSignSchCurService.getClassSumOfUser(new OKHttpUtils.CallSeverAPIListener<GetClassSumResult>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // On error only a toast is shown; no adapter is set, so the list stays empty.
                ToastUtils.show(mContext, errMsg);
            }

            @Override
            public void onSuccess(Response response, GetClassSumResult resObj) {

                data = resObj;
                // Each success replaces the adapter, so the rows always reflect the latest result.
                mAdapter = new MyBaseAdapter(resObj);
                mLv.setAdapter(mAdapter);

            }
        });
    }


    class MyBaseAdapter extends BaseAdapter {

        private GetClassSumResult classSumResult;

        private class ViewHolder {
            TextView classNameView;
            TextView shouldSignView;
            TextView hasSignView;
            TextView askLeaveView;
            TextView lateView;
            TextView leaveEarlyView;
            TextView notSignView;
            LinearLayout hideZone;
        }

        public MyBaseAdapter(GetClassSumResult classSumResult) {
            this.classSumResult = classSumResult;
        }

        @Override
        public int getCount() {
            return classSumResult.getClassSumList().size();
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.yml_signin_item, null);
                holder.hideZone = (LinearLayout) convertView.findViewById(R.id.hide_zone);
                // The hidden zone is collapsed only when a row is inflated; nothing here shows it
                // again, so recycled rows keep it hidden too.
                holder.hideZone.setVisibility(View.GONE);
                holder.classNameView = (TextView) convertView.findViewById(R.id.mTv_curriculumname);
                holder.shouldSignView = (TextView) convertView.findViewById(R.id.mTv_should_sign);
                holder.hasSignView = (TextView) convertView.findViewById(R.id.mTv_has_sign);
                holder.askLeaveView = (TextView) convertView.findViewById(R.id.mTv_ask_leave);
                holder.lateView = (TextView) convertView.findViewById(R.id.mTv_late);
                holder.leaveEarlyView = (TextView) convertView.findViewById(R.id.mTv_leave_early);
                holder.notSignView = (TextView) convertView.findViewById(R.id.mTv_not_sign);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every count goes through String.valueOf, because setText with an int would be read
            // as a string resource id.
            ClassSum classSum = classSumResult.getClassSumList().get(position);
            holder.classNameView.setText(classSum.getClassName());
            holder.shouldSignView.setText(String.valueOf(classSum.getShouldSignCnt()));
            holder.hasSignView.setText(String.valueOf(classSum.getSignCnt()));
            holder.askLeaveView.setText(String.valueOf(classSum.getLeaveCnt()));
            holder.lateView.setText(String.valueOf(classSum.getLateCnt()));
            holder.leaveEarlyView.setText(String.valueOf(classSum.getEarlyCnt()));
            holder.notSignView.setText(String.valueOf(classSum.getUnSignCnt()));

            return convertView;
        }
    }
}
