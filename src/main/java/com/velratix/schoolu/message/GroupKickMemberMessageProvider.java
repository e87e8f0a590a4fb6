/*
 * Renders notices that a dealer removed a member from a group. newView inflates the shared
 * new_friend_item row and stores a ViewHolder in the view's tag. bindView reads that tag back, so
 * binding relies on a view made by newView. The row and a click both look up the group in the
 * group map of WholeUserInfoService. If the group is absent, the row reads as expired and a click
 * shows a toast. Otherwise the row shows the member, the dealer and the group name, and a click
 * opens the member's detail screen.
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
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupKickMemberMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, hide = false)
public class GroupKickMemberMessageProvider extends IContainerItemProvider.MessageProvider<GroupKickMemberMessage> {

    /**
     * Caches the row's child views so that each bind reuses them instead of searching the layout
     * again.
     */
    class ViewHolder {
        PortraitImageView portrait;

        TextView name;
        TextView content;
        TextView extra;
        Button dealButton;

    }

    @Override
    public Spannable getContentSummary(GroupKickMemberMessage data) {
        return buildSummary(data);
    }

    /**
     * Joins the dealer's nickname, "将", the removed member's nickname and "移出群组", so dealer "A"
     * and member "B" give "A将B移出群组". It does not consult the group map, so the summary is the same
     * whether or not the group is known.
     */
    public Spannable buildSummary(GroupKickMemberMessage data) {
        return new SpannableString(data.getGroupKickMember().getDealUserNickName() + "将" + data.getGroupKickMember().getUserInfo().getUserNickName() + "移出群组");
    }

    @Override
    public void onItemClick(View view, int i, GroupKickMemberMessage groupKickMemberMessage, UIMessage uiMessage) {
            openDetail(view,i,groupKickMemberMessage,uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, GroupKickMemberMessage groupKickMemberMessage, UIMessage uiMessage) {
        handleLongClick(view,i,groupKickMemberMessage,uiMessage);
    }

    /**
     * Left empty, so a long click on this row has no effect of its own.
     */
    public void handleLongClick(View view, int position, GroupKickMemberMessage data, UIMessage message){

    }



    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.name = (TextView) view.findViewById(R.id.message_name_tv);
        holder.content = (TextView) view.findViewById(R.id.message_content);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.extra = (TextView) view.findViewById(R.id.message_extra);
        // The status view and the deal button are hidden once at creation, since this row only
        // reports an event.
        view.findViewById(R.id.status).setVisibility(View.GONE);
        holder.dealButton.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, GroupKickMemberMessage groupKickMemberMessage, UIMessage uiMessage) {
        bindContent(view, i, groupKickMemberMessage, uiMessage);
    }

    public void bindContent(View view, int i, GroupKickMemberMessage data, UIMessage message) {
        GroupInfoBO groupInfoBO = WholeUserInfoService.getInstance().getGroupInfoMap().get(data.getGroupKickMember().getGroupId());
        ViewHolder holder = (ViewHolder) view.getTag();
        // A group id with no entry in the group map marks the message as expired.
        if (groupInfoBO == null){
            holder.portrait.setVisibility(View.GONE);
            holder.dealButton.setVisibility(View.GONE);
            holder.name.setText("消息已经过期");
            holder.content.setText("消息已经过期");
            holder.extra.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE because a recycled row may have had the portrait
            // and extra line hidden by an earlier expired binding.
            holder.portrait.setVisibility(View.VISIBLE);
            holder.extra.setVisibility(View.VISIBLE);
            holder.portrait.setResource(data.getGroupKickMember().getUserInfo().getUserPortrait());
            holder.name.setText(data.getGroupKickMember().getUserInfo().getUserNickName());
            holder.content.setText("处理人：" + data.getGroupKickMember().getDealUserNickName());
            // For group "G" the extra line reads "被移出群组G".
            holder.extra.setText("被移出群组" + groupInfoBO.getGroupName());
            holder.dealButton.setVisibility(View.GONE);
        }

    }

    public void openDetail(View view, int i, GroupKickMemberMessage data, UIMessage message){
        // The check looks up this row's own group, not the state from the most recent bind.
        if (WholeUserInfoService.getInstance().getGroupInfoMap().get(data.getGroupKickMember().getGroupId()) == null){
            ToastUtils.toast(view.getContext(),"此消息已过期");
        } else {
            BaseUserDetailActivity.jumpToActivity(data.getGroupKickMember().getUserInfo(), view.getContext());
        }
    }



}
