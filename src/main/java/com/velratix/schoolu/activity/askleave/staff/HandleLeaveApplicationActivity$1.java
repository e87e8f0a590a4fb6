package com.velratix.schoolu.activity.askleave.staff;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.askleave.StdLeaveApplicationDetail;

import okhttp3.Response;

/**
 * Fills the screen from the fetched detail. On error only a toast appears, and the buttons keep no
 * listeners.
 */
class HandleLeaveApplicationActivity$1 implements OKHttpUtils.CallSeverAPIListener<StdLeaveApplicationDetail> {
    final HandleLeaveApplicationActivity activity;

    HandleLeaveApplicationActivity$1(HandleLeaveApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String errorMessage) {
        ToastUtils.showToast(activity.mContext, errorMessage);
    }

    @Override
    public void onSuccess(Response response, StdLeaveApplicationDetail result) {
        activity.data = result.getStdLeaveApplicationDetail().getLeaveApplication();
        activity.askStdName.setText(activity.data.getStdName());
        activity.askStdClass.setText(activity.data.getClassName());
        activity.askType.setText(activity.data.getLeaveTypeName());
        // Both ends use timeFormat, so the range shows only days and AM/PM.
        activity.askTime.setText(activity.timeFormat.format(activity.data.getBeginTime()) + "－" + activity.timeFormat.format(activity.data.getEndTime()));
        activity.askContent.setText(activity.data.getLeaveContent());
        activity.askLeavePictures.setNumColumns(4);
        // Image urls arrive as one comma-separated string. A null or empty string hides the grid;
        // 8 is View.GONE.
        if (activity.data.getLeaveImages() == null || activity.data.getLeaveImages().length() == 0) {
            activity.askLeavePictures.setVisibility(8);
        } else {
            // Each comma-separated part becomes one cell of the 4-column grid.
            activity.askLeavePictures.setAdapter(activity.new MyGridViewAdapter(activity.data.getLeaveImages().split(",")));
        }
        // The buttons are wired only after data is set, because their handlers read
        // data.getLeaveId().
        activity.agreeAsk.setOnClickListener(new HandleLeaveApplicationActivity$1$1(this));
        activity.rejectAsk.setOnClickListener(new HandleLeaveApplicationActivity$1$2(this));
    }
}
