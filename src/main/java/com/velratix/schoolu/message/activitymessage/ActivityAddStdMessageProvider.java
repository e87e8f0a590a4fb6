/*
 * Shows ActivityAddStdMessage items as centred rows in the shared list-item layout and opens the
 * student activity detail screen on tap. newView inflates the row, hides the portrait and button,
 * keeps the status view visible and stores a ViewHolder in the tag. bindView reads the payload's
 * ActivityDetailBO to fill in the name, a fixed notice, the operator and a status picked by time.
 * The list summary is a fixed label that ignores the payload, and long clicks do nothing.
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

@ProviderTag(centerInHorizontal=true, hide = false, messageContent=ActivityAddStdMessage.class, showPortrait=false, showProgress=false)
public class ActivityAddStdMessageProvider extends IContainerItemProvider.MessageProvider<ActivityAddStdMessage> {

    /**
     * Caches the child views looked up in newView; bindMessage reads it from the view tag, so it
     * needs views built by newView.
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

    public ActivityAddStdMessageProvider()
    {
    }

    /**
     * The same label is returned for every message, whatever the payload holds.
     */
    public Spannable buildSummary(ActivityAddStdMessage data) {
        return new SpannableString("您被拉进了一个活动");
    }

    public void bindMessage(View view, int position, ActivityAddStdMessage data, UIMessage context) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Returns before any write when the payload or its detail is missing, so a reused row
        // keeps its earlier text.
        if (data.getRequest() == null) {
            return;
        }
        ActivityDetailBO detail = data.getRequest().getActivityDetail();
        if (detail == null) {
            return;
        }
        holder.nameText.setText(detail.getActivityName());
        holder.extraText.setText("操作人：" + detail.getCrtUserName());
        holder.contentText.setText("您被拉进该活动");
        holder.statusText.setText(detail.getActStatusName());
        // The status comes from comparing current, begin and end times in milliseconds. For a
        // window from 14:00 to 16:00, a current time of 15:00 passes neither test and shows in
        // progress (进行中). 16:01 shows ended (已结束), and 13:59 shows not started (未开始). A current
        // time exactly equal to the end is not greater, so it still shows in progress.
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
     * Does nothing when the payload or its activity detail is missing. The id travels under the extra
     * key "activityId".
     */
    public void openActivityDetail(View view, int position, ActivityAddStdMessage data, UIMessage context) {
        if (data.getRequest() == null || data.getRequest().getActivityDetail() == null) {
            return;
        }
        // Started from the row's context, so the detail screen opens over the screen that hosts
        // the list.
        Intent intent =new Intent(view.getContext(), StudentActivityDetailActivity.class);
        intent.putExtra("activityId",data.getRequest().getActivityDetail().getActivityId());
        view.getContext().startActivity(intent);
    }

    public void handleLongClick(View view, int position, ActivityAddStdMessage data, UIMessage context) {
    }

    @Override
    public void bindView(View view, int position, ActivityAddStdMessage data, UIMessage context)
    {
        bindMessage(view, position, data, context);
    }

    @Override
    public Spannable getContentSummary(ActivityAddStdMessage data)
    {
        return this.buildSummary(data);
    }

    @Override
    public View newView(Context context, ViewGroup group)
    {
        // The final false keeps the row detached and leaves attaching to the list.
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);
        ViewHolder holder = new ViewHolder();
        holder.portrait = ((PortraitImageView)view.findViewById(R.id.message_portrait_iv));
        holder.nameText = ((TextView)view.findViewById(R.id.message_name_tv));
        // the operator line goes into the content view, the notice into the extra view
        holder.extraText = ((TextView)view.findViewById(R.id.message_content));
        holder.contentText = ((TextView)view.findViewById(R.id.message_extra));
        holder.dealButton = ((Button)view.findViewById(R.id.deal_message_btn));
        holder.dealButton.setVisibility(View.GONE);
        holder.portrait.setVisibility(View.GONE);
        holder.statusText = (TextView)view.findViewById(R.id.status);
        // Kept visible because every bound row with a detail receives one of the three status
        // labels.
        holder.statusText.setVisibility(View.VISIBLE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int position, ActivityAddStdMessage data, UIMessage context)
    {
        openActivityDetail(view, position, data, context);
    }

    @Override
    public void onItemLongClick(View view, int position, ActivityAddStdMessage data, UIMessage context)
    {
        handleLongClick(view, position, data, context);
    }
}
