// Stand-in: Google Play services' Preconditions under the name the app's merged code uses; hands the checks to
// Guava's Preconditions. Only the members it calls.
package checks;

import com.google.common.base.Preconditions;

public final class Checks {
    private Checks() {
    }

    /** Throws IllegalArgumentException when {@code expression} is false. */
    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    /** Returns the reference, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
