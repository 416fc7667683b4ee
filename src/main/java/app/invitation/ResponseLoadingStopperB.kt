package app.invitation

import com.android.volley.Response
import org.json.JSONObject

/** Hides the loading indicator once a response arrives; every variant does the same. */
internal class ResponseLoadingStopperB(private val owner: OnboardingPresenter, private val variant: Int) : Response.Listener<JSONObject?> {
    /**
     * The response, including a null one, is ignored. Both branches only hide the loading
     * indicator.
     */
    override fun onResponse(response: JSONObject?) {
        when (variant) {
            1 -> {
                owner.view.setLoadingIndicator(false)
            }
            else -> {
                owner.view.setLoadingIndicator(false)
            }
        }
    }

}
