/*
 * Renders AnaLogMessage items in the chat list as centred rows, with no portrait or progress,
 * using a shared list-item layout. newView inflates the row, hides the views this type has no data
 * for, and stores a ViewHolder in the view's tag. bindView then reads that holder and sets the
 * name and content from the payload's success flag. The conversation-list summary is a fixed
 * label, and clicks and long clicks do nothing.
 */
package com.velratix.schoolu.message.abalog;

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

@ProviderTag(centerInHorizontal=true, hide = false, messageContent=AnaLogMessage.class, showPortrait=false, showProgress=false)
public class AnaLogMessageProvider extends IContainerItemProvider.MessageProvider<AnaLogMessage> {
    /**
     * Caches the row's child views so binding reuses them instead of searching the layout again;
     * after newView, only nameText and contentText are written.
     */
    class ViewHolder
    {
        PortraitImageView portrait;
        TextView nameText;
        TextView contentText;
        TextView extraText;
        TextView statusText;
        Button dealButton;
    }

    public AnaLogMessageProvider()
    {
    }

    /**
     * Ignores the payload and returns the same fixed label, so the summary reads the same for
     * success and failure.
     */
    public Spannable buildSummary(AnaLogMessage data) {
        return new SpannableString("模拟签到");
    }

    /**
     * The view must come from newView, since the holder is read from its tag. With no payload or no
     * success flag the row keeps whatever text it already had.
     */
    public void bindMessage(View view, int position, AnaLogMessage data, UIMessage context) {
        ViewHolder holder = (ViewHolder) view.getTag();

        if ((data.getRequest() == null)
                || (data.getRequest().getIsSuccess() == null)) {
            return;
        }
        holder.nameText.setText("模拟签到");
        // The check is an exact string match: "true" shows the success text, while any other
        // value, for example "TRUE" or "1", shows the failure text.
        if(data.getRequest().getIsSuccess().equals("true")) {
            holder.contentText.setText("模拟签到成功");
        }
        else {
            holder.contentText.setText("模拟签到失败");
        }
    }

    public void handleClick(View view, int position, AnaLogMessage data, UIMessage context) {

    }

    public void handleLongClick(View view, int position, AnaLogMessage data, UIMessage context) {
    }

    @Override
    public void bindView(View view, int position, AnaLogMessage data, UIMessage context)
    {
        bindMessage(view, position, data, context);
    }

    @Override
    public Spannable getContentSummary(AnaLogMessage data)
    {
        return this.buildSummary(data);
    }

    @Override
    public View newView(Context context, ViewGroup group)
    {
        // Passing false inflates the row with the parent's layout params but without attaching it;
        // the list attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = ((PortraitImageView)view.findViewById(R.id.message_portrait_iv));
        holder.nameText = ((TextView)view.findViewById(R.id.message_name_tv));
        holder.contentText = ((TextView)view.findViewById(R.id.message_content));
        holder.extraText = ((TextView)view.findViewById(R.id.message_extra));
        holder.dealButton = ((Button)view.findViewById(R.id.deal_message_btn));
        // The button, portrait, extra and status views belong to the shared layout but carry
        // nothing for this type, so they are hidden once here and not on every bind.
        holder.dealButton.setVisibility(View.GONE);
        holder.portrait.setVisibility(View.GONE);
        holder.statusText = (TextView)view.findViewById(R.id.status);
        holder.extraText.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        // bindMessage casts this tag back to a ViewHolder, so it must be set before the view is
        // returned.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int position, AnaLogMessage data, UIMessage context)
    {
        handleClick(view, position, data, context);
    }

    @Override
    public void onItemLongClick(View view, int position, AnaLogMessage data, UIMessage context)
    {
        handleLongClick(view, position, data, context);
    }
}
