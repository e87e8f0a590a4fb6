/*
 * Renders a course sign-in result as a centered card and decides whether to offer a
 * course-evaluation button. newView inflates the shared row, hides the portrait and button, and
 * stores a ViewHolder as the tag. bindViewData uses that holder to show the course name, the sign
 * time and the outcome. It then picks the button's visibility from the UIMessage extra and the
 * sign detail. Tapping the button registers a callback on StuCourseEvaluationActivity and starts
 * that activity. On success the callback sets the extra to "1" in the IM client and in memory, so
 * later binds hide the button.
 */
package com.velratix.schoolu.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.courseevaluation.student.StuCourseEvaluationActivity;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

@ProviderTag(messageContent = CourseSignResultMessage.class, hide = false, showPortrait = false
        , centerInHorizontal = true, showProgress = false)
public class CourseSignResultMessageProvider extends IContainerItemProvider.MessageProvider<CourseSignResultMessage> {
    class ViewHolder {
        PortraitImageView portrait;
        TextView name;
        TextView content;
        TextView extra;
        Button dealButton;
    }

    /**
     * Joins the course name, the sign kind and the outcome. Sign type 1 adds the start-of-class
     * text and any other type the end-of-class text. For example, type 1 with success gives course
     * name + start-of-class text + success text. Assumes the result and its sign detail are not
     * null.
     */
    private Spannable buildSummary(CourseSignResultMessage message) {
        String prefix = "";
        prefix = message.getResult().getStdSignDetail().getCourseName();
        if (message.getResult().getSignType() == 1) {
            prefix = prefix + "上课签到";
        } else {
            prefix = prefix + "下课签到";
        }
        if (message.getResult().isSuccess()) {
            prefix = prefix + "成功";
        } else {
            prefix = prefix + "失败";
        }
        Spannable spannableString = new SpannableString(prefix);
        return spannableString;
    }

    @Override
    public void bindView(View view, int i, CourseSignResultMessage courseSignResultMessage, UIMessage uiMessage) {
        bindViewData(view, i, courseSignResultMessage, uiMessage);
    }

    protected void bindViewData(final View v, final int position, final CourseSignResultMessage message, final UIMessage uiMessage) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        holder.name.setText(message.getResult().getStdSignDetail().getCourseName());
        // The pattern yields text like 2020/03/05 08:30. A new formatter is created on each bind.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Type 1 shows the detail's begin time. Every other type shows the end time.
        if (message.getResult().getSignType() == 1) {
            holder.extra.setText(format.format(message.getResult().getStdSignDetail().getBeginTime()));
            holder.content.setText("上课签到" + (message.getResult().isSuccess() ? "成功" : "失败"));
        } else {
            holder.extra.setText(format.format(message.getResult().getStdSignDetail().getEndTime()));
            holder.content.setText("下课签到" + (message.getResult().isSuccess() ? "成功" : "失败"));
        }
        // extra "1" marks a message whose course has already been evaluated
        int extra = 0;
        // A null extra leaves 0. A non-numeric extra is caught, printed and also leaves 0, so such
        // a message counts as not yet evaluated.
        if (uiMessage.getExtra() != null) {
            try {
                extra = Integer.parseInt(uiMessage.getExtra());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Rows are recycled, so every branch below sets the button's visibility explicitly.
        // Without this, a button made visible for one message would still show on a reused row.
        if (extra == 1) {
            holder.dealButton.setVisibility(View.GONE);
        } else {
            Date firstSignTime = message.getResult().getStdSignDetail().getFirstSignTime();
            // With no first sign time, no evaluation is offered.
            if (firstSignTime == null || TextUtils.isEmpty(firstSignTime.toString())) {
                holder.dealButton.setVisibility(View.GONE);
            } else {
                // The button shows only for a successful sign whose type is not 1. For example,
                // type 2, success, a first sign time and extra 0 make it visible.
                if (message.getResult().getSignType() == 1 || !message.getResult().isSuccess()) {
                    holder.dealButton.setVisibility(View.GONE);
                } else {
                    holder.dealButton.setVisibility(View.VISIBLE);
                    holder.dealButton.setText("评教");
                    // The listener is replaced on every bind, so it always captures the message
                    // currently bound to this row.
                    holder.dealButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(v.getContext(), StuCourseEvaluationActivity.class);
                            intent.putExtra("coursename", message.getResult().getStdSignDetail().getCourseName());
                            intent.putExtra("key.course.stdPlanId.key", message.getResult().getStdSignDetail().getStdPlanId());
                            // The callback is registered before startActivity, so it is in place
                            // whenever the activity reports success.
                            StuCourseEvaluationActivity.setOnStuCourseEvaCallBack(new StuCourseEvaluationActivity.OnStuCourseEvaCallBack() {
                                @Override
                                public void onEvaluationSuccess() {
                                    // The in-memory extra is what the extra check above reads when
                                    // the item is bound again.
                                    RongIM.getInstance().getRongIMClient().setMessageExtra(uiMessage.getMessage().getMessageId(), "1");
                                    uiMessage.setExtra("1");
                                    // Hides the button right away rather than waiting for the row
                                    // to be bound again.
                                    holder.dealButton.setVisibility(View.GONE);
                                }
                            });
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            }
        }

    }


    protected void handleItemClick(View view, int position, CourseSignResultMessage content, UIMessage uiMessage) {

    }

    protected void handleItemLongClick(View v, int position, CourseSignResultMessage content, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(CourseSignResultMessage courseSignResultMessage) {
        return buildSummary(courseSignResultMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.new_friend_item, viewGroup, false);
        ViewHolder holder = new ViewHolder();

        holder.portrait = (PortraitImageView) v.findViewById(R.id.message_portrait_iv);
        // The portrait is hidden once here because bindViewData never touches it.
        holder.portrait.setVisibility(View.GONE);
        holder.name = (TextView) v.findViewById(R.id.message_name_tv);
        holder.content = (TextView) v.findViewById(R.id.message_content);
        holder.extra = (TextView) v.findViewById(R.id.message_extra);
        // Multi-line text with LinkMovementMethod lets any clickable spans in the content respond
        // to taps.
        holder.content.setSingleLine(false);
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.dealButton = (Button) v.findViewById(R.id.deal_message_btn);
        // The button starts hidden, and bindViewData decides per message whether to show it.
        holder.dealButton.setVisibility(View.GONE);
        v.setTag(holder);
        return v;
    }

    @Override
    public void onItemClick(View view, int i, CourseSignResultMessage courseSignResultMessage, UIMessage uiMessage) {
        handleItemClick(view, i, courseSignResultMessage, uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, CourseSignResultMessage courseSignResultMessage, UIMessage uiMessage) {
        handleItemLongClick(view, i, courseSignResultMessage, uiMessage);

    }
}
