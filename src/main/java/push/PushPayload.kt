package push

import android.os.Bundle

/** A push message as received: its id, where it came from, its extras and when it was sent. */
class PushPayload(
    val messageId: String,
    val origin: Origin,
    val extras: Bundle,
    val timestamp: Long
) {
    /** The channel a push arrived through. */
    enum class Origin { FCM, PUSH_AMP }
}
