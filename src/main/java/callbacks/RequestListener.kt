package callbacks

import android.util.Log
import com.android.volley.Response
import org.json.JSONObject

/**
 * Volley listener for fire-and-forget JSON posts (kind 23: the splash screen's device-id update):
 * the reply carries nothing the caller needs, so it is logged.
 */
class RequestListener(private val kind: Int) : Response.Listener<JSONObject?> {

    override fun onResponse(response: JSONObject?) {
        Log.d("RequestListener", "kind $kind: $response")
    }
}
