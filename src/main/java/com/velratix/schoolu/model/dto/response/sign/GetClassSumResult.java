/*
 * Response wrapping a list of ClassSum rows; it starts as an empty list, and the setter replaces
 * it by reference, so a null argument leaves null.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.course.ClassSum;

import java.util.ArrayList;
import java.util.List;

public class GetClassSumResult {
    private List<ClassSum> classSumList = new ArrayList<>();

    public List<ClassSum> getClassSumList() {
        return classSumList;
    }

    public void setClassSumList(List<ClassSum> classSumList) {
        this.classSumList = classSumList;
    }
}
