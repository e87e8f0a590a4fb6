/*
 * Renders dormitory sign-in cancellation messages as centered chat cards, with no portrait and no
 * progress indicator. The IM kit calls newView once per row to inflate the layout and attach a
 * ViewHolder as the row's tag. It then calls bindView on each display, which hands off to fillView
 * to write the title, the time window and the cancelled status from the message's detail. The list
 * summary is fixed text, a tap opens the student sign-in screen, and a long press does nothing.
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

import java.text.SimpleDateFormat;

@ProviderTag(messageContent = DormiCancelMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, hide = false)
public class DormiCancelMessageProvider extends IContainerItemProvider.MessageProvider<DormiCancelMessage> {

    /**
     * Returns the same text for every message without reading the content, so a message with a
     * null request still gets a summary.
     */
    public Spannable summary(DormiCancelMessage content) {
        return new SpannableString("寝室签到取消");
    }

    @Override
    public void bindView(View v, int position, DormiCancelMessage content, final UIMessage data) {
        fillView(v, position, content, data);
    }

    public void fillView(View v, final int position, DormiCancelMessage content, final UIMessage data) {

        // Both formatters use the device's default locale and time zone and are built on every
        // bind; with a window of 21:00 to 22:00 the content line shows the full begin date and
        // time, a dash, then only 22:00 for the end.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
        // The cast only works on views made by newView; the four views are cleared first because
        // rows are reused, and without that a recycled row would keep an earlier message's text.
        ViewHolder holder = (ViewHolder) v.getTag();
        // If the request or its detail is null, the text views are left empty.
        holder.nameView.setText("");
        holder.contentView.setText("");
        holder.extraView.setText("");
        holder.statusView.setText("");
        if (content.getRequest() != null) {
            DormiSignRowsBean d = content.getRequest().getDormDetail();
            if (d != null) {
                holder.nameView.setText("查寝签到");
                // The time line appears only when both times are set, while the title, note and
                // status are written whenever the detail exists.
                if (d.getBeginTime() != null && d.getEndTime() != null)
                    holder.contentView.setText("查寝时间:" + format.format(d.getBeginTime()) + "-" + format2.format(d.getEndTime()));
                holder.extraView.setText("寝室签到取消");
                holder.statusView.setText("已取消");
            }
        }

    }

    /**
     * Left empty, so a long press on the card has no effect.
     */
    public void handleLongClick(final View view, final int position, final DormiCancelMessage content, final UIMessage data) {

    }

    /**
     * NEW_TASK lets the start succeed when the view's context is not an Activity; CLEAR_TOP
     * finishes any screens above an existing sign-in screen in the task. Neither the content nor
     * the position is passed on.
     */
    public void openSignin(View v, final int position, DormiCancelMessage content, final UIMessage data) {
        Intent intent = new Intent(v.getContext(), DormSigninStdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //启动Activity
        v.getContext().startActivity(intent);
    }

    @Override
    public Spannable getContentSummary(DormiCancelMessage data) {
        return summary(data);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without attaching to the parent, which the list does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);

        ViewHolder holder = new ViewHolder();
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.nameView = (TextView) view.findViewById(R.id.message_name_tv);
        holder.contentView = (TextView) view.findViewById(R.id.message_content);
        holder.extraView = (TextView) view.findViewById(R.id.message_extra);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        // The action button and portrait are hidden for this card type, and the status view is
        // forced visible so the status text from fillView shows.
        holder.dealButton.setVisibility(View.GONE);
        holder.portraitView.setVisibility(View.GONE);
        holder.statusView = (TextView) view.findViewById(R.id.status);
        holder.statusView.setVisibility(View.VISIBLE);

        // fillView finds these views again through this tag.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int position, DormiCancelMessage contant, UIMessage message) {
        // Every tap opens the sign-in screen, even when the card shows no detail.
        openSignin(view, position, contant, message);
    }

    @Override
    public void onItemLongClick(View view, int position, DormiCancelMessage contant, UIMessage message) {
        handleLongClick(view, position, contant, message);
    }

    /**
     * Caches one row's views; it is built once per inflated row and read on each bind.
     */
    class ViewHolder {
        PortraitImageView portraitView;
        TextView nameView;
        TextView contentView;
        TextView extraView;
        TextView statusView;
        Button dealButton;
    }

}
