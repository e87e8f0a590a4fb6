/*
 * Lists the members of one group alphabetically and lets the current user remove lower-ranked
 * members with a long press. The group reaches this screen through a cache entry that
 * jumpToActivity writes and initData reads. updateListView turns the group's member map into
 * Friend rows, orders them with sortFriends and installs a fresh adapter. A confirmed removal goes
 * to IMService. On success, the member is deleted from the same in-memory map and the list is
 * rebuilt from it.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.adapter.GroupMemberListAdapter;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.model.Friend;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.GroupUserInfoBO;
import com.velratix.schoolu.service.IMService;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.DePinnedHeaderListView;
import com.velratix.schoolu.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMembersActivity extends BaseActivity {
    protected static final String TAG = GroupMembersActivity.class.getSimpleName() ;
    LoadingDialog mDialog ;
    private DePinnedHeaderListView mListView;
    protected List<Friend> mFriendsList ;
    private GroupMemberListAdapter mAdapter ;


    /**
     * Cache key through which jumpToActivity hands the group to initData.
     * GroupSelectManagersActivity uses the same string, so opening either screen replaces the
     * group stored for the other.
     */
    public static final String GROUP_INFO_KEY = "group_info";
    public static final String MEMBER_KICKED_ID = "member_kicked_id";
    GroupInfoBO groupInfo;

    public static final int UPDATE_UI_DELETE_MEMBER_SUCCESS = 0;
    public static final int UPDATE_UI_DELETE_MEMBER_FAILED = 1;
    public static final String ERR_MSG = "err_msg";


    /**
     * The group travels through CacheUtils instead of the Intent, so this method has to be the way
     * the screen is opened. Without it, initData reads whatever was last stored under the key.
     */
    public static void jumpToActivity(GroupInfoBO groupInfoBO, Context context) {
        CacheUtils.put(GROUP_INFO_KEY, groupInfoBO);
        Intent intent = new Intent(context, GroupMembersActivity.class);
        context.startActivity(intent);
    }



    @Override
    protected int setContentViewResId() {
        return R.layout.group_member_list_activity ;
    }



    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }


    @Override
    protected void initView() {
        // One loading dialog is reused for every removal request. It is shown before the call and
        // dismissed in both the success and the failure callback.
        mDialog = new LoadingDialog(mContext);
        mListView = (DePinnedHeaderListView) findViewById(R.id.group_member_list_activity_friend_lv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose tag is a GroupMemberListAdapter.ViewHolder are acted on; a
                // missing tag or any other tag type makes the click do nothing.
                Object obj = view.getTag() ;
                if (obj != null && obj instanceof GroupMemberListAdapter.ViewHolder) {
                    GroupMemberListAdapter.ViewHolder holder = (GroupMemberListAdapter.ViewHolder) obj;
                    String user_id = holder.friend.getUserId();
                    // updateListView stores the member ID as a decimal string, so it is parsed
                    // back to a long here to look up the full friend record for the detail screen.
                    BaseUserDetailActivity.jumpToActivity(WholeUserInfoService.getInstance().findFriendInfo(Long.parseLong(user_id)), mContext);

                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = view.getTag() ;
                if (obj != null && obj instanceof GroupMemberListAdapter.ViewHolder) {
                    GroupMemberListAdapter.ViewHolder holder = (GroupMemberListAdapter.ViewHolder) obj;
                    long user_id = Long.parseLong(holder.friend.getUserId());
                    // Both the target and the current user are looked up in the group's member
                    // map, which is keyed by the long user ID.
                    GroupUserInfoBO userInfoBO = groupInfo.getGroupMemberMap().get(user_id);
                    long me_user_id = WholeUserInfoService.getInstance().getSelfFriendInfo().getUserId();
                    GroupUserInfoBO meInfoBO = groupInfo.getGroupMemberMap().get(me_user_id);
                    // Only members ranked below the current user may be removed
                    if (meInfoBO.getGroupUserRole() < userInfoBO.getGroupUserRole()) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("提示").setMessage("确定要将" + userInfoBO.getUserNickName() + "从" + groupInfo.getGroupName() + "删除")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mDialog.show();
                                        // The request carries the group ID and the member ID
                                        // captured from the row that was long-pressed.
                                        IMService.getInstance().removeGroupMember(groupInfo.getGroupId(), user_id, new IMService.IMServiceProcessListener() {
                                            @Override
                                            public void onMessage(String message) {

                                            }

                                            @Override
                                            public void onSuccess() {
                                                mDialog.dismiss();
                                                // The member is removed from the local map first, so
                                                // that the rebuilt list no longer shows them.
                                                groupInfo.getGroupMemberMap().remove(user_id);
                                                updateListView(groupInfo);
                                            }

                                            @Override
                                            public void onFailure(int error_code, String message) {
                                                mDialog.dismiss();
                                                ToastUtils.show(mContext, message);
                                            }
                                        });
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }

                }
                // Returning true consumes the long press even when no dialog was shown, so the
                // normal item click is not also fired.
                return true;
            }
        });
    }

    /**
     * Members are bucketed by the string form of their search key, and the buckets are then
     * concatenated in the order of the de_search_letters array. For example, keys B, A, B give
     * buckets A=[1] and B=[2], which come out as A's member followed by both B members. Members
     * whose key matches no array entry are left out.
     */
    private ArrayList<Friend> sortFriends(List<Friend> result) {
        String[] characters = getResources().getStringArray(R.array.de_search_letters);
        HashMap<String, ArrayList<Friend>> dataMap = new HashMap<>();
        ArrayList<Friend> finalList = new ArrayList<>();
        for (Friend person : result) {
            String ch = "" + person.getSearchKey();
            if (dataMap.containsKey(ch)) {
                ArrayList<Friend> temp = dataMap.get(ch);
                temp.add(person);
            } else {
                ArrayList<Friend> temp = new ArrayList<>();
                temp.add(person);
                dataMap.put(ch, temp);
            }
        }
        // Replacing the ★ bucket with an empty list drops any members keyed by ★, even if ★
        // appears in the letters array.
        dataMap.put("★", new ArrayList<Friend>());
        for (int i = 0; i < characters.length; i++) {
            ArrayList<Friend> myTmp = dataMap.get(characters[i]);
            if (myTmp == null) {
                continue;
            }
            for (Friend myF : myTmp) {
                finalList.add(myF);
            }
        }
        return finalList;
    }

    /**
     * The row list and the adapter are rebuilt from scratch on each call. This method needs
     * mListView, so initView must already have run.
     */
    final void updateListView(GroupInfoBO groupInfo) {
        mFriendsList = new ArrayList<>();
        List<GroupUserInfoBO> groupUserInfoBOs = CommonUtils.getValueList(groupInfo.getGroupMemberMap());
        for (GroupUserInfoBO groupUserInfoBO : groupUserInfoBOs) {
            Friend friend = new Friend();
            friend.setNickname(groupUserInfoBO.getUserNickName());
            friend.setPortrait(groupUserInfoBO.getUserPortrait());
            friend.setUserId(groupUserInfoBO.getUserId() + "");
            mFriendsList.add(friend);
        }

        mFriendsList = sortFriends(mFriendsList);
        mAdapter = new GroupMemberListAdapter(mContext,mFriendsList, groupInfo);
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        // Reads back the group that jumpToActivity cached and builds the first version of the list
        // from it.
        groupInfo = (GroupInfoBO) CacheUtils.get(GROUP_INFO_KEY);
        updateListView(groupInfo);
    }

    @Override
    public String getActivityTitle() {
        return "群成员";
    }

}
