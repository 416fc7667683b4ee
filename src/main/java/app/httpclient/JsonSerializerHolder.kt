/*
 * Holds a Json built by JsonSerializerInitializer on first access. The default lazy is
 * synchronized, so one instance is shared.
 */
package app.httpclient

internal object JsonSerializerHolder {
    val jsonLazy =
        lazy(JsonSerializerInitializer)
}
