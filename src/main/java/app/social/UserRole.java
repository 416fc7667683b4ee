/*
 * Roles a user can hold, each with a lowercase key; WILDCARD is one word here, unlike
 * ExitType.WILD_CARD.
 */
package app.social;

public enum UserRole {
    OWNER("owner"),
    MODERATOR("moderator"),
    PANELIST("panelist"),
    WILDCARD("wildcard"),
    AUDIENCE("audience"),
    ANONYMOUS("anonymous");

    private final String key;

    UserRole(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
