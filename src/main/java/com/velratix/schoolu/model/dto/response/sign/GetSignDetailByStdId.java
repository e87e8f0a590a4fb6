/*
 * Response wrapping a list of SignDetailByTchCourseNumBO entries that starts empty; the accessors
 * are named after the field, so JavaBeans introspection sees a property called
 * getSignDetailByStdList.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.SignDetailByTchCourseNumBO;

import java.util.ArrayList;
import java.util.List;

public class GetSignDetailByStdId {
    List<SignDetailByTchCourseNumBO> getSignDetailByStdList = new ArrayList<>();

    public List<SignDetailByTchCourseNumBO> getGetSignDetailByStdList() {
        return getSignDetailByStdList;
    }

    public void setGetSignDetailByStdList(List<SignDetailByTchCourseNumBO> getSignDetailByStdList) {
        this.getSignDetailByStdList = getSignDetailByStdList;
    }

}
