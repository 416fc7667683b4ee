// Stand-in: Google Tag Manager's internal string helper under the name the app's merged code uses; only the
// member it calls.
package text;

public final class StringHelper {
    private StringHelper() {
    }

    /** Appends {@code first} and {@code second} to {@code builder} and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
