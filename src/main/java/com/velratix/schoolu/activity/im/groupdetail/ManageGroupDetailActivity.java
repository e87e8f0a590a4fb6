/*
 * Detail screen for a group the current user manages, built on the shared group detail screen.
 * initDataAndView makes the first button open the group chat and the second ask before quitting,
 * and it shows the settings row. After the user confirms, the quit request goes to the server;
 * only when it succeeds is the group removed locally, a QUIT_GROUP event posted, and the screen
 * closed.
 */
package com.velratix.schoolu.activity.im.groupdetail;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.event.GroupEvent;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.sql.SQLException;

import okhttp3.Response;

public class ManageGroupDetailActivity extends BaseGroupDetailActivity {
    // log
    protected static final String TAG = ManageGroupDetailActivity.class.getSimpleName();

    /**
     * Asks the user to confirm, then runs the quit request; the cancel button only closes the
     * prompt.
     */
    final void confirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage("确定退出该群？");
        dialog.setCancelable(true);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.show();
                // The loading dialog stays up until one of the two callbacks dismisses it.
                IMHttpUtils.quitGroup(groupInfo.getGroupId(), new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int code, String msg) {
                        // On error, the server's message is shown and the screen stays open.
                        ToastUtils.toast(mContext, msg);
                        mDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult data) {
                        mDialog.dismiss();
                        try {
                            // Removes the group from local storage before the event is posted, so
                            // code that reacts to QUIT_GROUP finds the local data already updated.
                            WholeUserInfoService.getInstance().quitGroup(groupInfo.getGroupId());
                            EventBus.getDefault().post(GroupEvent.QUIT_GROUP);
                        } catch (SQLException e) {
                            // A SQLException here skips the event post, but the screen still
                            // closes below.
                            e.printStackTrace();
                        }
                        finish();
                    }
                });
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public String getActivityTitle() {
        return "群组详情";
    }

    @Override
    void initDataAndView() {
        firstBtn.setText("发消息");
        // set listener
        firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(groupInfo != null) {
                    RongIM.getInstance()
                            .startConversation(mContext, Conversation.ConversationType.GROUP, groupInfo.getGroupId() + "", groupInfo.getGroupName());
                }
            }
        });

        secondBtn.setText("退出该群");
        secondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog();
            }
        });

        // Shows the settings row for managers.
        groupSettingLy.setVisibility(View.VISIBLE);
    }
}
