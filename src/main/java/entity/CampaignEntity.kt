package entity

import model.CampaignState

/** A stored in-app campaign: its columns plus the full campaign JSON in [metaJson]. */
data class CampaignEntity(
    val id: Long,
    val campaignId: String,
    val campaignType: String,
    val status: String,
    val templateType: String,
    val state: CampaignState,
    val priority: Long,
    val updatedTime: Long,
    val expiryTime: Long,
    val lastSyncedTime: Long,
    val metaJson: String
)
