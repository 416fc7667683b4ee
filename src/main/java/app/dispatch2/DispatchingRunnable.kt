package app.dispatch2

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.text.Editable
import android.view.Surface
import android.view.View

import androidx.camera.extensions.ExtensionsManager

import app.core.ResultListener
import app.util5.AppUtils

import com.beldetro.pro.rtc.core.BeldeTroCalls
import com.beldetro.pro.rtc.exceptions.BeldeTroException
import com.beldetro.pro.rtc.helpers.RNHelper
import com.beldetro.pro.rtc.model.RTCMutedUser
import com.beldetro.pro.rtc.model.RTCUser
import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener
import com.facebook.react.bridge.Promise
import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.settings.accountsettings.UsernameCheckCallback
import com.jalrivan.app.utils.ToastUtils
import com.oney.WebRTCModule.WebRTCModule

import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.concurrent.Future

import org.ixnoto.android.ui.camerax.fragments.CameraFragment
import org.webrtc.EglRenderer
import app.dispatch2.names.I
import app.dispatch2.names.a
import app.dispatch2.names.d
import app.dispatch2.names.s

/**
 * Runs one of several small tasks, selected by [taskId], on [target] with [argument].
 */
class DispatchingRunnable(
    val target: Any?,
    val taskId: Int,
    val argument: Any?
) : Runnable {

    /**
     * Each branch casts target and argument to the types its task expects, so an id paired with
     * the wrong objects throws ClassCastException. Any id without its own branch does nothing.
     */
    override fun run() {
        when (taskId) {
            // The branches are for ids 2, 9, 10, 11, 19, 20 and 25, and each one runs on the
            // thread that calls run().
            2 -> {
                // Both casts are to non-null types, so a null target or argument fails here before
                // anything is released, and the Surface is released before its SurfaceTexture.
                val target = target as Surface
                val textureSurface = argument as SurfaceTexture
                target.release()
                textureSurface.release()
            }
            // The casts in this branch and the next two are to nullable types, so a null target or
            // argument is passed on unchanged instead of failing the cast.
            9 -> {
                BeldeTroCalls.notifyJoinPresentationFailure(
                    target as BeldeTroCalls.CallbackListener<String>?,
                    argument as BeldeTroException?
                )
            }
            10 -> {
                RNHelper.notifyUserMuted(
                    target as Map.Entry<String, BeldeTroCallsEventsListener>?,
                    argument as RTCMutedUser?
                )
            }
            11 -> {
                RNHelper.notifyUserListChanged(
                    target as Map.Entry<String, BeldeTroCallsEventsListener>?,
                    argument as ArrayList<RTCUser>?
                )
            }
            19 -> {
                val targetVal = target as AccountSettingsActivity
                val s = argument as Editable
                // The back button is disabled and dimmed to half alpha, and the footer is hidden,
                // at the start of every run, whatever the checks below decide.
                targetVal.binding!!.backButton.isEnabled = false
                targetVal.binding!!.backButton.alpha = 0.5f
                targetVal.binding!!.footerText.visibility = View.GONE
                val isValid = targetVal.binding!!.emailInput.text.toString().trim()
                val isValid2 = targetVal.binding!!.emailInput.text.toString().trim()
                // The pattern needs a letter followed by at least one letter, digit, underscore,
                // dot or hyphen, so "a_b" matches while "a b" and "a!" do not.
                val isNotNumeric = isValid2.matches("^[a-zA-Z][a-zA-Z0-9_.-]+\$".toRegex())

                // The checks run in this order and only the first failing one reports, so offline
                // input gets a toast alone and the field's earlier error is left as it was.
                if (!AppUtils.isNetworkConnected(targetVal)) {
                    ToastUtils.show(targetVal, R.string.err_msg_internet, false)
                }
                else if (isValid.isEmpty()) {
                    targetVal.binding!!.emailInput.error = targetVal.getString(R.string.username_empty_validation)
                }
                else if (isValid.length <= 2) {
                    // A trimmed length of 1 or 2 lands here, for example "ab"; an empty value was
                    // caught just above.
                    targetVal.binding!!.emailInput.error = targetVal.getString(R.string.username_length_validation)
                }
                else if (Character.isDigit(isValid.get(0))) {
                    // Input such as "9abc" passes the length check and stops here, before the
                    // pattern check.
                    targetVal.binding!!.emailInput.error = targetVal.getString(R.string.username_should_not_be_start_with_number)
                }
                else if (!isNotNumeric || Regex("\\s").matches(targetVal.binding!!.emailInput.text.toString().trim())) {
                    targetVal.binding!!.emailInput.error = targetVal.getString(R.string.username_validation)
                }
                else {
                    // Every check has passed, so any earlier error is cleared before the name is
                    // compared with the stored one.
                    targetVal.binding!!.emailInput.error = null
                    if (targetVal.binding!!.emailInput.text.toString().trim().isNotEmpty()) {
                        // The comparison ignores case, so "Alice" against a stored "alice" counts
                        // as unchanged and sends no request. If user is null, the comparison is
                        // false and the availability request is still sent.
                        if (!targetVal.binding!!.emailInput.text.toString().trim().equals(targetVal.user?.username, true)) {
                            // If accountApis is null, the safe call yields null and nothing is
                            // enqueued, so the field is left with no error and no request.
                            val checkUserCall = targetVal.accountApis?.checkUsernameAvailability(
                                "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                                s.toString().trim(), "", ""
                            )
                            // This branch does not wait for the outcome; reporting it is left to
                            // UsernameCheckCallback, which receives the activity.
                            checkUserCall?.enqueue(UsernameCheckCallback(targetVal))
                        }
                        else {
                            // For an unchanged name the button stays disabled, the field's
                            // compound drawables are removed and no error is shown.
                            targetVal.binding!!.backButton.isEnabled = false
                            targetVal.binding!!.backButton.alpha = .5f
                            targetVal.binding!!.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            targetVal.binding!!.emailInput.error = null
                        }
                    }
                    else {
                        targetVal.binding!!.backButton.isEnabled = false
                        targetVal.binding!!.backButton.alpha = .5f
                        targetVal.binding!!.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        targetVal.binding!!.emailInput.error = null
                    }
                }
            }
            20 -> {
                // The smart casts let target and argument be used as ResultListener and String
                // below, and the status passed is always 200.
                target as ResultListener
                argument as String
                target.onResult(200, argument)
            }
            25 -> {
                val extensionsManagerFuture = target as Future<*>
                val fragment = argument as CameraFragment
                // get() blocks the thread running this task until the future completes and
                // rethrows a failure as ExecutionException. A null result ends the task with no
                // change.
                val manager = extensionsManagerFuture.get() as ExtensionsManager?
                if (manager != null) {
                    // A null fragment.s also ends the task without touching any view.
                    val cameraProvider = fragment.s
                    if (cameraProvider != null) {
                        // The value kept here comes from the same call with 2 that the HDR line
                        // prints again. The printed calls only write to standard output and do not
                        // affect the branch below.
                        val isHdrAvailable = manager.d(cameraProvider, fragment.I, 2)
                        println("AUTO " + manager.d(cameraProvider, fragment.I, 5))
                        println("HDR " + manager.d(cameraProvider, fragment.I, 2))
                        println("FACE RETOUCH " + manager.d(cameraProvider, fragment.I, 4))
                        println("BOKEH " + manager.d(cameraProvider, fragment.I, 1))
                        println("NIGHT " + manager.d(cameraProvider, fragment.I, 3))
                        println("NONE " + manager.d(cameraProvider, fragment.I, 0))
                        // A false result hides fragment.d0().i. A true result shows it and sets
                        // fragment.J only when fragment.M is true; otherwise nothing changes.
                        if (!isHdrAvailable) {
                            fragment.d0().i.visibility = View.GONE
                        } else if (fragment.M) {
                            fragment.d0().i.visibility = View.VISIBLE
                            fragment.J = manager.a(cameraProvider, fragment.I)
                        }
                    }
                }
            }
        }
    }
}
