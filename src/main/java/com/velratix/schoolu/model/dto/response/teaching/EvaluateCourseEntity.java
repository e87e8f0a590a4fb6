/*
 * Holds one course-and-staff evaluation row: the course code, id and name, a fractional
 * evaluateLevel, and the staff code, id and name. Accessors only store and return fields. An unset
 * String reads as null and an unset number reads as 0. EvaluateCourse groups these rows into a
 * list.
 */
package com.velratix.schoolu.model.dto.response.teaching;

public class EvaluateCourseEntity {
    private String courseCd;
    private long courseId;
    private String courseName;
    /**
     * A double, so averaged or fractional levels such as 3.75 are kept exactly as stored.
     */
    private double evaluateLevel;
    private String staffCd;
    private long staffId;
    private String staffName;

    public String getCourseCd() {
        return this.courseCd;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public double getEvaluateLevel() {
        return this.evaluateLevel;
    }

    public String getStaffCd() {
        return this.staffCd;
    }

    public long getStaffId() {
        return this.staffId;
    }

    public String getStaffName() {
        return this.staffName;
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

    public void setEvaluateLevel(double evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public void setStaffCd(String staffCd) {
        this.staffCd = staffCd;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
