/*
 * Wraps one JoinGroupReq record, read from UTF-8 JSON bytes and written back as JSON. Parcel
 * transfer stores that same JSON as one string. Both paths depend on CommonUtils.jsonUtil for
 * parsing and for output.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.JoinGroupReq;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * message type: 群加入请求
 */
@MessageTag(value = "XY:JoinGroupRequestMsg", flag = 3)
public class JoinGroupRequestMessage extends MessageContent{
    protected static final String TAG = JoinGroupRequestMessage.class.getSimpleName();

    /**
     * The only state this message carries. It comes from the wire bytes, from a Parcel or from the
     * setter.
     */
    private JoinGroupReq joinReq;

    public JoinGroupRequestMessage(Parcel in) {
        // Reads the one string that writeToParcel writes.
        joinReq = CommonUtils.jsonUtil.fromJson(in.readString(), JoinGroupReq.class);
    }

    public JoinGroupRequestMessage(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            // The record is parsed straight from the wire JSON, with no checks on its fields.
            joinReq = CommonUtils.jsonUtil.fromJson(json, JoinGroupReq.class);
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
    }

    public byte[] encode() {
        byte[] bytes = null;
        try {
            // Produces the UTF-8 bytes of the JSON that the byte-array constructor expects.
            bytes = CommonUtils.jsonUtil.toJson(joinReq).getBytes("UTF-8");
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        return bytes;
    }

    public JoinGroupReq getJoinReq() {
        return joinReq;
    }

    public void setJoinReq(JoinGroupReq joinReq) {
        this.joinReq = joinReq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same JSON as encode, stored as one String.
        dest.writeString(CommonUtils.jsonUtil.toJson(joinReq));
    }

    @Override
    public String toString() {
        return CommonUtils.jsonUtil.toJson(this);
    }

    public static final Creator<JoinGroupRequestMessage> CREATOR = new Creator<JoinGroupRequestMessage>() {

        @Override
        public JoinGroupRequestMessage createFromParcel(Parcel source) {
            return new JoinGroupRequestMessage(source);
        }

        @Override
        public JoinGroupRequestMessage[] newArray(int size) {
            return new JoinGroupRequestMessage[size];
        }
    };

}
