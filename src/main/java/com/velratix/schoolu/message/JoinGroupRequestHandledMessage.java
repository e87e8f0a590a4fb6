/*
 * Carries one JoinGroupReqHandled record, which is decoded from UTF-8 JSON bytes and written back
 * as the same JSON. Parcel transfer reuses that JSON as a single string. The byte constructor and
 * encode are therefore mirror images, and so are the Parcel constructor and writeToParcel.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.JoinGroupReqHandled;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * message type: 群加入请求已处理
 */
@MessageTag(value = "XY:JoinGroupRequestHandledMsg", flag = 0)
public class JoinGroupRequestHandledMessage extends MessageContent {
    protected static final String TAG = JoinGroupRequestHandledMessage.class.getSimpleName();

    /**
     * Set by a constructor or by the setter, and read by encode, writeToParcel and the getter.
     */
    private JoinGroupReqHandled joinReqHandled;

    public JoinGroupRequestHandledMessage(Parcel in) {
        // Expects the single JSON string that writeToParcel writes.
        joinReqHandled = CommonUtils.jsonUtil.fromJson(in.readString(), JoinGroupReqHandled.class);
    }

    public JoinGroupRequestHandledMessage(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            // If the bytes do not parse into a record, this field keeps whatever jsonUtil returns,
            // possibly null.
            joinReqHandled = CommonUtils.jsonUtil.fromJson(json, JoinGroupReqHandled.class);
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
    }

    public byte[] encode() {
        byte[] bytes = null;
        try {
            // The wire bytes are the UTF-8 form of the JSON that the byte-array constructor
            // parses, so encoding and decoding round-trip through jsonUtil.
            bytes = CommonUtils.jsonUtil.toJson(joinReqHandled).getBytes("UTF-8");
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        return bytes;
    }

    public JoinGroupReqHandled getJoinReqHandled() {
        return joinReqHandled;
    }

    public void setJoinReqHandled(JoinGroupReqHandled joinReqHandled) {
        this.joinReqHandled = joinReqHandled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The same JSON as encode, kept as a String so no field-by-field Parcel layout has to be
        // maintained.
        dest.writeString(CommonUtils.jsonUtil.toJson(joinReqHandled));
    }

    @Override
    public String toString() {
        // Serializes the whole message object, not just joinReqHandled.
        return CommonUtils.jsonUtil.toJson(this);
    }

    public static final Creator<JoinGroupRequestHandledMessage> CREATOR = new Creator<JoinGroupRequestHandledMessage>() {

        @Override
        public JoinGroupRequestHandledMessage createFromParcel(Parcel source) {
            return new JoinGroupRequestHandledMessage(source);
        }

        @Override
        public JoinGroupRequestHandledMessage[] newArray(int size) {
            return new JoinGroupRequestHandledMessage[size];
        }
    };

}
