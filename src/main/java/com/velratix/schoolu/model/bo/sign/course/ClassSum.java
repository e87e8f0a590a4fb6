/*
 * Carries the sign-in tallies for one class, with the names of the academy and major it sits under
 * for display. The class ID and name serve as the generic item ID and title of
 * IBaseCourseSignStatistic, so class rows can be handled like the other statistic levels. Values
 * are only stored and returned, and nothing here derives the rate or any count. Unset fields stay
 * 0, 0.0 or null.
 */
package com.velratix.schoolu.model.bo.sign.course;

public class ClassSum implements IBaseCourseSignStatistic{

    private long classId;   // 班级ID
    private String className;   // 班级名称
    /**
     * Academy and major are kept as names only, with no matching IDs in this class.
     */
    private String academyName;
    private String majorName;

    private int shouldSignCnt;  // 应签到次数
    private int signCnt;    // 已签到次数（包含迟到、早退次数）
    private int lateCnt;    // 迟到次数
    private int earlyCnt;   // 早退次数
    private int leaveCnt;   // 请假次数
    private int unSignCnt;  // 未签到次数
    private double signRate;    // 签到率

    public ClassSum() {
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
     * Item ID is the class ID, identical to getClassId.
     */
    @Override
    public long getItemId() {
        return classId;
    }

    @Override
    public String getItemTitle() {
        return className;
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
     * Returned as stored, and this class never divides signCnt by shouldSignCnt. A shouldSignCnt
     * of 0 therefore raises no error here.
     */
    @Override
    public double getSignRate() {
        return signRate;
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

    public void setUnSignCnt(int unSignCnt) {
        this.unSignCnt = unSignCnt;
    }
}
