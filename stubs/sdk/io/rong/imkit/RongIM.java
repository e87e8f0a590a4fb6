// Stand-in for RongCloud IM SDK: IMKit's entry — registrations, the app's providers and listeners, the kit's screens.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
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

public class RongIM {
    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String message);
        }
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public enum SentMessageErrorCode { NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST }

    private static final RongIM instance = new RongIM();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> providers = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Group> groups = new HashMap<>();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUsers;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroups;
    private static OnSendMessageListener sendMessageListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    static ConversationBehaviorListener conversationBehaviorListener;
    static LocationProvider locationProvider;

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        RongContext.instance = new RongContext(context);
        RongIMClient.init(context);
        users.clear();
        groups.clear();
        for (Class<?> type : new Class<?>[]{TextMessage.class, ImageMessage.class, VoiceMessage.class, LocationMessage.class,
                RichContentMessage.class, InformationNotificationMessage.class, ContactNotificationMessage.class}) {
            RongIMClient.registerMessageType(type.asSubclass(MessageContent.class));
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        providers.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUsers = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroups = isCacheGroupInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra("type", type).putExtra("targetId", targetId).putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
    }

    /**
     * Only the map is updated, so an open conversation keeps showing the old name until it
     * reloads; IMKit also refreshes the user info it displays.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    static IContainerItemProvider.MessageProvider provider(MessageContent content) {
        return providers.get(content.getClass());
    }

    /** The registered provider's summary, else the text (or the kind) of a built-in content. */
    public static CharSequence summary(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = provider(content);
        CharSequence summary = provider != null ? provider.getContentSummary(content)
                : content instanceof TextMessage ? ((TextMessage) content).getContent() : "[" + content.getClass().getSimpleName() + "]";
        return summary == null ? "" : summary;
    }

    static UserInfo userInfo(String userId) {
        UserInfo user = users.get(userId);
        if (user == null && userInfoProvider != null && (user = userInfoProvider.getUserInfo(userId)) != null && cacheUsers) {
            users.put(userId, user);
        }
        return user;
    }

    /** The user's or group's name from the app's providers, else the id. */
    public static String title(Conversation.ConversationType type, String targetId) {
        String name;
        if (type == Conversation.ConversationType.GROUP) {
            Group group = groups.get(targetId);
            if (group == null && groupInfoProvider != null && (group = groupInfoProvider.getGroupInfo(targetId)) != null && cacheGroups) {
                groups.put(targetId, group);
            }
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = userInfo(targetId);
            name = user == null ? null : user.getName();
        }
        return name == null ? targetId : name;
    }

    /** Sends a content typed in a conversation screen, through the app's OnSendMessageListener. */
    static void send(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = new Message(type, targetId, RongIMClient.getInstance().getCurrentUserId(), content, Message.SentStatus.SENDING);
        final Message sent = sendMessageListener == null ? message : sendMessageListener.onSend(message);
        if (sent != null) {
            RongIMClient.getInstance().sendMessage(sent, reason -> {
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(sent, reason == null || reason.isEmpty() ? null : SentMessageErrorCode.valueOf(reason));
                }
            });
        }
    }
}
