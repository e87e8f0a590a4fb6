/*
 * Shows the evaluation summaries for one course, which is identified by the KEY_COURSE_ID extra,
 * and opens CourseEvaluationDetailActivity for a tapped row. initView first lets the base class
 * build the list and adapter, then reads the course id, title and currentType from the launching
 * Intent. initData replaces the base click handler and fetches getTeacherCourseEvaluateSum for
 * that course id.
 */
package com.velratix.schoolu.activity.courseevaluation.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.activity.courseevaluation.student.CourseEvaluationDetailActivity;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.teaching.CourseEvaluateEntity;
import com.velratix.schoolu.model.dto.response.teaching.CourseEvaluateList;

import android.content.Intent;

import okhttp3.Response;

public class TchCourseEvalutionDetailsActivity extends TchCoursetEvaluationListActivity {

    /**
     * Intent extra key for the course id. TchCourseEvaluationHistoryActivity uses it when
     * launching this screen.
     */
    public static final String KEY_COURSE_ID = "course.id.key";
    /**
     * The value stays 0 when the launching Intent carries no course id extra.
     */
    private long courseId = 0;
    /**
     * Forwarded to the detail screen as course.evaluationdetail.key. It is 0 by default and 1 when
     * the screen is launched from the history list.
     */
    int mCurrentType = 0;


    @Override
    protected void getCourseEvaluateSumForStd() {
        showLoading();
        TeachingHttpUtils.getTeacherCourseEvaluateSum(courseId, new OKHttpUtils.CallSeverAPIListener<CourseEvaluateList>() {

            @Override
            public void onError(int i, String s) {
                dismissLoading();
                showToast(s);
            }

            @Override
            public void onSuccess(Response response, CourseEvaluateList courseEvaluateList) {
                dismissLoading();
                myBaseAdapter.setUseCourseName(true);
                // Rows are appended to the adapter. An empty result simply leaves the list empty;
                // this method never shows layoutFailed.
                myBaseAdapter.addMoreData(courseEvaluateList.getCourseEvaluateSum());
            }
        });
    }

    @Override
    protected void initData() {
        // This listener overrides the one the base initData would set, because this override does
        // not call super.initData.
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CourseEvaluateEntity item = myBaseAdapter.getItem(i);
                Intent intent = new Intent(TchCourseEvalutionDetailsActivity.this, CourseEvaluationDetailActivity.class);
                intent.putExtra("course.evaluationdetail.key", mCurrentType);
                intent.putExtra("course.evaluationdetail.tchplanid", item.getTchPlanId());
                startActivity(intent);
            }
        });
        getCourseEvaluateSumForStd();
    }

    @Override
    protected void initView() {
        // Must come first, because courseList and myBaseAdapter are only created by the base
        // initView.
        super.initView();
        courseId = getIntent().getLongExtra(KEY_COURSE_ID, courseId);
        setTitle(getIntent().getStringExtra("title"));
        mCurrentType = getIntent().getIntExtra("currentType", mCurrentType);
    }
}
