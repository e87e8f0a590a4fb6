/*
 * Routes each custom Rong IM message to a handler that updates local friend, group, join-request
 * and app-version state. onReceived tests the content type in a fixed instanceof chain and calls
 * at most one handler. Handlers that need the message id or target id take the whole Message, and
 * the rest take the cast content. Most handlers write through WholeUserInfoService,
 * GroupInfoService or JoinGroupRequestService and let SQLException reach the caller. Several save
 * an unknown user as a friend record of type 2 before they touch group data, and version updates
 * are handed to the main thread, where dialogs choose between a full update, a patch download or
 * nothing.
 */
package com.velratix.schoolu.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.velratix.schoolu.App;
import com.velratix.schoolu.common.utils.ActivityController;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.NetworkUtils;
import com.velratix.schoolu.common.utils.PackageInfoUtils;
import com.velratix.schoolu.event.GroupEvent;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.http.UpdateUtils;
import com.velratix.schoolu.message.AddFriendRequestMessage;
import com.velratix.schoolu.message.AddFriendRequestResultMessage;
import com.velratix.schoolu.message.CourseSignResultMessage;
import com.velratix.schoolu.message.FriendDeletedMessage;
import com.velratix.schoolu.message.GroupDismissedMessage;
import com.velratix.schoolu.message.GroupInfoModifiedMessage;
import com.velratix.schoolu.message.GroupKickMemberMessage;
import com.velratix.schoolu.message.GroupKickMessage;
import com.velratix.schoolu.message.GroupMemberAddedMessage;
import com.velratix.schoolu.message.GroupMemberQuitMessage;
import com.velratix.schoolu.message.GroupMemberReducedMessage;
import com.velratix.schoolu.message.GroupSetManagersMessage;
import com.velratix.schoolu.message.GroupUserInfoModifiedMessage;
import com.velratix.schoolu.message.JoinGroupRequestHandledMessage;
import com.velratix.schoolu.message.JoinGroupRequestMessage;
import com.velratix.schoolu.message.JoinGroupRequestResultMessage;
import com.velratix.schoolu.message.SchoolNoticeMessage;
import com.velratix.schoolu.message.ServerBroadcastMessage;
import com.velratix.schoolu.message.ServerCommandMessage;
import com.velratix.schoolu.message.UpdateAppMessage;
import com.velratix.schoolu.message.UserInfoModifiedMessage;
import com.velratix.schoolu.model.bo.GroupInfoBO;
import com.velratix.schoolu.model.bo.GroupUserInfoBO;
import com.velratix.schoolu.model.bo.UserInfoBO;
import com.velratix.schoolu.model.dto.push.JoinGroupReq;
import com.velratix.schoolu.model.dto.response.FriendUserInfo;
import com.velratix.schoolu.model.dto.response.upg.PlatformConfig;
import com.velratix.schoolu.ui.UpdateDialog;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.sql.SQLException;

/**
 *当收到融云推送过来的自定义消息时会调用RecvCustomMsgService中的方法
 */

public class RecvCustomMsgService {
    /**
     * Log tag passed to DebugUtils.log by the branches of onReceived.
     */
    private static final String TAG = RecvCustomMsgService.class.getSimpleName();


    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily, and Java class initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final RecvCustomMsgService INSTANCE = new RecvCustomMsgService();
    }


    public static RecvCustomMsgService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 显示更新对话框
     */
    final void showUpdateDialog(Context context,PlatformConfig config){
        // The dialog is shown first and only then told to start updating; checkAppVersion passes
        // the current Activity as the context that hosts it.
        UpdateDialog dialog = new UpdateDialog(context,config);
        dialog.show();
        dialog.startUpdate();
    }

    /**
     * 处理添加好友请求结果
     */
    private void handleAddFriendResult(AddFriendRequestResultMessage message) throws SQLException {
        // The friend record is built from the user info inside the result, and its description
        // defaults to that user's nickname.
        FriendUserInfo friendUserInfo = new FriendUserInfo(message.getResult().getUserInfo());
        friendUserInfo.setFriendsDesc(friendUserInfo.getUserNickName());
        // Deal status 2 stores friend type 1 and any other status stores type 2; for example a
        // result with status 3 saves the user as type 2.
        if(message.getResult().getDealStatus()==2){//通过好友请求
            friendUserInfo.setFriendsType(1);
        }else{//好友请求被拒绝
            friendUserInfo.setFriendsType(2);
        }
        WholeUserInfoService.getInstance().updateFriendFromServer(friendUserInfo);
    }

    /**
     * 处理好友被删除
     */
    private void handleFriendDeleted(FriendDeletedMessage message) throws SQLException {
        // The deleted user is kept locally as a type 2 friend record with the nickname as
        // description, not removed.
        FriendUserInfo friendUserInfo = new FriendUserInfo(message.getDeletedUserInfo());
        friendUserInfo.setFriendsDesc(friendUserInfo.getUserNickName());
        friendUserInfo.setFriendsType(2);
        WholeUserInfoService.getInstance().saveFriendFromServer(friendUserInfo);
    }

    /**
     * 处理群解散
     */
    private void handleGroupDismissed(GroupDismissedMessage message) throws SQLException {
        // Only the group id is read from the message; the rest of its group info is not used.
        WholeUserInfoService.getInstance().removeGroup(message.getGroupInfo().getGroupId());
    }

    private void handleGroupInfoModified(GroupInfoModifiedMessage message) throws SQLException{
        // Passes the whole group info carried by the message to saveGroupFromServer.
        WholeUserInfoService.getInstance().saveGroupFromServer(message.getGroupInfo());
    }

    private void handleGroupKickMember(GroupKickMemberMessage message) throws SQLException{
        // The kicked member is removed by the group id and user id both read from the message
        // content.
        GroupInfoService.getInstance().removeMember(message.getGroupKickMember().getGroupId(),message.getGroupKickMember().getUserInfo().getUserId());
    }

    private void handleGroupKick(GroupKickMessage message) throws SQLException{
        // Clears cached data for the group named in the message, using its group id alone.
        WholeUserInfoService.getInstance().clearGroupCache(message.getGroupKick().getGroupInfo().getGroupId());
    }

    private void handleGroupMemberQuit(GroupMemberQuitMessage message) throws SQLException{

        // The quitting user is stored as a type 2 friend only when getFriend finds no record, so
        // an existing friend keeps its type; the member is removed from the group in either case.
        if(WholeUserInfoService.getInstance().getFriend(message.getQuitGroup().getUserInfo().getUserId())==null){
            FriendUserInfo friendUserInfo = new FriendUserInfo(message.getQuitGroup().getUserInfo());
            friendUserInfo.setFriendsDesc(message.getQuitGroup().getUserInfo().getUserNickName());
            friendUserInfo.setFriendsType(2);
            WholeUserInfoService.getInstance().updateFriendFromServer(friendUserInfo);
        }
        GroupInfoService.getInstance().removeMember(message.getQuitGroup().getGroupId(), message.getQuitGroup().getUserInfo().getUserId());
    }

    private void handleGroupSetManagers(GroupSetManagersMessage message){
        try {
            long groupId = message.getGroupSetManager().getGroupId();
            // Group and member come from the in-memory maps of WholeUserInfoService; a missing
            // group makes the member lookup throw NullPointerException, which the catch below
            // prints, so nothing is saved or broadcast.
            GroupInfoBO groupInfoBO = WholeUserInfoService.getInstance().getGroupInfoMap().get(groupId);
            GroupUserInfoBO infoBO =  groupInfoBO.getGroupMemberMap().get(message.getGroupSetManager().getGroupUserInfo().getUserId());
            // The role is copied only when the incoming role is not 1; with role 1 the member is
            // saved with its current local role. For example incoming 2 sets role 2, while
            // incoming 1 leaves a local role 3 as 3.
            if(message.getGroupSetManager().getGroupUserInfo().getGroupUserRole()!=1){
                infoBO.setGroupUserRole(message.getGroupSetManager().getGroupUserInfo().getGroupUserRole());
            }
            // Saving comes before the broadcast so receivers of the group list update can read the
            // new role.
            WholeUserInfoService.getInstance().updateGroupMember(groupId,infoBO);
            WholeUserInfoService.broadcastGroupListUpdate(App.getAppContext(),groupId);
        } catch(NullPointerException e){
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void handleJoinGroupRequestHandled(JoinGroupRequestHandledMessage message)throws SQLException{

        // The applicant is stored as a type 2 friend only when findFriendInfo has no record of
        // them.
        if(WholeUserInfoService.getInstance().findFriendInfo(message.getJoinReqHandled().getUserInfo().getUserId())==null){
            FriendUserInfo friendUserInfo = new FriendUserInfo(message.getJoinReqHandled().getUserInfo());
            friendUserInfo.setFriendsDesc(friendUserInfo.getUserNickName());
            friendUserInfo.setFriendsType(2);
            WholeUserInfoService.getInstance().updateFriendFromServer(friendUserInfo);
        }
        // Looks up the user who handled the request; their nickname goes with the request id and
        // deal status, or null when that user is unknown locally.
        UserInfoBO userInfoBO = WholeUserInfoService.getInstance().findFriendInfo(message.getJoinReqHandled().getDealUserId());
        JoinGroupRequestService.getInstance().updateRequestStatus(message.getJoinReqHandled().getReqId(),message.getJoinReqHandled().getDealStatus(),userInfoBO == null ? null : userInfoBO.getUserNickName());
    }

    private void handleJoinGroupRequest(JoinGroupRequestMessage message)throws SQLException{
        // The requester is stored as a type 2 friend first when no local record exists.
        if(WholeUserInfoService.getInstance().findFriendInfo(message.getJoinReq().getUserInfo().getUserId())==null){
            FriendUserInfo friendUserInfo = new FriendUserInfo(message.getJoinReq().getUserInfo());
            friendUserInfo.setFriendsDesc(friendUserInfo.getUserNickName());
            friendUserInfo.setFriendsType(2);
            WholeUserInfoService.getInstance().updateFriendFromServer(friendUserInfo);
        }
        // Records the request under its id with the applicant id, group id and the status carried
        // by the message.
        JoinGroupReq joinGroupReq = message.getJoinReq();
        JoinGroupRequestService.getInstance().addRequest(joinGroupReq.getReqId(),joinGroupReq.getUserInfo().getUserId()
                ,joinGroupReq.getGroupId(),joinGroupReq.getStatus());
    }

    private void handleJoinGroupRequestResult(JoinGroupRequestResultMessage message)throws SQLException{
        // Any deal status other than 2 is dropped without a local change.
        if(message.getjoinReqResult().getDealStatus()==2){//同意加群申请
            // The group is saved before ADD_GROUP is posted on the default EventBus, so
            // subscribers that read groups see the new one.
            WholeUserInfoService.getInstance().updateGroupFromServer(message.getjoinReqResult().getGroupInfo());
            EventBus.getDefault().post(GroupEvent.ADD_GROUP);
        }
    }

    private void checkAppVersion(final PlatformConfig config){
        // All the work runs on the main looper because it reads the current Activity and builds
        // dialogs, which Android requires on the UI thread; this lets the method be called from
        // any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int localVersionCode = PackageInfoUtils.getApkVersionCode();
                int curVersionConde = config.getCurVersionCode();
                int minSupportVersionCode = config.getMinSupportVersionCode();
                final Activity currentActivity = ActivityController.getCurrentActivity();
                // Versions are checked in order: below the minimum supported code forces an
                // update, otherwise below the current code offers a patch, otherwise nothing
                // happens. For example local 10 with minimum 12 takes the first branch, local 10
                // with minimum 8 and current 11 takes the second, and local 11 with current 11
                // does nothing.
                if(minSupportVersionCode>localVersionCode){
                    if(NetworkUtils.isWifiConnected(currentActivity)){//处于wifi状态下自动下载安装包并弹出安装窗口
                        showUpdateDialog(currentActivity,config);
                    }else {//非wifi则强制提示客户升级
                        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                        // Not cancelable, so back or a touch outside cannot close it; the user
                        // must pick update or exit.
                        builder.setCancelable(false);
                        builder.setTitle("提示").setMessage("您当前版本过低,点击更新应用将自动更新,点击取消退出应用")
                                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showUpdateDialog(currentActivity,config);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //退出应用
                                ActivityController.exitApp();
                            }
                        });
                        builder.show();
                    }
                }else if(curVersionConde>localVersionCode){//application与当前版本不匹配,需要加载补丁
                    if(NetworkUtils.isWifiConnected(currentActivity)){
                        // The patch download runs without any UI, since each listener callback
                        // takes no action.
                        OKHttpUtils.DownloadFileListener listener = new OKHttpUtils.DownloadFileListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onFinish(String filePath) {
                            }

                            @Override
                            public void onError(String errorMsg) {
                            }
                        };
                        // The listener is wrapped in UpdateUtils.DownloadUpdateListener before it
                        // and the config go to downloadPatch.
                        UpdateUtils.downloadPatch(config,new UpdateUtils.DownloadUpdateListener(listener));
                    }else {
                        // Off wifi the patch branch only asks: this dialog stays cancelable and
                        // Cancel just closes it, unlike the forced dialog above. Its message shows
                        // the current version name and the update log.
                        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                        builder.setTitle("提示").setMessage("当前最新版:"+config.getCurVersionName()+"\n"+config.getUpdateLog())
                                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        //下载补丁包
                                        showUpdateDialog(currentActivity,config);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
    }

    /**
     * 当收到服务器添加好友请求时保存在本地数据库中
     */
    private void handleAddFriendRequest(Message message)throws SQLException{
        // The cast holds because onReceived calls this only for AddFriendRequestMessage content.
        AddFriendRequestMessage addFriendRequestMessage = (AddFriendRequestMessage) message.getContent();
        FriendUserInfo friendUserInfo = new FriendUserInfo(addFriendRequestMessage.getRequest().getUserInfo());
        friendUserInfo.setFriendsDesc(friendUserInfo.getUserNickName());
        friendUserInfo.setFriendsType(2);
        WholeUserInfoService.getInstance().updateFriendFromServer(friendUserInfo);
        // After the requester is saved, the Rong message's extra field is set to "1" by message
        // id, which is why this handler takes the whole Message.
        RongIM.getInstance().getRongIMClient().setMessageExtra(message.getMessageId(), "1");
    }

    /**
     * 处理群组新成员加入事件
     */
    private void handleGroupMemberAdded(Message message)throws SQLException{
        GroupMemberAddedMessage content = (GroupMemberAddedMessage) message.getContent();
        // The new member is stored as a type 2 friend when findFriendInfo has no record of them.
        if(WholeUserInfoService.getInstance().findFriendInfo(content.getNewMemeber().getUserId())==null){
            FriendUserInfo friendUserInfo = new FriendUserInfo(content.getNewMemeber());
            friendUserInfo.setFriendsDesc(friendUserInfo.getUserNickName());
            friendUserInfo.setFriendsType(2);
            WholeUserInfoService.getInstance().updateFriendFromServer(friendUserInfo);
        }
        // The group id is the message's target id parsed as a long; a non-numeric target id throws
        // NumberFormatException, which is unchecked and reaches the caller.
        GroupInfoService.getInstance().addMember(Long.parseLong(message.getTargetId()),content.getNewMemeber());
    }

    /**
     * 群组成员被踢
     */
    private void handleGroupMemberReduced(Message message)throws SQLException{
        GroupMemberReducedMessage content = (GroupMemberReducedMessage) message.getContent();
            // Here the group id comes from the content, not from the target id, and the removed
            // user from getMemberId.
            GroupInfoService.getInstance().removeMember(content.getGroupMemberReduce().getGroupId(),content.getMemberId());
    }

    private void handleUserInfoModified(Message message)throws SQLException{
        UserInfoModifiedMessage content = (UserInfoModifiedMessage) message.getContent();
        // Passes the modified base user info from the content to updateUserInfo.
        WholeUserInfoService.getInstance().updateUserInfo(content.getBaseUserInfo());
    }

    private void handleGroupUserInfoModified(Message message)throws NumberFormatException,SQLException{
        GroupUserInfoModifiedMessage content = (GroupUserInfoModifiedMessage) message.getContent();
        // As with added members, the group id is the target id parsed as a long, so a non-numeric
        // id throws NumberFormatException.
        WholeUserInfoService.getInstance().updateGroupMemberFromServer(Long.parseLong(message.getTargetId()),content.getGroupUserInfo());
    }

    private void handleUpdateApp(Message message){
        UpdateAppMessage content = (UpdateAppMessage) message.getContent();
        // Takes the Android update config nested inside the message and checks it against the
        // installed version.
        checkAppVersion(content.getConfig().getUpdateConfig().getAndroidUpdateConfig());
    }

    /**
     * 处理所有通过融云发送的自定义消息
     */
    public void onReceived(Message message)throws SQLException {

        // Each branch below is an instanceof test tried in order, and at most one handler runs;
        // content of any type not listed falls through with no action.
        MessageContent content = message.getContent();//消息主体

        //根据消息类型进行对应的处理
        if(content instanceof AddFriendRequestMessage){//处理添加好友请求
            handleAddFriendRequest(message);
        }else if(content instanceof AddFriendRequestResultMessage){//处理添加好友结果
            handleAddFriendResult((AddFriendRequestResultMessage)content);
        }else if(content instanceof FriendDeletedMessage){//处理被好友删除
            handleFriendDeleted((FriendDeletedMessage)content);
        }else if(content instanceof JoinGroupRequestMessage){//处理加群请求
            handleJoinGroupRequest((JoinGroupRequestMessage)content);
        }else if(content instanceof JoinGroupRequestResultMessage){//处理入群申请结果
            // Before handling, the full content is serialized to JSON with the shared gson and
            // logged.
            DebugUtils.log(TAG,"onReceived-JoinGroupRequestResultMessage:"+ CommonUtils.gson.toJson((JoinGroupRequestResultMessage) content));
            handleJoinGroupRequestResult((JoinGroupRequestResultMessage)content);
        }else if(content instanceof JoinGroupRequestHandledMessage){//处理群申请被处理的事件
            DebugUtils.log(TAG,"onReceived-JoinGroupRequestHandledMessage"+ CommonUtils.gson.toJson((JoinGroupRequestHandledMessage) content));
            handleJoinGroupRequestHandled((JoinGroupRequestHandledMessage)content);
        }else if(content instanceof GroupInfoModifiedMessage){//处理群信息修改事件
            DebugUtils.log(TAG,"onReceived-GroupInfoModifiedMessage:"+ CommonUtils.gson.toJson((GroupInfoModifiedMessage) content));
            handleGroupInfoModified((GroupInfoModifiedMessage)content);
        }else if(content instanceof GroupSetManagersMessage){//处理群成员被设置管理员
            DebugUtils.log(TAG,"onReceived-GroupSetManagersMessage:"+ CommonUtils.gson.toJson((GroupSetManagersMessage) content));
            // handleGroupSetManagers catches its own SQLException, so this branch never throws.
            handleGroupSetManagers((GroupSetManagersMessage)content);
        }else if(content instanceof GroupDismissedMessage){//处理群被解散
            DebugUtils.log(TAG,"onReceived-GroupDismissedMessage :"+ CommonUtils.gson.toJson((GroupDismissedMessage) content));
            handleGroupDismissed((GroupDismissedMessage)content);
        }else if(content instanceof GroupMemberAddedMessage){//处理新成员加入事件
            DebugUtils.log(TAG,"onReceived-GroupMemberAddedMessage:"+ CommonUtils.gson.toJson((GroupMemberAddedMessage) content));
            handleGroupMemberAdded(message);
        }else if(content instanceof GroupMemberReducedMessage){//处理成员被踢事件
            DebugUtils.log(TAG,"onReceived-GroupMemberReducedMessage:"+CommonUtils.gson.toJson((GroupMemberReducedMessage) content));
            handleGroupMemberReduced(message);
        }else if(content instanceof GroupKickMessage){
            DebugUtils.log(TAG,"onReceived-GroupKickMessage:"+ CommonUtils.gson.toJson((GroupKickMessage) content));
            handleGroupKick((GroupKickMessage)content);
        }else if(content instanceof GroupMemberQuitMessage){//处理群成员退出群聊事件
            DebugUtils.log(TAG,"onReceived-GroupMemberQuitMessage:"+ CommonUtils.gson.toJson((GroupMemberQuitMessage) content));
            handleGroupMemberQuit((GroupMemberQuitMessage)content);
        }else if(content instanceof GroupKickMemberMessage){
            DebugUtils.log(TAG,"onReceived-GroupKickMemberMessage:"+ CommonUtils.gson.toJson((GroupKickMemberMessage) content));
            handleGroupKickMember((GroupKickMemberMessage)content);
        }else if(content instanceof UserInfoModifiedMessage){//处理好友更改个人信息
            DebugUtils.log(TAG,"onReceived-FriendUserInfoModifiedMessage");
            handleUserInfoModified(message);
        }else if(content instanceof GroupUserInfoModifiedMessage){
            DebugUtils.log(TAG,"onReceived-GroupUserInfoModifiedMessage");
            handleGroupUserInfoModified(message);
        }else if(content instanceof SchoolNoticeMessage
                ||content instanceof ServerCommandMessage
                ||content instanceof ServerBroadcastMessage
                ){
            //通知类消息在此不做处理
        }else if(content instanceof CourseSignResultMessage){
            // Course sign results are only logged; no handler runs for them.
            DebugUtils.log(TAG,"onReceived-GroupMemberQuitMessage:"+ CommonUtils.gson.toJson((CourseSignResultMessage) content));
        }else if(content instanceof UpdateAppMessage){
            // The version check schedules its work on the main thread and returns at once, so
            // onReceived does not wait for any dialog.
            handleUpdateApp(message);
        }

    }


}
