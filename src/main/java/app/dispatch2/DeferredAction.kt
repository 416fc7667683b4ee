package app.dispatch2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.oney.WebRTCModule.WebRTCModule
import decoding.DecoderEvaluation
import kotlin.jvm.internal.Ref
import logout.LogoutListener
import com.jalrivan.app.utils.ToastUtils
import rendering.RendererListener
import sdkmodel.ActivityInfo
import app.core2.Attribute
import sdkmodel.Instance
import sessionevents.SessionErrorListener
import app.util5.AppUtils
import java.io.File

/**
 * Runnable whose [kind] selects which deferred action runs on [owner] with [first] and [second].
 */
class DeferredAction(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val camera = owner as CameraSession
                val useCaseId = first as String?
                val config = second as androidx.camera.core.impl.f1_2?
                camera.debugLog("Use case $useCaseId ACTIVE", null)
                // An entry is created the first time a use case id is seen and reused after that.
                // The capture session is updated only after the attach state has the new config.
                val attachState = camera.attachState
                val states = attachState.b
                var info = states[useCaseId] as androidx.camera.core.impl.o1_2.a_2?
                if (info == null) {
                    info = androidx.camera.core.impl.o1_2.a_2(config)
                    states[useCaseId] = info
                }
                info.c = true
                attachState.d(useCaseId, config)
                camera.updateCaptureSession()
            }
            1 -> {
                val controller: androidx.fragment.app.s0_2 = owner as androidx.fragment.app.g_2
                val view = first as View?
                val animationInfo: androidx.fragment.app.g_2.b_2 = second as androidx.fragment.app.g_2.a_2
                controller.a.endViewTransition(view)
                animationInfo.a()
            }
            2 -> {
                val dispatcher = owner as SessionErrorListener.Dispatcher
                val listener = first as SessionErrorListener
                val error = second as Exception?
                listener.onSessionError(dispatcher.index, dispatcher.key, error)
            }
            3 -> {
                val sender = owner as com.google.android.exoplayer2.source.rtsp.g_2.f_2
                val bytes = first as ByteArray?
                try {
                    sender.a.write(bytes)
                } catch (e: Exception) {
                    // a failed write is dropped
                }
            }
            4 -> {
                val dispatcher = owner as RendererListener.Dispatcher
                val format = first as com.google.android.exoplayer2.k0?
                val evaluation = second as DecoderEvaluation?
                dispatcher.listener.onFormat(format, evaluation)
            }
            5 -> {
                val activity = owner as BuzzActivity
                val hourSpinner = first as Spinner
                val minuteSpinner = second as Spinner
                activity.setupSpinner(hourSpinner, activity.hourOptions, false)
                activity.setupSpinner(minuteSpinner, activity.minuteOptions, false)
            }
            6 -> {
                val response = owner as retrofit2.Response<*>
                @Suppress("UNCHECKED_CAST")
                val shareData = first as Ref.ObjectRef<String>
                val fragment = second as RoundTableNotificationsFragment
                // shareData changes only on a successful response with status 200. Status 253 or
                // 255 shows a message. In every case the sheet still opens with whatever shareData
                // already held.
                if (response.isSuccessful) {
                    val result = response.body() as ActionResponse?
                    if (result != null && result.status == 200) {
                        val data = result.data
                        // Only the first item's url is used. A null url becomes the text "null".
                        val item = data!![0]
                        shareData.element = item?.url.toString()
                    } else if (result?.status == 253) {
                        ToastUtils.showMessage(fragment, fragment.getString(R.string.trouble_processing_this_request))
                    } else if (result?.status == 255) {
                        ToastUtils.showMessage(fragment, fragment.getString(R.string.could_not_process_this_request))
                    }
                }
                val activity = fragment.activity
                // The sheet is shown only while the fragment is attached to an activity.
                if (activity != null) {
                    ShareBottomSheetDialog.Factory.newInstance(
                        AppUtils.addShareParams(shareData.element, "RT notification", fragment.getUserModel().newUser)
                    ).show(activity.supportFragmentManager, "ModalBottomSheet")
                }
            }
            7 -> {
                val listener = owner as LogoutListener
                val handler = second as com.moengage.core.internal.x_2
                // An exception from the listener is logged and not passed on.
                try {
                    listener.onLogoutComplete()
                } catch (e: Exception) {
                    handler.a.logger.log(1, e, com.moengage.core.internal.y_2(handler))
                }
            }
            8 -> {
                val tracker = owner as com.moengage.core.internal.data.c_2
                val context = first as Context
                val attribute = second as Attribute
                val attributeHandler = com.moengage.core.internal.data.userattributes.j_2(tracker.a)
                val value = attribute.value
                // Only String, Int, Long and Double values are tracked. Any other type, including
                // null, is logged and dropped.
                if (!(value is String || value is Int || value is Long || value is Double)) {
                    attributeHandler.a.logger.log(2, message = com.moengage.core.internal.data.userattributes.h_2(attributeHandler))
                } else {
                    attributeHandler.c(context, attribute)
                }
            }
            9 -> {
                val lifecycleHandler = owner as com.moengage.core.internal.lifecycle.d_2
                val activity = first as Activity
                val activityInfo = second as ActivityInfo
                val applicationContext = activity.applicationContext
                val sdk = lifecycleHandler.a
                // If the first call throws, the second is skipped and the error is logged.
                try {
                    sdk.logger.log(message = com.moengage.core.internal.lifecycle.e(lifecycleHandler))
                    com.moengage.core.internal.u_2.a(applicationContext.applicationContext, sdk).c(activityInfo)
                    com.moengage.core.internal.lifecycle.d_2.c(applicationContext, sdk, activityInfo.name)
                } catch (e: Exception) {
                    sdk.logger.log(1, e, com.moengage.core.internal.lifecycle.f_2(lifecycleHandler))
                }
            }
            10 -> {
                val engine = owner as com.moengage.inapp.internal.engine.y_2
                val file = first as File?
                val imageView = second as ImageView?
                try {
                    // A load failure, for example a null file or view, is logged instead of
                    // thrown.
                    Glide.e(engine.e).d().W(file).R(imageView)
                } catch (e: Exception) {
                    engine.n.logger.log(1, e, com.moengage.core.internal.data.events.i_2(9))
                }
            }
            11 -> {
                val context = owner as Context
                val sdk = first as Instance
                val payload = second as Bundle
                // If the payload cannot be parsed, the error is logged and nothing else runs.
                val pushPayload = try {
                    com.moengage.pushbase.internal.repository.i_2(sdk).d(payload)
                } catch (e: Exception) {
                    sdk.logger.log(1, e, com.moengage.pushbase.internal.t_2.a)
                    return
                }
                val campaignId = pushPayload.campaignId
                try {
                    // A blank campaign id, or a payload marked to skip storage, ends here without
                    // opening storage.
                    if (campaignId.isBlank() || pushPayload.options.skipStorage) {
                        return
                    }
                    val storage = com.moengage.core.internal.storage.d_2(context, sdk)
                    // storage.c runs only when storage.d reports true for the same campaign id.
                    if (storage.d(campaignId)) {
                        storage.c(campaignId)
                    }
                } catch (e: Exception) {
                    sdk.logger.log(1, e, com.moengage.pushbase.internal.t_2.a)
                }
            }
            12 -> WebRTCModule.e(owner as WebRTCModule, first as String?, second as String?)
            else -> {
                // Every kind not matched above, negative ones included, reports the error to the
                // callback against the wrapper's enclosing call.
                val callbackWrapper = owner as retrofit2.h_2.a_2.a
                @Suppress("UNCHECKED_CAST")
                val callback = first as retrofit2.Callback<Any?>
                val error = second as Throwable
                @Suppress("UNCHECKED_CAST")
                callback.onFailure(callbackWrapper.`this$0` as retrofit2.Call<Any?>, error)
            }
        }
    }
}
