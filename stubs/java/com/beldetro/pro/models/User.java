// Stand-in for the chat SDK's com.beldetro.pro.models.User (no registry serves the SDK): a chat
// user as the SDK keeps it in memory.
package com.beldetro.pro.models;

import org.json.JSONObject;

public class User implements AppEntity {
    private String uid;
    private String name;
    private String avatar;
    private String status;
    private JSONObject metadata = new JSONObject();

    public User() {
    }

    public User(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    public void setMetadata(JSONObject metadata) {
        this.metadata = metadata;
    }
}
