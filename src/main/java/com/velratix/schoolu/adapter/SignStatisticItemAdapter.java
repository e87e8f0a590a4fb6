/*
 * Base for sign statistics rows that share the sign_statistic_item layout but differ in what they
 * show. getView inflates the layout only when no recycled view is given and caches its eighteen
 * TextViews in a ViewHolder kept as the view's tag. It then calls the subclass's bindData with the
 * position and that holder. Subclasses read their item through getItem and write text into the
 * holder's fields, while view lookup stays in this class.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratix.schoolu.R;

import java.util.List;

public abstract class SignStatisticItemAdapter<T> extends android.widget.BaseAdapter {

    private List<T> data;
    private LayoutInflater inflater;

    public SignStatisticItemAdapter(Context context, List<T> data) {
        // The list is stored without a null check, so it must not be null: getCount calls size()
        // on it.
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 分不同用途进行不同的布局的填充
     */
    public abstract void bindData(int position, ViewHolder viewHolder);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The eighteen findViewById calls run once per inflated row; later uses of the row read
        // the holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sign_statistic_item, null);

            viewHolder.firstLineMainTv = (TextView) convertView.findViewById(R.id.first_line_main_title);
            viewHolder.firstLineSecTv = (TextView) convertView.findViewById(R.id.first_line_sec_title);
            viewHolder.firstLineThirdTv = (TextView) convertView.findViewById(R.id.first_line_third_title);
            viewHolder.firstLineForthTv = (TextView) convertView.findViewById(R.id.first_line_forth_title);

            viewHolder.secLinePromptTv = (TextView) convertView.findViewById(R.id.second_line_prompt);
            viewHolder.secLineContentTv = (TextView) convertView.findViewById(R.id.second_line_content);

            viewHolder.shouldSignPromptTv = (TextView) convertView.findViewById(R.id.should_sign_prompt);
            viewHolder.shouldSignContentTv = (TextView) convertView.findViewById(R.id.should_sign_content);

            viewHolder.alreadySignPromptTv = (TextView) convertView.findViewById(R.id.already_sign_prompt);
            viewHolder.alreadySignContentTv = (TextView) convertView.findViewById(R.id.already_sign_content);

            viewHolder.askLeavePromptTv = (TextView) convertView.findViewById(R.id.ask_leave_prompt);
            viewHolder.askLeaveContentTv = (TextView) convertView.findViewById(R.id.ask_leave_content);

            viewHolder.latePromptTv = (TextView) convertView.findViewById(R.id.late_prompt);
            viewHolder.lateContentTv = (TextView) convertView.findViewById(R.id.late_content);

            viewHolder.leaveEarlyPromptTv = (TextView) convertView.findViewById(R.id.leave_early_prompt);
            viewHolder.leaveEarlyContentTv = (TextView) convertView.findViewById(R.id.leave_early_content);

            viewHolder.notSignPromptTv = (TextView) convertView.findViewById(R.id.not_sign_prompt);
            viewHolder.notSignContentTv = (TextView) convertView.findViewById(R.id.not_sign_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // bindData runs for new and recycled rows alike, so it must set every view it uses. A view
        // left untouched keeps the text of whatever item the row showed before.
        bindData(position, viewHolder);
        return convertView;
    }

    /**
     * Public fields let bindData implementations outside this package write each TextView
     * directly; as an inner class, each holder belongs to one adapter instance.
     */
    public class ViewHolder {
        /**
         * These four hold the first_line title views of the layout.
         */
        public TextView firstLineMainTv;
        public TextView firstLineSecTv;
        public TextView firstLineThirdTv;
        public TextView firstLineForthTv;

        /**
         * From here on the fields pair a prompt view with a content view, matching the ids they
         * are looked up by.
         */
        public TextView secLinePromptTv;
        public TextView secLineContentTv;

        public TextView shouldSignPromptTv;
        public TextView shouldSignContentTv;

        public TextView alreadySignPromptTv;
        public TextView alreadySignContentTv;

        public TextView askLeavePromptTv;
        public TextView askLeaveContentTv;

        public TextView latePromptTv;
        public TextView lateContentTv;

        public TextView leaveEarlyPromptTv;
        public TextView leaveEarlyContentTv;

        public TextView notSignPromptTv;
        public TextView notSignContentTv;
    }
}
