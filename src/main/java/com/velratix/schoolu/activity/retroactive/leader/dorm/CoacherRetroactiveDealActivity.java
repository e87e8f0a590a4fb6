/*
 * Shows one dormitory-check make-up sign-in request so the coach can agree to it or reject it.
 * initView binds the views and reads reqId and signDorId from the launching Intent. It also wires
 * the two decision buttons and the retry text. initData fetches the request by reqId, switches
 * between the info block and the failure text, and hands the result to setInfo.
 * updateStdSignDormitorySupplement sends the decision with both ids and, on success, returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.velratix.schoolu.activity.retroactive.leader.dorm;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.RetroactiveHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.retroactive.SignDorSupInfoResult;
import com.velratix.schoolu.widget.PortraitImageView;

import okhttp3.Response;

/**
 * 处理教练有查寝补签申请的补签
 */
public class CoacherRetroactiveDealActivity extends BaseActivity {

    /**
     * These views are looked up once in initView and written only by setInfo after a successful
     * fetch.
     */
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
     * Found but hidden in initView, and setInfo here never writes it, so a pending request shows
     * no post-decision status.
     */
    private TextView tvDealStatus;
    /**
     * The request callbacks show these two alternately: the info block after a success, the
     * failure text after an error.
     */
    LinearLayout userInfoLy;
    TextView loadFailTv;

    /**
     * reqId selects the request both for fetching details and for sending the decision; signDorId
     * is only passed along with the decision. Both fall back to -1 when the extra is absent.
     */
    private int reqId;
    private int signDorId;

    @Override
    public String getActivityTitle() {
        return "补签详情";
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.activity_retroactive_dedal;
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
        tvDealStatus.setVisibility(View.GONE);
        userInfoLy = (LinearLayout) findViewById(R.id.user_info_ly);
        loadFailTv = (TextView) findViewById(R.id.load_fail_tv);
        // The extras are read by the plain keys "reqId" and "signDorId", so the launching screen
        // must use exactly these strings.
        reqId = getIntent().getIntExtra("reqId", -1);
        signDorId = getIntent().getIntExtra("signDorId", -1);
        findViewById(R.id.btnRepulse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decision code 3 means rejected, matching the "3-已拒绝" status shown in the history
                // list.
                updateStdSignDormitorySupplement(3);
            }
        });
        findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decision code 2 means agreed, matching the "2-已同意" status shown in the history
                // list.
                updateStdSignDormitorySupplement(2);
            }
        });
        loadFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the failure text repeats the whole fetch, including the loading dialog.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        showLoading("获取详情");
        // The same detail endpoint as the read-only detail screen; only this screen adds the
        // decision buttons.
        RetroactiveHttpUtils.getSignDormitorySupplementInfo(reqId, new OKHttpUtils.CallSeverAPIListener<SignDorSupInfoResult>() {
            @Override
            public void onError(int errorId, String msg) {
                dismissLoading();
                userInfoLy.setVisibility(View.GONE);
                loadFailTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, SignDorSupInfoResult signDorSupInfoResult) {
                dismissLoading();
                userInfoLy.setVisibility(View.VISIBLE);
                loadFailTv.setVisibility(View.GONE);
                setInfo(signDorSupInfoResult);
            }
        });
    }

    /**
     * Reads the nested bean and the tel value directly, so it assumes the response carries both.
     * Every label gets a fixed Chinese prefix followed by the raw value.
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

    }
    /**
     * value is the decision code (2 agree, 3 reject) and is sent with the same reqId and signDorId
     * the screen was opened with.
     */
    final void updateStdSignDormitorySupplement(int value){
        showLoading();
        RetroactiveHttpUtils.updateStdSignDormitorySupplement(reqId, value, signDorId, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onError(int errorId, String msg) {
                dismissLoading();
                // On failure the screen stays open with the buttons active, so the coach can
                // simply tap again.
                showToast("操作失败！");
            }

            @Override
            public void onSuccess(Response response, EmptyResult emptyResult) {
                dismissLoading();
                showToast("操作成功！");
                // setResult comes before finish so the RESULT_OK is delivered to the activity that
                // started this one.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * This screen reacts to no broadcasts.
     */
    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }
}
