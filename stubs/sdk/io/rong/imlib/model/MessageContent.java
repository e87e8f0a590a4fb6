// Stand-in for RongCloud IM SDK: base of every message content (encoded for the wire, Parcelable for intents).
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
