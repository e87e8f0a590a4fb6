/*
 * Reports the result of a course sign-in: a success flag, a message, an integer sign type and the
 * student's sign detail record. Each value has a plain getter and setter.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.bo.StdSignDetailBO;

public class CourseSignResult {
    private String dealMsg;
    private boolean isSuccess;
    private int signType;
    private StdSignDetailBO stdSignDetail;

    public String getDealMsg() {
        return this.dealMsg;
    }

    public int getSignType() {
        return this.signType;
    }

    public StdSignDetailBO getStdSignDetail() {
        return this.stdSignDetail;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public void setDealMsg(String dealMsg) {
        this.dealMsg = dealMsg;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setStdSignDetail(StdSignDetailBO stdSignDetailBO) {
        this.stdSignDetail = stdSignDetailBO;
    }

    /**
     * Named setSuccess to pair with isSuccess(), while the field itself is called isSuccess.
     */
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
