/*
 * Response holding StdCourseDetailBO entries in a field named stdSignDetailList, while the
 * accessors are named for stdCourseDetailList, which JavaBeans introspection reports as the
 * property name.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.StdCourseDetailBO;

import java.util.ArrayList;
import java.util.List;

public class GetStdSignDetailList {

    List<StdCourseDetailBO> stdSignDetailList = new ArrayList<>();

    public List<StdCourseDetailBO> getStdCourseDetailList() {
        return stdSignDetailList;
    }

    public void setStdCourseDetailList(List<StdCourseDetailBO> stdSignDetailList) {
        this.stdSignDetailList = stdSignDetailList;
    }

}
