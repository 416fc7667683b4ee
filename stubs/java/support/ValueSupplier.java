// Stand-in: Google Analytics for Firebase's internal flag value supplier under the name the app's merged code uses.
package support;

public interface ValueSupplier {
    /** The current value. */
    Object provide();
}
