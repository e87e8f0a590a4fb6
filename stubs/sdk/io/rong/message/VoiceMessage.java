// Stand-in for RongCloud IM SDK: built-in voice message content, JSON on the wire.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

@MessageTag(value = "IM:Voice", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends JsonMessage {
    public static final Creator<VoiceMessage> CREATOR = creator(VoiceMessage::new, VoiceMessage[]::new);

    public VoiceMessage(byte[] data) {
        super(data);
    }

    public Uri getUri() {
        return uri("uri");
    }
}
