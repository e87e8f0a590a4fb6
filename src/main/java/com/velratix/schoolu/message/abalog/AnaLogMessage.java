/*
 * Wraps an AnaLogMsg payload as a custom chat message so the messaging library can send, store and
 * pass it between components. The payload is JSON in two forms: encode and the byte-array
 * constructor convert it to and from UTF-8 bytes for transport, while writeToParcel and the Parcel
 * constructor carry it as a single JSON string. Each pair must use the same format, or round trips
 * fail.
 */
package com.velratix.schoolu.message.abalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.AnaLogMsg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The OR-ed flags mark the message as both counted and persisted; the value string is the type
 * name the library matches on incoming messages to decode them with this class.
 */
@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "XY:TestSignResult")
public class AnaLogMessage extends MessageContent {
    private AnaLogMsg anaLogMsg;

    public AnaLogMessage(Parcel in) {
        String content = in.readString();
        this.anaLogMsg = CommonUtils.jsonHelper.fromJson(content, AnaLogMsg.class);
    }

    public AnaLogMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            this.anaLogMsg = CommonUtils.jsonHelper.fromJson(jsonStr, AnaLogMsg.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        byte[] bytes = null;
        try {
            bytes = CommonUtils.jsonHelper.toJson(anaLogMsg).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null when encoding fails, because bytes starts as null and the catch leaves it
        // unassigned.
        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.jsonHelper.toJson(anaLogMsg));
    }

    /**
     * Parcelable needs this static field; createFromParcel reads back the one JSON string that
     * writeToParcel wrote.
     */
    public static final Parcelable.Creator<AnaLogMessage> CREATOR = new Parcelable.Creator<AnaLogMessage>() {

        @Override
        public AnaLogMessage createFromParcel(Parcel source) {
            return new AnaLogMessage(source);
        }

        @Override
        public AnaLogMessage[] newArray(int size) {
            return new AnaLogMessage[size];
        }
    };

    public AnaLogMsg getRequest() {
        return anaLogMsg;
    }
}
