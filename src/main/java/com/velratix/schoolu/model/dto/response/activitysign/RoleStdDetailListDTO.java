/*
 * Response wrapping a list of RoleEnrollStdInfoBO entries; the list starts empty, so the getter
 * returns an empty list rather than null.
 */
package com.velratix.schoolu.model.dto.response.activitysign;

import com.velratix.schoolu.model.bo.activitysign.RoleEnrollStdInfoBO;

import java.util.ArrayList;
import java.util.List;

public class RoleStdDetailListDTO {
    List<RoleEnrollStdInfoBO> activityRoleStdList = new ArrayList<>();

    public List<RoleEnrollStdInfoBO> getActivityRoleStdList() {
        return activityRoleStdList;
    }
}
