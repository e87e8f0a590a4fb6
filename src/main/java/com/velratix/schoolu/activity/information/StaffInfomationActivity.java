/*
 * Shows a staff member's profile and the courses they teach, loaded by two chained requests.
 * initData shows a loading message and fetches the base info. CourseListRequestFunc fills the
 * profile views and then returns the course-list request, so the profile is on screen before the
 * second call runs. CourseListSubscriber then fills the course list or, if either request fails,
 * toasts the error, and it hides the loading view in every path.
 */
package com.velratix.schoolu.activity.information;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.exception.HttpRejectException;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.model.bo.CourseBO;
import com.velratix.schoolu.model.dto.response.StaffDetailInfo;
import com.velratix.schoolu.model.dto.response.TchCourseList;
import com.velratix.schoolu.widget.PortraitImageView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class StaffInfomationActivity extends BaseActivity {

    @Override
    public String getActivityTitle() {
        return "职工信息";
    }

    @Override
    protected void initData() {
        // The loading view stays until the course request finishes or any error arrives.
        showLoading("正在获取个人信息");

        CommonHttpUtils.getStaffBaseInfo()
                .flatMap(new CourseListRequestFunc(this))
                .subscribe(new CourseListSubscriber(this));
    }

    @Override
    protected void initView() {
        // Section headers are reused layouts with a tag_title child; this one titles the personal
        // summary section.
        RelativeLayout tag = (RelativeLayout) findViewById(R.id.summary_tag);
        TextView tagTitle = (TextView) tag.findViewById(R.id.tag_title);
        tagTitle.setText("个人简介");
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.staff_basic_information_activity;
    }

    /**
     * A null bean leaves the whole view unchanged. Empty text fields are skipped, so each such
     * TextView keeps whatever the layout gave it.
     */
    protected void updateInfoView(StaffDetailInfo.StaffInfoBean bean) {
        if (bean != null) {
            PortraitImageView portraitImageView = (PortraitImageView) findViewById(R.id.user_portrait);
            portraitImageView.setIsCircleImage(true);
            // The photo URL is passed even when empty; only the text fields are checked.
            portraitImageView.setResource(bean.getPhotoUrl());
            if (!TextUtils.isEmpty(bean.getStaffCd())) ((TextView) findViewById(R.id.staff_cd)).setText(bean.getStaffCd());
            if (!TextUtils.isEmpty(bean.getStaffName())) ((TextView) findViewById(R.id.staff_name)).setText(bean.getStaffName());
            if (!TextUtils.isEmpty(bean.getSexName())) ((TextView) findViewById(R.id.staff_sex)).setText(bean.getSexName());
            if (!TextUtils.isEmpty(bean.getNationName())) ((TextView) findViewById(R.id.nation_name)).setText(bean.getNationName());
            if (!TextUtils.isEmpty(bean.getOrgName())) ((TextView) findViewById(R.id.org_name)).setText(bean.getOrgName());
            if (!TextUtils.isEmpty(bean.getTel())) ((TextView) findViewById(R.id.tel)).setText(bean.getTel());
            if (!TextUtils.isEmpty(bean.getWeChat())) ((TextView) findViewById(R.id.wecat)).setText(bean.getWeChat());
            if (!TextUtils.isEmpty(bean.getQq())) ((TextView) findViewById(R.id.qq)).setText(bean.getQq());
            if (!TextUtils.isEmpty(bean.getJobTitleName())) ((TextView) findViewById(R.id.job_title)).setText(bean.getJobTitleName());
            if (!TextUtils.isEmpty(bean.getJobName())) ((TextView) findViewById(R.id.job_name)).setText(bean.getJobName());
            if (!TextUtils.isEmpty(bean.getSummary())) ((TextView) findViewById(R.id.personal_summary)).setText(bean.getSummary());
        }
    }

    protected void updateTchInfoList(List<CourseBO> list) {
        RelativeLayout tecInfoTag = (RelativeLayout) findViewById(R.id.tec_course_info_tag);
        // A null or empty list hides both the course list container and its section header, and
        // returns before any adapter is set.
        if (list == null || list.size() == 0) {
            ((LinearLayout) findViewById(R.id.tec_course_info_ly)).setVisibility(View.GONE);
            tecInfoTag.setVisibility(View.GONE);
            return;
        }
        TextView tagTitle = (TextView) tecInfoTag.findViewById(R.id.tag_title);
        tagTitle.setText("所授课程");

        ListView tecCourseInfo = (ListView) findViewById(R.id.tec_course_info);
        // Only course names are shown; for three courses the loop builds a three-element string
        // array in list order.
        String[] data = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            data[i] = list.get(i).getCourseName();
        }
        // Zero divider height removes the lines between rows.
        tecCourseInfo.setDividerHeight(0);

        // A stock one-line list item layout shows each name.
        tecCourseInfo.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, data));
    }

    static class CourseListSubscriber extends Subscriber<TchCourseList> {
        final StaffInfomationActivity activity;

        CourseListSubscriber(StaffInfomationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
            // dismissLoading is also called in onNext, so after a successful load it runs twice.
            this.activity.dismissLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            this.activity.dismissLoading();
            // Server rejections show their description. Other failures show a generic message. Every
            // error is printed to the log.
            if (throwable instanceof HttpRejectException) {
                ToastUtils.toast(this.activity.mContext, ((HttpRejectException) throwable).getErrorDescription());
            } else {
                ToastUtils.toast(this.activity.mContext, "获取信息失败，请稍后再试");
            }
            throwable.printStackTrace();
        }

        @Override
        public void onNext(TchCourseList tchCourseList) {
            // Only the course list is read from this response; the profile was already filled in
            // the flatMap step.
            this.activity.updateTchInfoList(tchCourseList.getCourseList());
            this.activity.dismissLoading();
        }
    }

    static class CourseListRequestFunc implements Func1<StaffDetailInfo, Observable<TchCourseList>> {
        final StaffInfomationActivity activity;

        CourseListRequestFunc(StaffInfomationActivity activity) {
            this.activity = activity;
        }

        @Override
        public Observable<TchCourseList> call(StaffDetailInfo staffDetailInfo) {
            // Runs for each emitted base-info result. The profile views are updated as a side
            // effect, then the course request replaces the stream, so the subscriber sees only
            // course data.
            this.activity.updateInfoView(staffDetailInfo.getStaffInfo());
            return CommonHttpUtils.getTchCourseInfoList();
        }
    }
}
