/*
 * Holds the summary of one activity for a list: name, code, id, status, venue, time span and an
 * isSelf value. Fields are set and read through plain accessors with no checks. actStatusId is an
 * int here but a long in ActivityDetailBO, so copying it over from the detail object needs a
 * narrowing cast.
 */
package com.velratix.schoolu.model.bo.activitysign;

import java.util.Date;

public class ActivityListDetailBO {

    private String activityName;
    private String activityCd;
    private long activityId;
    private int isSelf;
    private String actStatusName;
    private int actStatusId;
    private String addressName;
    private String addressDetail;
    private Date beginTime;
    private Date endTime;

    public int getActStatusId() {
        return actStatusId;
    }

    public String getActStatusName() {
        return actStatusName;
    }

    public String getActivityCd() {
        return activityCd;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressName() {
        return addressName;
    }

    /**
     * Returns the stored Date object itself, as getEndTime does too, so mutating the result
     * changes this item.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setActStatusId(int actStatusId) {
        this.actStatusId = actStatusId;
    }

    public void setActStatusName(String actStatusName) {
        this.actStatusName = actStatusName;
    }

    public void setActivityCd(String activityCd) {
        this.activityCd = activityCd;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Returns this so that the two address setters can be chained, as in
     * item.setAddressName(name).setAddressDetail(detail). The other setters return void and cannot
     * continue a chain.
     */
    public ActivityListDetailBO setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
        return this;
    }

    public ActivityListDetailBO setAddressName(String addressName) {
        this.addressName = addressName;
        return this;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
}
