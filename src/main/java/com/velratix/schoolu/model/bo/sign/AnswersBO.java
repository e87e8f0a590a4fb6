/*
 * Holds one user's answer to one question, either as a single answer string or as a set of chosen
 * options, keyed by question id and type. The type is fixed at construction, and it decides
 * whether setSingleAnswer has any effect.
 */
package com.velratix.schoolu.model.bo.sign;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AnswersBO {
    private String singleAnswer;
    /**
     * A HashSet, so adding the same option twice keeps one copy, and removing an option that is
     * not present does nothing.
     */
    private Set<String> multipleAnswer = new HashSet<>();
    private long questionId;
    private int questionType;

    public AnswersBO(long questionId, int questionType) {
        this.questionId = questionId;
        this.questionType = questionType;
    }

    public void addMultipleAnswer(String multipleAnswer) {
        this.multipleAnswer.add(multipleAnswer);
    }

    /**
     * Appends each chosen option followed by a comma, in HashSet iteration order. The options A
     * and B may give "A,B," or "B,A,", and an empty set gives an empty string.
     */
    public String getAllMultipleAnswer(){
        String result = "";
        Iterator<String> iterator = multipleAnswer.iterator();
        while (iterator.hasNext()){
            result += iterator.next() + ",";
        }
        return result;
    }

    public Set<String> getMultipleAnswer() {
        return multipleAnswer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getSingleAnswer() {
        return singleAnswer;
    }

    public void removeMultipleAnswer(String answerOption){
        multipleAnswer.remove(answerOption);
    }

    public void setMultipleAnswer(Set<String> multipleAnswer) {
        this.multipleAnswer = multipleAnswer;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    /**
     * Takes effect only when the question type is 1. For any other type, the stored single answer
     * stays as it was, which is null if it was never set.
     */
    public void setSingleAnswer(String singleAnswer) {
        if (questionType == 1) {
            this.singleAnswer = singleAnswer;
        }
    }
}
