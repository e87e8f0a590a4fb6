/*
 * Shows the details of one student course, chosen by the "CourseTableId" intent extra. initView
 * reads that id and binds the text views, and initData then loads the course on an IO thread
 * through a new DAO and fills the views on the main thread. A failed load shows a client-error
 * toast and leaves the layout text in place. The detail field is always set to a fixed
 * placeholder.
 */
package com.velratix.schoolu.activity.coursetable.student;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.dao.StudentCourseTableDao;
import com.velratix.schoolu.model.bo.StudentCoursePO;

import java.text.SimpleDateFormat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDetailActivity extends BaseActivity {

    private boolean isSetAlert;


    /**
     * 课程Id,用于获取课程详情
     */
    int coursetTableId;

    /**
     * 课程名称
     */
    TextView tvCourseName;
    /**
     * 课程老师
     */
    TextView tvCourseTch;
    /**
     * 课程时间
     */
    TextView tvCourseTime;
    /**
     * 课程详情
     */
    TextView tvCourseDetail;
    /**
     * 课程地点
     */
    TextView tvCoursePlace;
    /**
     * 上课星期
     */
    TextView tvCourseDay;

    private TimePickerDialog timePicker;


    @Override
    public String getActivityTitle() {
        return "课程详情";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.course_detail_activity;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }


    /**
     * Yields -1 when the extra is missing; initData treats -1 as having no course to load.
     */
    protected void getLastActivityData() {
        coursetTableId = getIntent().getIntExtra("CourseTableId", -1);
    }

    @Override
    protected void initData() {
        // When no id was passed, nothing is queried and the views keep their layout text.
        if (coursetTableId != -1) {
            // Both formatters are captured by the subscriber and used only on the main thread
            // inside showCourse.
            final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            // "E" gives the short day-of-week name of the begin time in the default locale.
            final SimpleDateFormat dayFormat = new SimpleDateFormat("E");
            // The source emits a single value or an error and never calls onCompleted, so the
            // subscriber acts only in onNext and onError.
            Observable.create(new Observable.OnSubscribe<StudentCoursePO>() {
                @Override
                public void call(Subscriber<? super StudentCoursePO> subscriber) {
                    try {
                        // A new DAO is opened for each lookup; if it throws, the error is passed
                        // to onError and the views keep their layout text.
                        subscriber.onNext(new StudentCourseTableDao(mContext).findById(coursetTableId));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<StudentCoursePO>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mContext, "客户端错误");
                        }

                        @Override
                        public void onNext(StudentCoursePO studentCoursePO) {
                            showCourse(studentCoursePO);
                        }

                        public void showCourse(StudentCoursePO po) {
                            tvCourseName.setText(po.getCourseName());
                            tvCourseTch.setText(po.getTchName());
                            // Begin and end times are joined by a fullwidth hyphen-minus, for
                            // example 08:00－09:40.
                            tvCourseTime.setText(timeFormat.format(po.getBeginTime()) + "\uff0d" + timeFormat.format(po.getEndTime()));
                            tvCoursePlace.setText(po.getClassroomName());
                            tvCourseDay.setText(dayFormat.format(po.getBeginTime()));
                            tvCourseDetail.setText("暂无");
                        }
                    });
        }
    }


    @Override
    protected void initView() {

        // The id must be set before initData checks it, so it is read first.
        getLastActivityData();
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        tvCourseTch = (TextView) findViewById(R.id.tv_course_teacher);
        tvCourseTime = (TextView) findViewById(R.id.tv_course_time);
        tvCourseDetail = (TextView) findViewById(R.id.tv_course_detail);
        tvCoursePlace = (TextView) findViewById(R.id.tv_course_place);
        tvCourseDay = (TextView) findViewById(R.id.tv_course_day);

    }

}
