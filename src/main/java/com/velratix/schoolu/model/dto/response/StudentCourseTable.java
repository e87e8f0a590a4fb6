/*
 * Holds a student's course list as StudentCoursePO entries.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.bo.StudentCoursePO;

import java.util.ArrayList;
import java.util.List;

/*   获取课表   */
public class StudentCourseTable {

	
	private List<StudentCoursePO> stdCourseList;

	public List<StudentCoursePO> getStdCourseList() {
		return stdCourseList;
	}

	public void setStdCourseList(List<StudentCoursePO> stdCourseList) {
		this.stdCourseList = stdCourseList;
	}


/**
 * Creates an empty list, so the getter returns no entries rather than null until setStdCourseList
 * replaces it.
 */
public StudentCourseTable(){	
	stdCourseList = new ArrayList<>();

}

	

	
}
