/*
 * One answer option of a sign question, holding its id, its display text and the id of the
 * question it belongs to.
 */
package com.velratix.schoolu.model.bo.sign;

public class signQuestionOption {
    private String optionContent;
    private long optionId;
    /**
     * Links the option back to its question. SignQuestionBO's option list neither sets nor checks
     * this id.
     */
    private long questionId;

    public String getOptionContent() {
        return optionContent;
    }

    public long getOptionId() {
        return optionId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }
}
