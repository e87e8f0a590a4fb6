/*
 * Holds one student's sign-in tallies within a class, plus the class, academy and major names for
 * display. The student ID and name serve as the generic item ID and title of
 * IBaseCourseSignStatistic, so student rows get the same handling as the other statistic levels.
 * Counts and rate are stored through setters and returned unchanged. Unset fields read as 0, 0.0
 * or null.
 */
package com.velratix.schoolu.model.bo.sign.course;

/** 同班级学生信息统计 **/
public class StdSum implements IBaseCourseSignStatistic{

    // 班级ID、名称、学院名、专业名
    private long classId;
    private String className;
    private String academyName;
    private String majorName;

    /**
     * Primitive long, so an unset student reads as 0 rather than null, unlike the boxed stdId of
     * StdCourseSum.
     */
    private long stdId; // 学生ID
    private String stdCd;   // 学号
    private String stdName; // 学生名称

    private int shouldSignCnt;  // 应签到次数
    private int signCnt;    // 已签到次数（包含迟到、早退次数）
    private int lateCnt;    // 迟到次数
    private int earlyCnt;   // 早退次数
    private int leaveCnt;   // 请假次数
    private int unSignCnt;  // 未签到次数
    private double signRate;    // 签到率

    public StdSum() {
    }

    public String getAcademyName() {
        return academyName;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public int getEarlyCnt() {
        return earlyCnt;
    }

    /**
     * Item ID is the student ID, so it equals getStdId, and the class ID is not included.
     */
    @Override
    public long getItemId() {
        return stdId;
    }

    /**
     * Title is the student name, not the student code from getStdCd.
     */
    @Override
    public String getItemTitle() {
        return stdName;
    }

    @Override
    public int getLateCnt() {
        return lateCnt;
    }

    @Override
    public int getLeaveCnt() {
        return leaveCnt;
    }

    public String getMajorName() {
        return majorName;
    }

    @Override
    public int getShouldSignCnt() {
        return shouldSignCnt;
    }

    @Override
    public int getSignCnt() {
        return signCnt;
    }

    /**
     * Returned as stored, and no division by shouldSignCnt occurs, so a zero denominator cannot
     * fail here.
     */
    @Override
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

    @Override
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

    /**
     * Takes a primitive long, so passing StdCourseSum.getStdId unboxes it and throws
     * NullPointerException if that value is null.
     */
    public void setStdId(long stdId) {
        this.stdId = stdId;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public void setUnSignCnt(int unSignCnt) {
        this.unSignCnt = unSignCnt;
    }
}
