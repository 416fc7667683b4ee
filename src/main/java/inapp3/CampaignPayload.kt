package inapp3

import com.moengage.core.internal.utils.n_2

import org.json.JSONException
import org.json.JSONObject

class CampaignPayload(val campaignId: String, val payload: JSONObject, meta: HashMap<String, Any>) {

    val meta: Map<String, Any> = meta

    companion object {
        @Throws(JSONException::class)
        fun fromPayload(payload: JSONObject): CampaignPayload {
            // getString throws JSONException when "cid" is absent, so every instance built here
            // has a campaign id.
            val campaignId = payload.getString("cid")
            val meta = n_2.e(payload)
            return CampaignPayload(campaignId, payload, meta)
        }
    }

    override fun toString(): String {
        return payload.toString()
    }

    /**
     * Equality ignores payload: only campaignId and meta are compared.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that: CampaignPayload = o as CampaignPayload
        if (campaignId != that.campaignId) return false
        return meta == that.meta
    }
}
