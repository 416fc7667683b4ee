// Stand-in: ExoPlayer's listener set (util.ListenerSet) event types under the name the app's merged code uses;
// only the members the code implements.
package playback

class ListenerGroup {
    /** An event delivered to one listener. */
    fun interface Event<T> {
        fun invoke(listenerObject: T)
    }

    /** Run for each listener once an iteration of events is finished, with the flags of the events sent. */
    fun interface FinishedEvent<T> {
        fun onPlayerEvent(listenerObject: T, flags: Flags?)
    }
}
