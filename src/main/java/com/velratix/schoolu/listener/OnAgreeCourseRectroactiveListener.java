/*
 * Callback that receives the course sign request row the user agreed to.
 */
package com.velratix.schoolu.listener;

import com.velratix.schoolu.model.retroactive.CourseSignReqPage;

public interface OnAgreeCourseRectroactiveListener {
    void onAgreeCourseRectroactive(CourseSignReqPage.RowsBean rowsBean);
}
