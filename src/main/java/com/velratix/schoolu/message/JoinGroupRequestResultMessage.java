/*
 * Carries the outcome of a group-join request as an IM message body holding one
 * JoinGroupReqResult. The same JSON text from CommonUtils.jsonHelper serves two roles: it is the
 * UTF-8 network payload, through the byte constructor and encode. It is also the single string in
 * a Parcel, through the Parcel constructor and writeToParcel.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.JoinGroupReqResult;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 加群结果
 */

@MessageTag(value = "XY:JoinGroupRequestResultMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class JoinGroupRequestResultMessage extends MessageContent {

    protected static final String TAG = JoinGroupRequestResultMessage.class.getSimpleName();
    private JoinGroupReqResult joinReqResult;

    /**
     * If the bytes cannot be decoded, the exception is only printed and the result stays null.
     */
    public JoinGroupRequestResultMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            joinReqResult = CommonUtils.jsonHelper.fromJson(jsonStr, JoinGroupReqResult.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads exactly one string, matching the single writeString in writeToParcel, so a change on
     * one side must be mirrored on the other.
     */
    public JoinGroupRequestResultMessage(Parcel in) {
        joinReqResult = CommonUtils.jsonHelper.fromJson(in.readString(), JoinGroupReqResult.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        // The value starts as null, so an encoding failure makes encode return null rather than
        // throw.
        byte[] data = null;
        try {
            data = CommonUtils.jsonHelper.toJson(joinReqResult).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    public JoinGroupReqResult getjoinReqResult() {
        return joinReqResult;
    }

    public void setJoinReqResult(JoinGroupReqResult joinReqResult) {
        this.joinReqResult = joinReqResult;
    }

    @Override
    public String toString() {
        // Serializes the whole message object, not just the result field.
        return CommonUtils.jsonHelper.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.jsonHelper.toJson(joinReqResult));
    }

    final public static Parcelable.Creator<JoinGroupRequestResultMessage> CREATOR = new Creator<JoinGroupRequestResultMessage>() {
        public JoinGroupRequestResultMessage createFromParcel(Parcel source) {
            return new JoinGroupRequestResultMessage(source);
        }

        public JoinGroupRequestResultMessage[] newArray(int size) {
            return new JoinGroupRequestResultMessage[size];
        }
    };
}
