/*
 * Wraps an in-app campaign JSON object along with its campaign id, taken from cid, and a flat map
 * of its top-level entries. fromPayload fills both from the same JSON. equals and hashCode look
 * only at campaignId and meta, while toString prints the raw JSON.
 */
package inapp3

import org.json.JSONException
import org.json.JSONObject

class CampaignPayload(val campaignId: String, val payload: JSONObject, meta: HashMap<String, Any>) {

    val meta: Map<String, Any> = meta

    companion object {
        @Throws(JSONException::class)
        fun fromPayload(payload: JSONObject): CampaignPayload {
            // getString throws JSONException when cid is absent, so fromPayload builds no payload
            // without a campaign id.
            val campaignId = payload.getString("cid")
            val meta = jsonToMap(payload)
            return CampaignPayload(campaignId, payload, meta)
        }

        /** Each top-level key of the JSON object with its value as the JSON holds it. */
        fun jsonToMap(json: JSONObject): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key] = json.get(key)
            }
            return map
        }
    }

    override fun toString(): String {
        return payload.toString()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that: CampaignPayload = o as CampaignPayload
        if (campaignId != that.campaignId) return false
        return meta == that.meta
    }

    /**
     * Uses the same two fields as equals, so payloads that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = campaignId.hashCode()
        result = 31 * result + meta.hashCode()
        return result
    }
}
