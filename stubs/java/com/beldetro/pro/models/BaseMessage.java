// Stand-in for the chat SDK's com.beldetro.pro.models.BaseMessage (no registry serves the SDK): a
// chat message as the SDK keeps it in memory: who sent it to whom, its type and category, when.
package com.beldetro.pro.models;

import org.json.JSONObject;

public class BaseMessage {
    private int id;
    private User sender;
    private AppEntity receiver;
    private String receiverUid;
    private String receiverType;
    private String type;
    private String category;
    private long sentAt;
    private int parentMessageId;
    private JSONObject metadata;

    public BaseMessage() {
    }

    public BaseMessage(String receiverUid, String type, String receiverType) {
        this.receiverUid = receiverUid;
        this.type = type;
        this.receiverType = receiverType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public AppEntity getReceiver() {
        return receiver;
    }

    public void setReceiver(AppEntity receiver) {
        this.receiver = receiver;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getSentAt() {
        return sentAt;
    }

    public void setSentAt(long sentAt) {
        this.sentAt = sentAt;
    }

    public int getParentMessageId() {
        return parentMessageId;
    }

    public void setParentMessageId(int parentMessageId) {
        this.parentMessageId = parentMessageId;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    public void setMetadata(JSONObject metadata) {
        this.metadata = metadata;
    }
}
