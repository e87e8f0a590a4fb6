// Stand-in for RongCloud IM SDK: a conversation as a row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIConversation {
    private final Message latestMessage;
    private final String title;

    public UIConversation(Message latestMessage, String title) {
        this.latestMessage = latestMessage;
        this.title = title;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public String getTitle() {
        return title;
    }
}
