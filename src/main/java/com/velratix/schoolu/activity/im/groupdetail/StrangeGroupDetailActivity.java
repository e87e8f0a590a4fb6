/*
 * Sets up the group detail screen with a single button that sends a join request through
 * IMHttpUtils.addGroupReq with a fixed message. It hides the member list, the second button and
 * the settings layout. On success it toasts a confirmation and finishes; on failure it shows the
 * server message and stays open.
 */
package com.velratix.schoolu.activity.im.groupdetail;

import android.view.View;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import okhttp3.Response;

/**
 * 陌生群详情界面
 */
public class StrangeGroupDetailActivity extends BaseGroupDetailActivity {
    protected static final String TAG = StrangeGroupDetailActivity.class.getSimpleName();

    @Override
    public String getActivityTitle() {
        return "群组详情";
    }

    @Override
    void initDataAndView() {
        memberLy.setVisibility(View.GONE);

        // 设置第一个按钮属性
        firstBtn.setText("申请加群");
        firstBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request fires straight from the tap, with no confirmation dialog. The
                // progress dialog stays up until either callback dismisses it.
                mDialog.show();
                IMHttpUtils.addGroupReq(groupInfo.getGroupId(), "申请加群",new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int status, String msg) {
                            mDialog.dismiss();
                            ToastUtils.toast(mContext, msg);
                    }
                    @Override
                    public void onSuccess(Response response, EmptyResult object) {
                            // finish() is called only here, so a failed request leaves the screen
                            // open for another attempt.
                            mDialog.dismiss();
                            ToastUtils.toast(mContext, "申请成功");
                            finish();
                    }
                });
            }
        });
        // 第二个按钮去掉
        secondBtn.setVisibility(View.GONE);

        groupSettingLy.setVisibility(View.GONE);
    }

}
