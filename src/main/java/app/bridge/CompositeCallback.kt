/*
 * Each instance plays one listener role, chosen by whichever interface method is called, and casts
 * [target] and [extra] to the types that role needs, so a pair built for a different role fails
 * with ClassCastException. The completer resolver stores the future's completer for later use. The
 * JSON listener passes a notification response on. The throwable consumer cleans up a round-table
 * tab after an error. The update listener may start an immediate in-app update.
 */
package app.bridge

import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.core.ResultListener
import com.jalrivan.app.R
import adapter.ItemListAdapter
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.RoundTableMineFragment
import app.util5.AppUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.android.volley.Response
import org.json.JSONObject
import app.notifications2.NotificationPresenter
import io.reactivex.functions.Consumer
import com.google.android.gms.tasks.OnSuccessListener
import app.util3.Analytics
import java.util.concurrent.atomic.AtomicReference

/**
 * Callback shared by several listener types; [target] and [extra] are the two
 * values the invoked listener method works on.
 */
class CompositeCallback(
    val target: Any?,
    val extra: Any?) : CallbackToFutureAdapter.Resolver<Any?>,
    Consumer<Throwable>, OnSuccessListener<AppUpdateInfo>, Response.Listener<JSONObject>
{
    /**
     * Puts the completer into the AtomicReference held by target, so a caller can complete the
     * future later, and returns extra plus "-status" as the future's debug tag; a null key gives
     * "null-status" through Kotlin string concatenation.
     */
    override fun attachCompleter(callback: CallbackToFutureAdapter.Completer<Any?>): String {
        @Suppress("UNCHECKED_CAST")
        val reference = target as AtomicReference<Any?>
        val key = extra as String?
        reference.set(callback)
        return key + "-status"
    }

    /**
     * Turns off the presenter's loading indicator, then gives the listener the integer "status"
     * field and the whole JSON text; getInt throws JSONException if "status" is missing or not
     * numeric.
     */
    override fun onResponse(o: JSONObject?) {
        val presenter = target as NotificationPresenter
        val listener = extra as ResultListener
        presenter.mView.setLoadingIndicator(false)
        val body = o.toString()
        listener.onResult(o!!.getInt("status"), body)
    }

    /**
     * Hides the progress bar, drops the adapter's pending item and refreshes the empty state
     * before logging, so the UI recovers whether or not logging succeeds; the last label is
     * "Network error" only when the device has no connection.
     */
    override fun accept(o: Throwable) {
        val fragment = target as RoundTableMineFragment
        val adapter = extra as ItemListAdapter<*, *>
        AppUtils.goneIfNotNull(fragment.view?.findViewById(R.id.pbMineTab))
        adapter.removePending()
        fragment.updateEmptyState()
        if (!AppUtils.isNetworkConnected(fragment.requireContext())) {
            val message = o.message
            Analytics.logEvent("rt mine", "error", message, "rt mine", "Network error")
        }
        else {
            val message = o.message
            Analytics.logEvent("rt mine", "error", message, "rt mine", "rt mine")
        }
    }

    override fun onSuccess(updateInfo: AppUpdateInfo) {
        val activity = target as DashboardActivity
        val updateManager = extra as AppUpdateManager

        // Launches only when an update is available and an immediate update is allowed.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
            try {
                // If the update intent cannot be sent, the exception is printed and the activity
                // carries on without an update.
                updateManager.startUpdateFlow(updateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }
}
