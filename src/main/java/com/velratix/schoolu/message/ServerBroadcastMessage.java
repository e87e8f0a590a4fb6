/*
 * A server broadcast text message with the tag XY:ServerBroadcastMsg, flagged as counted and
 * persisted. It adds only constructors and CREATOR. The text itself is decoded and held by
 * XYBaseMessage, and ServerBroadcastMessageProvider shows it.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 后台广播
 */
@MessageTag(value = "XY:ServerBroadcastMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ServerBroadcastMessage extends XYBaseMessage {

    /**
     * Hands the received bytes to XYBaseMessage, which decodes them as UTF-8 into content.
     */
    public ServerBroadcastMessage(byte[] data) {
        super(data);
    }

    /**
     * CREATOR calls this constructor; it only delegates to XYBaseMessage.
     */
    public ServerBroadcastMessage(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<ServerBroadcastMessage> CREATOR = new Parcelable.Creator<ServerBroadcastMessage>() {
        @Override
        public ServerBroadcastMessage createFromParcel(Parcel source) {
            return new ServerBroadcastMessage(source);
        }

        @Override
        public ServerBroadcastMessage[] newArray(int size) {
            return new ServerBroadcastMessage[size];
        }
    };
}
