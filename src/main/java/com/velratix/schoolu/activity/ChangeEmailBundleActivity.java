/*
 * Shows the currently bound email read from preferences and lets the user submit a new one. The
 * submit handler checks that the two entries match and form a valid address, then shows a loading
 * dialog and calls bindEmail. Success leads to a confirmation dialog whose wording depends on
 * whether an address was already bound, and its OK button closes the screen. Errors show the
 * server message as a toast.
 */
package com.velratix.schoolu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.PreferenceUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.ui.LoadingDialog;

import android.content.DialogInterface;

import okhttp3.Response;

public class ChangeEmailBundleActivity extends BaseActivity {
    private TextView tvPrompt;
    EditText newEmailEdt, newEmailEdtAgain;
    private Button submitNewEmail;
    /**
     * Created in initView, separate from the base class's lazily created mLoadingDialog. Because
     * BaseActivity runs initView before initData, it exists before the click handler can run.
     */
    LoadingDialog mDialog;

    /**
     * Read once in initData, then read again in promptDialog to choose the wording of the
     * confirmation message.
     */
    private String oldEmail;

    @Override
    public String getActivityTitle() {
        return "绑定邮箱";
    }

    @Override
    protected void initData() {
        oldEmail = PreferenceUtils.getBundleEmail();
        if (TextUtils.isEmpty(oldEmail)) {
            tvPrompt.setText("您尚未绑定邮箱");
        } else {
            tvPrompt.setText("您已经绑定邮箱" + oldEmail);
        }
        submitNewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newEmail = newEmailEdt.getText().toString();
                String newEmailAgain = newEmailEdtAgain.getText().toString();
                // The match check runs before the format check. For example, two empty fields are
                // equal and pass it, then fail isValidEmail.
                if (!newEmail.equals(newEmailAgain)) {
                    ToastUtils.showToast(mContext, "两次输入的邮箱不一致");
                    return;
                }
                if (!CommonUtils.isValidEmail(newEmail)) {
                    ToastUtils.showToast(mContext, "请输入正确的邮箱");
                    return;
                }
                // Shown before the request starts and dismissed in both the error and success
                // callbacks, so one of them must run to hide it.
                mDialog.show();
                CommonHttpUtils.bindEmail(newEmail, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mDialog.dismiss();
                        ToastUtils.showToast(mContext, errorMsg);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult result) {
                        mDialog.dismiss();
                        promptDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        newEmailEdt = (EditText) findViewById(R.id.new_email_edt);
        newEmailEdtAgain = (EditText) findViewById(R.id.new_email_edt_again);
        submitNewEmail = (Button) findViewById(R.id.submit_new_email);
        mDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }

    protected void promptDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        // With no previous address, the mail goes to the new address; otherwise the message says
        // it went to the previously bound one.
        if (TextUtils.isEmpty(oldEmail)) {
            builder.setMessage("我们已向您新邮箱里发了一封确认邮件，请进入您的邮箱检查邮件");
        } else {
            builder.setMessage("我们已向您原绑定邮箱里发了一封确认邮件，请进入您的邮箱检查邮件");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Leaves the screen once the user acknowledges the message.
                finish();
            }
        });
        builder.show();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.change_email_activity;
    }
}
