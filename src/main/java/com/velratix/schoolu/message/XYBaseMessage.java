/*
 * Base for plain-text custom messages. The byte[] constructor decodes the received bytes as UTF-8
 * into content, which subclasses and their providers read through getContent.
 * ServerBroadcastMessage and ServerCommandMessage extend this class and add only constructors and
 * CREATOR.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;

import com.velratix.schoolu.common.utils.CommonUtils;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

public abstract class XYBaseMessage<T> extends MessageContent {

    /**
     * Holds the text exactly as decoded; nothing in this class parses it.
     */
    private String content;

    public XYBaseMessage(Parcel parcel) {
    }


    public XYBaseMessage(byte[] data) {
        // StandardCharsets.UTF_8 avoids the checked exception that the charset-name form used by
        // the JSON message classes must catch.
        content = new String(data, StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public String toString() {
        // Serializes the whole message object, including content.
        return CommonUtils.jsonConverter.toJson(this);
    }
}
