/*
 * Renders course sign-request messages as rows showing the course name, the begin time, the staff
 * name, and a status label whose background follows the deal status id. Tapping a row opens
 * CourseRectroactiveDetailActivity with the request's reqId. Both binding and tapping walk from
 * the request to its CourseSignReqDetailBean, and both stop without error if either is null. The
 * holder lives only in the row tag. The button and portrait are hidden once, at inflation.
 */
package com.velratix.schoolu.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.retroactive.leader.course.CourseRectroactiveDetailActivity;
import com.velratix.schoolu.model.retroactive.CourseSignReqDetail;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = RetroactiveCourseMessage.class, showPortrait = false,
        hide = false, showProgress = false, centerInHorizontal = true)
public class RetroactiveCourseMessageProvider extends IContainerItemProvider.MessageProvider<RetroactiveCourseMessage> {
    /**
     * Also keeps the status view's original background, so statuses with no colour of their own
     * can restore it.
     */
    class ViewHolder {
        TextView staffText;
        TextView nameText;
        Button actionButton;
        PortraitImageView portraitView;
        TextView timeText;
        TextView statusText;
        Drawable statusBackground;
    }

    @Override
    public Spannable getContentSummary(RetroactiveCourseMessage data) {
        return buildSummary(data);
    }

    /**
     * Every message of this type shows the same generic summary, whatever its content.
     */
    private Spannable buildSummary(RetroactiveCourseMessage data) {
        return new SpannableString("校园通知");
    }

    @Override
    public void onItemClick(View view, int position, RetroactiveCourseMessage content, UIMessage message) {
        openDetail(view, position, content, message);
    }

    /**
     * A null request or a null bean makes the tap do nothing. Otherwise only the reqId is passed
     * to the detail screen.
     */
    private void openDetail(View view, int position, final RetroactiveCourseMessage content, UIMessage message) {
    CourseSignReqDetail request= content.getRequest();
        if(request!=null)
        {
           CourseSignReqDetail.CourseSignReqDetailBean bean= request.getCourseSignReqDetail();
            if(bean!=null)
            {
                Intent intent = new Intent(view.getContext(), CourseRectroactiveDetailActivity.class);
                intent.putExtra("reqId", bean.getReqId());
                view.getContext().startActivity(intent);

            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, RetroactiveCourseMessage content, UIMessage message) {
        handleLongPress(view, position, content, message);
    }

    /**
     * The body is empty, so a long press has no effect.
     */
    private void handleLongPress(View view, int position, RetroactiveCourseMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflating with the parent but without attaching applies the list's layout params to the
        // root view.
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.staffText = (TextView) view.findViewById(R.id.message_content);
        holder.nameText = (TextView) view.findViewById(R.id.message_name_tv);
        holder.actionButton = (Button) view.findViewById(R.id.deal_message_btn);
        holder.timeText = (TextView) view.findViewById(R.id.message_extra);
        holder.statusText = (TextView) view.findViewById(R.id.status);
        // Captured before any bind changes the background, so it is the layout's own drawable.
        holder.statusBackground = holder.statusText.getBackground();
        // bindContent never shows these views again, so they stay hidden on every reuse of the
        // row.
        holder.actionButton.setVisibility(View.GONE);
        holder.portraitView.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, RetroactiveCourseMessage content, UIMessage message) {
        bindContent(view, position, content, message);
    }


    private void bindContent(View container, int position, final RetroactiveCourseMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) container.getTag();
        CourseSignReqDetail request = content.getRequest();
        // When the request or the bean is null, nothing is written to the row's views.
        if (request != null) {
            CourseSignReqDetail.CourseSignReqDetailBean bean = request.getCourseSignReqDetail();
            if (bean != null) {
                holder.nameText.setText(bean.getCourseName());
                // The begin time is shown exactly as the bean's string, with no formatting.
                holder.timeText.setText(bean.getBeginTime());
                holder.staffText.setText(bean.getStaffName());
                holder.statusText.setText(bean.getDealStatusName());
                // Only statuses 2 and 3 set a background. Any other id restores the status view's
                // original background.
                if(bean.getDealStatusId()==2){//同意
                    holder.statusText.setBackgroundResource(R.drawable.bg_btn_green);
                }else if(bean.getDealStatusId()==3){//拒绝
                    holder.statusText.setBackgroundResource(R.drawable.bg_btn_red);
                }else{
                    holder.statusText.setBackgroundDrawable(holder.statusBackground);
                }
            }
        }

    }
}
