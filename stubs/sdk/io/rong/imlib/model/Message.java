// Stand-in for RongCloud IM SDK: one message of a conversation, as kept in the client's local store.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

public class Message implements Parcelable {
    public enum SentStatus { SENDING, SENT, FAILED, RECEIVED }

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    private SentStatus sentStatus;
    private int messageId;
    private String extra;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageContent content, SentStatus sentStatus) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentStatus = sentStatus;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return content.getClass().getAnnotation(MessageTag.class).value();
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    /**
     * Stays 0 until RongIMClient keeps or sends the message and numbers it from its in-memory
     * counter, where the SDK takes the id from its local database.
     */
    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType.name());
        dest.writeString(targetId);
        dest.writeString(senderUserId);
        dest.writeParcelable(content, flags);
        dest.writeString(sentStatus.name());
        dest.writeInt(messageId);
        dest.writeString(extra);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Message(Conversation.ConversationType.valueOf(in.readString()), in.readString(),
                    in.readString(), in.<MessageContent>readParcelable(Message.class.getClassLoader()),
                    SentStatus.valueOf(in.readString()));
            message.messageId = in.readInt();
            message.extra = in.readString();
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
