/*
 * Reports the outcome of an activity edit: a success flag, a message and the activity detail, all
 * read-only through getters.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.bo.activitysign.ActivityDetailBO;

public class ActivityEdit {
    private ActivityDetailBO activityDetail;
    private boolean isSuccess;
    private String msg;

    public ActivityDetailBO getActivityDetail() {
        return this.activityDetail;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }
}
