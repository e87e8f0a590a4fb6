/*
 * Student view of an activity's details, fetched with the student-specific request. For the
 * student's own activity it adds a sign-in button that opens a role picker. Confirming a role
 * opens map sign-in, but only if the current time falls inside the sign window around the start or
 * end. The dialog callbacks and canSign share signRoleId and signType, and canSign sets signType
 * as a side effect just before the jump reads it.
 */
package com.velratix.schoolu.activity.activitysignin.student;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velratix.schoolu.activity.activitysignin.ActivityDetailActivity;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.bo.activitysign.ActivityDetailBO;
import com.velratix.schoolu.model.dto.response.activitysign.ActivityDetailDTO;

import java.util.Date;

import rx.Observable;

public class StudentActivityDetailActivity extends ActivityDetailActivity {

    @Override
    protected void initUserData() {
        // isSelfAct comes from the base class; other students get no sign-in button.
        if (isSelfAct) {
            setRightItem("签到");
            rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRoleChoose();
                }
            });
        }
    }

    @Override
    protected Intent nextActivityIntent() {
        Intent intent = new Intent(mContext, StudentActivityRoleListActivity.class);
        // The role list is passed on as a JSON string built with CommonUtils.jsonConverter.
        intent.putExtra("roleList", CommonUtils.jsonConverter.toJson(data.getActivityDetail().getActRoleList()));
        return intent;
    }

    @Override
    protected Observable<ActivityDetailDTO> requestData(long actId) {
        return ActivitySignHttpUtils.getActivityDetailForStd(actId);
    }

    @Override
    protected void initUserView() {
    }

    /**
     * signRoleId stays -1 until a role is picked; signType 1 means start sign-in and 2 means end
     * sign-in, as set by canSign.
     */
    long signRoleId = -1;
    int signType = 1;

    /**
     * Window sizes are minutes from the server, and the larger of before and after applies on both
     * sides. For example, with start 9:00, before "10" and after "5", a check at 8:55 gives 300000
     * ms ≤ 600000 ms, so signType becomes 1.
     */
    public boolean canSign() {
        try {
            long beginTime = data.getActivityDetail().getBeginTime().getTime();
            long endTime = data.getActivityDetail().getEndTime().getTime();
            long currentTime = new Date().getTime();
            int beginBefore = Integer.parseInt(data.getActivityDetail().getSignActivityBeginBefore());
            int beginAfter = Integer.parseInt(data.getActivityDetail().getSignActivityBeginAfter());
            int endBefore = Integer.parseInt(data.getActivityDetail().getSignActivityEndBefore());
            int endAfter = Integer.parseInt(data.getActivityDetail().getSignActivityEndAfter());
            long beginDelta = Math.abs(beginTime - currentTime);
            long endDelta = Math.abs(endTime - currentTime);
            // The start window is checked first, so when both windows cover the current time it is
            // a start sign-in.
            if (beginDelta <= Math.max(beginBefore, beginAfter) * 60000) {
                signType = 1;
            } else if (endDelta <= Math.max(endBefore, endAfter) * 60000) {
                signType = 2;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    protected void showRoleChoose() {
        // The roles are copied into an array so the dialog callbacks can look them up by the index
        // they are given.
        ActivityDetailBO.ActRoleListBean[] roleListBean = new ActivityDetailBO.ActRoleListBean[data.getActivityDetail().getActRoleList().size()];
        data.getActivityDetail().getActRoleList().toArray(roleListBean);
        String[] roleNameList = new String[roleListBean.length];
        ActivityDetailBO.ActRoleListBean signRole = null;
        // With no roles, no dialog appears at all.
        if (roleListBean != null && roleListBean.length != 0) {
            // The first role is preselected to match checked index 0, so confirming without a tap
            // uses it.
            signRole = roleListBean[0];
            signRoleId = signRole.getActRoleId();
            for (int i = 0; i < roleListBean.length; i++) {
                roleNameList[i] = roleListBean[i].getActRoleName();
            }
            new AlertDialog.Builder(mContext)
                    .setTitle("选择签到角色")//设置对话框标题
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // canSign runs when the student confirms, so the time and signType
                            // reflect that moment.
                            if (canSign()) {
                                ActSignMapActivity.jumpToActivity(mContext, data.getActivityDetail().getAddressId(), signRoleId, signType);
                            } else {
                                ToastUtils.showToast(mContext, "签到尚未开始");
                            }
                        }
                    })
                    .setSingleChoiceItems(roleNameList, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This updates the shared field that the confirm handler reads.
                            signRoleId = roleListBean[which].getActRoleId();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    } ).show();
        }
    }
}
