/*
 * Feeds a contact list whose friends are grouped into sections by their search key character, with
 * each section headed by a row showing that key. setAdapterData splits the incoming list into
 * groups in first-seen key order and passes them to updateCollection; the inherited adapter then
 * builds and binds header and friend views per partition through newHeaderView/bindHeaderView and
 * newView/bindView. Each friend row gets a ViewHolder in its tag from newSetTag and is also
 * remembered in mViewList until destroy clears it. configurePinnedHeader labels the floating
 * header from the section indexer that updateIndexer builds over the same partitions.
 */
package com.velratix.schoolu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.Friend;
import com.velratix.schoolu.model.FriendSectionIndexer;
import com.velratix.schoolu.ui.DePinnedHeaderAdapter;
import com.velratix.schoolu.widget.PortraitImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人通讯录的列表适配器.
 */
@SuppressLint("UseSparseArrays")
public class FriendListAdapter extends
        DePinnedHeaderAdapter<Friend> implements
        Filterable {

    protected static String TAG = FriendListAdapter.class.getSimpleName();
    /**
     * Set only when a non-null context is passed; newHeaderView and newView use it without a
     * check.
     */
    private LayoutInflater mInflater;

    /**
     * Holds each row view inflated by newView, once per view; destroy empties it and sets it to
     * null.
     */
    private ArrayList<View> mViewList;

    public FriendListAdapter(Context context, List<Friend> dataCollection) {
        super(context);
        // Groups the data before mViewList and mInflater below are assigned.
        setAdapterData(dataCollection);
        mViewList = new ArrayList<>();
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
        }
    }

    @Override
    protected View newView(Context context, int partition, ViewGroup parent) {
        return null;
    }

    @Override
    protected void bindView(View view, int partition, Friend item) {}

    @Override
    protected void bindHeaderView(View view, int partition, List<Friend> item) {
        // The tag is the index TextView stored by newHeaderView. The header shows the key of the
        // section's first friend, which by the grouping in setAdapterData is the key every friend
        // in the section shares.
        Object holder = view.getTag();
        if (holder != null) {
            ((TextView) holder).setText(String.valueOf(item.get(0)
                    .getSearchKey()));
        }
    }

    @Override
    protected View newHeaderView(Context context, int partition, List<Friend> item,
                                 ViewGroup parent) {
        View v = mInflater.inflate(R.layout.de_item_friend_index, parent, false);
        // Tags the header with its index TextView so that bindHeaderView can set the text without
        // a lookup.
        v.setTag(v.findViewById(R.id.index));
        return v;
    }

    @Override
    protected View newView(Context context, int partition, List<Friend> item,
                           int position, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.de_item_addresslist, parent, false);
        ViewHolder holder = new ViewHolder();
        // The holder's fields are filled before it goes into the tag, so bindView can read them
        // straight away.
        newSetTag(v, holder, position, item);
        v.setTag(holder);
        return v;
    }

    @Override
    protected void bindView(View v, int partition, List<Friend> item,
                            int position) {
        ViewHolder holder = (ViewHolder) v.getTag();

        TextView nameView = holder.name;
        PortraitImageView portraitView = holder.photo;
        TextView unreadNum = holder.unreadnum;
        // position indexes this partition's list, not the whole adapter.
        final Friend user = item.get(position);
        nameView.setText(user.getNickname());
        portraitView.setResource(user.getPortrait());
        portraitView.setTag(position);

        // Keeps the bound friend on the holder so it can be read back from the row's tag.
        holder.friend = user;

    }

    /**
     * 填充ViewHolder.
     */
    protected void newSetTag(View v, ViewHolder holder, int pos,
                             List<Friend> item) {
        PortraitImageView portraitView = (PortraitImageView) v
                .findViewById(R.id.de_ui_friend_icon);

        // The contains check keeps each view listed once. After destroy the list is null and no
        // more views are tracked.
        if (mViewList != null && !mViewList.contains(v)) {
            mViewList.add(v);
        }
        TextView nameView = (TextView) v.findViewById(R.id.de_ui_friend_name);
        TextView unreadNum = (TextView) v.findViewById(R.id.de_unread_num);
        holder.name = nameView;
        holder.unreadnum = unreadNum;
        holder.photo = portraitView;
    }

    public static class ViewHolder {
        public String userId;
        public TextView name;
        public TextView unreadnum;
        public PortraitImageView photo;
        public Friend friend;

    }

    @Override
    protected SectionIndexer updateIndexer(
            CompositeAdapter.Partition<Friend>[] partitions) {
        // Builds the indexer from the same partitions that setAdapterData produced through
        // updateCollection.
        return new FriendSectionIndexer(partitions);

    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // On first use the header's tag caches its title view, text colours and background, so
        // later calls skip findViewById.
        PinnedHeaderCache cache = (PinnedHeaderCache) header.getTag();
        if (cache == null) {
            cache = new PinnedHeaderCache();
            cache.titleView = (TextView) header.findViewById(R.id.index);
            cache.textColor = cache.titleView.getTextColors();
            cache.background = header.getBackground();
            header.setTag(cache);
        }

        int section = getSectionForPosition(position);
        Log.e("", "0411---------configurePinnedHeader----section:" + section);
        // Section -1 leaves the previous title in place. Section 0 always shows a star rather than
        // a title from the indexer. A later section takes its title from the indexer's sections
        // array, whose entries must be Strings; e.g. section 2 shows sections[2].
        if (section != -1) {
            if (section == 0) {
                cache.titleView.setText("★");
            } else if (section > 0) {
                Object[] sections = getSectionIndexer().getSections();
                String title = (String) sections[section];
                cache.titleView.setText(title);
            }
        }
    }

    class PinnedHeaderCache {
        TextView titleView;
        ColorStateList textColor;
        Drawable background;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Drops the tracked row views; after this, newSetTag tracks no more.
     */
    public void destroy() {
        if (mViewList != null) {
            mViewList.clear();
            mViewList = null;
        }
    }

    public void onItemClick(String cachePath) {

    }

    /**
     * 设置adapter的数据源
     */
    public void setAdapterData(List<Friend> dataCollection) {
        /**
         * 数据是按顺序的，遍历数据，塞到相应的列表里，map记录首字符和list的下标
         * 最后，将list整合到collections里面
         */
        Map<Integer, Integer> keyMap = new HashMap<>();
        List<List<Friend>> groupData = new ArrayList<>();
        // dataCollection must not be null. For example, friends with keys B, A, B give keyMap
        // {B:0, A:1} and groups [[B1, B2], [A1]]. Group order follows each key's first appearance,
        // and within a group the input order is kept.
        for (Friend friend : dataCollection ){
            char key = friend.getSearchKey();
            if (keyMap.containsKey((int)key)){
                int index = keyMap.get((int)key);
                if (index <= groupData.size() - 1)
                    groupData.get(index).add(friend);
            }else {
                /** 往groupData添加一个ArrayList, 其index为size() - 1 */
                groupData.add(new ArrayList<>());
                int index = groupData.size() - 1;
                groupData.get(index).add(friend);

                keyMap.put((int)key, index);
            }
        }
        // Hands the grouped lists to the inherited adapter as its partitions.
        updateCollection(groupData);
    }
}
