// Stand-in: Firebase components' Deferred (com.google.firebase.inject.Deferred) under the name the app's merged code
// uses: a value that becomes available later; its handler is run with the provider once it is.
package inject

class DeferredValue {
    fun interface Handler {
        fun handle(provider: ValueProvider<Any?>)
    }
}
