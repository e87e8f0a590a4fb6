/*
 * Shows one course sign-in correction request, loaded by the id passed in the launching intent.
 * initView binds the labels and hides both the info layout and the failure view, and initData then
 * shows a loading indicator and asks RetroactiveHttpUtils for the request's detail. On success the
 * info layout is shown and setData fills every label; on error the failure view is shown, and
 * tapping it runs initData again. setData writes into fields bound in initView, so initView must
 * have run before a response arrives.
 */
package com.velratix.schoolu.activity.retroactive.leader.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.retroactive.CourseSignReqDetail;
import com.velratix.schoolu.widget.PortraitImageView;

import okhttp3.Response;

public class CourseRectroactiveDetailActivity extends BaseActivity {
    View layoutInfoView;
    View failedView;
    private long reqId;
    private PortraitImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvUserClassName;
    private TextView tvUserPhone;
    private TextView tvUserNUmber;
    private TextView tvCourseName;
    private TextView tvSKTime;
    private TextView tvAddress;
    private TextView tvReason;
    private TextView tvASKBeforStatus;
    private TextView tvClassTime;
    private TextView tvQuittingTime;
    private TextView tvCurrentDealStatus;
    private TextView tvDeal;
    private TextView tvDealTime;

    @Override
    public String getActivityTitle() {
        return "补签详情";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_retroactive_course_detail;
    }

    @Override
    protected void initView() {
        // The extra is read as a long; an intent without "reqId" yields 0, and that 0 is sent to
        // the server unchanged.
        reqId = getIntent().getLongExtra("reqId", 0);
        ivUserPhoto = (PortraitImageView) findViewById(R.id.ivUserPhoto);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserClassName = (TextView) findViewById(R.id.tvUserClassName);
        tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
        tvUserNUmber = (TextView) findViewById(R.id.tvUserNUmber);
        tvCourseName = (TextView) findViewById(R.id.tvCourseName);
        tvSKTime = (TextView) findViewById(R.id.tvSKTime);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvReason = (TextView) findViewById(R.id.tvReason);
        tvASKBeforStatus = (TextView) findViewById(R.id.tvASKBeforStatus);
        tvClassTime = (TextView) findViewById(R.id.tvClassTime);
        tvQuittingTime = (TextView) findViewById(R.id.tvQuittingTime);
        tvCurrentDealStatus = (TextView) findViewById(R.id.tvCurrentDealStatus);
        tvDeal = (TextView) findViewById(R.id.tvDeal);
        tvDealTime = (TextView) findViewById(R.id.tvDealTime);
        layoutInfoView = findViewById(R.id.layoutInfoView);
        failedView = findViewById(R.id.load_fail_rl);
        // Both containers start hidden, so only the loading indicator shows until the first
        // response decides which one appears.
        layoutInfoView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        // A tap on the failure view repeats the whole load, loading indicator included, with the
        // same reqId.
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        // Each callback dismisses the loading indicator and sets both containers as a pair, so
        // after any response exactly one of the info layout and the failure view is visible.
        RetroactiveHttpUtils.getCourseSignReqDetail(reqId, new OKHttpUtils.CallSeverAPIListener<CourseSignReqDetail>() {
            @Override
            public void onError(int erroCode, String msg) {
                dismissLoading();
                layoutInfoView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, CourseSignReqDetail data) {
                dismissLoading();
                layoutInfoView.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);
                // The labels are filled only after the info layout is made visible.
                setData(data);
            }
        });
    }

    /**
     * Each label gets a fixed prefix followed by a value from the wrapped bean. Fields checked
     * against null fall back to the bare prefix, because string concatenation would otherwise
     * print the text "null". Student number, class begin time, classroom, status before the
     * request and deal status are concatenated without a check.
     */
    final void setData(CourseSignReqDetail data) {
        CourseSignReqDetail.CourseSignReqDetailBean bean = data.getCourseSignReqDetail();
        tvUserName.setText(bean.getStdName());
        tvUserClassName.setText(bean.getClassName());
        // The photo URL goes straight to PortraitImageView.setResource, which loads the portrait
        // itself.
        ivUserPhoto.setResource(bean.getPhotoUrl());
        if (bean.getTel() != null) {
            // getTel is passed through toString, so whatever type it returns is shown as its
            // string form after the prefix.
            tvUserPhone.setText("联系方式：" + bean.getTel().toString());
        } else {
            tvUserPhone.setText("联系方式：");
        }
        tvUserNUmber.setText("学号：" + bean.getStdCd());
        tvCourseName.setText(bean.getCourseName());
        tvSKTime.setText("上课时间：" + bean.getBeginTime());
        tvAddress.setText("上课地点：" + bean.getClassroomName());
        if (bean.getReqReason() != null) {
            tvReason.setText("申请理由：" + bean.getReqReason());
        } else {
            tvReason.setText("申请理由：");
        }
        tvASKBeforStatus.setText("申请前签到状态：" + bean.getSignStatusBeforeName());
        if (bean.getFristSignTime() != null) {
            tvClassTime.setText("上课签到："+bean.getFristSignTime());
        } else {
            tvClassTime.setText("上课签到：");
        }
        if (bean.getLastSignTime() != null) {
            tvQuittingTime.setText("下课签到："+bean.getLastSignTime());
        } else {
            tvQuittingTime.setText("下课签到：");
        }
        if (bean.getSignStatusAfterName() != null) {
            tvCurrentDealStatus.setText("目前签到状态：" + bean.getSignStatusAfterName());
        } else {
            tvCurrentDealStatus.setText("目前签到状态：");
        }
        tvDeal.setText("处理状态：" + bean.getDealStatusName());
        if (bean.getDealTime() != null){
            tvDealTime.setText("处理时间：" + bean.getDealTime());
        } else{
            tvDealTime.setText("处理时间：");
        }

    }
}
