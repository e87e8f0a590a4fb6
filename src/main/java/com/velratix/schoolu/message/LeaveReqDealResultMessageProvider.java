/*
 * Renders a leave-request result as a centered card. The card names the student, the new note
 * status and the person who handled it, all read from the request inside the message. The list
 * summary is a fixed leave-message label whatever the outcome. newView builds a ViewHolder and
 * stores it as the view's tag, bindMessageView reads it back, and tapping the card opens the leave
 * detail screen for the request's leave id.
 */
package com.velratix.schoolu.message;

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
import com.velratix.schoolu.activity.askleave.student.AskApplicationDetailActivity;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 请假结果
 */


@ProviderTag(messageContent = LeaveReqDealResultMessage.class, showProgress = false, hide = false, showPortrait = false, centerInHorizontal = true)

public class LeaveReqDealResultMessageProvider extends IContainerItemProvider.MessageProvider<LeaveReqDealResultMessage> {

    class ViewHolder {
        PortraitImageView portrait;
        TextView name;
        TextView content;
        TextView extra;
        Button dealButton;
    }

    /**
     * Reassigned on each newView and each bind from the tag of the view in hand, so it holds the
     * holder of the last view touched.
     */
    private ViewHolder holder = null;

    public LeaveReqDealResultMessageProvider() {
    }

    @Override
    public Spannable getContentSummary(LeaveReqDealResultMessage data) {
        return buildSummary(data);
    }

    /**
     * Ignores the message contents, so every leave result shows the same summary text.
     */
    public Spannable buildSummary(LeaveReqDealResultMessage data) {

        return new SpannableString("请假消息");
    }


    @Override
    public void onItemClick(View view, int i, LeaveReqDealResultMessage leaveReqDealResultMessage, UIMessage uiMessage) {
        handleClick(view, i, leaveReqDealResultMessage, uiMessage);
    }



    @Override
    public void bindView(View view, int i, LeaveReqDealResultMessage leaveReqDealResultMessage, UIMessage uiMessage) {
        bindMessageView(view,i,leaveReqDealResultMessage,uiMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, null);

        holder = new ViewHolder();
        holder.content = (TextView) view.findViewById(R.id.message_content);
        holder.portrait = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.name = (TextView) view.findViewById(R.id.message_name_tv);
        holder.extra = (TextView) view.findViewById(R.id.message_extra);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        // The shared layout's status view is hidden once at creation.
        view.findViewById(R.id.status).setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    public void bindMessageView(View view, int i, LeaveReqDealResultMessage data, UIMessage message) {
        // Portrait and button are hidden on every bind, so the card shows only text. It shows the
        // student name with a note suffix, the current note status name, and the handler's name.
        holder = (ViewHolder) view.getTag();
        holder.portrait.setVisibility(View.GONE);
        holder.dealButton.setVisibility(View.GONE);
        holder.name.setText(data.getRequest().getLeaveApplication().getStdName()+"的请假条");
        holder.extra.setText("请假条已被" + data.getRequest().getCurNoteInfo().getLeaveNoteStatusName());
        holder.content.setText("处理人：" + data.getRequest().getCurNoteInfo().getDealUserName());

    }

    public void handleClick(View view, int position, LeaveReqDealResultMessage data, UIMessage message) {
        Context context = view.getContext();
        // The leave id travels as the Intent extra "leaveId", the only value this click passes to
        // the detail screen.
        Intent intent = new Intent(context, AskApplicationDetailActivity.class);
        intent.putExtra("leaveId", data.getRequest().getLeaveApplication().getLeaveId());
        context.startActivity(intent);
    }


    @Override
    public void onItemLongClick(View view, int i, LeaveReqDealResultMessage leaveReqDealResultMessage, UIMessage uiMessage) {
        handleLongClick(view, i, leaveReqDealResultMessage, uiMessage);
    }

    public void handleLongClick(View view, int position, LeaveReqDealResultMessage data, UIMessage message) {

    }

}
