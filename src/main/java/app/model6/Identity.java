/*
 * Gson model holding a username and a display name; only getters are exposed, so the values come
 * solely from deserialization.
 */
package app.model6;

import com.google.gson.annotations.SerializedName;

public final class Identity {

    @SerializedName("username")
    private String username;
    
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

}
