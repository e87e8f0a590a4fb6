/*
 * Holds a handling message and a success indicator, with the indicator kept as a String rather
 * than a boolean.
 */
package com.velratix.schoolu.model.dto.push;

public class AnaLogMsg {
    private String dealMsg;
    private String isSuccess;

    public String getDealMsg() {
        return this.dealMsg;
    }

    public String getIsSuccess() {
        return this.isSuccess;
    }

    public void setDealMsg(String dealMsg) {
        this.dealMsg = dealMsg;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
