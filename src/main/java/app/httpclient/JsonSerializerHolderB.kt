/*
 * Holds a Json built by JsonSerializerInitializerB on first access. The default lazy is
 * synchronized, so one instance is shared.
 */
package app.httpclient

internal object JsonSerializerHolderB {
    val jsonLazy =
        lazy(JsonSerializerInitializerB)
}
