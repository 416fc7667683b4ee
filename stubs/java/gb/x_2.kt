// Stand-in: ExoPlayer's analytics collector (DefaultAnalyticsCollector) under its shrunk name (package `gb`), as the
// app's merged code calls it; only the members it calls: the current event time ([L]), sending an event to the
// listeners ([Q]) and the listener set it releases ([o]).
package gb

class x_2 {
    /** When an event happened, in elapsed real time. */
    class EventTime(@JvmField val realtimeMs: Long)

    fun interface Event {
        fun invoke(listener: Any?)
    }

    /** An analytics listener, as far as the merged code tells it events. */
    fun interface Listener {
        fun onPlayerReleased(eventTime: EventTime)
    }

    /** The collector's listeners; [d] releases them. */
    class Listeners {
        private val listeners = ArrayList<Any?>()

        fun add(listener: Any?) {
            listeners.add(listener)
        }

        fun send(event: Event) {
            listeners.forEach { event.invoke(it) }
        }

        fun d() {
            listeners.clear()
        }
    }

    @JvmField val o = Listeners()

    private val sent = HashMap<Int, EventTime>()

    /** The event time of each event flag sent so far (the events' times an iteration hands its listeners). */
    @JvmField val m = android.util.SparseArray<EventTime>()

    fun L(): EventTime = EventTime(android.os.SystemClock.elapsedRealtime())

    /** Records [eventTime] for [eventFlag] and sends [event] to every listener. */
    fun Q(eventTime: EventTime, eventFlag: Int, event: Event) {
        sent[eventFlag] = eventTime
        m.put(eventFlag, eventTime)
        o.send(event)
    }
}
