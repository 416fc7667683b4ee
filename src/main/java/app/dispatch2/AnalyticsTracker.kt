package app.dispatch2

import app.util3.AppHelper
import com.jalrivan.app.utils.BitmapSslUtils
import events.AnalyticsEvent
import javax.net.ssl.SSLSocketFactory
import org.greenrobot.eventbus.EventBus

/**
 * Shared helpers of the app's screens: building a round-table API service over the app's TLS
 * settings, and telling the players on the event bus what happened (e.g. "Stop Media").
 */
object AnalyticsTracker {

    /**
     * Builds [serviceClass] on the round-table API client of [helper], with the given socket
     * factory and the app's trust manager.
     */
    @JvmStatic
    fun <T> createService(helper: AppHelper?, sslSocketFactory: SSLSocketFactory?, serviceClass: Class<T>): T =
        requireNotNull(helper).createApiClient(sslSocketFactory, BitmapSslUtils.createTrustManager())
            .create(serviceClass)

    /** Posts an [AnalyticsEvent] with [action] on [bus]. */
    @JvmStatic
    fun track(action: String, bus: EventBus) {
        bus.post(AnalyticsEvent(action))
    }
}
