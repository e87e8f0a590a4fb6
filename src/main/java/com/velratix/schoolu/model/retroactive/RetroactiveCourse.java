/*
 * Carries one course record as ten private fields with paired getters and setters and no logic. It
 * implements Serializable, so it can travel inside a serialized Retroactive. Values are stored
 * exactly as given, with strings null and numbers 0 until set.
 */
package com.velratix.schoolu.model.retroactive;

import java.io.Serializable;

public class RetroactiveCourse implements Serializable {

    /**
     * Time and date fields are kept as raw strings; nothing here parses them or checks that
     * beginTime comes before endTime.
     */
    private String beginTime;
    private String classDate;
    private String courseCd;
    private String courseName;
    private String endTime;
    /**
     * signStatusId and signStatusName are independent fields, and updating one leaves the other
     * unchanged.
     */
    private int signStatusId;
    private String signStatusName;
    private String staffCd;
    private String staffName;
    /**
     * The only long field here, so ids above 2,147,483,647 fit, which an int could not hold.
     */
    private long stdPlanId;

    public String getBeginTime() {
        return beginTime;
    }

    public String getClassDate() {
        return classDate;
    }

    public String getCourseCd() {
        return courseCd;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSignStatusId() {
        return signStatusId;
    }

    public String getSignStatusName() {
        return signStatusName;
    }

    public String getStaffCd() {
        return staffCd;
    }

    public String getStaffName() {
        return staffName;
    }

    public long getStdPlanId() {
        return stdPlanId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public void setCourseCd(String courseCd) {
        this.courseCd = courseCd;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSignStatusId(int signStatusId) {
        this.signStatusId = signStatusId;
    }

    public void setSignStatusName(String signStatusName) {
        this.signStatusName = signStatusName;
    }

    public void setStaffCd(String staffCd) {
        this.staffCd = staffCd;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStdPlanId(long stdPlanId) {
        this.stdPlanId = stdPlanId;
    }
}
