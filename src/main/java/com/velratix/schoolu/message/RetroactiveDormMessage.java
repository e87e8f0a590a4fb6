/*
 * Carries a dorm sign-in request as a custom chat message with the tag XY:DormSignReqMsg, which
 * its flags mark as counted and persisted. The payload is one SignDorSupInfoResult held as JSON.
 * encode turns it into UTF-8 bytes for sending, and the byte[] constructor parses those bytes
 * back. writeToParcel and the Parcel constructor pass the same JSON string through Android
 * parcels, with CREATOR linking the two. RetroactiveDormMessageProvider reads the payload through
 * getRequest to draw the row and to open the detail screen.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.retroactive.SignDorSupInfoResult;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 签到事件
 */
@MessageTag(value = "XY:DormSignReqMsg",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RetroactiveDormMessage extends MessageContent {

    /**
     * The whole message state; every encode and parcel path writes only this object as JSON.
     */
    private SignDorSupInfoResult request;

    /**
     * Reads exactly one string, the JSON that writeToParcel wrote, so the two methods must stay in
     * step.
     */
    public RetroactiveDormMessage(Parcel in) {
        request = CommonUtils.jsonConverter.fromJson(in.readString(), SignDorSupInfoResult.class);
    }

    /**
     * If decoding throws, request stays null; the provider checks for null before reading it.
     */
    public RetroactiveDormMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            request = CommonUtils.jsonConverter.fromJson(jsonStr, SignDorSupInfoResult.class);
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
        // Starts as null and is returned as null when the UTF-8 conversion throws; otherwise it
        // holds the JSON bytes of request.
        byte[] data = null;
        try {
            String jsonStr = CommonUtils.jsonConverter.toJson(request);
            data = jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.jsonConverter.toJson(request));
    }

    public SignDorSupInfoResult getRequest() {
        return request;
    }

    public void setRequest(SignDorSupInfoResult request) {
        this.request = request;
    }

    @Override
    public String toString() {
        // Serializes this message object itself rather than only request.
        return CommonUtils.jsonConverter.toJson(this);
    }

    public static final Parcelable.Creator<RetroactiveDormMessage> CREATOR = new Parcelable.Creator<RetroactiveDormMessage>() {
        @Override
        public RetroactiveDormMessage createFromParcel(Parcel source) {
            return new RetroactiveDormMessage(source);
        }

        @Override
        public RetroactiveDormMessage[] newArray(int size) {
            return new RetroactiveDormMessage[size];
        }
    };

}
