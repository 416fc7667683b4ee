package events

/** A received push, as stored for the inbox: campaign id, origin, times and the extras as JSON text. */
data class PushEvent(
    val campaignId: String,
    val origin: String,
    val receivedTime: Long,
    val ts: Long,
    val extras: String
)
