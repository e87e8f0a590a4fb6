/*
 * Lists the roles of one activity. The roles come as a JSON array in the "roleList" Intent extra,
 * and Gson decodes them into ActRoleListBean objects. The activity id is taken from the first
 * role. A BaseAdapter renders one recycled row per role, putting placeholder texts in place of
 * zero or missing values. It then hands each row to the subclass hook initUserViewHolder for
 * user-specific parts.
 */
package com.velratix.schoolu.activity.activitysignin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.bo.activitysign.ActivityDetailBO;

import java.text.SimpleDateFormat;

public abstract class ActivityRoleListActivity extends BaseActivity {
    private ListView roleList;
    /**
     * Null until getLastActivityData runs, and stays null when the extra is absent.
     */
    protected ActivityDetailBO.ActRoleListBean[] roleListData = null;
    /**
     * Stays 0 when the decoded array is null or empty.
     */
    public long activityId;

    /**
     * Caches a row's views and is stored as the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView roleName;
        public TextView limitNum;
        public TextView rangeName;
        public TextView points;
        public TextView enrollTime;
        public TextView hasEnrollNum;
        public TextView enrollButton;

        protected ViewHolder() {}
    }

    @Override
    public String getActivityTitle() {
        return "参加详情";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    @Override
    protected void initView() {
        roleList = (ListView) findViewById(R.id.simple_lv);
    }

    protected void getLastActivityData() {
        roleListData = CommonUtils.gson.fromJson(getIntent().getStringExtra("roleList"),
                ActivityDetailBO.ActRoleListBean[].class);
        if (roleListData != null && roleListData.length > 0)
            activityId = roleListData[0].getActivityId();
    }

    @Override
    protected void initData() {
        // The data must be decoded before setAdapter, because the adapter reads roleListData
        // directly. This step also relies on roleList already being found in initView.
        getLastActivityData();
        // Removing the divider drawable while keeping a 10dip height leaves a blank gap between
        // rows.
        roleList.setDivider(null);
        roleList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen_10_dip));
        roleList.setAdapter(new MyBaseAdapter());
    }

    protected abstract boolean isStudent();

    protected abstract void initUserViewHolder(ActivityDetailBO.ActRoleListBean data, ViewHolder holder);

    private class MyBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return roleListData.length;
        }

        @Override
        public Object getItem(int position) {
            return roleListData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            ActivityDetailBO.ActRoleListBean data = roleListData[position];
            // When a row is recycled its holder is reused, and every field below is rewritten, so
            // no stale values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.role_sign_up_detail_activity, null);
                holder = new ViewHolder();
                holder.enrollButton = (TextView) convertView.findViewById(R.id.enroll);
                holder.roleName = (TextView) convertView.findViewById(R.id.role_name);
                holder.limitNum = (TextView) convertView.findViewById(R.id.enroll_num_limit);
                holder.rangeName = (TextView) convertView.findViewById(R.id.enroll_range);
                holder.hasEnrollNum = (TextView) convertView.findViewById(R.id.has_enroll_num);
                holder.points = (TextView) convertView.findViewById(R.id.points);
                holder.enrollTime = (TextView) convertView.findViewById(R.id.enroll_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.roleName.setText(data.getActRoleName());
            // A limit of 0 means unlimited.
            if (data.getLimitNum() == 0) {
                holder.limitNum.setText("无限制");
            } else {
                holder.limitNum.setText(data.getLimitNum() + "");
            }

            // Zero points shows "无加分"; any other value prints as a float, so 2 shows "2.0".
            if (data.getPointsNum() == 0.0f) {
                holder.points.setText("无加分");
            } else {
                holder.points.setText(data.getPointsNum() + "");
            }

            // If either enrollment bound is missing, the role needs no sign-up, and both the time
            // and count views say so.
            if (data.getEnrollBeginTime() == null || data.getEnrollEndTime() == null) {
                holder.enrollTime.setText("无需报名");
                holder.hasEnrollNum.setText("无需报名");
            } else {
                holder.enrollTime.setText(format.format(data.getEnrollBeginTime()) + " - " + format.format(data.getEnrollEndTime()));
                holder.hasEnrollNum.setText("已有" + data.getStdCnt() + "人报名");
            }

            if (!TextUtils.isEmpty(data.getRangeName())) {
                holder.rangeName.setText(data.getRangeName());
            } else {
                holder.rangeName.setText("不限制");
            }

            // The subclass hook runs last, so it can override any text set above; enrollButton is
            // left entirely to it.
            initUserViewHolder(data, holder);
            return convertView;
        }

    }
}
