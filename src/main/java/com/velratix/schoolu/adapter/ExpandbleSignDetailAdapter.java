/*
 * Serves rows for a list whose row layout shows a sign-in summary (title, rate, arrow) above an
 * expandable zone of labelled count rows. getView inflates a row only when no recycled view is
 * passed in. It looks up the row's child views once, keeps them in a ViewHolder stored in the
 * view's tag, and then hands that holder and the position to the subclass's setData, which alone
 * decides the row's content. setExpand flips one holder's zone between shown and gone and swaps
 * the arrow to match, so the open or closed look lives in each row's views rather than in the data
 * list.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratix.schoolu.R;

import java.util.List;

/**
 * Subclasses must implement setData. T is the item type held in datas, and getItem returns it as
 * it is stored.
 */
public abstract class ExpandbleSignDetailAdapter<T> extends android.widget.BaseAdapter {
    /**
     * Backs getCount and getItem by index. It must not be null, since getCount calls size() on it.
     */
    List<T> datas;
    Context context;

    private boolean expandTag = false;

    public ExpandbleSignDetailAdapter(Context context, List<T> datas) {
        this.datas = datas;
        this.context=context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions: the item at position 3 has id 3.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // A fresh row has its child views looked up once and stored in its tag. A recycled row
        // takes the holder from its tag instead, and the holder built just above is dropped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sign_enquires_list_view, null);
            viewHolder.expandTitle = (RelativeLayout) convertView.findViewById(R.id.title_expand);
            viewHolder.title = (TextView) convertView.findViewById(R.id.sign_range_title);
            viewHolder.expandArrow = (ImageView) convertView.findViewById(R.id.expand_arrow);
            viewHolder.signRate = (TextView) convertView.findViewById(R.id.sign_sign_rate);
            viewHolder.expandZone = (LinearLayout) convertView.findViewById(R.id.sign_list_expand_zone);
            viewHolder.shouldSignRl = (RelativeLayout) convertView.findViewById(R.id.should_sign_rl);
            viewHolder.shouldSignNumber = (TextView) convertView.findViewById(R.id.should_sign_number);
            viewHolder.hasSignRl = (RelativeLayout) convertView.findViewById(R.id.has_sign_rl);
            viewHolder.hasSignNumber = (TextView) convertView.findViewById(R.id.has_sign_number);
            viewHolder.askLeaveRl = (RelativeLayout) convertView.findViewById(R.id.ask_leave_rl);
            viewHolder.askLeaveNumber = (TextView) convertView.findViewById(R.id.ask_leave_number);
            viewHolder.lateRl = (RelativeLayout) convertView.findViewById(R.id.late_rl);
            viewHolder.lateNumber = (TextView) convertView.findViewById(R.id.late_number);
            viewHolder.leaveEarlyRl = (RelativeLayout) convertView.findViewById(R.id.leave_early_rl);
            viewHolder.leaveEarlyNumber = (TextView) convertView.findViewById(R.id.leave_early_number);
            viewHolder.notSignRl = (RelativeLayout) convertView.findViewById(R.id.not_sign_rl);
            viewHolder.notSignNumber = (TextView) convertView.findViewById(R.id.not_sign_number);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs for both fresh and recycled rows, so setData must set every view it relies on.
        // Otherwise a recycled row keeps the previous row's text and zone visibility.
        setData(viewHolder, position);

        return convertView;
    }

    /**
     * Called from getView with the row's holder already filled; position indexes datas.
     */
    public abstract void setData(ViewHolder viewHolder, int position);

    /**
     * Flips on the row's own zone visibility. From hidden it shows the zone with the down arrow and
     * sets the flag. From shown it hides the zone with GONE, so it takes no space, shows the right
     * arrow and clears the flag.
     */
    public void setExpand(ViewHolder viewHolder){
        if (viewHolder.expandZone.getVisibility() != View.VISIBLE) {
            viewHolder.expandZone.setVisibility(View.VISIBLE);
            viewHolder.expandArrow.setImageResource(R.drawable.greenarrow_down);
            expandTag = true;
        } else {
            viewHolder.expandZone.setVisibility(View.GONE);
            viewHolder.expandArrow.setImageResource(R.drawable.greyarrow_right);
            expandTag = false;
        }
    }

    /**
     * This is a non-static inner class, so each holder belongs to an adapter instance. Its
     * package-private fields are filled only in getView.
     */
    public class ViewHolder {
        RelativeLayout expandTitle;
        TextView title;
        ImageView expandArrow;
        TextView signRate;
        LinearLayout expandZone;

        RelativeLayout shouldSignRl;
        TextView shouldSignNumber;
        RelativeLayout hasSignRl;
        TextView hasSignNumber;
        RelativeLayout askLeaveRl;
        TextView askLeaveNumber;
        RelativeLayout lateRl;
        TextView lateNumber;
        RelativeLayout leaveEarlyRl;
        TextView leaveEarlyNumber;
        RelativeLayout notSignRl;
        TextView notSignNumber;

    }
}
