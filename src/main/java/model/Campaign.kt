package model

/** An in-app campaign: its type ("general" or "smart"), status, expiry, meta and show state. */
data class Campaign(
    val campaignType: String,
    val status: String,
    val expiryTime: Long,
    val campaignMeta: CampaignMeta,
    val state: CampaignState
)
