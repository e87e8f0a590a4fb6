/*
 * Shows an incoming friend request as a centered card with an accept button. The request's
 * handling state lives in the message extra string: empty or "1" means pending, "2" means agreed
 * and "3" means refused. bindRequestView reads that state to set the button. Accepting calls
 * IMService with state 2. Failure codes 701 and 702 write state 2 or 3 back through RongIM so that
 * later binds show the final state. Clicking the item opens the request screen while the request
 * is pending, or the sender's profile once it is decided.
 */
package com.velratix.schoolu.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.im.AddFriendRequestActivity;
import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.service.IMService;
import com.velratix.schoolu.ui.LoadingDialog;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 加好友申请消息显示界面
 * */
@ProviderTag(messageContent = AddFriendRequestMessage.class, showProgress = false, showPortrait = false, centerInHorizontal = true, hide = false)
public class AddFriendRequestMessageProvider extends IContainerItemProvider.MessageProvider<AddFriendRequestMessage> {

    public AddFriendRequestMessageProvider() {
    }

    /**
     * Cached child views, stored as the row's tag in newView and read back in bindRequestView.
     */
    class ViewHolder {
        PortraitImageView portraitView;
        TextView nameView;
        TextView contentView;
        TextView extraView;
        Button dealButton;
    }

    /**
     * Summary text: a generic label when the content or its request is missing, otherwise the
     * sender's nickname followed by the request phrase.
     */
    public Spannable buildSummary(AddFriendRequestMessage content) {
        if (content == null || content.getRequest() == null){
            return new SpannableString("加好友消息");
        } else {
            SpannableString spannableString =  new SpannableString(content.getRequest().getUserInfo().getUserNickName() + "申请加您为好友");
            return spannableString;
        }
    }

    /**
     * Shared field rewritten by both newView and bindRequestView; the click listener does not read
     * it, so it is only valid during a single bind.
     */
    ViewHolder viewHolder = null;
    @Override
    public View newView(Context context, final ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);
        viewHolder = new ViewHolder();

        viewHolder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        viewHolder.nameView = (TextView) view.findViewById(R.id.message_name_tv);
        viewHolder.contentView = (TextView) view.findViewById(R.id.message_content);
        viewHolder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        viewHolder.extraView = (TextView) view.findViewById(R.id.message_extra);

        // The status view from the shared layout is never used for these messages.
        view.findViewById(R.id.status).setVisibility(View.GONE);


        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View v, final int position, AddFriendRequestMessage content, final UIMessage uiMessage) {
        bindRequestView(v, position, content, uiMessage);
    }

    @Override
    public Spannable getContentSummary(AddFriendRequestMessage content) {
        return buildSummary(content);
    }

    @Override
    public void onItemClick(View view, int position, AddFriendRequestMessage content, UIMessage message) {
        handleItemClick(view, position, content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, AddFriendRequestMessage content, UIMessage message) {
        handleItemLongClick(view, position, content, message);
    }

    public void handleItemClick(View view, final int position, final AddFriendRequestMessage content, UIMessage message) {
        Context context = view.getContext();
        // Missing extra counts as pending and is also written onto the UIMessage as "1".
        int dealState = 1;
        if (TextUtils.isEmpty(message.getExtra())) {
            message.setExtra(String.valueOf(1));
        } else {
            // Assumes the extra is a decimal string; for example "3" leads to the profile branch.
            dealState = Integer.valueOf(message.getExtra());
        }
        Intent intent = new Intent(context, AddFriendRequestActivity.class);
        switch (dealState) {
            case 1:
                // While pending, the full Message is handed to the request screen so the request
                // can be handled there.
                intent.putExtra("message", message.getMessage());
                context.startActivity(intent);
                break;
            case 2:
            case 3:
                // Decided requests (2 agreed, 3 refused) open the requester's profile instead.
                BaseUserDetailActivity.jumpToActivity(content.getRequest().getUserInfo(), context);
                break;
            default:
                break;
        }
    }

    /**
     * Long press has no action for this message type.
     */
    public void handleItemLongClick(View view, final int position, final AddFriendRequestMessage content, UIMessage message) {

    }

    public void bindRequestView(final View view, final int position, final AddFriendRequestMessage content, final UIMessage uiMessage) {
        viewHolder = (ViewHolder) view.getTag();
        viewHolder.portraitView.setResource(content.getRequest().getUserInfo().getPortraitUrl());
        viewHolder.nameView.setText(content.getRequest().getUserInfo().getUserNickName());

        viewHolder.extraView.setVisibility(View.VISIBLE);
        // An empty signature shows a placeholder text instead of hiding the line.
        if(TextUtils.isEmpty(content.getRequest().getUserInfo().getUserSign())){
            viewHolder.extraView.setText("无签名");
        } else {
            viewHolder.extraView.setText(content.getRequest().getUserInfo().getUserSign());
        }

        viewHolder.contentView.setText("申请加您为好友");

        int dealState = 1;
        // Same state rule as handleItemClick: empty or absent extra means pending (1).
        if (uiMessage.getExtra() == null || TextUtils.isEmpty(uiMessage.getExtra())) {
            dealState = 1;
        } else {
            dealState = Integer.parseInt(uiMessage.getExtra());
        }
        switch (dealState) {
            case 1:
                viewHolder.dealButton.setText("同意");
                viewHolder.dealButton.setEnabled(true);
                // The listener captures the row view, content and UIMessage for use in the
                // asynchronous callback.
                viewHolder.dealButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        // The clicked view is this row's deal button, so the callback updates the
                        // button that was tapped.
                        final Button dealButton = (Button) button;
                        final LoadingDialog dialog = new LoadingDialog(view.getContext());
                        dialog.show();
                        // Passes the request id, the requester's user id, the message and state 2,
                        // the same value the extra uses for agreed.
                        IMService.getInstance().dealFriendRequest(content.getRequest().getRequestId(),
                                content.getRequest().getUserInfo().getUserId(),
                                uiMessage.getMessage(), 2,
                                new IMService.IMServiceProcessListener() {
                                    @Override
                                    public void onSuccess() {
                                        dialog.dismiss();
                                        ToastUtils.toast(view.getContext(), "好友添加成功");
                                        dealButton.setText("已同意");
                                        dealButton.setEnabled(false);
                                    }

                                    @Override
                                    public void onFailure(int code, String errMsg) {
                                        dialog.dismiss();
                                        // 701 and 702 mean the request was already decided; the
                                        // button is frozen and the extra is persisted so rebinding
                                        // keeps the result.
                                        switch (code) {
                                            //请求已同意
                                            case 701:
                                                dealButton.setText("已同意");
                                                dealButton.setEnabled(false);
                                                RongIM.getInstance().getRongIMClient().setMessageExtra(uiMessage.getMessageId(), String.valueOf(2));
                                                break;
                                            //请求被拒绝
                                            case 702:
                                                dealButton.setText("已拒绝");
                                                dealButton.setEnabled(false);
                                                RongIM.getInstance().getRongIMClient().setMessageExtra(uiMessage.getMessageId(), String.valueOf(3));
                                                break;
                                        }
                                        // The server message is shown for every failure; for codes
                                        // other than 701 and 702 the button stays enabled so the
                                        // user can try again.
                                        ToastUtils.toast(view.getContext(), errMsg);
                                    }

                                    @Override
                                    public void onMessage(String msg) {
                                        // Progress text from the service is shown inside the open
                                        // loading dialog.
                                        dialog.showMessage(msg);
                                    }
                                });
                    }
                });
                break;
            // States 2 and 3 show a disabled button; the listener from an earlier bind is left on
            // it but cannot fire while the button is disabled.
            case 2:
                viewHolder.dealButton.setText("已同意");
                viewHolder.dealButton.setEnabled(false);
                break;
            case 3:
                viewHolder.dealButton.setText("已拒绝");
                viewHolder.dealButton.setEnabled(false);
                break;
        }
    }
}
