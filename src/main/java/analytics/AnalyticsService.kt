package analytics

/** The analytics service an event worker reports to (stands in for Firebase Analytics' internal service): its log. */
class AnalyticsService(@JvmField val log: EventLogger) {

    companion object {
        /** Checks that the log has been created before it is written to. */
        @JvmStatic
        fun checkInitialized(log: EventLogger?) {
            checkNotNull(log) { "Component not created" }
        }
    }
}
