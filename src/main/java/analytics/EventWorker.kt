package analytics

import android.os.Bundle

/**
 * The worker that logs analytics events (stands in for Firebase Analytics' internal worker): the
 * service it reports to, the scheduler it runs on, and the events it logged, in order.
 */
class EventWorker(@JvmField val service: AnalyticsService?, private val scheduler: EventScheduler) {

    private val events = ArrayList<Pair<String, Bundle?>>()

    fun scheduler(): EventScheduler = scheduler

    /** Records one event with its parameters. */
    @Synchronized
    fun record(name: String, params: Bundle?) {
        events.add(name to params)
    }

    /** The events logged so far. */
    @Synchronized
    fun loggedEvents(): List<Pair<String, Bundle?>> = ArrayList(events)
}
