package com.velratix.schoolu.model.dto.response.classlisttree;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's academies, grades, majors and classes, as getSchoolTree returns them.
 */
public class SchoolTree {
    private SchoolTreeBean schoolTree;

    public SchoolTreeBean getSchoolTree() {
        return schoolTree;
    }

    public static class SchoolTreeBean {
        private List<Academy> academyList = new ArrayList<>();

        public List<Academy> getAcademyList() {
            return academyList;
        }
    }
}
