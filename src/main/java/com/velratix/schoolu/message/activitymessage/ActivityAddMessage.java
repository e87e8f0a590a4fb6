/*
 * Wraps an ActivityEdit payload as a custom chat message for a newly published activity, which
 * ActivityAddMessageProvider displays. The payload travels as JSON: encode and the byte-array
 * constructor convert it to and from UTF-8 bytes, while writeToParcel and the Parcel constructor
 * pass it as one JSON string. Each pair must stay symmetric.
 */
package com.velratix.schoolu.message.activitymessage;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.ActivityEdit;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The value string is the type name the library matches on incoming messages; the OR-ed flags mark
 * the message as counted and persisted.
 */
@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "XY:ActivityAddMsg")
public class ActivityAddMessage extends MessageContent {

    private ActivityEdit request;

    public ActivityAddMessage(Parcel in) {
        String content = in.readString();
        this.request = CommonUtils.jsonHelper.fromJson(content, ActivityEdit.class);
    }

    public ActivityAddMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            this.request = CommonUtils.jsonHelper.fromJson(jsonStr, ActivityEdit.class);
        } catch (UnsupportedEncodingException e) {
            // On failure request stays null, and the provider then returns early without binding.
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        byte[] bytes = null;
        try {
            bytes = CommonUtils.jsonHelper.toJson(request).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns null if encoding fails, since the catch leaves bytes unassigned.
        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.jsonHelper.toJson(request));
    }

    /**
     * Rebuilds instances from a parcel through the Parcel constructor, which reads exactly one
     * string.
     */
    public static final Creator<ActivityAddMessage> CREATOR = new Creator<ActivityAddMessage>() {
        @Override
        public ActivityAddMessage createFromParcel(Parcel source) {
            return new ActivityAddMessage(source);
        }

        @Override
        public ActivityAddMessage[] newArray(int size) {
            return new ActivityAddMessage[size];
        }
    };

    public ActivityEdit getRequest() {
        return request;
    }
}
