/*
 * Shows a leader one course sign-in correction request and lets them agree to it or reject it.
 * initView reads the request id from the "reqId" extra, and initData fetches the detail. The fetch
 * switches between the info layout and a failure view, and tapping the failure view retries.
 * setData fills the labels and keeps the detail bean, which dealCourseSignReq needs for the
 * request id. The agree and reject buttons therefore depend on a successful load. A successful
 * decision returns RESULT_OK and closes the screen.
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
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.retroactive.CourseSignReqDetail;
import com.velratix.schoolu.widget.PortraitImageView;

import okhttp3.Response;

public class CourseRectroactiveDealActivity extends BaseActivity{

    private PortraitImageView ivUserPhoto;
    private TextView tvUserName,tvUserClassName,tvUserPhone,tvUserNUmber,tvCourseName,tvSKTime,tvAddress,tvReason
            ,tvASKBeforStatus,tvClassTime,tvQuittingTime;

    /**
     * Defaults to 0 when the launching intent has no "reqId" extra.
     */
    private long reqId;
    /**
     * Remains null until a fetch succeeds and setData stores the detail.
     */
    private CourseSignReqDetail.CourseSignReqDetailBean bean;

    View layoutInfoView,failedView;

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_retroactive_course_dedal;
    }

    @Override
    public String getActivityTitle() {
        return "补签详情";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    @Override
    protected void initData() {
        showLoading();
        // Both callbacks hide the loading indicator and then show exactly one of the two views:
        // the failure view on error, the info layout on success.
        RetroactiveHttpUtils.getCourseSignReqDetail(reqId, new OKHttpUtils.CallSeverAPIListener<CourseSignReqDetail>() {
            @Override
            public void onError(int id, String msg) {
                dismissLoading();
                layoutInfoView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, CourseSignReqDetail result) {
                dismissLoading();
                layoutInfoView.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);
                setData(result);

            }
        });
    }

    @Override
    protected void initView() {
        reqId = getIntent().getLongExtra("reqId",0);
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
        layoutInfoView = findViewById(R.id.layoutInfoView);
        failedView = findViewById(R.id.load_fail_rl);

        // Both views start hidden so that neither shows before the fetch result decides.
        layoutInfoView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        // Tapping the failure view reruns the same fetch with the same reqId.
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        findViewById(R.id.btnRepulse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dealType is passed to the server unchanged: the reject button sends 3 and the
                // agree button sends 2.
                dealCourseSignReq(3);
            }
        });

        findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealCourseSignReq(2);
            }
        });
    }

    /**
     * Keeps the detail bean for later decisions and prefixes most values with a Chinese label.
     */
    final void setData(CourseSignReqDetail result){
        bean = result.getCourseSignReqDetail();
        tvUserName.setText(bean.getStdName());
        tvUserClassName.setText(bean.getClassName());
        ivUserPhoto.setResource(bean.getPhotoUrl());
        // In Java, concatenating null yields the text "null", so null optional fields show the
        // bare label instead, for example "联系方式：" with no number.
        if (bean.getTel()!=null){
            tvUserPhone.setText("联系方式："+bean.getTel().toString());
        }else {
            tvUserPhone.setText("联系方式：");
        }
        tvUserNUmber.setText("学号："+bean.getStdCd());
        tvCourseName.setText(bean.getCourseName());
        tvSKTime.setText("上课时间："+bean.getBeginTime());
        tvAddress.setText("上课地点："+bean.getClassroomName());

        if (bean.getReqReason()!=null){
            tvReason.setText("申请理由："+bean.getReqReason());
        }else {
            tvReason.setText("申请理由：");
        }

        tvASKBeforStatus.setText("申请前签到状态："+bean.getSignStatusBeforeName());

        if (bean.getFristSignTime()!=null){
            tvClassTime.setText("上课签到："+bean.getFristSignTime());
        }else {
            tvClassTime.setText("上课签到：");
        }

        if (bean.getLastSignTime()!=null){
            tvQuittingTime.setText("下课签到："+bean.getLastSignTime());
        }else {
            tvQuittingTime.setText("下课签到：");
        }
    }

    /**
     * Sends the bean's request id rather than the reqId field, so this needs setData to have run
     * after a successful fetch.
     */
    final void dealCourseSignReq(int dealType){
        showLoading();
        RetroactiveHttpUtils.dealCourseSignReq(bean.getReqId(), dealType, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int id, String msg) {
                dismissLoading();
                showToast("操作失败！");
            }

            @Override
            public void onSuccess(Response response, EmptyResult result) {
                dismissLoading();
                showToast("操作成功！");
                // The result is set before finish so that the calling screen receives RESULT_OK
                // when this one closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
