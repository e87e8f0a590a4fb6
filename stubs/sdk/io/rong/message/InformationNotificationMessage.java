// Stand-in for RongCloud IM SDK: built-in information notice content, JSON on the wire.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "IM:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends JsonMessage {
    public static final Creator<InformationNotificationMessage> CREATOR = creator(InformationNotificationMessage::new, InformationNotificationMessage[]::new);

    public InformationNotificationMessage(byte[] data) {
        super(data);
    }

    public String getMessage() {
        return get("message");
    }
}
