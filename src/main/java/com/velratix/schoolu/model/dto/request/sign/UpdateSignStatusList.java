/*
 * Bundles a user id with a set of course sign status entries. The constructor starts the set
 * empty, and as a HashSet it drops entries that equals treats as duplicates.
 */
package com.velratix.schoolu.model.dto.request.sign;

import com.velratix.schoolu.model.bo.sign.CourseSignStatus;

import java.util.HashSet;
import java.util.Set;

public class UpdateSignStatusList
{
    public long userId;
    public Set<CourseSignStatus> updList;
    
    public UpdateSignStatusList() {
        this.updList = new HashSet<CourseSignStatus>();
    }
}
