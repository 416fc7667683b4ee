// Stand-in: ExoPlayer's ListenerSet (util, internal) event type under the name the app's merged code uses; only the
// member the code implements: an event delivered to one listener.
package listeners

class ListenerList {
    fun interface Event {
        fun invoke(o: Any?)
    }
}
