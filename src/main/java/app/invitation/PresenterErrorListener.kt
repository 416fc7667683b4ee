package app.invitation

import com.android.volley.Response
import com.android.volley.VolleyError

/** Prints a failed request's error and hides the view's loading indicator. */
class PresenterErrorListener(private val owner: OnboardingPresenter, private val variant: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        error?.printStackTrace()
        owner.view.setLoadingIndicator(false)
    }
}
