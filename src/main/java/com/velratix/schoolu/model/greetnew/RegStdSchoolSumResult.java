/*
 * Wraps a single RegStdSchoolSum rather than a list; it stays null until setRegStdSchoolSum runs.
 */
package com.velratix.schoolu.model.greetnew;

public class RegStdSchoolSumResult {
    private RegStdSchoolSum regStdSchoolSum;

	public RegStdSchoolSum getRegStdSchoolSum() {
		return regStdSchoolSum;
	}

	public void setRegStdSchoolSum(RegStdSchoolSum regStdSchoolSum) {
		this.regStdSchoolSum = regStdSchoolSum;
	}

}
