/*
 * Gson-mapped record of one user in an invite list. It is keyed by "_id", "user_id", "name" and
 * "username", plus the two boolean flags "following" and "followers".
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public final class InviteEntry {
    @SerializedName("_id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("following")
    private Boolean following;
    @SerializedName("followers")
    private Boolean followers;

    /**
     * Gson runs this no-argument constructor before filling fields. Keys missing from the JSON
     * therefore keep these empty strings and false. An explicit JSON null still overwrites a field
     * with null.
     */
    public InviteEntry() {
        this.id = "";
        this.userId = "";
        this.name = "";
        this.username = "";
        this.following = false;
        this.followers = false;
    }

    /**
     * Boxed Boolean that can be null after setFollowers(null) or a JSON null, so unboxing it in a
     * condition can throw NullPointerException.
     */
    public Boolean getFollowers() {
        return this.followers;
    }

    public Boolean getFollowing() {
        return this.following;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setFollowers(Boolean followers) {
        this.followers = followers;
    }

    public void setFollowing(Boolean following) {
        this.following = following;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
