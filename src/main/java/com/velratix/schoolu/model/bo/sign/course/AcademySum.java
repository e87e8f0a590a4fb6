/*
 * Holds one academy's course sign-in tallies along with the school it belongs to, as a mutable
 * record filled through its setters. Through IBaseCourseSignStatistic it exposes the academy ID
 * and name as the generic item ID and title. Code that handles any statistic level can therefore
 * list academies beside the other levels. No count or rate is computed here: each value is
 * returned exactly as last set, and fields never set keep Java defaults of 0, 0.0 or null.
 */
package com.velratix.schoolu.model.bo.sign.course;

/** 学院信息统计结果 **/
public class AcademySum implements IBaseCourseSignStatistic{

    private long schoolId;  // 学校ID
    private String schoolName;  // 学校名称
    private long academyId;  // 学院ID
    private String academyName;  // 学院名称

    private int shouldSignCnt;  // 应签到次数
    private int signCnt;        // 已签到次数（包含迟到、早退次数）
    private int lateCnt;    // 迟到次数
    private int earlyCnt;   // 早退次数
    private int leaveCnt;   // 请假次数
    /**
     * Not-signed count, stored as given and not derived from shouldSignCnt minus the other counts.
     */
    private int unSignCnt;
    private double signRate;    // 签到率

    public long getAcademyId() {
        return academyId;
    }

    public String getAcademyName() {
        return academyName;
    }

    @Override
    public int getEarlyCnt() {
        return earlyCnt;
    }

    /**
     * The academy ID doubles as the generic item ID, so this always equals getAcademyId.
     */
    @Override
    public long getItemId() {
        return academyId;
    }

    /**
     * Returns the academy name as the item title, which stays null until setAcademyName is called.
     */
    @Override
    public String getItemTitle() {
        return academyName;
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

    @Override
    public double getSignRate() {
        return signRate;
    }

    @Override
    public int getUnSignCnt() {
        return unSignCnt;
    }

    public void setAcademyId(long academyId) {
        this.academyId = academyId;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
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
