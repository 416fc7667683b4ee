/*
 * On a dialog click, copies the value held in selectedVideoChoice into selectedVideoPosition,
 * clears ViewBindings.pendingChoice and applies that choice to the player for the current track
 * group. The choice comes from the shared ref, not from the clicked index.
 */
package player

import android.content.DialogInterface
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Tracks
import playback.ViewBindings
import kotlin.jvm.internal.Ref

class VideoChoiceClickListener(
    val selectedVideoPosition: Ref.IntRef,
    val selectedVideoChoice: Ref.IntRef,
    val player: ExoPlayer,
    val group: Ref.ObjectRef<Tracks.Group?>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        selectedVideoPosition.element = selectedVideoChoice.element
        val choice = selectedVideoPosition.element
        ViewBindings.pendingChoice = false
        ViewBindings.applyVideoChoice(player, group.element, choice)
    }
}
