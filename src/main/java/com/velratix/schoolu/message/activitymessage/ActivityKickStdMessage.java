/*
 * Chat message content carrying one ActivityEdit payload in JSON form. encode and the byte-array
 * constructor turn the payload into UTF-8 bytes and back. writeToParcel and the Parcel
 * constructor, used through CREATOR, move the same JSON as a single string.
 */
package com.velratix.schoolu.message.activitymessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.ActivityEdit;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(flag = 3, value = "XY:ActivityKickStdMessage")
public class ActivityKickStdMessage extends MessageContent {
    private ActivityEdit request;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.jsonHelper.toJson(this.request));
    }

    public ActivityKickStdMessage(byte[] data) {

        try {
            // Every Java platform must support UTF-8, so the catch is not hit in practice; if it
            // were, request would remain null and the row would show empty.
            String jsonStr = new String(data, "UTF-8");

            this.request = CommonUtils.jsonHelper.fromJson(jsonStr, ActivityEdit.class);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            return CommonUtils.jsonHelper.toJson(request).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

    }

    public ActivityKickStdMessage(Parcel in) {
        // Must read exactly what writeToParcel wrote: one JSON string and nothing else.
        this.request = CommonUtils.jsonHelper.fromJson(in.readString(), ActivityEdit.class);
    }

    public static final Parcelable.Creator<ActivityKickStdMessage> CREATOR = new ActivityKickStdMessageCreator();

    public ActivityEdit getRequest() {
        return request;
    }

}
