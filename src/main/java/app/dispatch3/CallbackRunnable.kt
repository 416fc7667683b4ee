package app.dispatch3

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import androidx.camera.core.ImageCapture
import app.core2.CoreInstance
import app.media.LoadData
import app.media.LoadInfo
import app.media.SourceEventListener
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.moengage.pushbase.internal.g_2
import com.oney.WebRTCModule.WebRTCModule
import java.util.concurrent.Executor

/** Runs one of several deferred callbacks; [bracketing] selects which one. */
class CallbackRunnable(@JvmField val target: Any?, @JvmField val flash: Any?, @JvmField val preview: Any?, @JvmField val burst: Any?, @JvmField val bracketing: Int) : Runnable {

    /**
     * Every slot is untyped and each branch casts it to a different type, so a runnable built with
     * the wrong values only fails with ClassCastException when it runs.
     */
    override fun run() {
        when (bracketing) {
            // Any bracketing value other than 0 to 4 falls through to the WebRTCModule branch.
            0 -> (target as CameraCaptureSession.CaptureCallback).onCaptureCompleted(flash as CameraCaptureSession, preview as CaptureRequest, burst as TotalCaptureResult)
            1 -> (target as ImageCapture).takePicture(flash as ImageCapture.OutputFileOptions, preview as Executor, burst as ImageCapture.OnImageSavedCallback)
            2 -> {
                val dispatcher = target as SourceEventListener.Dispatcher
                (flash as SourceEventListener).onLoadEvent(dispatcher.windowIndex, dispatcher.periodId, preview as LoadInfo, burst as LoadData)
            }
            3 -> HomeNewFragment.PaginationCallback.onPageLoaded(target as HomeNewFragment.PaginationCallback, flash as String, preview as String, burst as String)
            // Here burst is passed before preview, unlike the other branches.
            4 -> (target as g_2).c(flash as Context, burst as Bundle, preview as CoreInstance)
            else -> WebRTCModule.b(target as WebRTCModule, flash as ReadableMap, preview as Callback, burst as Callback)
        }
    }
}
