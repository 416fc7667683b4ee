// Stand-in: Firebase components' Provider (com.google.firebase.inject.Provider) under the name the app's merged
// code uses: supplies a value that may be built lazily.
package inject;

public interface ValueProvider<T> {
    T get();
}
