/*
 * Renders dormitory sign-in update messages as centered cards with no portrait or progress. The IM
 * kit calls newView to inflate a row and store its ViewHolder as the tag, then calls bindView on
 * each display. bindView passes control to fillView, which writes a fixed title and note, plus the
 * operator and the window state when both times are known. The summary is fixed text, a tap opens
 * the student sign-in screen, and a long press is ignored.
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

import java.util.Date;

@ProviderTag(messageContent = DormiUpdateMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false, hide = false)
public class DormiUpdateMessageProvider extends IContainerItemProvider.MessageProvider<DormiUpdateMessage> {

    /**
     * Returns the same text for every message without reading the content.
     */
    public Spannable summary(DormiUpdateMessage content) {
        return new SpannableString("寝室签到变更");
    }

    @Override
    public void bindView(View v, int position, DormiUpdateMessage content, final UIMessage data) {
        // The row text is set only through fillView, so changes to the card's content belong
        // there.
        fillView(v, position, content, data);
    }

    /**
     * The tag must hold the ViewHolder set in newView. With a null request or detail, the text
     * views are left empty.
     */
    public void fillView(View v, final int position, DormiUpdateMessage content, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // All four views are cleared first because rows are reused; skipping this would leave an
        // earlier message's operator or status on a card with missing data.
        holder.nameView.setText("");
        holder.extraView.setText("");
        holder.contentView.setText("");
        holder.statusView.setText("");
        if (content.getRequest() != null) {
            DormiSignRowsBean d = content.getRequest().getDormDetail();
            if (d != null) {
                // The title and note are set whenever the detail exists, even if its times are
                // missing.
                holder.nameView.setText("查寝签到");
                holder.extraView.setText("寝室签到变更");
                // One clock read serves both comparisons, so the two checks agree on a single
                // instant, and the state stays fixed until the row is bound again.
                Date nowTime = new Date();
                Date endTime = d.getEndTime();
                Date beginTime = d.getBeginTime();
                // The operator line and the status are written only when both times are present.
                if (d.getBeginTime() != null && d.getEndTime() != null) {
                    holder.contentView.setText("操作人：" + d.getStaffName());
                    // Now equal to the end still reads "in progress"; e.g. with 21:00 to 22:00,
                    // 21:59 and 22:00 show 进行中 and 20:59 shows 未开始.
                    if (nowTime.getTime() > endTime.getTime())
                        holder.statusView.setText("已结束");
                    else if (nowTime.getTime() < beginTime.getTime())
                        holder.statusView.setText("未开始");
                    else holder.statusView.setText("进行中");
                }
            }
        }

    }

    /**
     * Empty, so long presses do nothing.
     */
    public void handleLongClick(final View view, final int position, final DormiUpdateMessage content, final UIMessage data) {

    }

    /**
     * NEW_TASK lets the start work from a non-Activity context, and CLEAR_TOP finishes screens
     * above an existing sign-in screen in the task; the content and position are not forwarded.
     */
    public void openSignin(View v, final int position, DormiUpdateMessage content, final UIMessage data) {
        Intent intent = new Intent(v.getContext(), DormSigninStdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //启动Activity
        v.getContext().startActivity(intent);
    }

    @Override
    public Spannable getContentSummary(DormiUpdateMessage data) {
        return summary(data);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated unattached, since the list attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.new_friend_item, group, false);

        ViewHolder holder = new ViewHolder();
        holder.portraitView = (PortraitImageView) view.findViewById(R.id.message_portrait_iv);
        holder.nameView = (TextView) view.findViewById(R.id.message_name_tv);
        holder.contentView = (TextView) view.findViewById(R.id.message_content);
        holder.extraView = (TextView) view.findViewById(R.id.message_extra);
        holder.dealButton = (Button) view.findViewById(R.id.deal_message_btn);
        // The action button and portrait are hidden for this card type, while the status view is
        // forced visible for the window state.
        holder.dealButton.setVisibility(View.GONE);
        holder.portraitView.setVisibility(View.GONE);
        holder.statusView = (TextView) view.findViewById(R.id.status);
        holder.statusView.setVisibility(View.VISIBLE);
        // Without this tag, the cast in fillView would fail.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int position, DormiUpdateMessage contant, UIMessage message) {
        // Each tap opens the sign-in screen, whatever the card shows.
        openSignin(view, position, contant, message);
    }

    @Override
    public void onItemLongClick(View view, int position, DormiUpdateMessage contant, UIMessage message) {
        handleLongClick(view, position, contant, message);
    }

    /**
     * Caches the views of one inflated row so that binding skips repeated lookups.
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
