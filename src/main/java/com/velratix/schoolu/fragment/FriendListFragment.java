/*
 * Shows the signed-in user's friends as an alphabetically grouped list with a pinned section
 * header and a letter switch bar for jumping between sections. The list is built from the friend
 * map held by WholeUserInfoService, sorted into letter buckets by sortFriends, and placed behind a
 * new DeAddressMultiChoiceAdapter. Tapping a friend opens their detail screen, tapping a special
 * row opens search or group lists, and long-pressing asks to delete the friend on the server and
 * then in the local cache. A receiver registered in onCreateView and unregistered in onDestroyView
 * rebuilds the list when friend-list broadcasts arrive.
 */
package com.velratix.schoolu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.im.GroupListActivity;
import com.velratix.schoolu.activity.im.SearchActivity;
import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.adapter.DeAddressMultiChoiceAdapter;
import com.velratix.schoolu.adapter.DeFriendListAdapter;
import com.velratix.schoolu.adapter.FriendListAdapter;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.Friend;
import com.velratix.schoolu.model.bo.FriendUserInfoBO;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.DePinnedHeaderListView;
import com.velratix.schoolu.ui.DeSwitchGroup;
import com.velratix.schoolu.ui.DeSwitchItemView;
import com.velratix.schoolu.ui.LoadingDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class FriendListFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        DeFriendListAdapter.OnFilterFinished, Constants, DeSwitchGroup.ItemHander {


    /**
     * Log tag used by the broadcast receiver's debug output.
     */
    static final String TAG = FriendListFragment.class.getSimpleName();

    /**
     * Pinned header view from the list, cast to TextView once it has been set in onCreateView.
     */
    private TextView textViwe;
    /**
     * Null until onViewCreated and again after onDestroyView, so callers such as onClick check it
     * first; updateDate swaps in a fresh instance.
     */
    protected DeAddressMultiChoiceAdapter mAdapter;


    /**
     * Replaced, not edited, on every rebuild; after sorting it also holds the special entries.
     */
    protected List<Friend> mFriendsList;
    private DePinnedHeaderListView mListView;
    /**
     * Shared by the delete flow, which shows it, and the receiver's delete-success branch, which
     * dismisses it.
     */
    LoadingDialog mDialog;
    private DeSwitchGroup mSwitchGroup;

    /**
     * Pushes the current mFriendsList into the adapter and redraws; both build paths call it after
     * setAdapter.
     */
    private final void fillData() {
        mAdapter.setAdapterData( mFriendsList );
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof DeSwitchItemView) {
            CharSequence category = ((DeSwitchItemView)v).getText();
            // The section indexer is null-checked because the bar can be tapped before the adapter
            // exists or after it is destroyed.
            if (mAdapter != null && mAdapter.getSectionIndexer() != null) {
                Object[] sections = mAdapter.getSectionIndexer().getSections();
                int length = sections.length;
                for (int i = 0; i < length; i++) {
                    // Sections are matched by equality with the tapped item's text, so the bar
                    // labels must equal the indexer's section objects.
                    if (category.equals(sections[i])) {
                        int select = mAdapter.getPositionForSection(i);
                        // ListView positions count header views, so the adapter position is
                        // shifted by them: section start 10 with one header selects row 11.
                        mListView.setSelection(select + mListView.getHeaderViewsCount());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
                                          ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.de_list_address, null);

        mListView = (DePinnedHeaderListView) v.findViewById(R.id.de_ui_friend_list);
        mSwitchGroup = (DeSwitchGroup) v.findViewById(R.id.de_ui_friend_message);

        // PinnedHeader
        mListView.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.de_item_friend_index, mListView, false));
        // This cast requires the root of de_item_friend_index to be a TextView.
        textViwe = (TextView)mListView.getPinnedHeaderView();

        mListView.setFastScrollEnabled(false);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mSwitchGroup.setItemHander(this);

        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);

        mDialog = new LoadingDialog(getActivity());

        // The receiver is registered here, once per view creation, so onDestroyView must
        // unregister it to keep the pair balanced.
        IntentFilter intentFilter = new IntentFilter("broadcast_get_friend_list_success");
        intentFilter.addAction("broadcast_update_friend_list");
        intentFilter.addAction("broadcast_del_friend_success");
        getActivity().registerReceiver(myFriendBroadcastReceiver, intentFilter);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in onCreateView before the adapter is released.
        getActivity().unregisterReceiver(myFriendBroadcastReceiver);
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onFilterFinished() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are identified by their ViewHolder tag; a row without one, such as a header, is
        // ignored.
        Object obj = view.getTag();
        if (obj == null || !(obj instanceof FriendListAdapter.ViewHolder)) {
            return;
        }
        FriendListAdapter.ViewHolder holder = (FriendListAdapter.ViewHolder)obj;
        Friend user = holder.friend;
        String friendId = user.getUserId();

        // The ★001 and ★002 rows are the special entries added in sortFriends and open screens
        // instead of a user profile.
        if (friendId == "★001") {//新的朋友
            Intent intent0 = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent0);
        } else if(friendId == "★002") {//我的群组
            Intent intent0 = new Intent(getActivity(), GroupListActivity.class);
            startActivity(intent0);
        } else {
            // Ordinary ids were built as decimal strings of the numeric user id, so they parse
            // back to the map key.
            FriendUserInfoBO friendUserInfoBO = WholeUserInfoService.getInstance().findFriendInfo(Long.parseLong(friendId));
            BaseUserDetailActivity.jumpToActivity(friendUserInfoBO, getActivity());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = view.getTag();
        if (obj == null || !(obj instanceof FriendListAdapter.ViewHolder)) {
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
        FriendListAdapter.ViewHolder holder = (FriendListAdapter.ViewHolder)obj;
        Friend user = holder.friend;
        final String userId = user.getUserId();

        // Special rows and rows whose id is zero or negative are never offered for deletion.
        if (userId == "★003"
                || userId == "★002"
                || userId == "★001"
                || id <= 0)
            return true;

        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定要删除好友" + holder.friend.getNickname())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        mDialog.showMessage("正在删除好友");
                        mDialog.show();

                        // The server request runs first; the dialog shown above stays up until
                        // onError or onSuccess dismisses it.
                        IMHttpUtils.deleteFriends(Long.valueOf(userId), new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                            @Override
                            public void onError(int code, String msg) {
                                mDialog.dismiss();
                                ToastUtils.showToast(getContext(), msg);
                            }

                            @Override
                            public void onSuccess(Response response, EmptyResult result) {
                                mDialog.dismiss();
                                try {
                                    // The local cache is changed only after the server confirms
                                    // the deletion, and a database failure is reported with a
                                    // toast.
                                    WholeUserInfoService.getInstance().removeFriend(Long.valueOf(userId));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(getContext(), "保存信息失败");
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();


        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Keys are numeric user ids; a null map leaves only the special entries after sorting.
        Map<Long, FriendUserInfoBO> map = WholeUserInfoService.getInstance().getFriendsMap();

        mFriendsList = new ArrayList<>();

        if (map != null) {

            Iterator<Map.Entry<Long, FriendUserInfoBO>> it = map.entrySet().iterator();
            while (it.hasNext()) {

                FriendUserInfoBO userInfo = it.next().getValue();
                Friend friend = new Friend();
                // A non-empty friend description takes precedence over the user's own nickname as
                // the displayed name.
                if (TextUtils.isEmpty( userInfo.getFriendsDesc()) ) {
                    friend.setNickname(userInfo.getUserNickName());
                } else {
                    friend.setNickname(userInfo.getFriendsDesc());
                }
                friend.setPortrait(userInfo.getUserPortrait());
                // Stored as a string so real ids share the field with the ★ ids of the special
                // rows.
                friend.setUserId("" + userInfo.getUserId());
                mFriendsList.add(friend);
            }
        }

        // Sorting also filters: friends whose search key has no bucket in the letters array are
        // dropped.
        mFriendsList = sortFriends( mFriendsList );
        mAdapter = new DeAddressMultiChoiceAdapter(getActivity(), mFriendsList);
        mListView.setAdapter(mAdapter);
        fillData();

        // The superclass is called after the list is populated.
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Rebuilds the list from the current friend map in the same way as onViewCreated, with a new
     * adapter each time; the receiver calls it.
     */
    final void updateDate() {
        if (mAdapter != null) {
            mAdapter = null;
        }

        Map<Long, FriendUserInfoBO> map = WholeUserInfoService.getInstance().getFriendsMap();

        mFriendsList = new ArrayList<>();

        if (map != null) {

            Iterator<Map.Entry<Long, FriendUserInfoBO>> it = map.entrySet().iterator();
            while (it.hasNext()) {

                FriendUserInfoBO userInfo = it.next().getValue();
                Friend friend = new Friend();
                if (TextUtils.isEmpty(userInfo.getFriendsDesc())) {
                    friend.setNickname(userInfo.getUserNickName());
                } else {
                    friend.setNickname(userInfo.getFriendsDesc());
                }
                friend.setPortrait(userInfo.getUserPortrait());
                friend.setUserId("" + userInfo.getUserId());
                mFriendsList.add(friend);
            }
        }

        mFriendsList = sortFriends(mFriendsList);
        mAdapter = new DeAddressMultiChoiceAdapter(getActivity(), mFriendsList);

        mListView.setAdapter(mAdapter);
        fillData();
    }


    //添加排好序的好友
    private ArrayList<Friend> sortFriends(List<Friend> friendList) {

        // The order of this resource array fixes the order of the sections in the result.
        String letters[] = getResources().getStringArray(R.array.de_search_letters);
        HashMap<String, ArrayList<Friend>> letterMap = new HashMap<>();
        ArrayList<Friend> result = new ArrayList<>();

        for (Friend friend : friendList) {

            // Friends are bucketed by the single character returned from getSearchKey, wrapped as
            // a one-character string to match the array entries.
            String firstLetter = new String(new char[]{friend.getSearchKey()});
            if (letterMap.containsKey(firstLetter)) {

                letterMap.get(firstLetter).add(friend);

            } else {
                ArrayList<Friend> newList = new ArrayList<>();
                newList.add(friend);
                letterMap.put(firstLetter, newList);
            }
        }

        // The two special rows go into the ★ bucket, so they appear only if the letters array
        // contains ★, at that entry's position.
        ArrayList<Friend> specialList = new ArrayList<>();
        specialList.add(new Friend("★001", "新的朋友", getResources().getResourceName(R.drawable.de_address_new_friend)));
        specialList.add(new Friend("★002", "我的群组", getResources().getResourceName(R.drawable.de_address_group)));
        letterMap.put("★", specialList);


        // Buckets are appended in array order; within a bucket, friends keep the order the map
        // iterator gave them.
        for (int i=0; i<letters.length; i++) {

            ArrayList<Friend> li = letterMap.get(letters[i]);
            if (li != null)
                result.addAll(li);
        }

        return result;
    }


    /**
     * Each of the three actions rebuilds the list; only the delete-success branch also closes the
     * loading dialog shown during deletion.
     */
    private BroadcastReceiver myFriendBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugUtils.log(TAG, "onReceive");

            String action = intent.getAction();
            if (action.equals("broadcast_get_friend_list_success")) {

                updateDate();

            } else if (action.equals("broadcast_update_friend_list")) {

                updateDate();

            } else if (action.equals("broadcast_del_friend_success")) {

                updateDate();

                // The null check covers a broadcast that arrives before onCreateView has created
                // the dialog.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        }
    };
}
