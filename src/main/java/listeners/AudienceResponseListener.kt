package listeners

import app.core.ResultListener
import app.notifications2.NotificationPresenter
import com.android.volley.Response
import org.json.JSONObject

/**
 * Success side of the accept/reject audience request: the loading indicator goes and the body's
 * status with the whole body is handed to the callback.
 */
class AudienceResponseListener(
    private val presenter: NotificationPresenter,
    private val callback: ResultListener
) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        presenter.mView.setLoadingIndicator(false)
        callback.onResult(response.optInt("status"), response.toString())
    }
}
