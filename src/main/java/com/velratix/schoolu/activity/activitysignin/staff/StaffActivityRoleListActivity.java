/*
 * Staff version of the role list. For each role, it hides the enroll button when getIsEnroll is 0.
 * Otherwise, the button opens StaffActivityEnrollList for that role's actRoleId. isStudent returns
 * false for the base class.
 */
package com.velratix.schoolu.activity.activitysignin.staff;

import android.content.Intent;
import android.view.View;

import com.velratix.schoolu.activity.activitysignin.ActivityRoleListActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.model.bo.activitysign.ActivityDetailBO;

public class StaffActivityRoleListActivity extends ActivityRoleListActivity {
    @Override
    protected void initUserViewHolder(final ActivityDetailBO.ActRoleListBean bean, ViewHolder holder) {
        if (bean.getIsEnroll()==0){
            // INVISIBLE rather than GONE keeps the button's space, so rows stay aligned.
            holder.enrollButton.setVisibility(View.INVISIBLE);
        }else {
            holder.enrollButton.setVisibility(View.VISIBLE);
            holder.enrollButton.setText("查看报名情况");
            holder.enrollButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A role with zero students shows a toast instead of opening a list that would
                    // only show its no-data state.
                    if (bean.getStdCnt()>0){
                        Intent intent = new Intent(mContext, StaffActivityEnrollList.class);
                        intent.putExtra("actRoleId", bean.getActRoleId());
                        startActivity(intent);
                    }else {
                        ToastUtils.toast(mContext, "该角色下没有任何数据");
                    }
                }
            });
        }
    }

    @Override
    protected boolean isStudent() {
        return false;
    }
}
