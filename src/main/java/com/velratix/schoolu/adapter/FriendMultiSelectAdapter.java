/*
 * Feeds a sectioned contact list in which each friend row has a checkbox that marks the friend as
 * a manager, and records the resulting role changes. Friends are grouped by search key and headers
 * are labelled as setAdapterData and configurePinnedHeader show. managerIdList holds the ids
 * currently checked, and changeRoleMap holds the role to report for each id that was seeded or
 * touched. The constructor seeds both from managerIds, and every checkbox change updates both.
 * Callers read the outcome through getManagerIdList and getResultList.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.model.Friend;
import com.velratix.schoolu.model.FriendSectionIndexer;
import com.velratix.schoolu.model.dto.request.GroupUserRole;
import com.velratix.schoolu.ui.DePinnedHeaderAdapter;
import com.velratix.schoolu.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人通讯录的列表适配器.
 */
@SuppressLint("UseSparseArrays")
public class FriendMultiSelectAdapter extends
        DePinnedHeaderAdapter<Friend> implements
        Filterable {

    protected static String TAG = FriendMultiSelectAdapter.class.getSimpleName();
    private LayoutInflater mInflater;

    private ArrayList<View> mViewList;
    /**
     * Ids whose checkbox is checked. bindView restores each recycled row's check state from this
     * set, so the set rather than the view holds the state.
     */
    HashSet<String> managerIdList = new HashSet<>();

    /**
     * 在手指点击之处暂存改变的角色信息
     * key:       用户id(用字符串表示)
     * value：    角色，以Integer表示
     */
    HashMap<String, Integer> changeRoleMap = new HashMap<>();


    /**
     * Each manager id starts with role 2 in changeRoleMap, so getResultList reports it even if it
     * is never touched. A null managerIds leaves both collections empty, and duplicate ids
     * collapse into one entry.
     */
    public FriendMultiSelectAdapter(Context context, List<Friend> dataCollection, List<String> managerIds) {
        super(context);
        setAdapterData(dataCollection);

        if (managerIds != null){
            managerIdList = new HashSet<>(managerIds);
            for (String managerId : managerIds) {
                changeRoleMap.put(managerId, 2);
            }
        }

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
    protected void bindView(View view, int partition, Friend item) {
    }

    /**
     * 将一个HashSet中的id全部打印出来
     *
     * @param hashSet 传入的HashSet
     */
    final void printStrList(HashSet<String> hashSet) {
        // A null or empty set logs an empty message. Otherwise the ids are joined with a trailing
        // comma in set iteration order, e.g. {7, 9} logs "7,9,".
        if (hashSet == null || hashSet.size() == 0) {
            DebugUtils.log(TAG, "");
            return;
        }

        String str = "";
        for (String userId : hashSet) {
            str += userId + ",";
        }
        DebugUtils.log(TAG, str);
    }

    /**
     * 在列表中寻找是否有target的字眼有，就删除
     */
    private void removeStrFromStrList(String target, List<String> strArray){
        // Returns without doing anything for a null target or a null or empty list.
        if (target == null || strArray == null || strArray.size() == 0)
            return;

        Iterator<String> iterator = strArray.iterator();
        // Removing through the iterator lets every matching entry go without a
        // ConcurrentModificationException, e.g. [a, b, a] without a leaves [b].
        while (iterator.hasNext()){
            if (iterator.next().equals(target)){
                iterator.remove();
            }
        }
    }

    @Override
    protected void bindHeaderView(View view, int partition, List<Friend> item) {
        // The tag is the index TextView from newHeaderView; the header shows the first friend's
        // key, which every friend in the section shares.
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
        v.setTag(v.findViewById(R.id.index));
        return v;
    }

    @Override
    protected View newView(Context context, int partition, List<Friend> item,
                           int position, ViewGroup parent) {
        // Inflates the checkbox row layout; the holder is filled and tagged before the view is
        // returned.
        View v = mInflater.inflate(R.layout.firend_list_item_with_checkbox, parent, false);
        ViewHolder holder = new ViewHolder();
        newSetTag(v, holder, position, item);
        v.setTag(holder);
        return v;
    }


    @Override
    protected void bindView(View v, int partition, List<Friend> item,
                            int position) {
        ViewHolder holder = (ViewHolder) v.getTag();

        TextView nameView = holder.name;
        AsyncImageView portraitView = holder.photo;
        CheckBox checkBox = holder.checkBox;
        // position indexes this partition's list, not the whole adapter.
        final Friend user = item.get(position);
        nameView.setText(user.getNickname());
        portraitView.setResource(user.getPortrait());
        portraitView.setTag(position);

        holder.friend = user;

        // Clears the listener left by the row's previous friend before setting the state. This
        // stops the restore on a recycled checkbox from recording a role change for the wrong
        // user.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(managerIdList.contains(user.getUserId()));
        // The listener reads the user id from this tag, so it acts on the friend the row was last
        // bound to.
        checkBox.setTag(user.getUserId());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String userId = (String) checkBox.getTag();
                // Checking sets role 2 and adds the id; unchecking sets role 3 and removes it. For
                // example, unchecking manager 42 leaves 42 mapped to 3 and drops 42 from
                // managerIdList.
                if (isChecked){
                    changeRoleMap.put(userId, 2);
                    managerIdList.add(userId);
                }else {
                    changeRoleMap.put(userId, 3);
                    managerIdList.remove(userId);
                }
                printStrList(managerIdList);
            }
        });

        /** 设置类成员managerIdList中包含的userId的对应的check设置成true */
        if (managerIdList.contains(user.getUserId())){
            // The box already holds this state from the setChecked call above, so CompoundButton
            // does not notify the new listener here.
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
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
        // Section -1 keeps the old title and section 0 shows a star. A later section shows the
        // String at its index in the indexer's sections.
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
        // dataCollection must not be null. Keys B, A, B give groups [[B1, B2], [A1]] in first-seen
        // key order, with input order kept within each group.
        for (Friend friend : dataCollection) {
            char key = friend.getSearchKey();
            if (keyMap.containsKey((int) key)) {
                int index = keyMap.get((int) key);
                if (index <= groupData.size() - 1)
                    groupData.get(index).add(friend);
            } else {
                /** 往groupData添加一个ArrayList, 其index为size() - 1 */
                groupData.add(new ArrayList<>());
                int index = groupData.size() - 1;
                groupData.get(index).add(friend);

                keyMap.put((int) key, index);
            }
        }
        updateCollection(groupData);
    }

    /**
     * HashSet -> List<String>
     */
    public List<String> getManagerIdList(){
        // Returns a new list, so callers can change it without touching the checked set. Its order
        // follows the HashSet, not the display order.
        return new ArrayList<>(managerIdList);
    }

    public static class ViewHolder {
        public Friend friend;
        public String userId;
        public TextView name;
        public AsyncImageView photo;
        public CheckBox checkBox;
    }

    /**
     * 将changeRoleMap转换为GroupUserRole列表
     */
    public List<GroupUserRole> getResultList(){
        // Produces one entry per id ever seeded or toggled, carrying its last role, in HashMap
        // order. Each id must be a decimal number, since Long.parseLong throws
        // NumberFormatException otherwise. For example, {42: 3, 7: 2} yields entries for 42 with
        // role 3 and 7 with role 2.
        List<GroupUserRole> resultList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : changeRoleMap.entrySet()){
            final String userId = entry.getKey();
            final int role = entry.getValue();
            resultList.add(new GroupUserRole(Long.parseLong(userId), role));
        }
        return resultList;
    }

    /**
     * 填充ViewHolder.
     */
    protected void newSetTag(View v, ViewHolder holder, int pos,
                             List<Friend> item) {
        AsyncImageView portraitView = (AsyncImageView)
                v.findViewById(R.id.friend_list_item_with_checkbox_portrait_iv);

        // The contains check keeps each view listed once. After destroy the list is null and no
        // more views are tracked.
        if (mViewList != null && !mViewList.contains(v)) {
            mViewList.add(v);
        }
        TextView nameView = (TextView) v.findViewById(R.id.friend_list_item_with_checkbox_name_tv);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.friend_list_item_with_checkbox_cb);
        holder.name = nameView;
        holder.checkBox = checkBox;
        holder.photo = portraitView;
    }

    @Override
    protected SectionIndexer updateIndexer(CompositeAdapter.Partition<Friend>[] partitions) {
        // Builds the indexer from the partitions that setAdapterData produced through
        // updateCollection.
        return new FriendSectionIndexer(partitions);
    }

}
