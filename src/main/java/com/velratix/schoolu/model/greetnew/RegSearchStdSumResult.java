/*
 * Wraps a list of RegStdSum behind one getter that returns the stored list itself.
 */
package com.velratix.schoolu.model.greetnew;

import java.util.List;

public class RegSearchStdSumResult {
	private List<RegStdSum> stdRegList;

	public List<RegStdSum> getRegStdList() {
		return stdRegList;
	}
}
