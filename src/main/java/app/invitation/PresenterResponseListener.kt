package app.invitation

import app.core.ResultListener
import com.android.volley.Response
import org.json.JSONObject

/**
 * Hides the view's loading indicator once a reply arrives. The handler has already had the raw
 * reply from the request itself.
 */
class PresenterResponseListener(
    private val variant: Int,
    val handler: ResultListener,
    private val owner: OnboardingPresenter
) : Response.Listener<JSONObject?> {
    override fun onResponse(response: JSONObject?) {
        owner.view.setLoadingIndicator(false)
    }
}
