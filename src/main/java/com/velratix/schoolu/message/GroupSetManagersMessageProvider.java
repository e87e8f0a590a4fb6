/*
 * Draws GroupSetManagersMessage rows and summaries in the chat UI. newView inflates a row and
 * caches its views in a ViewHolder stored as the view's tag. The summary, the bound row and the
 * click handler each look up the message's group in WholeUserInfoService's cached group map. Role
 * 2 gives promotion text and role 3 gives revocation text, worded in the second person when the
 * member is the local user. A click opens the member's detail page, and a long click does nothing.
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
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for GroupSetManagersMessage and shows the rows centered, without a
 * sender portrait or a progress indicator.
 */
@ProviderTag(centerInHorizontal = true, hide = false, messageContent = GroupSetManagersMessage.class, showPortrait = false, showProgress = false)
public class GroupSetManagersMessageProvider extends IContainerItemProvider.MessageProvider<GroupSetManagersMessage>{

    @Override
    public View newView(Context context, ViewGroup group) {
        // attachToRoot is false so the list that owns the group attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);
        ViewHolder holder = new ViewHolder();
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.nameView = (TextView) view.findViewById(R.id.message_name_tv);
        holder.contentView = (TextView) view.findViewById(R.id.message_content);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.extraView = (TextView) view.findViewById(R.id.message_extra);
        // This message offers no action, so the button is hidden once here. fillView hides it
        // again only in the expired branch.
        holder.dealButton.setVisibility(View.GONE);
        // fillView reads the holder back through getTag, so the tag has to be set before any bind.
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(GroupSetManagersMessage data) {
        return buildSummary(data);
    }

    public Spannable buildSummary(GroupSetManagersMessage data) {
        // A group missing from the cache drops straight to the empty summary at the end.
        GroupInfoBO groupInfoBO = WholeUserInfoService.getInstance().getGroupInfoMap().get(data.getGroupSetManager().getGroupId());
        if (null != groupInfoBO) {
            // If the member's nickname is "Tom", role 2 gives another member the summary
            // "Tom被提升管理员", while role 3 gives "Tom的管理员已被撤销".
            switch (data.getGroupSetManager().getGroupUserInfo().getGroupUserRole()) {
                case 2:
                    // Calls equals on the member's id against the local user's id, so the member
                    // id must not be null.
                    if (data.getGroupSetManager().getGroupUserInfo().getUserId().equals(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId())) {
                        return new SpannableString("您被提升为管理员");
                    } else {
                        return new SpannableString(data.getGroupSetManager().getGroupUserInfo().getUserNickName() + "被提升管理员");
                    }
                case 3:
                    if (data.getGroupSetManager().getGroupUserInfo().getUserId().equals(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId())) {
                        return new SpannableString("您的管理员被撤销");
                    } else {
                        return new SpannableString(data.getGroupSetManager().getGroupUserInfo().getUserNickName() + "的管理员已被撤销");
                    }
            }
        }
        // Reached when the group is not cached or the role is neither 2 nor 3.
        return new SpannableString("");
    }

    @Override
    public void bindView(View view, int position, GroupSetManagersMessage data, UIMessage timestamp) {
        fillView(view, position, data, timestamp);
    }

    /**
     * A group missing from the cached map shows "此消息已过期" and hides the portrait; handleClick
     * checks the map itself, so tapping such a row does nothing.
     * Otherwise the portrait, group name and description are filled, with "无群组描述" shown for an
     * empty description.
     */
    public void fillView(View view, int position, GroupSetManagersMessage data, UIMessage timestamp) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // This is the same map lookup that buildSummary and handleClick use. If a group is dropped
        // from the map, rows drawn earlier switch to the expired form when they are bound again.
        GroupInfoBO groupInfoBO = WholeUserInfoService.getInstance().getGroupInfoMap().get(data.getGroupSetManager().getGroupId());
        if (null == groupInfoBO) {
            holder.nameView.setText("此消息已过期");
            holder.contentView.setText("此消息已过期");
            holder.extraView.setText("");
            holder.dealButton.setVisibility(View.GONE);
            holder.portraitView.setVisibility(View.GONE);
        } else {
            // Views are recycled, so visibility must be restored in case this view last showed an
            // expired message.
            holder.portraitView.setVisibility(View.VISIBLE);
            // The portrait shows the affected member, while the name and extra lines show the
            // group.
            holder.portraitView.setResource(data.getGroupSetManager().getGroupUserInfo().getUserPortrait());
            holder.nameView.setText(groupInfoBO.getGroupName());
            if (!TextUtils.isEmpty(groupInfoBO.getGroupDesc())) {
                holder.extraView.setText(groupInfoBO.getGroupDesc());
            } else {
                holder.extraView.setText("无群组描述");
            }
            if (null != groupInfoBO) {
                // Only roles 2 and 3 set contentView text. For any other role, contentView is
                // cleared.
                switch (data.getGroupSetManager().getGroupUserInfo().getGroupUserRole()) {
                    case 2:
                        if (data.getGroupSetManager().getGroupUserInfo().getUserId().equals(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId())) {
                            holder.contentView.setText("您被提升为管理员");
                        } else {
                            holder.contentView.setText(data.getGroupSetManager().getGroupUserInfo().getUserNickName() + "被提升为管理员");
                        }
                        break;
                    case 3:
                        if (data.getGroupSetManager().getGroupUserInfo().getUserId().equals(WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId())) {
                            holder.contentView.setText("您的管理员被撤销");
                        } else {
                            holder.contentView.setText(data.getGroupSetManager().getGroupUserInfo().getUserNickName() + "的管理员已被撤销");
                        }
                        break;
                    default:
                        holder.contentView.setText("");
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, GroupSetManagersMessage data, UIMessage timestamp) {
        // Delegates to handleClick.
        handleClick(view, position, data, timestamp);
    }

    /**
     * Opens the user detail page only when the message's group is in the cached map.
     */
    public void handleClick(View view, int position, GroupSetManagersMessage data, UIMessage timestamp) {
        if (null != WholeUserInfoService.getInstance().getGroupInfoMap().get(data.getGroupSetManager().getGroupId())) {
            // Opens the detail page for the member carried in the message, using the clicked
            // view's context.
            BaseUserDetailActivity.jumpToActivity(data.getGroupSetManager().getGroupUserInfo(), view.getContext());
        }
    }

    @Override
    public void onItemLongClick(View view, int position, GroupSetManagersMessage data, UIMessage timestamp) {
        handleLongClick(view, position, data, timestamp);
    }

    public void handleLongClick(View view, int position, GroupSetManagersMessage data, UIMessage timestamp) {

    }

    /**
     * Inner class that caches the row's child views so binding does not repeat findViewById.
     */
    class ViewHolder {
        PortraitImageView portraitView;
        TextView nameView;
        TextView contentView;
        Button dealButton;
        TextView extraView;
    }
}
