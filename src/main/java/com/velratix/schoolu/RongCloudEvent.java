/*
 * Connects the RongCloud IM SDK to the app through one instance. initInstance builds it, and it
 * registers itself with the SDK as the user, group and location provider and as the conversation
 * and conversation-list click handler. A later registerListeners call adds it as the receive, send
 * and connection-status listener. Lookups turn the SDK's string ids into longs and ask the app's
 * user and group services. Clicks open the location, photo or user-detail screens, and received
 * and sent messages are logged by content type, with unmatched content passed to
 * RecvCustomMsgService. Every boolean callback returns false.
 */
package com.velratix.schoolu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velratix.schoolu.activity.GaodeLocationActivity;
import com.velratix.schoolu.activity.im.userdetail.BaseUserDetailActivity;
import com.velratix.schoolu.activity.photo.PhotoActivity;
import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.DebugUtils;
import com.velratix.schoolu.common.utils.ToastUtils;
import com.velratix.schoolu.service.GroupInfoService;
import com.velratix.schoolu.service.RecvCustomMsgService;
import com.velratix.schoolu.service.UserInfoService;
import com.velratix.schoolu.service.WholeUserInfoService;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

/**
 * <p/>
 * 融云Sdk的监听事件与工具提供者的设置类。
 */
public final class RongCloudEvent implements
        RongIM.OnSendMessageListener,
        RongIM.ConversationListBehaviorListener,
        RongIM.LocationProvider,
        Constants,
        RongIM.ConversationBehaviorListener,
        RongIM.GroupInfoProvider,
        RongIM.UserInfoProvider,
        RongIMClient.OnReceiveMessageListener,
        RongIMClient.OnReceivePushMessageListener,
        RongIMClient.ConnectionStatusListener {
    /**
     * Log tag for most DebugUtils calls here; the click handler also logs under a separate literal
     * tag.
     */
    private final static String TAG = RongCloudEvent.class.getSimpleName();
    /**
     * Set once by initInstance and never replaced, so getInstance returns null until initInstance
     * has run.
     */
    private static RongCloudEvent instance;
    /**
     * Context from the first initInstance call, used for resources, the offline broadcast and the
     * blacklist toast; callbacks that receive their own context use that one for starting screens.
     */
    private Context context;

    private RongCloudEvent(Context context) {
        this.context = context;

        // Providers are registered during construction, so they are in place as soon as
        // initInstance first creates the instance; message and connection listeners are not, and
        // need a separate registerListeners call.
        setProviders();
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void initInstance(Context context) {

        // Only the first call builds the instance; the context passed on any later call is
        // ignored.
        if (instance == null) {
            synchronized (RongCloudEvent.class) {
                if (instance == null) {
                    instance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * RongCloudEvent 的实例。
     */
    public static RongCloudEvent getInstance() {
        return instance;
    }

    /**
     * 设置RongCloudEvent所提供的Provider。
     */
    private void setProviders() {
        RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。
        RongIM.setGroupInfoProvider(this, true);//设置群组信息提供者。
        RongIM.setConversationBehaviorListener(this);//设置会话界面操作的监听器。
        RongIM.setConversationListBehaviorListener(this);//设置会话列表界面操作的监听器。
        RongIM.setLocationProvider(this);//设置地理位置提供者。
    }

    /**
     * 设置消息接收、消息发送、连接状态的监听。
     */
    public void registerListeners() {
        // Reached through getInstance, so initInstance must have run first; it also calls
        // RongIM.getInstance(), so the SDK must be set up before this.
        RongIMClientWrapper.setOnReceiveMessageListener(this);//监听所有会话的消息。
        RongIM.getInstance().setSendMessageListener(this);//监听消息被发出时的回调
        RongIMClientWrapper.setConnectionStatusListener(this);//设置连接状态。
    }

    @Override
    public Group getGroupInfo(String groupId) {
        // The group id is parsed as a long, so a non-numeric id throws NumberFormatException; an
        // unknown group yields null, otherwise the service's entry converted by getRongGroupInfo.
        return GroupInfoService.getInstance().getGroupInfo(Long.parseLong(groupId)) == null ? null
                : GroupInfoService.getInstance().getGroupInfo(Long.parseLong(groupId)).getRongGroupInfo();
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // The customer-service id from resources is checked first, so it returns null without
        // reaching Long.parseLong; any other id must parse as a long and belong to a known friend,
        // or null is returned.
        if (!userId.equals(context.getResources().getString(R.string.rong_cloud_customerservice))
                && UserInfoService.getInstance().findFriend(Long.parseLong(userId)) != null) {
            return UserInfoService.getInstance().findFriend(Long.parseLong(userId)).getRongUserInfo();
        } else {
            return null;
        }
    }


    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Only being kicked offline by a login on another client is acted on; every other status
        // change is ignored.
        if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            //另外一台机器登录，当前设备被“踢offline”
            Intent offLine = new Intent("nordano_xy_offline");
            // Sent as an app-wide broadcast through the stored context, so whichever receiver is
            // registered for this action handles the logout.
            context.sendBroadcast(offLine);
        }
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {

        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        DebugUtils.log(TAG, "onMessageClick");
        // Chooses by content type: a location opens the map screen with the message content as the
        // "location" extra, rich content is only logged, and an image opens the photo viewer; any
        // other type only reaches the log line below.
        if (message.getContent() instanceof LocationMessage) {
            Intent intent = new Intent(context, GaodeLocationActivity.class);
            intent.putExtra("location", message.getContent());
            context.startActivity(intent);
        } else if (message.getContent() instanceof RichContentMessage) {
            DebugUtils.log("Begavior", "extra:" + ((RichContentMessage) message.getContent()).getExtra());
        } else if (message.getContent() instanceof ImageMessage) {
            //点击图片
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            //跳转到图片浏览界面查看大图
            Intent intent = new Intent(context, PhotoActivity.class);
            // Prefers the local copy of the image and uses the remote URI only when no local URI
            // is set.
            intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());
            context.startActivity(intent);
        }
        DebugUtils.log("Begavior", message.getObjectName() + ":" + message.getMessageId());

        // False on every path, so the click is not reported as consumed.
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {


        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {

        return false;
    }

    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {

        return false;
    }

    @Override
    public boolean onReceived(Message message, int i) {

        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            DebugUtils.log(TAG, "onReceived-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            DebugUtils.log(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            DebugUtils.log(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            DebugUtils.log(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof InformationNotificationMessage) {//小灰条消息
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            DebugUtils.log(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
        } else if (messageContent instanceof ContactNotificationMessage) {//好友通知
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
            DebugUtils.log(TAG, "onReceived-ContactNotificationMessage:getExtra:" + contactNotificationMessage.getExtra());
        } else {//自定义消息
            // Anything not matched above ends up here, including SDK types not listed, so a
            // received LocationMessage is passed to RecvCustomMsgService too.
            DebugUtils.log(TAG, "onReceived-customMessage:    收到自定义的消息------------");
            // Exceptions from the custom handler are printed and logged, so they never escape this
            // callback and the method still returns false.
            try {
                RecvCustomMsgService.getInstance().onReceived(message);
            } catch (Exception e) {
                e.printStackTrace();
                DebugUtils.log(TAG, "处理自定义消息异常");
            }
        }

        return false;
    }

    @Override
    public Message onSend(Message message) {
        //可进行一些未发送前的逻辑判断
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

        // Only a FAILED send is examined, and of its error codes only the blacklist rejection
        // gives user feedback, as a toast; the other listed codes are matched but do nothing.
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {

                ToastUtils.showToast(context, "您在对方的黑名单中");

            }
        }

        // Logging runs for every sent message whatever its status, so a failed text message is
        // logged here too.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            DebugUtils.log(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            DebugUtils.log(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            DebugUtils.log(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            DebugUtils.log(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            DebugUtils.log(TAG, "onSent-其他消息，自己来判断处理");
        }

        return false;
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        // The SDK's callback is stored in the XYContext singleton before the map screen starts, so
        // it is already set when getLocationCallback is read.
        XYContext.getInstance().setLocationCallback(locationCallback);
        Intent intent = new Intent(context, GaodeLocationActivity.class);
        // NEW_TASK lets the start succeed even when the context passed in is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        DebugUtils.log(TAG, "onUserPortraitClick");
        // The user id is parsed as a long; when getFriend has no entry the lookup falls back to
        // findFriendInfo, and whichever result is used is passed to the detail screen.
        if (WholeUserInfoService.getInstance().getFriend(Long.parseLong(userInfo.getUserId()))==null){
            BaseUserDetailActivity.jumpToActivity(WholeUserInfoService.getInstance().findFriendInfo(
                    Long.parseLong(userInfo.getUserId())), context);
        }else{
            BaseUserDetailActivity.jumpToActivity(WholeUserInfoService.getInstance().getFriend(
                    Long.parseLong(userInfo.getUserId())), context);
        }
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

}
