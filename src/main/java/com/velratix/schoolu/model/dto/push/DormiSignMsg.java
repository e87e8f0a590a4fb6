/*
 * Reports a dormitory sign result with a message, a success flag and the dorm detail row.
 */
package com.velratix.schoolu.model.dto.push;

import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;

public class DormiSignMsg {
    private String dealMsg;
    private DormiSignRowsBean dormDetail;
    /**
     * Only dormDetail has a setter; dealMsg and this flag are read-only here.
     */
    private boolean isSuccess;

    public String getDealMsg() {
        return this.dealMsg;
    }

    public DormiSignRowsBean getDormDetail() {
        return this.dormDetail;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public void setDormDetail(DormiSignRowsBean dormDetail) {
        this.dormDetail = dormDetail;
    }
}
