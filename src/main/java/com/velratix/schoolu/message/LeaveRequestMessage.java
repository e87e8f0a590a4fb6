/*
 * Carries a LeaveRequest as a counted, persisted chat message. The bytes from encode and the
 * parcel string are the same JSON made by CommonUtils' shared Gson, and each constructor reverses
 * one of them. Sender and receiver must agree on that Gson's date format.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.LeaveRequest;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 请假申请
 */
@MessageTag(value = "XY:LeaveRequestMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LeaveRequestMessage extends MessageContent {

    /**
     * Null until a constructor sets it. Empty JSON input leaves it null.
     */
    private LeaveRequest request;

    public LeaveRequestMessage(Parcel in) {
        request = CommonUtils.jsonConverter.fromJson(in.readString(), LeaveRequest.class);
    }

    public LeaveRequestMessage(byte[] data) {
        try {
            // Decodes the bytes as UTF-8 before parsing. Malformed JSON throws from Gson instead
            // of being caught here.
            request = CommonUtils.jsonConverter.fromJson(new String(data, "UTF-8"), LeaveRequest.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            // A null request is written as the JSON text null.
            data = CommonUtils.jsonConverter.toJson(request).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single string to match the single readString in the Parcel constructor.
        dest.writeString(CommonUtils.jsonConverter.toJson(request));
    }

    public LeaveRequest getRequest() {
        return request;
    }

    /**
     * This static CREATOR is how Parcel rebuilds the message.
     */
    public static final Parcelable.Creator<LeaveRequestMessage> CREATOR = new Parcelable.Creator<LeaveRequestMessage>() {
        @Override
        public LeaveRequestMessage createFromParcel(Parcel source) {
            return new LeaveRequestMessage(source);
        }

        @Override
        public LeaveRequestMessage[] newArray(int size) {
            return new LeaveRequestMessage[size];
        }
    };
}
