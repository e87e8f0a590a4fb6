// Stand-in for RongCloud IM SDK: built-in image message content, JSON on the wire.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

@MessageTag(value = "IM:Image", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends JsonMessage {
    public static final Creator<ImageMessage> CREATOR = creator(ImageMessage::new, ImageMessage[]::new);

    public ImageMessage(byte[] data) {
        super(data);
    }

    public Uri getLocalUri() {
        return uri("localUri");
    }

    public Uri getRemoteUri() {
        return uri("remoteUri");
    }
}
