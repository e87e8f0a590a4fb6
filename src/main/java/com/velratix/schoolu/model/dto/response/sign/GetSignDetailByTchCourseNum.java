/*
 * Response wrapping a list of SignDetailByTchCourseNumBO entries, the same element type used by
 * GetSignDetailByStdId; the list starts empty, and the setter replaces it by reference.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.SignDetailByTchCourseNumBO;

import java.util.ArrayList;
import java.util.List;

public class GetSignDetailByTchCourseNum {
    List<SignDetailByTchCourseNumBO> signDetailByTchCourseNumList = new ArrayList<>();

    public List<SignDetailByTchCourseNumBO> getSignDetailByTchCourseNumList() {
        return signDetailByTchCourseNumList;
    }

    public void setSignDetailByTchCourseNumList(List<SignDetailByTchCourseNumBO> signDetailByTchCourseNumList) {
        this.signDetailByTchCourseNumList = signDetailByTchCourseNumList;
    }

}
