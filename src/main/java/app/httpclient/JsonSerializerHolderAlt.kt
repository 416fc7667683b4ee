/*
 * Holds a Json built by JsonSerializerInitializerAlt on first access. The default lazy is
 * synchronized, so one instance is shared.
 */
package app.httpclient

internal object JsonSerializerHolderAlt {
    val jsonLazy =
        lazy(JsonSerializerInitializerAlt)
}
