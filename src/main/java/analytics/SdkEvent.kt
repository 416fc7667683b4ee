package analytics

/** One analytics event the SDK tracks: its [name] and attributes. */
class SdkEvent(@JvmField val name: String, @JvmField val attributes: Map<String, Any?> = emptyMap())
