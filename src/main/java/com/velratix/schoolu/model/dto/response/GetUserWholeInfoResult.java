/*
 * Wraps a single UserWholeInfo, which stays null until setUserWholeInfo is called.
 */
package com.velratix.schoolu.model.dto.response;

public class GetUserWholeInfoResult {
    private UserWholeInfo userWholeInfo;

    public UserWholeInfo getUserWholeInfo() {
        return userWholeInfo;
    }

    public void setUserWholeInfo(UserWholeInfo userWholeInfo) {
        this.userWholeInfo = userWholeInfo;
    }
}
