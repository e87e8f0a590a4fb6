/*
 * Renders messages telling a student they lost their place in an activity, as a centered row in
 * the new_friend_item layout with the portrait and button hidden. newView stores a ViewHolder on
 * the row's tag. bindView reads that tag and shows the activity name, the operator, a fixed
 * notice, and a not started, running or ended status computed from now against the activity's
 * begin and end times. A tap opens StudentActivityDetailActivity with the activity id, and the
 * summary is fixed text.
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

import java.util.Date;

/**
 * 活动取消参与资格消息
 */
@ProviderTag(messageContent = ActivityKickStdMessage.class, showPortrait = false, showProgress = false, hide = false, centerInHorizontal = true)
public class ActivityKickStdMessageProvider extends IContainerItemProvider.MessageProvider<ActivityKickStdMessage> {

    /**
     * Holds the row's child views, looked up once in newView and fetched from the view tag when
     * binding.
     */
    class ViewHolder {
        PortraitImageView icon;
        TextView name;
        TextView content;
        TextView extra;
        Button agree;
        TextView time;
    }

    public ActivityKickStdMessageProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);
        ViewHolder holder = new ViewHolder();
        holder.icon = (PortraitImageView) result.findViewById(R.id.message_portrait_iv);
        holder.name = (TextView) result.findViewById(R.id.message_name_tv);
        holder.content = (TextView) result.findViewById(R.id.message_content);
        holder.agree = (Button) result.findViewById(R.id.deal_message_btn);
        // extra maps to message_extra and time to the status view, so the time-based status shows
        // in status.
        holder.extra = (TextView) result.findViewById(R.id.message_extra);
        holder.agree.setVisibility(View.GONE);
        holder.icon.setVisibility(View.GONE);
        holder.time = (TextView) result.findViewById(R.id.status);
        // Shown because bindDetail writes the computed activity status into it.
        holder.time.setVisibility(View.VISIBLE);
        result.setTag(holder);
        return result;
    }

    @Override
    public Spannable getContentSummary(ActivityKickStdMessage data) {
        return buildSummary(data);
    }

    private Spannable buildSummary(ActivityKickStdMessage data) {
        // Every message of this type gets this same summary; the payload is ignored.
        Spannable content = new SpannableString("您被取消参加活动的资格");
        return content;
    }

    @Override
    public void onItemClick(View view, int position, ActivityKickStdMessage content, UIMessage message) {
        openDetail(view, position, content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, ActivityKickStdMessage content, UIMessage message) {
        handleLongClick(view, position, content, message);
    }

    @Override
    public void bindView(View v, int position, ActivityKickStdMessage data, UIMessage message) {
        bindDetail(v, position, data, message);
    }

    private void bindDetail(View v, int position, ActivityKickStdMessage data, UIMessage message) {
        // v must come from this provider's newView for the cast to work. The texts are cleared
        // first so a rebound row never shows the previous message's values.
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
                // A null creator name comes out as "操作人：null" through string concatenation.
                holder.content.setText("操作人："+ activityDetailBO.getCrtUserName());
                holder.extra.setText("您被取消参加该活动的资格");
                // 按当前时间与活动起止时间显示活动状态
                Date now = new Date();
                // The times are compared in epoch milliseconds through getTime.
                Date endTime = activityDetailBO.getEndTime();
                Date beginTime = activityDetailBO.getBeginTime();
                // Strict comparisons mean the boundary instants count as running. For begin 08:00
                // and end 10:00: 07:59 gives 未开始, 08:00:00.000 and 10:00:00.000 both give 进行中, and
                // 10:00:00.001 gives 已结束. Because end is tested first, any time after end reads
                // 已结束.
                if (now.getTime() > endTime.getTime()) {
                    holder.time.setText("已结束");
                } else if (now.getTime() < beginTime.getTime()) {
                    holder.time.setText("未开始");
                }else {
                    holder.time.setText("进行中");
                }
            }
        }

    }

    private void openDetail(View view, int position, ActivityKickStdMessage content, UIMessage message) {
        // No navigation happens when the payload or its activity detail is missing.
        if (content.getRequest() == null || content.getRequest().getActivityDetail() == null) {
            return;
        }
        Intent intent = new Intent(view.getContext(),StudentActivityDetailActivity.class);
        // The "activityId" key has to match wherever the detail screen reads this extra.
        intent.putExtra("activityId",content.getRequest().getActivityDetail().getActivityId());
        view.getContext().startActivity(intent);

    }

    private void handleLongClick(View view, int position, ActivityKickStdMessage content, UIMessage message) {

    }

}
