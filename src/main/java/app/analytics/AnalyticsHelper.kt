package app.analytics

import android.content.Context
import app.core2.CoreInstance
import app.core2.Event
import coreutils.LazyFactory
import org.json.JSONObject
import push.PushPayload

/** The SDK events the push code tracks. */
object AnalyticsHelper {

    /** Tracks that [payload] was received, with its campaign id. */
    @JvmStatic
    internal fun trackNotificationReceived(context: Context, instance: CoreInstance, payload: PushPayload) {
        val attributes = JSONObject().put("gcm_campaign_id", payload.messageId)
        LazyFactory.sendEvent(context, Event("NOTIFICATION_RECEIVED_MOE", attributes), instance)
    }
}
