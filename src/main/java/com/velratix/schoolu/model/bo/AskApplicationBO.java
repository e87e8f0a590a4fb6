/*
 * Read-only record with no setters. leaveStatusId and leaveStatusName carry a status code next to
 * its display text, and the begin and end times are Dates that need a matching date format to
 * deserialise.
 */
package com.velratix.schoolu.model.bo;

import java.util.Date;

/**
 * One of the student's own leave applications, as listed in the history.
 */
public class AskApplicationBO {
    private long leaveId;
    private Date beginTime;
    private Date endTime;
    private String leaveTypeName;
    private int leaveStatusId;
    private String leaveStatusName;

    public long getLeaveId() {
        return leaveId;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public int getLeaveStatusId() {
        return leaveStatusId;
    }

    public String getLeaveStatusName() {
        return leaveStatusName;
    }
}
