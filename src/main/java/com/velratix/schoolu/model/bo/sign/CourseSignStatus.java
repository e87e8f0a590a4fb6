/*
 * Two public fields with no accessors, giving a course's sign status and its standard timetable
 * id.
 */
package com.velratix.schoolu.model.bo.sign;

public class CourseSignStatus {
    /* 签到状态 */
    public int signStatus;
    /* 标准课表id */
    public long stdPlanId;
}
