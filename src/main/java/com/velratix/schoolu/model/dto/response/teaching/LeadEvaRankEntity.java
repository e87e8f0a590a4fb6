/*
 * Holds one ranked teaching session: the course code, id and name, a class date with begin and end
 * times, an evaluateLevel with its evaluateNum count, a rankOrder, the staff id and name, and a
 * tchPlanId. LeadEvaRank.EvaRankBean puts these into its top10 and bottom10 lists. Accessors only
 * store and return fields. Unset Strings read as null and unset numbers read as 0.
 */
package com.velratix.schoolu.model.dto.response.teaching;

public class LeadEvaRankEntity {
    private String beginTime;
    private String classDate;
    private String courseCd;
    private long courseId;
    private String courseName;
    private String endTime;
    /**
     * evaluateLevel is a float here, while the course summaries use double. Copying a double level
     * into this field narrows it, so 4.123456789 becomes roughly 4.123457.
     */
    private float evaluateLevel;
    private int evaluateNum;
    /**
     * rankOrder is kept as given. Neither class sorts the lists by it.
     */
    private int rankOrder;
    private long staffId;
    private String staffName;
    private long tchPlanId;

    public String getBeginTime() {
        return this.beginTime;
    }

    public String getClassDate() {
        return this.classDate;
    }

    public String getCourseCd() {
        return this.courseCd;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public float getEvaluateLevel() {
        return this.evaluateLevel;
    }

    public int getEvaluateNum() {
        return this.evaluateNum;
    }

    public int getRankOrder() {
        return this.rankOrder;
    }

    public long getStaffId() {
        return this.staffId;
    }

    public String getStaffName() {
        return this.staffName;
    }

    public long getTchPlanId() {
        return this.tchPlanId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public void setCourseCd(String courseCd) {
        this.courseCd = courseCd;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEvaluateLevel(float evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public void setEvaluateNum(int evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public void setRankOrder(int rankOrder) {
        this.rankOrder = rankOrder;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setTchPlanId(long tchPlanId) {
        this.tchPlanId = tchPlanId;
    }
}
