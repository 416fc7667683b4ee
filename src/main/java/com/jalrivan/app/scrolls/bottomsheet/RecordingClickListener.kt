/*
 * Handles clicks on the CommentBottomSheet recording controls: action 0 cancels recordTimer,
 * re-enables the buttons and, only while btnStop is visible, stops and releases mediaRecorder and
 * switches to the finished-recording controls; any other action hands onCameraClick to
 * withMediaPermissions.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.view.View

class RecordingClickListener(
    private val sheet: CommentBottomSheet,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> { // 0: stop recording
                sheet.recordTimer.cancel()
                sheet.enableButtons()
                if (sheet.mediaRecorder != null) {
                    if (sheet.binding.btnStop.visibility == View.VISIBLE) {
                        try {
                            // A failure from stop() is ignored, so release and the switch of
                            // controls still run.
                            sheet.mediaRecorder!!.stop()
                        } catch (e: java.lang.Exception) {
                        }
                        sheet.mediaRecorder!!.release()
                        sheet.mediaRecorder = null
                        sheet.binding.txtVideo.visibility = View.VISIBLE
                        sheet.binding.btnStop.visibility = View.GONE
                        sheet.binding.btnFile.visibility = View.VISIBLE
                        sheet.recordSeconds = 0
                    }
                }
            }
            else -> {
                sheet.withMediaPermissions(sheet::onCameraClick)
            }
        }
    }
}
