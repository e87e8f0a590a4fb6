/*
 * Response holding StdCourseSumBO rows in a field named stdCourseSumList whose accessors are named
 * for stdCourseDetailList, so introspection exposes the rows under that accessor-derived name.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.StdCourseSumBO;

import java.util.ArrayList;
import java.util.List;

public class GetStdSignDetailSum {

    private List<StdCourseSumBO> stdCourseSumList = new ArrayList<>();

    public List<StdCourseSumBO> getStdCourseDetailList() {
        return stdCourseSumList;
    }

    public void setStdCourseDetailList(List<StdCourseSumBO> stdCourseSumList) {
        this.stdCourseSumList = stdCourseSumList;
    }

}
