// Stand-in for RongCloud IM SDK: built-in rich (text and picture) message content, JSON on the wire.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "IM:RichContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RichContentMessage extends JsonMessage {
    public static final Creator<RichContentMessage> CREATOR = creator(RichContentMessage::new, RichContentMessage[]::new);

    public RichContentMessage(byte[] data) {
        super(data);
    }

    public String getContent() {
        return get("content");
    }

    public String getExtra() {
        return get("extra");
    }
}
