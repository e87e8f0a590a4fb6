/*
 * Response holder for one ActivityDetailBO, read through its getter; there is no setter in this
 * class.
 */
package com.velratix.schoolu.model.dto.response.activitysign;

import com.velratix.schoolu.model.bo.activitysign.ActivityDetailBO;

public class ActivityDetailDTO {
    private ActivityDetailBO activityDetail;             //详情

    public ActivityDetailBO getActivityDetail() {
        return activityDetail;
    }
}
