/*
 * Renders DormiAddMessage announcements in the chat list and opens the student dorm sign-in screen
 * when one is tapped. newView inflates the shared list-item layout, hides the portrait and button,
 * keeps the status view visible, and stores the child views in a ViewHolder tag that bindMessage
 * reads back. bindMessage fills a fixed title, the check time range, a fixed announcement text,
 * and a status computed by comparing the current clock with the begin and end times.
 */
package com.velratix.schoolu.message.dormitorymessage;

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
import com.velratix.schoolu.activity.dormsign.user.DormSigninStdActivity;
import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

import java.text.SimpleDateFormat;
import java.util.Date;

@ProviderTag(messageContent = DormiAddMessage.class, showProgress = false, hide = false, centerInHorizontal = true, showPortrait = false)
public class DormiAddMessageProvider extends IContainerItemProvider.MessageProvider {

    class ViewHolder {
        PortraitImageView portraitView;
        TextView nameView;
        TextView contentView;
        TextView extraView;
        TextView statusView;
        Button dealButton;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);

        DormiAddMessageProvider.ViewHolder holder = new DormiAddMessageProvider.ViewHolder();
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.nameView = (TextView) view.findViewById(R.id.message_name_tv);
        holder.contentView = (TextView) view.findViewById(R.id.message_content);
        holder.extraView = (TextView) view.findViewById(R.id.message_extra);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.dealButton.setVisibility(View.GONE);
        holder.portraitView.setVisibility(View.GONE);
        holder.statusView = (TextView) view.findViewById(R.id.status);
        // Unlike the result providers, this provider keeps the status view visible, because
        // bindMessage writes an ended, not-started or in-progress state into it.
        holder.statusView.setVisibility(View.VISIBLE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, MessageContent content, UIMessage message) {
        bindMessage(view, i, (DormiAddMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildSummary((DormiAddMessage) messageContent);
    }

    @Override
    public void onItemClick(View view, int i, MessageContent content, UIMessage message) {
        openDetail(view, i, (DormiAddMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int i, MessageContent content, UIMessage message) {
        handleLongClick(view, i, (DormiAddMessage) content, message);
    }


    /**
     * Returns a fixed preview for every announcement; the message argument is not read.
     */
    public Spannable buildSummary(DormiAddMessage message) {
        return new SpannableString("有一个新寝室签到发布");
    }

    public void bindMessage(View view, int i, DormiAddMessage diyMessage, UIMessage message) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        ViewHolder holder = (ViewHolder) view.getTag();
        if (diyMessage.getRequest() != null) {
            DormiSignRowsBean dormiDetail = diyMessage.getRequest().getDormDetail();
            if (dormiDetail != null) {
                holder.nameView.setText("查寝签到");
                // The time line is written only when both times exist; otherwise it is not written
                // at all. The begin time shows its date, while the end time shows only hours and
                // minutes.
                if (dormiDetail.getBeginTime() != null && dormiDetail.getEndTime() != null) {
                    holder.contentView.setText("查寝时间:" + sdf.format(dormiDetail.getBeginTime()) + "-" + sdf1.format(dormiDetail.getEndTime()));
                }
                holder.extraView.setText("新寝室签到发布");
                // The status is judged against the device clock at bind time, so its text changes
                // only when the item is bound again.
                Date now = new Date();
                Date endDate = dormiDetail.getEndTime();
                Date beginDate = dormiDetail.getBeginTime();

                // The end time is checked first: a current time after the end gives the ended text
                // even when the begin time is missing. A current time before the begin gives the
                // not-started text. Anything else gives in progress, including both times null or
                // a current time exactly at the end. For example, with a begin of 20:00, an end of
                // 21:00 and a current time of 20:30, neither test holds, so the status is in
                // progress.
                if (endDate != null && now.getTime() > endDate.getTime()){
                    holder.statusView.setText("已结束");
                }else if(beginDate != null && now.getTime() < beginDate.getTime()){
                    holder.statusView.setText("未开始");
                }else{
                    holder.statusView.setText("进行中");
                }
            }
        }

    }

    /**
     * Long presses are ignored.
     */
    public void handleLongClick(View view, int i, DormiAddMessage diyMessage, UIMessage message) {
    }

    public void openDetail(View view, int i, DormiAddMessage diyMessage, UIMessage message) {
        // 直接跳转签到界面
        Intent intent = new Intent(view.getContext(), DormSigninStdActivity.class);
        // NEW_TASK lets startActivity work from a context that is not an Activity. CLEAR_TOP
        // closes activities above an existing DormSigninStdActivity in that task. No extras are
        // added, so the screen receives none of this message's details.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);

    }

}
