/*
 * Stored and counted IM message content carrying a CourseSignReqDetail as UTF-8 JSON through
 * CommonUtils.json. The byte-array constructor and encode handle the wire form. The Parcel
 * constructor, CREATOR and writeToParcel move the same JSON as one string. The request can be null
 * after a failed decode, and its provider checks for that.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.retroactive.CourseSignReqDetail;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The tag value is the type name under which the IM library routes this content. The flags persist
 * it and count it.
 */
@MessageTag(value = "XY:CourseSignReqMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RetroactiveCourseMessage extends MessageContent {

    private CourseSignReqDetail request;

    public CourseSignReqDetail getRequest() {
        return request;
    }

    public void setRequest(CourseSignReqDetail request) {
        this.request = request;
    }

    /**
     * If UTF-8 is unsupported, the exception is printed and request stays null.
     */
    public RetroactiveCourseMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            request = CommonUtils.json.fromJson(jsonStr, CourseSignReqDetail.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public RetroactiveCourseMessage(Parcel p) {
        request = CommonUtils.json.fromJson(p.readString(), CourseSignReqDetail.class);
    }

    /**
     * Returns null only when UTF-8 encoding throws.
     */
    @Override
    public byte[] encode() {
        String jsonStr = null;
        try {
            jsonStr = CommonUtils.json.toJson(request);
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final Parcelable.Creator<RetroactiveCourseMessage> CREATOR = new Parcelable.Creator<RetroactiveCourseMessage>() {
        public RetroactiveCourseMessage createFromParcel(Parcel source) {
            return new RetroactiveCourseMessage(source);
        }

        public RetroactiveCourseMessage[] newArray(int size) {
            return new RetroactiveCourseMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single string, matching the single readString in the Parcel constructor.
        dest.writeString(CommonUtils.json.toJson(request));
    }

    @Override
    public String toString() {
        return CommonUtils.json.toJson(this);
    }
}
