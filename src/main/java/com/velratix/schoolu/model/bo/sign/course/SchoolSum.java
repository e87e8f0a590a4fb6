/*
 * Keeps the sign-in tallies for one school, identified by its ID and name. These become the
 * generic item ID and title of IBaseCourseSignStatistic, so a school total can go through the same
 * code as academy, class or student rows. All values are set through setters and read back
 * unchanged.
 */
package com.velratix.schoolu.model.bo.sign.course;

/** 同学校各个学院信息统计结果 **/
public class SchoolSum implements IBaseCourseSignStatistic{

    private long schoolId;  // 学校ID
    private String schoolName;  // 学校名称

    private int shouldSignCnt;  // 应签到次数
    private int signCnt;    // 已签到次数（包含迟到、早退次数）
    private int lateCnt;    // 迟到次数
    private int earlyCnt;   // 早退次数
    private int leaveCnt;   // 请假次数
    /**
     * Not-signed count, kept on its own and not derived from the other counts.
     */
    private int unSignCnt;
    private double signRate;    // 签到率

    @Override
    public int getEarlyCnt() {
        return earlyCnt;
    }

    /**
     * Same value as getSchoolId.
     */
    @Override
    public long getItemId() {
        return schoolId;
    }

    /**
     * Same value as getSchoolName, and null if it was never set.
     */
    @Override
    public String getItemTitle() {
        return schoolName;
    }

    @Override
    public int getLateCnt() {
        return lateCnt;
    }

    @Override
    public int getLeaveCnt() {
        return leaveCnt;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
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
     * Stored as given, so a school with shouldSignCnt of 0 still reports whatever rate was set.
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

    public void setLateCnt(int lateCnt) {
        this.lateCnt = lateCnt;
    }

    public void setLeaveCnt(int leaveCnt) {
        this.leaveCnt = leaveCnt;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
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
