/*
 * Shows the ratings for one teaching plan: an average star rating, a bar for each star level, and
 * a list of the individual evaluations. initData reads the type and plan id from the intent, which
 * both default to 0. It then calls getEvaluationLevel to fetch per-level counts. An empty count
 * list brings up the failure view. Otherwise onCalculatedmean fills the summary, and
 * getCourseEvaluateDetail then fetches the individual rows for the adapter. The loading indicator
 * shown at the start of the summary request is dismissed only by the detail request or by an error
 * or empty branch, so the two calls run strictly one after the other.
 */
package com.velratix.schoolu.activity.courseevaluation.student;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateDetail;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateDetailList;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateSum;
import com.velratix.schoolu.model.dto.response.teaching.EvaluateSumList;
import com.velratix.schoolu.widget.ratingbar.RatingBarView;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Response;

public class CourseEvaluationDetailActivity extends BaseActivity {
    public static final String COURSEEVALUATIONDETAIL_KEY = "course.evaluationdetail.key";
    public static final String COURSEEVALUATIONDETAIL_TCHPLANID = "course.evaluationdetail.tchplanid";
    ListView evaluationList;
    View layoutProgress;
    MyBaseAdapter myBaseAdapter;
    private ImageView load_fail_img;
    private TextView load_fail_text;
    View loadfailedView;
    private ProgressBar pbGrade1;
    private ProgressBar pbGrade2;
    private ProgressBar pbGrade3;
    private ProgressBar pbGrade4;
    private ProgressBar pbGrade5;
    private RatingBarView ratingBarView;
    private TextView tvCourseTotal;
    private int mCurrentType = 0;
    private long tchPlanId = 0L;

    /**
     * Uses the same mCurrentType and tchPlanId as the summary request. An error here shows only a
     * toast and leaves the summary already drawn in place.
     */
    final void getCourseEvaluateDetail() {
        TeachingHttpUtils.getCourseEvaluateDetail(mCurrentType, tchPlanId, new OKHttpUtils.CallSeverAPIListener<EvaluateDetailList>() {
            public void onError(int httpCode, String result) {
                CourseEvaluationDetailActivity.this.dismissLoading();
                CourseEvaluationDetailActivity.this.showToast(result);
            }

            public void onSuccess(Response response, EvaluateDetailList detailList) {
                CourseEvaluationDetailActivity.this.dismissLoading();
                CourseEvaluationDetailActivity.this.myBaseAdapter.addMoreData(detailList.getEvaluateDetailList());
            }
        });
    }

    final void getEvaluationLevel() {
        showLoading();
        // A summary error shows a toast but not the failure view, so the tap-to-retry panel is
        // offered only when the count list comes back empty.
        TeachingHttpUtils.getCourseEvaluateSum(mCurrentType, tchPlanId, new OKHttpUtils.CallSeverAPIListener<EvaluateSumList>() {
            public void onError(int httpCode, String result) {
                CourseEvaluationDetailActivity.this.dismissLoading();
                CourseEvaluationDetailActivity.this.showToast(result);
            }

            public void onSuccess(Response response, EvaluateSumList sumList) {
                // The failure view keeps the blank text and course image set in initView, and both
                // the bars and the list are hidden.
                if (sumList.getEvaluateSumList().size() < 1) {
                    CourseEvaluationDetailActivity.this.dismissLoading();
                    CourseEvaluationDetailActivity.this.loadfailedView.setVisibility(View.VISIBLE);
                    CourseEvaluationDetailActivity.this.layoutProgress.setVisibility(View.GONE);
                    CourseEvaluationDetailActivity.this.evaluationList.setVisibility(View.GONE);
                } else {
                    // The detail request is sent even if onCalculatedmean returns early because
                    // every count is zero.
                    CourseEvaluationDetailActivity.this.onCalculatedmean(sumList);
                    CourseEvaluationDetailActivity.this.getCourseEvaluateDetail();
                }
            }
        });
    }

    /**
     * Each level is weighted by its number of evaluators to get the average, and each level's
     * share becomes a whole-number percentage. For example, 3 evaluators at level 5 and 1 at level
     * 4 give 19/4 = 4.75, which rounds to 5, with bars at 75 and 25.
     */
    final void onCalculatedmean(EvaluateSumList sumList) {
        List<EvaluateSum> evaluateSumList = sumList.getEvaluateSumList();
        int totalLevel = 0;
        int totalPopulation = 0;
        for (int i = 0; i < evaluateSumList.size(); i++) {
            EvaluateSum evaluateSum = evaluateSumList.get(i);
            totalLevel += evaluateSum.getEvaluateLevel() * evaluateSum.getEvaluateSum();
            totalPopulation += evaluateSum.getEvaluateSum();
        }
        // This guard prevents a division by zero in both the average and the percentages.
        // Returning here leaves the stars, total and bars unchanged.
        if (totalPopulation == 0) {
            return;
        }
        // Math.rint rounds halves to the even number. One evaluation at level 5 and one at level 4
        // give 4.5, which becomes 4, not 5.
        int averageLevel = (int) Math.rint(((float) totalLevel / totalPopulation));
        this.ratingBarView.setRating(averageLevel);
        this.tvCourseTotal.setText("（" + totalPopulation + "人评价）");

        // Each level's share of all evaluations, in percent
        for (int j = 0; j < evaluateSumList.size(); j++) {
            EvaluateSum evaluateSum = evaluateSumList.get(j);
            int level = evaluateSum.getEvaluateLevel();
            // Integer division truncates, so the bars can add up to less than 100. Three levels
            // with one evaluator each show 33 apiece.
            int sums = (100 * evaluateSum.getEvaluateSum() / totalPopulation);
            switch (level) {
                // Levels outside 1 to 5 still count toward the average and total but get no bar.
                // Bars for levels missing from the list keep their previous progress.
                default:
                    break;
                case 5:
                    this.pbGrade5.setProgress(sums);
                    break;
                case 4:
                    this.pbGrade4.setProgress(sums);
                    break;
                case 3:
                    this.pbGrade3.setProgress(sums);
                    break;
                case 2:
                    this.pbGrade2.setProgress(sums);
                    break;
                case 1:
                    this.pbGrade1.setProgress(sums);
                    break;
            }
        }
    }

    public String getActivityTitle() {
        return "评价详情";
    }

    protected void initData() {
        // These literal keys are equal to COURSEEVALUATIONDETAIL_KEY and
        // COURSEEVALUATIONDETAIL_TCHPLANID. A missing extra keeps the field's current value of 0.
        this.mCurrentType = getIntent().getIntExtra("course.evaluationdetail.key", this.mCurrentType);
        this.tchPlanId = getIntent().getLongExtra("course.evaluationdetail.tchplanid", this.tchPlanId);
        DebugUtils.log("coursedetail", "   mCurrentType " + this.mCurrentType + " , tchPlanId  " + this.tchPlanId);
        getEvaluationLevel();
    }

    protected void initView() {
        this.evaluationList = ((ListView) findViewById(R.id.evaluation_list));
        this.tvCourseTotal = ((TextView) findViewById(R.id.tvCourseTotal));
        this.loadfailedView = findViewById(R.id.load_fail_view);
        this.layoutProgress = findViewById(R.id.layoutProgress);
        this.load_fail_text = ((TextView) findViewById(R.id.load_fail_text));
        this.load_fail_img = ((ImageView) findViewById(R.id.load_fail_img));
        // The failure view's text is blanked here, so when it appears only the image shows.
        this.load_fail_text.setText("");
        this.load_fail_img.setImageResource(R.drawable.icon_course_normal);
        this.ratingBarView = ((RatingBarView) findViewById(R.id.rating_bar_average));
        this.pbGrade5 = ((ProgressBar) findViewById(R.id.pbGrade5));
        this.pbGrade4 = ((ProgressBar) findViewById(R.id.pbGrade4));
        this.pbGrade3 = ((ProgressBar) findViewById(R.id.pbGrade3));
        this.pbGrade2 = ((ProgressBar) findViewById(R.id.pbGrade2));
        this.pbGrade1 = ((ProgressBar) findViewById(R.id.pbGrade1));
        this.evaluationList.setSelector(android.R.color.transparent);
        this.myBaseAdapter = new MyBaseAdapter(this, null);
        this.evaluationList.setAdapter(this.myBaseAdapter);
        // The retry shows the bars and the list again before requesting, then reruns the whole
        // summary-then-detail sequence.
        this.loadfailedView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CourseEvaluationDetailActivity.this.loadfailedView.setVisibility(View.GONE);
                CourseEvaluationDetailActivity.this.evaluationList.setVisibility(View.VISIBLE);
                CourseEvaluationDetailActivity.this.layoutProgress.setVisibility(View.VISIBLE);
                CourseEvaluationDetailActivity.this.getEvaluationLevel();
            }
        });
    }

    protected void onBroadcastReceive(Context context, Intent intent) {
    }

    protected int setContentViewResId() {
        return R.layout.course_evaluation_detail_activity;
    }


    /**
     * Binds each row of the evaluation list. fillData casts each item to EvaluateDetail before
     * passing it to bindDetail.
     */
    class MyBaseAdapter extends BaseListAdapter {
        /**
         * One formatter per adapter instance turns each row's evaluation time into a date and time
         * text.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public MyBaseAdapter(Context context, List<EvaluateDetail> list) {
            super(context, R.layout.item_lead_evadetail, list);
        }

        protected void bindDetail(ViewHolderHelper helper, int position, EvaluateDetail item) {
            ((RatingBarView) helper.getView(R.id.rbvCourseLevel)).setRating(item.getEvaluateLevel());
            // When the evaluation time is null, no date text is set for that row.
            if (item.getEvaluateTime() != null) {
                helper.setText(R.id.tvCourseDateAndTime, dateFormat.format(item.getEvaluateTime()));
            }
            helper.setText(R.id.tvCourseTags, item.getEvaluateTagNames());
        }

        protected void fillData(ViewHolderHelper helper, int position, Object item) {
            bindDetail(helper, position, (EvaluateDetail) item);
        }
    }
}
