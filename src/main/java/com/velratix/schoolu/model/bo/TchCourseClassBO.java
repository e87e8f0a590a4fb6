/*
 * Holds attendance totals for one combination of teacher, course and class, together with the
 * academy and major names used to label it. The counts and the rate are stored exactly as set.
 * Nothing here derives signRate from signCnt and shouldSignCnt, or checks that the separate counts
 * add up, so whoever fills the object decides both.
 */
package com.velratix.schoolu.model.bo;

public class TchCourseClassBO {
    private long tchId;
    private long courseId;
    private String courseName;
    private long classId;
    private String className;
    private String academyName;
    private String majorName;
    /**
     * The accessors for this field are named getShoulSignCnt and setShoulSignCnt. Accessor-based
     * bean tools therefore expose it as shoulSignCnt, while field-based mappers use shouldSignCnt.
     */
    private int shouldSignCnt;
    private int signCnt;
    private int unSignCnt;
    private int leaveCnt;
    private int lateCnt;
    private int earlyCnt;
    /**
     * Stored as given. For example, with shouldSignCnt 40 and signCnt 30 it stays 0.0 until
     * setSignRate is called. Nothing here fixes whether a rate is a fraction such as 0.75 or a
     * percentage such as 75.
     */
    private double signRate;

    public String getAcademyName() {
        return academyName;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getEarlyCnt() {
        return earlyCnt;
    }

    public int getLateCnt() {
        return lateCnt;
    }

    public int getLeaveCnt() {
        return leaveCnt;
    }

    public String getMajorName() {
        return majorName;
    }

    public int getShoulSignCnt() {
        return shouldSignCnt;
    }

    public int getSignCnt() {
        return signCnt;
    }

    public double getSignRate() {
        return signRate;
    }

    public long getTchId() {
        return tchId;
    }

    public int getUnSignCnt() {
        return unSignCnt;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEarlyCnt(int earlyCnt) {
        this.earlyCnt = earlyCnt;
    }

    public void setLateCnt(int lateCnt) {
        this.lateCnt = lateCnt;
    }

    public void setLeaveCnt(int leaveCnt) {
        this.leaveCnt = leaveCnt;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setShoulSignCnt(int shouldSignCnt) {
        this.shouldSignCnt = shouldSignCnt;
    }

    public void setSignCnt(int signCnt) {
        this.signCnt = signCnt;
    }

    public void setSignRate(double signRate) {
        this.signRate = signRate;
    }

    public void setTchId(long tchId) {
        this.tchId = tchId;
    }

    public void setUnSignCnt(int unSignCnt) {
        this.unSignCnt = unSignCnt;
    }
}
