/*
 * Carries a list of DormiSignRowsBean rows. The list starts empty, the getter returns the live
 * list, and the setter replaces it without copying.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;

import java.util.ArrayList;
import java.util.List;

public class StdDormSigninListResponse {

    
    private List<DormiSignRowsBean> stdSignDorList = new ArrayList<>();

    public List<DormiSignRowsBean> getStdSignDorList() {
        return stdSignDorList;
    }

    public void setStdSignDorList(List<DormiSignRowsBean> stdSignDorList) {
        this.stdSignDorList = stdSignDorList;
    }
}
