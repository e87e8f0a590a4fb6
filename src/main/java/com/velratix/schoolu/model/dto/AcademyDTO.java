/*
 * Holds a list of organization records and exposes it through a single getter.
 */
package com.velratix.schoolu.model.dto;

import com.velratix.schoolu.model.bo.school.OrganizationBO;

import java.util.List;

public class AcademyDTO {
    private List<OrganizationBO> acandmyList;

    public List<OrganizationBO> getAcandmyList() {
        return acandmyList;
    }
}
