/*
 * Posts the given JSON to the invite-eligibility endpoint with a bearer token. It reports status
 * codes 200, 281 and 253 to the callback with the raw body, then lets the standard JSON parse feed
 * the response listener.
 */
package app.invitation

import app.core.ResultListener
import app.friends.FriendsConnectErrorCallback
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject
import java.util.HashMap

internal class CheckInviteEligibilityRequest(jsonObject: JSONObject, callback: FriendsConnectErrorCallback, responseListener: ResponseLoadingStopperC, errorListener: ErrorCallbackLoadingStopC) : JsonObjectRequest(Request.Method.POST, "https://useronboarding.service.example/user/invitation/check-invite-eligibility", jsonObject, responseListener, errorListener) {

    private val callback: ResultListener = callback

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        // The token is read from preferences whenever headers are built, not when the request is
        // created.
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"))
        headers.put("Content-Type", "application/json; charset=utf-8")
        return headers
    }

    // Hands the raw body to the callback for the status codes it handles.
    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        val code = response!!.statusCode

        val responses = String(response!!.data, charset("UTF-8"))
        // Volley parses only 200–299 responses, so 281 and 253 arrive here as successes; other
        // codes in that range reach only the response listener.
        when (code) {
            200 -> {
                callback.onResult(code.toInt(), responses)
            }
            281 -> {
                callback.onResult(code, responses)
            }
            253 -> {
                callback.onResult(code, responses)
            }
        }

        return super.parseNetworkResponse(response)
    }
}
