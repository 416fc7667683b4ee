/*
 * Immutable holder of a picked user's uid, name, avatar and user type; the four fields are final,
 * set only in the constructor, and nulls are stored as given.
 */
package com.beldetro.pro.uikit.models;

/**
 * A user picked for a new group: what the selected-members row shows.
 */
public class GroupAddedUsers {
    private final String uid;
    private final String name;
    private final String avatar;
    private final String usertype;

    public GroupAddedUsers(String uid, String name, String avatar, String usertype) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.usertype = usertype;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsertype() {
        return usertype;
    }
}
