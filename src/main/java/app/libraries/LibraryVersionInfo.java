package app.libraries;

/**
 * Firebase's LibraryVersion (the name and version of a library, for the user agent), as the app's
 * merged code names it.
 */
public abstract class LibraryVersionInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
