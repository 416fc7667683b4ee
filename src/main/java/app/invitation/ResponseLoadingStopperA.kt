/*
 * Volley success listener that, for any variant, only turns off the owner's loading indicator; the
 * parsed response, null or not, is never read.
 */
package app.invitation

import com.android.volley.Response
import org.json.JSONObject

/** Hides the loading indicator once a response arrives; every variant does the same. */
internal class ResponseLoadingStopperA(private val owner: OnboardingPresenter, private val variant: Int) : Response.Listener<JSONObject?> {
    /**
     * Volley delivers this on the main thread by default, so the view is updated from that thread.
     */
    override fun onResponse(response: JSONObject?) {
        when (variant) {
            0 -> {
                owner.view.setLoadingIndicator(false)
            }
            1 -> {
                owner.view.setLoadingIndicator(false)
            }
            2 -> {
                owner.view.setLoadingIndicator(false)
            }
            3 -> {
                owner.view.setLoadingIndicator(false)
            }
            else -> {
                owner.view.setLoadingIndicator(false)
            }
        }
    }

}
