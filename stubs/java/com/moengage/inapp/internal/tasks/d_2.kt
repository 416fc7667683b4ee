// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal.tasks

import android.content.Context
import android.util.Log
import app.core2.CoreInstance
import inapp3.CampaignPayload

/** Shows the test in-app campaign [campaignId] (a draft) on [instance]. */
internal class d_2(private val context: Context, private val instance: CoreInstance, @JvmField val campaignId: String) {

    /** The test campaign shown last, or null before one is shown. */
    var shownPayload: CampaignPayload? = null
        private set

    /** Shows the test campaign [payload]. */
    fun a(payload: CampaignPayload) {
        shownPayload = payload
        instance.logger.log(3) { "InApp_ShowTestInApp show() : showing test campaign " + payload.campaignId }
    }

    companion object {
        /** Reports [message] about a test campaign that could not be shown. */
        @JvmStatic
        fun b(message: String) {
            Log.w("InApp_ShowTestInApp", message)
        }
    }
}
