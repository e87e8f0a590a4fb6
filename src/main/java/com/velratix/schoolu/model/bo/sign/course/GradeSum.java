/*
 * Records sign-in tallies for one grade, with the academy it was counted under. The integer grade
 * is the generic item ID and, with a suffix, the item title. This lets grade rows sit beside the
 * other levels behind IBaseCourseSignStatistic. Every count and the rate are set from outside and
 * returned unchanged.
 */
package com.velratix.schoolu.model.bo.sign.course;

/** 同学校、学院、年级学生信息统计结果 **/
public class GradeSum implements IBaseCourseSignStatistic{

    private int grade;
    /**
     * Stored and returned only by its own accessors, since getItemTitle does not read it.
     */
    private String gradeName;
    private long academyId;
    private String academyName;
    private int shouldSignCnt;  // 应签到次数
    private int signCnt;    // 已签到次数（包含迟到、早退次数）
    private int lateCnt;    // 迟到次数
    private int earlyCnt;   // 早退次数
    private int leaveCnt;   // 请假次数
    private int unSignCnt;  // 未签到次数
    private double signRate;    // 签到率

    public GradeSum() {
    }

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

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    /**
     * The int grade is widened to long, so grade 3 gives item ID 3.
     */
    @Override
    public long getItemId() {
        return grade;
    }

    /**
     * Builds the title from the number, not from gradeName: grade 3 gives "3级", and an unset grade
     * gives "0级" rather than null.
     */
    @Override
    public String getItemTitle() {
        return grade+"级";
    }

    @Override
    public int getLateCnt() {
        return lateCnt;
    }

    @Override
    public int getLeaveCnt() {
        return leaveCnt;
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
     * Returned as stored, and nothing here recomputes it after the counts change.
     */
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

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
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

    public void setUnSignCnt(int unSignCnt) {
        this.unSignCnt = unSignCnt;
    }
}
