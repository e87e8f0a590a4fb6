/*
 * Decides the first screen. If the saved hold-login flag is set, it goes straight to
 * LoginActivity; otherwise LoginService checks the session and calls back here. A failed check
 * sets that flag before opening login, so later launches skip the check while the flag stays set.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.PreferenceUtils;
import com.velratix.schoolu.listener.OnLoginListener;
import com.velratix.schoolu.service.LoginService;

/**
 * Resumes a saved session and opens MainActivity; without one it opens LoginActivity.
 */
public class LaunchActivity extends BaseActivity implements OnLoginListener {

    @Override
    protected int setContentViewResId() {
        return R.layout.splash_fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (PreferenceUtils.isHoldLoginAct()) {
            jumpTo(LoginActivity.class);
        } else {
            LoginService.getInstance().checkLogin(this);
        }
    }

    final void jumpTo(final Class<?> clazz) {
        // Posts to the UI thread so that jumpTo works from whatever thread the login callbacks
        // use; finish removes the splash from the back stack.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(mContext, clazz));
                finish();
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        jumpTo(MainActivity.class);
    }

    @Override
    public void onLoginFailed(int errorCode, String errorInfo) {
        PreferenceUtils.saveHoldLoginAct(true);
        jumpTo(LoginActivity.class);
    }

    /**
     * No navigation happens on an error, so the splash stays open.
     */
    @Override
    public void onLoginError(String errorInfo) {
    }

    @Override
    public String getActivityTitle() {
        return null;
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
    }
}
