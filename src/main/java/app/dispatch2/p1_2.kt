package app.dispatch2

import gb.x_2

/** An analytics event for one listener, picked by [kind]: 11 tells it the player was released at [eventTime]. */
class p1_2(private val eventTime: x_2.EventTime, private val kind: Int) : x_2.Event {
    override fun invoke(listener: Any?) {
        when (kind) {
            11 -> (listener as x_2.Listener).onPlayerReleased(eventTime)
        }
    }
}
