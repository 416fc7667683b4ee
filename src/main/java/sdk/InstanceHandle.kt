package sdk

/** One SDK instance (MoEngage's SdkInstance): its app identity and its logger. */
class InstanceHandle(@JvmField val identity: Identity, @JvmField val logger: SdkLogger) {
    /** The app the instance serves. */
    class Identity(@JvmField val appId: String)
}
