/*
 * Lets the group creator's screen choose up to three managers from the group members, with the
 * current managers preselected. initData strips the creator out of the member list, sorts the rest
 * into Friend rows and gives FriendMultiSelectAdapter the IDs of members whose role is 2. Pressing
 * the button reads the selection from the adapter and sends the adapter's role list to the server
 * through IMHttpUtils. On success, the service's cached copy of the group is rewritten to match
 * the selection and saved locally. The screen then closes.
 */
package com.velratix.schoolu.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.adapter.FriendMultiSelectAdapter;
import com.velratix.schoolu.common.utils.CacheUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.Friend;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.GroupUserInfoBO;
import com.velratix.schoolu.model.dto.request.GroupUserRole;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.service.WholeUserInfoService;
import com.velratix.schoolu.ui.DePinnedHeaderListView;
import com.velratix.schoolu.ui.LoadingDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class GroupSelectManagersActivity extends BaseActivity {

    protected static final String TAG = GroupSelectManagersActivity.class.getSimpleName();
    LoadingDialog mDialog;
    private DePinnedHeaderListView mListView;
    protected List<Friend> mFriendsList;
    FriendMultiSelectAdapter mAdapter;

    /**
     * Holds the IDs selected at the last button press. The success callback reads it later to
     * decide which members become managers.
     */
    List<String> managerList;

    private Button mBtn;

    public static final String GROUP_INFO_KEY = "group_info";
    GroupInfoBO groupInfo;

    public static final int UPDATE_UI_SET_MANAGER_SUCCESS = 0;
    public static final int UPDATE_UI_SET_MANAGER_FAILED = 1;
    public static final String ERR_MSG = "err_msg";


    /**
     * Writes to the same "group_info" cache slot as GroupMembersActivity, so whichever screen was
     * opened last determines the group that initData sees.
     */
    public static void jumpToActivity(GroupInfoBO groupInfoBO, Context context) {
        CacheUtils.put(GROUP_INFO_KEY, groupInfoBO);
        Intent intent = new Intent(context, GroupSelectManagersActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int setContentViewResId() {
        return R.layout.group_select_managers_activity;
    }


    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {

    }


    @Override
    protected void initView() {
        mDialog = new LoadingDialog(mContext);
        mListView = (DePinnedHeaderListView) findViewById(R.id.group_select_managers_activity_friend_lv);
        // The button submits the selection; nothing is sent until it is pressed.
        mBtn = (Button) findViewById(R.id.group_select_manager_activity_btn);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = view.getTag();
                if (obj != null && obj instanceof FriendMultiSelectAdapter.ViewHolder) {
                    FriendMultiSelectAdapter.ViewHolder holder = (FriendMultiSelectAdapter.ViewHolder) obj;

                }
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerList = mAdapter.getManagerIdList();
                // At most three managers are allowed. With four selected IDs, only a toast appears
                // and no request is made; with three or fewer, or a null list, the request
                // proceeds.
                if (managerList != null && managerList.size() > 3) {
                    ToastUtils.show(mContext, "选择管理员人数大于3个");
                } else {
                    mDialog.show();
                    List<String> idList = new ArrayList<>();
                    // The adapter supplies the per-user role changes that the server applies;
                    // managerList is used only for the local update after success.
                    List<GroupUserRole> resultList = mAdapter.getResultList();
                    IMHttpUtils.updateGroupUserRoles(groupInfo.getGroupId(), resultList,
                            new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                                @Override
                                public void onError(int error_code, String message) {
                                    mDialog.dismiss();
                                    ToastUtils.show(mContext, message);
                                }

                                @Override
                                public void onSuccess(Response response, EmptyResult result) {
                                    mDialog.dismiss();
                                    // The local update works on the group held by
                                    // WholeUserInfoService, looked up by group ID, not on the
                                    // cached groupInfo this screen was opened with.
                                    GroupInfoBO newGroupInfoBO = WholeUserInfoService.getInstance().getGroupInfoMap()
                                            .get(groupInfo.getGroupId());
                                    // Demote everyone except the creator, then promote the selected managers
                                    for (Map.Entry<Long, GroupUserInfoBO> entry : newGroupInfoBO.getGroupMemberMap().entrySet()) {
                                        if (!entry.getValue().getUserId().equals(groupInfo.getCrtUserId())) {
                                            // Role 3 is written for every member other than the
                                            // creator. The creator is matched by comparing user
                                            // IDs with equals against the group's creator ID.
                                            entry.getValue().setGroupUserRole(3);
                                        }
                                    }
                                    for (String userId : managerList) {
                                        GroupUserInfoBO groupUserInfoBO = newGroupInfoBO.getGroupMemberMap().get(Long.parseLong(userId));
                                        // Each selected ID is parsed back to a long to find the
                                        // member in the map, and that member is then given role 2.
                                        groupUserInfoBO.setGroupUserRole(2);
                                    }
                                    try {
                                        // If the local save throws SQLException, the server has
                                        // already accepted the change. Only the failure toast
                                        // differs, and the screen still closes below.
                                        WholeUserInfoService.getInstance().saveGroup(newGroupInfoBO);
                                        ToastUtils.show(mContext, "更新管理员成功");
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                        ToastUtils.show(mContext, "更新本地数据失败");
                                    }

                                    finish();
                                }
                            });
                }
            }
        });
    }


    /**
     * Works exactly like the sort in GroupMembersActivity: bucket by search key, emit the buckets
     * in de_search_letters order, and drop keys that are not in the array or are ★.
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
     * Returns a copy of the list without any entry whose user ID equals master_user_id, removing
     * every match; the list passed in is not modified.
     */
    private List<GroupUserInfoBO> removeMasterInfo(long master_user_id, List<GroupUserInfoBO> oldList) {
        List<GroupUserInfoBO> newList = new ArrayList<>(oldList);
        for (GroupUserInfoBO groupUserInfoBO : oldList) {
            if (groupUserInfoBO.getUserId() == master_user_id) {
                newList.remove(groupUserInfoBO);
            }
        }
        return newList;
    }

    @Override
    protected void initData() {
        groupInfo = (GroupInfoBO) CacheUtils.get(GROUP_INFO_KEY);
        mFriendsList = new ArrayList<>();
        List<GroupUserInfoBO> groupUserInfoBOs = CommonUtils.getValueList(groupInfo.getGroupMemberMap());
        // The creator is filtered out here, so they can neither be selected nor be part of the
        // preselected managers.
        groupUserInfoBOs = removeMasterInfo(groupInfo.getCrtUserId(), groupUserInfoBOs);
        for (GroupUserInfoBO groupUserInfoBO : groupUserInfoBOs) {
            Friend friend = new Friend();
            friend.setNickname(groupUserInfoBO.getUserNickName());
            friend.setPortrait(groupUserInfoBO.getUserPortrait());
            friend.setUserId(groupUserInfoBO.getUserId() + "");
            mFriendsList.add(friend);
        }

        mFriendsList = sortFriends(mFriendsList);
        // Members who already have role 2 start out selected. The IDs are passed as strings,
        // matching the string IDs stored on the Friend rows.
        List<String> managerIdArray = new ArrayList<>();
        for (GroupUserInfoBO groupUserInfoBO : groupUserInfoBOs) {
            if (groupUserInfoBO.getGroupUserRole() == 2) {
                managerIdArray.add(groupUserInfoBO.getUserId() + "");
            }
        }
        // Like the list built above, the adapter depends on mListView, so initView must have run
        // before initData.
        mAdapter = new FriendMultiSelectAdapter(mContext, mFriendsList, managerIdArray);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public String getActivityTitle() {
        return "选择管理员";
    }
}
