/*
 * Holds one student's sign-in detail for one class session as a plain mutable bean. It records who
 * the student is and which course, class, teacher, major and academy the session belongs to, along
 * with the session's time window and the state of a first and a last sign-in check. No method
 * computes anything: each getter returns the field as last written and each setter overwrites it.
 * Keeping related fields consistent, such as ids with their names or a status code with its name,
 * is left to whoever fills the object. Fields never set keep Java defaults: 0 for primitive
 * numbers, and null for strings, dates and the boxed user id.
 */
package com.velratix.schoolu.model.bo;

import java.util.Date;

public class StdSignDetailBO {
    private long stdId;
    private long addressId;
    private String className;
    private String courseName;
    private Date beginTime;
    private Date endTime;
    /**
     * This is a boxed Long, unlike the primitive ids here, so it can hold null and starts as null;
     * unboxing it into a long without a null check throws NullPointerException.
     */
    private Long updUserId;
    private Date updTime;
    private String classroomName;
    private String updUserName;
    /**
     * Primitive ids such as this one start at 0 when never set, so a stored 0 cannot be told apart
     * from an id that was never assigned.
     */
    private long majorId;
    private String majorName;
    private long academyId;
    private String academyName;
    private String stdName;
    private String stdCd;
    private long stdPlanId;
    private long classId;
    private long courseId;
    private int courseType;
    private double courseCredit;
    private long tchId;
    private String tchName;
    /**
     * The first* fields and the last* fields below form two parallel groups of the same shape:
     * window start, window end, sign time, deal-status id, name and url. Keep the groups in step
     * when adding a field to either one.
     */
    private Date firstBeginTime;
    private Date firstEndTime;
    private Date firstSignTime;
    private long firstDealStatusId;
    private String firstDealStatusName;
    private String firstDealStatusUrl;
    private Date lastBeginTime;
    private Date lastEndTime;
    private Date lastSignTime;
    private long lastDealStatusId;
    /**
     * This single int sits beside the per-check deal-status ids. Its accessor is spelled
     * getDealStaus, so tools that read properties through accessors expose it as dealStaus, while
     * tools that map fields directly see dealStatus.
     */
    private int dealStatus;
    private String lastDealStatusName;
    private String lastDealStatusUrl;
    /**
     * The code and signStatusName are stored independently, so changing one leaves the other
     * untouched; set both together to keep them matching.
     */
    private int signStatus;
    private String signStatusName;

    public long getAcademyId() {
        return academyId;
    }

    public String getAcademyName() {
        return academyName;
    }

    public long getAddressId() {
        return addressId;
    }

    /**
     * Date getters and setters here pass the stored object itself, so mutating a returned or
     * supplied Date also changes this bean's value; the same holds for every Date field in the
     * class.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public double getCourseCredit() {
        return courseCredit;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getDealStaus() {
        return dealStatus;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getFirstBeginTime() {
        return firstBeginTime;
    }

    public long getFirstDealStatusId() {
        return firstDealStatusId;
    }

    public String getFirstDealStatusName() {
        return firstDealStatusName;
    }

    public String getFirstDealStatusUrl() {
        return firstDealStatusUrl;
    }

    public Date getFirstEndTime() {
        return firstEndTime;
    }

    public Date getFirstSignTime() {
        return firstSignTime;
    }

    public Date getLastBeginTime() {
        return lastBeginTime;
    }

    public long getLastDealStatusId() {
        return lastDealStatusId;
    }

    public String getLastDealStatusName() {
        return lastDealStatusName;
    }

    public String getLastDealStatusUrl() {
        return lastDealStatusUrl;
    }

    public Date getLastEndTime() {
        return lastEndTime;
    }

    public Date getLastSignTime() {
        return lastSignTime;
    }

    public long getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getSignStatusName() {
        return signStatusName;
    }

    public String getStdCd() {
        return stdCd;
    }

    public long getStdId() {
        return stdId;
    }

    public String getStdName() {
        return stdName;
    }

    public long getStdPlanId() {
        return stdPlanId;
    }

    public long getTchId() {
        return tchId;
    }

    public String getTchName() {
        return tchName;
    }

    public Date getUpdTime() {
        return updTime;
    }

    public Long getUpdUserId() {
        return updUserId;
    }

    public String getUpdUserName() {
        return updUserName;
    }

    public void setAcademyId(long academyId) {
        this.academyId = academyId;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public void setCourseCredit(double courseCredit) {
        this.courseCredit = courseCredit;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setFirstBeginTime(Date firstBeginTime) {
        this.firstBeginTime = firstBeginTime;
    }

    public void setFirstEndTime(Date firstEndTime) {
        this.firstEndTime = firstEndTime;
    }

    public void setFirstSignTime(Date firstSignTime) {
        this.firstSignTime = firstSignTime;
    }

    public void setLastBeginTime(Date lastBeginTime) {
        this.lastBeginTime = lastBeginTime;
    }

    public void setLastEndTime(Date lastEndTime) {
        this.lastEndTime = lastEndTime;
    }

    public void setLastSignTime(Date lastSignTime) {
        this.lastSignTime = lastSignTime;
    }

    public void setMajorId(long majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignStatusName(String signStatusName) {
        this.signStatusName = signStatusName;
    }

    public void setStdCd(String stdCd) {
        this.stdCd = stdCd;
    }

    public void setStdId(long stdId) {
        this.stdId = stdId;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public void setStdPlanId(long stdPlanId) {
        this.stdPlanId = stdPlanId;
    }

    public void setTchId(long tchId) {
        this.tchId = tchId;
    }

    public void setTchName(String tchName) {
        this.tchName = tchName;
    }

    public void setUpdTime(Date updTime) {
        this.updTime = updTime;
    }

    /**
     * Accepts null, which clears the stored updating-user id back to its default.
     */
    public void setUpdUserId(Long updUserId) {
        this.updUserId = updUserId;
    }
}
