/*
 * Requests a URL without a body, using a token from the caller instead of one from preferences,
 * and marks the sender as an android device in a header. For status 200, 252, 253 or 254 the raw
 * UTF-8 text goes to the callback on Volley's network thread, before the parent parses the JSON
 * for the listener.
 */
package app.follow2

import app.core.ResultListener
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class CyvaNorJsonRequest(val token:String,callback: ResultListener, url:String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(url, listener, errorListener) {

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

        when(statusCode) {
            200 -> {
                resultListener.onResult(statusCode, str)
            }


            252, 253,254 -> {
                resultListener.onResult(statusCode, str)
            }

        }
        return super.parseNetworkResponse(response)
    }
}
