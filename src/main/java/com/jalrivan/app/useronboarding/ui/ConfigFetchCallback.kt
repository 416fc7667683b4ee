/*
 * Saves the first element of the "data" array from a 200 JSON response into AppState.serverConfig.
 * Other codes, a missing key and JSON parse errors leave it unchanged, and onError does nothing.
 */
package com.jalrivan.app.useronboarding.ui

import app.core.AppState
import app.core.ResultListener
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

class ConfigFetchCallback : ResultListener {
    override fun onResult(resultCode: Int, response: String) {
        if (resultCode == 200) {
            try {
                val textResponse = JSONObject(response)
                if (textResponse.has("data")) {
                    AppState.serverConfig = Objects.requireNonNull(textResponse.getJSONArray("data")).get(0) as String
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onError(error: String) {
    }
}
