/*
 * Shows ActivityAddMessage items as centred rows built from the shared list-item layout, and opens
 * the student activity detail screen when a row is tapped. newView inflates the row, hides the
 * portrait and button, keeps the status view visible and stores a ViewHolder in the tag. bindView
 * then fills in the name, the operator, a fixed notice and a time-based status from the payload's
 * ActivityDetailBO. The list summary is a fixed label that does not depend on the payload, and
 * long clicks do nothing.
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

@ProviderTag(centerInHorizontal=true, hide = false, messageContent=ActivityAddMessage.class, showPortrait=false, showProgress=false)
public class ActivityAddMessageProvider extends IContainerItemProvider.MessageProvider<ActivityAddMessage> {
    /**
     * Holds the child views found once in newView; bindMessage gets it back from the view tag, so
     * any view passed to bindMessage must come from newView.
     */
    class ViewHolder
    {
        PortraitImageView portrait;
        TextView nameText;
        TextView contentText;
        TextView extraText;
        TextView statusText;
        Button dealButton;
    }

    public ActivityAddMessageProvider()
    {
    }

    public Spannable buildSummary(ActivityAddMessage data) {
        return new SpannableString("有一个新活动发布");
    }

    /**
     * Returns before writing anything when the payload or its detail is missing, so a reused row
     * keeps the text it already had.
     */
    public void bindMessage(View view, int position, ActivityAddMessage data, UIMessage context) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (data.getRequest() == null) {
            return;
        }
        ActivityDetailBO detail = data.getRequest().getActivityDetail();
        if (detail == null) {
            return;
        }
        holder.nameText.setText(detail.getActivityName());
        holder.contentText.setText("操作人：" + detail.getCrtUserName());
        holder.extraText.setText("新活动发布");
        holder.statusText.setText(detail.getActStatusName());
        // The status comes from comparing the current time in milliseconds with the activity
        // window. With begin at 9:00, end at 11:00 and now at 10:00, neither test holds and the
        // row reads in progress (进行中). At 11:30 it reads ended (已结束), and at 8:00 not started
        // (未开始). Because the end test is a strict greater-than, a current time exactly at the end
        // still counts as in progress.
        Date curDate = new Date();
        Date endTime = detail.getEndTime();
        Date beginTime = detail.getBeginTime();
        if(curDate.getTime() > endTime.getTime()) {
            holder.statusText.setText("已结束");
        }
        else if (curDate.getTime() < beginTime.getTime()) {
            holder.statusText.setText("未开始");
        }else{
            holder.statusText.setText("进行中");
        }
    }

    /**
     * Returns early, opening nothing, when the payload or its activity detail is missing. The id
     * is passed under the extra key "activityId".
     */
    public void openActivityDetail(View view, int position, ActivityAddMessage data, UIMessage context) {
        if (data.getRequest() == null || data.getRequest().getActivityDetail() == null) {
            return;
        }
        // The intent starts from the row's own context, so the detail screen opens on top of
        // whichever screen hosts the list.
        Intent intent =new Intent(view.getContext(), StudentActivityDetailActivity.class);
        intent.putExtra("activityId",data.getRequest().getActivityDetail().getActivityId());
        view.getContext().startActivity(intent);
    }

    public void handleLongClick(View view, int position, ActivityAddMessage data, UIMessage context) {
    }

    @Override
    public void bindView(View view, int position, ActivityAddMessage data, UIMessage context)
    {
        bindMessage(view, position, data, context);
    }

    @Override
    public Spannable getContentSummary(ActivityAddMessage data)
    {
        return this.buildSummary(data);
    }

    @Override
    public View newView(Context context, ViewGroup group)
    {
        // Inflated without attaching; the list adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = ((PortraitImageView)view.findViewById(R.id.message_portrait_iv));
        holder.nameText = ((TextView)view.findViewById(R.id.message_name_tv));
        holder.contentText = ((TextView)view.findViewById(R.id.message_content));
        holder.extraText = ((TextView)view.findViewById(R.id.message_extra));
        holder.dealButton = ((Button)view.findViewById(R.id.deal_message_btn));
        holder.dealButton.setVisibility(View.GONE);
        holder.portrait.setVisibility(View.GONE);
        holder.statusText = (TextView)view.findViewById(R.id.status);
        // The status view stays visible here because bindMessage writes a status for every row
        // that has a detail.
        holder.statusText.setVisibility(View.VISIBLE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int position, ActivityAddMessage data, UIMessage context)
    {
        openActivityDetail(view, position, data, context);
    }

    @Override
    public void onItemLongClick(View view, int position, ActivityAddMessage data, UIMessage context)
    {
        handleLongClick(view, position, data, context);
    }
}
