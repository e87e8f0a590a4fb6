package com.velratix.schoolu.activity.information;

import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.model.dto.response.StaffDetailInfo;
import com.velratix.schoolu.model.dto.response.TchCourseList;

import rx.Observable;
import rx.functions.Func1;

/**
 * flatMap step that draws base info and then switches to the course request.
 */
class StaffInfomationActivity$2 implements Func1<StaffDetailInfo, Observable<TchCourseList>> {
    final StaffInfomationActivity this$0;

    StaffInfomationActivity$2(StaffInfomationActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public Observable<TchCourseList> call(StaffDetailInfo staffDetailInfo) {
        // The profile is drawn before the course call, so it stays visible even if that call
        // fails.
        this.this$0.updateInfoView(staffDetailInfo.getStaffInfo());
        return CommonHttpUtils.getTchCourseInfoList();
    }
}
