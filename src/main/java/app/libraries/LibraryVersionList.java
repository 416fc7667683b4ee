/*
 * Produces a space-separated "name/version" string for a fixed set of libraries, computed once at
 * construction. describe then appends whatever versions the shared LibraryRegistry holds at call
 * time. For example, a set with a/1 and b/2, plus a registry holding c/3, describes as "a/1 b/2
 * c/3".
 */
package app.libraries;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryVersionList implements VersionDescriber {
    public final String versionList;
    public final LibraryRegistry registry;

    /**
     * This joins the entries as name/version separated by single spaces, with no trailing space.
     * An empty set yields an empty string, and the order follows the set's iterator.
     */
    public static String joinVersions(Set<LibraryVersionInfo> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersionInfo> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersionInfo next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public LibraryVersionList(Set<LibraryVersionInfo> set, LibraryRegistry libraryRegistry) {
        this.versionList = joinVersions(set);
        this.registry = libraryRegistry;
    }

    @Override // app.libraries.VersionDescriber
    public String describe() {
        LibraryRegistry libraryRegistry = this.registry;
        Set<LibraryVersionInfo> unmodifiableSet;
        synchronized (libraryRegistry.libraries) {
            // This copies the registry set while holding its lock, so the later join iterates a
            // private snapshot unaffected by concurrent changes. LinkedHashSet keeps the copied
            // order.
            unmodifiableSet = Collections.unmodifiableSet(new LinkedHashSet<>(libraryRegistry.libraries));
        }
        // When nothing is registered, the precomputed list is returned unchanged, which avoids a
        // trailing space.
        if (unmodifiableSet.isEmpty()) {
            return this.versionList;
        }
        Set<LibraryVersionInfo> registered;
        synchronized (libraryRegistry.libraries) {
            registered = unmodifiableSet;
        }
        return this.versionList + ' ' + joinVersions(registered);
    }
}
