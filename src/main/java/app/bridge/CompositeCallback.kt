package app.bridge

import android.content.IntentSender
import appupdate.UpdateInfo
import appupdate.UpdateLauncher
import appupdate.UpdateOptions
import app.core.ResultListener
import com.jalrivan.app.R
import adapter.ItemListAdapter
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.RoundTableMineFragment
import com.jalrivan.app.utils.isNetworkConnected
import androidx.concurrent.futures.CallbackToFutureAdapter
import listeners.ListenerGroup
import network.HttpResult
import observers.EventObserver
import org.json.JSONObject
import app.notifications2.NotificationPresenter
import reactive.ValueConsumer
import com.google.android.gms.tasks.OnSuccessListener
import app.util3.Analytics
import views.goneIfNotNull
import java.util.concurrent.atomic.AtomicReference

/**
 * Callback shared by several listener types; [target] and [extra] are the two
 * values the invoked listener method works on.
 */
class CompositeCallback(
    val target: Any?,
    val extra: Any?) : CallbackToFutureAdapter.Resolver<Any?>, ListenerGroup.Event<EventObserver>,
    ValueConsumer<Throwable>, OnSuccessListener<UpdateInfo>, HttpResult.Listener<JSONObject>
{
    /**
     * Stores the completer in the reference held by target, then returns the key with "-status"
     * appended; a null key yields "null-status".
     */
    override fun attachCompleter(callback: CallbackToFutureAdapter.Completer<Any?>): String {
        @Suppress("UNCHECKED_CAST")
        val reference = target as AtomicReference<Any?>
        val key = extra as String?
        reference.set(callback)
        return key + "-status"
    }

    override fun handleResponse(o: JSONObject?) {
        val presenter = target as NotificationPresenter
        val listener = extra as ResultListener
        presenter.view.setLoadingIndicator(false)
        val body = o.toString()
        // The response must carry an integer "status" field; JSONObject.getInt throws
        // JSONException otherwise.
        listener.onResult(o!!.getInt("status"), body)
    }

    override fun invoke(o: EventObserver) {
        // Nothing to deliver to the observer.
    }

    override fun accept(o: Throwable) {
        val fragment = target as RoundTableMineFragment
        val adapter = extra as ItemListAdapter<*, *>
        // The list UI is settled first (progress hidden, pending row removed, empty state
        // refreshed), so it recovers whatever branch is tracked below.
        fragment.getAppView(R.id.pbMineTab)?.goneIfNotNull()
        adapter.removePending()
        fragment.updateEmptyState()
        // Both branches track the same event and differ only in the last label, which is "Network
        // error" when offline.
        if (!fragment.requireContext().isNetworkConnected()) {
            fragment.currentUser()
            val message = o.message
            fragment.currentUser().id
            Analytics.logEvent("rt mine", "error", message, "rt mine", "Network error")
        }
        else {
            val message = o.message
            fragment.currentUser().id
            Analytics.logEvent("rt mine", "error", message, "rt mine", "rt mine")
        }
    }

    override fun onSuccess(o: UpdateInfo) {
        val activity = target as DashboardActivity
        val callback = extra as UpdateLauncher

        // Launches only when availability is 2 and the default options yield an intent.
        if (o.availability() == 2 && o.intentFor(UpdateOptions.defaults()) != null) {
            try {
                callback.launch(o, activity)
            } catch (e: IntentSender.SendIntentException) {
                // The exception is printed and swallowed, so a failed launch leaves the activity
                // running unchanged.
                e.printStackTrace()
            }
        }
    }
}
