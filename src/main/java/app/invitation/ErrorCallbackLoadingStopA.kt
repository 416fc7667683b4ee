/*
 * Volley error listener that turns a failed request into one callback call and then turns off the
 * owner's loading indicator. The variant picks the status handling: only variant 0 maps 401 to
 * onResult with a logout message, and every variant maps 502 to onResult with an empty body.
 * Anything else, including a null error, becomes onError with an empty message.
 */
package app.invitation

import app.core.ResultListener
import com.android.volley.Response
import com.android.volley.VolleyError

/** Reports a failed request to the callback and hides the loading indicator. */
internal class ErrorCallbackLoadingStopA(private val variant: Int, private val callback: ResultListener, private val owner: OnboardingPresenter) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        when (variant) {
            0 -> {
                error?.printStackTrace()
                // networkResponse is null for failures with no HTTP reply, such as timeouts, so
                // those end in onError("").
                val response = error?.networkResponse
                // Example: a 401 under variant 0 gives onResult(401, "User logout"), while under
                // any other variant it falls through to onError("").
                if (response != null && response.statusCode == 401) {
                    callback.onResult(401, "User logout")
                } else if (response != null && response.statusCode == 502) {
                     callback.onResult(502, "")
                } else {
                    callback.onError("")
                }
                owner.view.setLoadingIndicator(false)
            }
            1 -> {
                error?.printStackTrace()
                val response = error?.networkResponse
                if (response != null && response.statusCode == 502) {
                     callback.onResult(502, "")
                } else {
                    callback.onError("")
                }
                owner.view.setLoadingIndicator(false)
            }
            2 -> {
                error?.printStackTrace()
                val response = error?.networkResponse
                if (response != null && response.statusCode == 502) {
                     callback.onResult(502, "")
                } else {
                    callback.onError("")
                }
                owner.view.setLoadingIndicator(false)
            }
            3 -> {
                error?.printStackTrace()
                val response = error?.networkResponse
                if (response != null && response.statusCode == 502) {
                     callback.onResult(502, "")
                } else {
                    callback.onError("")
                }
                owner.view.setLoadingIndicator(false)
            }
            else -> {
                // Unknown variant values get the same 502-only handling as variants 1 to 3.
                error?.printStackTrace()
                val response = error?.networkResponse
                if (response != null && response.statusCode == 502) {
                     callback.onResult(502, "")
                } else {
                    callback.onError("")
                }
                owner.view.setLoadingIndicator(false)
            }
        }
    }

}
