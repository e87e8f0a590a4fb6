/*
 * Wraps a list of DormitoryStatistics; the setter stores the caller's list by reference, so later
 * changes to that list show through the getter.
 */
package com.velratix.schoolu.model.greetnew;

import java.util.List;

public class DormitoryStatisticsResult {
		
    private List<DormitoryStatistics> dormitoryStatistics;

    public List<DormitoryStatistics> getDormitoryStatistics() {
        return dormitoryStatistics;
    }

    public void setDormitoryStatistics(List<DormitoryStatistics> dormitoryStatistics) {
        this.dormitoryStatistics = dormitoryStatistics;
    }
}
