/*
 * ActivityPageDTO implementation that owns one ActivityPageBO from construction; the getter
 * returns that same object each time, so it is filled in place rather than replaced.
 */
package com.velratix.schoolu.model.dto.response.activitysign;

import com.velratix.schoolu.model.bo.activitysign.ActivityPageBO;

/**
 * 用在学生
 */
public class StdActivitySelfPageDTO implements ActivityPageDTO{
    private ActivityPageBO stdActivitySelfPage = new ActivityPageBO();          //选择的活动分页

    @Override
    public ActivityPageBO getStdActivityPage() {
        return stdActivitySelfPage;
    }
}
