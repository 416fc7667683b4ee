/*
 * Post filters with their keys; most keys equal the constant name, but WILD_CARD and STARRED use
 * lowercase snake-case keys.
 */
package app.social;

public enum PostFilterType {
    LIKE("LIKE"),
    DISLIKE("DISLIKE"),
    POLL("POLL"),
    CIRCULATE("CIRCULATE"),
    WILD_CARD("wildcard_post"),
    STARRED("starred_post");

    private final String key;

    PostFilterType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
