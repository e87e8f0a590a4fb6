/*
 * Shows a BundleEmailMessage in a RongIM conversation as a centered card with no portrait, reusing
 * the new_friend_item row layout. newView inflates the row once and stores a ViewHolder of its
 * child views as the view's tag. bindView reads that tag back, so every view it gets must have
 * come from newView. The message's result string fills the name line, while the other two lines
 * and the conversation summary use fixed text. Clicks and long clicks go to empty hooks.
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
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = BundleEmailMessage.class, showPortrait = false, centerInHorizontal = true, hide = false, showProgress = false)
public class BundleEmailMessageProvider extends IContainerItemProvider.MessageProvider<BundleEmailMessage> {

    /**
     * Holds the child views found once in newView, so each bind reuses them instead of searching
     * the view tree again.
     */
    class ViewHolder {
        PortraitImageView portrait;
        TextView name;
        TextView content;
        TextView extra;
        Button dealButton;
    }

    /**
     * Builds the summary from fixed text only and never reads the message, so every such message
     * gets the same summary.
     */
    private Spannable buildSummary(BundleEmailMessage message) {
        Spannable spannableString = new SpannableString("您绑定了一个新邮箱");
        return spannableString;
    }

    @Override
    public void bindView(View view, int i, BundleEmailMessage bundleEmailMessage, UIMessage uiMessage) {
        bindViewData(view, i, bundleEmailMessage, uiMessage);
    }

    /**
     * newView leaves the button and portrait at their layout defaults, so both are hidden here on
     * every bind. Only the name line depends on the message.
     */
    protected void bindViewData(View v, int position, BundleEmailMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.dealButton.setVisibility(View.GONE);
        holder.portrait.setVisibility(View.GONE);
        holder.name.setText(message.getResult());
        holder.extra.setText("您绑定了一个新邮箱");
        holder.content.setText("恭喜，绑定邮箱成功！");
    }

    /**
     * Empty hook that onItemClick forwards to; overriding it in a subclass is the way to add tap
     * behaviour.
     */
    protected void handleItemClick(View v, int position, BundleEmailMessage content, UIMessage uiMessage) {
    }

    /**
     * Empty hook that onItemLongClick forwards to; long presses currently do nothing.
     */
    protected void handleItemLongClick(View v, int position, BundleEmailMessage content, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(BundleEmailMessage bundleEmailMessage) {
        return buildSummary(bundleEmailMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Passing false for attachToRoot leaves attaching the row to the list container rather
        // than to this method.
        View v = LayoutInflater.from(context).inflate(R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = (PortraitImageView) v.findViewById(R.id.message_portrait_iv);
        holder.name = (TextView) v.findViewById(R.id.message_name_tv);
        holder.content = (TextView) v.findViewById(R.id.message_content);
        holder.dealButton = (Button) v.findViewById(R.id.deal_message_btn);
        holder.extra = (TextView) v.findViewById(R.id.message_extra);
        v.setTag(holder);
        return v;
    }

    @Override
    public void onItemClick(View view, int i, BundleEmailMessage bundleEmailMessage, UIMessage uiMessage) {
        handleItemClick(view, i, bundleEmailMessage, uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, BundleEmailMessage bundleEmailMessage, UIMessage uiMessage) {
        handleItemLongClick(view, i, bundleEmailMessage, uiMessage);
    }
}
