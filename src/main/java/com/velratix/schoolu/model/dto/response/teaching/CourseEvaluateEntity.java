/*
 * Holds one course evaluation row: the course code, id and name, a class date with begin and end
 * time strings, a range name, a fractional evaluateLevel, an evaluateNum count and a tchPlanId.
 * There is no logic here. Each getter returns what its setter last stored, and an unset String
 * reads as null while an unset number reads as 0. CourseEvaluateList and CourseEvaluateHisList
 * each carry a list of these rows.
 */
package com.velratix.schoolu.model.dto.response.teaching;

public class CourseEvaluateEntity {
    private String beginTime;
    private String classDate;
    /**
     * This field and its accessors keep the underscored name class_range_name. Renaming any of
     * them changes the property name seen by code that binds by name.
     */
    private String class_range_name;
    private String courseCd;
    private long courseId;
    private String courseName;
    private String endTime;
    /**
     * evaluateLevel is a double, so it keeps fractions such as 4.5, while evaluateNum is a
     * whole-number int.
     */
    private double evaluateLevel;
    private int evaluateNum;
    private long tchPlanId;

    public String getBeginTime() {
        return this.beginTime;
    }

    public String getClassDate() {
        return this.classDate;
    }

    public String getClass_range_name() {
        return this.class_range_name;
    }

    public String getCourseCd() {
        return this.courseCd;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public double getEvaluateLevel() {
        return this.evaluateLevel;
    }

    public int getEvaluateNum() {
        return this.evaluateNum;
    }

    public long getTchPlanId() {
        return this.tchPlanId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public void setClass_range_name(String class_range_name) {
        this.class_range_name = class_range_name;
    }

    public void setCourseCd(String courseCd) {
        this.courseCd = courseCd;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEvaluateLevel(double evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public void setEvaluateNum(int evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public void setTchPlanId(long tchPlanId) {
        this.tchPlanId = tchPlanId;
    }
}
