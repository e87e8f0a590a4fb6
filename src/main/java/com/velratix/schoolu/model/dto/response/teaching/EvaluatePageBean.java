package com.velratix.schoolu.model.dto.response.teaching;

/**
 * A page of the student's evaluation history. No field of it is read by the app.
 */
public class EvaluatePageBean {
}
