// Stand-in: MoEngage's in-app repository of one SDK instance (as i1.d gives it for an instance), as the app's merged code calls it; only the members it calls. It holds the campaigns in memory.
package com.moengage.inapp.internal.repository

import app.core2.CoreResult
import app.core2.CoreResultFailure
import app.core2.CoreResultSuccess
import inapp3.CampaignPayload

class CoreInAppRepository {
    private val campaigns = HashMap<String, CampaignPayload>()

    /** Keeps [payload] under its campaign id. */
    @Synchronized
    fun save(payload: CampaignPayload) {
        campaigns[payload.campaignId] = payload
    }

    /** The campaign [campaignId] for [deviceType]: success with its payload, or failure with a message. */
    @Synchronized
    fun D(campaignId: String, deviceType: String): CoreResult {
        val payload = campaigns[campaignId]
        return if (payload != null) CoreResultSuccess(payload) else CoreResultFailure("No campaign for $deviceType")
    }
}
