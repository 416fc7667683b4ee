/*
 * Immutable name and version pair with value semantics. equals accepts any LibraryVersionInfo with
 * equal name and version, so it is not tied to this class. hashCode mixes both strings, which lets
 * instances deduplicate in HashSet-based sets such as LibraryRegistry.libraries.
 */
package app.libraries;

public final class LibraryVersion extends LibraryVersionInfo {
    public final String libraryName;
    public final String version;

    /**
     * Both arguments are required: a null name or version throws NullPointerException with a
     * message naming the field, before the object can exist.
     */
    public LibraryVersion(String str, String str2) {
        if (str == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = str;
        if (str2 == null) {
            throw new NullPointerException("Null version");
        }
        this.version = str2;
    }

    @Override // app.libraries.LibraryVersionInfo
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override // app.libraries.LibraryVersionInfo
    public String getVersion() {
        return this.version;
    }

    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersionInfo) {
            LibraryVersionInfo libraryVersionInfo = (LibraryVersionInfo) obj;
            return this.libraryName.equals(libraryVersionInfo.getLibraryName()) && this.version.equals(libraryVersionInfo.getVersion());
        }
        return false;
    }

    public int hashCode() {
        // This combines the two string hashes with the constant 1000003. Equal name and version
        // always give the same hash, which matches equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }
}
