// Stand-in for the MoEngage in-app SDK (com.moengage:inapp, not served by the registry):
// the id, name and context attributes of an in-app campaign.
package com.moengage.inapp.model;

import java.util.Collections;
import java.util.Map;

public final class CampaignData {

    private final String campaignId;
    private final String campaignName;
    private final Map<String, Object> campaignContext;

    public CampaignData(String campaignId, String campaignName, Map<String, Object> campaignContext) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.campaignContext = campaignContext == null ? Collections.emptyMap() : campaignContext;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public Map<String, Object> getCampaignContext() {
        return Collections.unmodifiableMap(campaignContext);
    }
}
