/*
 * Draws RetroactiveDormMessage rows in the chat list and opens the matching detail screen on tap.
 * newView inflates a shared row layout, hides its portrait, action button and status parts, sets a
 * default hint and stores a ViewHolder as the view's tag. bindView later takes that holder and
 * fills the name, time and handler from the message's SignDorSupInfoBean. A tap sends the bean's
 * reqId to CoacherRetroactiveDetailActivity, and long presses do nothing. The ProviderTag binds
 * this class to RetroactiveDormMessage and centers rows without a portrait or progress.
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
import com.velratix.schoolu.activity.retroactive.leader.dorm.CoacherRetroactiveDetailActivity;
import com.velratix.schoolu.model.retroactive.SignDorSupInfoResult;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

@ProviderTag(
        messageContent = RetroactiveDormMessage.class
        , showPortrait = false
        , hide = false
        , showProgress = false
        , centerInHorizontal = true)
public class RetroactiveDormMessageProvider extends IContainerItemProvider.MessageProvider<RetroactiveDormMessage> {

    @Override
    public void bindView(View v, int position, RetroactiveDormMessage content, final UIMessage data) {
        // The holder comes from the setTag call in newView, so every view passed here must have
        // been created by newView.
        ViewHolder holder = (ViewHolder) v.getTag();
        SignDorSupInfoResult request = content.getRequest();
        if (request != null) {
            SignDorSupInfoResult.SignDorSupInfoBean signDorSupInfo = request.getSignDorSupInfo();
            // When request or its bean is null nothing is set, and the row keeps the texts it
            // already holds.
            if (signDorSupInfo != null) {
                holder.nameText.setText("寝室签到");
                holder.extraText.setText(signDorSupInfo.getBeginTime());
                // Replaces the default hint that newView puts in contentText with the handler's
                // name.
                holder.contentText.setText("处理人：" + signDorSupInfo.getDealUserName());
            }
        }
    }

    /**
     * Gives the conversation-list summary, a fixed label that does not depend on the message's
     * contents.
     */
    public Spannable getContentSummary(RetroactiveDormMessage data) {
        Spannable spannable = new SpannableString("寝室签到");
        return spannable;
    }

    @Override
    public void onItemClick(View view, int i, RetroactiveDormMessage messageContent, UIMessage message) {
        SignDorSupInfoResult request = messageContent.getRequest();
        if (request != null) {
            SignDorSupInfoResult.SignDorSupInfoBean signDorSupInfo = request.getSignDorSupInfo();
            if (signDorSupInfo != null) {
                Intent intent = new Intent(view.getContext(), CoacherRetroactiveDetailActivity.class);
                // The request id travels under the extra key "key.reqId", so the receiving screen
                // has to read that same key.
                intent.putExtra("key.reqId", signDorSupInfo.getReqId());
                view.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, RetroactiveDormMessage messageContent, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Reuses the new_friend_item layout; the lines after the holder setup hide the parts this
        // message type does not use.
        View view = LayoutInflater.from(context).inflate(
                R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.contentText = (TextView) view.findViewById(R.id.message_content);
        holder.nameText = (TextView) view.findViewById(R.id.message_name_tv);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.extraText = (TextView) view.findViewById(R.id.message_extra);

        holder.contentText.setText("点击查看详情");
        holder.dealButton.setVisibility(View.GONE);
        holder.portraitView.setVisibility(View.GONE);
        // The status view is looked up once and hidden here without being kept in the holder,
        // because bindView never changes it.
        View view2 = view.findViewById(R.id.status);
        view2.setVisibility(View.GONE);

        view.setTag(holder);
        return view;
    }

    /**
     * Caches the row's child views so that bindView does not repeat the findViewById lookups.
     */
    class ViewHolder {
        PortraitImageView portraitView;
        TextView contentText;
        Button dealButton;
        TextView extraText;
        TextView nameText;


    }


}
