/*
 * Wraps the per-major RegStdMajorSum list behind a getter; the field itself is package-private.
 */
package com.velratix.schoolu.model.greetnew;

import java.util.List;

public class RegStdMajorSumResult {
	List<RegStdMajorSum> regStdMajorSum;

	public List<RegStdMajorSum> getRegStdMajorSum() {
		return regStdMajorSum;
	}
}
