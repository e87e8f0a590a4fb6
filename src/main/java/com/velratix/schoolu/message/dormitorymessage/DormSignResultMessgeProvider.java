/*
 * Renders DormSignResultMessage items in the chat list. newView inflates the shared list-item
 * layout, hides the portrait, button and status views, and stores the rest in a ViewHolder tag
 * that bindMessage reads back, so binding depends on views created here. bindMessage shows a fixed
 * title, a success or failure text taken from isSuccess, and the check time range. buildSummary
 * supplies a fixed preview label, and both click handlers do nothing.
 */
package com.velratix.schoolu.message.dormitorymessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.dto.sign.DormiSignRowsBean;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

import java.text.SimpleDateFormat;

@ProviderTag(messageContent = DormSignResultMessage.class, showProgress = false, hide = false, centerInHorizontal = true, showPortrait = false)
public class DormSignResultMessgeProvider extends IContainerItemProvider.MessageProvider {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);

        ViewHolder holder = new ViewHolder();
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.nameView = (TextView) view.findViewById(R.id.message_name_tv);
        holder.contentView = (TextView) view.findViewById(R.id.message_content);
        holder.extraView = (TextView) view.findViewById(R.id.message_extra);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.statusView = (TextView) view.findViewById(R.id.status);
        // These views are hidden once at creation, and bindMessage never sets them, so they stay
        // hidden when the view is reused.
        holder.dealButton.setVisibility(View.GONE);
        holder.portraitView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, MessageContent content, UIMessage message) {
        bindMessage(view, i, (DormSignResultMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildSummary((DormSignResultMessage) messageContent);
    }

    /**
     * Taps go to handleItemClick, which is empty, so this message opens no screen.
     */
    @Override
    public void onItemClick(View view, int i, MessageContent content, UIMessage message) {
        handleItemClick(view, i, (DormSignResultMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int i, MessageContent content, UIMessage message) {
        handleLongClick(view, i, (DormSignResultMessage) content, message);
    }

    class ViewHolder{

        PortraitImageView portraitView;
        TextView nameView;
        TextView contentView;
        TextView extraView;
        TextView statusView;
        Button dealButton;

    }
    /**
     * Returns the same fixed label for every message; the message content is not read.
     */
    public Spannable buildSummary(DormSignResultMessage message) {
        return new SpannableString("查寝签到结果");
    }

    /**
     * 展示时会执行的方法
     */
    public void bindMessage(View view, int i, DormSignResultMessage diyMessage, UIMessage message) {
        ViewHolder holders = (ViewHolder) view.getTag();
        // The begin time shows its date and minutes, but the end time only hours and minutes, for
        // example the full begin, "-", then "22:00". An end on another day is therefore not
        // visible.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        if(diyMessage.getRequest()!=null){
            // A NullPointerException inside clears the time line; the title and result already
            // set stay shown.
            try{
                DormiSignRowsBean dormiDetail = diyMessage.getRequest().getDormDetail();
                // Nothing is written when the request or its nested detail is null.
                if(dormiDetail!=null){
                    holders.nameView.setText("查寝签到签到结果");

                    // isSuccess alone chooses between the success and failure text; unlike the
                    // activity result, no sign type is checked.
                    if(diyMessage.getRequest().isSuccess()){
                        holders.extraView.setText("签到成功");
                    }else{
                        holders.extraView.setText("签到失败");
                    }

                    holders.contentView.setText("查寝时间:" + sdf.format(dormiDetail.getBeginTime()) + "-"+ sdf1.format(dormiDetail.getEndTime()));
                }
            }catch (NullPointerException e){
                holders.contentView.setText("");

            }
        }

    }

    /**
     * 当用户点击控件时会执行的方法
     */
    public void handleItemClick(View view, int i, DormSignResultMessage diyMessage, UIMessage message) {

    }

    /**
     * 当用户长按控件时会执行的方法
     */
    public void handleLongClick(View view, int i, DormSignResultMessage diyMessage, UIMessage message) {
    }


}
