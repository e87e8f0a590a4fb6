/*
 * Wraps a single EvaluatePageBean that stays null until setEvaluatePage is called, so callers must
 * check it before reading.
 */
package com.velratix.schoolu.model.dto.response.teaching;

public class EvaluateHistory {
    private EvaluatePageBean evaluatePage;

    public EvaluatePageBean getEvaluatePage() {
        return this.evaluatePage;
    }

    public void setEvaluatePage(EvaluatePageBean evaluatePage) {
        this.evaluatePage = evaluatePage;
    }
}
