/*
 * Keeps the signed-in user's chat contacts in memory, along with their profile data. Friends,
 * other known users and groups are held in maps keyed by id, next to the user's own entry and
 * school records (term, staff, student, system user, roles). loadWholeInfo fills this state in one
 * of two ways. It reads local storage through LoadStoredInfoTask, or it fetches from the server
 * through WholeInfoListener, which hands the reply to SaveWholeInfoTask. The update, save and
 * remove methods first pass changes to UserInfoService or GroupInfoService. Then they adjust the
 * maps, refresh RongIM's caches and send list-update broadcasts.
 */
package com.velratix.schoolu.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DBUtils;
import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.FriendUserInfoBO;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.GroupUserInfoBO;
import com.velratix.schoolu.model.bo.StaffInfo;
import com.velratix.schoolu.model.bo.StudentInfo;
import com.velratix.schoolu.model.bo.SysRole;
import com.velratix.schoolu.model.bo.SysUserInfo;
import com.velratix.schoolu.model.bo.TermInfo;
import com.velratix.schoolu.model.bo.UserInfoBO;
import com.velratix.schoolu.model.dto.response.BaseUserInfo;
import com.velratix.schoolu.model.dto.response.FriendUserInfo;
import com.velratix.schoolu.model.dto.response.GetUserWholeInfoResult;
import com.velratix.schoolu.model.dto.response.GroupInfo;
import com.velratix.schoolu.model.dto.response.GroupUserInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class WholeUserInfoService {

    /**
     * Friends keyed by user id, holding entries whose friendsType is 1. updateFriend, saveFriend
     * and removeFriend move a user between this map and otherUsersMap rather than keeping them in
     * both.
     */
    Map<Long, FriendUserInfoBO> friendsMap = new HashMap<>();
    /**
     * Known users who are not friends, such as group members. SaveWholeInfoTask adds each of them
     * with friendsType 2.
     */
    Map<Long, FriendUserInfoBO> otherUsersMap = new HashMap<>();
    /**
     * Groups keyed by group id. SaveWholeInfoTask assigns a new map here, and it does the same to
     * friendsMap, so a map reference obtained from a getter before a server load keeps the old
     * contents.
     */
    Map<Long, GroupInfoBO> groupInfoMap = new HashMap<>();
    /**
     * The signed-in user's own entry, with friendsType 3. It stays null until SaveWholeInfoTask
     * runs, or until saveFriend or setSelfFriendInfo sets it.
     */
    FriendUserInfoBO selfFriendInfo;
    private Map<Long, GroupInfoBO> groupCache = new HashMap<>();
    /**
     * Both load tasks call onLoaded from a task run on XYContext's executor, not on the caller's
     * thread.
     */
    public static interface OnIMInfoLoadedListener {
        void onLoaded();

        void onFailed(String msg);
    }

    /**
     * JVM class initialisation creates INSTANCE once, on the first getInstance call, so no
     * explicit locking is needed.
     */
    private static class SingletonHolder {
        private static final WholeUserInfoService INSTANCE = new WholeUserInfoService();
    }

    public static WholeUserInfoService getInstance() {
        return WholeUserInfoService.SingletonHolder.INSTANCE;
    }

    /**
     * Sends an app-wide broadcast with action broadcast_update_friend_list and the id under the
     * user_id extra, so receivers can refresh their friend lists.
     */
    public static void broadcastFriendListUpdate(Context activity, long friendId) {
        Intent intent = new Intent("broadcast_update_friend_list");
        intent.putExtra("user_id", friendId);
        activity.sendBroadcast(intent);
    }

    /**
     * Same as broadcastFriendListUpdate, but uses action broadcast_update_group_list with the id
     * under the group_id extra.
     */
    public static void broadcastGroupListUpdate(Context activity, long groupId) {
        Intent intent = new Intent("broadcast_update_group_list");
        intent.putExtra("group_id", groupId);
        activity.sendBroadcast(intent);
    }

    public FriendUserInfoBO getFriend(long id) {
        return friendsMap.get(id);
    }

    public Map<Long, GroupInfoBO> getGroupCache() {
        return groupCache;
    }

    /**
     * Only delegates to GroupInfoService.kickSelf. groupInfoMap and groupCache are left unchanged.
     */
    public void clearGroupCache(long groupId) throws SQLException {
        GroupInfoService.getInstance().kickSelf(groupId);
    }

    /**
     * Re-initialises the user, group and join-request services for userId. The maps held here are
     * not cleared.
     */
    public void clearUserCache(Context context, long userId) throws SQLException {
        UserInfoService.getInstance().initDaos(context, userId);
        GroupInfoService.getInstance().init(context, userId);
        JoinGroupRequestService.getInstance().init(context, userId);
    }

    public void updateFriend(FriendUserInfoBO ui) throws SQLException {
        // Saved before the maps change, so if this throws SQLException both maps stay as they
        // were.
        UserInfoService.getInstance().saveFriend(ui);
        // Only friendsType 1 counts as a friend and triggers a broadcast. Any other type moves the
        // user to otherUsersMap silently.
        if (ui.getFriendsType() == 1) {
            friendsMap.put(ui.getUserId(), ui);
            otherUsersMap.remove(ui.getUserId());
            broadcastFriendListUpdate(XYContext.getInstance().getAppContext(), ui.getUserId());
        } else {
            otherUsersMap.put(ui.getUserId(), ui);
            friendsMap.remove(ui.getUserId());
        }
    }

    /**
     * A group not yet in groupInfoMap is cached as given. Only the editable fields are copied onto
     * the cached object instead of replacing it, so other holders of that object see the change.
     */
    public void updateGroup(GroupInfoBO gi) throws SQLException {
        GroupInfoService.getInstance().updateGroup(gi);
        GroupInfoBO gi2 = groupInfoMap.get(gi.getGroupId());
        if (gi2 == null) {
            groupInfoMap.put(gi.getGroupId(), gi);
            gi2 = gi;
        }
        // When the group was not cached, gi2 is gi itself and these copies change nothing.
        gi2.setGroupDesc(gi.getGroupDesc());
        gi2.setGroupFlag(gi.getGroupFlag());
        gi2.setGroupName(gi.getGroupName());
        gi2.setGroupTagsId(gi.getGroupTagsId());
        gi2.setGroupNotice(gi.getGroupNotice());
        broadcastGroupListUpdate(XYContext.getInstance().getAppContext(), gi.getGroupId());
        Group re = null;
        // Uri.parse does not accept null, so a group without a flag is given to RongIM with a null
        // portrait.
        if (gi.getGroupFlag() == null) {
            re = new Group(String.valueOf(gi.getGroupId()), gi.getGroupName(), null);
        } else {
            re = new Group(String.valueOf(gi.getGroupId()), gi.getGroupName(), Uri.parse(gi.getGroupFlag()));
        }
        RongIM.getInstance().refreshGroupInfoCache(re);
    }

    public void updateUserInfo(BaseUserInfo ui) throws SQLException {
        UserInfoService.getInstance().saveUserInfo(ui);
        RongIM.getInstance().refreshUserInfoCache(ui.getRongUserInfo());
        // The profile object comes from UserInfoService.findFriend, not from friendsMap.
        UserInfoBO st = findFriendInfo(ui.getUserId());
        if (st != null) {
            st.setUserHomeId(ui.getUserHomeId());
            st.setUserNickName(ui.getUserNickName());
            st.setUserSign(ui.getUserSign());
            st.setUserTel(ui.getUserTel());
            st.setUserPortrait(ui.getUserPortrait());
        }
        if (groupInfoMap != null)
            for (Map.Entry<Long, GroupInfoBO> entry : groupInfoMap.entrySet()) {
                // A user can belong to several groups, so the member entry in every cached group
                // receives the new profile fields.
                GroupUserInfoBO guib = entry.getValue().getGroupMemberMap().get(ui.getUserId());
                if (guib != null) {
                    guib.setUserHomeId(ui.getUserHomeId());
                    guib.setUserNickName(ui.getUserNickName());
                    guib.setUserSign(ui.getUserSign());
                    guib.setUserTel(ui.getUserTel());
                    guib.setUserPortrait(ui.getUserPortrait());
                }
            }
        broadcastFriendListUpdate(XYContext.getInstance().getAppContext(), ui.getId());
    }

    /**
     * If the group is not in groupInfoMap, the member is neither passed to GroupInfoService nor
     * cached. The call is silently ignored.
     */
    public void updateGroupMember(long groupId, GroupUserInfoBO groupUserInfo) throws SQLException {
        if (groupInfoMap.containsKey(groupId)) {
            GroupInfoBO gi = groupInfoMap.get(groupId);
            GroupInfoService.getInstance().updateMember(groupId, groupUserInfo);
            gi.getGroupMemberMap().put(groupUserInfo.getUserId(), groupUserInfo);
        }
    }

    public void updateFriendFromServer(FriendUserInfo ui) throws SQLException {
        UserInfoService.getInstance().saveFriendRelation(ui);
        RongIM.getInstance().refreshUserInfoCache(ui.getRongUserInfo());
        // For example, a server friendsType of 0 is stored locally as an other user with type 2,
        // with its description set to the nickname.
        if (ui.getFriendsType() == 1) {
            friendsMap.put(ui.getUserId(), UserInfoService.fromFriendUserInfo(ui));
            otherUsersMap.remove(ui.getUserId());
        } else {
            FriendUserInfoBO fui = new FriendUserInfoBO(UserInfoService.baseToBo(ui));
            fui.setFriendsDesc(fui.getUserNickName());
            fui.setFriendsType(2);
            otherUsersMap.put(ui.getUserId(), fui);
            friendsMap.remove(ui.getUserId());
        }
        broadcastFriendListUpdate(XYContext.getInstance().getAppContext(), ui.getId());
    }

    /**
     * Replaces the cached group object outright, unlike updateGroup, which copies fields into an
     * existing object.
     */
    public void updateGroupFromServer(GroupInfo ui) throws SQLException {
        GroupInfoService.getInstance().saveGroup(ui);
        groupInfoMap.put(ui.getGroupId(), GroupInfoService.toGroupInfoBO(ui));
        broadcastGroupListUpdate(XYContext.getInstance().getAppContext(), ui.getGroupId());
    }

    public void updateGroupMemberFromServer(long groupId, GroupUserInfo groupUserInfo) throws SQLException {
        updateGroupMember(groupId, GroupInfoService.toGroupUserInfoBO(groupUserInfo));
    }

    public FriendUserInfoBO getSelfFriendInfo() {
        return selfFriendInfo;
    }

    public FriendUserInfoBO findFriendInfo(long id) {
        return UserInfoService.getInstance().findFriend(id);
    }

    public void loadWholeInfo(final long userId, final OnIMInfoLoadedListener listener) {
        // With no local database file, the load goes straight to the server. Otherwise local
        // storage is read on the executor.
        if (!DBUtils.databaseExists(XYContext.getInstance().getAppContext(), "new_schoolfate.db")) {
            loadFromServer(userId, listener);
            return;
        }
        // Load from the local database; falls back to the server on failure
        XYContext.getInstance().getExecutor().execute(new LoadStoredInfoTask(this, userId, listener));
    }

    public void loadFromServer(final long userId, final OnIMInfoLoadedListener listener) {
        IMHttpUtils.getUserWholeInfo(userId, new WholeInfoListener(this, listener));
    }

    public void saveFriend(FriendUserInfoBO fui) throws SQLException {
        UserInfoService.getInstance().saveFriend(fui);
        RongIM.getInstance().refreshUserInfoCache(fui.getRongUserInfo());
        // Type 3 only replaces selfFriendInfo and sends no broadcast. Types 1 and others update
        // the maps and broadcast.
        if (fui.getFriendsType() == 3) {
            selfFriendInfo = fui;
        } else if (fui.getFriendsType() == 1) {
            friendsMap.put(fui.getUserId(), fui);
            otherUsersMap.remove(fui.getUserId());
            broadcastFriendListUpdate(XYContext.getInstance().getAppContext(), fui.getUserId());
        } else {
            otherUsersMap.put(fui.getUserId(), fui);
            friendsMap.remove(fui.getUserId());
            broadcastFriendListUpdate(XYContext.getInstance().getAppContext(), fui.getUserId());
        }
    }

    public void saveGroup(GroupInfoBO groupInfo) throws SQLException {
        // Each member is passed to GroupInfoService.updateMember. The group record itself is only
        // cached here, and no broadcast is sent.
        for (Map.Entry<Long, GroupUserInfoBO> entry : groupInfo.getGroupMemberMap().entrySet()) {
            GroupInfoService.getInstance().updateMember(groupInfo.getGroupId(), entry.getValue());
        }
        groupInfoMap.put(groupInfo.getGroupId(), groupInfo);
    }

    public void saveFriendFromServer(FriendUserInfo fui) throws SQLException {
        saveFriend(UserInfoService.fromFriendUserInfo(fui));
    }

    public void saveGroupFromServer(GroupInfo groupInfo) throws SQLException {
        updateGroup(GroupInfoService.toGroupInfoBO(groupInfo));
    }

    public Map<Long, FriendUserInfoBO> getFriendsMap() {
        return friendsMap;
    }

    public void removeFriend(long friendId) throws SQLException {
        FriendUserInfoBO fui = friendsMap.get(friendId);
        // Only users currently in friendsMap are affected. The user becomes an other user, and the
        // private conversation keyed by the user id as a string is removed with its messages.
        if (fui != null) {
            UserInfoService.getInstance().saveRelationOnly(fui);
            friendsMap.remove(friendId);
            otherUsersMap.put(fui.getUserId(), fui);
            broadcastFriendListUpdate(XYContext.getInstance().getAppContext(), friendId);
            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, friendId + "");
            RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, friendId + "");
        }
    }

    public void setSelfFriendInfo(FriendUserInfoBO selfFriendInfo) {
        this.selfFriendInfo = selfFriendInfo;
    }

    public Map<Long, FriendUserInfoBO> getOtherUsersMap() {
        return otherUsersMap;
    }

    public void removeGroup(long groupId) throws SQLException {
        // Removes the group conversation and its messages, then deletes the group. quitGroup
        // follows the same steps but calls GroupInfoService.quitGroup instead.
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId + "");
        RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId + "");
        GroupInfoService.getInstance().deleteGroup(groupId);
        groupInfoMap.remove(groupId);
        broadcastGroupListUpdate(XYContext.getInstance().getAppContext(), groupId);
    }

    public Map<Long, GroupInfoBO> getGroupInfoMap() {
        return groupInfoMap;
    }

    public void quitGroup(long groupId) throws SQLException {
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId + "");
        RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupId + "");
        GroupInfoService.getInstance().quitGroup(groupId);
        groupInfoMap.remove(groupId);
        broadcastGroupListUpdate(XYContext.getInstance().getAppContext(), groupId);
    }

    /**
     * Filled by whichever load task runs last. All of them stay null before any load.
     */
    SysUserInfo sysUserInfo;
    TermInfo termInfo;
    StaffInfo staffInfo;
    StudentInfo studentInfo;
    List<SysRole> sysRoleList;

    public SysUserInfo getSysUserInfo() {
        return sysUserInfo;
    }

    public TermInfo getTermInfo() {
        // Never returns null. A missing term is replaced by an empty TermInfo, which then stays
        // until the next load assigns termInfo.
        if (termInfo == null) {
            termInfo = new TermInfo();
        }
        return termInfo;
    }

    public StaffInfo getStaffInfo() {
        return staffInfo;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    /**
     * Bridges the server call to the listener. Errors go straight to onFailed, and a successful
     * body is saved on the executor instead of the HTTP callback thread.
     */
    static class WholeInfoListener implements OKHttpUtils.CallSeverAPIListener<GetUserWholeInfoResult> {
        final WholeUserInfoService service;

        final WholeUserInfoService.OnIMInfoLoadedListener listener;

        WholeInfoListener(WholeUserInfoService service, WholeUserInfoService.OnIMInfoLoadedListener listener) {
            this.service = service;
            this.listener = listener;
        }


        @Override
        public void onError(int code, String errorMessage) {
            listener.onFailed(errorMessage);
        }

        @Override
        public void onSuccess(Response response, GetUserWholeInfoResult body) {
            XYContext.getInstance().getExecutor().execute(new SaveWholeInfoTask(this, body));
        }
    }

    static class SaveWholeInfoTask implements Runnable {
        final WholeInfoListener callback;
        final GetUserWholeInfoResult result;


        SaveWholeInfoTask(WholeInfoListener callback, GetUserWholeInfoResult result) {
            this.callback = callback;
            this.result = result;
        }

        /**
         * Writes every part of the reply to storage first, then rebuilds the in-memory state. Any
         * exception reports a fixed message through onFailed, and the maps may then be only partly
         * rebuilt.
         */
        @Override
        public void run() {
            try {
                GroupInfoService.getInstance().saveGroups(this.result.getUserWholeInfo().getUserGroupList());
                UserInfoService.getInstance().addBaseUsers(this.result.getUserWholeInfo().getUserHideList());
                UserInfoService.getInstance().saveFriends(this.result.getUserWholeInfo().getUserFriendsList());
                UserInfoService.getInstance().addBaseUser(this.result.getUserWholeInfo().getUserInfo());
                SimpleInfoStoreService.getInstance().putInfo("cur_term_info", this.result.getUserWholeInfo().getCurTerm());
                SimpleInfoStoreService.getInstance().putInfo("staff_info", this.result.getUserWholeInfo().getStaffInfo());
                SimpleInfoStoreService.getInstance().putInfo("student_info", this.result.getUserWholeInfo().getStudentInfo());
                SimpleInfoStoreService.getInstance().putInfo("cur_sys_user_info", this.result.getUserWholeInfo().getSysUserInfo());
                SimpleInfoStoreService.getInstance().putInfo("sys_role_list", this.result.getUserWholeInfo().getSysRoleList());
                // groupInfoMap is replaced only when the reply has a group list. otherUsersMap is
                // not cleared, so entries from earlier loads remain alongside the new members.
                if (this.result.getUserWholeInfo().getUserGroupList() != null) {
                    callback.service.groupInfoMap = new HashMap<>();
                    for (GroupInfo gi : this.result.getUserWholeInfo().getUserGroupList()) {
                        callback.service.groupInfoMap.put(gi.getGroupId(), GroupInfoService.toGroupInfoBO(gi));
                        // A member of several groups ends up with the entry built from the last
                        // group listed.
                        for (GroupUserInfo gu : gi.getGroupUserList()) {
                            FriendUserInfoBO fui = new FriendUserInfoBO(GroupInfoService.toGroupUserInfoBO(gu));
                            fui.setFriendsDesc(gu.getUserNickName());
                            fui.setFriendsType(2);
                            callback.service.otherUsersMap.put(gu.getUserId(), fui);
                        }

                    }
                }
                // Friends are processed after group members, so any member who is also a friend is
                // removed again from otherUsersMap.
                if (this.result.getUserWholeInfo().getUserFriendsList() != null) {
                    callback.service.friendsMap = new HashMap<>();
                    for (FriendUserInfo ui : this.result.getUserWholeInfo().getUserFriendsList()) {
                        callback.service.friendsMap.put(ui.getUserId(), UserInfoService.fromFriendUserInfo(ui));
                        callback.service.otherUsersMap.remove(ui.getUserId());
                    }

                }
                // Builds the self entry from the reply's base user info, with its description set
                // to the nickname and type 3.
                callback.service.selfFriendInfo = new FriendUserInfoBO(UserInfoService.baseToBo(this.result.getUserWholeInfo().getUserInfo()));
                callback.service.selfFriendInfo.setFriendsDesc(callback.service.selfFriendInfo.getUserNickName());
                callback.service.selfFriendInfo.setFriendsType(3);
                callback.service.studentInfo = this.result.getUserWholeInfo().getStudentInfo();
                callback.service.staffInfo = this.result.getUserWholeInfo().getStaffInfo();
                callback.service.sysUserInfo = this.result.getUserWholeInfo().getSysUserInfo();
                callback.service.sysRoleList = this.result.getUserWholeInfo().getSysRoleList();
                callback.service.termInfo = this.result.getUserWholeInfo().getCurTerm();
                XYContext.getInstance().setUserId(this.result.getUserWholeInfo().getUserInfo().getRyToken());
                callback.listener.onLoaded();
            } catch (Exception e) {
                e.printStackTrace();
                callback.listener.onFailed("\u597d\u53cb\u4fe1\u606f\u4fdd\u5b58\u5931\u8d25");
            }
        }
    }

    static class LoadStoredInfoTask implements Runnable {
        final WholeUserInfoService service;

        final WholeUserInfoService.OnIMInfoLoadedListener listener;

        final long userId;
        LoadStoredInfoTask(WholeUserInfoService service, long userId, WholeUserInfoService.OnIMInfoLoadedListener listener) {
            this.service = service;
            this.userId = userId;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                // Reads groups and relations for userId through the two services. Any exception in
                // these steps falls back to loadFromServer with the same listener.
                GroupInfoService.getInstance().classifyGroups(userId);
                UserInfoService.getInstance().loadRelations(userId);
                service.termInfo = SimpleInfoStoreService.getInstance().getInfo("cur_term_info", TermInfo.class);
                service.staffInfo = SimpleInfoStoreService.getInstance().getInfo("staff_info", StaffInfo.class);
                service.studentInfo = SimpleInfoStoreService.getInstance().getInfo("student_info", StudentInfo.class);
                service.sysUserInfo = SimpleInfoStoreService.getInstance().getInfo("cur_sys_user_info", SysUserInfo.class);
                // The role list is stored as a JSON string. A generic List<SysRole> needs a
                // TypeToken subclass to give Gson its element type.
                service.sysRoleList = (List)CommonUtils.gson.fromJson(SimpleInfoStoreService.getInstance().getInfoString("sys_role_list"), (new SysRoleListType(this)).getType());
                listener.onLoaded();
            } catch (Exception e) {
                e.printStackTrace();
                service.loadFromServer(userId, listener);
            }
        }
    }

    /**
     * Subclassing TypeToken lets Gson see the List<SysRole> type argument at runtime.
     */
    static class SysRoleListType extends TypeToken<List<SysRole>> {
        final LoadStoredInfoTask outerTask;

        SysRoleListType(LoadStoredInfoTask outerTask) {
            this.outerTask = outerTask;
        }
    }
}
