package com.jalrivan.app.api.login;

import com.google.gson.annotations.SerializedName;

/**
 * A user found by the user search (mention suggestions): name, username and bio. selected is the
 * local check-box state of the mention list and is not sent by the server.
 */
public class UserProfile {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("bio")
    private String bio;
    public transient boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBio() {
        return bio;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
