/*
 * Shared holder with a static instance slot and a set of library versions; LibraryVersionList
 * copies the set while synchronized on it.
 */
package app.libraries;

import java.util.HashSet;

public final class LibraryRegistry {
    public static volatile LibraryRegistry instance;
    public final HashSet<LibraryVersionInfo> libraries = new HashSet<>();
}
