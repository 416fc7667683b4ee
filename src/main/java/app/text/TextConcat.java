package app.text;

/** Joins a fixed prefix to a value, e.g. "@" and a username for the handle line of a user row. */
public final class TextConcat {

    private TextConcat() {
    }

    public static String withPrefix(String prefix, String text) {
        return prefix + text;
    }
}
