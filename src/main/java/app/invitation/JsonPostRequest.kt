package app.invitation

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject

/** Posts a JSON body to url with the stored access token; the listeners get Volley's result. */
class JsonPostRequest(
    responseListener: Response.Listener<JSONObject?>,
    errorListener: Response.ErrorListener,
    url: String,
    jsonObject: JSONObject
) : JsonObjectRequest(Request.Method.POST, url, jsonObject, responseListener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
        headers["Content-Type"] = "application/json; charset=utf-8"
        return headers
    }
}
