/*
 * Read-only holder with no setters, for the sign-in verdict and the activity it concerns. Its Date
 * fields need a deserialiser whose date format matches the incoming text.
 */
package com.velratix.schoolu.model.bo;

import java.util.Date;

/**
 * Verdict on an activity sign-in, pushed as XY:ActivitySignResultMsg. signType 1 is the start
 * sign-in.
 */
public class ActivitySignResultMsg {
    private boolean isSuccess;
    /**
     * Only the value 1 is given a meaning in the type's own comment.
     */
    private int signType;
    private StdSignDetailBean stdSignDetail;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public int getSignType() {
        return signType;
    }

    public StdSignDetailBean getStdSignDetail() {
        return stdSignDetail;
    }

    public static class StdSignDetailBean {
        private long activityId;
        private String activityName;
        private Date actBeginTime;
        private Date actEndTime;

        public long getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public Date getActBeginTime() {
            return actBeginTime;
        }

        public Date getActEndTime() {
            return actEndTime;
        }
    }
}
