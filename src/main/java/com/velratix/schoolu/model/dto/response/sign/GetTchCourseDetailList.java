/*
 * Response holding TecCourseDetailBO entries in a list named tchCourseSumList; the list starts
 * empty, and the setter replaces it by reference without copying.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.TecCourseDetailBO;

import java.util.ArrayList;
import java.util.List;

public class GetTchCourseDetailList {
    List<TecCourseDetailBO> tchCourseSumList = new ArrayList<>();

    public List<TecCourseDetailBO> getTchCourseSumList() {
        return tchCourseSumList;
    }

    public void setTchCourseSumList(List<TecCourseDetailBO> tchCourseSumList) {
        this.tchCourseSumList = tchCourseSumList;
    }
}
