/*
 * Holds one student's sign-in detail keyed by a teacher course number. It covers the teacher
 * course number and course, the teacher, a begin and end time, the class, major and academy, the
 * student plan and student course number, the student, the first and last sign times, a sign
 * status code with its name, and the classroom. Every field has a plain getter and setter with no
 * checks, so each value is kept exactly as it was set.
 */
package com.velratix.schoolu.model.bo;

import java.util.Date;

public class SignDetailByTchCourseNumBO {
    /**
     * tchCourseNumId and stdCourseNumId are int, while every other id in this class is long. Code
     * that passes them where a long id is expected widens them, and values outside the int range
     * cannot be held.
     */
    private int tchCourseNumId;
    private String tchCourseNumName;
    private long courseId;
    private String courseName;
    /**
     * courseCredit is a double, so fractional credits are kept as given; nothing here rounds them.
     */
    private double courseCredit;
    private int courseType;
    private long tchId;
    private String tchName;
    /**
     * beginTime and endTime are stored independently. Nothing checks that beginTime comes before
     * endTime or that either one is non-null.
     */
    private Date beginTime;
    private Date endTime;
    private long classId;
    private String className;
    private long majorId;
    private String majorName;
    private long academyId;
    private String academyName;
    private long stdPlanId;
    private int stdCourseNumId;
    private String stdCourseNumName;
    private long stdId;
    private String stdCd;
    private String stdName;
    /**
     * firstSignTime and lastSignTime are not checked either. Each stays null until it is set, and
     * neither has to fall between beginTime and endTime.
     */
    private Date firstSignTime;
    private Date lastSignTime;
    /**
     * signStatus and signStatusName are separate fields, and setting one does not update the
     * other. Callers must keep the code and its name in step.
     */
    private int signStatus;
    private String signStatusName;
    private String classroomName;

    public long getAcademyId() {
        return academyId;
    }

    public String getAcademyName() {
        return academyName;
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

    public int getTchCourseNumId() {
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

    /**
     * Stores the caller's Date object itself, not a copy, so later changes to that Date also
     * change this record. The same holds for every Date setter and getter in this class.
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
     * Accepts any int; the value is not compared against a known set of status codes.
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

    public void setTchCourseNumId(int tchCourseNumId) {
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
