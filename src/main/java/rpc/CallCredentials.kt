package rpc

/** Adds credentials to a call's headers (gRPC's CallCredentials). */
object CallCredentials {
    /** Takes the headers to send, or the reason the call must fail. */
    interface MetadataApplier {
        fun apply(headers: Metadata)

        fun fail(status: Status)
    }
}
