/*
 * Renders leave-request chat messages as a list row showing the class name, the student name, the
 * leave type and the number of days, plus an action button. The message's local extra string
 * records whether the request has been handled: empty means open, "2" shows the approved label,
 * and any other number shows the rejected label. Tapping the row opens the handling screen while
 * the extra is empty, and the read-only detail screen once it is set. Pressing the button sends an
 * approval through AskLeaveHttpUtils. On success, or on error codes 711 and 712, it writes "2" or
 * "3" back as the extra, so later binds show the settled state.
 */
package com.velratix.schoolu.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.askleave.staff.HandleLeaveApplicationActivity;
import com.velratix.schoolu.activity.askleave.student.AskApplicationDetailActivity;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.AskLeaveHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.LeaveApplication;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.widget.PortraitImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

import okhttp3.Response;

/**
 * Binds this provider to LeaveRequestMessage, shown centred with no portrait and no progress
 * indicator.
 */
@ProviderTag(messageContent = LeaveRequestMessage.class, showPortrait = false,
        hide = false, showProgress = false, centerInHorizontal = true)
public class LeaveRequestMessageProvider extends IContainerItemProvider.MessageProvider<LeaveRequestMessage> {

    /**
     * Caches the views found in newView, so that bindContent can reach them through the row's tag
     * instead of searching the layout again.
     */
    class ViewHolder {
        TextView extraText;
        TextView nameText;
        Button actionButton;
        PortraitImageView portraitView;
        TextView contentText;
    }

    /**
     * Points at whichever holder was created or bound last. bindContent reloads it from the row
     * tag before use, so each bind writes only to the row it was given.
     */
    ViewHolder viewHolder = null;

    @Override
    public Spannable getContentSummary(LeaveRequestMessage data) {
        return buildSummary(data);
    }

    /**
     * The summary is a fixed string and never reads the message data.
     */
    private Spannable buildSummary(LeaveRequestMessage data) {
        return new SpannableString("您有请假条需要处理");
    }

    @Override
    public void onItemClick(View view, int position, LeaveRequestMessage content, UIMessage message) {
        openDetail(view, position, content, message);
    }

    private void openDetail(View view, int position, final LeaveRequestMessage content, final UIMessage uiMessage) {
        Intent intent;
        // An empty extra means no outcome has been stored yet. The handling screen gets the note
        // id, the leave id and the message id. A handled message opens the detail screen with only
        // the leave id.
        if (TextUtils.isEmpty(uiMessage.getExtra())) {
            intent = new Intent(view.getContext(), HandleLeaveApplicationActivity.class);
            intent.putExtra("leaveNoteId", content.getRequest().getCurNoteInfo().getLeaveNoteId());
            intent.putExtra("leaveId", content.getRequest().getLeaveApplication().getLeaveId());
            intent.putExtra("messageId", uiMessage.getMessageId());
        } else {
            intent = new Intent(view.getContext(), AskApplicationDetailActivity.class);
            intent.putExtra("leaveId", content.getRequest().getLeaveApplication().getLeaveId());
        }
        view.getContext().startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, LeaveRequestMessage content, UIMessage message) {
        handleLongPress(view, position, content, message);
    }

    /**
     * The body is empty, so a long press has no effect.
     */
    private void handleLongPress(View view, int position, LeaveRequestMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, null);
        viewHolder = new ViewHolder();
        viewHolder.extraText = (TextView) view.findViewById(R.id.message_extra);
        viewHolder.nameText = (TextView) view.findViewById(R.id.message_name_tv);
        viewHolder.contentText = (TextView) view.findViewById(R.id.message_content);
        viewHolder.actionButton = (Button) view.findViewById(R.id.deal_message_btn);
        viewHolder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        // This message type never uses the status view, so it is hidden at inflation.
        view.findViewById(R.id.status).setVisibility(View.GONE);
        // The tag is how bindContent recovers this holder when the framework rebinds a recycled
        // row.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, LeaveRequestMessage content, UIMessage message) {
        bindContent(view, position, content, message);
    }

    private void bindContent(View container, int position, final LeaveRequestMessage content, final UIMessage uiMessage) {

        viewHolder = (ViewHolder) container.getTag();
        // A null request, leave application or note info anywhere in this block jumps to the
        // catch. The catch marks the row as invalid and hides the button.
        try {
            final LeaveApplication leaveApplication = content.getRequest().getLeaveApplication();
            // The button is made visible again on each bind, because an earlier bind of this
            // recycled row may have hidden it in the catch.
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.portraitView.setVisibility(View.GONE);
            viewHolder.extraText.setText(leaveApplication.getClassName());
            viewHolder.nameText.setText(leaveApplication.getStdName());
            // For example, a leave type name "X" and 3 leave days produce "X: 3天".
            viewHolder.contentText.setText(leaveApplication.getLeaveTypeName() + ": " + leaveApplication.getLeaveDays() + "天");

            // -1 stands for "no stored outcome". Extra "2" gives a disabled approved label, extra
            // "3" gives a disabled rejected label, and an empty extra leaves the button enabled
            // with the approve label.
            int status = -1;
            if (!TextUtils.isEmpty(uiMessage.getExtra())) {
                status = Integer.parseInt(uiMessage.getExtra());
            }
            if (status != -1) {
                viewHolder.actionButton.setEnabled(false);
                if (status == 2) {
                    viewHolder.actionButton.setText("已同意");
                } else {
                    viewHolder.actionButton.setText("已拒绝");
                }
            } else {
                viewHolder.actionButton.setEnabled(true);
                viewHolder.actionButton.setText("同意");
            }
            // A new listener is set on every bind and replaces the one from the row's previous
            // message. It captures this bind's application and UI message.
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Button button = (Button) v;
                    // Always sends deal value 2 together with the leave id and the current note
                    // id, so the button can only approve.
                    AskLeaveHttpUtils.dealStdLeaveApplication(leaveApplication.getLeaveId(), content.getRequest().getCurNoteInfo().getLeaveNoteId(), 2, new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                        @Override
                        public void onError(int errCode, String errMessage) {
                            // Codes 711 and 712 settle the button as approved or rejected and
                            // store "2" or "3", the same values bindContent parses. Every error
                            // message is toasted, whatever its code.
                            if (errCode == 711) {
                                button.setEnabled(false);
                                button.setText("已同意");
                                io.rong.imkit.RongIM.getInstance().getRongIMClient().setMessageExtra(uiMessage.getMessageId(), String.valueOf(2));
                            } else if (errCode == 712) {
                                button.setEnabled(false);
                                button.setText("已拒绝");
                                io.rong.imkit.RongIM.getInstance().getRongIMClient().setMessageExtra(uiMessage.getMessageId(), String.valueOf(3));
                            }
                            ToastUtils.toast(v.getContext(), errMessage);
                        }

                        @Override
                        public void onSuccess(Response response, EmptyResult baseResponse) {
                            ToastUtils.toast(v.getContext(), "您已经同意了" + leaveApplication.getStdName() + "的请假请求");
                            button.setEnabled(false);
                            button.setText("已同意");
                            io.rong.imkit.RongIM.getInstance().getRongIMClient().setMessageExtra(uiMessage.getMessageId(), String.valueOf(2));
                        }
                    });
                }
            });
        } catch (NullPointerException e) {
            // Only the extra and content texts are replaced here. The button is hidden because
            // there is no valid request to act on.
            e.printStackTrace();
            viewHolder.extraText.setText("此消息已失效");
            viewHolder.contentText.setText("此消息已失效");
            viewHolder.actionButton.setVisibility(View.GONE);
        }
    }
}
