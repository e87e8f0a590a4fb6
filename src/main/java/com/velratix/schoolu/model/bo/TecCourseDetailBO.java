/*
 * Holds attendance totals for one teacher's course at one session, identified by weekday number,
 * week name, class range name and start and end times. The counts, signRate and times are simply
 * whatever the setters last received. Nothing checks that endTime follows beginTime or that the
 * separate counts fit within shouldSignCnt.
 */
package com.velratix.schoolu.model.bo;

import java.util.Date;

public class TecCourseDetailBO {
    private long tchId;
    private long courseId;
    private String classRangeName;
    /**
     * A plain int with no range check here, so producers and readers must agree on how weekdays
     * are numbered.
     */
    private int dayNumId;
    private Date beginTime;
    private Date endTime;
    private String courseName;
    private String weekName;
    private int shouldSignCnt;
    private int signCnt;
    private int unSignCnt;
    private int leaveCnt;
    private int lateCnt;
    private int earlyCnt;
    /**
     * Independent of the counts: changing signCnt or shouldSignCnt leaves this value untouched, so
     * all three must be updated together to stay consistent.
     */
    private double signRate;

    /**
     * Returns the stored Date object itself, so modifying it changes this bean's begin time;
     * endTime behaves the same way.
     */
    public Date getBeginTime() {
        return beginTime;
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

    public int getDayNumId() {
        return dayNumId;
    }

    public int getEarlyCnt() {
        return earlyCnt;
    }

    public Date getEndTime() {
        return endTime;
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

    public long getTchId() {
        return tchId;
    }

    public int getUnSignCnt() {
        return unSignCnt;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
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

    public void setDayNumId(int dayNumId) {
        this.dayNumId = dayNumId;
    }

    public void setEarlyCnt(int earlyCnt) {
        this.earlyCnt = earlyCnt;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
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

    public void setTchId(long tchId) {
        this.tchId = tchId;
    }

    public void setUnSignCnt(int unSignCnt) {
        this.unSignCnt = unSignCnt;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }
}
