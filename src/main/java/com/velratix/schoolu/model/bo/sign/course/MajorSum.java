/*
 * Holds sign-in tallies for one major within a grade, keyed by the major's ID. The major ID and
 * name become the generic item ID and title of IBaseCourseSignStatistic, so majors can be listed
 * with the other statistic levels. Counts and rate are only stored and read back, and unset fields
 * read as 0, 0.0 or null.
 */
package com.velratix.schoolu.model.bo.sign.course;

/** 同学校、学院、年级、专业各班信息统计结果 **/
public class MajorSum implements IBaseCourseSignStatistic{

    /**
     * Held as long here, while GradeSum keeps grade as int. A value read from GradeSum.getGrade
     * widens into setGrade without a cast.
     */
    private long grade;  // 年级
    private long majorId;
    private String majorName;

    private int shouldSignCnt;  // 应签到次数
    private int signCnt;    // 已签到次数（包含迟到、早退次数）
    private int lateCnt;    // 迟到次数
    private int earlyCnt;   // 早退次数
    private int leaveCnt;   // 请假次数
    private int unSignCnt;  // 未签到次数
    private double signRate;    // 签到率

    @Override
    public int getEarlyCnt() {
        return earlyCnt;
    }

    public long getGrade() {
        return grade;
    }

    /**
     * Returns majorId, so the grade is not part of the item ID. Two rows for the same major in
     * different grades share one ID.
     */
    @Override
    public long getItemId() {
        return majorId;
    }

    @Override
    public String getItemTitle() {
        return majorName;
    }

    @Override
    public int getLateCnt() {
        return lateCnt;
    }

    @Override
    public int getLeaveCnt() {
        return leaveCnt;
    }

    public long getMajorId() {
        return majorId;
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
     * Returned as stored, not recomputed from the counts.
     */
    @Override
    public double getSignRate() {
        return signRate;
    }

    @Override
    public int getUnSignCnt() {
        return unSignCnt;
    }

    public void setEarlyCnt(int earlyCnt) {
        this.earlyCnt = earlyCnt;
    }

    public void setGrade(long grade) {
        this.grade = grade;
    }

    public void setLateCnt(int lateCnt) {
        this.lateCnt = lateCnt;
    }

    public void setLeaveCnt(int leaveCnt) {
        this.leaveCnt = leaveCnt;
    }

    public void setMajorId(long majorId) {
        this.majorId = majorId;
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
