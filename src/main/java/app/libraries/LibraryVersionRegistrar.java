/*
 * Defers creating a LibraryVersion until i is called with a u_2. i obtains a Context from it and
 * asks the stored provider for the version string. A null name or a null provider result makes the
 * LibraryVersion constructor throw NullPointerException.
 */
package app.libraries;

import android.content.Context;

import ch.f_2;
import ch.u_2;

public final class LibraryVersionRegistrar implements f_2 {
    public final String libraryName;
    public final LibraryComponents.ContextNameProvider<Context> versionProvider;

    public LibraryVersionRegistrar(String str, LibraryComponents.ContextNameProvider<Context> contextNameProvider) {
        this.libraryName = str;
        this.versionProvider = contextNameProvider;
    }

    @Override // ch.f_2
    public Object i(u_2 container) {
        // The provider receives whatever Context container.e returns for Context.class. The
        // version string is therefore computed fresh on each call to i.
        Context context = container.e(Context.class);
        return new LibraryVersion(this.libraryName, this.versionProvider.resolveName(context));
    }
}
