/*
 * Wraps per-student RegStdSum records; getRegStdList returns the stored list.
 */
package com.velratix.schoolu.model.greetnew;

import java.util.List;

public class RegStdSumResult {
	private List<RegStdSum> regStdList;

	public List<RegStdSum> getRegStdList() {
		return regStdList;
	}
}
