/*
 * Response wrapping a list of TchCourseClassStdBO entries that starts empty; the list is
 * package-private, so the getter, the setter and same-package code can all replace or mutate it.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.TchCourseClassStdBO;

import java.util.ArrayList;
import java.util.List;

public class GetTchCourseRangeClassStdSum {
    List<TchCourseClassStdBO> tchCourseRangeClassStdSumList = new ArrayList<>();

    public List<TchCourseClassStdBO> getTchCourseRangeClassStdSumList() {
        return tchCourseRangeClassStdSumList;
    }

    public void setTchCourseRangeClassStdSumList(List<TchCourseClassStdBO> tchCourseRangeClassStdSumList) {
        this.tchCourseRangeClassStdSumList = tchCourseRangeClassStdSumList;
    }

}
