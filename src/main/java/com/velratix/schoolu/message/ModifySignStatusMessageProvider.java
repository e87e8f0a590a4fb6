/*
 * Renders sign-status-change messages as rows showing the course name, the begin-to-end time
 * range, and a sentence naming who changed the status, from the old status name to the new one.
 * The sentence depends on the logged-in user's type from WholeUserInfoService. Type 1 gets one
 * wording, and any other type gets a wording that starts with the student's name. The rows have no
 * button and no portrait, and taps and long presses do nothing. Any null inside the message falls
 * back to expired text.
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
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

import java.text.SimpleDateFormat;

/**
 * Binds this provider to ModifySignStatusMessage, shown centred with no portrait and no progress
 * indicator.
 */
@ProviderTag(messageContent = ModifySignStatusMessage.class, showPortrait = false,
        hide = false, showProgress = false, centerInHorizontal = true)
public class ModifySignStatusMessageProvider extends IContainerItemProvider.MessageProvider<ModifySignStatusMessage> {

    /**
     * Holds the last holder used; bindContent reassigns it from the row tag on every bind.
     */
    private ViewHolder holder = null;
    /**
     * The pattern prints only the date and the locale's AM/PM marker, with no hour. A begin and an
     * end in the same half of the same day therefore print identical strings.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd a");

    class ViewHolder {
        TextView nameText;
        TextView contentText;
        TextView extraText;
        PortraitImageView portraitView;
        Button actionButton;
    }

    @Override
    public Spannable getContentSummary(ModifySignStatusMessage data) {
        return buildSummary(data);
    }

    private Spannable buildSummary(ModifySignStatusMessage data) {
        return new SpannableString("您有一个上课签到状态被更改");
    }

    @Override
    public void onItemClick(View view, int position, ModifySignStatusMessage content, UIMessage message) {
        handleClick(view, position, content, message);
    }

    /**
     * The body is empty, so tapping the row does nothing.
     */
    private void handleClick(View view, int position, final ModifySignStatusMessage content, final UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, ModifySignStatusMessage content, UIMessage message) {
        handleLongPress(view, position, content, message);
    }

    private void handleLongPress(View view, int position, ModifySignStatusMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, null);
        holder = new ViewHolder();
        holder.nameText = (TextView) view.findViewById(R.id.message_name_tv);
        holder.extraText = (TextView) view.findViewById(R.id.message_extra);
        holder.contentText = (TextView) view.findViewById(R.id.message_content);
        holder.actionButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        // Hides the status view, which this provider never fills.
        view.findViewById(R.id.status).setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, ModifySignStatusMessage content, UIMessage message) {
        bindContent(view, position, content, message);
    }

    private void bindContent(View container, int position, final ModifySignStatusMessage content, final UIMessage uiMessage) {
        // Rows are recycled, so the holder must come from the tag of the view being bound.
        holder = (ViewHolder) container.getTag();
        try {
            // The button and portrait are hidden on every bind, so nothing left from another row
            // stays visible.
            holder.actionButton.setVisibility(View.GONE);
            holder.portraitView.setVisibility(View.GONE);
            holder.nameText.setText(content.getRequest().getUpdBefore().getCourseName());
            // Joins the formatted begin time and end time with "-".
            holder.extraText.setText(dateFormat.format(content.getRequest().getUpdBefore().getBeginTime()) + "-" + dateFormat.format(content.getRequest().getUpdBefore().getEndTime()));
            // A null user info or a null request part throws NullPointerException inside the try,
            // so the row falls back to the expired text.
            if (WholeUserInfoService.getInstance().getSysUserInfo().getUserType() == 1) {
                holder.contentText.setText("您该课的签到状态被" + content.getRequest().getDealUserName() + "由" + content.getRequest().getUpdBefore().getSignStatusName() + "改为" + content.getRequest().getUpdAfterStatus());
            } else {
                holder.contentText.setText(content.getRequest().getUpdBefore().getStdName() + "该课的签到状态" + content.getRequest().getDealUserName() + "由" + content.getRequest().getUpdBefore().getSignStatusName() + "改为" + content.getRequest().getUpdAfterStatus());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            // Every text view is overwritten and the time is cleared, so a recycled row does not
            // keep the previous message's course details.
            holder.actionButton.setVisibility(View.GONE);
            holder.portraitView.setVisibility(View.GONE);
            holder.nameText.setText("此消息已过期");
            holder.extraText.setText("");
            holder.contentText.setText("此消息已过期");
        }
    }
}
