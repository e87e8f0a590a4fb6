// Stand-in for RongCloud IM SDK: built-in text message content, JSON on the wire.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "IM:Text", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends JsonMessage {
    public static final Creator<TextMessage> CREATOR = creator(TextMessage::new, TextMessage[]::new);

    public TextMessage(byte[] data) {
        super(data);
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage("{}".getBytes());
        message.json.addProperty("content", text);
        return message;
    }

    public String getContent() {
        return get("content");
    }
}
