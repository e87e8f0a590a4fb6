// Stand-in for RongCloud IM SDK: the IM client — connection to the campus server's IM part, polling, local store.
package io.rong.imlib;

import android.content.Context;
import android.database.DataSetObservable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

/*
 * Protocol with the stand-in campus server's IM part. {base} is System property "rong.im.url"
 * (default http://127.0.0.1/im); bodies are UTF-8 JSON unless noted.
 *   POST {base}/connect  form body token=<token>
 *        -> 200 {"userId":"..."} | 401 token not accepted
 *   POST {base}/send     {"token","conversationType","targetId","objectName","content"}
 *        -> 200 sent | any other status: not sent; the body is empty or a RongIM.SentMessageErrorCode
 *           name (NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST)
 *   GET  {base}/poll?token=<token>
 *        -> 200 [{"senderUserId","conversationType","targetId","objectName","content"}, ...]: the messages
 *           for this user not handed out before (not those the user sent), oldest first; targetId as the
 *           receiver sees it (the sender for PRIVATE, the group for GROUP)
 *        | 409 the token has since been connected by another client (this one is kicked off)
 * conversationType: PRIVATE, GROUP or CUSTOMER_SERVICE; objectName: the content class's @MessageTag value;
 * content: the UTF-8 text of MessageContent.encode(). While connected the client polls once a second.
 */
public class RongIMClient {
    /**
     * Only one code exists here, so every failure reaches callers as CONNECT_FAILED, while the
     * SDK's ErrorCode has many specific codes.
     */
    public enum ErrorCode { CONNECT_FAILED }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        /**
         * Only three states exist here, and the SDK also reports others, such as connecting and
         * network unavailable.
         */
        enum ConnectionStatus { CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    private static class Wire {
        String token, userId, senderUserId, conversationType, targetId, objectName, content;
    }

    /** Notified (on the main thread) whenever the local store changes; the kit's screens reload from it. */
    public static final DataSetObservable CHANGES = new DataSetObservable();
    private static final String TAG = "RongIMClient";
    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private final Gson gson = new Gson();
    private final Map<String, List<Message>> store = new LinkedHashMap<>();
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private volatile Thread poller;
    private String token;
    private String userId;
    private int lastId;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** The client of a newly started app: not connected (a poller left running stops), no message kept, no screen watching. */
    public static void init(Context context) {
        // The context is ignored, and the store lives only in memory, so restarting the process
        // loses every message, unlike the SDK's local database.
        instance.poller = null;
        instance.status = ConnectionStatus.DISCONNECTED;
        instance.token = instance.userId = null;
        instance.store.clear();
        CHANGES.unregisterAll();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        types.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Connecting is one HTTP request, and status jumps straight from DISCONNECTED to CONNECTED
     * with no connecting state.
     */
    public void connect(final String token, final ConnectCallback callback) {
        new Thread(() -> {
            try {
                HttpURLConnection c = open("/connect");
                c.setDoOutput(true);
                c.getOutputStream().write(("token=" + URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                if (c.getResponseCode() == 401) {
                    main(callback::onTokenIncorrect);
                    return;
                }
                String id = gson.fromJson(text(c.getInputStream()), Wire.class).userId;
                main(() -> {
                    this.token = token;
                    userId = id;
                    setStatus(ConnectionStatus.CONNECTED);
                    poll();
                    callback.onSuccess(id);
                });
            } catch (Exception e) {
                Log.w(TAG, "connect failed", e);
                main(() -> callback.onError(ErrorCode.CONNECT_FAILED));
            }
        }).start();
    }

    private void poll() {
        final String polled = token;
        poller = new Thread(() -> {
            Thread self = Thread.currentThread();
            while (poller == self) {
                try {
                    Thread.sleep(1000);
                    if (poller != self) {
                        return;
                    }
                    HttpURLConnection c = open("/poll?token=" + URLEncoder.encode(polled, "UTF-8"));
                    if (c.getResponseCode() == 409) {
                        main(() -> {
                            if (poller == self) {
                                poller = null;
                                setStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                            }
                        });
                        return;
                    }
                    Wire[] received = gson.fromJson(text(c.getInputStream()), Wire[].class);
                    main(() -> {
                        if (poller == self) {
                            receive(received);
                        }
                    });
                } catch (Exception e) {
                    // A failed poll is only logged: status stays CONNECTED and the loop tries
                    // again a second later, with no reconnect or network state as in the SDK.
                    Log.w(TAG, "poll failed: " + e);
                }
            }
        });
        poller.start();
    }

    private void receive(Wire[] received) {
        for (int i = 0; i < received.length; i++) {
            Wire w = received[i];
            // An objectName that was never registered gives a null type, so the constructor lookup
            // throws and the message is logged and dropped, whereas the SDK still hands such a
            // message on as an unknown content.
            Class<? extends MessageContent> type = types.get(w.objectName);
            MessageContent content;
            try {
                content = type.getConstructor(byte[].class).newInstance((w.content == null ? "" : w.content).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                Log.w(TAG, "cannot decode " + w.objectName, e);
                continue;
            }
            Message message = new Message(Conversation.ConversationType.valueOf(w.conversationType), w.targetId,
                    w.senderUserId, content, Message.SentStatus.RECEIVED);
            message.setMessageId(++lastId);
            // ISCOUNTED has no effect here, since no unread count is kept; a content without
            // ISPERSISTED still reaches the listener but never enters the store.
            if ((type.getAnnotation(MessageTag.class).flag() & MessageTag.ISPERSISTED) != 0) {
                add(message);
            }
            if (receiveListener != null) {
                receiveListener.onReceived(message, received.length - 1 - i);
            }
        }
        changed();
    }

    /** Keeps a message the user sends and posts it; done hears null once sent, else the server's reason ("" if none). */
    public void sendMessage(final Message message, final Consumer<String> done) {
        // This is not the SDK's send signature: the outcome arrives on the main thread as a reason
        // string (null when sent) instead of error-code callbacks, and a failed message is never
        // retried.
        message.setMessageId(++lastId);
        add(message);
        changed();
        final Wire w = new Wire();
        w.token = token;
        w.conversationType = message.getConversationType().name();
        w.targetId = message.getTargetId();
        w.objectName = message.getObjectName();
        byte[] data = message.getContent().encode();
        w.content = data == null ? null : new String(data, StandardCharsets.UTF_8);
        new Thread(() -> {
            String reason;
            try {
                HttpURLConnection c = open("/send");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(gson.toJson(w).getBytes(StandardCharsets.UTF_8));
                reason = c.getResponseCode() == 200 ? null : c.getErrorStream() == null ? "" : text(c.getErrorStream()).trim();
            } catch (IOException e) {
                Log.w(TAG, "send failed", e);
                reason = "";
            }
            final String result = reason;
            main(() -> {
                message.setSentStatus(result == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
                changed();
                done.accept(result);
            });
        }).start();
    }

    public String getCurrentUserId() {
        return userId;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        poller = null;
        setStatus(ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        token = null;
        userId = null;
    }

    /** The conversation's kept messages, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = store.get(key(type, targetId));
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /** The latest kept message of every conversation, newest first. */
    public List<Message> getLatestMessages() {
        List<Message> latest = new ArrayList<>();
        for (List<Message> messages : store.values()) {
            if (!messages.isEmpty()) {
                latest.add(messages.get(messages.size() - 1));
            }
        }
        // Orders by messageId, the client's own counter, because these messages carry no sent
        // time, unlike the SDK, which orders conversations by time.
        latest.sort((a, b) -> b.getMessageId() - a.getMessageId());
        return latest;
    }

    /** Newest first, older than oldestMessageId (-1: from the latest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> messages = getMessages(type, targetId);
        List<Message> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            if (oldestMessageId < 0 || messages.get(i).getMessageId() < oldestMessageId) {
                result.add(messages.get(i));
            }
        }
        // The callback runs before this method returns, on the caller's thread, while the SDK
        // delivers history asynchronously.
        callback.onSuccess(result);
    }

    public void setMessageExtra(int messageId, String extra) {
        for (List<Message> messages : store.values()) {
            for (Message message : messages) {
                if (message.getMessageId() == messageId) {
                    message.setExtra(extra);
                }
            }
        }
        changed();
    }

    public void removeConversation(Conversation.ConversationType type, String targetId) {
        store.remove(key(type, targetId));
        changed();
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        removeConversation(type, targetId);
        callback.onSuccess(true);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = store.get(key(type, targetId));
        if (messages != null) {
            messages.clear();
        }
        changed();
    }

    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        for (Conversation.ConversationType type : types) {
            store.keySet().removeIf(key -> key.startsWith(type.name() + "/"));
        }
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    private void add(Message message) {
        store.computeIfAbsent(key(message.getConversationType(), message.getTargetId()), k -> new ArrayList<>()).add(message);
    }

    private void setStatus(ConnectionStatus status) {
        this.status = status;
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private static void changed() {
        main(CHANGES::notifyChanged);
    }

    private static void main(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static HttpURLConnection open(String path) throws IOException {
        return (HttpURLConnection) new URL(System.getProperty("rong.im.url", "http://127.0.0.1/im") + path).openConnection();
    }

    private static String text(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
