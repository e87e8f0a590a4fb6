/*
 * Holds attendance totals for one teacher's course over a class range, with no per-class
 * breakdown. CourseRangeClassSum adds the class id and name to the same counts. Apart from
 * classRangeId, the fields are private.
 */
package com.velratix.schoolu.model.bo.sign;

public class TchCourseRangeSum {
    /**
     * The only public field, and the only one with no getter or setter, so callers read and write
     * it directly. It is a String, whereas the other ids here are numeric.
     */
    public String classRangeId;
    private String classRangeName;
    private long courseId;
    private String courseName;
    private int courseNumId;
    /**
     * Every count starts at zero and is stored as given, with no check of sign or of whether the
     * counts sum to shouldSignCnt.
     */
    private int earlyCnt;
    private int lateCnt;
    private int leaveCnt;
    private int shouldSignCnt;
    private int signCnt;
    /**
     * Taken as supplied by the caller. Nothing in this class derives it from signCnt and
     * shouldSignCnt.
     */
    private double signRate;
    /**
     * An int paired with the display name in tchCourseNumName. It is separate from courseNumId.
     */
    private int tchCourseNumId;
    private String tchCourseNumName;
    private long tchId;
    private int unSignCnt;

    public String getClassRangeName() {
        return classRangeName;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseNumId() {
        return courseNumId;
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

    public int getShouldSignCnt() {
        return shouldSignCnt;
    }

    public int getSignCnt() {
        return signCnt;
    }

    public double getSignRate() {
        return signRate;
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

    public int getUnSignCnt() {
        return unSignCnt;
    }

    public void setClassRangeName(String classRangeName) {
        this.classRangeName = classRangeName;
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

    public void setShouldSignCnt(int shouldSignCnt) {
        this.shouldSignCnt = shouldSignCnt;
    }

    public void setSignCnt(int signCnt) {
        this.signCnt = signCnt;
    }

    public void setSignRate(double signRate) {
        this.signRate = signRate;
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

    public void setUnSignCnt(int unSignCnt) {
        this.unSignCnt = unSignCnt;
    }
}
