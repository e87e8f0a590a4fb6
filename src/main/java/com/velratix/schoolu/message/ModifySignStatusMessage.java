/*
 * IM message content that is stored and counted, carrying an UpdateSignStatusNotication as UTF-8
 * JSON through CommonUtils.json. The byte-array constructor and encode convert between the wire
 * bytes and the request. The Parcel constructor, CREATOR and writeToParcel carry the same JSON as
 * a single string.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.UpdateSignStatusNotication;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The tag value is the type name under which the IM library sends and receives this content. The
 * flags make it persisted and counted.
 */
@MessageTag(value = "XY:ModifyCourseSignStatusMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ModifySignStatusMessage extends MessageContent {

    private UpdateSignStatusNotication request;

    public UpdateSignStatusNotication getRequest() {
        return request;
    }

    public void setRequest(UpdateSignStatusNotication request) {
        this.request = request;
    }

    /**
     * If UTF-8 is unsupported, the exception is printed and request stays null. The provider then
     * shows its expired text.
     */
    public ModifySignStatusMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            request = CommonUtils.json.fromJson(jsonStr, UpdateSignStatusNotication.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public ModifySignStatusMessage(Parcel p) {
        request = CommonUtils.json.fromJson(p.readString(), UpdateSignStatusNotication.class);
    }

    /**
     * Returns null only when UTF-8 encoding throws. Otherwise it returns the request's JSON bytes.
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

    public static final Parcelable.Creator<ModifySignStatusMessage> CREATOR = new Parcelable.Creator<ModifySignStatusMessage>() {
        public ModifySignStatusMessage createFromParcel(Parcel source) {
            return new ModifySignStatusMessage(source);
        }

        public ModifySignStatusMessage[] newArray(int size) {
            return new ModifySignStatusMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, matching the single readString in the Parcel constructor.
        dest.writeString(CommonUtils.json.toJson(request));
    }

    @Override
    public String toString() {
        // Serializes the whole message object, not just the request.
        return CommonUtils.json.toJson(this);
    }
}
