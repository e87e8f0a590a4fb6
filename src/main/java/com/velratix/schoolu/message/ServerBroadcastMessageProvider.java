/*
 * Shows ServerBroadcastMessage rows as centered, notification-style text without a portrait or
 * progress. newView inflates the information-notification layout, lets its text view handle links
 * and stores a ViewHolder as the tag. bindView puts the message's raw content into that view.
 * getContentSummary uses the same text, and taps and long presses are ignored.
 */
package com.velratix.schoolu.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratix.schoolu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * 系统广播
 */
@ProviderTag(
        messageContent = ServerBroadcastMessage.class,
        centerInHorizontal = true,
        showProgress = false,
        showPortrait = false,
        hide = false
)
public class ServerBroadcastMessageProvider extends IContainerItemProvider.MessageProvider<ServerBroadcastMessage> {

    @Override
    public void bindView(View v, int position, ServerBroadcastMessage content, final UIMessage data) {
        // The holder was attached by newView.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Shows the decoded string unchanged; the broadcast text is not parsed here.
        holder.messageText.setText(content.getContent());
    }

    public Spannable getContentSummary(ServerBroadcastMessage data) {
        // Unlike the other providers' fixed labels, the summary here is the full broadcast text.
        return new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int i, ServerBroadcastMessage textMessage, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int i, ServerBroadcastMessage textMessage, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, viewGroup, false);

        ViewHolder holder = new ViewHolder();
        holder.messageText = (TextView) view.findViewById(R.id.rc_msg);
        // Lets any link spans in the shown text respond to taps.
        holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the single text view so that binding skips a lookup.
     */
    class ViewHolder{
        TextView messageText;
    }

}
