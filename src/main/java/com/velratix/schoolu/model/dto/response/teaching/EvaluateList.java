/*
 * Wraps a list of EvaluateEntity named evaluateList. It starts as an empty ArrayList, so the
 * getter returns a list unless null is set.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.ArrayList;
import java.util.List;

public class EvaluateList {
    private List<EvaluateEntity> evaluateList = new ArrayList<>();

    public List<EvaluateEntity> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateEntity> evaluateList) {
        this.evaluateList = evaluateList;
    }
}
