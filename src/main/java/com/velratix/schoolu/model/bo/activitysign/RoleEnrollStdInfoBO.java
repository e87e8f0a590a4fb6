/*
 * Records one student's enrollment in an activity role, together with that student's class,
 * academy, major, grade, sex and sign-in state. Values are stored and returned as given, with no
 * validation. The record connects to a role or activity only through the numeric actRoleId and
 * activityId. The id widths differ: stdId and signActivityId are int, while classId, actRoleId and
 * activityId are long.
 */
package com.velratix.schoolu.model.bo.activitysign;

import java.util.Date;

public class RoleEnrollStdInfoBO {

    private int stdId;
    private String stdCd;
    private String stdName;
    private long classId;
    private String className;
    private String academyName;
    private String majorName;
    /**
     * grade is a plain int and its default is zero, so a stored zero cannot be told apart from a
     * grade that was never set.
     */
    private int grade;
    private String sexName;
    private long actRoleId;
    private long activityId;
    private int signActivityId;
    /**
     * Six Date fields record the first and last begin, end and sign times, and each is null until
     * assigned. The getters return the stored Date objects, so mutating a returned Date changes
     * this record.
     */
    private Date firstBeginTime;
    private Date lastBeginTime;
    private Date firstEndTime;
    private Date lastEndTime;
    private Date firstSignTime;
    private Date lastSignTime;
    /**
     * signStatus and signStatusName are separate fields, so setting one does not update the other.
     */
    private int signStatus;
    private String signStatusName;

    public String getAcademyName() {
        return academyName;
    }

    public long getActRoleId() {
        return actRoleId;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public Date getFirstBeginTime() {
        return firstBeginTime;
    }

    public Date getFirstEndTime() {
        return firstEndTime;
    }

    public Date getFirstSignTime() {
        return firstSignTime;
    }

    public int getGrade() {
        return grade;
    }

    public Date getLastBeginTime() {
        return lastBeginTime;
    }

    public Date getLastEndTime() {
        return lastEndTime;
    }

    public Date getLastSignTime() {
        return lastSignTime;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getSexName() {
        return sexName;
    }

    public int getSignActivityId() {
        return signActivityId;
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

    public int getStdId() {
        return stdId;
    }

    public String getStdName() {
        return stdName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public void setActRoleId(long actRoleId) {
        this.actRoleId = actRoleId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public void setSignActivityId(int signActivityId) {
        this.signActivityId = signActivityId;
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

    /**
     * Takes an int, so a caller holding a long id must narrow it. A value above 2147483647 wraps
     * to a negative number, for example 2147483648 becomes -2147483648.
     */
    public void setStdId(int stdId) {
        this.stdId = stdId;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }
}
