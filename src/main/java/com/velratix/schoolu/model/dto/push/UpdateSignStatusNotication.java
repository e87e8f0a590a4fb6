/*
 * Reports a sign status change: the id and name of the user who made it, the new status as a
 * String, and the sign detail record from before the change.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.bo.StdSignDetailBO;

public class UpdateSignStatusNotication {
    private long dealUserId;
    private String dealUserName;
    private String updAfterStatus;
    private StdSignDetailBO updBefore;

    public long getDealUserId() {
        return this.dealUserId;
    }

    public String getDealUserName() {
        return this.dealUserName;
    }

    public String getUpdAfterStatus() {
        return this.updAfterStatus;
    }

    public StdSignDetailBO getUpdBefore() {
        return this.updBefore;
    }
}
