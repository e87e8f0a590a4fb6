/*
 * Wraps the root SchoolBO of a school tree. It stays null until set.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.school.SchoolBO;

public class GetSchoolTreeResult {
    private SchoolBO schoolTree;

    public SchoolBO getSchoolTree() {
        return schoolTree;
    }

    public void setSchoolTree(SchoolBO schoolTree) {
        this.schoolTree = schoolTree;
    }
}
