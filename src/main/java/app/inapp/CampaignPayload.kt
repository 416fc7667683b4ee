package app.inapp

/** An in-app campaign's payload. */
typealias CampaignPayload = inapp3.CampaignPayload
