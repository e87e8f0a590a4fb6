/*
 * Renders notices that a user left a group. newView inflates the shared new_friend_item row and
 * stores a ViewHolder in its tag. bindView reads that tag back, so binding relies on a view from
 * newView. The row, the summary and a click all look up the group by the payload's group id in the
 * group map of WholeUserInfoService. A missing group marks the row expired, leaves the group name
 * out of the summary and makes a click do nothing. A known group shows the user's details, and a
 * click opens their detail screen.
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
import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupMemberQuitMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, hide = false)
public class GroupMemberQuitMessageProvider extends IContainerItemProvider.MessageProvider<GroupMemberQuitMessage> {

    /**
     * Holds the child views found once in newView and reused on every bind.
     */
    class ViewHolder {
        PortraitImageView portrait;

        TextView name;
        TextView content;
        TextView extra;
        Button dealButton;

    }

    @Override
    public Spannable getContentSummary(GroupMemberQuitMessage data) {
        return buildSummary(data);
    }

    /**
     * Starts with the nickname and "退出了群组", then appends the group name looked up by group id, so
     * user "B" in group "G" gives "B退出了群组G".
     */
    public Spannable buildSummary(GroupMemberQuitMessage data) {

        StringBuffer sb = new StringBuffer(data.getQuitGroup().getUserInfo().getUserNickName())
                .append("退出了群组");

        // If the group is not in the map, reading its name throws and the exception is printed.
        // Because the finally block returns in every case, the summary then stays "B退出了群组" with no
        // group name.
        try {
            GroupInfoBO groupInfoBO = WholeUserInfoService.getInstance().getGroupInfoMap().get(data.getQuitGroup().getGroupId());
            String gropuName = groupInfoBO.getGroupName();
            sb.append(gropuName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return new SpannableString(sb.toString());
        }

    }

    @Override
    public void onItemClick(View view, int i, GroupMemberQuitMessage groupMemberQuitMessage, UIMessage uiMessage) {
            openDetail(view,i, groupMemberQuitMessage, uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, GroupMemberQuitMessage groupMemberQuitMessage, UIMessage uiMessage) {
        handleLongClick(view,i, groupMemberQuitMessage, uiMessage);
    }

    /**
     * Left empty, so a long click has no effect of its own.
     */
    public void handleLongClick(View view, int position, GroupMemberQuitMessage data, UIMessage message){

    }



    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.name = (TextView) view.findViewById(R.id.message_name_tv);
        holder.content = (TextView) view.findViewById(R.id.message_content);

        holder.extra = (TextView) view.findViewById(R.id.message_extra);
        // The status view and the deal button are hidden once at creation, since the row offers no
        // action.
        view.findViewById(R.id.status).setVisibility(View.GONE);

        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);

        holder.dealButton.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, GroupMemberQuitMessage groupMemberQuitMessage, UIMessage uiMessage) {
        bindContent(view, i, groupMemberQuitMessage, uiMessage);
    }

    public void bindContent(View view, int i, GroupMemberQuitMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        GroupInfoBO groupInfoBO = WholeUserInfoService.getInstance().getGroupInfoMap().get(data.getQuitGroup().getGroupId());
        // When the group is missing, the expired text goes into all three text views and the
        // portrait is hidden.
        if (groupInfoBO == null){
            holder.portrait.setVisibility(View.GONE);
            holder.name.setText("此消息已过期");
            holder.content.setText("此消息已过期");
            holder.extra.setText("此消息已过期");
            holder.dealButton.setVisibility(View.GONE);
        } else {
            // Restores the portrait, which a recycled row may have hidden during an earlier
            // expired binding.
            holder.portrait.setVisibility(View.VISIBLE);
            holder.portrait.setResource(data.getQuitGroup().getUserInfo().getPortraitUrl());
            holder.name.setText(data.getQuitGroup().getUserInfo().getUserNickName());
            // The content repeats the summary text, for example "B退出了群组G", and the extra line
            // below shows the user's signature.
            holder.content.setText(data.getQuitGroup().getUserInfo().getUserNickName() + "退出了群组" + groupInfoBO.getGroupName());
            holder.extra.setText(data.getQuitGroup().getUserInfo().getUserSign());
            holder.dealButton.setVisibility(View.GONE);
        }

    }

    public void openDetail(View view, int i, GroupMemberQuitMessage data, UIMessage message){
        // The check looks up this row's group. When it is missing, the click has no
        // effect and gives no feedback.
        if (WholeUserInfoService.getInstance().getGroupInfoMap().get(data.getQuitGroup().getGroupId()) != null){
            BaseUserDetailActivity.jumpToActivity(data.getQuitGroup().getUserInfo(), view.getContext());
        }
    }
}
