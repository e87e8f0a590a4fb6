/*
 * Wraps an ActivityEdit payload as a custom chat message telling the user they were added to an
 * activity; ActivityAddStdMessageProvider displays it. The payload is JSON: encode and the
 * byte-array constructor convert it to and from UTF-8 bytes, while writeToParcel and the Parcel
 * constructor pass it as a single JSON string. The two sides of each pair must agree on format.
 */
package com.velratix.schoolu.message.activitymessage;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.ActivityEdit;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The library matches this value string on incoming messages to pick this class; the OR-ed flags
 * mark it as counted and persisted.
 */
@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "XY:ActivityAddStdMessage")
public class ActivityAddStdMessage extends MessageContent {

    private ActivityEdit request;

    public ActivityAddStdMessage(Parcel in) {
        String content = in.readString();
        this.request = CommonUtils.jsonHelper.fromJson(content, ActivityEdit.class);
    }

    public ActivityAddStdMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            this.request = CommonUtils.jsonHelper.fromJson(jsonStr, ActivityEdit.class);
        } catch (UnsupportedEncodingException e) {
            // On failure request stays null, and the provider skips binding and does not open
            // anything on click.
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
        // Returns null when encoding fails, since the catch leaves bytes unassigned.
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
     * Recreates instances from a parcel through the Parcel constructor, which reads the single
     * JSON string that writeToParcel wrote.
     */
    public static final Creator<ActivityAddStdMessage> CREATOR = new Creator<ActivityAddStdMessage>() {
        @Override
        public ActivityAddStdMessage createFromParcel(Parcel source) {
            return new ActivityAddStdMessage(source);
        }

        @Override
        public ActivityAddStdMessage[] newArray(int size) {
            return new ActivityAddStdMessage[size];
        }
    };

    public ActivityEdit getRequest() {
        return request;
    }
}
