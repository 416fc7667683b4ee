/*
 * Volley error listener that reports a failed request to the callback and turns off the owner's
 * loading indicator. Variant 0 sends every failure to onError, a 502 included; other variants
 * report a 502 as onResult with an empty body and anything else as onError.
 */
package app.invitation

import app.core.ResultListener
import app.friends.FriendsConnectErrorCallback
import com.android.volley.Response
import com.android.volley.VolleyError

/** Reports a failed request to the callback and hides the loading indicator. */
internal class ErrorCallbackLoadingStopC(private val variant: Int, private val callback: ResultListener, private val owner: OnboardingPresenter) : Response.ErrorListener {
    /**
     * Takes a friends-connect callback and fixes the variant at 1, which hides the indicator
     * before calling back, unlike the else branch.
     */
    constructor(callback: FriendsConnectErrorCallback, owner: OnboardingPresenter) : this(1, callback, owner)

    override fun onErrorResponse(error: VolleyError?) {
        when (variant) {
            0 -> {
                error?.printStackTrace()
                callback.onError("")
                owner.view.setLoadingIndicator(false)
            }
            1 -> {
                error?.printStackTrace()
                owner.view.setLoadingIndicator(false)
                val response = error?.networkResponse
                if (response != null && response.statusCode == 502) {
                     callback.onResult(502, "")
                } else {
                    callback.onError("")
                }
            }
            else -> {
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
