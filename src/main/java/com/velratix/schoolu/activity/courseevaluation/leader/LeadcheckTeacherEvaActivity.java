/*
 * Lists course evaluation summaries for one staff member and opens the detail screen for a chosen
 * course. initView reads the staff id, finds the views and attaches an empty MyBaseAdapter.
 * initData shows a loading indicator and requests the list for staffId, then fills the adapter or,
 * when the list is empty, shows the failure view. initData uses staffId, the views and
 * myBaseAdapter assigned in initView, so it needs initView to have run first.
 */
package com.velratix.schoolu.activity.courseevaluation.leader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateCourse;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateCourseEntity;
import com.velratix.schoolu.widget.ratingbar.RatingBarView;

import java.util.List;

import okhttp3.Response;

/**
 * 评教中心
 */
public class LeadcheckTeacherEvaActivity extends BaseActivity {

    ListView lvLeadCourse;

    @Override
    public String getActivityTitle() {
        return "评教中心";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    private long staffId = 0;

    @Override
    protected void initData() {
        // Success and error both dismiss the loading indicator; an error only toasts the server's
        // message and leaves the views as they are.
        showLoading();
        DebugUtils.log("TAG", "staffId    " + staffId);
        TeachingHttpUtils.getSchoolEvaluateList(staffId, new OKHttpUtils.CallSeverAPIListener<EvaluateCourse>() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                ToastUtils.toast(mContext, msg);
            }

            @Override
            public void onSuccess(Response response, EvaluateCourse evaluateCourse) {
                dismissLoading();
                // An empty list swaps in the failure view, and the adapter keeps whatever it held
                // before.
                if (evaluateCourse.getEvaluateCourseSumList().size() < 1) {
                    load_fail_rl.setVisibility(View.VISIBLE);
                    lvLeadCourse.setVisibility(View.GONE);
                } else {
                    myBaseAdapter.clearAddData(evaluateCourse.getEvaluateCourseSumList());
                }
            }
        });
    }

    View load_fail_rl;
    private TextView load_fail_text;

    private ImageView load_fail_img;

    @Override
    protected void initView() {
        // The id arrives as a string extra under "staff_id"; when it is absent or empty, staffId
        // stays 0, and a non-numeric value makes Long.parseLong throw NumberFormatException.
        String idStr = getIntent().getStringExtra("staff_id");
        if (idStr != null && !TextUtils.isEmpty(idStr)) {
            staffId = Long.parseLong(idStr);
        }
        lvLeadCourse = (ListView) findViewById(R.id.lvLeadCourse);
        load_fail_rl = findViewById(R.id.layoutFailedView);
        load_fail_rl.setVisibility(View.GONE);
        load_fail_text = (TextView) findViewById(R.id.load_fail_text);
        load_fail_text.setText("");
        load_fail_img = (ImageView) findViewById(R.id.load_fail_img);
        load_fail_img.setImageResource(R.drawable.icon_course_normal);
        // Tapping the failure view only switches visibility back to the list; it does not request
        // the data again.
        load_fail_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load_fail_rl.setVisibility(View.GONE);
                lvLeadCourse.setVisibility(View.VISIBLE);
            }
        });


        lvLeadCourse.setSelector(android.R.color.transparent);
        // Created with null data and filled by clearAddData when the request succeeds.
        myBaseAdapter = new MyBaseAdapter(this, null);
        lvLeadCourse.setAdapter(myBaseAdapter);

    }

    MyBaseAdapter myBaseAdapter;

    /**
     * Binds each EvaluateCourseEntity row: course name, teacher, course code, a star rating and a
     * button that opens the evaluation detail; the course time block is always hidden.
     */
    class MyBaseAdapter extends BaseListAdapter {

        public MyBaseAdapter(Context context, List<EvaluateCourseEntity> datas) {
            super(context, R.layout.item_course_evarank_list, datas);
        }

        protected void bindItem(ViewHolderHelper viewHolderHelper, int position, final EvaluateCourseEntity item) {
            viewHolderHelper.getView(R.id.ly_course_time).setVisibility(View.GONE);
            viewHolderHelper.setText(R.id.tv_course_name, item.getCourseName());
            RatingBarView ratingBarView = (RatingBarView) viewHolderHelper.getView(R.id.rb_evaluation);
            // The rating bar takes an int, so a fractional level such as 4.7 shows 4 stars while
            // the text below still reads 4.7.
            ratingBarView.setRating((int) item.getEvaluateLevel());
            viewHolderHelper.setText(R.id.tvAssessment, "综合评价：" + item.getEvaluateLevel());
            viewHolderHelper.setText(R.id.tvCourseTeacherName, item.getStaffName());
            viewHolderHelper.setText(R.id.tvCoursenNumber, "课程编号：" + item.getCourseCd());

            viewHolderHelper.getView(R.id.btn_evaluation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keys "staffId" and "courseId" are the ones LeadEvaluateDetailActivity
                    // reads with getLongExtra.
                    Intent intent = new Intent(mContext, LeadEvaluateDetailActivity.class);
                    intent.putExtra("staffId", item.getStaffId());
                    intent.putExtra("courseId", item.getCourseId());
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, Object data) {
            // The base adapter passes rows as Object, so the cast requires the list to hold only
            // EvaluateCourseEntity; any other type throws ClassCastException.
            bindItem(helper, position, (EvaluateCourseEntity) data);
        }
    }
}
