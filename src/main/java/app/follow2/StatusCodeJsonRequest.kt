/*
 * Posts a JSON body with a bearer token from preferences and passes the UTF-8 response text to the
 * callback for status 200, 204, 281, 252 or 253, then returns the parent's JSON parse result.
 */
package app.follow2

import app.core.ResultListener
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject

class StatusCodeJsonRequest(body:JSONObject,callback: ResultListener,url:String,listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(Request.Method.POST, url, body,listener, errorListener) {

    val callback: ResultListener = callback

    override fun getHeaders(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        val token = PrefsHelper.getString("ACCESS_TOKEN")

        params["Authorization"] = "Bearer " + token

        params["Content-Type"] = "application/json; charset=utf-8"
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

            // A 204 reply normally has no body, so onResult gets an empty string. The parent's
            // parse of that string then fails and sends a ParseError to the error listener.
            204, 281, 252, 253 -> {
                resultListener.onResult(statusCode, str)
            }
        }
        return super.parseNetworkResponse(response)
    }
}
