// Stand-in: gRPC's call metadata (io.grpc.Metadata; gRPC is not in the pom) under the name the app's merged code
// uses: the call's header values, kept in order.
package rpc

class Headers {
    private val values = LinkedHashMap<String, String>()

    fun put(key: String, value: String) {
        values[key] = value
    }

    fun get(key: String): String? = values[key]
}
