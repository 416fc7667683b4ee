package app.dispatch2

import android.view.View
import app.bridge.CameraOperations.CameraError
import app.util3.Analytics
import androidx.core.util.Preconditions
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.settings.BlockedAccount.BlockedAccountActivity
import com.jalrivan.app.settings.MutedAccount.MuteAccountActivity
import com.oney.WebRTCModule.WebRTCModule
import androidx.concurrent.futures.CallbackToFutureAdapter
import org.json.JSONException
import com.jalrivan.app.utils.ToastUtils

/**
 * Delivers a result [code] and [payload] to [target]; [kind] selects which target type and action apply.
 */
class CallbackTask : Runnable {
    val kind: Int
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
     * Same fields as the other constructor, with code and payload taking each other's positions.
     * Callers must match the argument order to the constructor they pick.
     */
    constructor(target: Any?, payload: Any?, code: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.code = code
    }

    override fun run() {
        // Each branch casts target and payload with a non-null `as`, so a mismatched type or a
        // null value throws ClassCastException. The else branch is the exception: its casts accept
        // null.
        when (kind) {
            0 -> {
                val exposure: ExposureController = target as ExposureController
                val completer = payload as CallbackToFutureAdapter.Completer<Any?>
                // When inactive, the exposure index goes back to 0 under the state lock and the
                // completer fails at once. Nothing is registered with the capture session in that
                // case.
                if (!exposure.isActive) {
                    val state: CameraState = exposure.state
                    synchronized(state.lock) {
                        state.exposureIndex = 0
                    }

                    completer.setException(CameraError("Camera is not active."))
                    return
                }
                // Clearing any running request has to come first, because both checks below fail
                // while a previous completer or listener is still set.
                exposure.clearRunning()
                Preconditions.checkState(exposure.runningCompleter == null, "mRunningCompleter should be null when starting set a new exposure compensation value")
                Preconditions.checkState(exposure.runningCaptureResultListener == null, "mRunningCaptureResultListener should be null when starting set a new exposure compensation value")
                val captureResultListener = CaptureResultListener(code, completer)
                exposure.runningCaptureResultListener = captureResultListener
                exposure.runningCompleter = completer
                val captureSession: CaptureSession = exposure.captureSession

                // The listener is attached before the update is submitted, so it is already in
                // place for results of that update.
                captureSession.addCaptureResultListener(captureResultListener)
                captureSession.submitUpdate()
                return
            }
            1 -> {
                val profileSource = target as androidx.profileinstaller.b_2

                profileSource.b.b(code, payload)
            }

            2 -> {
                val callback = target as androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback

                callback.onResultReceived(code, payload)
            }

            3 -> {
                val rtRecordings = target as PlayRTRecordings
                val response = payload as String
                PlayRTRecordings.applyLikeUpdate(code, rtRecordings, response)
                try {
                    // A null post, or any dislikeSelf value other than 1, is reported as "0".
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
                    // A tracking failure is only logged; the like update above has already been
                    // applied.
                    e.printStackTrace()
                }
            }

            4 -> {

                val activity: BlockedAccountActivity = target as BlockedAccountActivity
                val username: String = payload as String
                // The indicator is hidden on every outcome, before branching on the code.
                activity.loadingIndicator!!.visibility = View.GONE
                activity.loadingIndicator!!.smoothToHide()
                if (code == 200) {
                    ToastUtils.showToast(
                        activity, activity
                            .getString(R.string.unblock_at) + " " + username
                    )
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
                } else if (this.code == 252 || this.code == 253) {
                    ToastUtils.showToast(
                        activity, activity
                            .getString(R.string.difficulty_acccount_api)
                    )
                }

                return
            }

            else -> {
                // Every kind other than 0 to 5 ends up here.
                WebRTCModule.q(code, target as WebRTCModule?, payload as String?)
            }
        }
    }
}
