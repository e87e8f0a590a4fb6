/*
 * One click handler serves all three rows by view id. Two rows open other screens, and logout
 * sends a request to the server and then ends the local session.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.ActivityController;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;

import okhttp3.Response;

/**
 * Account settings: change password, bind e-mail and log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int setContentViewResId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_change_pwd).setOnClickListener(this);
        findViewById(R.id.setting_bind_email).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_change_pwd:
                startActivity(new Intent(mContext, ChangePwdActivity.class));
                break;
            case R.id.setting_bind_email:
                startActivity(new Intent(mContext, ChangeEmailBundleActivity.class));
                break;
            case R.id.setting_logout:
                // The dialog covers the screen while the logout request is in flight.
                showLoading("正在退出登录");
                CommonHttpUtils.logout(new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        ActivityController.logout();
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult result) {
                        dismissLoading();
                        ActivityController.logout();
                    }
                });
                break;
        }
    }

    @Override
    public String getActivityTitle() {
        return "设置";
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
