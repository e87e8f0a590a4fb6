/*
 * Read-only view of one dormitory-check make-up sign-in request, including its outcome. initView
 * reads the request id from the KEY_REQID extra and hides both the content and the failure view.
 * initData fetches by that id and shows exactly one of them depending on the callback. setInfo
 * fills the applicant and request fields plus the decision status, result and time; tapping the
 * failure view repeats the fetch.
 */
package com.velratix.schoolu.activity.retroactive.leader.dorm;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.retroactive.SignDorSupInfoResult;
import com.velratix.schoolu.widget.PortraitImageView;

import okhttp3.Response;

/**
 * 教练查看查寝补签申请
 */
public class CoacherRetroactiveDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the request id; the history list passes its row's reqId under this key.
     */
    public static final String KEY_REQID = "key.reqId";
    private PortraitImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvUserClassName;
    private TextView tvUserPhone;
    private TextView tvUserNUmber;
    private TextView tvDormTime;
    private TextView tvLocation;
    private TextView tvReason;
    private TextView tvSignBeforeStatus;
    /**
     * These three decision-result views are written only by setInfo in this screen.
     */
    private TextView tvDealStatus;
    private TextView tvDeal;
    private TextView tvDealTime;

    /**
     * Alternate containers: layoutInfoView after a successful fetch, failedView after an error.
     */
    View layoutInfoView;
    View failedView;

    private int reqId;

    @Override
    public String getActivityTitle() {
        return "补签详情";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_retroactive_detail;
    }

    @Override
    protected void initView() {
        ivUserPhoto = (PortraitImageView) findViewById(R.id.ivUserPhoto);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserClassName = (TextView) findViewById(R.id.tvUserClassName);
        tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
        tvUserNUmber = (TextView) findViewById(R.id.tvUserNUmber);
        tvDormTime = (TextView) findViewById(R.id.tvDormTime);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvReason = (TextView) findViewById(R.id.tvReason);
        tvSignBeforeStatus = (TextView) findViewById(R.id.tvSignBeforeStatus);
        tvDealStatus = (TextView) findViewById(R.id.tvDealStatus);
        tvDeal = (TextView) findViewById(R.id.tvDeal);
        tvDealTime = (TextView) findViewById(R.id.tvDealTime);
        // A missing extra gives 0, which is still sent to the server as the request id.
        reqId = getIntent().getIntExtra(KEY_REQID, 0);

        layoutInfoView = findViewById(R.id.layoutInfoView);
        failedView = findViewById(R.id.load_fail_rl);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        // Both are hidden so only the loading dialog is visible until the first callback decides
        // which one to show.
        layoutInfoView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        showLoading();
        // Each retry replaces the visible state completely, so a failure after an earlier success
        // hides the old content again.
        RetroactiveHttpUtils.getSignDormitorySupplementInfo(reqId, new OKHttpUtils.CallSeverAPIListener<SignDorSupInfoResult>() {
            @Override
            public void onError(int errorId, String msg) {
                dismissLoading();
                layoutInfoView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, SignDorSupInfoResult signDorSupInfoResult) {
                dismissLoading();
                layoutInfoView.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);

                setInfo(signDorSupInfoResult);
            }
        });
    }

    /**
     * Same fields as the decision screen plus three outcome lines. It reads the nested bean and
     * tel directly, assuming the response contains them.
     */
    final void setInfo (SignDorSupInfoResult msg){
        final SignDorSupInfoResult.SignDorSupInfoBean info = msg.getSignDorSupInfo();
        ivUserPhoto.setResource(info.getPhotoUrl());
        tvUserName.setText(info.getStdName());
        tvUserClassName.setText(info.getClassName());
        tvUserPhone.setText("联系方式：" + info.getTel().toString());
        tvUserNUmber.setText("学号：" + info.getStdId());
        tvDormTime.setText("查寝时间：" + info.getBeginTime());
        tvLocation.setText("查寝地点：" + info.getAddressName());
        tvReason.setText("申请理由：" +info.getReqReason());
        tvSignBeforeStatus.setText("申请前签到状态：" + info.getSignNameBefore());
        // Status after the decision, as opposed to tvSignBeforeStatus, which shows the status
        // before the request.
        tvDealStatus.setText("处理后签到状态：" + info.getSignStatusName());
        tvDeal.setText("处理状态：" + info.getDealStatusName());
        tvDealTime.setText("处理时间：" + info.getDealTime());
    }


    /**
     * No broadcasts are handled here.
     */
    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }
}
