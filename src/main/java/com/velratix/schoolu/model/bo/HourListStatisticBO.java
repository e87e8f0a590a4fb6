package com.velratix.schoolu.model.bo;

/**
 * Number of students counted in one hour of the day.
 */
public class HourListStatisticBO {
    private int hour;
    private int stdCnt;

    public int getHour() {
        return hour;
    }

    public int getStdCnt() {
        return stdCnt;
    }
}
