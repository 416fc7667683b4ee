/*
 * A Runnable that holds one target, an integer code, a payload and a kind, all fixed at
 * construction, and when run acts on the target according to kind. Kind 0 sets a camera exposure
 * index and completes a future. Kind 2 forwards a result to a diagnostics callback, and kind 3
 * applies a like update and then logs analytics. Kinds 4 and 5 finish an unblock or unmute
 * request: they hide a loader and then react to the code. Each run only reads the task's own
 * fields, so no state is shared between tasks.
 */
package app.dispatch2

import android.view.View
import app.util3.Analytics
import androidx.camera.core.CameraControl
import com.google.common.util.concurrent.MoreExecutors
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.settings.BlockedAccount.BlockedAccountActivity
import com.jalrivan.app.settings.MutedAccount.MuteAccountActivity
import com.oney.WebRTCModule.WebRTCModule
import androidx.concurrent.futures.CallbackToFutureAdapter
import org.json.JSONException
import java.util.concurrent.ExecutionException
import com.jalrivan.app.utils.ToastUtils

/**
 * Delivers a result [code] and [payload] to [target]; [kind] selects which target type and action apply.
 */
class CallbackTask : Runnable {
    /**
     * Chooses the branch in run; any value other than 0, 2, 3, 4 or 5 makes run do nothing.
     */
    val kind: Int
    /**
     * Holds the exposure index for kind 0 and the status checked against 200, 281 and 502 for
     * kinds 4 and 5.
     */
    val code: Int
    val target: Any?
    val payload: Any?

    constructor(target: Any?, code: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.code = code
        this.payload = payload
    }

    /**
     * Fills the same fields as the other constructor; only the order of payload and code in the
     * parameter list differs.
     */
    constructor(target: Any?, payload: Any?, code: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.code = code
    }

    override fun run() {
        // Each branch casts target and payload with a non-null `as`, so a mismatched type or a
        // null value throws ClassCastException.
        when (kind) {
            0 -> {
                val control = target as CameraControl
                val completer = payload as CallbackToFutureAdapter.Completer<Any?>
                // The exposure index goes through CameraX's public control; the completer follows
                // its future, failing with the camera's error (for example an inactive camera).
                val future = control.setExposureCompensationIndex(code)
                // With directExecutor the listener runs on whichever thread completes the future,
                // so get() returns at once instead of blocking.
                future.addListener({
                    try {
                        completer.set(future.get())
                    } catch (e: ExecutionException) {
                        // Passes on the underlying cause so the completer's future fails with the
                        // camera's own exception, falling back to the wrapper when there is no
                        // cause.
                        completer.setException(e.cause ?: e)
                    }
                }, MoreExecutors.directExecutor())
                return
            }
            2 -> {
                val callback = target as androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback

                // Code and payload are handed over unchanged.
                callback.onResultReceived(code, payload)
            }

            3 -> {
                val rtRecordings = target as PlayRTRecordings
                val response = payload as String
                // The analytics below read rtRecordings.post after this call, so they see whatever
                // state the update left.
                PlayRTRecordings.applyLikeUpdate(code, rtRecordings, response)
                try {
                    // A dislikeSelf of 1 reports "1"; any other value, and a null post, reports
                    // "0".
                    if (rtRecordings.post?.dislikeSelf == 1) {
                        Analytics.trackPostEvent(
                            "DisLike",
                            rtRecordings.post, rtRecordings.roundTable,
                            rtRecordings, "1"
                        )
                    } else {
                        Analytics.trackPostEvent(
                            "DisLike",
                            rtRecordings.post, rtRecordings.roundTable,
                            rtRecordings, "0"
                        )
                    }
                } catch (e: JSONException) {
                    // A JSON failure while tracking is only printed, so the like update above
                    // still stands.
                    e.printStackTrace()
                }
            }

            4 -> {

                val activity: BlockedAccountActivity = target as BlockedAccountActivity
                val username: String = payload as String
                // The loader is hidden before the code is checked, so every outcome clears it; a
                // null loadingIndicator throws here.
                activity.loadingIndicator!!.visibility = View.GONE
                activity.loadingIndicator!!.smoothToHide()
                // Example: 200 confirms the unblock, 281 or 502 fetches maintenance data, and any
                // other code such as 404 shows the generic error toast.
                if (code == 200) {
                    ToastUtils.showToast(
                        activity, activity
                            .getString(R.string.unblock_at) + " " + username
                    )
                    // The list is reloaded before the presenter is told to redraw.
                    activity.loadBlockedAccounts()
                    activity.presenter.notifyDataSetChanged()
                    Analytics.trackAccountAction(
                        "",
                        username,
                        "UnBlock Account",
                        activity,
                        ""
                    )
                } else if (code == 281 || code == 502) {
                    activity.fetchMaintenanceData()
                } else {
                    ToastUtils.showToast(
                        activity, activity
                            .getString(R.string.difficulty_acccount_api)
                    )
                }

                return
            }

            5 -> {
                val activity: MuteAccountActivity = this.target as MuteAccountActivity
                val username: String = this.payload as String
                // Mirrors kind 4 for muted accounts, but redraws through adapter, which must be
                // non-null.
                activity.loadingIndicator!!.visibility = View.GONE
                activity.loadingIndicator!!.smoothToHide()
                if (this.code == 200) {
                    ToastUtils.showToast(
                        activity, activity
                            .getString(R.string.unmute_at) + " " + username
                    )
                    activity.loadMutedAccounts()
                    activity.adapter!!.notifyDataSetChanged()
                    Analytics.trackAccountAction(
                        "",
                        username,
                        "UnMuted Account",
                        activity,
                        ""
                    )
                } else if (this.code == 281 || this.code == 502) {
                    activity.fetchMaintenanceData()
                } else {
                    ToastUtils.showToast(
                        activity, activity
                            .getString(R.string.difficulty_acccount_api)
                    )
                }

                return
            }

        }
    }
}
