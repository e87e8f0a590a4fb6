/*
 * Rong IM message content whose whole payload is an email address string. encode and the
 * byte-array constructor pass the plain UTF-8 bytes with no JSON wrapping. writeToParcel, the
 * Parcel constructor and CREATOR pass the same string between Android components. getResult and
 * setResult read and write the email field.
 */
package com.velratix.schoolu.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * Stored locally and counted as unread, with the tag "XY:BindEmailMsg".
 */
@MessageTag(value = "XY:BindEmailMsg", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class BundleEmailMessage extends MessageContent {

    protected static final String TAG = BundleEmailMessage.class.getSimpleName();
    private String email;

    @Override
    public byte[] encode() {
        byte[] b = null;
        try {
            // The raw address itself is the payload, so receivers must decode it as UTF-8 text,
            // not as JSON.
            b = email.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }

    public BundleEmailMessage(byte[] b){
        try {
            email =  new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public BundleEmailMessage(Parcel in){
        // Must mirror writeToParcel, which writes this single string.
        email = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
    }


    public static final Parcelable.Creator<BundleEmailMessage> CREATOR = new Parcelable.Creator<BundleEmailMessage>() {

        @Override
        public BundleEmailMessage createFromParcel(Parcel source) {
            return new BundleEmailMessage(source);
        }

        @Override
        public BundleEmailMessage[] newArray(int size) {
            return new BundleEmailMessage[size];
        }
    };

    /**
     * Returns the email, despite the accessor name.
     */
    public String getResult() {
        return email;
    }

    public void setResult(String email) {
        this.email = email;
    }

}
