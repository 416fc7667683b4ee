/*
 * Method 1 is Volley's POST. The reply reaches the activity twice: first as raw text through the
 * ResultListener, then through the success or error listener after the normal JSON parse.
 */
package app.clicks

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import app.core.ResultListener
import com.jalrivan.app.settings.TwitterSettingsActivityNew
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject
import java.util.HashMap

/**
 * Request that posts a JSON body with the stored access token and passes the body of selected status codes to the listener.
 */
class TwitterSettingsJsonRequest(jsonObjectRequest: JSONObject, listener: TwitterSettingsActivityNew.PostResultListener, postUrl: String,
                                 successListener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener)
    : JsonObjectRequest(1, postUrl, jsonObjectRequest, successListener, errorListener) {
    val listener: ResultListener = listener

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        val accessToken = PrefsHelper.getString("ACCESS_TOKEN")
        // The token is read each time the request is sent, so a token stored after construction is
        // still used.
        headers.put("Authorization", "Bearer " + accessToken)
        headers.put("Content-Type", "application/json; charset=utf-8")
        return headers
    }

    /**
     * Volley calls this on its network thread, so the listener runs off the main thread.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
        val statusCode = response.statusCode
        val param = response.data
        val param1 = String(param, Charsets.UTF_8)
        val resultListener = listener
        when (statusCode) {
            200 ->{
                resultListener.onResult(statusCode, param1)
            }
            // These custom codes fall inside the 2xx range that Volley passes to this method; a
            // 201 or 204 reply reaches only the success listener.
            281, 252, 253 -> {
                resultListener.onResult(statusCode, param1)
            }
        }

        return super.parseNetworkResponse(response)

    }

}
