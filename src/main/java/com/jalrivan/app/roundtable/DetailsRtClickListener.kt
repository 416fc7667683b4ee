/*
 * Handles one click on the details screen, with the branch fixed by mode. Mode 0 pauses or resumes
 * the recorded-video player, and reloads the recording from its stored path when playback has
 * ended. Mode 1 asks the activity to open the gallery for "organization". Any other mode toggles
 * intro playback and pauses a playing outro, mirroring DetailsRtActionClickListener.
 */
package com.jalrivan.app.roundtable

import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import app.core.AppState

class DetailsRtClickListener(
    val activity: DetailsRTActivity,
    val mode: Int
    ) : View.OnClickListener {
    override fun onClick(view: View) {
        val defaultFlag = DetailsRTActivity.Helpers

        when (mode) {
            0 -> {
                // Counts as playing only when the view's player is both STATE_READY and playing. A
                // missing player gives false, so the click falls into the resume branch.
                val isRecordingPlaying =
                    (activity.binding.llUploadRecordedVideo.recPlayerView as StyledPlayerView).player?.let {
                        it.playbackState == Player.STATE_READY && it.isPlaying
                    } ?: false

                if (isRecordingPlaying) {
                    activity.recordingPlayer?.setPlayWhenReady(false)
                } else {
                    if ((activity.binding.llUploadRecordedVideo.recPlayerView as StyledPlayerView).player?.playbackState == Player.STATE_ENDED) {
                        // Playback has finished: reload the recording from its stored path and start again
                        activity.recordingPlayer?.release()
                        val goUri =
                            Uri.parse(
                                AppState.prefs.getString(
                                    "recVideoPathinRecordingUpload",
                                ),
                            )
                        activity.loadVideo(goUri, false)
                        // Play is requested after loadVideo returns, so it applies to whatever
                        // player recordingPlayer holds at that point.
                        activity.recordingPlayer?.setPlayWhenReady(true)
                    } else {
                        // Covers paused, buffering and idle states: the current player is simply
                        // told to play.
                        activity.recordingPlayer?.setPlayWhenReady(true)
                    }
                }
            }

            1 -> {
                activity.checkPermissionAndOpenGallery("organization")
            }

            else -> {
                if (activity.binding.layoutIntro.playerView.player != null) {
                    activity.binding.layoutIntro.playerView.player?.setPlayWhenReady(
                        !(activity.binding.layoutIntro.playerView.player?.isPlaying == true),
                    )
                }
                // The outro is paused whether the intro was just started or stopped.
                if (activity.binding.layoutOutro.playerView.player?.isPlaying == true) {
                    activity.binding.layoutOutro.playerView.player?.setPlayWhenReady(false)
                }
            }
        }
    }
}
