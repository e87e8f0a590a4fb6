// Stand-in for RongCloud IM SDK: built-in contact notice content, JSON on the wire.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "IM:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends JsonMessage {
    public static final Creator<ContactNotificationMessage> CREATOR = creator(ContactNotificationMessage::new, ContactNotificationMessage[]::new);

    public ContactNotificationMessage(byte[] data) {
        super(data);
    }

    public String getExtra() {
        return get("extra");
    }
}
