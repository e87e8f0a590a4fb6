/*
 * Sets up the group detail screen with one button that opens a RongIM group conversation and one
 * that dissolves the group, and shows the group settings layout. Dissolving asks for confirmation,
 * then calls IMHttpUtils.deleteGroup. Only on server success is the group removed from
 * WholeUserInfoService, GroupEvent.DELETE_GROUP posted on the default EventBus and the activity
 * finished.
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

import java.sql.SQLException;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import okhttp3.Response;

/**
 * 自己创建的群组详情界面
 */
public class MyGroupDetailActivity extends BaseGroupDetailActivity {

    protected static final String TAG = MyGroupDetailActivity.class.getSimpleName();

    @Override
    public String getActivityTitle() {
        return "群组详情";
    }

    @Override
    void initDataAndView() {

        // 设置第一个按钮属性
        firstBtn.setText("发消息");
        firstBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null groupInfo makes the tap do nothing. The id is concatenated into a String
                // for the conversation target.
                if (null != groupInfo) {
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP,
                            groupInfo.getGroupId() + "", groupInfo.getGroupName());
                }
            }
        });
        // 设置第二个按钮属性
        secondBtn.setText("解散该群");
        secondBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog();
            }
        });

        // Of the three detail screens, only this one makes the settings layout visible.
        groupSettingLy.setVisibility(View.VISIBLE);
    }

    /**
     * 确认解散该群dialog
     **/
    final void confirmDialog() {
        // The request is sent only from the positive button. Cancelling or pressing the negative
        // button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage("确定解散该群？");
        builder.setCancelable(true);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog stays up until one of the two callbacks dismisses it.
                mDialog.show();
                IMHttpUtils.deleteGroup(groupInfo.getGroupId(),new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int status, String msg) {
                            // On error the server message is toasted and the screen stays open,
                            // with the local data left as it was.
                            mDialog.dismiss();
                            ToastUtils.toast(mContext, msg);
                    }
                    @Override
                    public void onSuccess(Response response, EmptyResult object) {
                        mDialog.dismiss();
                        // The local store is updated before the event is posted, so listeners
                        // never see DELETE_GROUP while the group is still stored. If an
                        // SQLException is thrown, the event is skipped but finish() still runs.
                        try {
                            WholeUserInfoService.getInstance().removeGroup(groupInfo.getGroupId());
                            EventBus.getDefault().post(GroupEvent.DELETE_GROUP);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                });
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
