package org.ixnoto.android.ui.camerax.fragments

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.camera.core.VideoCapture

/**
 * The video screen's recording callback (meet's ClickDispatcher starts the recording with it).
 * A saved video goes back to the caller as CameraFragment returns its captures (data = the Uri,
 * TYPE "VIDEO"); a failed one is logged and the recording indicators are reset (a start refused
 * because one is already running leaves them on).
 */
class VideoRecordListener(private val fragment: VideoFragment) : VideoCapture.OnVideoSavedCallback {
    override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
        val uri = outputFileResults.savedUri ?: return
        val activity = fragment.activity ?: return
        val result = Intent()
        result.data = uri
        result.putExtra("TYPE", "VIDEO")
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
        Log.e("VideoRecordListener", "Video recording failed ($videoCaptureError): $message", cause)
        // The recording already running goes on, and the indicators stay with it.
        if (videoCaptureError == VideoCapture.ERROR_RECORDING_IN_PROGRESS) return
        if (!fragment.isAdded) return
        fragment.blinkAnimator.cancel()
        fragment.binding().recordingChronometer.stop()
        fragment.binding().recordingChronometer.visibility = View.GONE
        fragment.isCapturing = false
    }
}
