/*
 * Defers one of five library or app calls as a Runnable: the constructor only stores a target,
 * three arguments and a selector, and run() casts the stored values to the types the chosen branch
 * needs and makes that single call with them. Nothing happens at construction time, and each run()
 * repeats the same call.
 */
package app.dispatch3

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import androidx.camera.core.ImageCapture
import app.core2.CoreInstance
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.jalrivan.app.views.homenew.PaginationCallback
import com.oney.WebRTCModule.WebRTCModule
import java.util.concurrent.Executor

/** Runs one of several deferred callbacks; [bracketing] selects which one. */
class CallbackRunnable(@JvmField val target: Any?, @JvmField val flash: Any?, @JvmField val preview: Any?, @JvmField val burst: Any?, @JvmField val bracketing: Int) : Runnable {

    /**
     * The casts are checked only here, so arguments of the wrong type throw ClassCastException
     * when the runnable executes, not when it is built.
     */
    override fun run() {
        when (bracketing) {
            // Any bracketing value other than 0 to 3 falls through to the WebRTCModule branch.
            0 -> (target as CameraCaptureSession.CaptureCallback).onCaptureCompleted(flash as CameraCaptureSession, preview as CaptureRequest, burst as TotalCaptureResult)
            // CameraX saves the picture asynchronously and reports the outcome to the
            // OnImageSavedCallback on the given executor; nothing is returned to this method.
            1 -> (target as ImageCapture).takePicture(flash as ImageCapture.OutputFileOptions, preview as Executor, burst as ImageCapture.OnImageSavedCallback)
            2 -> {
                // The window index and media period id are read from the dispatcher, so the
                // listener receives the load event tagged with that dispatcher's window and
                // period.
                val dispatcher = target as MediaSourceEventListener.EventDispatcher
                (flash as MediaSourceEventListener).onLoadStarted(dispatcher.windowIndex, dispatcher.mediaPeriodId, preview as LoadEventInfo, burst as MediaLoadData)
            }
            3 -> PaginationCallback.onPageLoaded(target as PaginationCallback, flash as String, preview as String, burst as String)
            else -> (target as WebRTCModule).getUserMedia(flash as ReadableMap, preview as Callback, burst as Callback)
        }
    }
}
