/*
 * An empty class that only implements Constants and declares no members.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;

public class EvaluationCourseHttpUtils implements Constants{
}
