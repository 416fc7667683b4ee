package rpc

/** The headers sent with a call (gRPC's Metadata), by key. */
class Metadata {
    private val values = LinkedHashMap<String, String>()

    fun put(key: String, value: String) {
        values[key] = value
    }

    operator fun get(key: String): String? = values[key]
}
