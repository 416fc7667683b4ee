/*
 * Requests a URL without a body, with a bearer token from preferences, and forwards the UTF-8
 * response text to the callback for status 200, 252, 253, 254 or 281, before the parent parses it
 * as JSON for the listener. All three branches make the same call, and any other 2xx code is
 * parsed without a callback.
 */
package app.follow2

import app.core.ResultListener
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject

class AuthJsonRequestSwitch (val callback: ResultListener, url:String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(url,listener,errorListener) {
    override fun getHeaders(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        // Fetched each time the headers are built, so a retry uses whatever token is stored at
        // that moment.
        val token = PrefsHelper.getString("ACCESS_TOKEN")
        params["Authorization"] = "Bearer " + token
        params["Content-Type"] = "application/json; charset=utf-8"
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

            281 -> {
                resultListener.onResult(statusCode, str)
            }


        }
        return super.parseNetworkResponse(response)
    }
}
