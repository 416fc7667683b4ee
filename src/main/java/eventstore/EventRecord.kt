package eventstore

/** One event as it is stored (datatransport's EventInternal). */
class EventRecord(
    @JvmField val transportName: String,
    @JvmField val timestampMs: Long,
    @JvmField val uptimeMs: Long,
    @JvmField val payloadEncoding: String?,
    @JvmField val payload: ByteArray,
    @JvmField val code: Int?,
    @JvmField val metadata: Map<String, String>
) {
    fun toBuilder(): Builder = Builder(this)

    /** A copy of an event with more metadata. */
    class Builder(private val source: EventRecord) {
        private val metadata = LinkedHashMap(source.metadata)

        fun putMetadata(key: String, value: String): Builder = apply { metadata[key] = value }

        fun build(): EventRecord = with(source) {
            EventRecord(transportName, timestampMs, uptimeMs, payloadEncoding, payload, code, this@Builder.metadata)
        }
    }
}
