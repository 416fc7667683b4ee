// Stand-in for the chat SDK's com.beldetro.pro.models.Group (no registry serves the SDK): a chat
// group as the SDK keeps it in memory.
package com.beldetro.pro.models;

public class Group implements AppEntity {
    private String guid;
    private String name;
    private String description;
    private String groupType;
    private String owner;
    private String icon;
    private int membersCount;

    public Group() {
    }

    public Group(String guid, String name, String groupType) {
        this.guid = guid;
        this.name = name;
        this.groupType = groupType;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }
}
