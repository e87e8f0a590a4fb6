/*
 * Wraps an ActivityEdit payload as a custom chat message for a cancelled activity. The payload is
 * JSON: encode and the byte-array constructor convert it to and from UTF-8 bytes for transport,
 * while writeToParcel and the Parcel constructor carry it as one JSON string. Each pair must use
 * the same format for round trips to work.
 */
package com.velratix.schoolu.message.activitymessage;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.ActivityEdit;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The value string names the type the library matches on incoming messages; the OR-ed flags mark
 * it as both counted and persisted.
 */
@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "XY:ActivityCancelMsg")
public class ActivityCancelMessage extends MessageContent {

    private ActivityEdit request;

    public ActivityCancelMessage(Parcel in) {
        String content = in.readString();
        this.request = CommonUtils.jsonHelper.fromJson(content, ActivityEdit.class);
    }

    public ActivityCancelMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            this.request = CommonUtils.jsonHelper.fromJson(jsonStr, ActivityEdit.class);
        } catch (UnsupportedEncodingException e) {
            // If decoding fails, request stays null and getRequest returns null.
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
        // Null when encoding fails, because bytes starts as null and the catch does not set it.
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
     * Parcelable requires this field; createFromParcel delegates to the Parcel constructor, which
     * reads one string.
     */
    public static final Creator<ActivityCancelMessage> CREATOR = new Creator<ActivityCancelMessage>() {
        @Override
        public ActivityCancelMessage createFromParcel(Parcel source) {
            return new ActivityCancelMessage(source);
        }

        @Override
        public ActivityCancelMessage[] newArray(int size) {
            return new ActivityCancelMessage[size];
        }
    };

    public ActivityEdit getRequest() {
        return request;
    }
}
