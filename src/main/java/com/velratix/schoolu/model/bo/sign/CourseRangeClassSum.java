/*
 * Holds attendance totals for one class in one course over a class range under a teacher. It
 * stores the class, range and course identifiers and names, the teacher's course number, and the
 * early, late, leave, should-sign, sign and unsigned counts with a sign rate. TchCourseRangeSum
 * carries the same counts without the class fields.
 */
package com.velratix.schoolu.model.bo.sign;

public class CourseRangeClassSum {
    /**
     * The class id is paired with its name as text, and nothing here checks that the id and the
     * name agree.
     */
    private long classId;
    private String className;
    private String classRangeName;

    /**
     * The course is stored as both an id and a name. Each is set separately.
     */
    private long courseId;
    private String courseName;

    /**
     * Every count starts at zero and is stored as given. No setter rejects negative values or
     * checks that the counts add up to shouldSignCnt.
     */
    private int earlyCnt;
    private int lateCnt;

    private int leaveCnt;
    private int shouldSignCnt;
    private int signCnt;
    /**
     * A double taken as supplied by the caller. It is zero until set, and it is not recomputed
     * here when the counts change.
     */
    private double signRate;
    /**
     * An int, whereas tchId and courseId are longs, and it is paired with a display name in
     * tchCourseNumName.
     */
    private int tchCourseNumId;
    private String tchCourseNumName;
    private long tchId;
    private int unSignCnt;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassRangeName() {
        return classRangeName;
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

    public void setClassName(String className) {

        this.className = className;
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
