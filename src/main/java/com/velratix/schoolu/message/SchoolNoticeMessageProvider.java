/*
 * Draws SchoolNoticeMessage rows and opens a notice's link in a web screen on tap. newView builds
 * the row once from a shared layout, hides the unused portrait, button and status parts, and
 * stores a ViewHolder as the tag. bindView fills the title and body from the SchoolNotice, with
 * fallbacks for empty values. onItemClick starts WebActivity only when the notice has a url, and
 * long presses do nothing.
 */
package com.velratix.schoolu.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.WebActivity;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.dto.push.SchoolNotice;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

@ProviderTag(
        messageContent = SchoolNoticeMessage.class
        , showPortrait = false
        , hide = false
        , showProgress = false
        , centerInHorizontal = true)
public class SchoolNoticeMessageProvider extends IContainerItemProvider.MessageProvider<SchoolNoticeMessage> {

    @Override
    public void bindView(View v, int position, SchoolNoticeMessage content, final UIMessage data) {
        // This relies on newView having stored the holder as the tag.
        ViewHolder holder = (ViewHolder) v.getTag();
        SchoolNotice request = content.getRequest();
        if (request != null) {
            // Logs the whole notice under the tag SchoolNoticeMsg on every bind.
            DebugUtils.log("SchoolNoticeMsg","msg----->" + request.toString());

            // An empty or null title falls back to the fixed system-notice heading. For example, a
            // title of "" shows that heading, while "Exam week" is shown as it is.
            if (TextUtils.isEmpty(request.getTitle()))
                holder.nameText.setText("系统通知");
            else holder.nameText.setText(request.getTitle());

            // Empty content hides extraText completely instead of leaving a blank line.
            if (TextUtils.isEmpty(request.getContent()))
                holder.extraText.setVisibility(View.GONE);
            else {
                // the row may be recycled from a notice without content
                holder.extraText.setVisibility(View.VISIBLE);
                holder.extraText.setText(request.getContent());
            }

        }
    }

    /**
     * Gives the conversation-list summary, a fixed campus-notice label whatever the notice says.
     */
    public Spannable getContentSummary(SchoolNoticeMessage data) {
        Spannable spannable = new SpannableString("校园通知");
        return spannable;
    }

    @Override
    public void onItemClick(View view, int i, SchoolNoticeMessage messageContent, UIMessage message) {
        // Each check guards the next dereference. A null message, a null notice or an empty url
        // makes the tap do nothing.
        if (messageContent != null && messageContent.getRequest() != null && !TextUtils.isEmpty(messageContent.getRequest().getUrl())){
            Intent intent = new Intent(view.getContext(), WebActivity.class);
            // The url goes under the key "web_url", which the web screen has to read.
            intent.putExtra("web_url", messageContent.getRequest().getUrl());
            // The title extra is optional; when the title is empty only web_url is sent.
            if (!TextUtils.isEmpty(messageContent.getRequest().getTitle()))
                intent.putExtra("web_title", messageContent.getRequest().getTitle());
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, SchoolNoticeMessage messageContent, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Uses the same new_friend_item layout as the dorm sign-in rows.
        View view = LayoutInflater.from(context).inflate(
                R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.contentText = (TextView) view.findViewById(R.id.message_content);
        holder.nameText = (TextView) view.findViewById(R.id.message_name_tv);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.extraText = (TextView) view.findViewById(R.id.message_extra);

        // contentText keeps this hint on every row, because bindView never sets it.
        holder.contentText.setText("点击查看详情");
        holder.dealButton.setVisibility(View.GONE);
        holder.portraitView.setVisibility(View.GONE);
        View view2 = view.findViewById(R.id.status);
        view2.setVisibility(View.GONE);

        view.setTag(holder);
        return view;
    }

    /**
     * Holds the looked-up child views so that each bind skips the findViewById lookups.
     */
    class ViewHolder {
        PortraitImageView portraitView;
        TextView contentText;
        Button dealButton;
        TextView extraText;
        TextView nameText;


    }


}
