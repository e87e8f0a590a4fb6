/*
 * Wraps the list of per-academy RegStdAcademySum entries; the getter hands back the stored list
 * itself, which stays null until set.
 */
package com.velratix.schoolu.model.greetnew;

import java.util.List;

public class RegStdAcademySumResult {
    private List<RegStdAcademySum> regStdAcademySum;

	public List<RegStdAcademySum> getRegStdAcademySum() {
		return regStdAcademySum;
	}

	public void setRegStdAcademySum(List<RegStdAcademySum> regStdAcademySum) {
		this.regStdAcademySum = regStdAcademySum;
	}
}
