/*
 * Pairs a question id with the chosen answer ids. The ids are kept as one comma-separated string,
 * which addAnswerId grows one id at a time and setAnswer replaces whole.
 */
package com.velratix.schoolu.model.dto.request;

public class ChoosenAnswerBO {
	private long questionId;
	private String answer = "";

	// Appends an answer id, keeping the ids comma-separated.
	public void addAnswerId(String answerId) {
		// A null answer, possible after setAnswer(null), is reset to empty so appending starts a
		// fresh list. For example, "" then "3" gives "3", and adding "5" then gives "3,5".
		if (this.answer == null)
			this.answer = "";
		if (this.answer.length() == 0)
			this.answer += answerId;
		else
			this.answer += "," + answerId;
	}

	public String getAnswer() {
		return this.answer;
	}

	public long getQuestionId() {
		return this.questionId;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
}
