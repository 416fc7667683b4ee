package model

import inapp3.CampaignPayload

/** The parsed meta of an in-app campaign, as InAppParser.entityToCampaign builds it. */
data class CampaignMeta(
    val campaignId: String,
    val campaignName: String,
    val expiryTime: Long,
    val lastUpdatedTime: Long,
    val display: Display,
    val templateType: String,
    val deliveryControl: Delivery,
    val trigger: Trigger?,
    val campaignContext: CampaignPayload?,
    val inAppType: Int,
    val supportedOrientations: Set<String>?
)
