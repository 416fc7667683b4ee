package strings;

/** Builds the text keys of indexed entries, such as the poll option keys "0", "1", ... */
public final class BuilderFinisher {
    private BuilderFinisher() {
    }

    public static String buildKey(String prefix, int index) {
        return prefix + index;
    }
}
