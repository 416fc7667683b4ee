package app.eventlistener

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException

/**
 * Forwards snapshot events to [delegate] until it is [muted] (Firestore's AsyncEventListener):
 * once muted, events are dropped.
 */
class ForwardingEventListener(@JvmField val delegate: EventListener<Any?>) : EventListener<Any?> {
    @JvmField @Volatile var muted = false

    fun mute() {
        muted = true
    }

    override fun onEvent(value: Any?, error: FirebaseFirestoreException?) {
        if (!muted) delegate.onEvent(value, error)
    }
}
