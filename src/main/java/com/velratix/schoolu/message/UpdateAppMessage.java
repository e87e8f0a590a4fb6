/*
 * Carries an app upgrade configuration, an UpgConifg, as a custom message with the tag
 * XY:UpdateAppMessage and flag NONE. The config travels as JSON. encode makes UTF-8 bytes and the
 * byte[] constructor parses them. writeToParcel and the Parcel constructor pass the same JSON
 * string through parcels for CREATOR. Readers take the parsed config through getConfig.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.upg.UpgConifg;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 升级APP消息
 */
@MessageTag(value = "XY:UpdateAppMessage", flag = MessageTag.NONE)
public class UpdateAppMessage extends MessageContent {

    protected static final String TAG = UpdateAppMessage.class.getSimpleName();

    /**
     * The whole payload; it stays null if decoding the bytes throws.
     */
    private UpgConifg config;

    public UpdateAppMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            config = CommonUtils.jsonConverter.fromJson(jsonStr, UpgConifg.class);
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
            String jsonStr = CommonUtils.jsonConverter.toJson(config);
            data = jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single JSON string that the Parcel constructor reads back.
        dest.writeString(CommonUtils.jsonConverter.toJson(config));
    }

    public static final Parcelable.Creator<UpdateAppMessage> CREATOR = new Parcelable.Creator<UpdateAppMessage>() {
        @Override
        public UpdateAppMessage createFromParcel(Parcel source) {
            // Resolves to the Parcel constructor declared below, not the byte[] one.
            return new UpdateAppMessage(source);
        }

        @Override
        public UpdateAppMessage[] newArray(int size) {
            return new UpdateAppMessage[size];
        }
    };

    /**
     * Reads exactly one string, matching writeToParcel.
     */
    public UpdateAppMessage(Parcel in) {
        config = CommonUtils.jsonConverter.fromJson(in.readString(), UpgConifg.class);
    }

    public UpgConifg getConfig() {
        return config;
    }

    public void setConfig(UpgConifg config) {
        this.config = config;
    }

    @Override
    public String toString() {
        // Serializes the message object itself, including TAG only if the converter includes
        // static fields.
        return CommonUtils.jsonConverter.toJson(this);
    }
}
