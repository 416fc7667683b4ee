/*
 * Routes a click on the comment sheet by the action code fixed at construction. Code 0 and any
 * unlisted code run a camera action through withMediaPermissions, CameraAction for 0 and
 * CameraAction2 otherwise. Code 1 pauses playback, and code 2 expands through onDismissClick and
 * closes the dialog.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.view.View

class BottomSheetAltClickHandler(
    val fragment: CommentBottomSheet,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.withMediaPermissions(
                CameraAction(fragment)
            )
            1 -> {
                if (fragment.mediaPlayer != null && (fragment.mediaPlayer!!.isPlaying)) {
                    fragment.mediaPlayer!!.pause()
                    fragment.binding.pauseButton.visibility = View.GONE
                    fragment.binding.playButton.visibility = View.VISIBLE
                }
                // Runs whether or not anything was playing, so a tap with a stopped or null player
                // still disables the buttons.
                fragment.disableButtons()
            }
            2 -> {
                fragment.onDismissClick.setExpanded()
                if (fragment.dialog != null) {
                    fragment.dialog!!.dismiss()
                }
            }
            else -> fragment.withMediaPermissions(
                CameraAction2(fragment)
            )
        }
    }
}

// The recording player's buttons under the names this handler reads.
private val app.binding.CommentBottomSheetBinding.pauseButton get() = btnPause
private val app.binding.CommentBottomSheetBinding.playButton get() = btnPlay
