/*
 * Singleton that carries out three group and friend actions by calling the server through
 * IMHttpUtils first, and changes local state only after the server reports success. Join-group
 * decisions update JoinGroupRequestService and GroupInfoService. Member removal updates
 * GroupInfoService and the in-memory group map held by WholeUserInfoService. Friend decisions save
 * the friend and write the outcome into the RongIM message extra. Each action reports to an
 * IMServiceProcessListener: onFailure carries the server's code, or -1 for a local database error
 * or an unknown request, and onSuccess ends the action.
 */
package com.velratix.schoolu.service;

import com.velratix.schoolu.http.IMHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.FriendUserInfoBO;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.UserInfoBO;
import com.velratix.schoolu.model.dto.response.EmptyResult;
import com.velratix.schoolu.model.po.JoinGroupRequestPO;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.sql.SQLException;

import okhttp3.Response;

public class IMService {

    private static class SingletonHolder {
        private static final IMService instance = new IMService();
    }

    public static IMService getInstance() {
        return SingletonHolder.instance;
    }

    private IMService() {

    }

    /**
     * The request must already be cached in JoinGroupRequestService; if it is not, the method
     * fails with -1 and never calls the server. On server success, the local status is set to
     * outerStatusCode, with the current user's own nickname recorded as the member who dealt with
     * it.
     */
    public void dealJoinGroupRequest(final long requestId, final int outerStatusCode,
                                     final UserInfoBO userInfo, final IMServiceProcessListener listener) {
        final JoinGroupRequestPO request = JoinGroupRequestService.getInstance()
                .getRequest(requestId);
        if (request != null) {
            IMHttpUtils.dealGroupReq(requestId, outerStatusCode,
                    new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                        @Override
                        public void onError(int outerStatusCode, String errMsg) {
                            listener.onFailure(outerStatusCode, errMsg);
                        }

                        @Override
                        public void onSuccess(Response response, EmptyResult result) {
                            try {
                                JoinGroupRequestService.getInstance().
                                        updateRequestStatus(requestId, outerStatusCode,
                                                WholeUserInfoService.getInstance().getSelfFriendInfo()
                                                        .getUserNickName());
                                // Only status 2 adds userInfo to the group's members, using the
                                // group id taken from the cached request. Any other status just
                                // records the new status.
                                if (outerStatusCode == 2) {
                                    GroupInfoService.getInstance().addMember(request.getGroupId(), userInfo);
                                }
                                listener.onSuccess();
                            } catch (SQLException e) {
                                e.printStackTrace();
                                listener.onFailure(-1, "加群申请数据库异常");
                            }
                        }
                    });
        }
        else {
            listener.onFailure(-1, "本地无此加群申请");
        }
    }

    /**
     * The server delete runs first. Then the member is removed from the local database and from
     * the cached GroupInfoBO, so memory and storage stay in step with the server.
     */
    public void removeGroupMember(final long groupId, final long memberId, final IMServiceProcessListener listener) {
        IMHttpUtils.deleteGroupUser(groupId, memberId,
                new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int outerStatusCode, String errMsg) {
                        listener.onFailure(outerStatusCode, errMsg);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult result) {
                        try {
                            GroupInfoService.getInstance().removeMember(groupId, memberId);
                            GroupInfoBO group = WholeUserInfoService.getInstance()
                                    .getGroupInfoMap().get(groupId);
                            // The group may not be in the in-memory map, for example if it was
                            // never loaded; then only the database row is removed.
                            if (group != null)
                                group.getGroupMemberMap().remove(memberId);
                            listener.onSuccess();
                        } catch (SQLException e) {
                            e.printStackTrace();
                            listener.onFailure(-1, "踢人本地数据库异常");
                        }
                    }
                });
    }

    /**
     * Sends the decision for a friend request to the server. The outcome is stored as the extra
     * string of the RongIM message that carried the request, so the message can show whether it
     * was handled.
     */
    public void dealFriendRequest(final long requestId, final long fromId, final Message message,
                                  final int outerStatusCode, final IMServiceProcessListener listener) {
        IMHttpUtils.dealFriendReq(requestId, outerStatusCode,
                new OKHttpUtils.CallSeverAPIListener<EmptyResult>() {
                    @Override
                    public void onError(int outerStatusCode, String errMsg) {
                        // Server code 701 writes extra "2" and 702 writes "3", the same values the
                        // success path writes for statuses 2 and 3. The message is then marked as
                        // handled even though this call failed.
                        if (outerStatusCode == 701) {
                            RongIM.getInstance().getRongIMClient().setMessageExtra(message.getMessageId(), String.valueOf(2));
                        } else if (outerStatusCode == 702) {
                            RongIM.getInstance().getRongIMClient().setMessageExtra(message.getMessageId(), String.valueOf(3));
                        }
                        listener.onFailure(outerStatusCode, errMsg);
                    }

                    @Override
                    public void onSuccess(Response response, EmptyResult result) {
                        // Status 2 copies the sender's cached info from WholeUserInfoService into
                        // a new FriendUserInfoBO, uses the nickname as the friend description and
                        // sets friend type 1. It saves the friend before marking the message, so a
                        // database error leaves the message extra unchanged.
                        if (outerStatusCode == 2) {
                            FriendUserInfoBO friend = new FriendUserInfoBO(WholeUserInfoService.getInstance().
                                    findFriendInfo(fromId));
                            friend.setFriendsDesc(friend.getUserNickName());
                            friend.setFriendsType(1);
                            try {
                                listener.onMessage("将好友保存到数据库");
                                WholeUserInfoService.getInstance().updateFriend(friend);
                                listener.onMessage("更新好友请求状态");
                                RongIM.getInstance().getRongIMClient().setMessageExtra(message.getMessageId(), "" + outerStatusCode);
                                listener.onSuccess();
                            } catch (SQLException e) {
                                e.printStackTrace();
                                listener.onFailure(-1, "好友请求数据库异常");
                            }
                        } else if (outerStatusCode == 3) {
                            listener.onMessage("正在拒绝请求");
                            RongIM.getInstance().getRongIMClient().setMessageExtra(message.getMessageId(), "" + outerStatusCode);
                            listener.onSuccess();
                        } else {
                            listener.onSuccess();
                        }
                    }
                });
    }

    /**
     * Callback for IMService actions; onMessage may be called several times with progress text
     * before onSuccess or onFailure.
     */
    public interface IMServiceProcessListener {
        void onSuccess();

        void onFailure(int outerStatusCode, String msg);

        void onMessage(String msg);
    }
}
