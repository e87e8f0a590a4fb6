/*
 * Holds one evaluable class session: the class date, begin and end times, the classroom, the
 * course code, id and name, the staff id and name, a stdPlanId, a tchPlanId, a week label and an
 * isEvaluate flag. Accessors only store and return fields. The one non-default starting value is
 * isEvaluate. EvaluateList carries a list of these sessions.
 */
package com.velratix.schoolu.model.dto.response.teaching;

public class EvaluateEntity {
    private String beginTime;
    private String classDate;
    private String classroomName;
    private String courseCd;
    /**
     * courseId is an int here but a long in CourseEvaluateEntity and EvaluateCourseEntity. Moving
     * a value between them needs a narrowing cast.
     */
    private int courseId;
    private String courseName;
    private String endTime;
    /**
     * Starts at -1 instead of Java's 0, so an object whose flag was never set reads -1. This keeps
     * an unset flag distinct from any value later stored as 0 or 1.
     */
    private int isEvaluate = -1;

    /**
     * staffId is an int while stdPlanId and tchPlanId are longs. Ids larger than Integer.MAX_VALUE
     * fit only in the long fields.
     */
    private int staffId;
    private String staffName;
    private long stdPlanId;

    /*上课计划id*/
    private long tchPlanId;
    private String weekNumName;

    public String getBeginTime() {
        return this.beginTime;
    }

    public String getClassDate() {
        return this.classDate;
    }

    public String getClassroomName() {
        return this.classroomName;
    }

    public String getCourseCd() {
        return this.courseCd;
    }

    public int getCourseId() {
        return this.courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public int getIsEvaluate() {
        return this.isEvaluate;
    }

    public int getStaffId() {
        return this.staffId;
    }

    public String getStaffName() {
        return this.staffName;
    }

    public long getStdPlanId() {
        return this.stdPlanId;
    }

    public long getTchPlanId() {
        return this.tchPlanId;
    }

    public String getWeekNumName() {
        return this.weekNumName;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public void setCourseCd(String courseCd) {
        this.courseCd = courseCd;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStdPlanId(long stdPlanId) {
        this.stdPlanId = stdPlanId;
    }

    public void setTchPlanId(long tchPlanId) {
        this.tchPlanId = tchPlanId;
    }

    public void setWeekNumName(String weekNumName) {
        this.weekNumName = weekNumName;
    }


}
