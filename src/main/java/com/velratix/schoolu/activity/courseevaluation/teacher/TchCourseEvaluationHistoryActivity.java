/*
 * Lists the teacher's evaluation history, one row per course, by reusing the base list screen and
 * its adapter. initView rebuilds the views without calling the base version, and it configures the
 * adapter to title rows by course name. initData then loads the rows once from getTchEvaluateList.
 * Tapping a row opens TchCourseEvalutionDetailsActivity, passing the course id, the course name as
 * title and currentType 1.
 */
package com.velratix.schoolu.activity.courseevaluation.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.teaching.CourseEvaluateEntity;
import com.velratix.schoolu.model.dto.response.teaching.CourseEvaluateHisList;

import okhttp3.Response;

public class TchCourseEvaluationHistoryActivity extends TchCoursetEvaluationListActivity {


    @Override
    public String getActivityTitle() {
        return "我的课程";
    }

    /**
     * This override replaces the base version completely, so this screen never adds the history
     * right item. Results are appended with addMoreData instead of replacing existing rows.
     */
    @Override
    protected void getCourseEvaluateSumForStd() {
        showLoading();
        TeachingHttpUtils.getTchEvaluateList(new OKHttpUtils.CallSeverAPIListener<CourseEvaluateHisList>() {

            @Override
            public void onError(int i, String s) {
                dismissLoading();
                showToast(s);
            }

            @Override
            public void onSuccess(Response response, CourseEvaluateHisList courseEvaluateHisList) {
                dismissLoading();
                // hideRange is set before the rows are added, so it is already in effect when
                // bindCourse runs for them. bindCourse then hides the range line for every history
                // row.
                myBaseAdapter.setHideRange(true);
                myBaseAdapter.addMoreData(courseEvaluateHisList.getEvaluateSumList());
            }
        });
    }

    @Override
    protected void initData() {
        getCourseEvaluateSumForStd();
    }

    /**
     * This override does not call super.initView, so it repeats the view lookups itself. Unlike
     * the base version, it installs no retry click on layoutFailed.
     */
    @Override
    protected void initView() {
        courseList = (ListView) findViewById(R.id.simple_lv);
        layoutFailed = findViewById(R.id.layoutFailed);
        layoutFailed.setVisibility(View.GONE);
        myBaseAdapter = new MyBaseAdapter(this, null);
        // With this flag set, each row title is the course name instead of the formatted begin/end
        // time.
        myBaseAdapter.setUseCourseName(true);

        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                CourseEvaluateEntity item = myBaseAdapter.getItem(i);
                Intent intent = new Intent(TchCourseEvaluationHistoryActivity.this, TchCourseEvalutionDetailsActivity.class);
                intent.putExtra(TchCourseEvalutionDetailsActivity.KEY_COURSE_ID, item.getCourseId());
                intent.putExtra("title", item.getCourseName());
                // The details screen reads currentType 1 in its initView and forwards it as
                // course.evaluationdetail.key when a row there is opened.
                intent.putExtra("currentType", 1);
                startActivity(intent);

            }
        });
        courseList.setAdapter(myBaseAdapter);
        courseList.setSelector(R.drawable.list_item_selector);
    }
}
