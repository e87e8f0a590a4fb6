/*
 * Wraps the GroupInfo returned under the key groupWholeInfo.
 */
package com.velratix.schoolu.model.dto.response;

public class CreateGroupResult {
    private GroupInfo groupWholeInfo;

    public GroupInfo getGroupWholeInfo() {
        return groupWholeInfo;
    }

    public void setGroupWholeInfo(GroupInfo groupWholeInfo) {
        this.groupWholeInfo = groupWholeInfo;
    }
}
