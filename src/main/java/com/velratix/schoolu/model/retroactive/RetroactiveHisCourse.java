/*
 * Carries one record in thirteen private fields with plain accessors and no logic or validation.
 * Its fields match CourseSignReqPage.RowsBean minus classCd, className, stdCd and stdName, except
 * that reqId is an int here. The two are unrelated classes, so converting between them means
 * copying field by field. Unlike RetroactiveCourse, it does not implement Serializable.
 */
package com.velratix.schoolu.model.retroactive;

public class RetroactiveHisCourse{

    private String beginTime;
    private String courseCd;
    private String courseName;
    /**
     * dealStatusId and dealStatusName are set independently, so a caller changing the id must also
     * set the matching name.
     */
    private int dealStatusId;
    private String dealStatusName;
    private String endTime;
    /**
     * An int, so it tops out at 2,147,483,647. A RowsBean reqId of 3,000,000,000 cast with (int)
     * would become -1,294,967,296.
     */
    private int reqId;
    private String reqReason;
    /**
     * signStatusBeforeId and signStatusBeforeName form a pair separate from the deal status pair,
     * and no setter touches more than its own field.
     */
    private int signStatusBeforeId;
    private String signStatusBeforeName;
    private String staffCd;
    private int staffId;
    private String staffName;

    public String getBeginTime(){
        return beginTime;
    }

    public String getCourseCd(){
        return courseCd;
    }

    public String getCourseName(){
        return courseName;
    }

    public int getDealStatusId(){
        return dealStatusId;
    }

    public String getDealStatusName(){
        return dealStatusName;
    }

    public String getEndTime(){
        return endTime;
    }

    public int getReqId(){
        return reqId;
    }

    public String getReqReason(){
        return reqReason;
    }

    public int getSignStatusBeforeId(){
        return signStatusBeforeId;
    }

    public String getSignStatusBeforeName(){
        return signStatusBeforeName;
    }

    public String getStaffCd(){
        return staffCd;
    }

    public int getStaffId(){
        return staffId;
    }

    public String getStaffName(){
        return staffName;
    }

    public void setBeginTime(String beginTime){
        this.beginTime = beginTime;
    }

    public void setCourseCd(String courseCd){
        this.courseCd = courseCd;
    }

    public void setCourseName(String courseName){
        this.courseName = courseName;
    }

    public void setDealStatusId(int dealStatusId){
        this.dealStatusId = dealStatusId;
    }

    public void setDealStatusName(String dealStatusName){
        this.dealStatusName = dealStatusName;
    }

    public void setEndTime(String endTime){
        this.endTime = endTime;
    }

    public void setReqId(int reqId){
        this.reqId = reqId;
    }

    public void setReqReason(String reqReason){
        this.reqReason = reqReason;
    }

    public void setSignStatusBeforeId(int signStatusBeforeId){
        this.signStatusBeforeId = signStatusBeforeId;
    }

    public void setSignStatusBeforeName(String signStatusBeforeName){
        this.signStatusBeforeName = signStatusBeforeName;
    }

    public void setStaffCd(String staffCd){
        this.staffCd = staffCd;
    }

    public void setStaffId(int staffId){
        this.staffId = staffId;
    }

    public void setStaffName(String staffName){
        this.staffName = staffName;
    }
}
