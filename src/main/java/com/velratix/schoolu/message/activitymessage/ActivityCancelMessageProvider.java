/*
 * Renders activity-cancellation chat messages as a centered row with no portrait or progress,
 * reusing the new_friend_item layout. newView inflates the row, hides the portrait and button, and
 * stores a ViewHolder as the view's tag. bindView reads that tag back and fills the texts from the
 * message's ActivityDetailBO. A tap opens StudentActivityDetailActivity for that activity, and the
 * conversation summary is a fixed sentence that ignores the payload.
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
import com.velratix.schoolu.model.bo.activitysign.ActivityDetailBO;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 活动取消消息
 */
@ProviderTag(messageContent = ActivityCancelMessage.class, showPortrait = false, showProgress = false, hide = false, centerInHorizontal = true)
public class ActivityCancelMessageProvider extends IContainerItemProvider.MessageProvider<ActivityCancelMessage> {

    /**
     * Caches the row's child views so binding does not search the layout again; it is filled once
     * in newView and reached later through the view tag.
     */
    class ViewHolder {
        PortraitImageView icon;
        TextView name;
        TextView time;
        TextView extra;
        Button agree;
        TextView content;
    }

    public ActivityCancelMessageProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);
        ViewHolder holder = new ViewHolder();
        holder.icon = (PortraitImageView) result.findViewById(R.id.message_portrait_iv);
        holder.name = (TextView) result.findViewById(R.id.message_name_tv);
        holder.content = (TextView) result.findViewById(R.id.message_content);
        holder.agree = (Button) result.findViewById(R.id.deal_message_btn);
        // In this provider, time points at message_extra and extra points at the status view, so
        // "活动已被取消" lands in message_extra and the status name lands in status.
        holder.time = (TextView) result.findViewById(R.id.message_extra);
        // The layout's portrait and action button are hidden, so only text shows in these rows.
        holder.agree.setVisibility(View.GONE);
        holder.icon.setVisibility(View.GONE);
        holder.extra = (TextView) result.findViewById(R.id.status);
        // The status view is shown because bindDetail writes the activity's status name into it.
        holder.extra.setVisibility(View.VISIBLE);
        result.setTag(holder);
        return result;
    }

    @Override
    public Spannable getContentSummary(ActivityCancelMessage data) {
        // Every cancellation message gets this same summary text; the payload is not read.
        return buildSummary(data);
    }

    private Spannable buildSummary(ActivityCancelMessage data) {
        Spannable content = new SpannableString("您有一个活动被取消");
        return content;
    }

    @Override
    public void onItemClick(View view, int position, ActivityCancelMessage content, UIMessage message) {
        openDetail(view, position, content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, ActivityCancelMessage content, UIMessage message) {
        handleLongClick(view, position, content, message);
    }

    @Override
    public void bindView(View v, int position, ActivityCancelMessage data, UIMessage message) {
        bindDetail(v, position, data, message);
    }

    private void bindDetail(View v, int position, ActivityCancelMessage data, UIMessage message) {
        // The cast needs v to come from this provider's newView. Clearing every text first matters
        // when a view is bound again for another message; otherwise the old message's text would
        // stay.
        ViewHolder holder = (ViewHolder) v.getTag();
        // With no request or no detail, the row's text views are left empty.
        holder.name.setText("");
        holder.content.setText("");
        holder.extra.setText("");
        holder.time.setText("");
        if (data.getRequest()!=null){
            ActivityDetailBO activityDetailBO = data.getRequest().getActivityDetail();
            if (activityDetailBO !=null){
                holder.name.setText(activityDetailBO.getActivityName());
                // String concatenation turns a null creator name into the text "null".
                holder.content.setText("操作人："+ activityDetailBO.getCrtUserName());
                holder.time.setText("活动已被取消");
                holder.extra.setText(activityDetailBO.getActStatusName());
            }
        }

    }

    private void openDetail(View view, int position, ActivityCancelMessage content, UIMessage message) {
        // With no request or no detail, a tap does nothing rather than opening an empty detail
        // screen.
        if (content.getRequest()==null || content.getRequest().getActivityDetail()==null){
            return;
        }
        Intent intent = new Intent(view.getContext(),StudentActivityDetailActivity.class);
        // The id is passed under the key "activityId", so any change to it has to match wherever
        // that extra is read.
        intent.putExtra("activityId",content.getRequest().getActivityDetail().getActivityId());
        view.getContext().startActivity(intent);
    }

    private void handleLongClick(View view, int position, ActivityCancelMessage content, UIMessage message) {

    }
}
