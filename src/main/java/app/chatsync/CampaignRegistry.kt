package app.chatsync

import inapp3.CampaignPayload

/** The in-app campaigns known to the app, by campaign id. */
class CampaignRegistry {
    private val campaigns = LinkedHashMap<String, CampaignPayload>()

    /** Adds or replaces [payload] under its campaign id. */
    @Synchronized
    fun put(payload: CampaignPayload) {
        campaigns[payload.campaignId] = payload
    }

    /** The campaign [campaignId], or null. */
    @Synchronized
    fun get(campaignId: String): CampaignPayload? = campaigns[campaignId]

    @Synchronized
    override fun toString(): String = "CampaignRegistry(campaigns=${campaigns.keys})"
}
