/*
 * Runs one of several tasks chosen by an integer id, casting the three untyped captured values to
 * whatever types that task needs, so a mismatched id and payload fails with ClassCastException at
 * run time. The tasks cover capture session resets and callbacks, a Retrofit search response that
 * opens a share sheet, analytics event tracking with blacklist, opt-out and batched sending, a
 * test in-app campaign, push token and push message handling, EGL renderer calls and CameraX
 * preview plus video binding. Task 9 chains into task 8 by building a second instance through the
 * secondary constructor and submitting it to a task handler, so task 8 runs later through that
 * handler.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.util.DisplayMetrics
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import app.analytics.AnalyticsHelper
import app.util5.AppUtils
import app.core2.CoreEvent
import app.core2.CoreInstance
import app.core2.CoreResultFailure
import app.core2.CoreResultSuccess
import app.eventlistener.ForwardingEventListener
import app.factory.LazyFactory
import app.inapp.CampaignPayload
import app.logging.Logger
import app.media.PlaybackSource
import app.push.PushService
import app.pushtoken.TokenListener
import app.querylog.LoggingDatabase
import app.querylog.QueryArguments
import app.sessioncompat.SessionCallbackCompat
import app.sessioncompat.SessionCallbacks
import app.sqlite.SqlQuery
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.expandNetwork.RtSearchFragment
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.moengage.pushbase.push.PushMessageListener
import beldetro.webrtc.EglBase
import beldetro.webrtc.EglRenderer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import org.ixnoto.android.ui.camerax.fragments.VideoK3Fragment
import retrofit2.Response

/**
 * Runnable that runs one of several tasks, chosen by [taskId], on the captured objects.
 */
class DispatchRunnable3(val taskId: Int, val target: Any?, val argument: Any?, val extra: Any?) : Runnable {

    /**
     * Reorders its parameters for the primary constructor: the context becomes target and the task
     * id moves first, so DispatchRunnable3(ctx, instance, draftId, 8) yields target=ctx,
     * argument=draftId and extra=instance, matching the casts that task 8 performs.
     */
    constructor(context: Context, extra: Any?, argument: String, taskId: Int) : this(taskId, context, argument, extra)

    /**
     * Runs exactly one branch per call; each branch casts target, argument and extra itself, and
     * any id outside 0 through 15 falls to the else branch.
     */
    override fun run() {
        when(taskId) {
            // Order matters here: the attach state is updated before the session is reset and its
            // config rebuilt, and a new capture session is opened here only when state equals 4.
            0 -> { val t0 = target as CameraUseCaseController; val arg = argument as String?; val t1 = extra as androidx.camera.core.impl.f1_2?; t0.log("Use case $arg RESET", null); t0.attachState.update(arg, t1); t0.resetCaptureSession(); t0.updateCaptureSessionConfig(); if(t0.state == 4) t0.openCaptureSession(); }
            // Forwards the session and surface to the adapter's wrapped callback through the
            // compat helper rather than calling the callback directly.
            1 -> { val t0 = target as SessionCallbacks.Adapter; val arg = argument as CameraCaptureSession?; val t1 = extra as Surface?; SessionCallbackCompat.onSurfacePrepared(t0.callback, arg, t1); }
            2 -> { val t0 = target as androidx.fragment.app.o0_2; val arg = argument as View?; val t1 = extra as Rect; androidx.fragment.app.o0_2.g(arg, t1); }
            3 -> { val t0 = target as LoggingDatabase; val arg = argument as SqlQuery; val t1 = extra as QueryArguments?; arg.sql(); throw NullPointerException() }
            // The Guava builder is built here, so the list handed on is an immutable snapshot of
            // the items accumulated so far.
            4 -> { val t0 = target as com.google.android.exoplayer2.t0_2; val arg = argument as com.google.common.collect.ImmutableList.Builder<*>; val t1 = extra as PlaybackSource.PeriodRef?; val items = arg.build(); t0.c.U0(items, t1); }
            // Events reach the delegate only while muted is false; events arriving while muted are
            // dropped here, not queued.
            5 -> { val t0 = target as ForwardingEventListener; val arg = argument; val t1 = extra as com.google.firebase.firestore.b_2?; if(!t0.muted) { t0.delegate.onEvent(arg, t1) } }
            // The URL is held in a Ref.ObjectRef so the labelled run block can overwrite it and
            // still leave early with return@run.
            6 -> { val t0 = target as Response<*>; val arg = Ref.ObjectRef<String>().also { it.element = argument as String }; val t1 = extra as RtSearchFragment
                // Only a successful response with status 200 and a first data item sets the share
                // URL; otherwise it keeps its value. After this block the share
                // sheet is shown in every case, using whatever arg.element holds.
                kotlin.run {
                    if(t0.isSuccessful) {
                        val sar = t0.body()
                        if(sar != null) {
                            val actionResponse = sar as ActionResponse
                            if(actionResponse.status == 200) {
                                actionResponse.data?.firstOrNull()?.let { arg.element = it.url.toString() }
                                // Returning from run skips the status-code toasts below, even when
                                // data is empty and the URL keeps its incoming value.
                                return@run
                            }
                        }
                        // Reached for a null body or any status other than 200; the nullable cast
                        // lets a null body pass both status checks without a toast.
                        val actionResponse = sar as ActionResponse?
                        if(actionResponse?.status == 253) {
                            // Statuses 253 and 255 each show their own toast; any other status, or
                            // a response that is not successful, shows none.
                            ToastUtils.showToast(t1.context, t1.getString(R.string.trouble_processing_this_request), false)
                        } else if(actionResponse?.status == 255) {
                            ToastUtils.showToast(t1.context, t1.getString(R.string.could_not_process_this_request), false)
                        }
                    }
                }; val fm = t1.activity?.supportFragmentManager; if(fm != null) ShareBottomSheetDialog.Factory.newInstance(AppUtils.addShareParams(arg.element, "Search", t1.userModel.newUser)).show(fm, "ModalBottomSheet");
            }
            // Tracks one analytics event: nothing is recorded unless the check on the context and
            // instance passes, and any exception is logged rather than thrown.
            7 -> { val t0 = target as com.moengage.core.internal.data.c_2; val arg = argument as Context; val t1 = extra as CoreEvent
                val eventHandler = t0.c
                val instance = eventHandler.a
                val eventName = t1.name
                try {
                    instance.logger.log(message = com.moengage.core.internal.data.events.a_2(eventHandler, t1))
                    val repository = com.moengage.core.internal.u_2.f(arg, instance)
                    if (!com.moengage.core.internal.utils.b_2.o(arg, instance)) {
                        instance.logger.log(message = com.moengage.core.internal.data.events.b_2(eventHandler))
                    } else {
                        val remoteConfig = instance.remoteConfig
                        val optedOut = repository.M().trackingOptedOut
                        val remoteConfig2 = remoteConfig.c
                        val whitelist = remoteConfig2.gdprWhitelistEvents
                        val moengageEvent = remoteConfig2.blackListEvents
                        // The blacklist wins over everything: an event is dropped if it is
                        // blacklisted, or if the user has opted out and the event is not on the
                        // GDPR whitelist; with opt-out on, a whitelisted event is kept unless it
                        // is also blacklisted.
                        if (moengageEvent.contains(eventName) || optedOut && !whitelist.contains(eventName)) {
                            instance.logger.log(3, message = com.moengage.core.internal.data.events.c_2(eventHandler, t1))
                        } else {
                            eventHandler.a(arg,t1)
                            // Counts events accepted since the last batch send; the counter lives
                            // on the handler, so it is shared by every run that reaches the same
                            // handler.
                            eventHandler.b++
                            LazyFactory.onEventTracked(arg,t1,instance)
                            // Events listed as flush events trigger an immediate report send
                            // regardless of the batch count, and the counter is not reset by this
                            // send.
                            if (instance.remoteConfig.c.flushEvents.contains(eventName)) {
                                com.moengage.core.internal.data.reports.m_2.a(arg,instance)
                            }
                            instance.logger.log(message = com.moengage.core.internal.data.events.d_2(eventHandler))
                            // Uses exact equality, so with batchSize 30 the thirtieth accepted
                            // event since the last reset sends the batch and sets the counter back
                            // to 0.
                            if (eventHandler.b == remoteConfig.c.batchSize) {
                                instance.logger.log(message = com.moengage.core.internal.data.events.e(eventHandler))
                                com.moengage.core.internal.data.reports.m_2.a(arg,instance)
                                eventHandler.b = 0
                            }
                        }
                    }
                } catch (exp: Exception) {
                    instance.logger.log(
                        1,
                        exp,
                        com.moengage.core.internal.data.events.f_2(eventHandler)
                    )
                }
            }
            // Shows a test in-app campaign for the draft id in t1; each failure path either
            // reports a message through the task class or logs the exception, and none of them
            // propagate.
            8 -> { val t0 = target as Context; val arg = extra as CoreInstance; val t1 = argument as String;
                val testInAppTask = com.moengage.inapp.internal.tasks.d_2(
                    t0,
                    arg,
                    t1
                )
                try {
                    val repository = com.moengage.inapp.internal.i1.d(t0,arg)
                    arg.logger.log(message = com.moengage.inapp.internal.tasks.e(testInAppTask))
                    if(com.moengage.inapp.internal.t1_2.f(t0,arg)) {
                        // A blank draft id only logs; nothing is fetched or shown.
                        if(t1.isBlank()) {
                            arg.logger.log(message = com.moengage.inapp.internal.tasks.f_2(testInAppTask))
                        } else {
                            val inAppRepository = com.moengage.inapp.internal.repository.c_2(t0,arg)
                            // The draft id is passed as a one-element set before the campaign for
                            // it is fetched.
                            inAppRepository.a(AppUtils.singletonSet(t1))
                            val campaignPayload = repository.D(t1,com.moengage.core.internal.utils.b_2.f(t0))
                            // A null result and a failure result both report an error message that
                            // carries the draft id; only a success result hands its payload to the
                            // task.
                            if (campaignPayload==null) {
                                com.moengage.inapp.internal.tasks.d_2.b("Something went wrong. Could not show in-app.\n Try again or Contact MoEngage Support. Draft-id: "+t1)
                            } else {
                                when (campaignPayload) {
                                    is CoreResultFailure -> { val data = campaignPayload.data
                                        com.moengage.inapp.internal.tasks.d_2.b(data as String+" Draft-Id: "+t1) }
                                    is CoreResultSuccess -> { val data = campaignPayload.data
                                        testInAppTask.a(data as CampaignPayload) }
                                }
                                // Logged after both the failure and the success branch, but not
                                // when the result was null.
                                arg.logger.log(message = com.moengage.inapp.internal.tasks.g_2(testInAppTask))
                            }
                        }
                    }
                } catch (exp: Exception) {
                    arg.logger.log(
                        1,
                        exp,
                        com.moengage.inapp.internal.tasks.h_2(testInAppTask)
                    )
                }
            }
            // Does not show the campaign itself: it wraps a task 8 runnable in a named executor
            // job and submits that job to the instance's task handler.
            9 -> { val t0 = target as Context; val arg = extra as com.moengage.inapp.internal.r1_2; val t1 = argument as String;
                val instance = arg.a
                val task = com.moengage.core.internal.executor.a_2("INAPP_SHOW_TEST_INAPP_TASK", true, DispatchRunnable3(t0, instance, t1, 8))
                instance.taskHandler.submit(task)
            }
            // Notifies each token listener in turn; the inner try logs a throwing listener and
            // lets the loop continue, while the outer try catches failures of the iteration
            // itself.
            10 -> { val t0 = target as Set<*>; val t1 = argument as String; val t2 = extra as PushService;
                try { for(arg in t0 as Set<TokenListener>) {
                    try { arg.onTokenAvailable() }
                    catch(exp: Exception) { Logger.print(1, exp, com.moengage.pushbase.internal.v_2.a) } }
                } catch (exp: Exception) { Logger.print(1, exp, com.moengage.pushbase.internal.w_2.a) }
            }
            // Handles an incoming push intent: it only logs when the first check on the context
            // and instance fails, and does nothing when the intent has no extras.
            11 -> { val t0 = target as PushMessageListener; val arg = argument as Context; val t1 = extra as Intent;
                val handler = t0.i
                try {
                    if (!com.moengage.pushbase.internal.d_2.b(arg,handler.a).d()) {
                        handler.a.logger.log(message = com.moengage.pushbase.internal.h_2(handler))
                    } else {
                        val gcmData = t1.extras
                        if (gcmData != null) {
                            // lazily create the shared push helper
                            val pushHelper = com.moengage.pushbase.b_2.b ?: synchronized(com.moengage.pushbase.b_2::class.java) {
                                // Checked again inside the lock, so two threads that both pass the
                                // first null check still end up sharing one helper.
                                val helper = com.moengage.pushbase.b_2.b ?: com.moengage.pushbase.b_2()
                                com.moengage.pushbase.b_2.b = helper
                                helper
                            }
                            if (pushHelper.b(gcmData)) {
                                // A missing key yields the empty default, and null or blank ids
                                // are skipped, so only payloads with a non-blank campaign id are
                                // tracked and passed on.
                                val campaignId = gcmData.getString("gcm_campaign_id", "")
                                if (!(campaignId==null || campaignId.isBlank())) {
                                    val payload = com.moengage.pushbase.internal.k_2(gcmData,handler.a)
                                    AnalyticsHelper.trackNotificationReceived(arg,handler.a,payload.a())
                                    com.moengage.pushbase.internal.l_2.c(arg,handler.a,t1)
                                }
                            }
                        }
                    }
                } catch (exp: Exception) {
                    handler.a.logger.log(
                        1,
                        exp,
                        com.moengage.pushbase.internal.i_2(handler)
                    )
                }
            }
            // Forwards the renderer, the EGL context and the int array unchanged to a static
            // helper on the renderer class.
            12 -> EglRenderer.d(target as EglRenderer,argument as EglBase.Context?,extra as IntArray)
            13 -> { val t0 = target as VideoFragment; val arg = argument as Future<*>; val t1 = extra as PreviewView
                // Future.get blocks until the provider future completes, so running this before
                // then stalls the calling thread.
                t0.cameraProvider = arg.get() as ProcessCameraProvider?
                val realScreenSize = DisplayMetrics().also { t1.display.getRealMetrics(it) }
                // Uses the long side over the short side, so orientation does not matter:
                // 1080x2340 gives about 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so 16:9
                // wins; a tie goes to 4:3 because the test uses <=.
                val ratio = kotlin.math.max(realScreenSize.widthPixels, realScreenSize.heightPixels).toDouble() / kotlin.math.min(realScreenSize.widthPixels, realScreenSize.heightPixels)
                // pick whichever of 4:3 and 16:9 is closer to the screen's ratio
                val screenAspectRatio = if (kotlin.math.abs(ratio - 4.0 / 3.0) <= kotlin.math.abs(ratio - 16.0 / 9.0)) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
                val rotation = t1.display.rotation
                // The provider is read back from the field, so a null result from the future ends
                // the task with IllegalStateException before any use case is built.
                val cameraProvider = t0.cameraProvider
                    ?: throw IllegalStateException("Camera initialization failed.")
                t0.preview = Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)
                    .build()
                t0.videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
                // Unbinding everything first keeps use cases from an earlier bind from staying
                // attached to the lifecycle alongside the new ones.
                cameraProvider.unbindAll()
                try {
                    // Binding failures are only logged, and the surface provider is attached only
                    // after a successful bind, so on failure the preview stays unconnected to the
                    // view.
                    t0.camera = cameraProvider.bindToLifecycle(t0.viewLifecycleOwner, t0.lensFacing, t0.preview, t0.videoCapture)
                    t0.preview?.setSurfaceProvider(t1.surfaceProvider)
                } catch (exp: Exception) { Log.e("CameraXDemo", "Failed to bind use cases", exp) }
            }
            // Same flow as task 13, differing only in binding with the fragment's cameraSelector
            // instead of lensFacing.
            14 -> { val t0 = target as VideoK3Fragment; val arg = argument as Future<*>; val t1 = extra as PreviewView
                t0.cameraProvider = arg.get() as ProcessCameraProvider?
                val realScreenSize = DisplayMetrics().also { t1.display.getRealMetrics(it) }
                val ratio = kotlin.math.max(realScreenSize.widthPixels, realScreenSize.heightPixels).toDouble() / kotlin.math.min(realScreenSize.widthPixels, realScreenSize.heightPixels)
                // pick whichever of 4:3 and 16:9 is closer to the screen's ratio
                val screenAspectRatio = if (kotlin.math.abs(ratio - 4.0 / 3.0) <= kotlin.math.abs(ratio - 16.0 / 9.0)) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
                val rotation = t1.display.rotation
                val cameraProvider = t0.cameraProvider
                    ?: throw IllegalStateException("Camera initialization failed.")
                t0.preview = Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)
                    .build()
                t0.videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
                cameraProvider.unbindAll()
                try {
                    t0.camera = cameraProvider.bindToLifecycle(t0.viewLifecycleOwner, t0.cameraSelector, t0.preview, t0.videoCapture)
                    t0.preview?.setSurfaceProvider(t1.surfaceProvider)
                } catch (exp: Exception) { Log.e("CameraXDemo", "Failed to bind use cases", exp) }
            }
            // Like task 12, this branch and the else branch only forward their three values to
            // static helpers on the renderer class; the else branch expects the same value types
            // as task 12, taken from the org.webrtc package.
            15 -> org.webrtc.EglRenderer.c(target as org.webrtc.EglRenderer,argument as CountDownLatch,extra as org.webrtc.EglRenderer.FrameListener)
            else -> org.webrtc.EglRenderer.f(target as org.webrtc.EglRenderer,argument as org.webrtc.EglBase.Context?,extra as IntArray)
        }
    }
}
