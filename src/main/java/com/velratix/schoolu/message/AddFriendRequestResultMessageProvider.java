/*
 * Shows a reply to the user's own friend request as a centered card without an action button. The
 * same row layout as the request card is used, with the deal button hidden. Deal status 2 is shown
 * as agreed and any other status as refused, both in the summary and in the card text. Clicking
 * the card opens the replying user's profile.
 */
package com.velratix.schoolu.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 加好友申请回复消息显示界面
 * */
@ProviderTag(messageContent = AddFriendRequestResultMessage.class, showProgress = false, showPortrait = false, centerInHorizontal = true, hide = false)
public class AddFriendRequestResultMessageProvider extends IContainerItemProvider.MessageProvider<AddFriendRequestResultMessage> {

    /**
     * Cached child views, set as the row tag in newView and read back on each bind.
     */
    class ViewHolder {
        PortraitImageView portraitView;
        TextView nameView;
        TextView contentView;
        TextView extraView;
        Button dealButton;
    }

    /**
     * Builds the summary from the result with no null check, so content, result and user info must
     * be present; for example status 3 yields the refused text.
     */
    public Spannable buildSummary(AddFriendRequestResultMessage content) {
        String msg;
        if (content.getResult().getDealStatus() == 2){
            msg = content.getResult().getUserInfo().getUserNickName()+"同意了您的好友申请";
        } else {
            msg = content.getResult().getUserInfo().getUserNickName()+"拒绝了您的好友申请";
        }
        SpannableString spannableString = new SpannableString(msg);
        return spannableString;
    }

    @Override
    public View newView(Context context, final ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        viewHolder.nameView = (TextView) view.findViewById(R.id.message_name_tv);
        viewHolder.contentView = (TextView) view.findViewById(R.id.message_content);
        viewHolder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        viewHolder.extraView = (TextView) view.findViewById(R.id.message_extra);

        // The reply needs no action, so the button is hidden as soon as the row is created.
        viewHolder.dealButton.setVisibility(View.GONE);

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View v, final int i, AddFriendRequestResultMessage content, final UIMessage uiMessage) {
        bindResultView(v, i, content, uiMessage);
    }

    @Override
    public Spannable getContentSummary(AddFriendRequestResultMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int i, AddFriendRequestResultMessage content, UIMessage message) {
        handleItemClick(view, i, content, message);
    }

    @Override
    public void onItemLongClick(View view, int i, AddFriendRequestResultMessage content, UIMessage message) {
        handleItemLongClick(view, i, content, message);
    }

    public void handleItemClick(View view, int i, final AddFriendRequestResultMessage content, UIMessage message) {
        // Any click opens the profile of the user who answered, whatever the deal status.
        BaseUserDetailActivity.jumpToActivity(content.getResult().getUserInfo(),view.getContext());
    }

    /**
     * Long press does nothing for this message type.
     */
    public void handleItemLongClick(View view, int i, final AddFriendRequestResultMessage content, UIMessage message) {

    }

    public void bindResultView(View view, final int position, final AddFriendRequestResultMessage content, final UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Hidden again on every bind, so a reused row never shows the button.
        viewHolder.dealButton.setVisibility(View.GONE);
        viewHolder.portraitView.setResource(content.getResult().getUserInfo().getPortraitUrl());
        viewHolder.nameView.setText(content.getResult().getUserInfo().getUserNickName());
        // Unlike the request card, an empty signature hides the line instead of showing a
        // placeholder.
        if(TextUtils.isEmpty(content.getResult().getUserInfo().getUserSign())){
            viewHolder.extraView.setVisibility(View.GONE);
        } else {
            viewHolder.extraView.setVisibility(View.VISIBLE);
            viewHolder.extraView.setText(content.getResult().getUserInfo().getUserSign());
        }
        String msg;
        // Only status 2 counts as agreed; any other value, including unknown ones, shows the
        // refused text.
        if (content.getResult().getDealStatus() == 2){
            msg = "同意了您的好友申请";
        } else {
            msg = "拒绝了您的好友申请";
        }
        viewHolder.contentView.setText(msg);
    }
}
