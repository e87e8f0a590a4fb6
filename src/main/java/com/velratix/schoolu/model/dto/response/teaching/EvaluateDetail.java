/*
 * Holds one per-student evaluation record: a class name, an int level, tag ids and tag names, the
 * evaluation time, an isEvaluate flag, student code, id and name, and a tchPlanId. Accessors only
 * store and return fields. EvaluateDetailList carries a list of these records.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.Date;

public class EvaluateDetail {


    private String className;
    /**
     * An int here, so it holds whole levels only, unlike the double levels in the course
     * summaries.
     */
    private int evaluateLevel;
    /**
     * Tag ids and tag names are each kept as one String rather than a list. Any splitting of the
     * tags into items happens outside this class.
     */
    private String evaluateTagIds;
    private String evaluateTagNames;
    /**
     * Stored as a java.util.Date object, whereas LeadEcaDetailEntity keeps its evaluateTime as a
     * String.
     */
    private Date evaluateTime;
    /**
     * An int that defaults to 0 when never set. Compare EvaluateEntity, whose isEvaluate starts at
     * -1.
     */
    private int isEvaluate;
    private String stdCd;
    private int stdId;
    private String stdName;
    private int tchPlanId;

    public String getClassName() {
        return className;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public String getEvaluateTagIds() {
        return evaluateTagIds;
    }

    public String getEvaluateTagNames() {
        return evaluateTagNames;
    }

    public Date getEvaluateTime() {
        return evaluateTime;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public String getStdCd() {
        return stdCd;
    }

    public int getStdId() {
        return stdId;
    }

    public String getStdName() {
        return stdName;
    }

    public int getTchPlanId() {
        return tchPlanId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public void setEvaluateTagIds(String evaluateTagIds) {
        this.evaluateTagIds = evaluateTagIds;
    }

    public void setEvaluateTagNames(String evaluateTagNames) {
        this.evaluateTagNames = evaluateTagNames;
    }

    public void setEvaluateTime(Date evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public void setStdCd(String stdCd) {
        this.stdCd = stdCd;
    }

    public void setStdId(int stdId) {
        this.stdId = stdId;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public void setTchPlanId(int tchPlanId) {
        this.tchPlanId = tchPlanId;
    }
}
