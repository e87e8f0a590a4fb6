/*
 * Collects an email address, checks its format, then asks the server through
 * CommonHttpUtils.requestPasswordReset to send a password-reset mail. onCreate wires the confirm
 * and cancel buttons. A confirm with a well-formed address shows a LoadingDialog until the request
 * calls back. An error closes the loading dialog and toasts the server's message, leaving this
 * dialog open for another try. Success closes both dialogs, then showResetMailNotice opens an
 * alert saying the mail was sent.
 */
package com.velratix.schoolu.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.ui.LoadingDialog;

import okhttp3.Response;

//输入账户名邮箱等来发送邮件
public class AccountEntryDialog extends Dialog {

    /**
     * Used to create the LoadingDialog, the toasts and the notice alert, so the alert does not
     * depend on this dialog, which is already dismissed when the alert appears.
     */
    Context context;
    EditText textEntry;
    private TextView confirmView;
    private TextView cancelView;

    public AccountEntryDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called from onSuccess right after this dialog is dismissed; the alert's button also calls
     * dismiss on this dialog.
     */
    final void showResetMailNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("提示");
        builder.setMessage("我们已经向您的邮箱发送了一封密码重置邮件，请进入您的邮箱查收");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AccountEntryDialog.this.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_entry);
        this.textEntry = (EditText)this.findViewById(R.id.text_entry);
        this.confirmView = (TextView)this.findViewById(R.id.confirm);
        this.cancelView = (TextView)this.findViewById(R.id.cancel);
        // Created once per onCreate and shared by every confirm click, so each request shows and
        // hides the same instance.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        this.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailbox = AccountEntryDialog.this.textEntry.getText().toString();
                // Input that fails the format check never reaches the server; the dialog stays
                // open and shows a toast instead.
                if(CommonUtils.isEmail(mailbox)){
                    loadingDialog.showMessage("正在处理");
                    loadingDialog.show();
                    CommonHttpUtils.requestPasswordReset(mailbox, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                        @Override
                        public void onError(int i, String s) {
                            loadingDialog.dismiss();
                            ToastUtils.toast(context, s);
                        }

                        @Override
                        public void onSuccess(Response response, EmptyResult emptyResult) {
                            // Both dialogs close before the notice is shown, so only the alert
                            // remains on screen.
                            loadingDialog.dismiss();
                            AccountEntryDialog.this.dismiss();
                            showResetMailNotice();
                        }
                    });
                }else {
                    ToastUtils.toast(context, "请输入正确的邮箱格式");
                }

            }
        });
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountEntryDialog.this.dismiss();
            }
        });
    }
}
