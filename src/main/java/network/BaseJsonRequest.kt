package network

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * Volley's JSON object request that the app's authenticated requests extend: [method], [url] and
 * the [body] to send; the JSON reply goes to [listener] and a failure to [errorListener].
 */
open class BaseJsonRequest(
    method: Int,
    url: String?,
    body: JSONObject?,
    listener: Response.Listener<JSONObject>?,
    errorListener: Response.ErrorListener?,
) : JsonObjectRequest(method, url, body, listener, errorListener)
