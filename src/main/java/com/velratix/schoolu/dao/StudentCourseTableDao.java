/*
 * Reads and writes a student's course timetable entries, found by id, as all rows or by
 * week_num_id, and toggles a reminder flag per course.
 */
package com.velratix.schoolu.dao;

import android.content.Context;

import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.velratix.schoolu.model.bo.StudentCoursePO;

import java.sql.SQLException;
import java.util.List;

public class StudentCourseTableDao extends BaseDao<StudentCoursePO>{

	public StudentCourseTableDao(Context context) throws SQLException {
		super(context, StudentCoursePO.class);
	}

	public StudentCoursePO findById(int id) throws SQLException {
		return dao.queryForId(id);
	}

	public List<StudentCoursePO> findAll() throws SQLException {
		return dao.queryForAll();
	}

	/**
	 * Changes only is_set_remind on the row whose id column equals id; an unknown id updates
	 * nothing.
	 */
	public void updateRemind(int id, boolean isSetRemind) throws SQLException {
		UpdateBuilder<StudentCoursePO, Integer> updateBuilder = dao.updateBuilder();
		updateBuilder.updateColumnValue("is_set_remind", isSetRemind);
		updateBuilder.where().eq("id", id);
		PreparedUpdate<StudentCoursePO> preparedUpdate = updateBuilder.prepare();
		dao.update(preparedUpdate);
	}

	@Override
	public void save(StudentCoursePO studentCoursePO) throws SQLException {
		// Inserts through create instead of the inherited create-or-update, so each call adds a
		// row rather than overwriting one with the same id.
		dao.create(studentCoursePO);
	}

	public List<StudentCoursePO> findByWeekNumId(int weekNumId) throws SQLException {
		QueryBuilder<StudentCoursePO, Integer> queryBuilder = dao.queryBuilder();
		queryBuilder.where().eq("week_num_id", weekNumId);
		return queryBuilder.query();
	}
}
