/*
 * Shows a teacher the sign-in totals for one course day, with one row per class, and opens a
 * per-student detail screen for a chosen class or for the whole course. initView reads the day id
 * from the launching intent and starts a pull-to-refresh load. requestData fetches the summary for
 * that day and stores it in datas. A successful response calls refreshLayout, which rebuilds the
 * screen, binds a new adapter to datas and attaches the click and refresh listeners. A failed
 * response stops the spinner, shows a toast and hands off to the base class failure handling.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.RequestBaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RptCourseSignTchCurService;
import com.velratix.schoolu.model.bo.TchCourseClassBO;
import com.velratix.schoolu.model.dto.response.sign.GetTchCourseClassSum;

import okhttp3.Response;

/**
 * 课程班级签到情况
 */
public class ClassSignActivity extends RequestBaseActivity {
    private ListView mListView;
    /**
     * Latest summary from the server; within this file it is set only in onSuccess, just before
     * refreshLayout builds the adapter from it.
     */
    GetTchCourseClassSum datas;
    private MyBaseAdapter mAdapter;
    /**
     * Day whose totals are requested; it is -1 when the launching intent has no "dayNumId" extra.
     */
    int dayNumId;
    SwipeRefreshLayout mSrl;
    private RelativeLayout rlTotalSignDetail;
    @Override
    public String getActivityTitle() {
        return getIntent().getStringExtra("courseName");
    }

    @Override
    protected boolean getLastActivityData() {
        // Called from initView so that dayNumId is set before autoRefresh starts a request that
        // sends it.
        dayNumId =  getIntent().getIntExtra("dayNumId",-1);
        return true;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initView() {
        getLastActivityData();
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        autoRefresh(mSrl);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshLayout() {
        // Setting the content view again replaces the whole hierarchy, so every view reference
        // below must be found again.
        setContentView(setContentViewResId());
        mListView = (ListView) findViewById(R.id.every_class_detail);
        rlTotalSignDetail = (RelativeLayout) findViewById(R.id.rl_total_sign_detail);
        // The earlier SwipeRefreshLayout was discarded by setContentView, so the field must point
        // at the new one before setListener attaches onRefresh to it.
        mSrl = (SwipeRefreshLayout) findViewById(R.id.pull_down_refresh_srl);
        // A new adapter is built on each successful load, so the list always shows the latest
        // datas.
        mAdapter = new ClassSignActivity.MyBaseAdapter(mContext,datas);
        mListView.setAdapter(mAdapter);
        setListener();
    }

    @Override
    protected void requestData(final SwipeRefreshLayout srl) {
        RptCourseSignTchCurService.getTchCourseClassSum(new OKHttpUtils.CallSeverAPIListener<GetTchCourseClassSum>() {
            @Override
            public void onSuccess(Response response,GetTchCourseClassSum entity) {
                datas = entity;
                // The spinner is stopped before the layout is rebuilt, because refreshLayout
                // replaces the srl view that this callback holds.
                srl.setRefreshing(false);
                isHasRequestSuccess = true;
                refreshLayout();
            }
            @Override
            public void onError(int errorCode,String msg) {
                srl.setRefreshing(false);
                ToastUtils.toast(mContext, "请求失败，请稍后重试");
                handleRequestFail();
            }
        },dayNumId);
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.class_sign_activity_list;
    }

    @Override
    protected void setListener() {
        //查看全班签到情况
        if(rlTotalSignDetail!=null) {
            rlTotalSignDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ClassSignActivity.this, SignDetailEveryoneActivity.class);
                    // A classId of -1 asks for the whole course rather than one class. The day is
                    // sent under the key "dayNumbId", not the "dayNumId" key this activity reads.
                    intent.putExtra("classId", -1);
                    intent.putExtra("dayNumbId", dayNumId);
                    startActivity(intent);
                }
            });
        }
        if(mListView!=null){
                //查看签到情况
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemId returns the position, so adapter rows have ids of 0 or more, and
                    // only rows with id -1 are ignored. For the third row, position and id are
                    // both 2, and element 2 of the summary list gives the class sent on.
                    if(id!=-1){
                        Intent intent1 = new Intent(ClassSignActivity.this, SignDetailEveryoneActivity.class);
                        intent1.putExtra("classId", datas.getTchCourseClassSumList().get(position).getClassId());
                        intent1.putExtra("className", datas.getTchCourseClassSumList().get(position).getClassName());
                        intent1.putExtra("dayNumbId", dayNumId);
                        startActivity(intent1);
                    }
                }
            });
        }

        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing runs the same request again; on success the layout and this listener
                // are rebuilt.
                requestData(mSrl);
            }
        });
    }

    /**
     * Maps each entry of the summary list to one row, and the position doubles as the row id.
     */
    private class MyBaseAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private GetTchCourseClassSum sum;
        /**
         * One holder field is shared across rows and is reassigned on each getView call, so it is
         * only valid during that call.
         */
        private MyBaseAdapter.ViewHolder holder;
        private Context context;

        public MyBaseAdapter(Context context, GetTchCourseClassSum sum){
            this.sum = sum;
            this.context = context;
        }
        @Override
        public int getCount() {
            return sum.getTchCourseClassSumList().size();
        }

        @Override
        public Object getItem(int i) {
            return sum.getTchCourseClassSumList().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            inflater = LayoutInflater.from(context);
            if (view == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the row root ignores the layout params set in
                // the item XML.
                view = inflater.inflate(R.layout.yml_signin_item, null);
                holder.courseName = (TextView) view.findViewById(R.id.mTv_curriculumname);
                holder.week = (TextView) view.findViewById(R.id.mTv_week);

                holder.startTime = (TextView) view.findViewById(R.id.mTv_starttime);
                holder.endTime = (TextView) view.findViewById(R.id.mTv_endtime);
                holder.className = (TextView) view.findViewById(R.id.mTv_class);
                holder.shouldSignCnt = (TextView) view.findViewById(R.id.mTv_should_sign);
                holder.signCnt = (TextView) view.findViewById(R.id.mTv_has_sign);
                holder.leaveCnt = (TextView) view.findViewById(R.id.mTv_ask_leave);
                holder.lateCnt = (TextView) view.findViewById(R.id.mTv_late);
                holder.leaveEarlyCnt = (TextView) view.findViewById(R.id.mTv_leave_early);
                holder.unSignCnt = (TextView) view.findViewById(R.id.mTv_not_sign);
                holder.hideZone = (LinearLayout) view.findViewById(R.id.hide_zone);
                view.setTag(holder);
            } else {
                // A recycled row keeps its holder in the view tag, so the findViewById lookups run
                // only once per row view.
                holder = (MyBaseAdapter.ViewHolder) view.getTag();
            }
            // This reusable row layout has an extra area that is hidden here, including on
            // recycled rows.
            holder.hideZone.setVisibility(View.GONE);
            // In this list the course name field shows the class name of the row.
            holder.courseName.setText(sum.getTchCourseClassSumList().get(position).getClassName());
            // Adding "" turns each count into text, so setText gets a CharSequence. An int would
            // select the overload that takes a string resource id.
            holder.shouldSignCnt.setText(sum.getTchCourseClassSumList().get(position).getShoulSignCnt() + "");
            holder.signCnt.setText(sum.getTchCourseClassSumList().get(position).getSignCnt() + "");
            holder.leaveCnt.setText(sum.getTchCourseClassSumList().get(position).getLeaveCnt() + "");
            holder.lateCnt.setText(sum.getTchCourseClassSumList().get(position).getLateCnt() + "");
            holder.leaveEarlyCnt.setText(sum.getTchCourseClassSumList().get(position).getEarlyCnt() + "");
            holder.unSignCnt.setText(sum.getTchCourseClassSumList().get(position).getUnSignCnt() + "");


            return view;
        }

        protected class ViewHolder {
            TextView courseName;
            TextView week;
            TextView startTime;
            TextView endTime;
            TextView className;
            TextView shouldSignCnt;
            TextView signCnt;
            TextView lateCnt;
            TextView leaveEarlyCnt;
            TextView unSignCnt;
            TextView leaveCnt;
            LinearLayout hideZone;
        }
    }

}
