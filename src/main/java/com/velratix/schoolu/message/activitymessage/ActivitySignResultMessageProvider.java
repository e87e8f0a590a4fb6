/*
 * Renders ActivitySignResultMessage items in the chat list and handles taps on them. newView
 * inflates a shared list-item layout, hides the portrait, button and status views, and caches the
 * other views in a ViewHolder stored as the view's tag. bindView later casts that tag back, so it
 * only works on views made by newView. Each framework callback casts the content and forwards to a
 * typed method: bindMessage fills the texts, buildSummary gives a fixed preview label, and
 * openDetail opens the activity detail screen.
 */
package com.velratix.schoolu.message.activitymessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.activitysignin.student.StudentActivityDetailActivity;
import com.velratix.schoolu.model.bo.ActivitySignResultMsg;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

import java.text.SimpleDateFormat;

@ProviderTag(messageContent = ActivitySignResultMessage.class, showProgress = false, hide = false, centerInHorizontal = true, showPortrait = false)
public class ActivitySignResultMessageProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Holds the child views found once in newView, so binding does not call findViewById again.
     */
    class ViewHolder {
        PortraitImageView portraitView;
        TextView nameView;
        TextView contentView;
        TextView extraView;
        Button dealButton;
        TextView statusView;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);

        ViewHolder holder = new ViewHolder();
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.nameView = (TextView) view.findViewById(R.id.message_name_tv);
        holder.contentView = (TextView) view.findViewById(R.id.message_content);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.extraView = (TextView) view.findViewById(R.id.message_extra);
        // The action button, portrait and status line are hidden once here, and bindMessage never
        // sets them, so they stay hidden when the view is reused.
        holder.dealButton.setVisibility(View.GONE);
        holder.portraitView.setVisibility(View.GONE);
        holder.statusView = (TextView) view.findViewById(R.id.status);
        holder.statusView.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, MessageContent content, UIMessage message) {
        bindMessage(view, i, (ActivitySignResultMessage) content, message);

    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildSummary((ActivitySignResultMessage) messageContent);
    }

    @Override
    public void onItemClick(View view, int i, MessageContent content, UIMessage message) {
        openDetail(view, i, (ActivitySignResultMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int i, MessageContent content, UIMessage message) {
        handleLongClick(view, i, (ActivitySignResultMessage) content, message);
    }






    /**
     * Returns the same fixed label for every message; the message argument is not read.
     */
    public Spannable buildSummary(ActivitySignResultMessage message) {
        return new SpannableString("活动签到结果");
    }

    public void bindMessage(View view, int i, ActivitySignResultMessage message, UIMessage uiMessage) {
        // The begin time is formatted with its date and minutes, but the end time only as hours
        // and minutes, for example the full begin, "-", then "21:30". An end on a later day
        // therefore shows no date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        ViewHolder holder = (ViewHolder) view.getTag();
        if (message.getRequest() != null) {
            try {
                ActivitySignResultMsg.StdSignDetailBean detailBean = message.getRequest().getStdSignDetail();
                if (detailBean != null) {
                    holder.nameView.setText(detailBean.getActivityName());
                    // The time line is written only when both times exist; otherwise it is cleared
                    // rather than showing half a range.
                    if (detailBean.getActBeginTime() != null && detailBean.getActEndTime() != null) {
                        holder.contentView.setText("活动时间:" + sdf.format(detailBean.getActBeginTime()) + "-" + sdf1.format(detailBean.getActEndTime()));
                    } else {
                        holder.contentView.setText("");
                    }
                    // Picks one of four result texts, success or failure crossed with signType.
                    // Only 1 selects the start-sign wording; any other value, for example 2 or 0,
                    // selects the end-sign wording.
                    if (message.getRequest().isIsSuccess()) {
                        if (message.getRequest().getSignType() == 1) {
                            holder.extraView.setText("活动开始签到成功");
                        } else {
                            holder.extraView.setText("活动结束签到成功");
                        }
                    } else {
                        if (message.getRequest().getSignType() == 1) {
                            holder.extraView.setText("活动开始签到失败");
                        } else {
                            holder.extraView.setText("活动结束签到失败");
                        }
                    }
                }
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Long presses are accepted and ignored.
     */
    public void handleLongClick(View view, int i, ActivitySignResultMessage message, UIMessage uiMessage) {
    }

    /**
     * Opens StudentActivityDetailActivity with the activity id under the "activityId" key. If
     * request or its nested detail is null, the exception is caught and the tap opens nothing.
     */
    public void openDetail(View view, int i, ActivitySignResultMessage message, UIMessage uiMessage) {
        try {
            Intent intent = new Intent(view.getContext(), StudentActivityDetailActivity.class);
            intent.putExtra("activityId", message.getRequest().getStdSignDetail().getActivityId());
            view.getContext().startActivity(intent);
        } catch (Exception e) {

        }


    }

}
