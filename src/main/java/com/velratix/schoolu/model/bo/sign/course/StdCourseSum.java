/*
 * Records one student's sign-in tallies for one course. It also holds the student's class, academy
 * and major names and the course teacher's name for display. Although it carries the student's
 * identity, the generic item ID and title of IBaseCourseSignStatistic are the course ID and name,
 * so the course identifies the row, not the student. Each value is set through a setter and
 * returned unchanged, and nothing here derives the rate from the counts.
 */
package com.velratix.schoolu.model.bo.sign.course;

/** 班级 学生 课程统计结果 **/
public class StdCourseSum implements IBaseCourseSignStatistic{

    private long classId;   // 班级ID
    private String className;   // 班级名称
    private String academyName; // 学院名称
    private String majorName;   // 专业名称

    /**
     * Boxed Long, unlike the long stdId in StdSum, so it starts as null and stays null until
     * setStdId is called. Unboxing it into a long while null throws NullPointerException.
     */
    private Long stdId; // 学生ID
    private String stdCd;   // 学号
    private String stdName; // 学生名称

    /**
     * Course ID and name back getItemId and getItemTitle.
     */
    private long courseId;
    private String courseName;
    private String tchName; // 教师名称

    private int shouldSignCnt;  // 应签到次数
    private int signCnt;    // 已签到次数（包含迟到、早退次数）
    private int lateCnt;    // 迟到次数
    private int earlyCnt;   // 早退次数
    private int leaveCnt;   // 请假次数
    /**
     * Not-signed count, stored as given rather than computed.
     */
    private int unSignCnt;
    private double signRate;    // 签到率

    public StdCourseSum() {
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

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    @Override
    public int getEarlyCnt() {
        return earlyCnt;
    }

    /**
     * Returns courseId, not stdId, so rows for different students in the same course share an item
     * ID.
     */
    @Override
    public long getItemId() {
        return courseId;
    }

    @Override
    public String getItemTitle() {
        return courseName;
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
     * Returned as stored; with shouldSignCnt 0 no division happens here.
     */
    @Override
    public double getSignRate() {
        return signRate;
    }

    public String getStdCd() {
        return stdCd;
    }

    /**
     * Returns the boxed value as is, which may be null.
     */
    public Long getStdId() {
        return stdId;
    }

    public String getStdName() {
        return stdName;
    }

    public String getTchName() {
        return tchName;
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

    public void setStdId(Long stdId) {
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
