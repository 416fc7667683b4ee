/*
 * Volley error listener that reports a 502 as onResult with an empty body and any other failure,
 * including a null error, as onError with an empty message, and turns off the owner's loading
 * indicator. The variants differ only in order: variant 1 hides the indicator after the callback,
 * while variant 2 and every other value hide it first, so the callback runs with the indicator
 * already off.
 */
package app.invitation

import app.core.ResultListener
import com.android.volley.Response
import com.android.volley.VolleyError
import com.jalrivan.app.views.profile.ProfileEditNetworkCallback

/** Reports a failed request to the callback and hides the loading indicator. */
internal class ErrorCallbackLoadingStopB(private val variant: Int, private val callback: ResultListener, private val owner: OnboardingPresenter) : Response.ErrorListener {
    /**
     * Takes a profile-edit callback directly and fixes the variant at 1, so the indicator is
     * hidden after the callback returns.
     */
    constructor(activity: ProfileEditNetworkCallback, owner: OnboardingPresenter) : this(1, activity, owner)

    override fun onErrorResponse(error: VolleyError?) {
        when (variant) {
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
                owner.view.setLoadingIndicator(false)
                error?.printStackTrace()
                val response = error?.networkResponse
                if (response != null && response.statusCode == 502) {
                     callback.onResult(502, "")
                } else {
                    callback.onError("")
                }
            }
            else -> {
                error?.printStackTrace()
                owner.view.setLoadingIndicator(false)
                val response = error?.networkResponse
                if (response != null && response.statusCode == 502) {
                     callback.onResult(502, "")
                } else {
                    callback.onError("")
                }
            }
        }
    }

}
