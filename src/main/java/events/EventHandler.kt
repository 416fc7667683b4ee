package events

import com.android.volley.Response
import org.json.JSONObject

/** Handles a request's JSON reply; as a Volley listener it gets the reply body. */
interface EventHandler : Response.Listener<JSONObject?> {
    fun checkParameter(json: Any?)

    override fun onResponse(response: JSONObject?) = checkParameter(response)
}
