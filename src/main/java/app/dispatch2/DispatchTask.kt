/*
 * Runs one of several unrelated small jobs on a thread or executor, chosen by the integer kind
 * given at construction. The three untyped arguments are cast to the types that branch expects.
 * Nothing is kept between runs: each branch acts only on the objects it was given. The caller must
 * pair each kind with arguments of the matching types, or the first failing cast throws
 * ClassCastException when the task runs. Kinds 0 to 8 each have their own branch, and every other
 * value falls through to the video frame branch.
 */
package app.dispatch2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.impl.f1_2
import androidx.camera.core.impl.s0_2
import app.bridge.CameraControl.CameraError
import app.bridge.ZoomState
import app.core2.Attribute
import app.core2.Event
import app.storage.AnonymousJoinRtEntity
import app.util.CommonUtils
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.expandNetwork.RtSearchFragment
import com.jalrivan.app.roundtable.activities.DialogClickHandler
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.useronboarding.PasswordActivity
import com.moengage.core.internal.t_2
import com.moengage.core.internal.u_2
import com.moengage.core.internal.data.userattributes.d_2
import com.moengage.core.internal.data.userattributes.e
import com.moengage.core.internal.data.userattributes.f_2
import com.moengage.core.internal.data.userattributes.g_2
import com.moengage.core.internal.data.userattributes.j_2
import beldetro.webrtc.VideoFileRenderer
import beldetro.webrtc.VideoFrame
import app.util3.Analytics
import coreutils.LazyFactory
import event.timing.AttributeRecord
import androidx.concurrent.futures.CallbackToFutureAdapter
import inapp2.EventDispatcher
import inapp2.Subscriber
import java.io.Serializable
import java.util.concurrent.Executor
import log.Logger
import org.json.JSONObject
import tasks.TaskHost
import com.jalrivan.app.utils.ToastUtils
import zoom.ZoomSnapshot
import zoom.ZoomSnapshots

/**
 * Which argument means what depends entirely on kind, so the same constructor slot holds a host, a
 * fragment, an activity or a handler in different branches.
 */
class DispatchTask(val kind: Int, val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // register the listener together with its executor
                val host = firstArg as CameraListenerHost
                val executor = secondArg as Executor
                val listener = thirdArg as androidx.camera.core.impl.g_2
                val registry = host.registry
                // The listener is added to the list, and its executor is stored under that same
                // listener object, so a later lookup by listener finds the executor it was
                // registered with.
                registry.listeners.add(listener)
                registry.executors.put(listener, executor)
            }
            1 -> {
                // CameraUseCaseController
                val controller = firstArg as CameraUseCaseController
                val key = secondArg as String
                val newUseCase = thirdArg as f1_2
                // The log line is written before the update, so it appears even if the update or
                // the refresh throws.
                controller.log("Use case $key UPDATED", null)
                controller.useCases.update(key, newUseCase)
                // The refresh comes after the update, so the recomputed state already includes the
                // new use case stored under key.
                controller.refreshState()
            }
            2 -> {
                // CameraFocusController
                val focusController = firstArg as CameraFocusController
                val completer = secondArg as CallbackToFutureAdapter.Completer<Any?>
                val action = thirdArg as ZoomState
                // If the controller is inactive, the requested zoom is not applied; the zoom is
                // set back to 1.0 and the future fails.
                if (!focusController.active) {
                    val state: ZoomSnapshot
                    synchronized(focusController.lock) {
                        val cameraLock = focusController.lock
                        cameraLock.setZoom(1.0f)
                        // The snapshot is taken inside the same synchronized block as setZoom, so
                        // it holds the 1.0 just set and no value written by another thread in
                        // between.
                        state = ZoomSnapshots.of(cameraLock)
                    }
                    focusController.publish(state)
                    // Rejecting the completer fails the future the caller is waiting on with a
                    // CameraError, after the reset state has been published.
                    completer.reject(CameraError("Camera is not active."))
                } else {
                    focusController.publish(action)
                    // The completer is stored against the requested ratio, so this future
                    // completes only when a later result for that ratio is delivered, not here.
                    focusController.focusResults.register(action.ratio(), completer)
                    focusController.controller.reset()
                }
            }
            3 -> {
                // move the LiveData from the old observer to the new one
                val liveData = firstArg as s0_2
                val oldObserver = secondArg as s0_2.a_2?
                val observer = thirdArg as s0_2.a_2
                val innerLiveData = liveData.a
                // The old observer is optional, and only a non-null one is passed to i; the new
                // observer is always passed to f afterwards.
                if (oldObserver != null) {
                    innerLiveData.i(oldObserver)
                }
                innerLiveData.f(observer)
            }
            4 -> {
                // hand the entry to the subscriber
                val entry = firstArg as EventDispatcher.Entry
                val controller = secondArg as EventDispatcher
                val liveData = thirdArg as Subscriber<Any?>
                // The entry's key and value are passed separately, together with the subscriber,
                // so the dispatcher needs no reference to the entry itself.
                controller.dispatch(entry.key, entry.value, liveData)
            }
            5 -> {
                val request = firstArg as TaskHost.Request
                throw NullPointerException()
            }
            6 -> {
                // RtSearchFragment join dispatch
                val fragment = firstArg as RtSearchFragment
                val rtId = secondArg as String
                val timeLeft = thirdArg as AnonymousJoinRtEntity?
                if (fragment.requireActivity() != null) {
                    // The "Join" event uses the fragment's user id and username and is sent before
                    // the screen is opened.
                    Analytics.trackEvent(
                        fragment.userModel.id,
                        fragment.userModel.username,
                        "Join", fragment.requireActivity(), null
                    )
                }
                val roundTableActivity = Intent(fragment.activity, RoundTableActivity::class.java)
                // The room id always travels under the "R_ID" extra.
                roundTableActivity.putExtra("R_ID", rtId)
                // "TimeLeft" is added only for new users; returning users get no such extra.
                if (fragment.userModel.isNewUser) {
                    roundTableActivity.putExtra(
                        "TimeLeft",
                        (timeLeft?.timeLeft ?: 10) as Serializable
                    )
                }
                fragment.startActivity(roundTableActivity)
            }
            7 -> {
                // PasswordActivity account dialog
                val activity = firstArg as PasswordActivity
                val requestCode = secondArg as JSONObject
                val userAccount = thirdArg as UserAccount
                // When pendingFlag is set, a dialog is shown; otherwise the user only sees a short
                // toast message.
                if (activity.pendingFlag) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(R.string.dialogMessage)
                    builder.setIcon(android.R.drawable.ic_dialog_alert)
                    // The OK button hands the JSON object and the account to DialogClickHandler
                    // with the constant 1, so the follow-up work happens there and not in this
                    // task.
                    builder.setPositiveButton(activity.getString(R.string.ok), DialogClickHandler(activity, requestCode, userAccount, 1))
                    val dialog: Dialog = builder.create()
                    // Because the dialog cannot be cancelled, back presses and taps outside it do
                    // not dismiss it; the OK button is the only way out.
                    dialog.setCancelable(false)
                    dialog.show()
                } else {
                    ToastUtils.showMessage(activity, activity.getString(R.string.difficulty_acccount_api))
                }
            }
            8 -> {
                // user attribute update
                val handler = firstArg as com.moengage.core.internal.data.c_2
                val context = secondArg as Context
                val attribute = thirdArg as Attribute
                val attributeHandler = j_2(handler.a)
                val coreInstance = attributeHandler.a
                val attrObject = attribute.value
                try {
                    // The attribute is logged at level 3 before any check, so every call leaves a
                    // trace, including calls that are later rejected.
                    Logger.log(coreInstance.logger, 0, com.moengage.core.internal.data.userattributes.c_2(attributeHandler, attribute), 3)
                    // If isAllowed returns false, nothing is stored and no warning is logged.
                    if (LazyFactory.isAllowed(context, coreInstance)) {
                        // Only String, Int, Long and Double values go on; a Boolean or a Float,
                        // for example, gets the d_2 warning and is dropped.
                        val isSupportedType = attrObject is String || attrObject is Int || attrObject is Long || attrObject is Double
                        if (!isSupportedType) {
                            val warningMessage = d_2(attributeHandler)
                            Logger.log(coreInstance.logger, 2, warningMessage, 2)
                        } else {
                            val name = attribute.name
                            // The value is turned into text, so the comparison below is
                            // string-based; an Int 42 becomes "42".
                            val valueStr = attrObject.toString()
                            val nowTime = System.currentTimeMillis()
                            val dataType = CommonUtils.dataTypeName(j_2.a(attrObject))
                            val attributeEntity = AttributeRecord(nowTime, name, valueStr, dataType)
                            val repository = u_2.f(context, coreInstance)
                            val lastUserId = repository.b0()
                            // When b0 returns null, the whole attribute goes to attributeHandler.c
                            // and none of the checks below run.
                            if (lastUserId == null) {
                                attributeHandler.c(context, attribute)
                            } else if (lastUserId == attributeEntity.value) {
                                val warn = e(attributeHandler)
                                Logger.log(coreInstance.logger, 2, warn, 2)
                            } else {
                                val validator = t_2()
                                val settings = coreInstance.remoteConfig.settings
                                val blockedList = settings.tags
                                // The text value is checked against the tags list from the remote
                                // settings; if the check fails, the f_2 warning is logged and
                                // nothing is stored.
                                val isValid = validator.b(attributeEntity.value, blockedList)
                                if (!isValid) {
                                    val warn = f_2(attributeHandler, attributeEntity)
                                    Logger.log(coreInstance.logger, 2, warn, 2)
                                } else {
                                    // The record is stored before the event is built, so the event
                                    // is sent only after the store call returns without throwing.
                                    repository.b.i(attributeEntity)
                                    val eventAttrs = JSONObject().apply {
                                        put(attribute.name, attribute.value)
                                        // The event carries the new attribute and the value b0
                                        // returned under "USER_ID_MODIFIED_FROM".
                                        put("USER_ID_MODIFIED_FROM", lastUserId)
                                    }
                                    val event = Event("EVENT_ACTION_USER_ATTRIBUTE", eventAttrs)
                                    LazyFactory.sendEvent(context, event, coreInstance)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in this branch is reported at level 1 and is not rethrown, so
                    // run() ends normally.
                    coreInstance.logger.report(1, e, g_2(attributeHandler))
                }
            }
            else -> {
                // Every kind other than 0 to 8, for example 9, ends up here, and the arguments
                // must then be a renderer, an I420 buffer and a frame, in that order.
                VideoFileRenderer.b(firstArg as VideoFileRenderer, secondArg as VideoFrame.I420Buffer, thirdArg as VideoFrame)
            }
        }
    }
}
