// Stand-in: gRPC's call credentials (io.grpc.CallCredentials; gRPC is not in the pom) under the name the app's
// merged code uses; only the member it calls: the applier a credential hands its headers to.
package rpc

class Credentials {
    fun interface MetadataApplier {
        fun apply(headers: Headers)
    }
}
