/*
 * Routes clicks from several unrelated screens through one View.OnClickListener: the integer type
 * chosen at construction picks a branch, and each branch casts target to the class it expects and
 * acts on it. Types 0 and 1 serve room and transcription fragments, 2 and 3 forward to Twitter SDK
 * views, and every other value drives video recording in a VideoFragment. A target that does not
 * match its type fails with ClassCastException on the first click.
 */
package com.jalrivan.meet.view.fragment

import android.content.ContentValues
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View

import androidx.camera.core.VideoCapture

import com.twitter.sdk.android.tweetcomposer.ComposerView

import java.io.File

import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import org.ixnoto.android.ui.camerax.fragments.VideoRecordListener
import org.ixnoto.android.ui.camerax.utils.CameraUtils

import util.ViewUtils

// Shared click listener; the type selects which target and handler is used.
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The clicked view is ignored; behaviour depends only on type and target.
        when (type) {
            0 -> {
                val it = target as RoomFragment
                // Logs the exit action before the bottom sheet leaves full screen.
                it.loggerViewModel.logActions(
                    it.userData,
                    it.meetingData,
                    "DOUBLE_TAPPED_TO_EXIT_FULLSCREEN_CLICKED",
                    null
                )
                it.bottomSheet.exitFullScreen()
                ViewUtils.updateVisibility(it.roomBinding.waitingRoomGroup)
            }
            1 -> {
                val it = target as TranscriptionFragment
                // last() throws on an empty transcription list, and a null listener skips the call
                // entirely.
                it.listener?.onDownloadRequested(
                    it.transcriptionList.last()
                        .fileUrl, null
                )
            }
            2 -> {
                val it = target as ComposerView
                (it.G as com.twitter.sdk.android.tweetcomposer.a_2.b_2).a(
                    it.tweetText
                )
            }
            3 -> {
                val it = target as com.twitter.sdk.android.tweetui.a_2
                if (it.a.b()) {
                    it.a.d()
                } else {
                    it.a.f()
                }
            }
            else -> {
                val it = target as VideoFragment

                // Recording cannot proceed without the capture use case, so a missing one fails
                // the click with an exception.
                val imageCapture =
                    it.imageCapture ?: throw IllegalStateException("Camera initialization failed.")
                // From Android Q onward the clip goes into MediaStore under a relative path;
                // earlier versions write a plain file named after the current millisecond
                // timestamp, such as <millis>.mp4, in the output directory.
                val outputOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis())
                        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                        put(MediaStore.Video.Media.RELATIVE_PATH, it.outputDirectory())
                    }
                    VideoCapture.OutputFileOptions.Builder(
                        it.requireContext().contentResolver,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues
                    ).build()
                } else {
                    // Creates the directory first so the file output has somewhere to be written.
                    File(it.outputDirectory()).mkdirs()
                    VideoCapture.OutputFileOptions.Builder(
                        File(it.outputDirectory() + "/" + System.currentTimeMillis() + ".mp4")
                    ).build()
                }

                // Toggles between starting and stopping a recording.
                if (it.isCapturing) {
                    it.blinkAnimator.value.start()
                    it.binding().recordingChronometer.visibility = View.VISIBLE
                    // Setting base to the current elapsed time makes the chronometer count from
                    // zero for this recording.
                    it.binding().recordingChronometer.base = SystemClock.elapsedRealtime()
                    it.binding().recordingChronometer.start()
                    // Recording callbacks run on the main executor and go to a listener tied to
                    // this fragment.
                    imageCapture.startRecording(
                        outputOptions,
                        CameraUtils.mainExecutor(
                            it.requireContext()
                        ), VideoRecordListener(it)
                    )
                } else {
                    it.blinkAnimator.value.cancel()
                    it.binding().recordingChronometer.stop()
                    it.binding().recordingChronometer.visibility = View.GONE
                    // Ends the recording started in the other branch, after the timer and blink
                    // animation have been halted.
                    imageCapture.stopRecording()
                }
            }
        }
    }
}
