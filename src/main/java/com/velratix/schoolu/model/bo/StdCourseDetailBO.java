/*
 * Holds one student's course detail record. It has the same teacher-course, course, teacher, time,
 * class, major, academy, student, sign-time, sign-status and classroom data as
 * SignDetailByTchCourseNumBO, plus an addressId. Every accessor is a plain field read or write
 * with no validation or conversion, so values come back exactly as they were stored.
 */
package com.velratix.schoolu.model.bo;

import java.util.Date;

public class StdCourseDetailBO {
    /**
     * Apart from addressId, these fields have package access rather than private. Any class in
     * this package can read or write them directly and skip the setters.
     */
    int tchCourseNumId;
    String tchCourseNumName;
    long courseId;
    String courseName;
    /**
     * courseCredit is stored as a double exactly as given, with no rounding or range check.
     */
    double courseCredit;
    int courseType;
    long tchId;
    String tchName;
    /**
     * beginTime and endTime are not checked against each other, and either may be null.
     */
    Date beginTime;
    Date endTime;
    long classId;
    String className;
    long majorId;
    String majorName;
    long academyId;
    String academyName;
    long stdPlanId;
    /**
     * stdCourseNumId and tchCourseNumId are int while the other ids here are long, so values
     * outside the int range cannot be held.
     */
    int stdCourseNumId;
    String stdCourseNumName;
    long stdId;
    String stdCd;
    String stdName;
    /**
     * firstSignTime and lastSignTime stay null until they are set, and no order relative to
     * beginTime or endTime is enforced.
     */
    Date firstSignTime;
    Date lastSignTime;
    int signStatus;
    String signStatusName;
    String classroomName;
    /**
     * addressId is a String here, whereas Location keeps addressId as a long, so the caller must
     * convert before matching the two. It stays null until setAddressId is called.
     */
    private String addressId;

    public long getAcademyId() {
        return academyId;
    }

    public String getAcademyName() {
        return academyName;
    }

    public String getAddressId() {
        return addressId;
    }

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

    public Date getEndTime() {
        return endTime;
    }

    public Date getFirstSignTime() {
        return firstSignTime;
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

    public int getStdCourseNumId() {
        return stdCourseNumId;
    }

    public String getStdCourseNumName() {
        return stdCourseNumName;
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

    /**
     * The accessors for tchCourseNumId are spelled getTchCourseNUmId and setTchCourseNUmId.
     * Callers, and any mapping that relies on accessor names, must use that exact spelling.
     */
    public int getTchCourseNUmId() {
        return tchCourseNumId;
    }

    public String getTchCourseNumName() {
        return tchCourseNumName;
    }

    public long getTchId() {
        return tchId;
    }

    public String getTchName() {
        return tchName;
    }

    public void setAcademyId(long academyId) {
        this.academyId = academyId;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * Date setters and getters pass the same Date object through without copying, so changing a
     * supplied or returned Date changes this record.
     */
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

    public void setFirstSignTime(Date firstSignTime) {
        this.firstSignTime = firstSignTime;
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

    /**
     * signStatus and signStatusName are set separately, and this class does not keep the code and
     * its name in step.
     */
    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignStatusName(String signStatusName) {
        this.signStatusName = signStatusName;
    }

    public void setStdCd(String stdCd) {
        this.stdCd = stdCd;
    }

    public void setStdCourseNumId(int stdCourseNumId) {
        this.stdCourseNumId = stdCourseNumId;
    }

    public void setStdCourseNumName(String stdCourseNumName) {
        this.stdCourseNumName = stdCourseNumName;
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

    public void setTchCourseNUmId(int tchCourseNumId) {
        this.tchCourseNumId = tchCourseNumId;
    }

    public void setTchCourseNumName(String tchCourseNumName) {
        this.tchCourseNumName = tchCourseNumName;
    }

    public void setTchId(long tchId) {
        this.tchId = tchId;
    }

    public void setTchName(String tchName) {
        this.tchName = tchName;
    }
}
