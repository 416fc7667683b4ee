// Stand-in for the chat SDK's com.beldetro.pro.models.GroupMember (no registry serves the SDK): a
// user in a group, with their scope there (participant, moderator, admin).
package com.beldetro.pro.models;

public class GroupMember extends User {
    private String scope;

    public GroupMember(String uid, String scope) {
        setUid(uid);
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
