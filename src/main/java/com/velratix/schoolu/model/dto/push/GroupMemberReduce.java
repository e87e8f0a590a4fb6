/*
 * Pairs a group id with a user id, read-only through getters.
 */
package com.velratix.schoolu.model.dto.push;

public class GroupMemberReduce {
    long groupId;
    long userId;

    public long getGroupId() {
        return this.groupId;
    }

    public long getUserId() {
        return this.userId;
    }
}
