/*
 * Holds one sign question for display: its id, title and type, two difficulty ratings, and its
 * options as signQuestionOption beans. Callers fill it through setters or through the live option
 * list.
 */
package com.velratix.schoolu.model.bo.sign;

import java.util.ArrayList;
import java.util.List;

public class SignQuestionBO {
    /**
     * The two difficulty ratings are plain ints, and no range is checked on either.
     */
    private int difDegreeOthsers;
    private int difDegreeSelf;
    private long questionId;
    private String questionTitle;
    /**
     * A plain int type code. No setter in this class depends on it, unlike in AnswersBO.
     */
    private int questionType;

    /**
     * Empty at construction, and the getter returns the live list. Each option also carries its
     * own questionId, and nothing here keeps those ids in step with this question's id.
     */
    private List<signQuestionOption> optionList = new ArrayList<>();

    public int getDifDegreeOthsers() {
        return difDegreeOthsers;
    }

    public int getDifDegreeSelf() {
        return difDegreeSelf;
    }

    public List<signQuestionOption> getOptionList() {
        return optionList;
    }

    public long getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setDifDegreeOthsers(int difDegreeOthsers) {
        this.difDegreeOthsers = difDegreeOthsers;
    }

    public void setDifDegreeSelf(int difDegreeSelf) {
        this.difDegreeSelf = difDegreeSelf;
    }

    public void setOptionList(List<signQuestionOption> optionList) {
        this.optionList = optionList;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
