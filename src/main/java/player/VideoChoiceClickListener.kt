package player

import android.content.DialogInterface
import com.google.android.exoplayer2.n_2
import com.google.android.exoplayer2.p1_2
import playback.ViewBindings
import kotlin.jvm.internal.Ref

class VideoChoiceClickListener(
    val selectedVideoPosition: Ref.IntRef,
    val selectedVideoChoice: Ref.IntRef,
    val player: n_2,
    val group: Ref.ObjectRef<p1_2.a_2?>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        selectedVideoPosition.element = selectedVideoChoice.element
        val choice = selectedVideoPosition.element
        ViewBindings.pendingChoice = false
        ViewBindings.applyVideoChoice(player, group.element, choice)
    }
}
