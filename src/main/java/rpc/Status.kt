package rpc

/** A call's outcome (gRPC's Status): a [code] name, a description and an optional cause. */
class Status(@JvmField val code: String, @JvmField val description: String?, @JvmField val cause: Throwable? = null) {
    fun withCause(cause: Throwable?): Status = Status(code, description, cause)

    companion object {
        /** The auth token could not be fetched. */
        @JvmField
        val TOKEN_FAILURE = Status("UNAUTHENTICATED", "Failed to get auth token")
    }
}
