package errors

import com.android.volley.Response
import com.android.volley.VolleyError

/** Told of a failed request or stream; as a Volley error listener it gets the request's error. */
interface ErrorCallback : Response.ErrorListener {
    fun onFailure(e: Any?)

    override fun onErrorResponse(error: VolleyError?) = onFailure(error)
}
