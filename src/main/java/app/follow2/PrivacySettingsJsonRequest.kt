/*
 * Fetches with a token passed in by the caller and sends the device-type and Authorization headers
 * but no Content-Type. Status 200, 252 or 253 hands the UTF-8 body to the callback before the
 * parent's JSON parsing. The callback runs on Volley's worker thread, so it must not touch views
 * directly.
 */
package app.follow2

import app.core.ResultListener
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class PrivacySettingsJsonRequest(val token:String,callback: ResultListener, url:String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(url, listener, errorListener) {

    val callback: ResultListener = callback

    override fun getHeaders(): MutableMap<String, String> {
        val params = HashMap<String, String>()

        params["device-type"] = "android"
        params["Authorization"] = "Bearer "+token

        return params
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject?> {
        val statusCode = response.statusCode
        val str = String(response.data, Charsets.UTF_8)
        val resultListener = callback
        when (statusCode) {
            200 -> {
                resultListener.onResult(statusCode, str)
            }

            252, 253 -> {
                resultListener.onResult(statusCode, str)
            }
        }
        return super.parseNetworkResponse(response)
    }
}
