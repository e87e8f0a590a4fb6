/*
 * Holds a list of CourseBO entries that starts empty; with no setter, callers fill it through the
 * list the getter returns.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.CourseBO;

import java.util.ArrayList;
import java.util.List;

public class TchCourseList {
	/*老师课表*/

	
	private List<CourseBO> courseList;
	
	

	public TchCourseList() {
		courseList = new ArrayList<>();
	}



	public List<CourseBO> getCourseList() {
		return courseList;
	}

	
}
