/*
 * Runs one deferred action chosen by an integer opcode, casting the stored target and argument to
 * the types that branch expects. The branches cover camera work (rewriting capture templates,
 * use-case state, shutdown, image saving), ExoPlayer message delivery, seek and source-info
 * refresh, SDK callback relays, activity UI actions, a maintenance-check response and analytics
 * and sync tasks. The runnable keeps only its three constructor values, so running it again
 * repeats the same action. An opcode with no branch runs a type check on the target and then
 * throws NullPointerException.
 */
package app.dispatch

import analytics.SdkEvent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.net.Uri
import android.os.Build
import android.util.ArrayMap
import androidx.camera.core.impl.m1_2
import androidx.camera.core.impl.v0_2
import androidx.camera.core.impl.w0_2
import androidx.camera.core.impl.y_2
import androidx.camera.core.impl.z0_2
import androidx.camera.view.PreviewView
import app.connect.ConnectHandler
import app.dispatch2.AnalyticsTracker
import app.dispatch2.CallbackDispatch
import app.dispatch2.CameraListenerHost
import app.dispatch2.CameraUseCaseController
import app.dispatch2.ClosePending
import app.util.TypeChecks
import app.util.ViewInflater
import async.Event
import com.beldetro.pro.rtc.core.BeldeTroCalls
import com.beldetro.pro.rtc.exceptions.BeldeTroException
import com.beldetro.pro.rtc.helpers.RNHelper
import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener
import com.beldetro.pro.rtc.model.AudioMode
import com.beldetro.pro.rtc.model.GenerateToken
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.MaintenanceResponse
import com.jalrivan.app.buzz.TrimmerActivity
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.scrolls.activities.TrimmerScrollsActivity
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity
import com.jalrivan.app.useronboarding.ui.MaintenanceBreakActivity
import com.jalrivan.app.utils.ToastUtils
import core.CameraCloseHandler
import core.CameraLog
import androidx.concurrent.futures.CallbackToFutureAdapter
import errors.SdkException
import extract.SeekPosition
import futures.FutureHelper
import log.Logger
import media.SeekHandler
import media.SourceListener
import playerutil.Log2
import rpc.InviteHolder
import sdk.InstanceHandle
import sdk.ValueGate
import tasks.Runner
import time.TimeUtils
import video.VideoEvents
import video.VideoInfo
import java.io.File
import java.io.IOException
import java.util.concurrent.RejectedExecutionException

/** Runs one of several deferred callbacks, chosen by [opcode], on [target] with [argument]. */
class DispatchRunnable(private val target: Any?, private val opcode: Int, private val argument: Any?) :
    Runnable {
    /**
     * No branch checks types before it casts, so a target or argument that does not match the
     * opcode fails with ClassCastException at the top of that branch.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val task = target as SequentialExecutor.QueuedTask
                val work = argument as Runnable
                // complete() sits in finally, so the queued task is marked done even when work
                // throws; the exception still propagates out of run afterwards.
                try {
                    work.run()
                } finally {
                    task.complete()
                }
            }
            1 -> {
                val listener = target as CameraListenerHost
                val callback = argument as androidx.camera.core.impl.g_2
                val callbackSet = listener.captureCallbacks
                // The callback is removed from both callbacks and executors, so neither collection
                // keeps an entry the other has lost.
                callbackSet.callbacks.remove(callback)
                callbackSet.executors.remove(callback)
            }
            2 -> {
                val listener = target as CameraListenerHost
                @Suppress("UNCHECKED_CAST")
                val useCaseInfos = argument as List<y_2>
                // Entries are replaced by index in this copy while the loop reads the original
                // list; entries that need no change stay the same objects.
                val useCaseConfigs: MutableList<y_2> =
                    ArrayList(useCaseInfos)

                for (index in useCaseInfos.indices) {
                    val configHolder = useCaseInfos[index]
                    // Recording on a non-LEGACY device switches to the video snapshot template
                    val templateType: Int =
                        if (listener.template == CameraDevice.TEMPLATE_RECORD &&
                            !isLegacyDevice(
                                listener.characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                            )
                        ) {
                            CameraDevice.TEMPLATE_VIDEO_SNAPSHOT
                        } else if (configHolder.c == -1) {
                            CameraDevice.TEMPLATE_STILL_CAPTURE
                        } else {
                            -1
                        }

                    // -1 means no template override, so that entry is passed on unchanged.
                    if (templateType != -1) {
                        // Copy the config with the new template type
                        v0_2.B()
                        w0_2.c()
                        // Surfaces, callbacks and tags are copied into fresh collections, so the
                        // rebuilt entry shares none of them with the original.
                        val surfaces = HashSet(configHolder.a)
                        val options = v0_2.C(configHolder.b)
                        val callbacks = ArrayList(configHolder.d)
                        val repeating = configHolder.e
                        val tagMap = ArrayMap<String, Any?>()
                        val tags = configHolder.f
                        for (key in tags.b()) {
                            tagMap[key] = tags.a(key)
                        }
                        // The tags go through two copy passes: first into a w0_2, then into a
                        // fresh ArrayMap that is wrapped as m1_2.
                        val mutableTags: m1_2 = w0_2(tagMap)
                        val frozenTagMap = ArrayMap<String, Any?>()
                        for (key in mutableTags.b()) {
                            frozenTagMap[key] = mutableTags.a(key)
                        }
                        useCaseConfigs[index] = y_2(
                            ArrayList(surfaces),
                            z0_2.A(options), templateType, callbacks,
                            repeating, m1_2(frozenTagMap)
                        )
                    }
                }
                // The requests are submitted once, after the loop, as a single list in their
                // original order.
                listener.submitCaptureRequests(useCaseConfigs)
            }
            3 -> {
                val useCaseController = target as CameraUseCaseController
                val id = argument as String
                // The use case is marked inactive before updateSessionConfig runs, so the rebuilt
                // config is computed from the new attach state.
                useCaseController.debugLog("Use case $id INACTIVE", null)
                useCaseController.attachState.setInactive(id)
                useCaseController.updateSessionConfig()
            }
            4 -> {
                val useCaseController = target as CameraUseCaseController
                @Suppress("UNCHECKED_CAST")
                val useCaseInfos = argument as List<y_2>
                val tmpExecutor =
                    useCaseController.cameraControl
                // decrementUseCount runs in finally, so the count drops even when
                // issueCaptureRequests throws.
                try {
                    useCaseController.issueCaptureRequests(useCaseInfos)
                } finally {
                    tmpExecutor.decrementUseCount()
                }
            }
            5 -> {
                val sessionCallbacks = target as CameraCaptureSession.StateCallback
                val session = argument as CameraCaptureSession
                sessionCallbacks.onActive(session)
            }
            6 -> {
                val closeHandler = target as CameraCloseHandler
                @Suppress("UNCHECKED_CAST")
                val completer = argument as CallbackToFutureAdapter.Completer<Void>
                val openStateLockForClose = closeHandler.initializeLock
                // Holding initializeLock makes the state read, the transition to 4 and the choice
                // of future one step for every caller that uses the same lock.
                val future = synchronized(openStateLockForClose) {

                    // Clear pending tasks
                    closeHandler.schedulerHandler.removeCallbacksAndMessages("retry_token")

                    // Ordinal 0 moves straight to state 4 and returns an already-completed future.
                    // Ordinal 1 throws. Ordinal 2 sets state 4 and starts a new shutdown future.
                    // Any other ordinal returns the existing shutdownFuture, so repeated calls
                    // share one future.
                    val stateOrdinal = AnalyticsTracker.ordinal(closeHandler.state)
                    if (stateOrdinal != 0) {
                        if (stateOrdinal == 1) {
                            throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                        }
                        if (stateOrdinal == 2) {
                            closeHandler.state = 4
                            closeHandler.shutdownFuture = CallbackToFutureAdapter.getFuture(ClosePending(closeHandler, 2))
                        }
                        closeHandler.shutdownFuture
                    } else {
                        closeHandler.state = 4
                        FutureHelper.immediate(null)
                    }
                }
                // The chosen future's result is forwarded to completer on a direct executor after
                // the lock has been released.
                FutureHelper.propagate(true, future, completer, ViewInflater.directExecutor())
            }
            7 -> {
                val image = target as androidx.camera.core.t_2
                val other = argument as androidx.camera.core.t_2?
                image.c()
                // other may be null, so c() always runs on image and runs on other only when it is
                // present.
                other?.c()
            }
            8 -> {
                val imageSaver = target as androidx.camera.core.p_2
                val photoFile = argument as File
                // errorCode starts as FILE_IO_FAILED. The catch blocks set only message and cause,
                // so an exception still ends in a failure report.
                var errorCode: androidx.camera.core.p_2.b_2? = androidx.camera.core.p_2.b_2.FILE_IO_FAILED
                val outputOptions = imageSaver.h
                var message: String? = null
                var cause: Exception? = null
                var outputUri: Uri? = null
                try {
                    val relativePath = outputOptions.c
                    val contentResolver = outputOptions.b
                    val values: ContentValues? = outputOptions.d
                    // The MediaStore path is taken only when c, b and d of the output options are
                    // all non-null. Otherwise a set file a is used. With neither, the branch below
                    // reports success.
                    if (relativePath != null && contentResolver != null && values != null) {
                        // Attempt to save file via MediaStore API
                        val localValues = if (values != null) ContentValues(values) else ContentValues()
                        // The is_pending column is set to 1 only on API 29 and above; older levels
                        // insert the copied values unchanged.
                        if (Build.VERSION.SDK_INT >= 29) {
                            localValues.put("is_pending", 1)
                        }
                        outputUri = contentResolver.insert(outputOptions.c, localValues)
                        if (outputUri == null) {
                            message = "Failed to insert URI."
                        } else {
                            // The boolean from a() decides the outcome: true gives a null
                            // errorCode, false gives FILE_IO_FAILED. d(outputUri) runs after the
                            // attempt in both cases.
                            val saveResult = if (!imageSaver.a(photoFile, outputUri)) {
                                message = "Failed to save to URI."
                                androidx.camera.core.p_2.b_2.FILE_IO_FAILED
                            } else {
                                message = null
                                null
                            }
                            imageSaver.d(outputUri)
                            errorCode = saveResult
                        }
                    } else if (imageSaver.h.a != null) {
                        val imageFile = outputOptions.a
                        // Any existing destination file is deleted first. renameTo reports failure
                        // through its return value rather than an exception, so that value alone
                        // picks the error code.
                        if (imageFile.exists()) {
                            imageFile.delete()
                        }
                        val renameResult = if (!photoFile.renameTo(imageFile)) {
                            message = "Failed to rename file."
                            androidx.camera.core.p_2.b_2.FILE_IO_FAILED
                        } else {
                            message = null
                            null
                        }
                        // The Uri is built from imageFile even when the rename fails; errorCode
                        // still reports the failure in that case.
                        outputUri = Uri.fromFile(imageFile)
                        errorCode = renameResult
                    } else {
                        // No destination to save to: report success without a location
                        message = null
                        errorCode = null
                        outputUri = null
                    }
                } catch (exception: IOException) {
                    // An exception raised after errorCode was cleared still leaves it set: the
                    // assignment comes after d() and renameTo, so a throw there keeps
                    // FILE_IO_FAILED and the exception becomes the cause.
                    message = "Failed to write destination file."
                    cause = exception
                } catch (exception: IllegalArgumentException) {
                    message = "Failed to write destination file."
                    cause = exception
                } finally {
                    // The temporary file is no longer needed
                    photoFile.delete()
                }
                // A non-null errorCode goes to c() with its message and cause. Null means success,
                // including the no-destination case, where outputUri stays null.
                if (errorCode != null) {
                    imageSaver.c(
                        errorCode, message, cause
                    )
                } else {
                    // Post the success case to the callback executor
                    try {
                        // Success is delivered by posting a CallbackDispatch with opcode 7 and the
                        // Uri to executor m. If m rejects it, a warning is logged and no callback
                        // is made.
                        imageSaver.m.execute(
                            CallbackDispatch(
                                imageSaver,
                                7, outputUri
                            )
                        )
                    } catch (e: RejectedExecutionException) {
                        CameraLog.warn(
                            "ImageSaver",
                            "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.",
                            null
                        )
                    }
                }
            }
            9 -> {
                val sessionHolder = target as androidx.camera.core.impl.t_2
                val listener = argument as androidx.camera.core.impl.s_2
                // Lock a guards the listener set. Only when removing this listener empties the set
                // is e completed with null, and then e and d are cleared; if other listeners
                // remain, nothing else changes.
                synchronized(sessionHolder.a) {
                    sessionHolder.c.remove(listener)
                    if (sessionHolder.c.isEmpty()) {
                        sessionHolder.e!!.a(null)
                        sessionHolder.e = null
                        sessionHolder.d = null
                    }
                }
            }
            10 -> {
                val stateListener = target as PreviewView
                val state = argument as androidx.camera.core.SurfaceRequest
                // The SurfaceRequest is handed to the preview's surface provider on whatever
                // thread runs this runnable.
                stateListener.surfaceProvider.onSurfaceRequested(state)
            }
            11 -> {
                val callbackListener = target as BeldeTroCalls.CallbackListener<String>
                val exception = argument as BeldeTroException
                // The failure is relayed through the static helper instead of calling the listener
                // directly.
                BeldeTroCalls.notifyStartSessionFailure(callbackListener, exception)
            }
            12 -> {
                val callbackListener = target as BeldeTroCalls.CallbackListener<GenerateToken>
                val generateToken = argument as GenerateToken
                BeldeTroCalls.notifyGenerateTokenSuccess(callbackListener, generateToken)
            }
            13 -> {
                val entry = target as Map.Entry<*, *>
                val response = argument as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                RNHelper.notifyAudioModeChanged(entry as Map.Entry<String, BeldeTroCallsEventsListener>, response as ArrayList<AudioMode>)
            }
            14 -> {
                val message = argument as com.google.android.exoplayer2.PlayerMessage
                try {
                    // The empty synchronized block takes and releases the message's monitor, so
                    // this thread waits for any holder of the monitor before it reads isCanceled.
                    synchronized(message) {}
                    // A canceled message returns without being handled or marked processed.
                    if (message.isCanceled) return
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // The message is marked processed even when handleMessage throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: com.google.android.exoplayer2.ExoPlaybackException) {
                    // ExoPlaybackException is logged and then rethrown wrapped in
                    // RuntimeException, so it escapes run on this thread.
                    Log2.report("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            15 -> {
                val listener = target as ConnectHandler.Pair
                val callback = argument as ConnectHandler
                // The pair's first and second values are passed to the handler in that order.
                callback.deliver(listener.first, listener.second)
            }
            16 -> {
                val seekHandler = target as SeekHandler
                val position = argument as SeekPosition

                // The position is kept only while streamHeaders is null; once headers exist, an
                // Unset position holding the same constant tested below is stored instead.
                if (seekHandler.streamHeaders == null) {
                    seekHandler.seekPosition = position
                } else {
                    seekHandler.seekPosition = SeekPosition.Unset(-9223372036854775807L)
                }
                seekHandler.durationUs = position.durationUs()
                // For example, lengthKnown false together with a duration equal to that constant
                // gives isLive true and dataType 7; any other combination gives isLive false and
                // dataType 1.
                seekHandler.isLive = !seekHandler.lengthKnown && position.durationUs() == -9223372036854775807L
                seekHandler.dataType = if (seekHandler.isLive) 7 else 1
                (seekHandler.listener as SourceListener).onSourceInfoRefreshed(
                    seekHandler.durationUs, position.isSeekable(), seekHandler.isLive
                )
                // maybeFinishPrepare runs only while prepared is false; later refreshes just
                // report the new source info.
                if (!seekHandler.prepared) {
                    seekHandler.maybeFinishPrepare()
                }
            }
            17 -> {
                val dispatcher = target as VideoEvents.Dispatcher
                val info = argument as VideoInfo
                // The info goes to the dispatcher's listener synchronously, on this runnable's
                // thread.
                dispatcher.listener.onEvent(info)
            }
            18 -> {
                val holder = target as InviteHolder
                val payload = argument as com.google.protobuf.j_2
                // The payload is passed to the holder's sink as is.
                holder.sink.deliver(payload)
            }
            19 -> {
                val task = target as Runner
                val e = argument as Event
                // The event is handled by the runner on this runnable's thread.
                task.handle(e)
            }
            20 -> {
                val _this = target as TrimmerActivity
                val _msg = argument as String
                ToastUtils.show(_this, _msg)
            }
            21 -> {
                val _this = target as DashboardActivity
                val _intent = argument as Intent
                // Nothing happens unless the activity's own intent has extras. "data" is read from
                // _intent before those extras are merged in, so the logged value is _intent's
                // original extra.
                val extras = _this.intent.extras
                if (extras != null) {
                    val data = _intent.getStringExtra("data")
                    _intent.putExtras(extras)
                    Logger.log(data)
                }
            }
            22 -> {
                val _this = target as PlayRTRecordings
                val poll = argument as Post
                // Throws if pollAdapter is null; the toast then never shows.
                _this.pollAdapter!!.removePoll(poll)
                ToastUtils.show(_this, _this.getString(R.string.your_poll_has_successfully_deleted))
            }
            23 -> {
                val _this = target as TrimmerScrollsActivity
                val _msg = argument as String
                ToastUtils.show(_this, _msg)
            }
            24 -> {
                val response = target as retrofit2.Response<*>
                val activity = argument as JalrivanSplashActivity

                // A successful HTTP response whose body or code is null does nothing at all.
                if (response.isSuccessful) {
                    val maintenance = response.body() as MaintenanceResponse?
                    if (maintenance?.code != null) {
                        when (maintenance.code) {
                            // This 200 is the code inside the body, not the HTTP status. It opens
                            // the maintenance screen, passing data as the "data" extra.
                            200 -> {
                                val intent = Intent(activity, MaintenanceBreakActivity::class.java)
                                intent.putExtra("data", maintenance.data)
                                activity.startActivity(intent)
                            }
                            // loginAttempts is incremented before the comparison. Starting from 0,
                            // the first three 282 codes show the difficulty message, and the
                            // fourth and every later one show the try-later message.
                            282 -> if (++activity.loginAttempts > 3) {
                                val msg = activity.getString(R.string.kindly_try_after_sometime)
                                JalrivanSplashActivity.showAlertDialog(activity, msg)
                            } else {
                                val msg = activity.getString(R.string.facing_difficulty_msg)
                                JalrivanSplashActivity.showAlertDialog(activity, msg)
                            }
                            else -> ToastUtils.showMessage(activity, maintenance.message, true)
                        }
                    }
                } else {
                    // The error body text is shown, or an empty string when errorBody is null.
                    ToastUtils.showMessage(activity, response.errorBody()?.string() ?: "", true)
                }
            }
            25 -> {
                val context = target as Context
                val arguments = argument as com.moengage.core.internal.d_2
                // A ValueGate built with false is passed to x on b of the instance that f returns
                // for this context and a.
                com.moengage.core.internal.u_2.f(context, arguments.a).b.x(ValueGate(false))
            }
            26 -> {
                val _this = target as com.moengage.core.internal.analytics.a_2
                val event = argument as SdkEvent
                _this.d(event)
            }
            27 -> {
                val _this = target as com.moengage.core.internal.data.device.d_2
                val context = argument as Context
                val instance = _this.a
                try {
                    // A blank appId only logs and skips the work; otherwise b runs with the
                    // context and the result of g0().
                    if (instance.identity.appId.isBlank()) {
                        instance.logger.log(message = com.moengage.core.internal.data.device.a_2(_this))
                    } else {
                        _this.b(context, com.moengage.core.internal.u_2.f(context, instance).g0())
                    }
                } catch (e: Exception) {
                    // Both kinds of exception are logged with 1. An SdkException is logged without
                    // the exception object; any other exception is passed along to the logger.
                    // Neither is rethrown.
                    if (e is SdkException) {
                        instance.logger.log(1, message = com.moengage.core.internal.data.device.b_2(_this))
                    } else {
                        instance.logger.log(1, e, com.moengage.core.internal.data.device.c_2(_this))
                    }
                }
            }
            28 -> {
                val context = target as Context
                val instance = argument as InstanceHandle
                val syncTask = com.moengage.inapp.internal.tasks.a_2(context, instance)
                val repository = syncTask.d
                try {
                    val now = TimeUtils.currentSeconds()
                    // a() runs, and the current time is stored through m, only when the value of
                    // q() plus 900 is below now. For example, q() = 1000 runs at now = 1901 but
                    // not at now = 1900.
                    if (repository.q() + 900L < now) {
                        syncTask.a()
                        repository.m(now)
                    }
                    val lastSync = repository.A()
                    // current is read again here, after a() may have run, rather than reusing now.
                    val current = TimeUtils.currentSeconds()
                    val interval = repository.s()
                    // b() is skipped only when e.c is true and lastSync + interval is still at or
                    // after current. For example, lastSync 100 with interval 60 skips at current
                    // 160 and runs at 161.
                    if (syncTask.e.c && lastSync + interval >= current) {
                        instance.logger.log(message = com.moengage.inapp.internal.tasks.b_2(syncTask))
                    } else {
                        syncTask.b()
                    }
                } catch (e: Exception) {
                    // Any exception from the checks, a() or b() is logged with 1 and is not
                    // rethrown.
                    instance.logger.log(1, e, com.moengage.inapp.internal.tasks.c_2(syncTask))
                }
            }
            else -> {
                // An opcode with no branch throws NullPointerException after the check, whatever
                // the target is.
                TypeChecks.check(target)
                throw NullPointerException()
            }
        }
    }

    /**
     * Only a non-null LEGACY level counts as legacy. A missing hardware level counts as
     * non-legacy, so TEMPLATE_RECORD still becomes VIDEO_SNAPSHOT.
     */
    private fun isLegacyDevice(hardwareLevel: Int?): Boolean =
        hardwareLevel != null &&
            hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
}
