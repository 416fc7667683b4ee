package app.playback

/** A set of playback listeners that events are sent to one by one. */
class ListenerCollection private constructor() {
    /** Calls one listener for the current event. */
    fun interface Event {
        fun invoke(listener: Any?)
    }
}
