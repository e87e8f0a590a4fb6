package com.velratix.schoolu.model.dto.response.sign;

/**
 * Verdict on a sign-in answer: correct is false when the chosen answer was wrong.
 */
public class GetSignResult {
    private boolean correct;

    public boolean isCorrect() {
        return correct;
    }
}
