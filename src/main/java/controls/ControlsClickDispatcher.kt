package controls

import android.view.View
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import playback.bindPlayer

/**
 * A control of a snippet's video cell. Kind 12, the only one built (the quality button), opens the
 * chooser of the playing video's heights.
 */
class ControlsClickDispatcher(private val holder: SnippetVideoHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 12) holder.context.bindPlayer(holder.player, true)
    }
}
