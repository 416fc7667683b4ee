/*
 * Posts a JSON body with a bearer token and hands the raw UTF-8 response text to the callback for
 * status 200, 252 or 253, then lets the parent parse it into the JSONObject for the listener.
 * Volley calls parseNetworkResponse on its network thread, so onResult runs there, before the
 * listener or error listener.
 */
package app.follow2

import app.core.ResultListener
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject

class AuthJsonRequestNarrow (requestBody:JSONObject,val callback: ResultListener, url:String, listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(Request.Method.POST, url,requestBody,listener,errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        // Read every time the headers are built, so the request uses the token stored when it is
        // sent.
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


            252, 253 -> {
                resultListener.onResult(statusCode, str)
            }

        }
        return super.parseNetworkResponse(response)
    }
}
