/*
 * ActivityPageDTO implementation holding a private ActivityPageBO created at construction; the
 * getter hands back that one instance, which has no setter, so it stays non-null.
 */
package com.velratix.schoolu.model.dto.response.activitysign;

import com.velratix.schoolu.model.bo.activitysign.ActivityPageBO;

/**
 * 教职工
 */
public class StaffActivitySelfPageDTO implements ActivityPageDTO{
    private ActivityPageBO schActivitySelfPage = new ActivityPageBO();
    @Override
    public ActivityPageBO getStdActivityPage() {
        return schActivitySelfPage;
    }
}
