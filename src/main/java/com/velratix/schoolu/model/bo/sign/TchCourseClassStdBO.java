/*
 * Holds one student's attendance totals in one course and class under a teacher, with the academy,
 * major and class names for display. It shares its count and rate fields with CourseRangeClassSum
 * and TchCourseRangeSum, but is keyed per student through stdId, stdCd and stdName instead of per
 * range. Every field has a getter and a setter, and none of them computes or validates anything.
 */
package com.velratix.schoolu.model.bo.sign;

public class TchCourseClassStdBO {
    /**
     * The academy, major and class are stored only as names; among the placement fields only the
     * class also has an id.
     */
    private String academyName;
    private long classId;
    private String className;
    private long courseId;
    private String courseName;
    /**
     * Every count starts at zero and is stored as given. No setter rejects negative values or
     * checks that the counts sum to shouldSignCnt.
     */
    private int earlyCnt;
    private int lateCnt;
    private int leaveCnt;
    private String majorName;
    private int shouldSignCnt;
    private int signCnt;
    /**
     * A double set by the caller. It is zero until set, and it is not recomputed here when the
     * counts change.
     */
    private double signRate;
    /**
     * stdCd is a string code kept apart from the numeric stdId, and the two are set independently.
     */
    private String stdCd;
    private long stdId;
    private String stdName;
    /**
     * The teacher is stored only by id; this row has no teacher name field.
     */
    private long tchId;
    private int unSignCnt;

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

    public void setTchId(long tchId) {
        this.tchId = tchId;
    }

    public void setUnSignCnt(int unSignCnt) {
        this.unSignCnt = unSignCnt;
    }
}
