/*
 * A server command message with the tag XY:ServerCommandMsg and flag NONE, so the tag does not
 * mark it as counted or persisted. It adds only constructors and CREATOR, and its payload is the
 * UTF-8 content string that XYBaseMessage decodes.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 后台命令
 */
@MessageTag(value = "XY:ServerCommandMsg", flag = MessageTag.NONE)
public class ServerCommandMessage extends XYBaseMessage {

    /**
     * Delegates the UTF-8 decoding of the raw bytes to XYBaseMessage.
     */
    public ServerCommandMessage(byte[] data) {
        super(data);
    }

    /**
     * CREATOR calls this constructor; parcel handling is left to XYBaseMessage.
     */
    public ServerCommandMessage(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<ServerCommandMessage> CREATOR = new Parcelable.Creator<ServerCommandMessage>() {
        @Override
        public ServerCommandMessage createFromParcel(Parcel source) {
            return new ServerCommandMessage(source);
        }

        @Override
        public ServerCommandMessage[] newArray(int size) {
            return new ServerCommandMessage[size];
        }
    };
}
