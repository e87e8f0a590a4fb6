// Stand-in for RongCloud IM SDK: conversation kinds.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE, GROUP, CUSTOMER_SERVICE }
}
