/*
 * Turns Volley callbacks into ResultListener calls: a successful response, which must be a
 * JSONObject, is passed on as status 200 with its JSON text, and failures call onError with an
 * empty string.
 */
package app.follow3

import com.android.volley.Response
import com.android.volley.VolleyError
import app.core.ResultListener
import org.json.JSONObject

class VolleyResponseCallback(private val callBack: ResultListener) : Response.ErrorListener, Response.Listener<Any> {
        override fun onErrorResponse(error: VolleyError) {
            error.printStackTrace()
            if (error.networkResponse != null) {
                when (error.networkResponse.statusCode) {
                    // A 502 reply is the one error sent to onResult instead, with status 502 and
                    // an empty body.
                    502 -> callBack.onResult(502, "")
                    else -> callBack.onError("")
                }
            } else {
                callBack.onError("")
            }
        }

        override fun onResponse(response: Any) {
            val jsonResponse = response as JSONObject
            this.callBack.onResult(200, jsonResponse.toString())
        }
    }
