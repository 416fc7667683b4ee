package listeners

import app.core.ResultListener
import app.notifications2.NotificationPresenter
import com.android.volley.Response
import com.android.volley.VolleyError

/** Error side of the accept/reject audience request: the loading indicator goes and the callback hears the error. */
class AudienceErrorListener(
    private val presenter: NotificationPresenter,
    private val callback: ResultListener
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        presenter.mView.setLoadingIndicator(false)
        callback.onError(error.toString())
    }
}
