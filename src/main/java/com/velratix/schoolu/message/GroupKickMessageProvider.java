/*
 * Renders notices that the current user was removed from a group. The group's details come from
 * the message's own GroupKick payload rather than from the group map of WholeUserInfoService.
 * newView stores a ViewHolder in the view's tag and bindView reads it back, so binding relies on a
 * view made by newView. The summary, the row and the click each check groupKick and its groupInfo
 * before use, and a click opens the group's detail screen.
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

@ProviderTag(messageContent = GroupKickMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, hide = false)
public class GroupKickMessageProvider extends IContainerItemProvider.MessageProvider<GroupKickMessage> {

    /**
     * Holds the row's child views, found once in newView and reused on each bind.
     */
    class ViewHolder {
        PortraitImageView portrait;

        TextView name;
        TextView content;
        TextView extra;
        Button dealButton;

    }

    @Override
    public Spannable getContentSummary(GroupKickMessage data) {
        // Delegates to the public buildSummary so that the same text can be built outside the
        // framework call.
        return buildSummary(data);
    }

    public Spannable buildSummary(GroupKickMessage data) {
        // Like bindContent, this gives nothing when groupKick or its groupInfo is missing.
        // With dealer "A" and group "G" it gives "A将您移出G".
        if (data.getGroupKick() == null || data.getGroupKick().getGroupInfo() == null) {
            return new SpannableString("");
        }
        return new SpannableString(data.getGroupKick().getDealUserName() + "将您移出" + data.getGroupKick().getGroupInfo().getGroupName());
    }

    @Override
    public void onItemClick(View view, int i, GroupKickMessage groupKickMessage, UIMessage uiMessage) {
            openGroupDetail(view,i,groupKickMessage,uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, GroupKickMessage groupKickMessage, UIMessage uiMessage) {
        handleLongClick(view,i,groupKickMessage,uiMessage);
    }

    /**
     * Left empty, so a long click on this row has no effect of its own.
     */
    public void handleLongClick(View view, int position, GroupKickMessage data, UIMessage message){

    }



    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Reuses the new_friend_item layout and hides its deal button, because a removal notice
        // offers no action.
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.name = (TextView) view.findViewById(R.id.message_name_tv);
        holder.content = (TextView) view.findViewById(R.id.message_content);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.dealButton.setVisibility(View.GONE);
        holder.extra = (TextView) view.findViewById(R.id.message_extra);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, GroupKickMessage groupKickMessage, UIMessage uiMessage) {
        bindContent(view, i, groupKickMessage, uiMessage);
    }

    public void bindContent(View view, int i, GroupKickMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The row is filled only when both the payload and its group info are present. Otherwise
        // the text views are cleared.
        if (data.getGroupKick() != null && data.getGroupKick().getGroupInfo() != null) {
            // The portrait and name come from the group rather than the dealer, since the row
            // describes the group that was left.
            holder.portrait.setResource(data.getGroupKick().getGroupInfo().getPortraitUrl());
            holder.name.setText(data.getGroupKick().getGroupInfo().getGroupName());
            holder.content.setText("处理人：" + data.getGroupKick().getDealUserName());
            // The extra text is fixed, while the content line names the dealer, for example
            // "处理人：A" for dealer "A".
            holder.extra.setText("您已被移出群组");
            holder.dealButton.setVisibility(View.GONE);
        } else {
            holder.name.setText("");
            holder.content.setText("");
            holder.extra.setText("");
        }

    }

    /**
     * Opens the detail screen of the group the user was removed from. It does nothing when
     * groupKick or groupInfo is missing.
     */
    public void openGroupDetail(View view, int i, GroupKickMessage data, UIMessage message){
        if (data.getGroupKick() == null || data.getGroupKick().getGroupInfo() == null) {
            return;
        }
        BaseGroupDetailActivity.jumpToActivity(data.getGroupKick().getGroupInfo(),view.getContext());
    }
}
