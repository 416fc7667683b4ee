/*
 * Posts a JSON body with a bearer token and passes the raw response text to the callback for
 * status 200, 281, 252 or 253, while the parent still turns the body into a JSONObject for the
 * listener.
 */
package app.follow2

import app.core.ResultListener
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject

class AuthJsonRequestReordered(requestBody:JSONObject,val callback: ResultListener, url:String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(Request.Method.POST, url,requestBody,listener,errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        val token = PrefsHelper.getString("ACCESS_TOKEN")
        params["Authorization"] = "Bearer " + token
        params["Content-Type"] = "application/json; charset=utf-8"
        return params
    }


    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject?> {

        // Decoded as UTF-8 whatever charset the response declares, whereas the parent takes its
        // charset from the response headers, so the two readings can differ for a non-UTF-8 reply.
        val str = String(response.data, Charsets.UTF_8)
        val statusCode = response.statusCode
        val resultListener = callback
        when(statusCode) {
            200 -> {
                resultListener.onResult(statusCode, str)
            }

            281, 252, 253 -> {
                resultListener.onResult(statusCode, str)
            }
        }
        return super.parseNetworkResponse(response)
    }
}
