/*
 * Reuses the ranking list view and its empty-state handling unchanged.
 */
package com.velratix.schoolu.fragment.courseevaluation;

public class WorstCourseFragment extends TopTenCourseFragment{

}
