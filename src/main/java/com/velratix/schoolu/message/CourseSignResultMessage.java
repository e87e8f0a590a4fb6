/*
 * Carries one CourseSignResult as the payload of the custom message type tagged
 * "XY:CourseSignResultMsg". The payload is always JSON. encode and the byte[] constructor move it
 * as UTF-8 bytes, and writeToParcel and the Parcel constructor move it as a single parcel string.
 * Each writer and its matching reader must stay in step, because the parcel holds nothing but that
 * one string.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.push.CourseSignResult;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "XY:CourseSignResultMsg", flag = 3)
public class CourseSignResultMessage extends MessageContent {
    protected static final String TAG = CourseSignResultMessage.class.getSimpleName();

    /**
     * The only state. It stays null if the byte[] constructor hits the encoding exception.
     */
    private CourseSignResult result;

    /**
     * Decodes the bytes as UTF-8 and parses the JSON into result. If the charset lookup throws,
     * the trace is printed and result stays null.
     */
    public CourseSignResultMessage(byte[] data) {
        try {
            result = CommonUtils.JsonUtils.fromJson(new String(data, "UTF-8"), CourseSignResult.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parcelable factory that delegates to the Parcel constructor, so parcel decoding lives in one
     * place.
     */
    public static final Parcelable.Creator<CourseSignResultMessage> CREATOR = new Parcelable.Creator<CourseSignResultMessage>() {

        @Override
        public CourseSignResultMessage createFromParcel(Parcel source) {
            return new CourseSignResultMessage(source);
        }

        @Override
        public CourseSignResultMessage[] newArray(int size) {
            return new CourseSignResultMessage[size];
        }
    };

    /**
     * Reads exactly the one string that writeToParcel writes.
     */
    public CourseSignResultMessage(Parcel parcel) {
        result = CommonUtils.JsonUtils.fromJson(parcel.readString(), CourseSignResult.class);
    }

    /**
     * 消息中存放转化为Json格式
     */
    public byte[] encode() {
        // Returns the JSON as UTF-8 bytes. It returns null only when getBytes throws for the
        // charset.
        String jsonStr = null;
        try {
            jsonStr = CommonUtils.JsonUtils.toJson(result);
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CommonUtils.JsonUtils.toJson(result));
    }

    public CourseSignResult getResult() {
        return result;
    }

    public void setResult(CourseSignResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Passes the whole message object, not only result, to the JSON helper.
        return CommonUtils.JsonUtils.toJson(this);
    }
}
