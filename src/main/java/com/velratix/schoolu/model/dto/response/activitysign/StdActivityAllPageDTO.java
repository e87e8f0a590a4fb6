/*
 * ActivityPageDTO implementation whose single ActivityPageBO is built with the object; repeated
 * getStdActivityPage calls share it, so callers fill the page in place.
 */
package com.velratix.schoolu.model.dto.response.activitysign;

import com.velratix.schoolu.model.bo.activitysign.ActivityPageBO;

/**
 * 用在学生
 */
public class StdActivityAllPageDTO implements ActivityPageDTO {
    private ActivityPageBO stdActivityAllPage = new ActivityPageBO();           //所有活动分页

    @Override
    public ActivityPageBO getStdActivityPage() {
        return stdActivityAllPage;
    }
}
