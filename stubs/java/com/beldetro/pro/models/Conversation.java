// Stand-in for the chat SDK's com.beldetro.pro.models.Conversation (no registry serves the SDK): a
// one-to-one or group conversation with its last message and unread count.
package com.beldetro.pro.models;

public class Conversation {
    private final String conversationId;
    private final String conversationType;
    private final AppEntity conversationWith;
    private BaseMessage lastMessage;
    private int unreadMessageCount;

    public Conversation(String conversationId, String conversationType, AppEntity conversationWith) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.conversationWith = conversationWith;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getConversationType() {
        return conversationType;
    }

    public AppEntity getConversationWith() {
        return conversationWith;
    }

    public BaseMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(BaseMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
