package app.dispatch2

import app.util3.AppHelper
import com.jalrivan.app.utils.BitmapSslUtils
import events.AnalyticsEvent
import javax.net.ssl.SSLSocketFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import org.greenrobot.eventbus.EventBus

/**
 * Shared helpers of the app's screens: building a round-table API service over the app's TLS
 * settings, and telling the players on the event bus what happened (e.g. "Stop Media").
 */
object AnalyticsTracker {

    /**
     * Builds [serviceClass] on the round-table API client of [helper], with the given socket
     * factory and the app's trust manager. The services' RxJava2 Observable methods (as the
     * first commit's ServiceFactory over ApiClient served them) get RxJava2's call adapter.
     */
    @JvmStatic
    fun <T> createService(helper: AppHelper?, sslSocketFactory: SSLSocketFactory?, serviceClass: Class<T>): T =
        requireNotNull(helper).createApiClient(sslSocketFactory, BitmapSslUtils.createTrustManager())
            .newBuilder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            .create(serviceClass)

    /**
     * Case index of a [com.jalrivan.app.utils.StatusResult] status for the screens' `when`:
     * SUCCESS (1) gives 0, ERROR (2) gives 1, anything else (LOADING) -1.
     */
    @JvmStatic
    fun resultCode(status: Int): Int = when (status) {
        1 -> 0
        2 -> 1
        else -> -1
    }

    /** Case index of a round table's status code: 1 (ongoing) gives 0, 2 (past) 1, any other -1. */
    @JvmStatic
    fun mapStatus(rtStatusCode: Int): Int = when (rtStatusCode) {
        1 -> 0
        2 -> 1
        else -> -1
    }

    /** Posts an [AnalyticsEvent] with [action] on [bus]. */
    @JvmStatic
    fun track(action: String, bus: EventBus) {
        bus.post(AnalyticsEvent(action))
    }
}
