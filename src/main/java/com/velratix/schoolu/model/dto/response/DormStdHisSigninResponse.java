/*
 * Holds one student's dormitory sign-in history as a list of DormiSignRowsBean.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;

import java.util.ArrayList;
import java.util.List;

public class DormStdHisSigninResponse {
    /**
     * Starts as an empty list, but the setter accepts any list, including null.
     */
    private List<DormiSignRowsBean> stdSignDorHisList = new ArrayList<>();

    public List<DormiSignRowsBean> getStdSignDorHisList() {
        return stdSignDorHisList;
    }

    public void setStdSignDorHisList(List<DormiSignRowsBean> stdSignDorHisList) {
        this.stdSignDorHisList = stdSignDorHisList;
    }
}
