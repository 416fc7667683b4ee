/*
 * Posts a JSON payload to the followers-timeline endpoint with a bearer token taken from
 * preferences. During Volley's parse step, it hands the raw body of a 200 or 281 response to the
 * ResultListener. It then lets the normal JsonObjectRequest parsing produce the object for
 * responseListener, so the two listeners receive the same response in two forms.
 */
package com.jalrivan.app.views.notification

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import app.core.ResultListener
import org.json.JSONObject
import java.util.HashMap

class FollowersTimelineRequest(payload: JSONObject, callback: ResultListener, responseListener:
Response.Listener<JSONObject>, errorListener: Response.ErrorListener
) : JsonObjectRequest(
    Request.Method.POST,
    "https://useronboarding.app.example/user/get-followers-timeline/",
    payload, responseListener, errorListener
) {
    val listener: ResultListener

    init {
        listener = callback
    }


    /**
     * Builds a fresh header map on each call, so a token changed in preferences is picked up by
     * the next request.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        val accessToken = PrefsHelper.getString("ACCESS_TOKEN")
        headers["Authorization"] = "Bearer " + accessToken
        headers["Content-Type"] = "application/json; charset=utf-8"
        return headers
    }

    public override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {

        val statusCode = response.statusCode
        // Decodes the body with the platform default charset, not with the charset in the response
        // headers.
        val resultResponse = String(response.data)

        // Any other status skips the ResultListener and goes straight to the usual parsing and
        // error path.
        when (statusCode) {
            200 -> {
                listener.onResult(statusCode, resultResponse)
            }
            281 -> {
                listener.onResult(statusCode, resultResponse)
            }


        }

        return super.parseNetworkResponse(response)
    }
}
