// Stand-in: Google Analytics for Firebase's internal stored settings under the name the app's merged code uses;
// only the members it uses.
package measurement;

public final class AppSettings {
    /** The id the stored settings belong to. */
    public String currentId;
    /** Whether measurement is on, or null while not set. */
    public Boolean measurementEnabled;

    /** Drops the stored settings (the id stays). */
    public void clear() {
        measurementEnabled = null;
    }
}
