/*
 * Wraps one NewStdFillInformation object behind a getter; the class declares no setter or
 * constructor.
 */
package com.velratix.schoolu.model.greetnew.student;

import com.velratix.schoolu.model.dto.request.NewStdFillInformation;

public class WholeRegInfoDTO {

    private NewStdFillInformation stdRegWholeInfo;

    public NewStdFillInformation getStdRegWholeInfo() {
        return stdRegWholeInfo;
    }

}
