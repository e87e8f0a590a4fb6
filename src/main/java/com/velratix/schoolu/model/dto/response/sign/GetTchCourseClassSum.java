/*
 * Response wrapping a package-private list of TchCourseClassBO entries that starts empty; the
 * setter stores the caller's list itself, so later changes to that list appear here.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.TchCourseClassBO;

import java.util.ArrayList;
import java.util.List;

public class GetTchCourseClassSum {
    List<TchCourseClassBO> tchCourseClassSumList = new ArrayList<>();

    public List<TchCourseClassBO> getTchCourseClassSumList() {
        return tchCourseClassSumList;
    }

    public void setTchCourseClassSumList(List<TchCourseClassBO> tchCourseClassSumList) {
        this.tchCourseClassSumList = tchCourseClassSumList;
    }

}
