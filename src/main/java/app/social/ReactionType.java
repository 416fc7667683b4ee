/*
 * Reaction kinds with string keys; UNDEFINED carries the literal text "NULL", not a null
 * reference.
 */
package app.social;

public enum ReactionType {

    LIKE("LIKE"),
    DISLIKE("DISLIKE"),
    UNDEFINED("NULL");

    private final String key;

    ReactionType(String data) {
        key = data;
    }

    public String getKey() {
        return key;
    }
}
