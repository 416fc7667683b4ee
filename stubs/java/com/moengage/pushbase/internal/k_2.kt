// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.pushbase.internal

import android.os.Bundle
import app.core2.CoreInstance
import push.PushPayload

/** Parses a received push for [instance]. */
internal class k_2(private val extras: Bundle, private val instance: CoreInstance) {
    /** The push: its campaign id, the FCM origin, its extras and when it was sent (or now). */
    fun a(): PushPayload = PushPayload(
        extras.getString("gcm_campaign_id", ""),
        PushPayload.Origin.FCM,
        extras,
        extras.getLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis())
    )
}
