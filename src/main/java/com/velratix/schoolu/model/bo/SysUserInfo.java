package com.velratix.schoolu.model.bo;

/**
 * The logged-in account: joinId is the student or staff id behind it, userType 1 a student and 2
 * staff.
 */
public class SysUserInfo {
    private long userId;
    private long joinId;
    private long schoolId;
    private int userType;

    public long getUserId() {
        return userId;
    }

    public long getJoinId() {
        return joinId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public int getUserType() {
        return userType;
    }
}
