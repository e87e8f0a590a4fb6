/*
 * Teacher evaluation list screen, and the base for the history and per-course screens in this
 * package, which share courseList, myBaseAdapter and layoutFailed. initView builds the list, the
 * adapter and a hidden failure view, and tapping that view retries the load. initData sets the row
 * click that opens CourseEvaluationDetailActivity with key 0, then calls
 * getCourseEvaluateSumForStd. That method adds a history button and runs getData, which fills the
 * list from getStaffCourseEvaluateSum or shows the failure view when nothing comes back.
 * Subclasses swap the data source by overriding getCourseEvaluateSumForStd.
 */
package com.velratix.schoolu.activity.courseevaluation.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.courseevaluation.student.CourseEvaluationDetailActivity;
import com.velratix.schoolu.adapter.base.BaseListAdapter;
import com.velratix.schoolu.adapter.base.ViewHolderHelper;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.TeachingHttpUtils;
import com.velratix.schoolu.model.dto.response.teaching.CourseEvaluateEntity;
import com.velratix.schoolu.model.dto.response.teaching.CourseEvaluateList;
import com.velratix.schoolu.widget.ratingbar.RatingBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

public class TchCoursetEvaluationListActivity extends BaseActivity {

    ListView courseList;
    MyBaseAdapter myBaseAdapter;
    protected View layoutFailed;

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.simple_list_activity1;
    }

    @Override
    public String getActivityTitle() {
        return "评教";
    }

    @Override
    protected void initData() {
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CourseEvaluateEntity item = myBaseAdapter.getItem(i);
                Intent intent = new Intent(TchCoursetEvaluationListActivity.this, CourseEvaluationDetailActivity.class);
                intent.putExtra("course.evaluationdetail.key", 0);
                intent.putExtra("course.evaluationdetail.tchplanid", item.getTchPlanId());
                startActivity(intent);
            }
        });
        getCourseEvaluateSumForStd();
    }

    @Override
    protected void initView() {
        courseList = (ListView) findViewById(R.id.simple_lv);
        layoutFailed = findViewById(R.id.layoutFailed);
        // The failure view starts hidden and only becomes visible when getData receives an empty
        // list.
        layoutFailed.setVisibility(View.GONE);
        layoutFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry click swaps the failure view back for the list before reloading, so
                // the list is visible while the new data arrives.
                layoutFailed.setVisibility(View.GONE);
                courseList.setVisibility(View.VISIBLE);
                getData();
            }
        });
        ((TextView) layoutFailed.findViewById(R.id.load_fail_text)).setText("");
        ((ImageView) layoutFailed.findViewById(R.id.load_fail_img)).setImageResource(R.drawable.icon_course_normal);
        myBaseAdapter = new MyBaseAdapter(this, null);
        courseList.setAdapter(myBaseAdapter);
        courseList.setSelector(R.drawable.list_item_selector);
    }

    /**
     * Subclasses override this hook to load other data. Only this base version adds the history
     * button.
     */
    protected void getCourseEvaluateSumForStd() {
        setRightItem("历史");

        // rightItem is dereferenced right after setRightItem, so that call has to come first.
        rightItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(TchCoursetEvaluationListActivity.this, TchCourseEvaluationHistoryActivity.class));
            }
        });
        getData();
    }

    /**
     * getData is final, so every screen in the hierarchy reloads the staff summary list through
     * it, including the retry click on the failure view.
     */
    final void getData(){
        showLoading();
        TeachingHttpUtils.getStaffCourseEvaluateSum(new OKHttpUtils.CallSeverAPIListener<CourseEvaluateList>() {


            @Override
            public void onError(int i, String s) {
                dismissLoading();
                showToast(s);
            }

            @Override
            public void onSuccess(Response response, CourseEvaluateList courseEvaluateList) {
                dismissLoading();
                if (courseEvaluateList.getCourseEvaluateSum().size() > 0) {
                    // clearAddData replaces the adapter contents, so a retry does not add
                    // duplicate rows.
                    myBaseAdapter.clearAddData(courseEvaluateList.getCourseEvaluateSum());
                } else {
                    layoutFailed.setVisibility(View.VISIBLE);
                    courseList.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * Binds each CourseEvaluateEntity to item_tch_course_evaluation. Two flags, set by callers
     * before rows are bound, switch the title between course name and time, and hide the class
     * range line.
     */
    protected class MyBaseAdapter extends BaseListAdapter<CourseEvaluateEntity> {


        private boolean hideRange = false;

        public MyBaseAdapter(Context context, List<CourseEvaluateEntity> data) {
            super(context, R.layout.item_tch_course_evaluation, data);
        }

        @Override
        protected void fillData(ViewHolderHelper helper, int position, CourseEvaluateEntity courseEvaluateEntity) {
            bindCourse(helper, position, courseEvaluateEntity);
        }

        /**
         * Parses both times with the pattern yyyy-MM-dd HH:mm:ss and rebuilds them without zero
         * padding. For example, a begin time of 08:05:00 and an end time of 09:30:00 yield the
         * date, three spaces, then 8:5-9:30. getYear adds 1900 and getMonth adds 1, because Date
         * counts years from 1900 and months from 0. A parse failure yields an empty title.
         */
        private String formatTime(CourseEvaluateEntity item) {
            String time;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date begin = simpleDateFormat.parse(item.getBeginTime());
                Date end = simpleDateFormat.parse(item.getEndTime());
                time = (begin.getYear() + 1900) + "-" + (begin.getMonth() + 1) + "-" + begin.getDate() + "   " + begin.getHours() + ":" + begin.getMinutes() + "-" + end.getHours() + ":" + end.getMinutes();
            } catch (ParseException e) {
                time = "";
                e.printStackTrace();
            }
            return time;
        }

        private boolean useCourseName = false;

        protected void bindCourse(ViewHolderHelper helper, int pos, CourseEvaluateEntity courseEvaluateEntity) {
            if (useCourseName) {
                helper.setText(R.id.tv_course_title, courseEvaluateEntity.getCourseName());
            } else {
                helper.setText(R.id.tv_course_title, formatTime(courseEvaluateEntity));
            }
            // When hideRange is true, the range container is hidden; otherwise only the range text
            // is set on it.
            if (hideRange) {
                helper.getView(R.id.ly_course_range).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_course_range, courseEvaluateEntity.getClass_range_name());
            }
            RatingBarView ratingBarView = helper.getView(R.id.rating_bar_average);
            // The int cast drops any fractional part for the star bar, while the text label below
            // shows the level exactly as returned.
            ratingBarView.setRating((int) courseEvaluateEntity.getEvaluateLevel());
            helper.setText(R.id.tv_course_level, String.valueOf(courseEvaluateEntity.getEvaluateLevel()));
            helper.setText(R.id.tvEvaluateNum,String.valueOf(courseEvaluateEntity.getEvaluateNum())+"人已评价");
        }

        public void setHideRange(boolean hideRange) {
            this.hideRange = hideRange;
        }

        public void setUseCourseName(boolean useCourseName) {
            this.useCourseName = useCourseName;
        }
    }
}
