/*
 * Carries a campus notice as a custom chat message with the tag XY:SchoolNoticeMsg, which its
 * flags mark as counted and persisted. The SchoolNotice payload is held as JSON. encode produces
 * UTF-8 bytes and the byte[] constructor parses them. writeToParcel and the Parcel constructor
 * pass the same JSON string through parcels for CREATOR. SchoolNoticeMessageProvider reads the
 * notice through getRequest.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.SchoolNotice;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 校园通知
 */
@MessageTag(value = "XY:SchoolNoticeMsg",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SchoolNoticeMessage extends MessageContent {

    /**
     * The only state; title, content and url for display all come from this object.
     */
    private SchoolNotice request;

    /**
     * Expects the single JSON string written by writeToParcel.
     */
    public SchoolNoticeMessage(Parcel in) {
        request = CommonUtils.jsonConverter.fromJson(in.readString(), SchoolNotice.class);
    }

    /**
     * If the charset conversion throws, request stays null; the provider treats null as nothing to
     * show.
     */
    public SchoolNoticeMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            request = CommonUtils.jsonConverter.fromJson(jsonStr, SchoolNotice.class);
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
        // Returned as null when the UTF-8 conversion throws.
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
        // Writes the same JSON that the Parcel constructor reads back.
        dest.writeString(CommonUtils.jsonConverter.toJson(request));
    }

    public SchoolNotice getRequest() {
        return request;
    }

    public void setRequest(SchoolNotice request) {
        this.request = request;
    }

    @Override
    public String toString() {
        // Serializes the message object itself, not just the notice.
        return CommonUtils.jsonConverter.toJson(this);
    }

    public static final Parcelable.Creator<SchoolNoticeMessage> CREATOR = new Parcelable.Creator<SchoolNoticeMessage>() {
        @Override
        public SchoolNoticeMessage createFromParcel(Parcel source) {
            return new SchoolNoticeMessage(source);
        }

        @Override
        public SchoolNoticeMessage[] newArray(int size) {
            return new SchoolNoticeMessage[size];
        }
    };

}
