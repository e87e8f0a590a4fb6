/*
 * Holds one student's attendance summary for a course. It records the student, class, major,
 * academy, course and teacher, followed by sign counters and a sign rate. Every value is stored
 * exactly as set, and nothing here derives the counters or the rate from each other.
 */
package com.velratix.schoolu.model.bo;

public class StdCourseSumBO {


    private long stdId;
    private String stdCd;
    private String stdName;
    /**
     * classId and courseId are the only ids besides stdId; major, academy and teacher appear by
     * name only.
     */
    private long classId;
    private String className;
    private String majorName;
    private String academyName;
    private long courseId;
    private String courseName;
    private String tchName;
    /**
     * The counters are independent ints. Nothing checks that signCnt, lateCnt, leaveCnt, earlyCnt
     * and unSignCnt add up to shouldSignCnt, or that any of them is non-negative.
     */
    private int shouldSignCnt;
    private int signCnt;
    private int lateCnt;
    private int leaveCnt;
    private int earlyCnt;
    private int unSignCnt;
    /**
     * signRate is not computed from the counters. After setShouldSignCnt(20) and setSignCnt(15),
     * getSignRate still returns whatever setSignRate last stored, or 0.0 if it was never called.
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

    public int getShouldSignCnt() {
        return shouldSignCnt;
    }

    public int getSignCnt() {
        return signCnt;
    }

    public double getSignRate() {
        return signRate;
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

    public String getTchName() {
        return tchName;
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

    /**
     * Accepts zero or negative values, so any caller that divides by shouldSignCnt must guard the
     * zero case itself.
     */
    public void setShouldSignCnt(int shouldSignCnt) {
        this.shouldSignCnt = shouldSignCnt;
    }

    public void setSignCnt(int signCnt) {
        this.signCnt = signCnt;
    }

    public void setSignRate(double signRate) {
        this.signRate = signRate;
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

    public void setTchName(String tchName) {
        this.tchName = tchName;
    }

    public void setUnSignCnt(int unSignCnt) {
        this.unSignCnt = unSignCnt;
    }
}
