/*
 * Loads the student's current evaluation list into EvaluatStdAdapter and acts as its callback for
 * the two row actions. Before opening StuCourseEvaluationActivity, it installs a success callback
 * that tells the adapter which stdPlanId was evaluated, so that row updates without reloading the
 * list.
 */
package com.velratix.schoolu.activity.courseevaluation.student;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.courseevaluation.student.listener.OnEvaluateTeachCallBack;
import com.velratix.schoolu.adapter.EvaluatStdAdapter;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateEntity;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateList;

import okhttp3.Response;

/**
 * The student's courses open for evaluation; "评价" opens StuCourseEvaluationActivity, "查看评价"
 * the course's evaluation detail.
 */
public class StudentEvalutionToday extends BaseActivity implements OnEvaluateTeachCallBack {

    private ListView mListView;
    /**
     * Assigned only when the list loads; the callback in onEvaluate uses it, and that callback can
     * only be set by a row tap through this adapter.
     */
    private EvaluatStdAdapter mAdapter;

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.simple_lv);
    }

    @Override
    protected void initData() {
        showLoading("正在加载");
        TeachingHttpUtils.getCurrentEvaluateList(new OKHttpUtils.CallSeverAPIListener<EvaluateList>() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // On failure no adapter is set, so the list stays empty.
                ToastUtils.toast(mContext, msg);
            }

            @Override
            public void onSuccess(Response response, EvaluateList result) {
                dismissLoading();
                mAdapter = new EvaluatStdAdapter(mContext, result.getEvaluateList());
                mAdapter.setTeachCallBack(StudentEvalutionToday.this);
                mListView.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public void onEvaluate(final EvaluateEntity entity) {
        // Set before startActivity because the evaluation screen reads the static callback when
        // its save succeeds and clears it on destroy; each tap replaces the previous callback.
        StuCourseEvaluationActivity.setOnStuCourseEvaCallBack(new StuCourseEvaluationActivity.OnStuCourseEvaCallBack() {
            @Override
            public void onEvaluationSuccess() {
                mAdapter.onEvalutionSuccess(entity.getStdPlanId());
            }
        });
        Intent intent = new Intent(mContext, StuCourseEvaluationActivity.class);
        intent.putExtra("coursename", entity.getCourseName());
        // These keys must match what StuCourseEvaluationActivity reads: "coursename" for its title
        // and "key.course.stdPlanId.key" for the plan id it submits.
        intent.putExtra("key.course.stdPlanId.key", entity.getStdPlanId());
        startActivity(intent);
    }

    @Override
    public void onExamine(EvaluateEntity entity) {
        Intent intent = new Intent(mContext, CourseEvaluationDetailActivity.class);
        intent.putExtra("course.evaluationdetail.key", 0);
        // The detail screen is keyed by the teaching plan id, not by the student plan id used for
        // evaluating.
        intent.putExtra("course.evaluationdetail.tchplanid", entity.getTchPlanId());
        startActivity(intent);
    }

    @Override
    public String getActivityTitle() {
        return "课程评价";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
