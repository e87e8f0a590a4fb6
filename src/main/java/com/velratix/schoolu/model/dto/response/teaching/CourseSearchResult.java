/*
 * Wraps a tchList of CourseSearchResultEntity. It starts empty rather than null, and the setter
 * replaces the list reference as given.
 */
package com.velratix.schoolu.model.dto.response.teaching;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchResult {
    private List<CourseSearchResultEntity> tchList = new ArrayList<>();

    public List<CourseSearchResultEntity> getTchList() {
        return tchList;
    }

    public void setTchList(List<CourseSearchResultEntity> tchList) {
        this.tchList = tchList;
    }
}
