/*
 * Holds a user id and a numeric user type, exposed through getters only.
 */
package com.velratix.schoolu.model.dto;

public class UserIdDTO {
    private long userId;
    private int userType;

    public long getUserId() {
        return this.userId;
    }

    public int getUserType() {
        return this.userType;
    }
}
