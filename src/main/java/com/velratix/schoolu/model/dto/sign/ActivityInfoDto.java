/*
 * Mutable form state for creating an activity or recording a sign-in: text fields, two string
 * lists, score settings, and a start and end moment. Each moment is stored as separate year,
 * month, day, hour and minute ints. The constructor fills both moments from one Calendar snapshot
 * taken at construction, so start and end begin equal. Getters hand out the lists themselves, so
 * callers can add entries in place, while the setters replace them outright and accept null.
 */
package com.velratix.schoolu.model.dto.sign;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建活动 或 签到数据
 */
public class ActivityInfoDto {

    // 活动名称
    private String                 activityName         = "";
    // 活动地点
    private String                 activityPlace        = "";
    // 活动详情
    private String                 activityDetail       = "";
    // 活动类型
    private String                 activityType         = "";
    // 活动级别
    private String                 activityLevel        = "";
    // 活动面向的范围
    private List<String>           activityRange        = new ArrayList<>();
    // 活动面向的组织
    private List<String>           activityOrganization = new ArrayList<>();
    // 学分或学时
    private String                 scoreType            = "";
    // 日期对象
    private Calendar               calendar             = Calendar.getInstance();
    // 开始时间
    private int                    startHour;           // 几时
    private int                    startMinute;         // 几分
    private int                    startYear;           // 几年
    private int                    startMonth;          // 几月
    private int                    startDayOfMonth;     // 几日
    // 结束时间
    private int                    endHour;
    private int                    endMinute;
    private int                    endYear;
    private int                    endMonth;
    private int                    endDayOfMonth;
    // 人数限制
    private int                    peopleLimit;
    // 是否强制参与
    private boolean                forceParticipate;
    // 是否有分数，是或否
    private boolean                isScore;
    // 分数
    private float                  scoreNumber;


    /**
     * Captures the current date and time once, from the calendar field's default time zone and
     * locale, as the starting value for both moments.
     */
    public ActivityInfoDto() {

        // Leaves both lists empty and non-null, so callers can add to them without a null check
        // until a setter replaces them.
        activityRange = new ArrayList<>();
        activityOrganization = new ArrayList<>();
        // 初始化默认值
        startHour = calendar.get(Calendar.HOUR_OF_DAY);
        startMinute = calendar.get(Calendar.MINUTE);
        startYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the +1 stores a 1 to 12 month: March reads as 2 and is
        // stored as 3. Code that turns these ints back into a Calendar must subtract 1.
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The end fields are read from the same calendar instance, so end equals start to the
        // minute until a setter changes it.
        endHour = calendar.get(Calendar.HOUR_OF_DAY);
        endMinute = calendar.get(Calendar.MINUTE);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        forceParticipate = false;
        isScore = false;
        // peopleLimit starts at -1; scoreNumber, not assigned here, keeps its default of 0.
        peopleLimit = -1;

    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public String getActivityLevel() {
        return activityLevel;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * Returns the live list, so any change a caller makes is seen by later readers of this object.
     */
    public List<String> getActivityOrganization() {
        return activityOrganization;
    }

    public String getActivityPlace() {
        return activityPlace;
    }

    public List<String> getActivityRange() {
        return activityRange;
    }

    public String getActivityType() {
        return activityType;
    }

    public int getEndDayOfMonth() {
        return endDayOfMonth;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public int getEndYear() {
        return endYear;
    }

    public int getPeopleLimit() {
        return peopleLimit;
    }

    public float getScoreNumber() {
        return scoreNumber;
    }

    public String getScoreType() {
        return scoreType;
    }

    public int getStartDayOfMonth() {
        return startDayOfMonth;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartYear() {
        return startYear;
    }

    public boolean isForceParticipate() {
        return forceParticipate;
    }

    /**
     * Reads the isScore flag; scoreNumber is kept independently and is not cleared when this is
     * false.
     */
    public boolean isScore() {
        return isScore;
    }


    public void setActivityDetail(String activityDetail) {
        this.activityDetail = activityDetail;
    }

    public void setActivityLevel(String activityLevel) {
        this.activityLevel = activityLevel;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Stores the given reference as is; passing null makes getActivityOrganization return null.
     */
    public void setActivityOrganization(List<String> activityOrganization) {
        this.activityOrganization = activityOrganization;
    }

    public void setActivityPlace(String activityPlace) {
        this.activityPlace = activityPlace;
    }

    public void setActivityRange(List<String> activityRange) {
        this.activityRange = activityRange;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setEndDayOfMonth(int endDayOfMonth) {
        this.endDayOfMonth = endDayOfMonth;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * Expects the same 1 to 12 month convention the constructor uses; no range check is made.
     */
    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setForceParticipate(boolean forceParticipate) {
        this.forceParticipate = forceParticipate;
    }

    public void setPeopleLimit(int peopleLimit) {
        this.peopleLimit = peopleLimit;
    }

    public void setScore(boolean isScore) {
        this.isScore = isScore;
    }

    /**
     * Stored regardless of the isScore flag.
     */
    public void setScoreNumber(float scoreNumber) {
        this.scoreNumber = scoreNumber;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public void setStartDayOfMonth(int startDayOfMonth) {
        this.startDayOfMonth = startDayOfMonth;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }
}
