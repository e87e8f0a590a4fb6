/*
 * On a broadcast, shows a notice over the activity returned by
 * ActivityController.getCurrentActivity() saying the account signed in on another device; its only
 * button calls ActivityController.finishAll().
 */
package com.velratix.schoolu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.velratix.schoolu.common.utils.ActivityController;

public class XyForceOfflineRecevier extends BroadcastReceiver{
    /**
     * 监听应用层的下线广播
     * 收到广播后弹窗提示用户
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityController.getCurrentActivity());
        // Not cancelable, so the back key or an outside tap cannot close it and the user has to
        // press the button.
        builder.setCancelable(false);
        builder.setTitle("提醒");
        builder.setMessage("您的帐号在其他设备上登陆，如果不是您本人操作，请即时更改密码  ");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityController.finishAll();
            }
        });
        builder.create().show();
    }
}
