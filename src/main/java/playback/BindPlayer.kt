package playback

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.jalrivan.app.R

/**
 * Ties the video-quality choice to [player]. With [showChooser] a dialog lists the heights of the
 * player's current video tracks, and the one picked becomes its video override
 * (ViewBindings.applyVideoChoice). Without it a new player starts with no choice pending.
 */
fun Context.bindPlayer(player: ExoPlayer?, showChooser: Boolean) {
    if (player == null) return
    if (!showChooser) {
        ViewBindings.pendingChoice = false
        return
    }
    val group = player.currentTracks.groups.firstOrNull { it.type == C.TRACK_TYPE_VIDEO } ?: return
    val labels = Array(group.length) { "${group.getTrackFormat(it).height}p" }
    ViewBindings.pendingChoice = true
    AlertDialog.Builder(this)
        .setTitle(R.string.video_quality)
        .setItems(labels) { _, which ->
            ViewBindings.applyVideoChoice(player, group, which)
            ViewBindings.pendingChoice = false
        }
        .show()
}
