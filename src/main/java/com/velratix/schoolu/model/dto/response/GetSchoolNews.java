/*
 * Exposes newsColumnsList as a public field that starts as an empty list.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.SchoolNewsColumnsBO;

import java.util.ArrayList;
import java.util.List;

public class GetSchoolNews {
    public List<SchoolNewsColumnsBO> newsColumnsList = new ArrayList<SchoolNewsColumnsBO>();
}
