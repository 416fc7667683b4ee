// Stand-in: MoEngage's internal utilities under their shrunk name, as the app's merged code calls them; only the members it calls.
package com.moengage.core.internal.utils

import org.json.JSONArray
import org.json.JSONObject
import request.IntegrationMeta

object q_2 {
    /** The integrations as a JSON array of {"type", "version"} objects. */
    @JvmStatic
    fun e(integrations: List<IntegrationMeta>): JSONArray {
        val array = JSONArray()
        for (integration in integrations) {
            array.put(JSONObject().put("type", integration.type).put("version", integration.version))
        }
        return array
    }
}
