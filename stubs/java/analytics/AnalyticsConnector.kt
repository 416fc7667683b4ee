// Stand-in: Firebase's AnalyticsConnector as Crashlytics' merged code calls it (registerListener for an origin);
// the pom's firebase-measurement-connector names the same call registerAnalyticsConnectorListener.
package analytics

interface AnalyticsConnector {
    /** Told of analytics events of the origin it was registered for. */
    interface Listener

    /** Returned for a registered listener. */
    interface Handle

    /** Registers [listener] for [origin]; null when a listener is already registered for it. */
    fun registerListener(origin: String, listener: Listener): Handle?
}
