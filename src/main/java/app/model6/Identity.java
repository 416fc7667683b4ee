package app.model6;

import app.annotations.JsonKey;

/**
 * Has getters only, no setters or constructor arguments; each field is tied to the JsonKey name
 * above it.
 */
public final class Identity {

    @JsonKey("username")
    private String username;
    
    @JsonKey("name")
    private String name;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

}
