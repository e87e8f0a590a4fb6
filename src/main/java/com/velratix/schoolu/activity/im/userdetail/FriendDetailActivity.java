/*
 * Detail screen for a friend, reached when the router finds the user in the local friend list. Its
 * buttons start a private chat through RongIM, or delete the friend after a confirmation dialog.
 * The remark row opens a text editor, and the text it returns is sent to the server. Each server
 * call shows the loading dialog, and on success the local friend store in WholeUserInfoService is
 * updated before the screen refreshes or, for a delete, closes. A failure in the local save shows
 * a toast and leaves the screen open.
 */
package com.velratix.schoolu.activity.im.userdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velratix.schoolu.activity.SettingEditTextActivity;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.FriendUserInfoBO;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.sql.SQLException;

import io.rong.imkit.RongIM;
import okhttp3.Response;

public class FriendDetailActivity extends BaseUserDetailActivity {

    /**
     * userInfo cast to FriendUserInfoBO; this holds because the router caches the stored friend
     * record for this screen.
     */
    private FriendUserInfoBO friendInfo;

    @Override
    public String getActivityTitle() {
        return "好友详情";
    }

    @Override
    void initDataAndView() {
        friendInfo = (FriendUserInfoBO) userInfo;
        firstBtn.setText("发消息");
        firstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RongIM takes the target id as a String, so the user id is concatenated with an
                // empty string.
                RongIM.getInstance().startPrivateChat(FriendDetailActivity.this, "" + userInfo.getUserId(), userInfo.getUserNickName());
            }
        });
        secondBtn.setVisibility(View.VISIBLE);
        secondBtn.setText("删除好友");
        secondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialog();
            }
        });

        remarkLy.setVisibility(View.VISIBLE);
        remarkLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendDetailActivity.this, SettingEditTextActivity.class);
                // 302 marks the remark field for SettingEditTextActivity; onActivityResult matches
                // the same number as the result code.
                intent.putExtra("result_code", 302);
                startActivityForResult(intent, 0);
            }
        });
        // Shows the remark currently stored in the friend record.
        remarkTv.setText(friendInfo.getFriendsDesc());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugUtils.log(TAG, "resultCode:" + resultCode);
        // Only result code 302 is handled; any other result, such as RESULT_CANCELED (0), does
        // nothing.
        switch (resultCode) {
            case 302:
                // Declared final so the server callback below can use it.
                final String remarkText = data.getStringExtra("result_content");
                mDialog.show();
                IMHttpUtils.updateFriendsDesc(userInfo.getUserId(), remarkText, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int code, String msg) {
                        mDialog.dismiss();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult returnObject) {
                        mDialog.dismiss();
                        // The record is read again from the local store instead of using
                        // friendInfo, then updated and saved. If the friend is no longer stored,
                        // the server keeps the new remark but nothing local or on screen changes.
                        FriendUserInfoBO friendUserInfoBO = WholeUserInfoService.getInstance().getFriend(userInfo.getUserId());
                        if (friendUserInfoBO != null) {
                            try {
                                friendUserInfoBO.setFriendsDesc(remarkText);
                                WholeUserInfoService.getInstance().saveFriend(friendUserInfoBO);
                                updateViews(friendUserInfoBO);
                                // Set directly because updateViews never writes the remark field.
                                remarkTv.setText(remarkText);
                            } catch (SQLException e) {
                                e.printStackTrace();
                                // saveFriend can throw SQLException; the server already holds the
                                // new remark, and only the local copy and the screen keep the old
                                // one.
                                ToastUtils.show(mContext, "保存信息失败");
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * 删除确认提示框
     */
    final void showPromptDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("您确定要删除好友" + friendInfo.getUserName() + "吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The message is set before show so the dialog opens with the delete text.
                mDialog.showMessage("正在删除好友");
                mDialog.show();
                IMHttpUtils.deleteFriends(userInfo.getUserId(), new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int code, String msg) {
                        mDialog.dismiss();
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult returnObject) {
                        mDialog.dismiss();
                        try {
                            // The friend is removed locally only after the server confirms. finish
                            // runs only if that removal succeeds, so on SQLException the page
                            // stays open.
                            WholeUserInfoService.getInstance().removeFriend(userInfo.getUserId());
                            finish();
                        } catch (SQLException e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext, "保存信息失败");
                        }
                    }
                });

            }
        });
        // Empty handler: an AlertDialog closes itself when a button is pressed, so cancel only
        // closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
