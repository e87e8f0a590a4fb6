/*
 * Renders the join-request outcome sent to the applicant as a centered card. The card is built
 * entirely from the group info, deal status and handler nickname carried inside the message, with
 * no local lookups. A deal status of 2 is worded as an approval and every other value as a
 * refusal, both in the list summary and on the card. newView hides the action button once, and
 * binding never shows it again. Tapping the card opens the group's detail screen through
 * BaseGroupDetailActivity.
 */
package com.velratix.schoolu.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.im.groupdetail.BaseGroupDetailActivity;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 加群结果
 */
@ProviderTag(messageContent = JoinGroupRequestResultMessage.class, showProgress = false, hide = false, showPortrait = false, centerInHorizontal = true)
public class JoinGroupRequestResultMessageProvider extends IContainerItemProvider.MessageProvider<JoinGroupRequestResultMessage> {

    /**
     * Subview references that newView stores as the inflated view's tag and bindMessageView reads
     * back.
     */
    class ViewHolder {
        PortraitImageView portrait;
        TextView name;
        TextView content;
        TextView extra;
        Button dealButton;
    }


    public JoinGroupRequestResultMessageProvider() {
    }

    @Override
    public Spannable getContentSummary(JoinGroupRequestResultMessage message) {
        return buildSummary(message);
    }

    /**
     * Handler nickname A and group B with status 2 give A, the approval phrase, then B. Status 3,
     * or any value other than 2, gives the refusal phrase in the same position.
     */
    public Spannable buildSummary(JoinGroupRequestResultMessage data) {
        String summary = "";
        if (data.getjoinReqResult().getDealStatus() == 2) {
            summary = data.getjoinReqResult().getDealUserNickname() + "同意您加入群组" + data.getjoinReqResult().getGroupInfo().getGroupName();
        } else {
            summary = data.getjoinReqResult().getDealUserNickname() + "拒绝您加入群组" + data.getjoinReqResult().getGroupInfo().getGroupName();
        }
        Spannable spanableString = new SpannableString(summary);
        return spanableString;
    }

    @Override
    public void onItemClick(View view, int i, JoinGroupRequestResultMessage joinGroupRequestResultMessage, UIMessage uiMessage) {
        handleClick(view, i, joinGroupRequestResultMessage, uiMessage);
    }

    @Override
    public void bindView(View view, int i, JoinGroupRequestResultMessage joinGroupRequestResultMessage, UIMessage uiMessage) {
        bindMessageView(view, i, joinGroupRequestResultMessage, uiMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, viewGroup, false);

        ViewHolder holder = new ViewHolder();
        holder.portrait = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.name = (TextView) view.findViewById(R.id.message_name_tv);
        holder.content = (TextView) view.findViewById(R.id.message_content);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.extra = (TextView) view.findViewById(R.id.message_extra);
        // Only newView hides the button. bindMessageView leaves its visibility alone, so every
        // recycled row keeps it gone.
        holder.dealButton.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }


    /**
     * Each bind overwrites the portrait and all three text fields, so no text from a recycled row
     * survives. Portrait and name show the group, not the handler.
     */
    public void bindMessageView(View view, int i, JoinGroupRequestResultMessage data, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.portrait.setResource(data.getjoinReqResult().getGroupInfo().getPortraitUrl());
        holder.name.setText(data.getjoinReqResult().getGroupInfo().getGroupName());
        if (data.getjoinReqResult().getDealStatus() == 2) {
            holder.extra.setText("您被同意加入该群组");
        } else {
            holder.extra.setText("您被拒绝加入该群组");
        }
        holder.content.setText("处理人：" + data.getjoinReqResult().getDealUserNickname());
    }

    public void handleClick(View view, int i, JoinGroupRequestResultMessage data, UIMessage uiMessage) {
        // The group info taken from the message is passed straight on, so no local group lookup
        // happens here.
        BaseGroupDetailActivity.jumpToActivity(data.getjoinReqResult().getGroupInfo(), view.getContext());
    }

    @Override
    public void onItemLongClick(View view, int i, JoinGroupRequestResultMessage joinGroupRequestResultMessage, UIMessage uiMessage) {
        handleLongClick(view, i, joinGroupRequestResultMessage, uiMessage);
    }

    public void handleLongClick(View view, int i, JoinGroupRequestResultMessage data, UIMessage uiMessage) {

    }

}
