/*
 * Renders a group-join request as a centered card in the chat list and lets the viewer approve it.
 * Each entry point takes the request from the message, looks up the group in GroupInfoService and
 * the stored request row in JoinGroupRequestService. A missing group turns the card into an
 * expired notice, and a missing row hides the approve button. newView must run before
 * bindMessageView, because binding reads the ViewHolder back from the view's tag. Approval goes
 * through IMService behind a loading dialog, and tapping the card opens a pending or a handled
 * detail screen, chosen by the stored status.
 */
package com.velratix.schoolu.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.im.userdetail.JoinGroupReqHandledUserDetailActivity;
import com.velratix.schoolu.activity.im.userdetail.JoinGroupReqUserDetailActivity;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.po.JoinGroupRequestPO;
import com.velratix.schoolu.service.GroupInfoService;
import com.velratix.schoolu.service.IMService;
import com.velratix.schoolu.service.JoinGroupRequestService;
import com.velratix.schoolu.service.UserInfoService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 加入群聊申请消息
 */
@ProviderTag(messageContent = JoinGroupRequestMessage.class, showProgress = false, hide = false, showPortrait = false, centerInHorizontal = true)
public class JoinGroupRequestMessageProvider extends IContainerItemProvider.MessageProvider<JoinGroupRequestMessage> {

    private static final String TAG = JoinGroupRequestMessageProvider.class.getSimpleName();

    /**
     * Subviews are found once in newView and kept as the view's tag, so binding reads them without
     * repeated findViewById calls.
     */
    class ViewHolder {
        PortraitImageView portrait;
        TextView name;
        Button dealButton;
        TextView content;
        TextView extra;
    }

    @Override
    public Spannable getContentSummary(JoinGroupRequestMessage joinGroupRequestMessage) {
        return buildSummary(joinGroupRequestMessage);
    }

    /**
     * The summary joins the requester's nickname with the locally known group name. When
     * GroupInfoService has no such group, it returns a fixed invalid-message text instead.
     */
    public Spannable buildSummary(JoinGroupRequestMessage message) {
        GroupInfoBO groupInfo = GroupInfoService.getInstance().getGroupInfo(message.getJoinReq().getGroupId());
        if (groupInfo == null) {
            Spannable spanString = new SpannableString("此消息无效");
            return spanString;
        }
        Spannable spanString = new SpannableString(message.getJoinReq().getUserInfo().getUserNickName() + "申请加入" + groupInfo.getGroupName() + "群组");
        return spanString;
    }

    @Override
    public void onItemClick(View view, int i, JoinGroupRequestMessage joinGroupRequestMessage, UIMessage uiMessage) {
        handleClick(view, i, joinGroupRequestMessage, uiMessage);
    }

    @Override
    public void bindView(View view, int i, JoinGroupRequestMessage joinGroupRequestMessage, UIMessage uiMessage) {
        bindMessageView(view, i, joinGroupRequestMessage, uiMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.content = (TextView) view.findViewById(R.id.message_content);
        holder.name = (TextView) view.findViewById(R.id.message_name_tv);
        // The shared layout's status view has no use for this message type, so it is hidden once
        // at creation.
        view.findViewById(R.id.status).setVisibility(View.GONE);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.extra = (TextView) view.findViewById(R.id.message_extra);
        view.setTag(holder);
        return view;
    }


    /**
     * Binding runs in three stages: group lookup, requester details, then button state. Portrait
     * and button visibility are set again on each path, since the same view may be recycled from a
     * card that hid them.
     */
    public void bindMessageView(final View view, int i, final JoinGroupRequestMessage message, UIMessage uiMessage) {
        GroupInfoBO groupInfo = GroupInfoService.getInstance().getGroupInfo(message.getJoinReq().getGroupId());
        final ViewHolder tag = (ViewHolder) view.getTag();
        if (groupInfo == null) {
            tag.portrait.setVisibility(View.GONE);
            tag.name.setText("消息已经过期");
            tag.content.setText("消息已经过期");
            tag.extra.setText("消息已经过期");
            tag.dealButton.setVisibility(View.GONE);
            return;
        }

        // A null anywhere in the requester info chain lands in the catch. The catch blanks name
        // and extra and hides the portrait; content and button keep whatever they already held.
        try {
            tag.portrait.setVisibility(View.VISIBLE);
            tag.dealButton.setVisibility(View.VISIBLE);
            tag.portrait.setResource(message.getJoinReq().getUserInfo().getPortraitUrl());
            tag.name.setText(message.getJoinReq().getUserInfo().getUserNickName());
            tag.content.setText("申请加入 " + groupInfo.getGroupName());
            tag.extra.setText(message.getJoinReq().getUserInfo().getUserSign());
        } catch (NullPointerException e) {
            DebugUtils.log(TAG, "加群申请用户信息缺失");
            tag.portrait.setVisibility(View.GONE);
            tag.name.setText("");
            tag.extra.setText("");
        }

        // Button state comes from the locally stored request, not from the message. Without a
        // stored row the button is hidden and the method returns.
        JoinGroupRequestPO data = JoinGroupRequestService.getInstance().getRequest(message.getJoinReq().getReqId());
        if (data == null) {
            DebugUtils.log(TAG, "数据库无此加群申请，reqId:" + message.getJoinReq().getReqId());
            tag.dealButton.setVisibility(View.GONE);
            return;
        }
        // Status 2 and status 3 each disable the button and put the handler's name before the
        // outcome word, so handler X with status 3 reads as X followed by the refused word. Any
        // other value, including the 1 that handleClick treats as pending, gets an enabled approve
        // button.
        switch (data.getStatus()) {
            case 2:
                tag.dealButton.setEnabled(false);
                tag.dealButton.setText("已同意");
                tag.content.setText(data.getDealMemberName() + "已同意");
                break;
            case 3:
                tag.dealButton.setEnabled(false);
                tag.dealButton.setText("已拒绝");
                tag.content.setText(data.getDealMemberName() + "已拒绝");
                break;
            default:
                tag.dealButton.setEnabled(true);
                tag.dealButton.setVisibility(View.VISIBLE);
                tag.dealButton.setText("同意");
                // The listener is attached only in this branch. The disabled button in the other
                // cases delivers no clicks, so a listener left over from a recycled row has no
                // effect there.
                tag.dealButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final LoadingDialog loadingDialog = new LoadingDialog(view.getContext());
                        loadingDialog.show();
                        // Sends decision code 2, the same value that marks an approved row. On
                        // success only this button changes, to the approved label and disabled;
                        // nothing in this code writes the stored row.
                        IMService.getInstance().dealJoinGroupRequest(message.getJoinReq().getReqId(), 2, UserInfoService.baseToBo(message.getJoinReq().getUserInfo()), new IMService.IMServiceProcessListener() {
                            @Override
                            public void onSuccess() {
                                loadingDialog.dismiss();
                                tag.dealButton.setText("已同意");
                                tag.dealButton.setEnabled(false);
                            }

                            @Override
                            public void onMessage(String str) {

                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                // On failure the button stays enabled so the viewer can retry, and
                                // the error message is shown as a toast.
                                loadingDialog.dismiss();
                                ToastUtils.showToast(view.getContext(), errorMessage);
                            }
                        });
                    }
                });
                tag.content.setText("申请加入" + groupInfo.getGroupName());
                break;
        }
    }

    /**
     * Repeats binding's two lookups in the same order before navigating, and stops with a toast if
     * either fails. Status 1 opens the pending detail screen; any other status opens the handled
     * one.
     */
    public void handleClick(View view, int i, JoinGroupRequestMessage message, UIMessage uiMessage) {
        if (GroupInfoService.getInstance().getGroupInfo(message.getJoinReq().getGroupId()) == null) {
            ToastUtils.showToast(view.getContext(), "消息已经过期");
            return;
        }

        JoinGroupRequestPO po = JoinGroupRequestService.getInstance().getRequest(message.getJoinReq().getReqId());
        if (po == null) {
            DebugUtils.log(TAG, "数据库无此加群申请，reqId:" + message.getJoinReq().getReqId());
            ToastUtils.showToast(view.getContext(), "未找到此群");
            return;
        }
        if (po.getStatus() == 1) {
            // Data reaches the detail screen through CacheUtils under fixed keys rather than
            // Intent extras, and the keys are written before startActivity.
            CacheUtils.put("user_info", UserInfoService.baseToBo(message.getJoinReq().getUserInfo()));
            CacheUtils.put("req_id", message.getJoinReq().getReqId());
            CacheUtils.put("group_info", GroupInfoService.getInstance().getGroupInfo(message.getJoinReq().getGroupId()));
            view.getContext().startActivity(new Intent(view.getContext(), JoinGroupReqUserDetailActivity.class));
        } else {
            // The prompt is built from the handler name, a verb, the requester nickname and the
            // group name. Status 2 picks the agreed verb and every other status the refused verb.
            // The group name here comes from WholeUserInfoService's group map.
            String prompt = po.getDealMemberName() + (po.getStatus() == 2 ? "同意" : "拒绝") + "了" + message.getJoinReq().getUserInfo().getUserNickName() + "加入" + WholeUserInfoService.getInstance().getGroupInfoMap().get(message.getJoinReq().getGroupId()).getGroupName() + "的申请";
            CacheUtils.put("user_info", UserInfoService.baseToBo(message.getJoinReq().getUserInfo()));
            CacheUtils.put("prompt_string", prompt);
            view.getContext().startActivity(new Intent(view.getContext(), JoinGroupReqHandledUserDetailActivity.class));
        }
    }

    @Override
    public void onItemLongClick(View view, int i, JoinGroupRequestMessage joinGroupRequestMessage, UIMessage uiMessage) {
        handleLongClick(view, i, joinGroupRequestMessage, uiMessage);
    }

    public void handleLongClick(View view, int i, JoinGroupRequestMessage message, UIMessage uiMessage) {

    }
}
