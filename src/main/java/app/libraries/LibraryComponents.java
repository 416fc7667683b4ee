/*
 * Builds c_2 components that provide a LibraryVersionInfo. versionComponent fixes the name and
 * version up front in a LibraryVersion, which throws if either is null. contextualVersionComponent
 * instead hands LibraryVersionRegistrar the name and a provider, so the version string is resolved
 * later from a Context.
 */
package app.libraries;

import android.content.Context;

import ch.a_2;
import ch.c_2;
import ch.l_2;

public final class LibraryComponents {

    public interface ContextNameProvider<T> {
        String resolveName(Context context);
    }

    public static c_2<?> versionComponent(String str, String str2) {
        LibraryVersion libraryVersion = new LibraryVersion(str, str2);
        c_2.a_2 builder = c_2.a(LibraryVersionInfo.class);
        builder.d = 1;
        builder.e = new a_2(libraryVersion);
        return builder.b();
    }

    /**
     * Unlike versionComponent, this adds an l_2 naming Context.class. The version string is not
     * known until LibraryVersionRegistrar.i runs.
     */
    public static c_2<?> contextualVersionComponent(String str, ContextNameProvider<Context> contextNameProvider) {
        c_2.a_2 builder = c_2.a(LibraryVersionInfo.class);
        builder.d = 1;
        builder.a(new l_2(1, 0, Context.class));
        builder.e = new LibraryVersionRegistrar(str, contextNameProvider);
        return builder.b();
    }
}
