/*
 * Renders a group-dismissed message as a centered card that shows the group's portrait, its name,
 * a fixed dismissal label and the creator's name. newView inflates the shared row layout, hides
 * the action button and stores a ViewHolder as the view's tag. bindViewData reads that tag, so
 * views must come from newView. Tapping the card shows a toast, and a long press does nothing.
 * Every method that reads the payload needs getGroupInfo() to be non-null.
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
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupDismissedMessage.class, hide = false, showPortrait = false
        , centerInHorizontal = true, showProgress = false)
public class GroupDismissedMessageProvider extends IContainerItemProvider.MessageProvider<GroupDismissedMessage> {
    /**
     * Holds the child views found once in newView, so each bind reuses them.
     */
    class ViewHolder {
        PortraitImageView portrait;
        TextView name;
        TextView content;
        TextView extra;
        Button dealButton;
    }

    /**
     * Puts the group name between fixed prefix and suffix text. For example, a group named A gives
     * prefix + A + suffix.
     */
    private Spannable buildSummary(GroupDismissedMessage message) {
        Spannable spannableString = new SpannableString("群组" + message.getGroupInfo().getGroupName() + "被解散");
        return spannableString;
    }

    @Override
    public void bindView(View view, int i, GroupDismissedMessage courseSignResultMessage, UIMessage uiMessage) {
        bindViewData(view, i, courseSignResultMessage, uiMessage);
    }

    protected void bindViewData(View v, int position, GroupDismissedMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Unlike the other providers here, this one keeps the portrait visible and loads it from
        // the group's portrait URL.
        holder.portrait.setResource(message.getGroupInfo().getPortraitUrl());
        holder.name.setText(message.getGroupInfo().getGroupName());
        holder.extra.setText("群组被解散");
        // The content line is a fixed group-owner label followed by the creator's user name.
        holder.content.setText("群主：" + message.getGroupInfo().getCrtUserName());
    }

    protected void handleItemClick(View v, int position, GroupDismissedMessage content, UIMessage uiMessage) {
        // A tap only shows a toast saying the group is dismissed; nothing opens.
        ToastUtils.toast(v.getContext(), "该群组已被解散");
    }

    /**
     * Empty hook that onItemLongClick forwards to.
     */
    protected void handleItemLongClick(View view, int position, GroupDismissedMessage content, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(GroupDismissedMessage courseSignResultMessage) {
        return buildSummary(courseSignResultMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Passing false for attachToRoot leaves attaching the row to the list container.
        View v = LayoutInflater.from(context).inflate(R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = (PortraitImageView) v.findViewById(R.id.message_portrait_iv);
        holder.name = (TextView) v.findViewById(R.id.message_name_tv);
        holder.content = (TextView) v.findViewById(R.id.message_content);
        holder.dealButton = (Button) v.findViewById(R.id.deal_message_btn);
        holder.extra = (TextView) v.findViewById(R.id.message_extra);
        // The button is hidden once here, and bindViewData never shows it.
        holder.dealButton.setVisibility(View.GONE);
        v.setTag(holder);
        return v;
    }

    @Override
    public void onItemClick(View view, int i, GroupDismissedMessage courseSignResultMessage, UIMessage uiMessage) {
        handleItemClick(view, i, courseSignResultMessage, uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, GroupDismissedMessage courseSignResultMessage, UIMessage uiMessage) {
        handleItemLongClick(view, i, courseSignResultMessage, uiMessage);

    }
}
