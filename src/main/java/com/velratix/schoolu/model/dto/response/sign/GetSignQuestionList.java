/*
 * Response wrapping a list of SignQuestionBO entries; the list starts empty, and setQuestionList
 * stores the given list itself rather than copying its elements.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.sign.SignQuestionBO;

import java.util.ArrayList;
import java.util.List;

public class GetSignQuestionList {
    List<SignQuestionBO> questionList = new ArrayList<>();

    public List<SignQuestionBO> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<SignQuestionBO> questionList) {
        this.questionList = questionList;
    }
}
