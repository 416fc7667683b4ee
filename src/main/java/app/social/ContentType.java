/*
 * Content kinds with their wire keys; REQUOTE maps to "QUOTE", and RAISE_HAND uses a hyphen.
 */
package app.social;

public enum ContentType {
    POST("POST"),
    POLL("POLL"),
    COMMENT("COMMENT"),
    REQUOTE("QUOTE"),
    RAISE_HAND("RAISE-HAND");

    private final String key;

    ContentType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
