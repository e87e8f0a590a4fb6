/*
 * Change-password screen that runs a chain of input checks on the three fields. The first failing
 * check shows a toast and stops. If all pass, changePassword sends the request while a loading
 * dialog is shown, and showDialog reports the result in a dialog that cannot be cancelled. On
 * success, pressing OK logs the user out; on failure, the button just closes the dialog and leaves
 * the user on this screen.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.ActivityController;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.ui.LoadingDialog;

import okhttp3.Response;

public class ChangePwdActivity extends BaseActivity {

    EditText oldEt, newEt, confrimEt;
    private Button changeBtn;
    LoadingDialog mDialog;

    @Override
    public String getActivityTitle() {
        return "修改密码";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The dialog is created before the listener is attached, so it exists before any click can
        // use it.
        mDialog = new LoadingDialog(mContext);
        oldEt = (EditText) findViewById(R.id.change_pwd_act_old_pwd_et);
        newEt = (EditText) findViewById(R.id.change_pwd_act_new_pwd_et);
        confrimEt = (EditText) findViewById(R.id.change_pwd_act_confirm_pwd_et);
        changeBtn = (Button) findViewById(R.id.change_pwd_act_confirm_btn);

        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: empty old, empty new, confirmation mismatch, special characters,
                // then same as old. For example, old "abc", new "abc", confirm "abc" passes the
                // first four checks and is rejected by the last.
                if (oldEt.getText().toString().length() == 0) {
                    ToastUtils.showToast(mContext, "请输入旧密码");
                    return;
                } else if (newEt.getText().toString().length() == 0) {
                    ToastUtils.showToast(mContext, "请输入新密码");
                    return;
                } else if (!newEt.getText().toString().equals(confrimEt.getText().toString())) {
                    ToastUtils.showToast(mContext, "确认密码输入错误");
                    return;
                } else if (CommonUtils.containsSpecialChar(oldEt.getText().toString())
                        || CommonUtils.containsSpecialChar(newEt.getText().toString())
                        || CommonUtils.containsSpecialChar(confrimEt.getText().toString())) {
                    ToastUtils.showToast(mContext, "输入包含特殊字符");
                    return;
                } else if (newEt.getText().toString().equals(oldEt.getText().toString())) {
                    ToastUtils.showToast(mContext, "新密码和旧密码不能相同");
                    return;
                } else {
                    // The message is set before show so it is visible as soon as the dialog
                    // appears.
                    mDialog.showMessage("正在设置密码，请稍后");
                    mDialog.show();
                    changePassword(oldEt.getText().toString(), newEt.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    /**
     * Both callbacks dismiss the loading dialog first, then pass the result to showDialog. On
     * error the server's message is what gets shown.
     */
    protected void changePassword(String oldValue, String newValue) {

        CommonHttpUtils.updatePassword(oldValue, newValue, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
            @Override
            public void onSuccess(Response response, EmptyResult result) {
                mDialog.dismiss();
                showDialog(true, "修改密码成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mDialog.dismiss();
                showDialog(false, errorMsg);
            }

        });
    }

    /**
     * Non-cancelable, so back or an outside touch cannot close it; the user must press OK, which
     * reads the captured success flag.
     */
    protected void showDialog(final boolean success, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (success) {
                    dialogInterface.dismiss();
                    ToastUtils.showToast(mContext, "您的密码已经更改，请重新登陆");
                    // A successful change makes the old session unusable, so the user is logged
                    // out and must sign in again.
                    ActivityController.logout();
                }
            }
        });
        builder.show();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.change_pwd_activity;
    }
}
