/*
 * Pairs a CampaignRegistry with the account handler passed to NotifyUseCase; the copy constructor
 * reuses both from another instance.
 */
package inapp3

import app.chatsync.CampaignRegistry
import dispatch.NotifyUseCase
import handlers.AppEventHandler

open class InAppBaseData : NotifyUseCase {
    val campaignData: CampaignRegistry

    /**
     * The as cast throws ClassCastException if the source's accountMeta is not an AppEventHandler.
     */
    constructor(inAppBaseData: InAppBaseData) : this(inAppBaseData.campaignData, inAppBaseData.accountMeta as AppEventHandler)

    constructor(campaignData: CampaignRegistry, accountMeta: AppEventHandler) : super(accountMeta) {
        this.campaignData = campaignData
    }

    override fun toString(): String {
        return "InAppBaseData(campaignData='$campaignData', accountMeta=$accountMeta)"
    }
}
