/*
 * Response holding one CourseSignResult, a GetSignResult subtype that adds a StdSignDetailBO; the
 * outer field starts null and has no setter in this class.
 */
package com.velratix.schoolu.model.dto.response.sign;

import com.velratix.schoolu.model.bo.StdSignDetailBO;

public class GetCourseSignResult {
    private CourseSignResult answerResult;

    public static class CourseSignResult extends GetSignResult{
        private StdSignDetailBO stdSignDetail;

        public StdSignDetailBO getStdSignDetail() {
            return stdSignDetail;
        }
    }

    public CourseSignResult getAnswerResult() {
        return answerResult;
    }
}
