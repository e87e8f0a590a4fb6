/*
 * Wraps an activity sign-in result as IM message content whose payload is one
 * ActivitySignResultMsg held in request. encode() and the byte[] constructor turn that object into
 * UTF-8 JSON bytes and back. writeToParcel and the Parcel constructor carry the same JSON as a
 * single string, so both paths depend on the same JSON mapping of ActivitySignResultMsg.
 */
package com.velratix.schoolu.message.activitymessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.bo.ActivitySignResultMsg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "XY:ActivitySignResultMsg", flag = 3)
public class ActivitySignResultMessage extends MessageContent {
    private ActivitySignResultMsg request;


    public ActivitySignResultMessage(byte[] data) {
        try {
            // Reverses encode(): the bytes are read as UTF-8 and parsed into request. If decoding
            // throws, request stays null, and ActivitySignResultMessageProvider checks for that
            // before binding.
            request = CommonUtils.JsonUtils.fromJson(new String(data, "UTF-8"), ActivitySignResultMsg.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public ActivitySignResultMessage(Parcel in) {
        request = CommonUtils.JsonUtils.fromJson(in.readString(), ActivitySignResultMsg.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            data = CommonUtils.JsonUtils.toJson(request).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes exactly one string, so the Parcel constructor must read exactly one string back.
        parcel.writeString(CommonUtils.JsonUtils.toJson(request));
    }

    public ActivitySignResultMsg getRequest() {
        return request;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild this object from a Parcel.
     */
    public static final Parcelable.Creator<ActivitySignResultMessage> CREATOR = new ActivitySignResultMessageCreator();
}
