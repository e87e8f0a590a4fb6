package com.velratix.schoolu.model.bo;

import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;

/**
 * Verdict on a dormitory sign-in, pushed as XY:DormSignResultMsg.
 */
public class DormSignResult {
    private DormiSignRowsBean dormDetail;
    private boolean isSuccess;

    public DormiSignRowsBean getDormDetail() {
        return dormDetail;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
