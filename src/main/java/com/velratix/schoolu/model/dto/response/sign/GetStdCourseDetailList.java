/*
 * Response wrapping a list of StdCourseDetailBO entries; the package-private list starts empty, so
 * the getter returns an empty list until the setter or same-package code replaces it.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.StdCourseDetailBO;

import java.util.ArrayList;
import java.util.List;

public class GetStdCourseDetailList {

    List<StdCourseDetailBO> stdCourseDetailList = new ArrayList<>();

    public List<StdCourseDetailBO> getStdCourseDetailList() {
        return stdCourseDetailList;
    }

    public void setStdCourseDetailList(List<StdCourseDetailBO> stdCourseDetailList) {
        this.stdCourseDetailList = stdCourseDetailList;
    }
}
