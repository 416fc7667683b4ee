/*
 * Handles clicks on the CommentBottomSheet2 recording controls: action 0 cancels recordingTimer,
 * re-enables the attach buttons and, while btnPause is visible, stops and releases mediaRecorder;
 * any other action hands getPostEntries to requestPermissionsThen.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.view.View

class RecordingSheetClickListener(
    private val sheet: CommentBottomSheet2,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> { // 0: stop recording
                sheet.recordingTimer.cancel()
                sheet.enableAttachButtons()
                if (sheet.mediaRecorder != null) {
                    // A second stop click finds btnPause hidden and mediaRecorder null, so it
                    // skips this block.
                    if (sheet.binding.btnPause.visibility == View.VISIBLE) {
                        // The recorder is released and cleared either way; the play and done
                        // controls appear only when stop() succeeds.
                        var stopped = true
                        try {
                            sheet.mediaRecorder!!.stop()
                        } catch (e: java.lang.Exception) {
                            stopped = false
                        }
                        sheet.mediaRecorder!!.release()
                        sheet.mediaRecorder = null
                        sheet.binding.btnPause.visibility = View.GONE
                        if (stopped) {
                            sheet.binding.btnPlay.visibility = View.VISIBLE
                            sheet.binding.btnDone.visibility = View.VISIBLE
                        }
                        // selectedPosition is reset to 0 after every stop attempt, including one
                        // where stop() failed.
                        sheet.selectedPosition = 0
                    }
                }
            }
            else -> {
                sheet.requestPermissionsThen(
                    sheet::getPostEntries
                )
            }
        }
    }
}
