/*
 * Holds a GroupMemberReduce decoded from UTF-8 JSON, together with the user id copied out of it.
 * Only that id goes on the wire and into a Parcel. A message rebuilt from either path therefore
 * keeps memberId and nothing else.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.GroupMemberReduce;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * message type: 群员减少
 */
@MessageTag(value = "XY:GroupMemberReducedMsg", flag = 0)
public class GroupMemberReducedMessage extends MessageContent {
    protected static final String TAG = GroupMemberReducedMessage.class.getSimpleName();

    /**
     * Set only by the byte-array constructor. It stays null after a Parcel round trip, because
     * writeToParcel stores nothing but memberId.
     */
    private GroupMemberReduce groupMemberReduce;
    private Long memberId;

    public GroupMemberReducedMessage(Parcel in) {
        // Reads the single long that writeToParcel writes; groupMemberReduce is left null here.
        memberId = in.readLong();
    }

    public GroupMemberReducedMessage(byte[] data) {
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // reached for this name.
            String json = new String(data, "UTF-8");
            groupMemberReduce = CommonUtils.jsonUtil.fromJson(json, GroupMemberReduce.class);
            // If the parse yields null, memberId stays null as well.
            if (null != groupMemberReduce) {
                memberId = groupMemberReduce.getUserId();
            }
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
    }

    public byte[] encode() {
        byte[] bytes = null;
        try {
            // Sends the id as decimal text, so 42 becomes the bytes of "42". String concatenation
            // turns a null id into "null".
            bytes = (memberId + "").getBytes("UTF-8");
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        return bytes;
    }

    public GroupMemberReduce getGroupMemberReduce () {
        return this.groupMemberReduce;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes memberId, so it must be non-null before the message is parceled.
        dest.writeLong(memberId);
    }

    @Override
    public String toString() {
        return CommonUtils.jsonUtil.toJson(this);
    }

    public static final Creator<GroupMemberReducedMessage> CREATOR = new Creator<GroupMemberReducedMessage>() {

        @Override
        public GroupMemberReducedMessage createFromParcel(Parcel source) {
            return new GroupMemberReducedMessage(source);
        }

        @Override
        public GroupMemberReducedMessage[] newArray(int size) {
            return new GroupMemberReducedMessage[size];
        }
    };

}
