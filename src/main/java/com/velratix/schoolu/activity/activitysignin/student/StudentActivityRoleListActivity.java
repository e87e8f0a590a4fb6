/*
 * Student-side role list that adds sign-up and cancel buttons to each role row of an activity, on
 * top of ActivityRoleListActivity, which supplies the rows, roleListData, activityId and mContext.
 * Each row's button starts in one of three states taken from the bean's flags. Tapping sign-up
 * stores the tapped button and its role id, then opens SignUpActivity for a result;
 * onActivityResult uses that stored pair to switch the button to cancel. Cancelling sends the exit
 * request, and on success flips the same button back to sign-up and marks the bean as not joined,
 * so the bean's isExist flag and the button text stay in step.
 */
package com.velratix.schoolu.activity.activitysignin.student;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.activity.activitysignin.ActivityRoleListActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.ActivitySignHttpUtils;
import com.velratix.schoolu.model.bo.activitysign.ActivityDetailBO;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.ui.LoadingDialog;

import rx.Subscriber;

public class StudentActivityRoleListActivity extends ActivityRoleListActivity {
    /**
     * Request code for SignUpActivity; onActivityResult acts only on results carrying this code.
     */
    public final static int ENROLL_ACTIVITY = 1;
    /**
     * Values written to a bean's isExist flag: IS_EXIST_ACT means the student has joined the role,
     * NOT_EXIST_ACT means not.
     */
    public final static int IS_EXIST_ACT = 1;
    public final static int NOT_EXIST_ACT = 2;
    /**
     * Created on the first cancel tap and reused for later ones.
     */
    LoadingDialog mDialog;
    /**
     * The button last tapped and its role id, shared between the listeners and onActivityResult;
     * -1 means no sign-up has been started yet.
     */
    TextView mEnroll = null;
    long mRoleId = -1;

    @Override
    protected void initUserViewHolder(final ActivityDetailBO.ActRoleListBean roleListBean, ViewHolder holder) {
        // An isEnroll of 0 hides the button but keeps its space; otherwise an enrollAble of 0
        // shows a disabled "can't sign up" label on white, and a usable button reads cancel or
        // sign up according to isExist.
        if(roleListBean.getIsEnroll() == 0){
            holder.enrollButton.setVisibility(View.INVISIBLE);
        }else{
            holder.enrollButton.setVisibility(View.VISIBLE);
            if(roleListBean.getEnrollAble() == 0){
                holder.enrollButton.setText("无法报名");
                holder.enrollButton.setBackgroundResource(android.R.color.white);
                holder.enrollButton.setEnabled(false);
            }else{
                if(roleListBean.getIsExist() == IS_EXIST_ACT){
                    holder.enrollButton.setText("取消报名");
                    holder.enrollButton.setOnClickListener(cancelEnrollListener(roleListBean));
                }else{
                    holder.enrollButton.setText("报名");
                    holder.enrollButton.setOnClickListener(enrollListener(roleListBean));
                }
            }
        }
    }

    /**
     * The tapped view is captured here so the success path can relabel that exact button.
     */
    protected View.OnClickListener cancelEnrollListener(final ActivityDetailBO.ActRoleListBean roleListBean){
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mDialog == null) {
                    mDialog = new LoadingDialog(mContext);
                }
                mDialog.show();
                // The exit request is keyed by the whole activity's id, not the role's; each
                // result arrives through onNext, which forwards to onCancelEnrollSuccess.
                ActivitySignHttpUtils.exitActivity(activityId)
                        .subscribe(new Subscriber<EmptyResult>() {
                            public void onCancelEnrollSuccess(EmptyResult emptyResult) {
                                mDialog.dismiss();
                                ToastUtils.showToast(mContext, "取消报名成功");
                                mEnroll = (TextView) v;
                                mRoleId = roleListBean.getActRoleId();
                                // Flag and listener are changed together, so the next tap on this
                                // button starts a new sign-up.
                                updateIsExist(roleListBean, NOT_EXIST_ACT);
                                mEnroll.setText("报名");
                                mEnroll.setOnClickListener(enrollListener(roleListBean));
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mDialog.dismiss();
                                String error;
                                // Server rejections show their own description; any other failure
                                // shows a generic client-error message.
                                if (e instanceof HttpRejectException) {
                                    error = ((HttpRejectException) e).getErrorDescription();
                                } else {
                                    error = "客户端错误";
                                }
                                ToastUtils.showToast(mContext, error);
                            }

                            @Override
                            public void onNext(EmptyResult emptyResult) {
                                onCancelEnrollSuccess(emptyResult);
                            }
                        });
            }
        };
    }

    protected void updateIsExist(ActivityDetailBO.ActRoleListBean actRoleListBean, int isExist) {
        actRoleListBean.setIsExist(isExist);
    }

    /**
     * The button and role id are saved before leaving the screen, because the result callback has
     * no other way to know which row was signed up.
     */
    protected View.OnClickListener enrollListener(final ActivityDetailBO.ActRoleListBean roleListBean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnroll = (TextView) v;
                mRoleId = roleListBean.getActRoleId();
                Intent intent = new Intent(mContext, SignUpActivity.class);
                intent.putExtra("actRoleId",mRoleId);
                startActivityForResult(intent, ENROLL_ACTIVITY);
            }
        };
    }

    /**
     * Linear search of roleListData; returns null when the list is null or no role has this id.
     */
    public ActivityDetailBO.ActRoleListBean getRoleByRoleId(long id){
        if(roleListData != null){
            for(ActivityDetailBO.ActRoleListBean actRole : roleListData){
                if(actRole.getActRoleId() == id){
                    return actRole;
                }
            }
        }
        return null;
    }

    @Override
    protected boolean isStudent() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ENROLL_ACTIVITY) {
            switch (resultCode) {
                case RESULT_OK:
                    // Skips when no sign-up tap was recorded, so a stray result cannot relabel an
                    // unknown button.
                    if (mEnroll == null || mRoleId == -1) {
                        break;
                    }
                    mEnroll.setText("取消报名");
                    // The bean is looked up again by id; if it is missing, the text still changes
                    // but the flag and listener stay as they were.
                    ActivityDetailBO.ActRoleListBean roleListBean = getRoleByRoleId(mRoleId);
                    if(roleListBean != null){
                        updateIsExist(roleListBean, IS_EXIST_ACT);
                        mEnroll.setOnClickListener(cancelEnrollListener(roleListBean));
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
