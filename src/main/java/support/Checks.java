package support;

/** Argument checks of the hand-written component code (as Dagger's Preconditions). */
public final class Checks {
    private Checks() {
    }

    /** Returns the reference, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
