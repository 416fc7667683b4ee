package runnables

import android.view.View
import android.widget.ImageView
import app.model4.Roundtable4
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import org.json.JSONObject

/**
 * Shows one page of round-table notifications on the main thread: the rows of the response's
 * "data" array are appended to the list, and another page is asked for only after a full page
 * (the fragment asks for 10 rows at a time).
 */
class NotificationsResultRunnable(
    private val response: String,
    private val fragment: RoundTableNotificationsFragment,
) : Runnable {

    override fun run() {
        fragment.setLoadingIndicator(false)
        val rows = JSONObject(response).optJSONArray("data")
        val count = rows?.length() ?: 0
        val gson = Gson()
        for (i in 0 until count) {
            fragment.getAdapter().appendItem(gson.fromJson(rows!!.getJSONObject(i).toString(), Roundtable4::class.java))
        }
        fragment.canLoadMore = count == 10
        // The empty picture shows only when not a single row has been loaded.
        fragment.view?.findViewById<ImageView>(R.id.no_result)?.visibility =
            if (fragment.getAdapter().itemCount == 0) View.VISIBLE else View.GONE
    }
}
