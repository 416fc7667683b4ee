package playback

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride

/**
 * Video quality choice of the player's track dialog: the chosen track of the video group is set
 * as the player's override for video.
 */
object ViewBindings {
    /** True while a choice from the dialog is still to be applied. */
    var pendingChoice = false

    /** With no video group there is nothing to choose from, and the player is left as it is. */
    fun applyVideoChoice(player: ExoPlayer, group: Tracks.Group?, choice: Int) {
        val videoGroup = group ?: return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setOverrideForType(TrackSelectionOverride(videoGroup.mediaTrackGroup, choice))
            .build()
    }
}
