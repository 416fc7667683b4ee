/*
 * Adapts Volley JSON callbacks to a ResultListener. Successful responses pass their integer status
 * field and the full JSON text to onResult. Failures print their stack trace and call onError with
 * an empty message, except that type 0 reports an HTTP 502 reply as a result with status 502.
 */
package app.callbacks

import com.android.volley.Response
import com.android.volley.VolleyError
import app.core.ResultListener

import org.json.JSONObject

class VolleyCallbackHandler (private val callBack: ResultListener, private val type: Int): Response.ErrorListener, Response.Listener<JSONObject> {

    override fun onResponse(response: JSONObject) {
        when (type) {
            0 -> {
                   // getInt throws JSONException when the response has no status field or it is
                   // not numeric, so the server reply must include one.
                   callBack.onResult(response.getInt("status"),response.toString())
            }
            else -> {
                 callBack.onResult(response.getInt("status"),response.toString())
            }
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        when (type) {
            0 -> {
                error.printStackTrace()
                // A 502 response is passed on as a result, anything else as an error
                val networkRes = error.networkResponse
                if (networkRes != null && networkRes.statusCode == 502) {
                    callBack.onResult(502,"")
                } else {
                    callBack.onError("")
                }
            }
            else -> {
                error.printStackTrace()
                callBack.onError("")
            }
        }
    }

}
