/*
 * Sends a JSON POST to the given url and returns the reply or the failure to the given listeners,
 * with a bearer token from preferences in its headers.
 */
package notification

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject

/** Posts the audience-list body (type, limit, skip) to url with the stored access token. */
class AudienceRequest(
    responseListener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener,
    url: String,
    jsonObject: JSONObject
) : JsonObjectRequest(Request.Method.POST, url, jsonObject, responseListener, errorListener) {

    /**
     * Builds a new map on every call, so the token is read when Volley asks for headers, not when
     * the request is created.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
        headers["Content-Type"] = "application/json; charset=utf-8"
        return headers
    }
}
