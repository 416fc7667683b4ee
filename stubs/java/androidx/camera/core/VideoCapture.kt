// Stand-in for CameraX 1.0's VideoCapture use case (androidx.camera.core.VideoCapture), which the
// served CameraX 1.5.3 dropped for androidx.camera.video. Only the members the app calls
// (meet/view/fragment/ClickDispatcher's record button): OutputFileOptions built from a file or from
// (ContentResolver, Uri, ContentValues), startRecording, stopRecording and OnVideoSavedCallback.
// It records through the 1.5.3 use case it wraps (its Recorder, video only: no audio track); a
// second start while one runs reports ERROR_RECORDING_IN_PROGRESS, a failed one ERROR_ENCODER, and a
// saved result carries the Uri the Recorder wrote, never an invented one.
package androidx.camera.core

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import java.io.File
import java.util.concurrent.Executor

class VideoCapture(
    val useCase: androidx.camera.video.VideoCapture<Recorder>,
    private val context: Context,
) {
    private var recording: Recording? = null

    class OutputFileOptions private constructor(
        val file: File?,
        val contentResolver: ContentResolver?,
        val saveCollection: Uri?,
        val contentValues: ContentValues?,
    ) {
        class Builder private constructor(
            private val file: File?,
            private val contentResolver: ContentResolver?,
            private val saveCollection: Uri?,
            private val contentValues: ContentValues?,
        ) {
            constructor(file: File) : this(file, null, null, null)
            constructor(contentResolver: ContentResolver, saveCollection: Uri, contentValues: ContentValues) :
                this(null, contentResolver, saveCollection, contentValues)

            fun build() = OutputFileOptions(file, contentResolver, saveCollection, contentValues)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnVideoSavedCallback {
        fun onVideoSaved(outputFileResults: OutputFileResults)
        fun onError(videoCaptureError: Int, message: String, cause: Throwable?)
    }

    @SuppressLint("MissingPermission")
    fun startRecording(outputFileOptions: OutputFileOptions, executor: Executor, callback: OnVideoSavedCallback) {
        val capture = useCase
        if (recording != null) {
            executor.execute { callback.onError(ERROR_RECORDING_IN_PROGRESS, "A recording is already in progress.", null) }
            return
        }
        val file = outputFileOptions.file
        val pending = if (file != null) {
            capture.output.prepareRecording(context, FileOutputOptions.Builder(file).build())
        } else {
            val options = MediaStoreOutputOptions.Builder(outputFileOptions.contentResolver!!, outputFileOptions.saveCollection!!)
            outputFileOptions.contentValues?.let { options.setContentValues(it) }
            capture.output.prepareRecording(context, options.build())
        }
        recording = pending.start(executor) { event ->
            if (event is VideoRecordEvent.Finalize) {
                recording = null
                if (event.hasError()) {
                    callback.onError(ERROR_ENCODER, "Recording failed (error ${event.error}).", event.cause)
                } else {
                    callback.onVideoSaved(OutputFileResults(event.outputResults.outputUri))
                }
            }
        }
    }

    fun stopRecording() {
        recording?.stop()
    }

    companion object {
        const val ERROR_ENCODER = 1
        const val ERROR_RECORDING_IN_PROGRESS = 3
    }
}
